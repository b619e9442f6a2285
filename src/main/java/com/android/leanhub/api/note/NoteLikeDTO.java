/*
 * Carries like and dislike counts with status and type strings, each filled by fastjson from the
 * key in its @JSONField annotation.
 */
package com.android.leanhub.api.note;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

@KeepAnnotation
public final class NoteLikeDTO {
    /**
     * The counts are Integers that stay null when a key is missing, so arithmetic such as
     * getLike() + 1 needs a null check first.
     */
    @JSONField(name = "dislike")
    private Integer dislike;
    @JSONField(name = "like")
    private Integer like;
    /**
     * status and type are Strings here, unlike the Integer status and type in NoteDetailDTO.
     */
    @JSONField(name = "status")
    private String status;
    @JSONField(name = "type")
    private String type;

    public final Integer getDislike() {
        return this.dislike;
    }

    public final Integer getLike() {
        return this.like;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getType() {
        return this.type;
    }

    public final void setDislike(Integer dislike) {
        this.dislike = dislike;
    }

    public final void setLike(Integer like) {
        this.like = like;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
