/*
 * Shows the comments of one video, whose id comes from the "videoId" argument, in a paged
 * RecyclerView. Loading starts in onStart and again whenever the list stops scrolling: readList
 * sends the visible range to FeedbackFacade.commentList. List, expand and add results all come
 * back through showData, which replaces the adapter contents, then updates the count label and
 * scrolls to the top on a refresh. requestListener shows and hides the adapter's loading item
 * around requests. View references are dropped in onDestroyView, so every callback null-checks
 * them.
 */
package com.syvotra.android.leanhub.fragment.detail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.leanhub.api.video.CommentAddReq
import com.android.leanhub.base.LeanHubFragment
import com.android.leanhub.biz.FeedbackFacade
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.AdapterItemType
import com.android.leanhub.data.CommentBean
import com.android.leanhub.path.UserPathHelper
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.def.InputDialogCallback
import com.syvotra.android.leanhub.item.base.ItemHolderFactory
import com.eg.common.ui.adapter.DataListAdapter
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemEventListener
import com.eg.common.ui.adapter.RecyclerScrollListener
import com.eg.common.ui.helper.RecyclerViewHelper
import com.ej.common.ToastUtils
import com.ej.common.router.Router
import com.ej.common.task.ThreadQueue
import com.ej.net.biz.IRequestListener
import com.ej.net.biz.NetException

class CommentListFragment : LeanHubFragment() {

    override fun getPageName(): String {
        return "pinglun"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_comment_list
    }

    private var mView: View? = null

    private var adapter: DataListAdapter? = null

    /**
     * Read from the arguments on each access; null when there are no arguments or no "videoId"
     * key, and then the count label is never updated.
     */
    private val vid: String?
        get() {
            return arguments?.getString("videoId")
        }

    private var textCount: TextView? = null
    private var listView: RecyclerView? = null

    /**
     * Set by the host; it receives the comment that a reply tap was made on.
     */
    var feedEventListener: InputDialogCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val creator = ItemHolderFactory[requireActivity()]
        val adapter = DataListAdapter(creator)
        // Footer rows for "loading" and "no more", each tagged with its AdapterItemType code.
        adapter.addLoadingItem(ItemBean(AdapterItemType.Loading.toString()).also { it.addItemType(AdapterItemType.Loading.typeCode) })
        adapter.addNoMoreItem(ItemBean(AdapterItemType.NoMore.toString()).also { it.addItemType(AdapterItemType.NoMore.typeCode) })
        adapter.setItemEventListener(itemEventListener)
        this.adapter = adapter
        textCount = view.findViewById(R.id.comment_count)
        listView = view.findViewById(R.id.list_view)
        adapter.setListLayout(listView)
        listView?.adapter = adapter
        // Reloading only when scrolling stops makes each request cover the rows that are finally
        // on screen.
        listView?.addOnScrollListener(object : RecyclerScrollListener() {
            override fun onScrolling(recyclerView: RecyclerView, state: ScrollState, dx: Int, dy: Int) {
                onScroll(state, recyclerView)
            }
        })


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, late network callbacks find null and do nothing to a view that is gone.
        adapter = null
        textCount = null
        listView = null
        mView = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs once, when the fragment itself ends, not each time its view is rebuilt.
        FeedbackFacade.INSTANCE.commentCacheClear(vid)
    }


    private fun onScroll(state: RecyclerScrollListener.ScrollState, recyclerView: RecyclerView) {
        if (state == RecyclerScrollListener.ScrollState.Stopped) {
            readList()
        }
    }

    /**
     * The video id is filled in here; the result arrives through showData like any list read.
     */
    fun submit(data: CommentAddReq) {
        data.vid = vid
        FeedbackFacade.INSTANCE.commentAdd(data, requestListener, showData)
    }

    /**
     * The notify callback and the template are set before clearAndAll, so both are in place when
     * the adapter applies the new list.
     */
    private val showData: (List<ItemBean>?, ListCallbackArgs?) -> Unit = { list, args ->
        adapter?.setNotifyCallback(object : Runnable {
            override fun run() {
                // The list may apply its first page on the loader's thread; views change on the UI thread.
                if (!ThreadQueue.isMainThread()) {
                    // Reposts itself to the UI thread and returns; only that second run touches
                    // views.
                    ThreadQueue.addUiTask(this)
                    return
                }
                // A detached fragment has no context, and getString would throw.
                if (!isAdded) return
                vid?.let {
                    // For example, a totalCount of 12 gives "12" followed by the comment_count
                    // text, while 0 or missing args gives an empty label.
                    var totalCount = args?.totalCount ?: 0
                    textCount?.text = (
                            if (totalCount > 0) totalCount.toString() + getString(R.string.comment_count) else ""
                            )
                }

                args?.let {
                    // Only a refresh jumps to the top, so loading a further page keeps the
                    // reader's place.
                    if (it.listHolder?.isRefreshOperate == true
                    ) {
                        listView?.let { listView ->
                            RecyclerViewHelper.smoothMoveTopPosition(listView, 0)
                        }

                    }
                }


            }

        })
        adapter?.templateGroup = args?.template
        list?.let { adapter?.clearAndAll(it) }


    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to the page reloads the visible range.
        readList()
    }

    private fun readList() {
        val layoutManager = listView?.layoutManager
        // Nothing is requested if the view is gone or the layout manager is not linear.
        val linearManager = layoutManager as? LinearLayoutManager
        linearManager?.let {
            val holder = ListHolder().apply {
                // For example, rows 0 to 7 on screen give start 0 and end 7; with no visible rows
                // both are -1.
                start = it.findFirstVisibleItemPosition()
                end = it.findLastVisibleItemPosition()
                listener = requestListener
            }
            FeedbackFacade.INSTANCE.commentList(holder, vid, showData)
        }

    }

    /**
     * Returns true for every action, including ones it does not handle.
     */
    private val itemEventListener = object : ItemEventListener {
        override fun onEvent(action: String?, position: Int, data: Any?): Boolean {
            when (action) {
                "comment-user-info" -> if (data is CommentBean) data.userId?.let {
                    Router(UserPathHelper.pathUserInfo(it)).navigation()
                }
                "comment-like" -> if (data is CommentBean) FeedbackFacade.INSTANCE.likeComment(data,
                    {
                        // The like result may arrive off the main thread; only the tapped row, at
                        // the position captured when it was tapped, is redrawn.
                        ThreadQueue.addUiTask {
                            adapter?.notifyItemChanged(position)
                        }
                        Unit
                    }
                )
                "comment-expand" -> expandComment(data)
                "comment-reply" -> if (data is CommentBean) {
                    feedEventListener?.onReplay(data)
                }
            }
            return true
        }
    }

    private fun expandComment(data: Any?) {
        if (data is CommentBean) FeedbackFacade.INSTANCE.commentExpand(
            vid, data,
            showData
        )
    }

    /**
     * Shared by list reads and comment adds; on an error it toasts the message and hides the
     * loading row.
     */
    private val requestListener = object : IRequestListener {
        override fun onError(e: NetException) {
            ToastUtils.toast(e.realMessage)
            adapter?.enableLoading(false)
        }

        override fun onStart() {
            adapter?.enableLoading(true)
        }

        override fun onFinished() {
            adapter?.enableLoading(false)
        }
    }
}
