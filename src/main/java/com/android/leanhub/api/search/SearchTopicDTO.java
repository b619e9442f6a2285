package com.android.leanhub.api.search;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

@KeepAnnotation
public final class SearchTopicDTO {

    @JSONField(name = "topic_id")
    private String topicId;
    @JSONField(name = "topic_name")
    private String topicName;
    @JSONField(name = "htopic_name")
    private String hTopicName;
    @JSONField(name = "topic_icon_url")
    private String topicIconUrl;
    @JSONField(name = "play_count")
    private String playCount;
    @JSONField(name = "flag")
    private String flag;
    @JSONField(name = "video_count")
    private String videoCount;

    public final String getTopicId() {
        return topicId;
    }

    public final void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public final String getTopicName() {
        return topicName;
    }

    public final void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public final String gethTopicName() {
        return hTopicName;
    }

    public final void sethTopicName(String hTopicName) {
        this.hTopicName = hTopicName;
    }

    public final String getTopicIconUrl() {
        return topicIconUrl;
    }

    public final void setTopicIconUrl(String topicIconUrl) {
        this.topicIconUrl = topicIconUrl;
    }

    public final String getPlayCount() {
        return playCount;
    }

    public final void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public final String getFlag() {
        return flag;
    }

    public final void setFlag(String flag) {
        this.flag = flag;
    }

    public final String getVideoCount() {
        return videoCount;
    }

    public final void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }
}
