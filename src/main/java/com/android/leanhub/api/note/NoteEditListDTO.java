/*
 * Holds the title, fid, post_id and ordered ContentDTO block list of a note, with fastjson filling
 * each field from the key in its @JSONField annotation. The fields are a subset of
 * NoteDetailDTO's, and nothing here validates or relates them, so how fid and postId are used is
 * up to the caller.
 */
package com.android.leanhub.api.note;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.leanhub.api.common.VideoDTO;
import com.android.leanhub.api.link.LinkItemDTO;
import com.android.leanhub.api.video.BDInfoDTO;

import annotation.KeepAnnotation;

import java.util.List;

@KeepAnnotation
public final class NoteEditListDTO {
    /**
     * Null when the content key is missing; otherwise the blocks keep the order of the JSON array,
     * and getContent hands back this same list rather than a copy.
     */
    @JSONField(name = "content")
    private List<ContentDTO> content;
    @JSONField(name = "fid")
    private String fid;
    @JSONField(name = "post_id")
    private String postId;
    @JSONField(name = "title")
    private String title;

    public final List<ContentDTO> getContent() {
        return this.content;
    }

    public final String getFid() {
        return this.fid;
    }

    public final String getPostId() {
        return this.postId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setContent(List<ContentDTO> content) {
        this.content = content;
    }

    public final void setFid(String fid) {
        this.fid = fid;
    }

    public final void setPostId(String postId) {
        this.postId = postId;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Mirrors NoteDetailDTO.ContentDTO key for key, yet as a distinct class it cannot be assigned
     * to or cast from that type, and a field added to one class is not added to the other.
     */
    @KeepAnnotation
    public static final class ContentDTO {
        @JSONField(name = "bd")
        private BDInfoDTO bd;
        @JSONField(name = "height")
        private Integer height;
        @JSONField(name = "id")
        private String id;
        @JSONField(name = "img_url")
        private String imgUrl;
        /**
         * Read from the links key but exposed as linkList; a missing key leaves it null rather
         * than an empty list.
         */
        @JSONField(name = "links")
        private List<LinkItemDTO> linkList;
        @JSONField(name = "post")
        private NoteDTO post;
        @JSONField(name = "text")
        private String text;
        @JSONField(name = "type")
        private Integer type;
        @JSONField(name = "video")
        private VideoDTO video;
        /**
         * Like height, width is a nullable Integer, so check both before computing a size.
         */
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
