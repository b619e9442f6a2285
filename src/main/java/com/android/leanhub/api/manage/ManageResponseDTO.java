/*
 * Models a manage action response decoded by fastjson: an action and a code, text content, a tip,
 * an ext string, a list of options and two flags. The nested OptionsDTO gives each option a text
 * and value pair. Fields are filled only by the setters or by the JSON binder, and nothing here
 * validates or derives them.
 */
package com.android.leanhub.api.manage;

import com.alibaba.fastjson.annotation.JSONField;

import f.b_2;

import java.util.List;

@b_2
public final class ManageResponseDTO {

    @JSONField(name = "action")
    private String action;
    /**
     * is_loop and is_submit are Boolean wrappers, so they stay null when the key is absent;
     * unboxing getBLoop() or getBSubmit() into a boolean then throws NullPointerException, so
     * check for null first.
     */
    @JSONField(name = "is_loop")
    private Boolean bLoop;
    @JSONField(name = "is_submit")
    private Boolean bSubmit;
    @JSONField(name = "code")
    private String code;
    @JSONField(name = "content")
    private String content;
    /**
     * The JSON key ext is read into extArgs as one plain string, and any structure inside it is
     * not parsed here.
     */
    @JSONField(name = "ext")
    private String extArgs;
    /**
     * The options list is stored and returned as the same reference, so editing it changes this
     * response.
     */
    @JSONField(name = "options")
    private List<OptionsDTO> options;
    @JSONField(name = "tip")
    private String tip;

    /**
     * Static, so an option can be built without an enclosing ManageResponseDTO; text and value are
     * both null when their keys are missing.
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

    public final String getAction() {
        return this.action;
    }

    public final Boolean getBLoop() {
        return this.bLoop;
    }

    public final Boolean getBSubmit() {
        return this.bSubmit;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getExtArgs() {
        return this.extArgs;
    }

    public final List<OptionsDTO> getOptions() {
        return this.options;
    }

    public final String getTip() {
        return this.tip;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final void setBLoop(Boolean bLoop) {
        this.bLoop = bLoop;
    }

    public final void setBSubmit(Boolean bSubmit) {
        this.bSubmit = bSubmit;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setExtArgs(String extArgs) {
        this.extArgs = extArgs;
    }

    public final void setOptions(List<OptionsDTO> options) {
        this.options = options;
    }

    public final void setTip(String tip) {
        this.tip = tip;
    }
}
