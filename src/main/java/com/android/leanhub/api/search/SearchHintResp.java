/*
 * Search hints as a list of strings under the key hints; null when the reply omits it, and the
 * getter returns the stored list itself.
 */
package com.android.leanhub.api.search;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

import java.util.List;

@KeepAnnotation
public final class SearchHintResp {

    @JSONField(name = "hints")
    private List<String> hints;

    public final List<String> getHints() {
        return hints;
    }

    public final void setHints(List<String> hints) {
        this.hints = hints;
    }
}
