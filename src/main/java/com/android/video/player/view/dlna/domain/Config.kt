package com.android.video.player.view.dlna.domain

/** The play URL of the chosen track, handed to a cast receiver. */
object Config {
    @JvmField var DLNA_URL: String? = null
}
