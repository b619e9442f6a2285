/*
 * Models a single note as fastjson reads it: text and title; images both as one "img" with width
 * and height and as an "img_list"; counters; and the author in "up". The forum appears twice, as a
 * nested ForumListDTO.ForumDTO and as flat fid, forum_icon and forum_name fields. The class only
 * stores what it is given, so nothing keeps the nested forum and the flat fields in agreement. All
 * numbers and flags are boxed and read back null when their key is absent.
 */
package com.android.leanhub.api.note;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.leanhub.api.common.UserDTO;

import keep.KeepAnnotation;

import java.util.List;

@KeepAnnotation
public final class NoteDTO {
    /**
     * is_invalid is stored as a String, so a check compares its text rather than unboxing a
     * Boolean.
     */
    @JSONField(name = "is_invalid")
    private String bInvalid;
    @JSONField(name = "comment_count")
    private Integer commentCount;
    @JSONField(name = "device")
    private String device;
    @JSONField(name = "fid")
    private String fid;
    /**
     * The same node type used in forum listings, so it can also carry children and sort rules.
     */
    @JSONField(name = "forum")
    private ForumListDTO.ForumDTO forum;
    @JSONField(name = "forum_icon")
    private String forumIcon;
    @JSONField(name = "forum_name")
    private String forumName;
    /**
     * height and width are nulls when absent, so guard them before unboxing. If they are used for
     * an aspect ratio, note that width 1080 over height 1920 gives 0.5625 in floating point but 0
     * in integer division, and a zero height must not be used as a divisor.
     */
    @JSONField(name = "height")
    private Integer height;
    @JSONField(name = "img")
    private String img;
    @JSONField(name = "img_list")
    private List<NLImgDTO> imgList;
    @JSONField(name = "invalid_msg")
    private String invalidMsg;
    /**
     * kind and type are both Integers, with no values defined here.
     */
    @JSONField(name = "kind")
    private Integer kind;
    @JSONField(name = "like")
    private Integer like;
    /**
     * postId is a String, the same type as CommentsDTO.postId in NoteCommentDTO.
     */
    @JSONField(name = "post_id")
    private String postId;
    @JSONField(name = "text")
    private String text;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "type")
    private Integer type;
    @JSONField(name = "up")
    private UserDTO up;
    /**
     * updateTime is filled from the "time" key, not from a key named after the field.
     */
    @JSONField(name = "time")
    private Long updateTime;
    @JSONField(name = "width")
    private Integer width;

    public final String getBInvalid() {
        return this.bInvalid;
    }

    public final Integer getCommentCount() {
        return this.commentCount;
    }

    public final String getDevice() {
        return this.device;
    }

    public final String getFid() {
        return this.fid;
    }

    public final ForumListDTO.ForumDTO getForum() {
        return this.forum;
    }

    public final String getForumIcon() {
        return this.forumIcon;
    }

    public final String getForumName() {
        return this.forumName;
    }

    public final Integer getHeight() {
        return this.height;
    }

    public final String getImg() {
        return this.img;
    }

    public final List<NLImgDTO> getImgList() {
        return this.imgList;
    }

    public final String getInvalidMsg() {
        return this.invalidMsg;
    }

    public final Integer getKind() {
        return this.kind;
    }

    public final Integer getLike() {
        return this.like;
    }

    public final String getPostId() {
        return this.postId;
    }

    public final String getText() {
        return this.text;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Integer getType() {
        return this.type;
    }

    public final UserDTO getUp() {
        return this.up;
    }

    public final Long getUpdateTime() {
        return this.updateTime;
    }

    public final Integer getWidth() {
        return this.width;
    }

    public final void setBInvalid(String str) {
        this.bInvalid = str;
    }

    public final void setCommentCount(Integer num) {
        this.commentCount = num;
    }

    public final void setDevice(String str) {
        this.device = str;
    }

    public final void setFid(String str) {
        this.fid = str;
    }

    public final void setForum(ForumListDTO.ForumDTO forumDTO) {
        this.forum = forumDTO;
    }

    public final void setForumIcon(String str) {
        this.forumIcon = str;
    }

    public final void setForumName(String str) {
        this.forumName = str;
    }

    public final void setHeight(Integer num) {
        this.height = num;
    }

    public final void setImg(String str) {
        this.img = str;
    }

    public final void setImgList(List<NLImgDTO> list) {
        this.imgList = list;
    }

    public final void setInvalidMsg(String str) {
        this.invalidMsg = str;
    }

    public final void setKind(Integer num) {
        this.kind = num;
    }

    public final void setLike(Integer num) {
        this.like = num;
    }

    public final void setPostId(String str) {
        this.postId = str;
    }

    public final void setText(String str) {
        this.text = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setType(Integer num) {
        this.type = num;
    }

    /**
     * Stores the given UserDTO as is; the note keeps a reference, not a copy.
     */
    public final void setUp(UserDTO userDTO) {
        this.up = userDTO;
    }

    public final void setUpdateTime(Long l) {
        this.updateTime = l;
    }

    public final void setWidth(Integer num) {
        this.width = num;
    }
}
