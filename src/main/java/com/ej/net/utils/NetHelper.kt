/*
 * Reports whether the active network is connected and is of one given type.
 */
package com.ej.net.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * 网络状态
 */
object NetHelper {
    fun isWifiConnected(context: Context): Boolean = isConnected(context, ConnectivityManager.TYPE_WIFI)

    fun isMobileConnected(context: Context): Boolean = isConnected(context, ConnectivityManager.TYPE_MOBILE)

    @Suppress("DEPRECATION")
    private fun isConnected(context: Context, type: Int): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only the active network counts, so with no active network both checks give false, and at
        // most one type is true at a time.
        val info = cm.activeNetworkInfo ?: return false
        return info.isConnected && info.type == type
    }
}
