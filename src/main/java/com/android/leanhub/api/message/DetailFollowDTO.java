/*
 * One follow notification decoded from JSON: an action description, an icon, the notify time, a
 * relation value, a tit string and a uid. Every value, the time included, stays a raw string, so
 * the caller must parse it before sorting or formatting. Absent keys leave fields null.
 */
package com.android.leanhub.api.message;

import com.alibaba.fastjson.annotation.JSONField;

import f.b_2;

@b_2
public final class DetailFollowDTO {

    @JSONField(name = "action_desc")
    private String actionDesc;
    @JSONField(name = "icon")
    private String icon;
    /**
     * notify_time is a string, not a number or date type, so its format is whatever the server
     * sends.
     */
    @JSONField(name = "notify_time")
    private String notifyTime;
    /**
     * relation is an uninterpreted string, and no allowed values are checked here.
     */
    @JSONField(name = "relation")
    private String relation;
    @JSONField(name = "tit")
    private String tit;
    @JSONField(name = "uid")
    private String uid;

    public final String getActionDesc() {
        return this.actionDesc;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getNotifyTime() {
        return this.notifyTime;
    }

    public final String getRelation() {
        return this.relation;
    }

    public final String getTit() {
        return this.tit;
    }

    public final String getUid() {
        return this.uid;
    }

    public final void setActionDesc(String actionDesc) {
        this.actionDesc = actionDesc;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final void setNotifyTime(String notifyTime) {
        this.notifyTime = notifyTime;
    }

    public final void setRelation(String relation) {
        this.relation = relation;
    }

    public final void setTit(String tit) {
        this.tit = tit;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }
}
