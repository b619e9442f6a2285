/*
 * Adapter item bean for a video action row, tagged with the video-action item type. isLand picks
 * the default icon and color: circle_black with common_white when true, circle with color444553
 * otherwise. Both stay writable after construction.
 */
package com.android.leanhub.data

import com.android.leanhub.biz.R
import com.eg.common.ui.adapter.ItemBean

class VideoActionBean(itemId: String, isLand: Boolean) : ItemBean(itemId) {
    var actionIcon = if (isLand) R.drawable.circle_black else R.drawable.circle
    var actionName: String? = null
    var actionDetail: String? = null
    var actionIcon2: Int = 0
    var actionSkip: String? = null
    var actionCancel: String? = null
    var actionColor: Int = if (isLand) R.color.common_white else R.color.color444553
    var isSelected: Boolean = false

    init {
        addItemType(AdapterItemType.VideoAction.typeCode)
    }
}
