/*
 * Loads a user's detail page: a user header item followed by that user's videos. Repeated loads
 * for the cached user id are skipped for 60 seconds after lastUpdateTime, header info is requested
 * on the first page or on refresh, and each video result is prefixed with the cached UserBean
 * before it reaches callback.
 */
package com.android.leanhub.control.user

import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.control.video.UserVideoLoader
import com.android.leanhub.data.DataCache
import com.eg.common.ui.adapter.ItemBean

internal class UserDetailLoader : BaseExecutor() {
    //attribute
    companion object {
        private var lastUid: String? = null
        private var lastUpdateTime: Long = 0

        private const val Template = "user-header"
    }

    //Method
    fun load(holder: ListHolder, uid: String,
             callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        // For example, with lastUpdateTime 30,000 ms ago the call returns at once, without onStart
        // or onFinish.
        if (lastUid == DataCache.INSTANCE.userId) {
            val interval = 60 * 1000   //ms
            if (System.currentTimeMillis() - lastUpdateTime < interval) {
                return
            }
        }
        onStart(holder.listener)

        //user cache
        val userCache = UserCache.INSTANCE

        //user info
        if (holder.end <= 0 || holder.isRefreshOperate) {
            UserInfoLoader().load(uid, Template, callback, holder)
        }

        //user video
        val userVideoHolder = ListHolder().apply {
            // Positions count the header at index 0, so video positions are one lower when start
            // is above 0: start 1, end 21 becomes start 0, end 20.
            this.start = if (holder.start > 0) (holder.start - 1) else holder.start
            this.end = if (holder.start > 0) (holder.end - 1) else holder.end
            this.isRefreshOperate = holder.isRefreshOperate
            this.listener = holder.listener
        }
        UserVideoLoader().load(userVideoHolder, uid) { list->
            userCache.getItemBean(uid)?.apply {
                openRefresh()
                val itemList = ArrayList<ItemBean>()
                itemList.add(this)
                itemList.addAll(list)

                ListCallbackArgs(holder).apply {
                    template = Template
                    callback(itemList, this)
                }
            }
        }
        onFinish(holder.listener)
    }
}
