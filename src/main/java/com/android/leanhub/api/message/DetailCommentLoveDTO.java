/*
 * Carries one notification entry that fastjson fills from the JSON keys named in the annotations,
 * with every value held as a String. It matches DetailVideoLoveDTO except for the added
 * old_comment key. The getters and setters only read and write the public fields and make no
 * checks, so null or empty values pass straight through.
 */
package com.android.leanhub.api.message;

import com.alibaba.fastjson.annotation.JSONField;

public class DetailCommentLoveDTO {

    @JSONField(name = "action_desc")
    public String actionDesc;
    @JSONField(name = "icon")
    public String icon;
    @JSONField(name = "notify_time")
    public String notifyTime;
    /**
     * Holds the text under old_comment, which DetailVideoLoveDTO has no field for; it stays null
     * when the payload omits the key.
     */
    @JSONField(name = "old_comment")
    public String oldComment;
    @JSONField(name = "tit")
    public String tit;
    @JSONField(name = "uid")
    public String uid;
    @JSONField(name = "vid")
    public String vid;
    /**
     * Kept exactly as the payload sends it under video_cover; nothing here checks its form.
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

    public String getOldComment() {
        return oldComment;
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

    public void setOldComment(String oldComment) {
        this.oldComment = oldComment;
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
