package com.android.leanhub.api.socket;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

@KeepAnnotation
public final class SocketMessageDTO {

    @JSONField(name = "uid")
    private String uid;
    @JSONField(name = "type")
    private Integer type;
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "ext")
    private String tag;
    @JSONField(name = "is_backend")
    private Boolean bBackend;
    @JSONField(name = "expire_time")
    private long expireTime;
    @JSONField(name = "timing")
    private long timing;

    public final String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final Integer getType() {
        return type;
    }

    public final void setType(Integer type) {
        this.type = type;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getTag() {
        return tag;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final Boolean getBBackend() {
        return bBackend;
    }

    public final void setBBackend(Boolean bBackend) {
        this.bBackend = bBackend;
    }

    public final long getExpireTime() {
        return expireTime;
    }

    public final void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public final long getTiming() {
        return timing;
    }

    public final void setTiming(long timing) {
        this.timing = timing;
    }
}
