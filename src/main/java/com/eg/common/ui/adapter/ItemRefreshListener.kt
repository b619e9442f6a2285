/*
 * Callback the holder fires after it binds an item.
 */
package com.eg.common.ui.adapter

interface ItemRefreshListener {

    fun onRefresh(position: Int, data: Any?)

}
