/*
 * Holds the counts and state returned after a dislike action, bound by fastjson with every value
 * kept as a String.
 */
package com.android.leanhub.api.video;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

/**
 * 踩返回内容的实体类
 */
@KeepAnnotation
public final class VideoDisLikeDTO {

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
     * 是否dislike
     */
    @JSONField(name = "is_dislike")
    private String dislikeStatus;

    public final String getDislike() {
        return dislike;
    }

    /**
     * Reads the is_dislike key, while VideoLikeDTO has the same like and dislike counts but reads
     * is_like instead, so the two types are not interchangeable for the status field.
     */
    public final String getDislikeStatus() {
        return dislikeStatus;
    }

    public final String getLike() {
        return like;
    }

    public final void setDislike(String dislike) {
        this.dislike = dislike;
    }

    public final void setDislikeStatus(String dislikeStatus) {
        this.dislikeStatus = dislikeStatus;
    }

    public final void setLike(String like) {
        this.like = like;
    }

}
