/*
 * Topic summary from a message detail, decoded from JSON: the topic id, name and icon URL, three
 * counters and an update time. Every counter is a string, so a value such as "12" must be parsed
 * before arithmetic, and a missing key gives null rather than 0.
 */
package com.android.leanhub.api.message;

import com.alibaba.fastjson.annotation.JSONField;

import f.b_2;

@b_2
public final class DetailTopicMessageDTO {

    /**
     * count, play_count and video_count are separate keys, and nothing here derives one from the
     * others.
     */
    @JSONField(name = "count")
    private String count;
    @JSONField(name = "play_count")
    private String playCount;
    @JSONField(name = "topic_icon_url")
    private String topicIconUrl;
    @JSONField(name = "topic_id")
    private String topicId;
    @JSONField(name = "topic_name")
    private String topicName;
    /**
     * update_time is a raw string in whatever format the server sends.
     */
    @JSONField(name = "update_time")
    private String updateTime;
    @JSONField(name = "video_count")
    private String videoCount;

    public final String getCount() {
        return this.count;
    }

    public final String getPlayCount() {
        return this.playCount;
    }

    public final String getTopicIconUrl() {
        return this.topicIconUrl;
    }

    public final String getTopicId() {
        return this.topicId;
    }

    public final String getTopicName() {
        return this.topicName;
    }

    public final String getUpdateTime() {
        return this.updateTime;
    }

    public final String getVideoCount() {
        return this.videoCount;
    }

    public final void setCount(String count) {
        this.count = count;
    }

    public final void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public final void setTopicIconUrl(String topicIconUrl) {
        this.topicIconUrl = topicIconUrl;
    }

    public final void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public final void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public final void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public final void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }
}
