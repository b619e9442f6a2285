/*
 * Moves message-list work off the calling thread and hands it to a loader or cache, with a load
 * and a clear call for each list: activity messages, per-type message detail, applauds and
 * comments. Each load builds a fresh loader that gets the ListHolder and callback and reports
 * items plus ListCallbackArgs through that callback. The singleton holds no state of its own, and
 * this class sets no order between a clear and a later load.
 */
package com.android.leanhub.biz

import com.android.leanhub.base.cache.MessageCacheManager
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.control.applaud.MimeApplaudCache
import com.android.leanhub.control.applaud.MimeApplaudLoader
import com.android.leanhub.control.comment.MimeCommentCache
import com.android.leanhub.control.comment.MimeCommentLoader
import com.android.leanhub.control.message.ActivityMessageCache
import com.android.leanhub.control.message.ActivityMessageLoader
import com.android.leanhub.control.message.MessageListLoader
import com.android.leanhub.control.theme.ThemeMessageCache
import com.android.leanhub.control.theme.ThemeMessageLoader
import com.eg.common.ui.adapter.ItemBean
import com.ej.common.task.TaskType
import com.ej.common.task.ThreadQueue
import com.ej.common.task.ThreadUtils

class MessageFacade private constructor() {

    companion object {
        /**
         * The only instance, since the constructor is private.
         */
        val INSTANCE = MessageFacade()
    }

    fun allActivity(holder: ListHolder, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        ThreadUtils.runOnSubThread {
            // A new loader per call, so no loader state carries over from one request to the next.
            ActivityMessageLoader().load(holder, callback)
        }
    }

    fun allActivityClear() {
        ThreadUtils.runOnSubThread {
            ActivityMessageCache.INSTANCE.clear()
        }
    }

    fun messageClick(id: String?, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        ThreadQueue.addTask(TaskType.Background) {
            // The click is applied before showListData is read, so the returned list already
            // reflects it; a null id is passed through unchanged.
            ActivityMessageCache.INSTANCE.onClick(id)
            val cache = ActivityMessageCache.INSTANCE
            val data = cache.showListData
            val extra = ListCallbackArgs(null).apply {
                // Tags the result with the cache's name so the receiver can tell which list it
                // belongs to.
                template = cache.cacheName
            }
            // The callback runs on the background task, not the main thread, so UI work must
            // switch threads.
            callback.invoke(data, extra)
        }
    }

    fun messageDetail(
        type: String,
        holder: ListHolder,
        callback: (List<ItemBean>, ListCallbackArgs) -> Unit
    ) {
        ThreadUtils.runOnSubThread {
            // Followed-theme messages have their own loader
            if (type == "follow-theme-message") {
                ThemeMessageLoader().load(holder, callback)
            } else {
                // Every other type string, unknown ones included, goes to the generic loader keyed
                // by that type.
                MessageListLoader().load(type, holder, callback)
            }
        }
    }

    fun messageDetailClear(type: String?) {
        ThreadUtils.runOnSubThread {
            // This check must match the one in messageDetail, or theme messages would be cleared
            // from MessageCacheManager instead of ThemeMessageCache.
            if (type == "follow-theme-message") {
                ThemeMessageCache.INSTANCE.clear()
            } else {
                // A null type is passed straight to removeCache.
                MessageCacheManager.INSTANCE.removeCache(type)
            }
        }
    }

    fun applaudList(holder: ListHolder, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        ThreadUtils.runOnSubThread {
            MimeApplaudLoader().load(holder, callback)
        }
    }

    fun applaudClear() {
        ThreadUtils.runOnSubThread {
            MimeApplaudCache.INSTANCE.clear()
        }
    }

    fun commentList(holder: ListHolder, callback: (List<ItemBean>, ListCallbackArgs) -> Unit) {
        ThreadUtils.runOnSubThread {
            MimeCommentLoader().load(holder, callback)
        }
    }

    fun commentListClear() {
        ThreadUtils.runOnSubThread {
            MimeCommentCache.INSTANCE.clear()
        }
    }
}
