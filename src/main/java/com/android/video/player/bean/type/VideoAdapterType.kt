/*
 * Maps each adapter item kind to the integer view type code it registers.
 */
package com.android.video.player.bean.type

enum class VideoAdapterType(val typeCode: Int) {
    Speed(0x0004b0),
    Track(0x0004b1),
    Action(0x0004b3),
    SubTitle(0x0004b4),
}
