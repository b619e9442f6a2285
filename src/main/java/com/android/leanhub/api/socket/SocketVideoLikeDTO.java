package com.android.leanhub.api.socket;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

@KeepAnnotation
public final class SocketVideoLikeDTO {
    @JSONField(name = "uid")
    private String uid;
    @JSONField(name = "vid")
    private String vid;
    @JSONField(name = "like")
    private String like;
    @JSONField(name = "dislike")
    private String dislike;

    public final String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getVid() {
        return vid;
    }

    public final void setVid(String vid) {
        this.vid = vid;
    }

    public final String getLike() {
        return like;
    }

    public final void setLike(String like) {
        this.like = like;
    }

    public final String getDislike() {
        return dislike;
    }

    public final void setDislike(String dislike) {
        this.dislike = dislike;
    }
}
