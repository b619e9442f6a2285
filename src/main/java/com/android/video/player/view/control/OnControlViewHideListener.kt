/*
 * Callback interface notified when the control view becomes hidden.
 */
package com.android.video.player.view.control

interface OnControlViewHideListener {
    /** 当控制设置隐藏时触发 */
    fun onControlViewHide()
}
