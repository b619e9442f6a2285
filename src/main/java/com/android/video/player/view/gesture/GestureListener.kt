/*
 * Callbacks for touch gestures: taps carry an area code, a long press reports its pressed state,
 * and drags report start and current coordinates, horizontally or vertically per screen side.
 */
package com.android.video.player.view.gesture

interface GestureListener {

    fun onSingleTap(areaCode: Int)

    fun onDoubleTap(areaCode: Int)

    fun onLongPress(isPressed: Boolean)

    fun onHorizontalDistance(downX: Float , nowX: Float)

    fun onLeftVerticalDistance(downY: Float , nowY: Float)

    fun onRightVerticalDistance(downY: Float , nowY: Float)

    fun onGestureEnd()

    // Bit flags for the screen area, combined into areaCode
    companion object{
        // Each value is a distinct bit, so Right combined with Top is 2 or 4, giving 6.
        const val Left = 1
        const val Right = 1 shl 1
        const val Top = 1 shl 2
        const val Bottom = 1 shl 3
    }

}
