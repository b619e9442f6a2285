/*
 * One entry of a system message list, as held by NoticeMessageDTO. It carries tit, content, icon
 * and icon type, ngid, notify time, sub type, an unread count, and two URL strings, url and
 * pass_url. All are raw strings decoded by fastjson and null when their key is absent.
 */
package com.android.leanhub.api.message;

import com.alibaba.fastjson.annotation.JSONField;

import f.b_2;

@b_2
public final class SystemMessageItemDTO {

    @JSONField(name = "content")
    private String content;
    @JSONField(name = "icon")
    private String icon;
    /**
     * icon_type and sub_type are free strings, and no set of allowed values is checked here.
     */
    @JSONField(name = "icon_type")
    private String iconType;
    @JSONField(name = "ngid")
    private String ngid;
    @JSONField(name = "notify_time")
    private String notifyTime;
    /**
     * pass_url and url are separate keys, and nothing here picks between them.
     */
    @JSONField(name = "pass_url")
    private String passUrl;
    @JSONField(name = "sub_type")
    private String subType;
    @JSONField(name = "tit")
    private String tit;
    /**
     * unread_num is stored in unreadNumber as a string, so a count such as "3" must be parsed, and
     * null rather than 0 means the key was missing.
     */
    @JSONField(name = "unread_num")
    private String unreadNumber;
    @JSONField(name = "url")
    private String url;

    public final String getContent() {
        return this.content;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getIconType() {
        return this.iconType;
    }

    public final String getNgid() {
        return this.ngid;
    }

    public final String getNotifyTime() {
        return this.notifyTime;
    }

    public final String getPassUrl() {
        return this.passUrl;
    }

    public final String getSubType() {
        return this.subType;
    }

    public final String getTit() {
        return this.tit;
    }

    public final String getUnreadNumber() {
        return this.unreadNumber;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public final void setNgid(String ngid) {
        this.ngid = ngid;
    }

    public final void setNotifyTime(String notifyTime) {
        this.notifyTime = notifyTime;
    }

    public final void setPassUrl(String passUrl) {
        this.passUrl = passUrl;
    }

    public final void setSubType(String subType) {
        this.subType = subType;
    }

    public final void setTit(String tit) {
        this.tit = tit;
    }

    public final void setUnreadNumber(String unreadNumber) {
        this.unreadNumber = unreadNumber;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
