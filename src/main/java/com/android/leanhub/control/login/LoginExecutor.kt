/*
 * Base executor for the login classes. userDetail GETs the current user's profile; only on a
 * non-null result does it clear the history cache, store the profile, request the privacy
 * settings, set the monitor user id and then run the caller's callback.
 */
package com.android.leanhub.control.login

import com.android.leanhub.api.common.UserDetail
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.control.history.HistoryVideoCache
import com.android.leanhub.control.user.UserSettingExecutor
import com.android.leanhub.data.DataCache
import com.android.leanhub.monitor.UMMonitor
import com.android.leanhub.rpc.RequestBean

open class LoginExecutor : BaseExecutor() {
    companion object {
        const val TAG = "LoginExecutor"
    }

    fun userDetail(callback: () -> Unit) {
        val detailReq = RequestBean<UserDetail>().apply {
            apiName = "/user/api/v1/me"
            method = RequestBean.RequestMethod.GET
            clsResponse = UserDetail::class.java
        }
        requestCatching(detailReq,
            callback = { _, result ->
                if (result != null) {
                    // The history cache is cleared before the new profile is saved, so history
                    // from the previous user is not kept.
                    HistoryVideoCache.INSTANCE.clearData()
                    DataCache.INSTANCE.saveUserInfo(result)
                    UserSettingExecutor().getPrivacy(null) {}
                    UMMonitor.userId = result.uid
                    // The caller's callback is reached only here, so a null result never calls it.
                    callback()
                }
            })
    }
}
