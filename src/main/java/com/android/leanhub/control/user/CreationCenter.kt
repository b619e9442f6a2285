/*
 * Opens the creator web page through the in-app web route for the signed-in user. When the user
 * detail carries extra arguments, they are appended to the URL with a millisecond timestamp, the
 * URL-encoded session key and a signature over those three values.
 */
package com.android.leanhub.control.user

import android.content.Context
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.biz.R
import com.android.leanhub.data.DataCache
import com.ej.common.router.Router
import com.ej.net.converte.TransportConverter
import com.ej.net.converte.TransportConverter.TransportType
import java.net.URLEncoder

internal class CreationCenter : BaseExecutor() {
    fun goto(context: Context) {
        val cache = DataCache.INSTANCE

        val webMeUrl = cache.userDetail?.webMeUrl
        // Without a URL nothing is routed.
        if (webMeUrl.isNullOrEmpty()) return

        //go my me
        var venueParams = cache.userDetail?.webMeUrl
        if (null != cache.userDetail?.webMeArgs) {
            val args = cache.userDetail?.webMeArgs
            val urlKey = StringBuilder().apply {
                append("session_key=")
                append(URLEncoder.encode(cache.aesSession))
            }
            val timestamp = StringBuffer().apply {
                append("timestamp=")
                append(System.currentTimeMillis().toString())
            }
            //sign "args|session_key|timestamp" with AES, then Base64
            val key = TransportConverter.merge(TransportType.Base64, TransportType.AES)
            val sign = TransportConverter.encode("$args|$urlKey|$timestamp", key)
            val args1 = StringBuffer().apply {
                append("&sign=")
                // The signature is Base64 text, which can contain '+', '/' and '=', so it is
                // URL-encoded before it goes into the query.
                append(URLEncoder.encode(sign))
            }
            // The query order is args, timestamp, session key, sign, which differs from the
            // args|session_key|timestamp order that was signed.
            venueParams += "?$args&$timestamp&$urlKey&$args1"
        }
        Router("/page/web")
            .addParams("url", venueParams)
            .addParams("name", context.getString(R.string.str_creator))
            .navigation()
    }
}
