/*
 * Lazily builds one AliDecoder from the top activity's application context and returns that same
 * one until destroy disposes of it, after which getDecoder builds a new one.
 */
package com.android.video.player.widget.decoder

import com.ej.common.cache.AppContext

class VideoDecoderManager {

    private var mDecoder : AliDecoder? = null

    fun getDecoder(): AliDecoder {
        if (mDecoder == null) {
            mDecoder = AliDecoder(AppContext.INSTANCE.topActivity!!.applicationContext)
        }
        return mDecoder!!
    }

    fun destroy() {
        mDecoder?.dispose()
        mDecoder = null
    }

    companion object {
        val INSTANCE = VideoDecoderManager()
    }
}
