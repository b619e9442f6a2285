/*
 * Builds another user's page as one list. The adapter gets loading and no-more placeholder rows,
 * and the header row's back and follow actions either end the activity or follow the user through
 * UserFacade. A load runs as a refresh on each onStart and as a non-refresh whenever scrolling
 * stops, each time passing the rows now on screen. The shared showData callback puts the answer's
 * template group and list into the adapter. The view fields are dropped in onDestroyView, and the
 * facade's detail for this uid is cleared in onDestroy.
 */
package com.syvotra.android.leanhub.fragment.user

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.leanhub.base.LeanHubFragment
import com.android.leanhub.biz.UserFacade
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.path.UserPathHelper
import com.eg.common.ui.adapter.DataListAdapter
import com.eg.common.ui.adapter.ItemBean
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.eg.common.ui.adapter.RecyclerScrollListener
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.item.base.ItemHolderFactory
import com.syvotra.android.leanhub.item.user.UserHeaderItem

/**
 * Another user's page: the user's header, then the user's videos, paged as the list scrolls.
 * The user comes from the "userId" argument.
 */
class UserInfoFragment : LeanHubFragment() {

    override fun getPageName(): String = "user-info"

    override fun getLayoutId(): Int = R.layout.fragment_list

    /**
     * Read from the arguments on each access. While the arguments lack the uid key it is null, and
     * readList then makes no load.
     */
    private val uid: String?
        get() = arguments?.getString(UserPathHelper.KeyUid)

    internal var adapter: DataListAdapter? = null
    private var listView: RecyclerView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = DataListAdapter(ItemHolderFactory[requireActivity()])
        adapter.addLoadingItem(ItemBean(AdapterItemType.Loading.toString()).also { it.addItemType(AdapterItemType.Loading.typeCode) })
        adapter.addNoMoreItem(ItemBean(AdapterItemType.NoMore.toString()).also { it.addItemType(AdapterItemType.NoMore.typeCode) })
        adapter.setItemEventListener { action, _, _ ->
            when (action) {
                UserHeaderItem.ActionBack -> activity?.finish()
                UserHeaderItem.ActionFollow -> UserFacade.INSTANCE.followUpper(uid, UserInfoFollowCallback(this))
            }
            // The listener returns true whatever the action, including actions that match neither
            // branch.
            true
        }
        this.adapter = adapter
        listView = view.findViewById(R.id.list_view)
        adapter.setListLayout(listView)
        listView?.adapter = adapter
        listView?.addOnScrollListener(object : RecyclerScrollListener() {
            override fun onScrolling(recyclerView: RecyclerView, state: ScrollState, dx: Int, dy: Int) {
                // Only the end of a scroll triggers a load, not each scroll step, and it passes
                // refresh false, unlike the load from onStart.
                if (state == ScrollState.Stopped) readList(false)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        readList(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that a showData answer arriving after the view is gone meets a null adapter
        // and changes nothing.
        adapter = null
        listView = null
    }

    override fun onDestroy() {
        super.onDestroy()
        UserFacade.INSTANCE.userDetailClear(uid)
    }

    private fun readList(refresh: Boolean) {
        val uid = uid ?: return
        // Until the list has a LinearLayoutManager no load is made, because the visible positions
        // come from it.
        val manager = listView?.layoutManager as? LinearLayoutManager ?: return
        val holder = ListHolder().apply {
            // With rows 0 to 5 on screen, start is 0 and end is 5; with no row on screen both are
            // RecyclerView.NO_POSITION, which is -1.
            start = manager.findFirstVisibleItemPosition()
            end = manager.findLastVisibleItemPosition()
            isRefreshOperate = refresh
        }
        UserFacade.INSTANCE.userDetail(holder, uid, showData)
    }

    /**
     * Swaps the adapter's content for the list given rather than appending it, together with the
     * answer's template group.
     */
    private val showData = { list: List<ItemBean>, args: ListCallbackArgs ->
        adapter?.templateGroup = args.template
        adapter?.clearAndAll(list)
        Unit
    }
}
