/*
 * Subtitle list item registered under the SubTitle adapter type, holding remote and local subtitle
 * sources.
 */
package com.android.video.player.bean

import com.android.video.player.bean.type.VideoAdapterType
import com.eg.common.ui.adapter.ItemBean

class VideoSubTitleBean(itemId: String) : ItemBean(itemId) {
    init {
        addItemType(VideoAdapterType.SubTitle.typeCode)
    }

    var titleUrl: String? = null
    var localUrl: String? = null
    /**
     * Prefers localUrl, falls back to titleUrl, and is null only when both are unset.
     */
    internal val url: String? get() = localUrl ?: titleUrl
    var titleLanguage: String? = null
    var isSelected = false
        internal set
}
