/*
 * Holds the like and dislike counts plus the like state returned after a like action, each bound
 * by fastjson as a String from its JSON key.
 */
package com.android.leanhub.api.video;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

@KeepAnnotation
public final class VideoLikeDTO {

    /**
     * dislike数量
     */
    @JSONField(name = "dislike")
    private String dislike;
    /**
     * like数量
     */
    @JSONField(name = "like")
    private String like;
    /**
     * 是否like
     */
    @JSONField(name = "is_like")
    private String likeStatus;

    public final String getDislike() {
        return dislike;
    }

    public final String getLike() {
        return like;
    }

    /**
     * Comes from is_like, and its string form is not interpreted here, so callers decide what
     * counts as liked.
     */
    public final String getLikeStatus() {
        return likeStatus;
    }

    public final void setDislike(String dislike) {
        this.dislike = dislike;
    }

    public final void setLike(String like) {
        this.like = like;
    }

    public final void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

}
