/*
 * Holds one notification entry with the seven String keys named in the @JSONField annotations,
 * filled by fastjson when a payload is parsed into this type. It matches DetailCommentLoveDTO but
 * has no old_comment field, so that key is dropped when such a payload is parsed here. The
 * accessors are plain pass-throughs with no checks.
 */
package com.android.leanhub.api.message;

import com.alibaba.fastjson.annotation.JSONField;

public class DetailVideoLoveDTO {

    @JSONField(name = "action_desc")
    public String actionDesc;
    @JSONField(name = "icon")
    public String icon;
    @JSONField(name = "notify_time")
    public String notifyTime;
    @JSONField(name = "tit")
    public String tit;
    @JSONField(name = "uid")
    public String uid;
    @JSONField(name = "vid")
    public String vid;
    /**
     * Stored exactly as sent under video_cover; this class neither checks it nor rewrites it.
     */
    @JSONField(name = "video_cover")
    public String videoCover;

    public String getActionDesc() {
        return actionDesc;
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

    public String getUid() {
        return uid;
    }

    public String getVid() {
        return vid;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setActionDesc(String actionDesc) {
        this.actionDesc = actionDesc;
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

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }
}
