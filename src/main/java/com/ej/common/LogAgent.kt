/*
 * Debug-only logging wrapper over android.util.Log, gated by BuildConfig.DEBUG, which is read once
 * into isDebug, so release builds emit nothing. The d, i and message-only e methods drop null or
 * empty text and pass the rest through cut, which logs long text as consecutive pieces under the
 * same tag. The throwable overloads bypass cut.
 */
package com.ej.common

import android.util.Log

/**
 * 日志输出类
 */
object LogAgent {
    private val isDebug = BuildConfig.DEBUG

    /**
     * DEBUG
     */
    fun d(name: String?, message: String?) {
        if (isDebug) {
            if (!message.isNullOrEmpty()) {
                cut(message) { log ->
                    Log.d(name, log)
                }
            }
        }
    }

    /**
     * INFO
     */
    fun i(name: String?, message: String?) {
        if (isDebug) {
            if (!message.isNullOrEmpty()) {
                cut(message) { log ->
                    Log.i(name, log)
                }
            }
        }
    }

    /**
     * ERROR
     */
    fun e(name: String?, message: String?) {
        if (isDebug) {
            if (!message.isNullOrEmpty()) {
                cut(message) { log ->
                    Log.e(name, log)
                }
            }
        }
    }

    /**
     * ERROR
     */
    fun e(name: String?, e: Throwable?) {
        // Nothing is logged when the throwable is null, even in debug builds.
        if (isDebug && e != null) {
            Log.e(name, e.message, e)
        }
    }

    /**
     * ERROR
     */
    fun e(name: String?, e: Throwable?, message: String?) {
        // A null or empty message suppresses all output even when a throwable is given; otherwise
        // the message is written once alone and once with the throwable's stack trace.
        if (isDebug) {
            if (!message.isNullOrEmpty()) {
                Log.e(name, message)
                Log.e(name, message, e)
            }
        }
    }

    // Long messages are split into chunks of at most 3000 characters
    private fun cut(message: String?, callback: (String) -> Unit) {
        message?.run {
            if (message.length > 3000) {
                val step = 3000
                var i = 0
                // Example: 7000 characters give substrings 0–3000, 3000–6000 and 6000–7000, the
                // last end clamped to the length.
                while (i < message.length) {
                    val last: Int =
                        if (i + step < message.length) i + step else message.length
                    val log: String = message.substring(i, last)
                    i += step
                    callback(log)
                }
            } else {
                callback(message)
            }
        }
    }
}
