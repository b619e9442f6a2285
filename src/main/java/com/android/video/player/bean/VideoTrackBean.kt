/*
 * Track list item registered under the Track adapter type, carrying selection state, index and
 * labels.
 */
package com.android.video.player.bean

import com.android.video.player.bean.type.VideoAdapterType
import com.eg.common.ui.adapter.ItemBean

class VideoTrackBean(itemId: String) : ItemBean(itemId) {
    init {
        addItemType(VideoAdapterType.Track.typeCode)
    }

    var isSelected = false
    /**
     * Starts at -1 until a track index is assigned.
     */
    var trackIndex = -1
    var trackText: String? = null
    var vodDefinition: String? = null
}
