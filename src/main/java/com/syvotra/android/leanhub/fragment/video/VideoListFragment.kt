/*
 * Shows a video list for a video type and an optional type id taken from the arguments, with
 * autoplay turned on. Both values are cached in fields once found and together form the page name,
 * the request key and the cache key cleared in onDestroy. doRequest sends the visible range to
 * VideoFacade, and the inherited showData draws the result while requestListener toggles loading
 * and logs each stage. Long-clicks and menu clicks go to a VideoListDataEvent built in onStart,
 * and scroll distances go to an optional scrollingListener.
 */
package com.syvotra.android.leanhub.fragment.video

import android.os.Bundle
import com.android.leanhub.biz.VideoFacade
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.user.UpperBean
import com.android.leanhub.path.UserPathHelper
import com.syvotra.android.leanhub.controller.VideoListDataEvent
import com.syvotra.android.leanhub.def.OnPageScrollListener
import com.syvotra.android.leanhub.fragment.AbstractPlayListFragment
import com.ej.common.LogAgent
import com.ej.common.router.Router
import com.ej.net.biz.IRequestListener
import com.ej.net.biz.NetException

class VideoListFragment : AbstractPlayListFragment() {

    /**
     * For example type "a" with id "5" gives "a-5"; without an id it is just the type, which may
     * itself be null.
     */
    override fun getPageName(): String? {
        return getVideoTypeId()?.let {
            getVideoType() + "-" + it
        } ?: getVideoType()
    }


    /**
     * Stores the value in mVideoType once found; while it is still null, each call reads the
     * arguments again.
     */
    private fun getVideoType(): String? {
        val mVideoType = this.mVideoType ?: arguments?.getString("video-type")
        this.mVideoType = mVideoType
        return mVideoType
    }

    private fun getVideoTypeId(): String? {
        val mVideoTypeId = this.mVideoTypeId ?: arguments?.getString("video-type-id")
        this.mVideoTypeId = mVideoTypeId
        return mVideoTypeId
    }

    var scrollingListener: OnPageScrollListener? = null

    private var mVideoType: String? = null
    private var mVideoTypeId: String? = null

    private var listDataEvent: VideoListDataEvent? = null

    private val logTag = "HomeListFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        autoPlay = true
    }

    override fun onStart() {
        super.onStart()
        // Built on the first onStart and kept across later restarts; until then long-clicks and
        // menu clicks are ignored.
        listDataEvent = listDataEvent ?: VideoListDataEvent(this, getVideoType())
    }

    override fun onScrolled(dy: Int) {
        // runCatching swallows any exception the listener throws, so a failing listener does not
        // break scrolling.
        scrollingListener?.runCatching {
            onScrolled(dy)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        VideoFacade.INSTANCE.clearCache(getVideoType(), getVideoTypeId())
    }

    override fun doRequest(isRefresh: Boolean) {
        val holder = ListHolder()
        holder.start = firstVisibleItemPosition
        holder.end = lastVisibleItemPosition
        holder.isRefreshOperate = isRefresh
        holder.listener = requestListener
        VideoFacade.INSTANCE.videoList(
            getVideoType(),
            getVideoTypeId(),
            holder,
            showData
        )
    }

    /**
     * user_detail with an UpperBean opens that user's page and counts as handled; a long click is
     * handled only when listDataEvent exists and reports it; anything else, including user_detail
     * with other data, goes to the base class.
     */
    override fun doItemEvent(data: Any?, position: Int, action: String): Boolean {
        var handled = true
        when {
            action == "user_detail" && data is UpperBean -> Router(UserPathHelper.pathUserInfo(data.itemId)).navigation()
            action == "on-long-click" -> handled = listDataEvent?.onLongClick(data) ?: false
            else -> handled = super.doItemEvent(data, position, action)
        }
        return handled
    }

    override fun onMenuClick() {
        listDataEvent?.onMenuClick()
    }


    /**
     * Each stage is logged under logTag; onError and onFinished both hide the loading indicator.
     */
    private val requestListener = object : IRequestListener {
        override fun onError(e: NetException) {
            enableLoading(false)
            LogAgent.d(logTag, "read fail")
        }

        override fun onStart() {
            enableLoading(true)
            LogAgent.d(logTag, "read start")
        }

        override fun onFinished() {
            enableLoading(false)
            LogAgent.d(logTag, "read finished")
        }
    }

}
