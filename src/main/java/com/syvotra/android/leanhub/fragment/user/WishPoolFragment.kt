/*
 * Lists the user's wish pool in the shared list base, loading it through UserFacade.wishList with
 * the visible row range and the refresh flag. Taps on the make-a-wish control go to whatever
 * OnWishListener the host has set. The facade's wish data is cleared when the fragment is
 * destroyed.
 */
package com.syvotra.android.leanhub.fragment.user

import android.os.Bundle
import android.view.View
import com.android.leanhub.biz.UserFacade
import com.android.leanhub.biz.args.ListHolder
import com.eg.common.ui.helper.EventHelper
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.fragment.AbstractListFragment

/**
 * The wish pool: the channels the user has wished for, under the control that asks for a new wish.
 */
class WishPoolFragment : AbstractListFragment() {

    interface OnWishListener {
        fun onWish()
    }

    /**
     * Set by the host; while it is null, a tap on the make-a-wish control does nothing.
     */
    @JvmField
    var onWishListener: OnWishListener? = null

    override fun getPageName(): String = "petition-pool"

    override fun getLayoutId(): Int = R.layout.fragment_wish_pool

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventHelper.interceptOnClick(view.findViewById<View>(R.id.wish_make)) {
            onWishListener?.onWish()
        }
    }

    /**
     * Loads the pool again from its first page.
     */
    fun reload() {
        requestData(true)
    }

    override fun requestData(isRefresh: Boolean) {
        UserFacade.INSTANCE.wishList(ListHolder().apply {
            start = firstVisibleItemPosition
            end = lastVisibleItemPosition
            isRefreshOperate = isRefresh
        }, showData)
    }

    /**
     * Every row event is reported as unhandled.
     */
    override fun doItemEvent(data: Any?, position: Int, action: String): Boolean = false

    override fun onDestroy() {
        super.onDestroy()
        UserFacade.INSTANCE.wishClear()
    }
}
