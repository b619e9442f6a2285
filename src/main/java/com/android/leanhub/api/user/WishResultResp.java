/*
 * Holds the three identifiers handle, topic_id and wish_id that fastjson reads for a single wish,
 * all as strings. These use the same key names as WishListResp.WishesDTO and
 * WishSearchResp.ChannelsDTO, and any absent key leaves null.
 */
package com.android.leanhub.api.user;

import com.alibaba.fastjson.annotation.JSONField;

import annotation.KeepAnnotation;

@KeepAnnotation
public final class WishResultResp {

    @JSONField(name = "handle")
    private String handle;
    @JSONField(name = "topic_id")
    private String topicId;
    @JSONField(name = "wish_id")
    private String wishId;

    public final String getHandle() {
        return handle;
    }

    public final String getTopicId() {
        return topicId;
    }

    public final String getWishId() {
        return wishId;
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
}
