/*
 * Describes one RPC call: API name, response class, input, transport encoding, host, content types
 * and method. Strings and string builders are sent as text, and other input is sent as JSON.
 */
package com.android.leanhub.rpc

import com.ej.common.ORMapping
import com.ej.net.converte.TransportConverter

class RequestBean<T> {
    lateinit var apiName: String
    lateinit var clsResponse: Class<T>
    var inputData: Any? = null

    private var mData: String? = null
    private var mKey: String? = null

    /**
     * The string is rebuilt on every call while inputData is set; once it is null again, the last
     * string built is still returned.
     */
    fun getRequestDataString(): String? {
        if (inputData != null) {
            mData = when (inputData) {
                is String, is StringBuffer, is StringBuilder -> inputData.toString()
                else -> ORMapping.convertToJson(inputData!!, false)
            }
        }
        return mData
    }

    var transferType = TransportConverter.merge(
        TransportConverter.TransportType.Base64,
        TransportConverter.TransportType.AES
    )
    /**
     * The key is cached on the first call. It is apiName plus the data's hashCode (API "list" with
     * hash 42 gives "list42"), or just apiName when there is no data.
     */
    internal fun getRequestKey(): String {
        if (mKey == null) {
            mKey = getRequestDataString()?.let {
                apiName + it.hashCode()
            }
        }
        if (mKey == null) {
            mKey = apiName
        }
        return mKey!!
    }

    var host = System.getProperty("leanhub.server.url") ?: "http://203.0.113.10:9080"
    var gwContentType = TypeJson
    var contentType = TypeFormUrlEncoder
    var method = RequestMethod.POST
    internal var minRequestTimeSpan = 1000

    enum class RequestMethod(val methodName: String) {
        GET("get"), POST("post"), PUT("put"), HEAD("head"), DELETE("delete"), PATCH("patch")
    }

    companion object {
        const val TypeJson = "application/json"
        const val TypeFormUrlEncoder = "application/x-www-form-urlencoded"
        const val TypeStream = "application/octet-stream"
    }
}
