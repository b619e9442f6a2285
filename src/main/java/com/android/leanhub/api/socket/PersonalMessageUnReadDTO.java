package com.android.leanhub.api.socket;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

@KeepAnnotation
public final class PersonalMessageUnReadDTO {

    @JSONField(name = "like_num")
    private String likeNum;
    @JSONField(name = "person_num")
    private String personNum;
    @JSONField(name = "reply_num")
    private String replyNum;
    @JSONField(name = "other_num")
    private String otherNum;
    @JSONField(name = "uid")
    private String uid;

    public final String getLikeNum() {
        return likeNum;
    }

    public final void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public final String getPersonNum() {
        return personNum;
    }

    public final void setPersonNum(String personNum) {
        this.personNum = personNum;
    }

    public final String getReplyNum() {
        return replyNum;
    }

    public final void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public final String getOtherNum() {
        return otherNum;
    }

    public final void setOtherNum(String otherNum) {
        this.otherNum = otherNum;
    }

    public final String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }
}
