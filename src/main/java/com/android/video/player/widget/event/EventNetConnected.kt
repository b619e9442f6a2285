/*
 * Forwards NetWatchdog connection callbacks to the optional delegate in netConnectedListener;
 * while no delegate is set, both callbacks do nothing.
 */
package com.android.video.player.widget.event

import com.ej.net.utils.NetWatchdog

class EventNetConnected : NetWatchdog.NetConnectedListener {
    var netConnectedListener: NetWatchdog.NetConnectedListener? = null

    override fun onReNetConnected(isReconnect: Boolean) {
        netConnectedListener?.onReNetConnected(isReconnect)
    }

    override fun onNetUnConnected() {
        netConnectedListener?.onNetUnConnected()
    }
}
