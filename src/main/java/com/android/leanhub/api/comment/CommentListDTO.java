/*
 * Describes one page of comments parsed by fastjson. The outer object has comment_count, page,
 * page_size and a comments list. Each entry is a CommentsDTO with text, author, reply target,
 * reactions, visibility and links. Every count and flag is kept as a String, so numeric or boolean
 * checks need explicit parsing. Nested users arrive as UserDTO and links as LinkItemDTO lists.
 */
package com.android.leanhub.api.comment;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.leanhub.api.common.UserDTO;
import com.android.leanhub.api.link.LinkItemDTO;

import java.util.List;

public final class CommentListDTO {

    /**
     * Several field names differ from their JSON keys: is_like fills likeSatuts, is_show fills
     * bShow, is_invalid fills bInvalid, uid fills userId, to_uid fills toUserId and links fills
     * linkList. The annotation, not the field name, decides which key fills each field.
     */
    public static final class CommentsDTO {
      @JSONField(name="content")
      private String content;
      @JSONField(name="is_like")
      private String likeSatuts;
      @JSONField(name="is_show")
      private String bShow;
      /**
       * reply_ctid, parent_ctid and ctid are all Strings, so comparing them needs equals rather
       * than ==.
       */
      @JSONField(name="reply_ctid")
      private String replyCtid;
      @JSONField(name="created_at")
      private String createdAt;
      /**
       * user and to_user are filled independently of uid and to_uid, so either UserDTO can be null
       * while its id string is present.
       */
      @JSONField(name="user")
      private UserDTO user;
      @JSONField(name="is_invalid")
      private String bInvalid;
      /**
       * linkList is null, not empty, when the links key is absent, so code that iterates it needs
       * a null check.
       */
      @JSONField(name="links")
      private List<LinkItemDTO> linkList;
      @JSONField(name="deleted_at")
      private String deletedAt;
      @JSONField(name="vid")
      private String vid;
      @JSONField(name="parent_ctid")
      private String parentCtid;
      @JSONField(name="invalid_msg")
      private String invalidMsg;
      @JSONField(name="to_user")
      private UserDTO toUser;
      @JSONField(name="ctid")
      private String ctid;
      @JSONField(name="uid")
      private String userId;
      @JSONField(name="like")
      private String like;
      @JSONField(name="group")
      private String group;
      @JSONField(name="dislike")
      private String dislike;
      @JSONField(name="is_dislike")
      private String dislikeStatus;
      @JSONField(name="to_uid")
      private String toUserId;
      @JSONField(name="need_at")
      private String needAt;
      /**
       * This key is camel case, unlike the snake-case keys around it, so the annotation's spelling
       * must match the incoming JSON exactly.
       */
      @JSONField(name="subCommentAmount")
      private String subCommentAmount;


    public String getBInvalid() {
      return this.bInvalid;
    }

    public String getBShow() {
      return this.bShow;
    }

    public String getContent() {
      return this.content;
    }

    public String getCreatedAt() {
      return this.createdAt;
    }

    public String getCtid() {
      return this.ctid;
    }

    public String getDeletedAt() {
      return this.deletedAt;
    }

    public String getDislike() {
      return this.dislike;
    }

    public String getDislikeStatus() {
      return this.dislikeStatus;
    }

    public String getGroup() {
      return this.group;
    }

    public String getInvalidMsg() {
      return this.invalidMsg;
    }

    public String getLike() {
      return this.like;
    }

    public String getLikeSatuts() {
      return this.likeSatuts;
    }

    public List<LinkItemDTO> getLinkList() {
      return this.linkList;
    }

    public String getNeedAt() {
      return this.needAt;
    }

    public String getParentCtid() {
      return this.parentCtid;
    }

    public String getReplyCtid() {
      return this.replyCtid;
    }

    public String getSubCommentAmount() {
      return this.subCommentAmount;
    }


    public UserDTO getToUser() {
      return this.toUser;
    }

    public String getToUserId() {
      return this.toUserId;
    }

    public UserDTO getUser() {
      return this.user;
    }

    public String getUserId() {
      return this.userId;
    }

    public String getVid() {
      return this.vid;
    }

    public void setBInvalid(String bInvalid) {
      this.bInvalid = bInvalid;
    }

    public void setBShow(String bShow) {
      this.bShow = bShow;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public void setCreatedAt(String createdAt) {
      this.createdAt = createdAt;
    }

    public void setCtid(String ctid) {
      this.ctid = ctid;
    }

    public void setDeletedAt(String deletedAt) {
      this.deletedAt = deletedAt;
    }

    public void setDislike(String dislike) {
      this.dislike = dislike;
    }

    public void setDislikeStatus(String dislikeStatus) {
      this.dislikeStatus = dislikeStatus;
    }

    public void setGroup(String group) {
      this.group = group;
    }

    public void setInvalidMsg(String invalidMsg) {
      this.invalidMsg = invalidMsg;
    }

    public void setLike(String like) {
      this.like = like;
    }

    public void setLikeSatuts(String likeSatuts) {
      this.likeSatuts = likeSatuts;
    }

    public void setLinkList(List<LinkItemDTO> linkList) {
      this.linkList = linkList;
    }

    public void setNeedAt(String needAt) {
      this.needAt = needAt;
    }

    public void setParentCtid(String parentCtid) {
      this.parentCtid = parentCtid;
    }

    public void setReplyCtid(String replyCtid) {
      this.replyCtid = replyCtid;
    }

    public void setSubCommentAmount(String subCommentAmount) {
      this.subCommentAmount = subCommentAmount;
    }

    public void setToUser(UserDTO toUser) {
      this.toUser = toUser;
    }

    public void setToUserId(String toUserId) {
      this.toUserId = toUserId;
    }

    public void setUser(UserDTO user) {
      this.user = user;
    }

    public void setUserId(String userId) {
      this.userId = userId;
    }

    public void setVid(String vid) {
      this.vid = vid;
    }
  }

  /**
   * comment_count arrives as a String and is never checked against the size of comments.
   */
  public String getCommentCount() {
      return this.commentCount;
    }

    public List<CommentsDTO> getComments() {
      return this.comments;
    }

    public String getPage() {
      return this.page;
    }

    public String getPageSize() {
      return this.pageSize;
    }

    public void setCommentCount(String commentCount) {
      this.commentCount = commentCount;
    }

    public void setComments(List<CommentsDTO> comments) {
      this.comments = comments;
    }

    public void setPage(String page) {
      this.page = page;
    }

    public void setPageSize(String pageSize) {
      this.pageSize = pageSize;
    }

    /**
     * page and page_size are Strings like the count, so paging arithmetic needs Integer.parseInt,
     * which throws NumberFormatException on null or non-numeric text.
     */
    @JSONField(name="comment_count")
    private String commentCount;
    /**
     * Stays null when the comments key is absent, so an empty page can appear as null rather than
     * as an empty list.
     */
    @JSONField(name="comments")
    private List<CommentsDTO> comments;
    @JSONField(name="page")
    private String page;
    @JSONField(name="page_size")
    private String pageSize;

}
