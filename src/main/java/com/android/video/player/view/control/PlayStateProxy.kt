/*
 * Supplies the current PlayState and the source and Adv MediaInfo, each nullable, plus an
 * isHeightTrack flag.
 */
package com.android.video.player.view.control

import com.aliyun.player.nativeclass.MediaInfo

interface PlayStateProxy {
    fun getPlayState(): PlayState?

    fun getSourceMediaInfo(): MediaInfo?
    fun getAdvMediaInfo(): MediaInfo?

    fun isHeightTrack(): Boolean
}
