/*
 * Restores the login state. If DataCache reports a login, it reloads the stored user info and
 * fetches the profile. If there is no token, it only fetches the profile. Otherwise it PUTs a
 * token refresh: on success it saves the new token and fetches the profile, and on error it clears
 * every per-user cache. Each path sets the monitor user id from DataCache.
 */
package com.android.leanhub.control.login

import com.android.leanhub.api.user.RefreshResp
import com.android.leanhub.data.DataCache
import com.android.leanhub.monitor.UMMonitor
import com.android.leanhub.rpc.RequestBean
import com.ej.net.biz.ICatchListener
import com.ej.net.biz.NetException

class RefreshLogin : LoginExecutor() {
    fun login() {
        DataCache.INSTANCE.run {
            if (isLogin()) {
                readUseInfo()
                userDetail {}
                UMMonitor.userId = DataCache.INSTANCE.userId
                return
            }
            // This point is reached only when DataCache reports no login.
            if (userToken.isNullOrEmpty()) {
                userDetail {}
                UMMonitor.userId = DataCache.INSTANCE.userId
                return
            }
        }
        val bean = RequestBean<RefreshResp>().apply {
            apiName = "/user/api/v1/auth/refresh"
            method = RequestBean.RequestMethod.PUT
            clsResponse = RefreshResp::class.java
        }
        requestCatching(bean, object : ICatchListener {
            override fun onError(e: NetException) {
                LogOutExecutor().clearDataCache()
            }
        },
            callback = { _, result ->
                DataCache.INSTANCE.saveToken(result?.access_token, result?.expires_in ?: 0)
                userDetail {}
            })
        // The user id is read right after the refresh request is issued, not taken from the
        // refresh result.
        UMMonitor.userId = DataCache.INSTANCE.userId
    }
}
