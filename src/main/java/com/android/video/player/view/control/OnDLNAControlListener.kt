/*
 * Callbacks for exiting DLNA control and for requesting a quality change.
 */
package com.android.video.player.view.control

interface OnDLNAControlListener  {
    fun onExit()
    fun onChangeQuality()
}
