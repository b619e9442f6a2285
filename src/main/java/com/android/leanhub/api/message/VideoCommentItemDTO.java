/*
 * Pairs one comment with the comment it answers, both in the CommentsDTO shape from
 * CommentListDTO, filled by fastjson from the "current" and "parent" keys.
 */
package com.android.leanhub.api.message;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.leanhub.api.comment.CommentListDTO;

import keep.KeepAnnotation;

@KeepAnnotation
public final class VideoCommentItemDTO {

    // current:当前视频的评论内容
    @JSONField(name = "current")
    private CommentListDTO.CommentsDTO current;

    // parent：当前评论对应的父评论内容
    @JSONField(name = "parent")
    private CommentListDTO.CommentsDTO parent;

    public final CommentListDTO.CommentsDTO getCurrent() {
        return this.current;
    }

    /**
     * Returns null when the payload has no "parent" key, so callers must check it before reading
     * the parent comment.
     */
    public final CommentListDTO.CommentsDTO getParent() {
        return this.parent;
    }

    public final void setCurrent(CommentListDTO.CommentsDTO commentsdto) {
        this.current = commentsdto;
    }

    public final void setParent(CommentListDTO.CommentsDTO commentsdto) {
        this.parent = commentsdto;
    }
}
