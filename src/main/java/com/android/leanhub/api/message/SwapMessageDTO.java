/*
 * Uses the same page layout as ManagerMessageDTO: page, page_size and total strings with a list of
 * ItemDTO whose JSON keys match item for item. The two are still distinct Java types, so a list
 * from one cannot be assigned to the other without copying.
 */
package com.android.leanhub.api.message;

import com.alibaba.fastjson.annotation.JSONField;

import f.b_2;

import java.util.List;

@b_2
public final class SwapMessageDTO{

    @JSONField(name = "list")
    private List<ItemDTO> list;
    /**
     * Paging values are strings that are null when absent; parse them before arithmetic or
     * ordering, since "10" sorts before "9" as text.
     */
    @JSONField(name = "page")
    private String page;
    @JSONField(name = "page_size")
    private String pageSize;
    @JSONField(name = "total")
    private String total;

    /**
     * Not static, so each instance needs an enclosing SwapMessageDTO, and it is a distinct type
     * from ManagerMessageDTO.ItemDTO despite identical fields.
     */
    @b_2
    public final class ItemDTO {

        /**
         * is_read stays a string rather than a Boolean and is null when the key is missing.
         */
        @JSONField(name = "is_read")
        private String bRead;
        @JSONField(name = "content")
        private String content;
        @JSONField(name = "ctid")
        private String ctid;
        /**
         * notify_id maps to id here as well, so getId returns the notify_id value.
         */
        @JSONField(name = "notify_id")
        private String id;
        @JSONField(name = "notify_time")
        private String notifyTime;
        @JSONField(name = "post_id")
        private String postId;
        @JSONField(name = "reply_ctid")
        private String replyCtid;
        @JSONField(name = "vid")
        private String vid;

        public final String getBRead() {
            return this.bRead;
        }

        public final String getContent() {
            return this.content;
        }

        public final String getCtid() {
            return this.ctid;
        }

        public final String getId() {
            return this.id;
        }

        public final String getNotifyTime() {
            return this.notifyTime;
        }

        public final String getPostId() {
            return this.postId;
        }

        public final String getReplyCtid() {
            return this.replyCtid;
        }

        public final String getVid() {
            return this.vid;
        }

        public final void setBRead(String bRead) {
            this.bRead = bRead;
        }

        public final void setContent(String content) {
            this.content = content;
        }

        public final void setCtid(String ctid) {
            this.ctid = ctid;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setNotifyTime(String notifyTime) {
            this.notifyTime = notifyTime;
        }

        public final void setPostId(String postId) {
            this.postId = postId;
        }

        public final void setReplyCtid(String replyCtid) {
            this.replyCtid = replyCtid;
        }

        public final void setVid(String vid) {
            this.vid = vid;
        }
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this object.
     */
    public final List<ItemDTO> getList() {
        return this.list;
    }

    public final String getPage() {
        return this.page;
    }

    public final String getPageSize() {
        return this.pageSize;
    }

    public final String getTotal() {
        return this.total;
    }

    public final void setList(List<ItemDTO> list) {
        this.list = list;
    }

    public final void setPage(String page) {
        this.page = page;
    }

    public final void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public final void setTotal(String total) {
        this.total = total;
    }
}
