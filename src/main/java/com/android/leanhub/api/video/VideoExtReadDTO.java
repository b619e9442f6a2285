/*
 * Holds a piece of extra text and a jump link bound by fastjson from the content and jump_link
 * keys; both stay null when absent.
 */
package com.android.leanhub.api.video;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

@KeepAnnotation
public final class VideoExtReadDTO {

    /**
     * 扩展信息
     */
    @JSONField(name = "content")
    private String content;
    /**
     * 跳转链接
     */
    @JSONField(name = "jump_link")
    private String jumpLink;

    public final String getContent() {
        return content;
    }

    /**
     * The link is returned as received, and nothing here checks its form.
     */
    public final String getJumpLink() {
        return jumpLink;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

}
