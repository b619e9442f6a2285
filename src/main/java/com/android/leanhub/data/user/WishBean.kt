package com.android.leanhub.data.user

import com.android.leanhub.api.user.WishListResp
import com.android.leanhub.api.user.WishSearchResp
import com.eg.common.ui.adapter.ItemBean

/**
 * A channel of the wish pool or of a wish search, keyed by its channel id. Counts stay the text the
 * server sent.
 */
class WishBean(itemId: String) : ItemBean(itemId) {

    var title: String? = null
        internal set
    var desc: String? = null
        internal set
    var icon: String? = null
        internal set
    var videoCount: String? = null
        internal set
    var viewCount: String? = null
        internal set
    var subscriberCount: String? = null
        internal set

    /**
     * True for every channel of the pool, and for a found channel the caller has wished for.
     */
    var wished: Boolean = false
        internal set

    companion object {
        /**
         * A wish without a channel or a channel id gives no bean.
         */
        fun parse(w: WishListResp.WishesDTO?): WishBean? {
            val c = w?.channel ?: return null
            return WishBean(c.channelId ?: return null).apply {
                title = c.title
                desc = c.descriptions
                icon = c.platformIconUrl
                videoCount = c.videoCount
                viewCount = c.viewCount
                subscriberCount = c.subscriberCount
                wished = true
            }
        }

        /**
         * flag "1" marks a channel the caller has already wished for.
         */
        fun parse(c: WishSearchResp.ChannelsDTO?): WishBean? {
            if (c?.channelId == null) return null
            return WishBean(c.channelId).apply {
                title = c.title
                desc = c.descriptions
                icon = c.platformIconUrl
                videoCount = c.videoCount
                viewCount = c.viewCount
                subscriberCount = c.subscriberCount
                wished = c.flag == "1"
            }
        }
    }
}
