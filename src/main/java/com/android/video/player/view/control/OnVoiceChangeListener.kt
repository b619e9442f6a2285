/*
 * Callback invoked when the voice setting is switched.
 */
package com.android.video.player.view.control

interface OnVoiceChangeListener {
    fun onSwitch()
}
