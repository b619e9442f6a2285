/*
 * A paged message list whose kind comes from the "list_type" fragment argument. requestData passes
 * that type and the visible range to MessageFacade, and onDestroy clears the facade's data for the
 * same type.
 */
package com.syvotra.android.leanhub.fragment.message

import android.os.Bundle
import com.android.leanhub.biz.MessageFacade
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.message.MessageBean
import com.syvotra.android.leanhub.controller.MessageItemEvent
import com.syvotra.android.leanhub.fragment.AbstractListFragment
import com.ej.net.biz.IRequestListener
import com.ej.net.biz.NetException

class MessageDetailListFragment: AbstractListFragment() {

    override fun getPageName(): String = "xiaoxiliebiao"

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

    /**
     * Returns null when there are no arguments or no "list_type" key.
     */
    private fun getType(): String? = arguments?.getString("list_type")

    override fun onDestroy() {
        super.onDestroy()
        MessageFacade.INSTANCE.messageDetailClear(getType())
    }

    override fun requestData(isRefresh: Boolean) {
        // With no type, no request is made at all.
        MessageFacade.INSTANCE.messageDetail(getType() ?: return, ListHolder().apply {
            start = firstVisibleItemPosition
            end = lastVisibleItemPosition
            this.isRefreshOperate = isRefresh
            this.listener = requestListener
        }, showData)
    }

    /**
     * Every event returns true, whatever its data. Only MessageBean events are passed on, together
     * with the adapter, to MessageItemEvent.
     */
    override fun doItemEvent(data: Any?, position: Int, action: String): Boolean {
        (data as? MessageBean)?.let {
            MessageItemEvent.onEvent(it, position, action, adapter)
            return true
        }
        return true
    }



}
