/*
 * Removes a video from the liked list by sending the like toggle for it. It then drops the video
 * from the liked-video cache, rebuilds the show list, reports it through LikeVideoLoader and
 * reloads. A user who is not logged in is sent to the login page instead.
 */
package com.android.leanhub.control.like

import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.DataCache
import com.eg.common.ui.adapter.ItemBean
import com.ej.common.router.Router

class LikeVideoDeleter : BaseExecutor() {
    fun delete(id: String?, holder: ListHolder, callback: ((List<ItemBean>, ListCallbackArgs) -> Unit)) {
        if (!DataCache.INSTANCE.isLogin()) {
            Router("/page/auth_login").navigation()
            return
        }
        // like returns without calling back when id is null or empty, so nothing is removed in
        // that case.
        LikeVideoExecutor().like(id, callback = {
            val cache = LikeVideoCache.INSTANCE
            cache.removeData(id)
            cache.buildShowList()

            val loader = LikeVideoLoader()
            loader.callbackData(callback, LikeVideoCache.INSTANCE, holder)
            loader.load(holder, callback)
        })
    }
}
