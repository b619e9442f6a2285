/*
 * A paged list of activity messages that reloads when a local login-success broadcast arrives.
 * requestData asks MessageFacade for the visible range and feeds showData. The receiver is
 * registered in onCreate and removed in onDestroy, where the facade's activity data is also
 * cleared.
 */
package com.syvotra.android.leanhub.fragment.message

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.android.leanhub.biz.MessageFacade
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.DataCache
import com.android.leanhub.data.message.MessageBean
import com.syvotra.android.leanhub.fragment.AbstractListFragment
import com.ej.common.broadcast.BroadCastUtils
import com.ej.common.router.Router
import com.ej.net.biz.IRequestListener
import com.ej.net.biz.NetException

class ActivityFragment: AbstractListFragment() {

    override fun getPageName(): String = "dongtai"

    /**
     * The loading indicator is turned on when a request starts and off when it finishes or fails.
     */
    private val requestListener = object : IRequestListener {
        override fun onStart() {
            enableLoading(true)
        }

        override fun onFinished() {
            enableLoading(false)
        }

        override fun onError(e: NetException) {
            enableLoading(false)
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if ("action_login_success" == intent?.action) {
                // After a login, the list is reloaded as a refresh.
                requestData(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BroadCastUtils.registerLocal(requireContext(), "action_login_success", receiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        MessageFacade.INSTANCE.allActivityClear()
        BroadCastUtils.unregisterLocal(requireContext(), receiver)
    }

    /**
     * The first and last visible positions are sent as the range to load.
     */
    override fun requestData(isRefresh: Boolean) {
        MessageFacade.INSTANCE.allActivity(ListHolder().apply {
            start = firstVisibleItemPosition
            end = lastVisibleItemPosition
            this.isRefreshOperate = isRefresh
            this.listener = requestListener
        }, showData)
    }

    /**
     * "msg-item-login" goes to the login page whatever the data is. For a MessageBean that needs
     * login while the user is logged out, any action goes to login. Otherwise only "on-click" with
     * an actionUrl opens the URL and reports the click. Any MessageBean returns true; other data
     * returns false.
     */
    override fun doItemEvent(data: Any?, position: Int, action: String): Boolean {
        if(action == "msg-item-login") {
            Router("/page/auth_login").navigation()
            return true
        }
        (data as? MessageBean)?.let { bean ->
            if (bean.needLogin && !DataCache.INSTANCE.isLogin()) {
                Router("/page/auth_login").navigation()
            } else if (action == "on-click") {
                bean.actionUrl?.let {
                    Router(it).addParams("message_id", (data as MessageBean).itemId).navigation()
                    MessageFacade.INSTANCE.messageClick(bean.itemId, showData)
                }
            }
            return true
        }
        return false
    }

}
