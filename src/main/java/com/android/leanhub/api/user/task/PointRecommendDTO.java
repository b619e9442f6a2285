/*
 * Holds one recommended entry parsed from JSON: a cover image address, a tip, a title and a link,
 * all plain strings with no checks, so any key the JSON omits leaves its field null.
 */
package com.android.leanhub.api.user.task;

import com.alibaba.fastjson.annotation.JSONField;

import f.b_2;

@b_2
public final class PointRecommendDTO {
    @JSONField(name = "cover_url")
    private String coverUrl;
    @JSONField(name = "tip")
    private String tip;
    @JSONField(name = "title")
    private String title;
    /**
     * Bound to the key goods_url, not url, so the Java name does not tell which JSON key fills it.
     */
    @JSONField(name = "goods_url")
    private String url;

    public final String getCoverUrl() {
        return this.coverUrl;
    }

    public final String getTip() {
        return this.tip;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final void setTip(String tip) {
        this.tip = tip;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
