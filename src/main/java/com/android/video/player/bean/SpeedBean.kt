package com.android.video.player.bean

import com.android.video.config.SpeedValue
import com.android.video.player.bean.type.VideoAdapterType
import com.eg.common.ui.adapter.ItemBean

/**
 * One entry of the playback speed menu (SpeedValue.allSpeed).
 */
class SpeedBean(itemId: String) : ItemBean(itemId) {
    init {
        addItemType(VideoAdapterType.Speed.typeCode)
    }

    var speedValue: SpeedValue? = null

    /** The menu text, e.g. "1.25X". */
    val speedText: String?
        get() = speedValue?.let { "${it.speedTime}X" }
}
