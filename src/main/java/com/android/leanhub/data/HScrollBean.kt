/*
 * Item bean that holds a mutable list of child items and reopens refresh whenever refresh is
 * closed.
 */
package com.android.leanhub.data

import com.eg.common.ui.adapter.ItemBean

class HScrollBean(itemId: String) : ItemBean(itemId) {

    private val hScrollListData = mutableListOf<ItemBean>()

    fun getHScrollListData() = hScrollListData

    // 使单独的重新刷新生效
    override fun closeRefresh(code: Int) {
        openRefresh()
    }
}
