/*
 * Builds a pull-to-refresh RecyclerView list on top of LeanHubFragment and leaves loading data and
 * handling item events to subclasses. onViewCreated creates a DataListAdapter with a loading item,
 * sends item events to doItemEvent and attaches the adapter to the list. onStart and the scroll
 * listener call requestData(false). A pull-to-refresh scrolls to the top, calls requestData(true)
 * and disables the refresh layout. Subclasses pass results to showData, which replaces the adapter
 * contents and, for refresh operations, registers a callback that re-enables refreshing.
 * onDestroyView nulls every view and adapter reference, so they are only non-null between
 * onViewCreated and onDestroyView.
 */
package com.syvotra.android.leanhub.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.leanhub.base.LeanHubFragment
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.data.AdapterItemType
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.def.OnListHintListener
import com.syvotra.android.leanhub.item.base.ItemHolderFactory
import com.eg.common.ui.adapter.DataListAdapter
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.RecyclerScrollListener
import com.eg.common.ui.helper.EventHelper

/**
 * 列表页面Fragment，主要用于列表数据的可视化和列表数据的刷新
 */
abstract class AbstractListFragment : LeanHubFragment() {

// ==================================================================================
//                              类变量
// ==================================================================================

    private var mView: View? = null
    /**
     * Only this class assigns it, in onViewCreated and onDestroyView; subclasses can read it but
     * must null-check.
     */
    protected var listView: RecyclerView? = null
        private set
    private var refreshView: SwipeRefreshLayout? = null

    /**
     * Readable from outside but assigned only here; it is null before onViewCreated and after
     * onDestroyView.
     */
    var adapter: DataListAdapter? = null
        private set

    /**
     * Gets the message from showData and is told to hide when a pull-to-refresh starts.
     */
    var onHintListener: OnListHintListener? = null

// ==================================================================================
//                              抽象方法
// ==================================================================================
    protected abstract fun doItemEvent(data: Any?, position: Int, action: String): Boolean

    /**
     * 请求数据入口
     */
    protected abstract fun requestData(isRefresh: Boolean)

// ==================================================================================
//                              继承方法
// ==================================================================================

    /**
     * 获取布局文件
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_list
    }

// ==================================================================================
//                              对外辅助方法
// ==================================================================================
    /**
     * 获取当前列表首个可见的下标
     */
    val firstVisibleItemPosition: Int
        get() = if (adapter != null) {
            // Returns 0 both when there is no adapter and when the first row is visible, so
            // callers cannot tell these cases apart.
            adapter!!.findFirstVisibleItemPosition(listView)
        } else 0

    /**
     * 获取当前列表最后一个可见的下标
     */
    val lastVisibleItemPosition: Int
        get() = if (adapter != null) {
            adapter!!.findLastVisibleItemPosition(listView)
        } else 0

// ==================================================================================
//                              View的生命周期
// ==================================================================================

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is built for each view; requireActivity throws if the fragment is not
        // attached.
        adapter = DataListAdapter(ItemHolderFactory.get(requireActivity()))
        adapter!!.let { it ->
            it.addLoadingItem(ItemBean(AdapterItemType.Loading.toString()).apply {
                addItemType(AdapterItemType.Loading.typeCode)
            })
            // Adapter events arrive as (action, position, data) and are forwarded to doItemEvent
            // in (data, position, action) order.
            it.setItemEventListener { action: String, position: Int, data: Any? ->
                doItemEvent(data, position, action)
            }
        }
        listView = view.findViewById(R.id.list_view)
        refreshView = view.findViewById(R.id.refresh_layout)
        listView?.run {
            // Inside run, the this@ labels separate the fragment's adapter from
            // RecyclerView.adapter. The adapter gets the RecyclerView before it is attached.
            this@AbstractListFragment.adapter?.setListLayout(this)
            this.adapter = this@AbstractListFragment.adapter
            initListEvent(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the fragment starts, so requestData(false) can be called many times for
        // one view.
        adapter?.notifyAfterCheck()
        requestData(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is disposed with the list while it still exists, before the references are
        // cleared.
        adapter?.dispose(listView)
        mView = null
        listView = null
        refreshView = null
        adapter = null
    }

    private fun initListEvent(listView: RecyclerView) {
        // Nothing limits how often this fires, so every onScrolling callback reaches
        // requestData(false).
        listView.addOnScrollListener(object : RecyclerScrollListener() {
            override fun onScrolling(rv: RecyclerView, scrollState: RecyclerScrollListener.ScrollState, scrollX: Int, scrollY: Int) {
                requestData(false)
            }
        })
        refreshView?.let { layout ->
            with(EventHelper) {
                // Refresh order: jump to the top, request fresh data, then disable the layout and
                // stop its spinner. A second pull cannot start until refreshNotifyCallback sets
                // isEnabled back to true.
                layout.interceptRefresh {
                    this@AbstractListFragment.listView?.scrollToPosition(0)
                    requestData(true)
                    this@AbstractListFragment.refreshView?.isEnabled = false
                    this@AbstractListFragment.refreshView?.isRefreshing = false
                    onHintListener?.hidden()
                }
            }
        }
    }

    /**
     * Registered by showData for refresh results. It unregisters itself with
     * setNotifyCallback(null) so that later list updates do not repeat the scroll or re-enable
     * step.
     */
    private val refreshNotifyCallback = Runnable {
        listView?.scrollToPosition(0)
        refreshView?.isEnabled = true
        adapter?.setNotifyCallback(null)
    }

// ==================================================================================
//                              Kotlin 函数定义
// ==================================================================================

    protected val showData: (List<ItemBean>, ListCallbackArgs?) -> Unit = { list: List<ItemBean>, args: ListCallbackArgs? ->

        onHintListener?.showHint(args?.message)
        adapter?.setTemplateGroup(args?.template)

        args?.listHolder?.takeIf { it.isRefreshOperate }?.let {
            // Only refresh results register the callback; a null args, a null listHolder or a
            // false isRefreshOperate skips this step.
            adapter?.setNotifyCallback(refreshNotifyCallback)
        }

        adapter?.clearAndAll(list)
    }

// ==================================================================================
//                              工具
// ==================================================================================
    /**
     * 列表动画的刷新公共方法
     */
    fun scrollToTop() {
        // Scrolls to the top with animation, unlike the instant scrollToPosition used on refresh.
        listView?.smoothScrollToPosition(0)
    }

    protected fun enableLoading(showLoading: Boolean) {
        adapter?.enableLoading(showLoading)
    }
}
