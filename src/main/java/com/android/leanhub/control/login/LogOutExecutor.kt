/*
 * Logs the user out by sending a DELETE logout request after switching the monitor's user id to
 * the virtual uid. The request's callback wipes the per-user caches, fetches the profile again
 * and, once that fetch succeeds, sends a local broadcast. clearDataCache can also be called on its
 * own, as RefreshLogin does when a token refresh fails.
 */
package com.android.leanhub.control.login

import android.content.Context
import android.content.Intent

import com.android.leanhub.api.common.SimpleResp
import com.android.leanhub.control.follow.MineFollowCache
import com.android.leanhub.control.history.HistoryVideoCache
import com.android.leanhub.control.message.ActivityMessageCache
import com.android.leanhub.data.DataCache
import com.android.leanhub.monitor.UMMonitor
import com.android.leanhub.rpc.RequestBean
import com.ej.common.broadcast.BroadCastUtils

class LogOutExecutor : LoginExecutor() {
    fun logOut(context: Context) {
        clearUserCache(context)
    }

    private fun clearUserCache(context: Context) {
        UMMonitor.userId = DataCache.INSTANCE.virtualUid
        val bean = RequestBean<SimpleResp>().apply {
            apiName = "/user/api/v1/auth/logout"
            method = RequestBean.RequestMethod.DELETE
            clsResponse = SimpleResp::class.java
        }
        val broadCast = Intent("action_login_success")
        // The callback ignores both of its arguments, so whenever it runs the caches are cleared,
        // whatever the response holds.
        requestCatching(bean, callback = { _, _ ->
            clearDataCache()
            userDetail {
                // This runs only if userDetail gets a non-null profile, so a failed profile fetch
                // means no broadcast.
                BroadCastUtils.sendLocal(context, broadCast, 500)
            }
        })
    }

    internal fun clearDataCache() {
        DataCache.INSTANCE.logout()
        ActivityMessageCache.INSTANCE.clearData()
        MineFollowCache.INSTANCE.clearData()
        MyVideoCache.INSTANCE.clearData()
        HistoryVideoCache.INSTANCE.clearData()
    }
}
