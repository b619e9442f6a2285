/*
 * Holds one activity-message record that fastjson fills from the JSON keys named in each
 * @JSONField, with plain getters and setters over the same public fields. Every value is kept as a
 * String, including the count under unread_num, so callers parse numbers themselves.
 */
package com.android.leanhub.api.message;

import com.alibaba.fastjson.annotation.JSONField;

public class ActivityMessageDTO {

    @JSONField(name = "content")
    public String content;
    @JSONField(name = "icon")
    public String icon;
    @JSONField(name = "notify_time")
    public String notifyTime;
    @JSONField(name = "tit")
    public String tit;
    /**
     * The field name differs from the key, so renaming the field leaves decoding unchanged; only
     * the annotation string must match the payload.
     */
    @JSONField(name = "unread_num")
    public String unreadNumber;

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getNotifyTime() {
        return notifyTime;
    }

    public String getTit() {
        return tit;
    }

    public String getUnreadNumber() {
        return unreadNumber;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNotifyTime(String notifyTime) {
        this.notifyTime = notifyTime;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }

    public void setUnreadNumber(String unreadNumber) {
        this.unreadNumber = unreadNumber;
    }
}
