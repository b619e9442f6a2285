/*
 * Binds an ItemBean into a RecyclerView row and routes clicks, long clicks and a delayed refresh
 * callback to listeners reached through an EventDelegate. The adapter calls initEvent once at
 * creation and then bindData on each bind. The item and delegate are held weakly, so a holder
 * keeps neither alive.
 */
package com.eg.common.ui.adapter

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.eg.common.ui.helper.EventHelper
import com.ej.common.LogAgent
import com.ej.common.task.ThreadQueue
import java.lang.ref.WeakReference

abstract class ItemHolder(itemView: View, private val clickable: Boolean = true) :
    RecyclerView.ViewHolder(itemView) {

    private var currentItemData: WeakReference<ItemBean>? = null

    private var delegate: WeakReference<EventDelegate?>? = null

    protected val resources: Resources
        get() = itemView.context.resources

    val currentContext: Context
        get() = itemView.context

    protected val itemData: ItemBean?
        get() = currentItemData?.get()

    protected val eventDelegate: EventDelegate?
        get() = delegate?.get()

    internal fun initEvent(delegate: EventDelegate?) {
        this.delegate = WeakReference(delegate)
        if (!clickable) {
            return
        }
        // The click goes through EventHelper with 1200 rather than straight to setOnClickListener.
        EventHelper.interceptOnClick(itemView, 1200) { onItemEvent("on-click") }
        itemView.setOnLongClickListener { onItemEvent("on-long-click") }
    }

    protected open fun onItemEvent(action: String, position: Int, data: Any?): Boolean {
        // Returns false when there is no delegate or no event listener, which also tells the
        // long-click handler the event was not consumed.
        return eventDelegate?.getEventListener()?.onEvent(action, position, data) ?: false
    }

    protected fun onItemEvent(action: String, data: Any?): Boolean {
        return onItemEvent(action, adapterPosition, data)
    }

    protected fun onItemEvent(action: String): Boolean {
        return onItemEvent(action, adapterPosition, itemData)
    }

    internal fun bindData(info: ItemBean, position: Int) {
        LogAgent.d("ItemHolder", "item bind data:${javaClass.canonicalName}")
        // The reference is replaced only when a different item arrives, so rebinding the same item
        // keeps the existing WeakReference.
        if (this.currentItemData?.get() != info) {
            this.currentItemData = WeakReference(info)
        }
        setItemData(info, position)
        // Refresh state is tracked per adapter, keyed by the adapter's hash code
        info.closeRefresh(eventDelegate?.getAdapter()?.hashCode() ?: 0)
        notifyRefresh(info)
    }

    open fun onRecycled() {
        this.currentItemData = null
    }

    private fun notifyRefresh(info: ItemBean) {
        // No refresh listener means nothing is scheduled.
        delegate?.get()?.getRefreshListener() ?: return
        ThreadQueue.addUiTask(500) {
            // By the time the 500 ms task runs, the holder may have been recycled or rebound to
            // another item, and in that case the stale refresh is dropped.
            if (info != itemData) {
                return@addUiTask
            }
            eventDelegate?.getRefreshListener()?.onRefresh(adapterPosition, info)
        }
    }

    protected abstract fun setItemData(info: ItemBean, position: Int)

    interface EventDelegate {

        fun getTemplateGroup(): String?

        fun getEventListener(): ItemEventListener?

        fun getRefreshListener(): ItemRefreshListener?

        fun getAdapter(): RecyclerAdapter
    }

}
