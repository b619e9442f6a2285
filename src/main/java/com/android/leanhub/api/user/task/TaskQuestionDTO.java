/*
 * Models a question payload parsed from JSON: the question text and id, a list of answer options,
 * status and value strings, tip texts, a jump link and an attached video record. Each option pairs
 * a text with a value string, and the outer value field is also a string, so matching an answer to
 * an option is left to callers. Every field is a nullable reference, so absent keys leave null.
 * The home list payload embeds this same type under its question key.
 */
package com.android.leanhub.api.user.task;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.leanhub.api.common.VideoDTO;

import f.b_2;

import java.util.List;

@b_2
public final class TaskQuestionDTO {
    @JSONField(name = "header_tip")
    private String headerTip;
    @JSONField(name = "jmp_tip")
    private String jmpTip;
    @JSONField(name = "jmp_url")
    private String jmpUrl;
    /**
     * Null when the options key is missing; the getter returns the stored list itself, so callers
     * that sort or filter it change this object.
     */
    @JSONField(name = "options")
    private List<OptionsDTO> options;
    @JSONField(name = "question")
    private String question;
    @JSONField(name = "question_id")
    private String questionId;
    @JSONField(name = "reward_tip")
    private String rewardTip;
    /**
     * status is kept as the raw JSON string, not parsed into a number or enum, so comparisons must
     * use string equality.
     */
    @JSONField(name = "status")
    private String status;
    @JSONField(name = "value")
    private String value;
    /**
     * vid is a separate string beside the full video object, so either may be present or absent
     * independently of the other.
     */
    @JSONField(name = "vid")
    private String vid;
    @JSONField(name = "video")
    private VideoDTO video;
    @JSONField(name = "video_tip")
    private String videoTip;

    /**
     * One answer choice; text and value arrive as separate JSON keys, and each stays null when its
     * key is absent.
     */
    @b_2
    public static final class OptionsDTO {
        @JSONField(name = "text")
        private String text;
        @JSONField(name = "value")
        private String value;

        public final String getText() {
            return this.text;
        }

        public final String getValue() {
            return this.value;
        }

        public final void setText(String text) {
            this.text = text;
        }

        public final void setValue(String value) {
            this.value = value;
        }
    }

    public final String getHeaderTip() {
        return this.headerTip;
    }

    public final String getJmpTip() {
        return this.jmpTip;
    }

    public final String getJmpUrl() {
        return this.jmpUrl;
    }

    public final List<OptionsDTO> getOptions() {
        return this.options;
    }

    public final String getQuestion() {
        return this.question;
    }

    public final String getQuestionId() {
        return this.questionId;
    }

    public final String getRewardTip() {
        return this.rewardTip;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getValue() {
        return this.value;
    }

    public final String getVid() {
        return this.vid;
    }

    public final VideoDTO getVideo() {
        return this.video;
    }

    public final String getVideoTip() {
        return this.videoTip;
    }

    public final void setHeaderTip(String headerTip) {
        this.headerTip = headerTip;
    }

    public final void setJmpTip(String jmpTip) {
        this.jmpTip = jmpTip;
    }

    public final void setJmpUrl(String jmpUrl) {
        this.jmpUrl = jmpUrl;
    }

    public final void setOptions(List<OptionsDTO> options) {
        this.options = options;
    }

    public final void setQuestion(String question) {
        this.question = question;
    }

    public final void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public final void setRewardTip(String rewardTip) {
        this.rewardTip = rewardTip;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final void setVid(String vid) {
        this.vid = vid;
    }

    public final void setVideo(VideoDTO video) {
        this.video = video;
    }

    public final void setVideoTip(String videoTip) {
        this.videoTip = videoTip;
    }
}
