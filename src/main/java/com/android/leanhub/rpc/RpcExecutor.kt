/*
 * Sends RPC calls described by RequestBean through one HttpDataClient and turns replies into
 * LeanHubResponse objects. A template request with device details is built once. Each call clones
 * it, fills in the token, trace id, session key and encoded payload, and posts it as JSON. The
 * reply's code then picks a typed exception, or its data field is decoded.
 */
package com.android.leanhub.rpc

import com.android.leanhub.api.ClientInfo
import com.android.leanhub.api.LeanHubRequest
import com.android.leanhub.api.LeanHubResponse
import com.android.leanhub.api.OtherInfo
import com.android.leanhub.api.UserInfo
import com.android.leanhub.data.DataCache
import com.ej.common.LogAgent
import com.ej.common.ORMapping
import com.ej.common.cache.AppContext
import com.ej.common.screen.ScreenUtils
import com.ej.common.utils.PhoneUtils
import com.ej.net.biz.NetException
import com.ej.net.converte.TransportConverter
import com.ej.net.http.DataRequest
import com.ej.net.http.DataResponse
import com.ej.net.http.HttpDataClient
import com.ej.net.utils.EncryptionKeyCache
import java.io.IOException

/**
 * rpc 执行
 */
object RpcExecutor {
    const val TAG = "rpc-executor"
    private val originalReq: LeanHubRequest
    private val httpDataClient: HttpDataClient

    /**
     * This runs on first use of the object and needs a top activity, because the device id and
     * screen size are read from it. A key is saved only when none is cached yet.
     */
    init {
        if (EncryptionKeyCache.getKeyEncryption() == null) {
            EncryptionKeyCache.saveKeyEncryption("YOUR_AES_KEY_16B")
        }
        httpDataClient = HttpDataClient()
        originalReq = LeanHubRequest().apply {
            val deviceInfo = ClientInfo.DeviceInfo().apply {
                setDeviceToken(PhoneUtils.deviceId(AppContext.INSTANCE.topActivity!!))
                clientVersion = AppContext.INSTANCE.getVersionName()
                deviceBrand = PhoneUtils.getDeviceBrand()
                deviceName = PhoneUtils.getSystemModel()
                systemVersion = PhoneUtils.getSystemVersion()
                systemLanguage = PhoneUtils.getSystemLanguage()
                deviceWidth = ScreenUtils.getScreen(AppContext.INSTANCE.topActivity!!).toString()
                systemLanguageList = mutableListOf()
            }
            setClientInfo(ClientInfo().apply { setDeviceInfo(deviceInfo) })
            userInfo = UserInfo()
            otherInfo = OtherInfo()
        }
    }

    /**
     * Returns null when the reply maps to no response. Any code other than 200 throws: 300000,
     * 900006 and 900010 map to the Secret, Token and Login exceptions, and any other code maps to
     * NetException.
     */
    @Throws(IOException::class)
    internal fun <T> doRpc(bean: RequestBean<T>): LeanHubResponse? {
        val lhReq = leanHubRequest(bean)
        ORMapping.print("api:${bean.apiName},host:${bean.host}")
        LogAgent.d(TAG, "rpc traceId:${lhReq.otherInfo.traceId}")
        val resp = doRequest(lhReq, bean.host, bean.apiName, bean.gwContentType)
        ORMapping.print("code:${resp?.code}, message:${resp?.msg}")
        if (resp == null) return null
        if (resp.code != 200) {
            when (resp.code) {
                SecretException.Code -> throw SecretException(resp.msg)
                TokenException.Code -> throw TokenException(resp.msg)
                LoginException.Code -> throw LoginException(resp.msg)
                else -> throw NetException(resp.code, resp.msg)
            }
        }
        // Data is decoded with the type the server reports, not the bean's transferType.
        resp.data = TransportConverter.decode(resp.data, resp.dataType)
        return resp
    }

    private fun <T> leanHubRequest(bean: RequestBean<T>): LeanHubRequest {
        val lhReq = originalReq.clone()
        // The header value is "bearer <token>", or null when no user token is cached.
        lhReq.userInfo.authorization = DataCache.INSTANCE.userToken?.let { "bearer $it" }
        // The trace id is the current time in milliseconds, so two calls made in the same
        // millisecond share it.
        lhReq.otherInfo.traceId = System.currentTimeMillis().toString()
        lhReq.otherInfo.sessionkey = DataCache.INSTANCE.aesSession
        lhReq.otherInfo.transferType = bean.transferType
        lhReq.method = bean.method.methodName
        lhReq.contentType = bean.contentType
        // The payload is encoded with the bean's transfer type (Base64 merged with AES by
        // default); without data, reqData is left as cloned.
        bean.getRequestDataString()?.let {
            lhReq.reqData = TransportConverter.encode(it, bean.transferType)
        }
        return lhReq
    }

    private fun doRequest(
        lhReq: LeanHubRequest,
        host: String,
        apiName: String,
        contentType: String,
    ): LeanHubResponse? {
        // A NetException passes through unchanged; any other exception, such as a JSON or I/O
        // error, is rethrown as NetException with OtherError and its message.
        try {
            val req = DataRequest().apply {
                setHost(host, false)
                setApiName(apiName)
                // The whole envelope is posted as JSON under the bean's gwContentType; the bean's
                // contentType travels inside the envelope.
                setPostData(ORMapping.convertToJson(lhReq, true))
                setContentType(contentType)
            }
            val resp: DataResponse = httpDataClient.post(req)
            return if (resp.isSuccess) {
                ORMapping.convertToObject(resp.responseData, LeanHubResponse::class.java, false)
            } else {
                throw NetException(resp.code, resp.message)
            }
        } catch (ne: NetException) {
            throw ne
        } catch (e: Exception) {
            throw NetException(NetException.ResultType.OtherError, e.message)
        }
    }
}
