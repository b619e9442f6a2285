/*
 * One system notification decoded from JSON, with content, icon, notify time and tit strings;
 * absent keys leave them null. These four keys match the same-named ones in SystemMessageItemDTO,
 * which adds link and type fields.
 */
package com.android.leanhub.api.message;

import com.alibaba.fastjson.annotation.JSONField;

import f.b_2;

@b_2
public final class DetailSystem {

    @JSONField(name = "content")
    private String content;
    @JSONField(name = "icon")
    private String icon;
    @JSONField(name = "notify_time")
    private String notifyTime;
    @JSONField(name = "tit")
    private String tit;

    public final String getContent() {
        return this.content;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getNotifyTime() {
        return this.notifyTime;
    }

    public final String getTit() {
        return this.tit;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final void setNotifyTime(String notifyTime) {
        this.notifyTime = notifyTime;
    }

    public final void setTit(String tit) {
        this.tit = tit;
    }
}
