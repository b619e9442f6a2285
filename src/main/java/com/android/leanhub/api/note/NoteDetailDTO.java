/*
 * Holds the decoded body of a single note: fastjson matches each JSON key named in a @JSONField
 * annotation to the field it annotates, and callers read the values back through the getters. The
 * note body arrives as an ordered list of ContentDTO blocks. Each block may carry text, an image
 * with its size, links, a video, a BDInfoDTO or an embedded NoteDTO. IconDTO groups two lists of
 * ManageStatusDTO. Every method only reads or assigns one field, so the class enforces no rules
 * beyond its types, and every field stays null until it is set.
 */
package com.android.leanhub.api.note;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.leanhub.api.common.UserDTO;
import com.android.leanhub.api.common.VideoDTO;
import com.android.leanhub.api.link.LinkItemDTO;
import com.android.leanhub.api.manage.ManageStatusDTO;
import com.android.leanhub.api.manage.NoteManagerDTO;
import com.android.leanhub.api.video.BDInfoDTO;

import annotation.KeepAnnotation;

import java.util.List;

/**
 * Every numeric and boolean field is a wrapper type, so a key missing from the JSON leaves it
 * null. Unboxing such a field, as in if (getCanUpdate()), then throws a NullPointerException, so
 * compare with Boolean.TRUE.equals(...) or check for null first.
 */
@KeepAnnotation
public final class NoteDetailDTO {
    /**
     * The is_invalid key is read into a String, not a Boolean like is_update below, so a check on
     * it has to compare text rather than test a flag.
     */
    @JSONField(name = "is_invalid")
    private String bInvalid;
    /**
     * As a Boolean object this can be true, false or null, and it is null when is_update is absent
     * or null in the JSON.
     */
    @JSONField(name = "is_update")
    private Boolean bUpdate;
    @JSONField(name = "can_update")
    private Boolean canUpdate;
    @JSONField(name = "comment_count")
    private Integer commentCount;
    /**
     * The blocks keep the order of the JSON array, and the list is null when the content key is
     * absent, so iterate only after a null check.
     */
    @JSONField(name = "content")
    private List<ContentDTO> content;
    /**
     * The four timestamps are Longs taken straight from the JSON numbers, and no unit or
     * conversion is applied here, so any formatting is left to the caller.
     */
    @JSONField(name = "create_time")
    private Long createTime;
    @JSONField(name = "dislike")
    private Integer dislike;
    @JSONField(name = "favorite_status")
    private String favoriteStatus;
    @JSONField(name = "fid")
    private String fid;
    @JSONField(name = "icon")
    private IconDTO icon;
    @JSONField(name = "invalid_msg")
    private String invalidMsg;
    @JSONField(name = "like")
    private Integer like;
    @JSONField(name = "like_type")
    private String likeType;
    @JSONField(name = "permission")
    private NoteManagerDTO permission;
    @JSONField(name = "post_id")
    private String postId;
    @JSONField(name = "publish_time")
    private Long publishTime;
    @JSONField(name = "reply_time")
    private Long replyTime;
    @JSONField(name = "share_img")
    private String shareImg;
    @JSONField(name = "share_url")
    private String shareUrl;
    /**
     * status and type are Integers here, while NoteLikeDTO holds its status and type as Strings,
     * so equals between values from the two classes is always false.
     */
    @JSONField(name = "status")
    private Integer status;
    @JSONField(name = "text")
    private String text;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "type")
    private Integer type;
    /**
     * The author data under the up key is a nested UserDTO; the annotation fixes the JSON key, so
     * renaming the Java field does not change what is read.
     */
    @JSONField(name = "up")
    private UserDTO up;
    @JSONField(name = "update_time")
    private Long updateTime;

    public final String getBInvalid() {
        return this.bInvalid;
    }

    public final Boolean getBUpdate() {
        return this.bUpdate;
    }

    public final Boolean getCanUpdate() {
        return this.canUpdate;
    }

    public final Integer getCommentCount() {
        return this.commentCount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result also change
     * this object.
     */
    public final List<ContentDTO> getContent() {
        return this.content;
    }

    public final Long getCreateTime() {
        return this.createTime;
    }

    public final Integer getDislike() {
        return this.dislike;
    }

    public final String getFavoriteStatus() {
        return this.favoriteStatus;
    }

    public final String getFid() {
        return this.fid;
    }

    public final IconDTO getIcon() {
        return this.icon;
    }

    public final String getInvalidMsg() {
        return this.invalidMsg;
    }

    public final Integer getLike() {
        return this.like;
    }

    public final String getLikeType() {
        return this.likeType;
    }

    public final NoteManagerDTO getPermission() {
        return this.permission;
    }

    public final String getPostId() {
        return this.postId;
    }

    public final Long getPublishTime() {
        return this.publishTime;
    }

    public final Long getReplyTime() {
        return this.replyTime;
    }

    public final String getShareImg() {
        return this.shareImg;
    }

    public final String getShareUrl() {
        return this.shareUrl;
    }

    public final Integer getStatus() {
        return this.status;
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

    public final void setBInvalid(String bInvalid) {
        this.bInvalid = bInvalid;
    }

    public final void setBUpdate(Boolean bUpdate) {
        this.bUpdate = bUpdate;
    }

    public final void setCanUpdate(Boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public final void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getContent.
     */
    public final void setContent(List<ContentDTO> content) {
        this.content = content;
    }

    public final void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public final void setDislike(Integer dislike) {
        this.dislike = dislike;
    }

    public final void setFavoriteStatus(String favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public final void setFid(String fid) {
        this.fid = fid;
    }

    public final void setIcon(IconDTO icon) {
        this.icon = icon;
    }

    public final void setInvalidMsg(String invalidMsg) {
        this.invalidMsg = invalidMsg;
    }

    public final void setLike(Integer like) {
        this.like = like;
    }

    public final void setLikeType(String likeType) {
        this.likeType = likeType;
    }

    public final void setPermission(NoteManagerDTO permission) {
        this.permission = permission;
    }

    public final void setPostId(String postId) {
        this.postId = postId;
    }

    public final void setPublishTime(Long publishTime) {
        this.publishTime = publishTime;
    }

    public final void setReplyTime(Long replyTime) {
        this.replyTime = replyTime;
    }

    public final void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public final void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(Integer type) {
        this.type = type;
    }

    public final void setUp(UserDTO up) {
        this.up = up;
    }

    public final void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Being static, it needs no enclosing NoteDetailDTO instance to be created. It is filled from
     * the icon object and keeps the header and body entries as two separate ManageStatusDTO lists,
     * either of which stays null if its key is missing.
     */
    @KeepAnnotation
    public static final class IconDTO {
        @JSONField(name = "body")
        private List<ManageStatusDTO> body;
        @JSONField(name = "header")
        private List<ManageStatusDTO> header;

        public final List<ManageStatusDTO> getBody() {
            return this.body;
        }

        public final List<ManageStatusDTO> getHeader() {
            return this.header;
        }

        public final void setBody(List<ManageStatusDTO> body) {
            this.body = body;
        }

        public final void setHeader(List<ManageStatusDTO> header) {
            this.header = header;
        }
    }

    /**
     * One block of the note body. Nothing here ties type to the other fields, so which of text,
     * imgUrl, video, bd, post or linkList is filled depends only on the JSON. It has the same keys
     * as NoteEditListDTO.ContentDTO but is a separate type, so a block moves between them only by
     * copying each field.
     */
    @KeepAnnotation
    public static final class ContentDTO {
        @JSONField(name = "bd")
        private BDInfoDTO bd;
        /**
         * height and width are Integers with no range check, and either may be null, so a ratio
         * such as width / height must guard against null and zero.
         */
        @JSONField(name = "height")
        private Integer height;
        @JSONField(name = "id")
        private String id;
        @JSONField(name = "img_url")
        private String imgUrl;
        /**
         * The JSON key is links, but the field and its accessors use linkList.
         */
        @JSONField(name = "links")
        private List<LinkItemDTO> linkList;
        /**
         * A block can nest a whole NoteDTO under post, so one note's content can carry another
         * note.
         */
        @JSONField(name = "post")
        private NoteDTO post;
        @JSONField(name = "text")
        private String text;
        @JSONField(name = "type")
        private Integer type;
        @JSONField(name = "video")
        private VideoDTO video;
        @JSONField(name = "width")
        private Integer width;

        public final BDInfoDTO getBd() {
            return this.bd;
        }

        public final Integer getHeight() {
            return this.height;
        }

        public final String getId() {
            return this.id;
        }

        public final String getImgUrl() {
            return this.imgUrl;
        }

        public final List<LinkItemDTO> getLinkList() {
            return this.linkList;
        }

        public final NoteDTO getPost() {
            return this.post;
        }

        public final String getText() {
            return this.text;
        }

        public final Integer getType() {
            return this.type;
        }

        public final VideoDTO getVideo() {
            return this.video;
        }

        public final Integer getWidth() {
            return this.width;
        }

        public final void setBd(BDInfoDTO bd) {
            this.bd = bd;
        }

        public final void setHeight(Integer height) {
            this.height = height;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public final void setLinkList(List<LinkItemDTO> linkList) {
            this.linkList = linkList;
        }

        public final void setPost(NoteDTO post) {
            this.post = post;
        }

        public final void setText(String text) {
            this.text = text;
        }

        public final void setType(Integer type) {
            this.type = type;
        }

        public final void setVideo(VideoDTO video) {
            this.video = video;
        }

        public final void setWidth(Integer width) {
            this.width = width;
        }
    }
}
