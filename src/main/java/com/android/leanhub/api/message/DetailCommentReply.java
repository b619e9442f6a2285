/*
 * Carries a reply-style message record made of string fields plus one long notify_time. It covers
 * the comment and its old_comment, the video it concerns, thread links through ctid and
 * parent_ctid, and like and dislike flags. Every field is private, with a getter and setter that
 * store and return values unchanged. Nothing validates or converts them, so group, is_like and
 * is_dislike stay strings exactly as received.
 */
package com.android.leanhub.api.message;

public class DetailCommentReply {

    private String icon;
    private String tit;
    private String comment;
    private String video_cover;
    /**视频的作者id*/
    private String uid;
    /**视频id*/
    private String vid;
    /**视频留言id（群留言不管）*/
    private String ctid;
    /**对谁回复*/
    private String to_uid;
    /**这条留言的父留言id*/
    private String parent_ctid;
    /**0,群留言的时候才有1*/
    private String group;

    /**
     * Kept separate from comment, with its own accessors, so both texts can be held at once.
     */
    private String old_comment;
    private String action_desc;

    /**
     * Held as a String, not a boolean, so callers compare its text. It is null when never set.
     */
    private String is_like;

    /**
     * A String flag like is_like, null until set.
     */
    private String is_dislike;
    /**
     * As a primitive long, this is 0 until setNotify_time runs and is never null.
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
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

    public String getCtid() {
        return ctid;
    }

    public void setCtid(String ctid) {
        this.ctid = ctid;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public String getParent_ctid() {
        return parent_ctid;
    }

    public void setParent_ctid(String parent_ctid) {
        this.parent_ctid = parent_ctid;
    }

    public String getGroup() {
        return group;
    }

    /**
     * Stores the value as given, with no check that it is one of the codes noted on the field.
     */
    public void setGroup(String group) {
        this.group = group;
    }

    public String getOld_comment() {
        return old_comment;
    }

    public void setOld_comment(String old_comment) {
        this.old_comment = old_comment;
    }

    public String getAction_desc() {
        return action_desc;
    }

    public void setAction_desc(String action_desc) {
        this.action_desc = action_desc;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getIs_dislike() {
        return is_dislike;
    }

    public void setIs_dislike(String is_dislike) {
        this.is_dislike = is_dislike;
    }

    public long getNotify_time() {
        return notify_time;
    }

    public void setNotify_time(long notify_time) {
        this.notify_time = notify_time;
    }
}
