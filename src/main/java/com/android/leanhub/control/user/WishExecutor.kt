/*
 * Wishing POSTs the channel id to /user/api/v1/wish. On a reply, the bean is marked wished only
 * when that reply holds a wish id; it is then refreshed, and the callback runs last.
 */
package com.android.leanhub.control.user

import com.android.leanhub.api.user.WishResultResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.data.user.WishBean
import com.android.leanhub.rpc.RequestBean

class WishExecutor : BaseExecutor() {

    /**
     * Wishes for the channel; once the server has stored it the bean reads wished.
     */
    fun wish(bean: WishBean, callback: () -> Unit) {
        val input = RequestBean<WishResultResp>().apply {
            inputData = StringBuffer().apply {
                addParams("channel_id", bean.itemId)
            }
            apiName = "/user/api/v1/wish"
            method = RequestBean.RequestMethod.POST
            clsResponse = WishResultResp::class.java
        }
        requestCatching(input) { _, data ->
            bean.wished = data.wishId != null
            bean.openRefresh()
            callback.invoke()
        }
    }
}
