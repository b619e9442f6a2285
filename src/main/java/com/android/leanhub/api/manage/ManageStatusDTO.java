/*
 * A status text and URL pair decoded from JSON, both kept as raw strings and null when their keys
 * are absent.
 */
package com.android.leanhub.api.manage;

import com.alibaba.fastjson.annotation.JSONField;

import f.b_2;

@b_2
public final class ManageStatusDTO {

    @JSONField(name = "text")
    private String text;
    @JSONField(name = "url")
    private String url;

    public final String getText() {
        return this.text;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
