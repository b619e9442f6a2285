/*
 * Sends like and dislike toggles for a video id and mirrors the result on the shared cached item
 * from VideoCacheManager. Both methods route to the login page when the user is not logged in, and
 * then skip both the request and the callback.
 */
package com.android.leanhub.control.like

import com.android.leanhub.api.video.LikeResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.data.DataCache
import com.android.leanhub.rpc.RequestBean
import com.ej.common.router.Router

class LikeVideoExecutor : BaseExecutor() {

    fun like(vid: String?, callback: (()->Unit)) {
        if (vid.isNullOrEmpty()) {
            return
        }
        // 未登录跳转登录页面
        if (!DataCache.INSTANCE.isLogin()) {
            Router("/page/auth_login").navigation()
            return
        }
        val bean = RequestBean<LikeResp>()
        val params = StringBuffer()
        addParams(params, "vid", vid)
        bean.inputData = params
        bean.apiName = "/video/api/v1/video/like"
        bean.clsResponse = LikeResp::class.java

        // On response, likeState flips between "0" and "1" based on isLike, the like count comes
        // from the response (0 if absent), and the item is asked to refresh.
        requestCatching(bean) { _ , resp ->
            val cache = VideoCacheManager.INSTANCE.getItemBean(vid)
            if (cache != null) {
                cache.likeState = if (cache.isLike) "0" else "1"
                cache.iLike = resp?.like ?: 0
                cache.openRefresh()
            }
        }

        // Called after requestCatching returns, not from its completion block as disLike does.
        callback()
    }

    fun disLike(vid: String, callback: (()->Unit)) {
        // 未登录跳转登录页面
        if (!DataCache.INSTANCE.isLogin()) {
            Router("/page/auth_login").navigation()
            return
        }
        val bean = RequestBean<LikeResp>()
        val params = StringBuffer()
        addParams(params, "vid", vid)
        bean.inputData = params
        bean.apiName = "/video/api/v1/video/dislike"
        bean.clsResponse = LikeResp::class.java

        requestCatching(bean) { _, _ ->
            val cache = VideoCacheManager.INSTANCE.getItemBean(vid)
            if (cache != null) {
                // Flips "1" to "0"; any other value, including null, becomes "1".
                cache.disLikeState = if (cache.disLikeState == "1") "0" else "1"
            }
            callback()
        }
    }
}
