/*
 * Holds a reply-style message record about a video. It has the same fields as DetailCommentReply
 * except old_comment: the comment, the video cover and ids, thread links, like and dislike flags,
 * an action description and a notify time. Each private field has a getter and setter that store
 * and return values unchanged, with no validation.
 */
package com.android.leanhub.api.message;

public class DetailVideoReply {
    private String icon;
    private String tit;
    private String comment;
    private String video_cover;
    private String uid;
    private String vid;
    /**
     * Stored as a String id, with nothing here checking that it matches any existing comment.
     */
    private String ctid;
    /**
     * Stored as given and null until setTo_uid is called.
     */
    private String to_uid;
    /**
     * 这条留言的父留言id
     */
    private String parent_ctid;
    /**
     * 0,群留言的时候才有1
     */
    private String group;

    private String action_desc;

    /**
     * A String flag rather than a boolean, so its meaning rests on the text received. It is null
     * if never set.
     */
    private String is_like;

    /**
     * A String flag handled the same way as is_like.
     */
    private String is_dislike;
    /**
     * As a primitive long, this defaults to 0 and is never null.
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

    public void setGroup(String group) {
        this.group = group;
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
