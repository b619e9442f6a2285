package com.android.video.player.view.function

/** Corner the watermark is placed in. */
enum class WaterMarkRegion { LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM }
