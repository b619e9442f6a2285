package com.android.video.player.view.more

import android.content.Context
import android.view.View
import android.widget.TextView
import com.android.video.R
import com.android.video.player.view.dlna.callback.DLNAOptionListener
import com.android.video.player.view.dlna.domain.Config
import org.fourthline.cling.support.model.TransportInfo

/**
 * Casting to a DLNA receiver. This build has no DLNA stack (see the README), so no receiver is
 * ever found: a play request reports failure and the position and transport reports never come.
 */
class ScreenCostingView(context: Context) : TextView(context) {

    fun interface OnGetPositionInfoListener {
        fun onGetPositionInfo(currentPosition: Long, duration: Long)
    }

    fun interface OnGetTransportInfoListener {
        fun onGetTransportInfo(transportInfo: TransportInfo?)
    }

    private var mOptionListener: DLNAOptionListener? = null
    private var mPositionListener: OnGetPositionInfoListener? = null
    private var mTransportListener: OnGetTransportInfoListener? = null

    init {
        setText(R.string.player_not_check_any_browser)
    }

    fun setOnOutDLNAPlayerList(l: DLNAOptionListener?) {
        mOptionListener = l
    }

    fun setOnGetPositionInfoListener(l: OnGetPositionInfoListener?) {
        mPositionListener = l
    }

    fun setOnGetTransportInfoListener(l: OnGetTransportInfoListener?) {
        mTransportListener = l
    }

    /** Asks for playback of Config.DLNA_URL from the given position on a receiver. */
    fun play(position: Int) {
        mOptionListener?.play()
        visibility = View.VISIBLE
        mOptionListener?.playFailed()
    }

    fun startScheduledTask() {}

    fun stopScheduledTask() {}

    fun pause() {}

    fun seek(position: Int) {}

    fun setVolume(volume: Int) {}

    fun setVolume(volume: Float) {}

    fun exit() {
        visibility = View.GONE
    }

    fun destroy() {
        exit()
    }
}
