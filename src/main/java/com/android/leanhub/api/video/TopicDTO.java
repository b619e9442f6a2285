/*
 * Holds one topic record as fastjson binds it from a JSON object, each field filled from the key
 * named in its JSONField annotation and read back through plain getters and setters. Every value,
 * counts and flags included, is kept as a String, so callers parse numbers and flags themselves
 * and must expect null for any key the response leaves out. The same type is the element of both
 * the followed-topic list and the recommended-topic list.
 */
package com.android.leanhub.api.video;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

/**
 * 话题相关参数实体
 */
@KeepAnnotation
public final class TopicDTO {

    /**
     * 话题ID
     */
    @JSONField(name = "topic_id")
    private String topicId;
    /**
     * 是否关注
     */
    @JSONField(name = "is_attention")
    private String bAttention;
    /**
     * 删除标记
     */
    @JSONField(name = "del")
    private String del;
    /**
     * Bound from the "flag" key; the code gives it no meaning of its own, so it is passed on as
     * the raw string received.
     */
    @JSONField(name = "flag")
    private String flag;
    /**
     * 累计播放次数
     */
    @JSONField(name = "play_count")
    private String playCount;
    /**
     * 原因
     */
    @JSONField(name = "reason")
    private String reason;
    /**
     * 话题背景图
     */
    @JSONField(name = "topic_background")
    private String topicBackground;
    /**
     * 话题背景图链接
     */
    @JSONField(name = "topic_background_url")
    private String topicBackgroundUrl;
    /**
     * 话题简介
     */
    @JSONField(name = "topic_desc")
    private String topicDesc;
    /**
     * 话题图标
     */
    @JSONField(name = "topic_icon")
    private String topicIcon;
    /**
     * 话题图标地址
     */
    @JSONField(name = "topic_icon_url")
    private String topicIconUrl;
    /**
     * 话题名称
     */
    @JSONField(name = "topic_name")
    private String topicName;
    /**
     * topic_name的原始数据
     */
    @JSONField(name = "topic_src_name")
    private String topicSrcName;
    /**
     * 视频数量
     */
    @JSONField(name = "video_count")
    private String videoCount;
    /**
     * 发布时间
     */
    @JSONField(name = "ctdate")
    private String ctdate;

    /**
     * Returns the raw is_attention string with no conversion to a boolean, so a caller comparing
     * it must handle null and whatever string form the server sends.
     */
    public final String getBAttention() {
        return bAttention;
    }

    /**
     * Returns the ctdate string untouched; no date parsing or time zone handling is done in this
     * class.
     */
    public final String getCtdate() {
        return ctdate;
    }

    public final String getDel() {
        return del;
    }

    public final String getFlag() {
        return flag;
    }

    /**
     * Counts such as this arrive as strings, so parse them with care: an absent key leaves null,
     * and a non-numeric value would make Integer.parseInt throw NumberFormatException.
     */
    public final String getPlayCount() {
        return playCount;
    }

    public final String getReason() {
        return reason;
    }

    public final String getTopicBackground() {
        return topicBackground;
    }

    public final String getTopicBackgroundUrl() {
        return topicBackgroundUrl;
    }

    public final String getTopicDesc() {
        return topicDesc;
    }

    public final String getTopicIcon() {
        return topicIcon;
    }

    public final String getTopicIconUrl() {
        return topicIconUrl;
    }

    public final String getTopicId() {
        return topicId;
    }

    /**
     * topicName and topicSrcName are filled independently from two keys, and nothing here keeps
     * them in step, so setting one leaves the other unchanged.
     */
    public final String getTopicName() {
        return topicName;
    }

    public final String getTopicSrcName() {
        return topicSrcName;
    }

    public final String getVideoCount() {
        return videoCount;
    }

    public final void setBAttention(String bAttention) {
        this.bAttention = bAttention;
    }

    public final void setCtdate(String ctdate) {
        this.ctdate = ctdate;
    }

    public final void setDel(String del) {
        this.del = del;
    }

    public final void setFlag(String flag) {
        this.flag = flag;
    }

    public final void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public final void setReason(String reason) {
        this.reason = reason;
    }

    public final void setTopicBackground(String topicBackground) {
        this.topicBackground = topicBackground;
    }

    public final void setTopicBackgroundUrl(String topicBackgroundUrl) {
        this.topicBackgroundUrl = topicBackgroundUrl;
    }

    public final void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public final void setTopicIcon(String topicIcon) {
        this.topicIcon = topicIcon;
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

    public final void setTopicSrcName(String topicSrcName) {
        this.topicSrcName = topicSrcName;
    }

    public final void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

}
