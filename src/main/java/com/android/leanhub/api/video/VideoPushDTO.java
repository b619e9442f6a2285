/*
 * Holds one pushed video item as fastjson binds it from a JSON object: its ids, title text, cover,
 * background, play address and display options. Every field, including the aspect ratio and the
 * show-title switch, is kept as a String, so callers parse and null-check values themselves.
 */
package com.android.leanhub.api.video;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

@KeepAnnotation
public final class VideoPushDTO {

    /**
     * 背景
     */
    @JSONField(name = "background")
    private String background;
    /**
     * 视频封面地址
     */
    @JSONField(name = "cover")
    private String cover;
    /**
     * 播放地址
     */
    @JSONField(name = "play_url")
    private String playUrl;
    /**
     * 推送流水号
     */
    @JSONField(name = "push_id")
    private String pushId;
    /**
     * 题名
     */
    @JSONField(name = "re_name")
    private String reName;
    /**
     * 推送原因
     */
    @JSONField(name = "reason")
    private String reason;
    /**
     * 视频ID
     */
    @JSONField(name = "vid")
    private String vid;
    /**
     * 视频标题
     */
    @JSONField(name = "video_title")
    private String videoTitle;

    /**
     * Bound from wh_ratio as a String, unlike the Double used in VideoPlayDTO, so code that shares
     * a ratio between the two must parse it; a missing key leaves null.
     */
    @JSONField(name = "wh_ratio")
    private String wh_ratio;

    /**
     * 是否显示标题
     */
    @JSONField(name = "is_show_title")
    private String bShowTitle;

    /**
     * Returns the is_show_title string as received with no boolean conversion, so the caller
     * decides which string means show.
     */
    public final String getBShowTitle() {
        return bShowTitle;
    }

    public final void setBShowTitle(String bShowTitle) {
        this.bShowTitle = bShowTitle;
    }

    public final String getBackground() {
        return background;
    }

    public final String getCover() {
        return cover;
    }

    public final String getPlayUrl() {
        return playUrl;
    }

    public final String getPushId() {
        return pushId;
    }

    public final String getReName() {
        return reName;
    }

    public final String getReason() {
        return reason;
    }

    /**
     * vid and pushId come from separate keys and are not checked against each other here.
     */
    public final String getVid() {
        return vid;
    }

    public final String getVideoTitle() {
        return videoTitle;
    }

    public final String getWh_ratio() {
        return wh_ratio;
    }

    public final void setBackground(String background) {
        this.background = background;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public final void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public final void setReName(String reName) {
        this.reName = reName;
    }

    public final void setReason(String reason) {
        this.reason = reason;
    }

    public final void setVid(String vid) {
        this.vid = vid;
    }

    public final void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public final void setWh_ratio(String wh_ratio) {
        this.wh_ratio = wh_ratio;
    }
}
