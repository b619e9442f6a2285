/*
 * A paged list of applaud messages loaded through MessageFacade for the visible range. Item events
 * open the message URL or the user detail, and onDestroy clears the facade's applaud data.
 */
package com.syvotra.android.leanhub.fragment.message

import com.android.leanhub.biz.MessageFacade
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.message.MessageBean
import com.syvotra.android.leanhub.fragment.AbstractListFragment
import com.ej.common.router.Router
import com.ej.net.biz.IRequestListener
import com.ej.net.biz.NetException

class MimeApplaudFragment: AbstractListFragment() {

    override fun getPageName(): String = "wodedianzan"


    /**
     * The loading indicator is shown while a request runs and hidden when it finishes or fails.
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

    override fun onDestroy() {
        super.onDestroy()
        MessageFacade.INSTANCE.applaudClear()
    }

    override fun requestData(isRefresh: Boolean) {
        MessageFacade.INSTANCE.applaudList(ListHolder().apply {
            start = firstVisibleItemPosition
            end = lastVisibleItemPosition
            this.isRefreshOperate = isRefresh
            this.listener = requestListener
        }, showData)
    }

    /**
     * For a MessageBean, "on-click" opens actionUrl if it is set, and "action-go-to-user-detail"
     * calls the bean's navigation with that action. Other actions do nothing but still return
     * true. Non-MessageBean data returns false.
     */
    override fun doItemEvent(data: Any?, position: Int, action: String): Boolean {
        (data as? MessageBean)?.let {
            when(action){
                "on-click" -> {
                    it.actionUrl?.let { url ->
                        Router(url).navigation()
                    }
                }
                "action-go-to-user-detail" -> {
                    it.navigation(action)
                }

            }
            return true
        }
        return false
    }



}
