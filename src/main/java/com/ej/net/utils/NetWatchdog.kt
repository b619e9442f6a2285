/*
 * Registers a connectivity broadcast receiver and compares each broadcast's Wi-Fi and mobile state
 * with the state it last saw, which startWatch seeds. A switch or a disconnect goes to
 * NetChangeListener, and the connected state goes to NetConnectedListener. Either listener can be
 * replaced at any time, and a null one is skipped.
 */
package com.ej.net.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

/**
 * 网络变化监听: 监听连接变化, 告知 wifi 与移动网络的切换, 断开与重新连上。
 */
class NetWatchdog {
    interface NetChangeListener {
        fun onWifiTo4G()
        fun on4GToWifi()
        fun onNetDisconnected()
    }

    interface NetConnectedListener {
        fun onReNetConnected(isReconnect: Boolean)
        fun onNetUnConnected()
    }

    private var netChangeListener: NetChangeListener? = null
    private var netConnectedListener: NetConnectedListener? = null
    private var wasWifi = false
    private var wasMobile = false
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val wifi = NetHelper.isWifiConnected(context)
            val mobile = NetHelper.isMobileConnected(context)
            val wasConnected = wasWifi || wasMobile
            // The first matching branch wins: Wi-Fi before and mobile now gives onWifiTo4G; the
            // reverse gives on4GToWifi; neither now gives onNetDisconnected.
            when {
                wasWifi && mobile -> netChangeListener?.onWifiTo4G()
                wasMobile && wifi -> netChangeListener?.on4GToWifi()
                !wifi && !mobile -> netChangeListener?.onNetDisconnected()
            }
            if (wifi || mobile) {
                // The flag is true only when the last state had no connection, for example after a
                // disconnect; a broadcast with no change reports false.
                netConnectedListener?.onReNetConnected(!wasConnected)
            } else {
                netConnectedListener?.onNetUnConnected()
            }
            wasWifi = wifi
            wasMobile = mobile
        }
    }

    fun setNetChangeListener(listener: NetChangeListener?) {
        netChangeListener = listener
    }

    fun setNetConnectedListener(listener: NetConnectedListener?) {
        netConnectedListener = listener
    }

    fun startWatch(context: Context) {
        // The registered flag makes repeated starts or stops do nothing; stopWatch needs the same
        // context that startWatch used.
        if (registered) return
        wasWifi = NetHelper.isWifiConnected(context)
        wasMobile = NetHelper.isMobileConnected(context)
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        registered = true
    }

    fun stopWatch(context: Context) {
        if (!registered) return
        context.unregisterReceiver(receiver)
        registered = false
    }
}
