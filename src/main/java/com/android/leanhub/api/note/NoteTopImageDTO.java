/*
 * Holds four strings from the top_img object of NoteListDTO: an image url, a jump_url, a link_type
 * and text, each mapped by fastjson from the key in its annotation.
 */
package com.android.leanhub.api.note;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

@KeepAnnotation
public final class NoteTopImageDTO {
    /**
     * All four values are raw strings with no check on URL format or link_type value, so a caller
     * acting on jumpUrl has to handle null or unrecognised values itself.
     */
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
