/*
 * Maps eight privacy and playback settings between JSON and Java through fastjson, each kept as an
 * unchecked String with a matching getter and setter.
 */
package com.android.leanhub.api.user;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

@KeepAnnotation
public final class PrivacyDTO {

    /**
     * The field name differs from the JSON key ai_personal, so reading and writing depend on this
     * annotation and not on the field name. Removing it would make fastjson use aiRecommend as the
     * key.
     */
    @JSONField(name = "ai_personal")
    private String aiRecommend;
    /**
     * The field is aiSubTitle but the key is ai_subtitle; the annotation bridges the difference in
     * case and underscore.
     */
    @JSONField(name = "ai_subtitle")
    private String aiSubTitle;
    @JSONField(name = "ai_title")
    private String aiTitle;
    @JSONField(name = "auto_preview")
    private String autoPreview;
    @JSONField(name = "back_play")
    private String backPlay;
    /**
     * Birth and gender are stored as raw strings, with no format check.
     */
    @JSONField(name = "birth")
    private String birth;
    @JSONField(name = "gender")
    private String gender;
    /**
     * The key string history_rember must match the JSON exactly. Changing its spelling here alone
     * would stop this field from being filled.
     */
    @JSONField(name = "history_rember")
    private String historyRember;

    public final String getAiRecommend() {
        return aiRecommend;
    }

    public final String getAiSubTitle() {
        return aiSubTitle;
    }

    public final String getAiTitle() {
        return aiTitle;
    }

    public final String getAutoPreview() {
        return autoPreview;
    }

    public final String getBackPlay() {
        return backPlay;
    }

    public final String getBirth() {
        return birth;
    }

    public final String getGender() {
        return gender;
    }

    public final String getHistoryRember() {
        return historyRember;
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

    public final void setAutoPreview(String autoPreview) {
        this.autoPreview = autoPreview;
    }

    public final void setBackPlay(String backPlay) {
        this.backPlay = backPlay;
    }

    public final void setBirth(String birth) {
        this.birth = birth;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final void setHistoryRember(String historyRember) {
        this.historyRember = historyRember;
    }
}
