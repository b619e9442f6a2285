/*
 * Represents one page of channel search results as fastjson reads it: the paging strings page,
 * page_size and total, plus a list of ChannelsDTO entries. Each entry combines a channel's
 * description fields with wish fields such as wish_id, topic_id, handle and flag in one flat
 * object, unlike WishListResp, which nests the channel. Both levels implement Serializable so a
 * response can pass through Java serialization, and every value is a String.
 */
package com.android.leanhub.api.user;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

import java.io.Serializable;
import java.util.List;

@KeepAnnotation
public final class WishSearchResp implements Serializable {
    /**
     * This is null when channels is absent from the JSON. The getter returns the list itself, so
     * callers that edit it change the response.
     */
    @JSONField(name = "channels")
    private List<ChannelsDTO> channels;
    @JSONField(name = "page")
    private String page;
    @JSONField(name = "page_size")
    private String pageSize;
    /**
     * total, page and page_size arrive as strings, so checking whether more pages remain needs
     * parsing first. Comparing the strings directly would rank "9" above "10".
     */
    @JSONField(name = "total")
    private String total;

    public final List<ChannelsDTO> getChannels() {
        return channels;
    }

    public final String getPage() {
        return page;
    }

    public final String getPageSize() {
        return pageSize;
    }

    public final String getTotal() {
        return total;
    }

    public final void setChannels(List<ChannelsDTO> channels) {
        this.channels = channels;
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

    /**
     * This flat entry must remain Serializable because it is held in the channels list. A
     * non-serializable element would make serializing the outer response throw
     * NotSerializableException.
     */
    @KeepAnnotation
    public static final class ChannelsDTO implements Serializable {

        @JSONField(name = "channel_id")
        private String channelId;
        @JSONField(name = "channel_kind")
        private String channelKind;
        /**
         * created_at stays the raw JSON string; no date parsing happens here.
         */
        @JSONField(name = "created_at")
        private String createdAt;
        @JSONField(name = "descriptions")
        private String descriptions;
        /**
         * flag is passed through unchecked, so any string or null the JSON carries is kept as is.
         */
        @JSONField(name = "flag")
        private String flag;
        @JSONField(name = "handle")
        private String handle;
        /**
         * htitle and title come from separate keys and are stored independently; neither is
         * derived from the other.
         */
        @JSONField(name = "htitle")
        private String htitle;
        @JSONField(name = "platform_icon_url")
        private String platformIconUrl;
        /**
         * The counts are strings, so text order differs from numeric order: "900" sorts after
         * "1000". Parse them before sorting or summing.
         */
        @JSONField(name = "subscriber_count")
        private String subscriberCount;
        @JSONField(name = "thumbnails")
        private String thumbnails;
        @JSONField(name = "title")
        private String title;
        @JSONField(name = "topic_id")
        private String topicId;
        @JSONField(name = "video_count")
        private String videoCount;
        @JSONField(name = "view_count")
        private String viewCount;
        /**
         * wish_id, topic_id and handle share key names with WishResultResp, so values read there
         * and here can be compared as strings.
         */
        @JSONField(name = "wish_id")
        private String wishId;

        public final String getChannelId() {
            return channelId;
        }

        public final String getChannelKind() {
            return channelKind;
        }

        public final String getCreatedAt() {
            return createdAt;
        }

        public final String getDescriptions() {
            return descriptions;
        }

        public final String getFlag() {
            return flag;
        }

        public final String getHandle() {
            return handle;
        }

        public final String getHtitle() {
            return htitle;
        }

        public final String getPlatformIconUrl() {
            return platformIconUrl;
        }

        public final String getSubscriberCount() {
            return subscriberCount;
        }

        public final String getThumbnails() {
            return thumbnails;
        }

        public final String getTitle() {
            return title;
        }

        public final String getTopicId() {
            return topicId;
        }

        public final String getVideoCount() {
            return videoCount;
        }

        public final String getViewCount() {
            return viewCount;
        }

        public final String getWishId() {
            return wishId;
        }

        public final void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public final void setChannelKind(String channelKind) {
            this.channelKind = channelKind;
        }

        public final void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public final void setDescriptions(String descriptions) {
            this.descriptions = descriptions;
        }

        public final void setFlag(String flag) {
            this.flag = flag;
        }

        public final void setHandle(String handle) {
            this.handle = handle;
        }

        public final void setHtitle(String htitle) {
            this.htitle = htitle;
        }

        public final void setPlatformIconUrl(String platformIconUrl) {
            this.platformIconUrl = platformIconUrl;
        }

        public final void setSubscriberCount(String subscriberCount) {
            this.subscriberCount = subscriberCount;
        }

        public final void setThumbnails(String thumbnails) {
            this.thumbnails = thumbnails;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public final void setVideoCount(String videoCount) {
            this.videoCount = videoCount;
        }

        public final void setViewCount(String viewCount) {
            this.viewCount = viewCount;
        }

        public final void setWishId(String wishId) {
            this.wishId = wishId;
        }
    }
}
