/*
 * A base fragment that shows a pull-to-refresh list and auto-plays video in the rows currently on
 * screen. onViewCreated builds the adapter with loading and no-more footer rows, routes item
 * events to doItemEvent and gives the RecyclerView to a ListAutoPlayController. Scroll, start and
 * refresh events call requestData, which subclasses carry out through doRequest and answer by
 * invoking showData. showData flags new data, so the adapter's refresh listener restarts auto-play
 * once after binding. onDestroyView disposes the adapter and drops every view reference.
 */
package com.syvotra.android.leanhub.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.leanhub.base.LeanHubFragment
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.path.UserPathHelper
import com.android.leanhub.path.VideoPathHelper
import com.android.video.player.widget.decoder.VideoDecoderManager
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.def.OnListHintListener
import com.syvotra.android.leanhub.item.base.ItemHolderFactory
import com.syvotra.android.leanhub.layout.ListAutoPlayController
import com.eg.common.ui.adapter.DataListAdapter
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.RecyclerScrollListener
import com.eg.common.ui.helper.EventHelper
import com.ej.common.router.Router

abstract class AbstractPlayListFragment : LeanHubFragment() {

    private var mView: View? = null
    private var listView: RecyclerView? = null
    private var refreshView: SwipeRefreshLayout? = null
    private var autoPlayer: ListAutoPlayController? = null
    /**
     * When false, startCheckAutoPlay and onResume skip playback, but an explicit
     * "action-video-play" event still plays.
     */
    protected var autoPlay = true

    protected val adapter: DataListAdapter?
        get() = dataAdapter
    private var dataAdapter: DataListAdapter? = null
    var onHintListener: OnListHintListener? = null

    override fun getLayoutId() = R.layout.fragment_list

    /**
     * Both positions fall back to 0 while no adapter exists, for example before onViewCreated or
     * after the adapter is unset.
     */
    val firstVisibleItemPosition: Int
        get() = adapter?.findFirstVisibleItemPosition(listView) ?: 0
    val lastVisibleItemPosition: Int
        get() = adapter?.findLastVisibleItemPosition(listView) ?: 0


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val act = requireActivity()
        val holderFac = ItemHolderFactory.get(act)
        dataAdapter = DataListAdapter(holderFac).apply {
            // add loading
            val ldItem = ItemBean(
                AdapterItemType.Loading.toString()
            ).apply { addItemType(AdapterItemType.Loading.typeCode) }
            // The loading and no-more rows are registered as special items, keyed by the
            // AdapterItemType name and tagged with its type code.
            addLoadingItem(ldItem)
            // add no more
            val noMoreItem = ItemBean(
                AdapterItemType.NoMore.toString()
            ).apply { addItemType(AdapterItemType.NoMore.typeCode) }
            addNoMoreItem(noMoreItem)

            setItemEventListener { action: String, position: Int, data: Any? ->
                doItemEvent(data, position, action)
            }
            // Acts only when showData has flagged new data, and clears the flag after one check so
            // later redraws of the same data don't restart playback.
            setItemRefreshListener { _, _ ->
                if (autoPlayer != null && autoPlayer!!.isNewData) {
                    startCheckAutoPlay(RecyclerScrollListener.ScrollState.Stopped)
                    autoPlayer?.isNewData = false
                }
            }
        }
        listView = view.findViewById(R.id.list_view)
        refreshView = view.findViewById(R.id.refresh_layout)
        listView?.let {
            // The controller exists only if the layout has list_view; otherwise autoPlayer stays
            // null and every auto-play call does nothing.
            autoPlayer = ListAutoPlayController(it)
            // bind the list layout to the view
            dataAdapter?.setListLayout(it)
            it.adapter = dataAdapter
            initListEvent(it)
        }
    }

    override fun onStart() {
        super.onStart()
        adapter?.notifyAfterCheck()
        // Each start issues a non-refresh request, after the adapter's pending notification check.
        requestData(false)
    }

    override fun onResume() {
        super.onResume()
        if (autoPlay) autoPlayer?.playPlayItem(
            firstVisibleItemPosition,
            lastVisibleItemPosition,
            RecyclerScrollListener.ScrollState.Stopped
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposal takes listView, so it must run before the references below are cleared.
        adapter?.dispose(listView)
        this.mView = null
        this.listView = null
        this.refreshView = null
        this.autoPlayer = null
    }

    private fun initListEvent(listView: RecyclerView) {
        // scroll event bind
        val scrollListener = object : RecyclerScrollListener() {
            override fun onScrolling(
                recyclerView: RecyclerView,
                status: ScrollState,
                dx: Int,
                dy: Int
            ) {
                // Every scroll callback issues a non-refresh request and forwards dy to the
                // subclass before the playback decision.
                requestData(false)
                onScrolled(dy)
                // During automatic scrolling the shared decoder is paused instead of picking a new
                // visible item to play.
                if (status == ScrollState.AutoScrolling)
                    VideoDecoderManager.INSTANCE.getDecoder().pause()
                else
                    startCheckAutoPlay(status)
            }
        }.apply { notifyTimeSpan = 500 }
        listView.addOnScrollListener(scrollListener)
        // refresh event bind
        refreshView?.let { layout ->
            with(EventHelper) {
                // A pull stops playback, hides the hint and requests a refresh; refreshing and
                // nested scrolling stay disabled until refreshNotifyCallback turns them back on.
                layout.interceptRefresh {
                    autoPlayer?.stop()
                    onHintListener?.hidden()
                    requestData(true)
                    refreshView?.isEnabled = false
                    refreshView?.isRefreshing = false
                    this@AbstractPlayListFragment.listView?.isNestedScrollingEnabled = false
                }
            }
        }
    }

    /**
     * Registered only for refresh results; it unregisters itself so later loads don't jump back to
     * position 0.
     */
    private val refreshNotifyCallback = Runnable {
        listView?.scrollToPosition(0)
        refreshView?.isEnabled = true
        listView?.isNestedScrollingEnabled = true
        adapter?.setNotifyCallback(null)
        startCheckAutoPlay(RecyclerScrollListener.ScrollState.Stopped)
    }
    protected abstract fun doRequest(isRefresh: Boolean)
    protected abstract fun onScrolled(dy: Int)

    /**
     * Delivery point for loaded items: clearAndAll replaces all contents rather than appending.
     * For a result whose listHolder.isRefreshOperate is true, the callback is registered before
     * the items are set.
     */
    internal val showData: (List<ItemBean>, ListCallbackArgs?) -> Unit = { items: List<ItemBean>, callback: ListCallbackArgs? ->
        // new data became
        autoPlayer?.isNewData = true
        onHintListener?.showHint(callback?.message)
        adapter?.setTemplateGroup(callback?.template)
        if (callback?.listHolder?.isRefreshOperate == true) {
            adapter?.setNotifyCallback(refreshNotifyCallback)
        }
        adapter?.clearAndAll(items)
    }

    fun requestData(isRefresh: Boolean) {
        doRequest(isRefresh)
    }

    fun scrollToTop() {
        listView?.smoothScrollToPosition(0)
    }

    /**
     * Hands the visible range to the controller; with rows 3 to 6 on screen it receives (3, 6,
     * status).
     */
    fun startCheckAutoPlay(status: RecyclerScrollListener.ScrollState) {
        if (!autoPlay) return
        val index = this.firstVisibleItemPosition
        val lastIndex = this.lastVisibleItemPosition
        autoPlayer?.playPlayItem(index, lastIndex, status)
    }

    protected fun enableLoading(enable: Boolean) {
        adapter?.enableLoading(enable)
    }

    /**
     * Returns true for every action, including unknown ones, so callers cannot tell whether an
     * action was handled.
     */
    protected open fun doItemEvent(data: Any?, position: Int, action: String): Boolean {
        when (action) {
            "action-video-play" -> {
                autoPlayer?.play(position, false)
                return true
            }
            "action-check-attach" -> {
                autoPlayer?.checkAttach(data)
            }
            "on-click" -> {
                // Only VideoBean data opens the play path built from its itemId; other clicks are
                // ignored.
                if (data is VideoBean) {
                    val path = VideoPathHelper.pathVideoPlay(data.itemId)
                    Router(path).navigation()
                }
            }
            "action-user-detail" -> {
                // pause player while enter user detail
                VideoDecoderManager.INSTANCE.getDecoder().pause()
                // The decoder is paused even when data is not a VideoBean and no navigation
                // follows.
                val user = if (data is VideoBean) data.userId else null
                user?.let {
                    val path = UserPathHelper.pathUserInfo(it)
                    Router(path).navigation()
                }
            }

        }
        return true
    }

}
