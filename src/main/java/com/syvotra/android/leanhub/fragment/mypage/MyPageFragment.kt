/*
 * Profile page screen that hands view lookup, user info, item display and history loading to a
 * PageShow helper. It also sets up a horizontal DataListAdapter list, where tapping a VideoBean
 * opens that video's play path. Views are bound in onViewCreated. showItems, showUserInfo and
 * getHistory run again on each resume and whenever a local "action_login_success" broadcast
 * arrives. The receiver is registered in onViewCreated and unregistered in onDestroyView and
 * onDestroy.
 */
package com.syvotra.android.leanhub.fragment.mypage

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.leanhub.base.LeanHubFragment
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.path.VideoPathHelper
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.item.base.ItemHolderFactory
import com.eg.common.ui.adapter.DataListAdapter
import com.eg.common.ui.adapter.ItemEventListener
import com.ej.common.broadcast.BroadCastUtils
import com.ej.common.router.Router
import com.ej.net.biz.IRequestListener
import com.ej.net.biz.NetException

class MyPageFragment : LeanHubFragment() {
    companion object{
        private const val TAG:String = "MyPageFragment"
    }
    /**
     * PageShow is built in onCreate, once the activity is attached and before any view exists; its views are
     * bound later in onViewCreated.
     */
    private lateinit var pageShow: PageShow
    private var mAdapter: DataListAdapter? = null

    override fun getPageName(): String? {
        return "personalhome"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_page
    }

    /**
     * Repeats the onResume refresh when a login-success broadcast arrives, so the page updates
     * even while it is already resumed.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            pageShow.showItems()
            pageShow.showUserInfo(requireActivity())
            pageShow.getHistory(false, requestListener)
            Log.d(TAG, "onStart:receiver ")
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageShow = PageShow(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageShow.findAllViews(view)

        mAdapter = DataListAdapter(ItemHolderFactory.get(getContext() as Activity))
        // Every event returns true, but only an "on-click" whose data is a VideoBean acts; it
        // routes to the play path built from that item's itemId.
        mAdapter?.setItemEventListener(ItemEventListener { action, position, data ->
            if (action == "on-click") {
                if (data is VideoBean) {
                    Router(VideoPathHelper.pathVideoPlay(data.itemId)).navigation()
                }
            }
            true
        })
        mAdapter?.setHorizontalLayout(pageShow.mListView)
        // PageShow keeps the same adapter instance that the list displays.
        pageShow.madapter = mAdapter
        pageShow.mListView?.adapter = mAdapter
        pageShow.mListView?.addItemDecoration(VLinePadding())
        pageShow.mWish?.visibility = View.GONE
        pageShow.setEvents(requireActivity())
        BroadCastUtils.registerLocal(requireContext(), "action_login_success", receiver)
    }

    override fun onResume() {
        super.onResume()
        pageShow.showItems()
        pageShow.showUserInfo(requireActivity())
        pageShow.getHistory(false, requestListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is disposed before setNullViews runs, while pageShow.mListView still refers
        // to the list.
        mAdapter?.dispose(pageShow.mListView)
        pageShow.setNullViews()
        BroadCastUtils.unregisterLocal(requireContext(), receiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        BroadCastUtils.unregisterLocal(requireContext(), receiver)
    }

    /**
     * Every item gets a left inset of padding_left_right, and the last item also gets a right
     * inset, so the row is padded at both ends. With 5 items, count is 4 and only position 4 gets
     * both sides. With no adapter, count is 0; an empty adapter gives -1, which matches no child.
     */
    private class VLinePadding : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val padding = view.resources.getDimension(R.dimen.padding_left_right).toInt()
            val count = parent.adapter?.itemCount?.minus(1) ?: 0
            if (parent.getChildAdapterPosition(view) == count) {
                outRect.left = padding
                outRect.right = padding
            } else {
                outRect.left = padding
            }
        }
    }

    /**
     * Passed to each getHistory call; start and finish are ignored, and errors are only logged
     * with realMessage and resultType.
     */
    private val requestListener: IRequestListener = object : IRequestListener {
        override fun onStart() {}
        override fun onFinished() {}
        override fun onError(exception: NetException) {
            Log.d(TAG, "onError: ->realMessage:"+exception.realMessage+"->resultType:"+exception.resultType)
        }
    }
}
