/*
 * One link entry decoded from JSON: display text, a link type and two separate URL strings,
 * jump_url and url. Each is kept as a raw string and is null when its key is absent. Nothing here
 * chooses between the two URLs; callers decide.
 */
package com.android.leanhub.api.link;

import com.alibaba.fastjson.annotation.JSONField;

import f.b_2;

@b_2
public final class LinkItemDTO {

    @JSONField(name = "jump_url")
    private String jumpUrl;
    @JSONField(name = "link_type")
    private String linkType;
    @JSONField(name = "text")
    private String text;
    @JSONField(name = "url")
    private String url;

    public final String getJumpUrl() {
        return this.jumpUrl;
    }

    public final String getLinkType() {
        return this.linkType;
    }

    public final String getText() {
        return this.text;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public final void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
