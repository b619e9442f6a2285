/*
 * Describes manage rights on a note as decoded JSON. It holds two admin flags and the allowed menu
 * entries for comments and posts, as lists of CommentMenuDTO and MainBodyMenuDTO.
 */
package com.android.leanhub.api.manage;

import com.alibaba.fastjson.annotation.JSONField;

import f.b_2;

import java.util.List;

@b_2
public final class NoteManagerDTO {

    /**
     * Boolean wrappers that stay null when the key is missing; unboxing a null one into a boolean
     * throws NullPointerException.
     */
    @JSONField(name = "is_comment_admin")
    private Boolean bCommentAdmin;
    @JSONField(name = "is_post_admin")
    private Boolean bPostAdmin;
    /**
     * Both permission lists are returned as the stored references, so a caller that edits them
     * changes this object.
     */
    @JSONField(name = "comment_perms")
    private List<CommentMenuDTO> commentPerms;
    @JSONField(name = "post_perms")
    private List<MainBodyMenuDTO> postPerms;

    public final Boolean getBCommentAdmin() {
        return this.bCommentAdmin;
    }

    public final Boolean getBPostAdmin() {
        return this.bPostAdmin;
    }

    public final List<CommentMenuDTO> getCommentPerms() {
        return this.commentPerms;
    }

    public final List<MainBodyMenuDTO> getPostPerms() {
        return this.postPerms;
    }

    public final void setBCommentAdmin(Boolean bCommentAdmin) {
        this.bCommentAdmin = bCommentAdmin;
    }

    public final void setBPostAdmin(Boolean bPostAdmin) {
        this.bPostAdmin = bPostAdmin;
    }

    public final void setCommentPerms(List<CommentMenuDTO> commentPerms) {
        this.commentPerms = commentPerms;
    }

    public final void setPostPerms(List<MainBodyMenuDTO> postPerms) {
        this.postPerms = postPerms;
    }
}
