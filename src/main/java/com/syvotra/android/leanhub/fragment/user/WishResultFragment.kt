/*
 * Searches channels by the text typed in the input and lists them in the shared list base. Each
 * tap on the search button stores the text and loads a refresh, and later loads reuse the stored
 * word with the visible range. A wish action on a row sends the wish through UserFacade unless the
 * channel is already wished for, and once the facade calls back, the adapter is re-checked on the
 * UI thread.
 */
package com.syvotra.android.leanhub.fragment.user

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.android.leanhub.biz.UserFacade
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.user.WishBean
import com.eg.common.ui.helper.EventHelper
import com.ej.common.task.ThreadQueue
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.fragment.AbstractListFragment
import com.syvotra.android.leanhub.item.user.WishItem

/**
 * Finds channels by a typed query; a found channel is wished for from its row.
 */
class WishResultFragment : AbstractListFragment() {

    /**
     * Null until the first search tap, so any load made before that passes null as the keyword.
     */
    private var keyWord: String? = null

    override fun getPageName(): String = "petition-pool-result"

    override fun getLayoutId(): Int = R.layout.fragment_wish_result

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.wish_input)
        EventHelper.interceptOnClick(view.findViewById<View>(R.id.wish_search)) {
            keyWord = input.text.toString()
            requestData(true)
        }
    }

    override fun requestData(isRefresh: Boolean) {
        UserFacade.INSTANCE.wishSearch(keyWord, ListHolder().apply {
            start = firstVisibleItemPosition
            end = lastVisibleItemPosition
            isRefreshOperate = isRefresh
        }, showData)
    }

    override fun doItemEvent(data: Any?, position: Int, action: String): Boolean {
        val bean = data as? WishBean ?: return false
        if (action != WishItem.ActionWish) return false
        // A channel already wished for is not sent again.
        if (!bean.wished) {
            // The adapter is re-checked through the UI task queue, not directly inside the
            // facade's callback.
            UserFacade.INSTANCE.wish(bean) { ThreadQueue.addUiTask { adapter?.notifyAfterCheck() } }
        }
        return true
    }
}
