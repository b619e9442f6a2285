/*
 * Holds a count string and a text string parsed from JSON; both stay null when their keys are
 * absent.
 */
package com.android.leanhub.api.video;

import com.alibaba.fastjson.annotation.JSONField;

import f.b_2;

@b_2
public final class BDUpdateDTO {
    @JSONField(name = "num")
    private String num;
    /**
     * The JSON key is title, but the field and accessors call it tip.
     */
    @JSONField(name = "title")
    private String tip;

    public final String getNum() {
        return this.num;
    }

    public final String getTip() {
        return this.tip;
    }

    public final void setNum(String num) {
        this.num = num;
    }

    public final void setTip(String tip) {
        this.tip = tip;
    }
}
