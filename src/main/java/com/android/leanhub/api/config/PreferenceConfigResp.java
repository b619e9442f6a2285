/*
 * Carries the single string need from a JSON response, bound by fastjson through its JSONField
 * name; it is null when the key is absent.
 */
package com.android.leanhub.api.config;

import com.alibaba.fastjson.annotation.JSONField;

import f.b_2;

@b_2
public final class PreferenceConfigResp {

    @JSONField(name = "need")
    private String need;

    public final String getNeed() {
        return this.need;
    }

    public final void setNeed(String need) {
        this.need = need;
    }
}
