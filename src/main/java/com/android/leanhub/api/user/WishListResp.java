/*
 * Describes one page of a wish list as fastjson reads it: page and page_size as strings, then a
 * list of WishesDTO entries. Each entry names its wish, topic and handle, and nests a ChannelBean
 * with a channel's title, counts and image fields. All three levels implement Serializable, so a
 * whole response can pass through Java serialization. Every value is kept as a String, whether or
 * not it looks numeric, so callers must parse before doing arithmetic.
 */
package com.android.leanhub.api.user;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

import java.io.Serializable;
import java.util.List;

@KeepAnnotation
public final class WishListResp implements Serializable {
    /**
     * page and page_size are strings. Code that compares or adds them must parse them first, and a
     * non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    @JSONField(name = "page")
    private String page;
    @JSONField(name = "page_size")
    private String pageSize;
    /**
     * This is null when the key wishes is absent, while an empty JSON array gives an empty list,
     * so callers must tell the two apart.
     */
    @JSONField(name = "wishes")
    private List<WishesDTO> wishes;

    public final String getPage() {
        return page;
    }

    public final String getPageSize() {
        return pageSize;
    }

    /**
     * Hands back the held list, not a copy, so edits through it change this response.
     */
    public final List<WishesDTO> getWishes() {
        return wishes;
    }

    public final void setPage(String page) {
        this.page = page;
    }

    public final void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public final void setWishes(List<WishesDTO> wishes) {
        this.wishes = wishes;
    }

    /**
     * This class must stay Serializable because it sits in the wishes list. A non-serializable
     * element would make serializing the outer response fail with NotSerializableException.
     */
    @KeepAnnotation
    public static final class WishesDTO implements Serializable {

        /**
         * The channel is a nested object rather than a flat id, so its details arrive with each
         * wish. It is null when the entry has no channel key.
         */
        @JSONField(name = "channel")
        private ChannelBean channel;
        /**
         * created_at is kept as the raw string from the JSON, with no parsing into a date type.
         */
        @JSONField(name = "created_at")
        private String createdAt;
        @JSONField(name = "handle")
        private String handle;
        @JSONField(name = "topic_id")
        private String topicId;
        @JSONField(name = "wish_id")
        private String wishId;

        public final ChannelBean getChannel() {
            return channel;
        }

        public final String getCreatedAt() {
            return createdAt;
        }

        public final String getHandle() {
            return handle;
        }

        public final String getTopicId() {
            return topicId;
        }

        public final String getWishId() {
            return wishId;
        }

        public final void setChannel(ChannelBean channel) {
            this.channel = channel;
        }

        public final void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public final void setHandle(String handle) {
            this.handle = handle;
        }

        public final void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public final void setWishId(String wishId) {
            this.wishId = wishId;
        }

        /**
         * This class is also Serializable, for the same reason as its enclosing WishesDTO: it is
         * reached through that object's channel field.
         */
        @KeepAnnotation
        public static final class ChannelBean implements Serializable {

            @JSONField(name = "channel_id")
            private String channelId;
            @JSONField(name = "channel_kind")
            private String channelKind;
            @JSONField(name = "descriptions")
            private String descriptions;
            @JSONField(name = "platform_icon_url")
            private String platformIconUrl;
            /**
             * subscriber_count, video_count and view_count are strings, so sorting them as text
             * puts 900 after 1000. Parse them to numbers before comparing or summing.
             */
            @JSONField(name = "subscriber_count")
            private String subscriberCount;
            @JSONField(name = "thumbnails")
            private String thumbnails;
            @JSONField(name = "title")
            private String title;
            @JSONField(name = "video_count")
            private String videoCount;
            @JSONField(name = "view_count")
            private String viewCount;

            public final String getChannelId() {
                return channelId;
            }

            public final String getChannelKind() {
                return channelKind;
            }

            public final String getDescriptions() {
                return descriptions;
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

            public final String getVideoCount() {
                return videoCount;
            }

            public final String getViewCount() {
                return viewCount;
            }

            public final void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public final void setChannelKind(String channelKind) {
                this.channelKind = channelKind;
            }

            public final void setDescriptions(String descriptions) {
                this.descriptions = descriptions;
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

            public final void setVideoCount(String videoCount) {
                this.videoCount = videoCount;
            }

            public final void setViewCount(String viewCount) {
                this.viewCount = viewCount;
            }
        }
    }
}
