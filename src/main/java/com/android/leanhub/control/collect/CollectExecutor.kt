/*
 * Toggles a video's favorite state, looking the video up in VideoCacheManager by id. A collected
 * video goes through CollectDeleter and has its collectState set to "0". Any other video goes
 * through collectAdd, which posts vid, favorite_id and a fixed "collect" action, then marks the
 * cached item "1". In both paths the callback runs afterwards so the caller can refresh.
 */
package com.android.leanhub.control.collect

import com.android.leanhub.api.common.SimpleResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.data.DataCache
import com.android.leanhub.rpc.RequestBean
import com.ej.common.router.Router

class CollectExecutor : BaseExecutor() {
    fun collect(vid: String?, favoriteId: String?, callback: () -> Unit) {
        val video = VideoCacheManager.INSTANCE.getItemBean(vid)
        // When the video is not in the cache, nothing is sent and the callback never runs.
        video?.also {
            if (it.isCollected) {
                CollectDeleter().delete(vid) {
                    it.collectState = "0"
                    callback.invoke()
                }
            } else {
                collectAdd(vid, favoriteId, callback)
            }
        }
    }

    private fun collectAdd(vid: String?, favoriteId: String?, callback: () -> Unit) {
        if (!DataCache.INSTANCE.isLogin()) {
            Router("/page/auth_login").navigation()
            return
        }
        RequestBean<SimpleResp>().also {
            it.inputData = StringBuilder().apply {
                addParams(this, "vid", vid)
                addParams(this, "favorite_id", favoriteId)
                addParams(this, "action", "collect")
            }
            it.apiName = "/video/api/v1/video/favorite/collect"
            it.clsResponse = SimpleResp::class.java
        }.let {
            requestCatching(it) { _: String?, _: SimpleResp? ->
                VideoCacheManager.INSTANCE.getItemBean(vid)?.also {
                    it.collectState = "1"
                }
                callback.invoke()
            }
        }
    }
}
