/*
 * Holds configuration flags sent by the server as JSON, bound by fastjson through the JSONField
 * names rather than the Java field names. Each flag stays the raw string from the payload, so
 * callers compare or parse it themselves. An absent key leaves its field null.
 */
package com.android.leanhub.api.config;

import com.alibaba.fastjson.annotation.JSONField;

import f.b_2;

import java.util.List;

@b_2
public final class ConfigDTO {

    /**
     * The JSON key ai_personal feeds aiRecommend, so renaming the Java field keeps the mapping,
     * while editing the annotation name breaks it.
     */
    @JSONField(name = "ai_personal")
    private String aiRecommend;
    @JSONField(name = "ai_subtitle")
    private String aiSubTitle;
    @JSONField(name = "ai_title")
    private String aiTitle;
    /**
     * auto_preview maps to autoPlay and wechat_share to shareMiniApp, so the wire names differ
     * from the getters callers use.
     */
    @JSONField(name = "auto_preview")
    private String autoPlay;
    @JSONField(name = "back_play")
    private String backPlay;
    @JSONField(name = "open_wish")
    private String openWish;
    @JSONField(name = "wechat_share")
    private String shareMiniApp;
    /**
     * white_hosts arrives as a JSON array of strings and stays null when the key is missing.
     */
    @JSONField(name = "white_hosts")
    private List<String> whiteHostList;

    public final String getAiRecommend() {
        return this.aiRecommend;
    }

    public final String getAiSubTitle() {
        return this.aiSubTitle;
    }

    public final String getAiTitle() {
        return this.aiTitle;
    }

    public final String getAutoPlay() {
        return this.autoPlay;
    }

    public final String getBackPlay() {
        return this.backPlay;
    }

    public final String getOpenWish() {
        return this.openWish;
    }

    public final String getShareMiniApp() {
        return this.shareMiniApp;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public final List<String> getWhiteHostList() {
        return this.whiteHostList;
    }

    public final void setAiRecommend(String aiRecommend) {
        this.aiRecommend = aiRecommend;
    }

    public final void setAiSubTitle(String aiSubTitle) {
        this.aiSubTitle = aiSubTitle;
    }

    public final void setAiTitle(String aiTitle) {
        this.aiTitle = aiTitle;
    }

    public final void setAutoPlay(String autoPlay) {
        this.autoPlay = autoPlay;
    }

    public final void setBackPlay(String backPlay) {
        this.backPlay = backPlay;
    }

    public final void setOpenWish(String openWish) {
        this.openWish = openWish;
    }

    public final void setShareMiniApp(String shareMiniApp) {
        this.shareMiniApp = shareMiniApp;
    }

    public final void setWhiteHostList(List<String> whiteHostList) {
        this.whiteHostList = whiteHostList;
    }
}
