/*
 * Callback contract for receiving a NetException when a request fails.
 */
package com.ej.net.biz

interface ICatchListener {
    fun onError(e: NetException)
}
