/*
 * Holds one message record made of string fields and one long notify_time. These cover an icon,
 * tit, a video cover, the old comment text, uid, vid and an action description. Every field is
 * private and paired with a getter and setter that store and return the value unchanged, with no
 * validation or conversion.
 */
package com.android.leanhub.api.message;

public class DetailCommentLove {
    private String icon;
    private String tit;
    private String video_cover;
    private String old_comment;
    private String uid;
    private String vid;
    private String action_desc;
    /**
     * As a primitive long, this reads 0 until it is set and is never null. This class does not fix
     * its unit.
     */
    private long notify_time;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTit() {
        return tit;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }

    /**
     * Accessor names keep the field's underscore, as in getVideo_cover for video_cover.
     */
    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public String getOld_comment() {
        return old_comment;
    }

    public void setOld_comment(String old_comment) {
        this.old_comment = old_comment;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getAction_desc() {
        return action_desc;
    }

    public void setAction_desc(String action_desc) {
        this.action_desc = action_desc;
    }

    public long getNotify_time() {
        return notify_time;
    }

    public void setNotify_time(long notify_time) {
        this.notify_time = notify_time;
    }
}
