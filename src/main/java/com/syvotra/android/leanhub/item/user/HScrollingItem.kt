/*
 * Shows an HScrollBean's list in a horizontal inner RecyclerView. One DataListAdapter, built from
 * the ItemHolderFactory looked up for the current Activity, is attached on the first bind. Every
 * bind then resets the adapter's template group from eventDelegate and replaces its contents.
 * Inner item events pass back through this holder's onItemEvent.
 */
package com.syvotra.android.leanhub.item.user

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.leanhub.data.HScrollBean
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.item.base.ItemHolderFactory
import com.eg.common.ui.adapter.DataListAdapter
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder

class HScrollingItem(itemView: View, clickable: Boolean = true) : ItemHolder(itemView, clickable) {
    private lateinit var listView: RecyclerView
    private lateinit var adapter: DataListAdapter

    init {
        listView = itemView.findViewById(R.id.list_view)
        // The cast throws ClassCastException if currentContext is not an Activity.
        val context : Activity = currentContext as Activity
        val creator = ItemHolderFactory[context]
        adapter = DataListAdapter(creator)
    }

    override fun setItemData(info: ItemBean, position: Int) {
        init()
        if (info is HScrollBean){
            adapter.setTemplateGroup(eventDelegate?.getTemplateGroup())
            adapter.clearAndAll(info.getHScrollListData())
        }
    }

    private fun init(){
        // Setup runs only while the list holds some other adapter, so the listener and layout are
        // applied once rather than on every bind.
        if (listView.adapter != adapter){
            adapter.setItemEventListener { s, i, any -> onItemEvent(s, i, any) }
            adapter.setHorizontalLayout(listView)
            listView.adapter = adapter
        }
    }

    /**
     * Events from the inner list and from this holder are passed on to the base holder.
     */
    override fun onItemEvent(action: String, position: Int, data: Any?): Boolean {
        return super.onItemEvent(action, position, data)
    }

}
