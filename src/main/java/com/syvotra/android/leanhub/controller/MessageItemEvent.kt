/*
 * Handles actions on message list items. "follow" follows the uid from the message's DetailFollow
 * payload and then refreshes the adapter, and "on-click" opens the message's actionUrl through the
 * router. Other actions, and the position argument, are ignored.
 */
package com.syvotra.android.leanhub.controller

import com.android.leanhub.api.message.DetailFollow
import com.android.leanhub.biz.UserFacade
import com.android.leanhub.data.message.MessageBean
import com.android.leanhub.data.message.MessageHolderBean
import com.eg.common.ui.adapter.DataListAdapter
import com.ej.common.router.Router
import com.ej.common.task.ThreadQueue

object MessageItemEvent {

    fun onEvent(data: MessageBean, position: Int, action: String, adapter: DataListAdapter?) {

        when(action) {

            "follow" -> follow(data, adapter)

            "on-click" -> {
                data.actionUrl?.let {
                    Router(it).navigation()
                }
            }
        }
    }

    private fun follow(data: MessageBean, adapter: DataListAdapter?) {

        // Only a MessageHolderBean whose messageData yields a DetailFollow triggers a follow; any
        // other message is a no-op.
        if (data is MessageHolderBean) {

            data.messageData(DetailFollow::class.java)?.let {
                UserFacade().followUpper(it.uid) {
                    // The adapter refresh is queued as a UI task instead of running inside the
                    // follow callback.
                    ThreadQueue.addUiTask {
                        adapter?.notifyAfterCheck()
                    }
                }
            }
        }
    }
}
