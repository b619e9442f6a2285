/*
 * Holds three permission values that fastjson fills from the keys can_add_comment, can_add_post
 * and can_update_post, each as a boxed Integer.
 */
package com.android.leanhub.api.user;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

@KeepAnnotation
public final class PermissionListDTO {

    /**
     * These are boxed rather than int, so a key missing from the JSON leaves null instead of zero.
     * Unboxing that null, for example in an if test, throws NullPointerException.
     */
    @JSONField(name = "can_add_comment")
    private Integer canAddComment;
    @JSONField(name = "can_add_post")
    private Integer canAddPost;
    @JSONField(name = "can_update_post")
    private Integer canUpdatePost;

    public final Integer getCanAddComment() {
        return canAddComment;
    }

    public final Integer getCanAddPost() {
        return canAddPost;
    }

    public final Integer getCanUpdatePost() {
        return canUpdatePost;
    }

    public final void setCanAddComment(Integer canAddComment) {
        this.canAddComment = canAddComment;
    }

    public final void setCanAddPost(Integer canAddPost) {
        this.canAddPost = canAddPost;
    }

    public final void setCanUpdatePost(Integer canUpdatePost) {
        this.canUpdatePost = canUpdatePost;
    }
}
