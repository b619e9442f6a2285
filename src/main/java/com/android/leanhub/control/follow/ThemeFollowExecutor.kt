/*
 * Switches the user's follow on a theme: a user who is not logged in is sent to the login page,
 * and otherwise a setlike request goes out with type 0 to unfollow or 1 to follow, based on the
 * cached bean. The response then flips that bean's follow state and passes the bean to the
 * callback.
 */
package com.android.leanhub.control.follow

import com.android.leanhub.api.user.FollowResult
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.control.theme.ThemeCache
import com.android.leanhub.data.DataCache
import com.android.leanhub.data.video.ThemeBean
import com.android.leanhub.rpc.RequestBean
import com.ej.common.router.Router
import com.ej.net.biz.ICatchListener
import com.ej.net.biz.IRequestListener

class ThemeFollowExecutor : BaseExecutor() {

    fun follow(id: String?, listener: IRequestListener?, callback: (ThemeBean) -> Unit) {
        // Without a login no request is made and the callback is not called.
        if (!DataCache.INSTANCE.isLogin()) {
            Router("/page/auth_login").navigation()
            return
        }
        // An id that is not in ThemeCache produces no request and no callback.
        val bean = ThemeCache.commonCache.getItemBean(id)
        if (bean != null) {
            val input = RequestBean<FollowResult>()
            val builder = StringBuilder()
            val type = if (bean.isFollowed) "0" else "1"
            addParams(builder, "type", type)
            addParams(builder, "topic_id", id)
            input.inputData = builder
            input.apiName = "/video/api/v1/video/topic/setlike"
            input.clsResponse = FollowResult::class.java
            requestCatching(input, listener as ICatchListener?) { _, _: FollowResult? ->
                bean.followState = if (bean.isFollowed) "0" else "1"
                bean.openRefresh()
                callback(bean)
            }
        }
    }
}
