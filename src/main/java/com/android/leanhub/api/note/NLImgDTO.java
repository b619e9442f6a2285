/*
 * Holds one image address under the JSON key url; the field stays null until fastjson or a caller
 * sets it.
 */
package com.android.leanhub.api.note;

import com.alibaba.fastjson.annotation.JSONField;

import keep.KeepAnnotation;

/**
 * One image of a note.
 */
@KeepAnnotation
public final class NLImgDTO {
    @JSONField(name = "url")
    private String url;

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
