/*
 * Holds one reply notification entry that fastjson fills from the JSON keys in its annotations,
 * with every value kept as a String. Its keys are those of DetailCommentReplyDTO without
 * old_comment, so parsing a payload into this type drops that key. The getters and setters read
 * and write the public fields directly, and a key the payload omits leaves its field null.
 */
package com.android.leanhub.api.message;

import com.alibaba.fastjson.annotation.JSONField;

public class DetailVideoReplyDTO {

    @JSONField(name = "action_desc")
    public String actionDesc;
    /**
     * The annotation spells the key commentcontent with no underscore. Because the field name
     * differs, only the annotation string decides which key is read.
     */
    @JSONField(name = "commentcontent")
    public String commentContent;
    @JSONField(name = "ctid")
    public String ctid;
    @JSONField(name = "group")
    public String group;
    @JSONField(name = "icon")
    public String icon;
    /**
     * is_dislike and is_like are text, not booleans, so code that reads them must compare strings.
     * This class does not limit which values appear.
     */
    @JSONField(name = "is_dislike")
    public String isDislike;
    @JSONField(name = "is_like")
    public String isLike;
    @JSONField(name = "notify_time")
    public String notifyTime;
    /**
     * parent_ctid and ctid are read from separate keys, and either one may be null on its own.
     */
    @JSONField(name = "parent_ctid")
    public String parentCtid;
    @JSONField(name = "tit")
    public String tit;
    /**
     * to_uid is stored independently of uid; nothing here relates the two values.
     */
    @JSONField(name = "to_uid")
    public String toUid;
    @JSONField(name = "uid")
    public String uid;
    @JSONField(name = "vid")
    public String vid;
    @JSONField(name = "video_cover")
    public String videoCover;

    public String getActionDesc() {
        return actionDesc;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCtid() {
        return ctid;
    }

    public String getGroup() {
        return group;
    }

    public String getIcon() {
        return icon;
    }

    public String getIsDislike() {
        return isDislike;
    }

    public String getIsLike() {
        return isLike;
    }

    public String getNotifyTime() {
        return notifyTime;
    }

    public String getParentCtid() {
        return parentCtid;
    }

    public String getTit() {
        return tit;
    }

    public String getToUid() {
        return toUid;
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

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCtid(String ctid) {
        this.ctid = ctid;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsDislike(String isDislike) {
        this.isDislike = isDislike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public void setNotifyTime(String notifyTime) {
        this.notifyTime = notifyTime;
    }

    public void setParentCtid(String parentCtid) {
        this.parentCtid = parentCtid;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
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
