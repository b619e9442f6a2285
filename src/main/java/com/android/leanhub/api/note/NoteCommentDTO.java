/*
 * Models one page of comments under a note. The outer object carries the page's list of
 * CommentsDTO plus "last", "page_size" and "total". Each CommentsDTO holds one comment with its
 * author, its addressee, its links and its counters. fastjson fills every field through its
 * @JSONField key, and numeric and flag fields are boxed, so any key absent from the payload reads
 * back as null. Comments refer to other comments only through string ids (ctid, parent_ctid,
 * reply_ctid), never through nested objects.
 */
package com.android.leanhub.api.note;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.leanhub.api.common.UserDTO;
import com.android.leanhub.api.link.LinkItemDTO;

import keep.KeepAnnotation;

import java.util.List;

@KeepAnnotation
public final class NoteCommentDTO {
   /**
    * last is kept as an opaque String; this class does not parse or check it.
    */
   @JSONField(name = "last")
    private String last;
   /**
    * Entries for this page. Nothing here ties the list's size to pageSize or total, so do not
    * infer one from the other.
    */
   @JSONField(name = "list")
    private List<CommentsDTO> list;
   @JSONField(name = "page_size")
    private Integer pageSize;
   @JSONField(name = "total")
    private Integer total;

    public final String getLast() {
        return this.last;
    }

    public final List<CommentsDTO> getList() {
        return this.list;
    }

    public final Integer getPageSize() {
        return this.pageSize;
    }

    public final Integer getTotal() {
        return this.total;
    }

    public final void setLast(String str) {
        this.last = str;
    }

    public final void setList(List<CommentsDTO> commentList) {
        this.list = commentList;
    }

    public final void setPageSize(Integer num) {
        this.pageSize = num;
    }

    public final void setTotal(Integer num) {
        this.total = num;
    }

    /**
     * Plain holder with no derived state; each getter returns its field as stored, including the
     * lists, which are not copied.
     */
    @KeepAnnotation
    public final static class CommentsDTO {
        /**
         * Integer rather than Boolean: the "is_like" value is stored as a number, so callers
         * compare it to a specific value and must handle null.
         */
        @JSONField(name = "is_like")
        private Integer bLike;
        @JSONField(name = "content")
        private String content;
        /**
         * Long from "created_at"; it carries whatever unit the payload sends and is null when the
         * key is absent.
         */
        @JSONField(name = "created_at")
        private Long createdAt;
        @JSONField(name = "ctid")
        private String ctid;
        @JSONField(name = "dislike")
        private Integer dislike;
        @JSONField(name = "floor")
        private Integer floor;
        /**
         * icon holds a list of strings, unlike the single String icon fields in the forum types.
         */
        @JSONField(name = "icon")
        private List<String> icon;
        @JSONField(name = "like")
        private Integer like;
        /**
         * The Java name differs from the "links" key; renaming the field leaves parsing unchanged
         * as long as the annotation keeps "links".
         */
        @JSONField(name = "links")
        private List<LinkItemDTO> linkList;
        /**
         * Boxed Boolean; null when "need_at" is absent.
         */
        @JSONField(name = "need_at")
        private Boolean needAt;
        @JSONField(name = "parent_ctid")
        private String parentCtid;
        @JSONField(name = "post_id")
        private String postId;
        @JSONField(name = "reply_ctid")
        private String replyCtid;
        /**
         * The key is camelCase, unlike the snake_case keys around it; the annotation must match
         * the payload exactly for the count to be read.
         */
        @JSONField(name = "subCommentAmount")
        private Integer subCommentAmount;
        /**
         * to_user and user are both UserDTO; either may be null when its key is absent.
         */
        @JSONField(name = "to_user")
        private UserDTO toUser;
        @JSONField(name = "created_at")
        private Long updateTime;
        @JSONField(name = "user")
        private UserDTO user;

        public final Integer getBLike() {
            return this.bLike;
        }

        public final String getContent() {
            return this.content;
        }

        public final Long getCreatedAt() {
            return this.createdAt;
        }

        public final String getCtid() {
            return this.ctid;
        }

        public final Integer getDislike() {
            return this.dislike;
        }

        public final Integer getFloor() {
            return this.floor;
        }

        public final List<String> getIcon() {
            return this.icon;
        }

        public final Integer getLike() {
            return this.like;
        }

        public final List<LinkItemDTO> getLinkList() {
            return this.linkList;
        }

        public final Boolean getNeedAt() {
            return this.needAt;
        }

        public final String getParentCtid() {
            return this.parentCtid;
        }

        public final String getPostId() {
            return this.postId;
        }

        public final String getReplyCtid() {
            return this.replyCtid;
        }

        public final Integer getSubCommentAmount() {
            return this.subCommentAmount;
        }

        public final UserDTO getToUser() {
            return this.toUser;
        }

        public final Long getUpdateTime() {
            return this.updateTime;
        }

        public final UserDTO getUser() {
            return this.user;
        }

        public final void setBLike(Integer num) {
            this.bLike = num;
        }

        public final void setContent(String str) {
            this.content = str;
        }

        public final void setCreatedAt(Long l) {
            this.createdAt = l;
        }

        public final void setCtid(String str) {
            this.ctid = str;
        }

        public final void setDislike(Integer num) {
            this.dislike = num;
        }

        public final void setFloor(Integer num) {
            this.floor = num;
        }

        public final void setIcon(List<String> list) {
            this.icon = list;
        }

        public final void setLike(Integer num) {
            this.like = num;
        }

        public final void setLinkList(List<LinkItemDTO> list) {
            this.linkList = list;
        }

        public final void setNeedAt(Boolean bool) {
            this.needAt = bool;
        }

        public final void setParentCtid(String str) {
            this.parentCtid = str;
        }

        public final void setPostId(String str) {
            this.postId = str;
        }

        public final void setReplyCtid(String str) {
            this.replyCtid = str;
        }

        public final void setSubCommentAmount(Integer num) {
            this.subCommentAmount = num;
        }

        public final void setToUser(UserDTO userDTO) {
            this.toUser = userDTO;
        }

        public final void setUpdateTime(Long l) {
            this.updateTime = l;
        }

        public final void setUser(UserDTO userDTO) {
            this.user = userDTO;
        }
    }
}
