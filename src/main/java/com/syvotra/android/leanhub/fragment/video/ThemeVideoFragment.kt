/*
 * Shows one theme's header (icon, blurred background, name, counts and follow state) above a
 * playable video list for the theme id given in the arguments. onViewCreated binds the header
 * views and their click handlers. doRequest asks VideoFacade for the visible range, passing
 * showTheme to draw the header and the inherited showData to draw the list. Following the theme
 * hands over the same showTheme callback, so the header is redrawn from the ThemeBean the facade
 * returns. requestListener toggles the loading indicator for both calls, and onDestroy clears the
 * facade cache for this theme.
 */
package com.syvotra.android.leanhub.fragment.video

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.leanhub.biz.VideoFacade
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.video.ThemeBean
import com.android.leanhub.path.VideoType
import com.syvotra.android.leanhub.fragment.AbstractPlayListFragment
import com.syvotra.android.leanhub.R
import com.eg.common.ui.helper.EventHelper
import com.ej.common.router.Router
import com.ej.common.task.ThreadQueue
import com.ej.net.biz.IRequestListener
import com.ej.net.biz.NetException
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

class ThemeVideoFragment : AbstractPlayListFragment() {

    override fun getPageName(): String = "zhuti"

    override fun getLayoutId(): Int = R.layout.fragment_theme_video

    /**
     * Read from the arguments on every call and never cached, so it is null when the arguments or
     * the key are absent, and that null is passed as is to the facade and the router.
     */
    private fun getThemeId(): String? {
        return arguments?.getString("video-type-id")
    }

    /**
     * Every use of these views goes through ?. so a view missing from the layout is skipped rather
     * than failing.
     */
    private var back: View? = null
    private var bgImage: ImageView? = null
    private var searchInput: TextView? = null
    private var searchEntrance: View? = null
    private var themeIcon: ImageView? = null
    private var themeTitle: TextView? = null
    private var videoCount: TextView? = null
    private var playCount: TextView? = null
    private var followBtn: TextView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        searchInput = view.findViewById(R.id.search_input)
        bgImage = view.findViewById(R.id.bg_img)

        back = view.findViewById(R.id.search_back)
        searchEntrance = view.findViewById(R.id.search_bg)
        themeIcon = view.findViewById(R.id.theme_icon)
        themeTitle = view.findViewById(R.id.theme_title)
        videoCount = view.findViewById(R.id.video_count)
        playCount = view.findViewById(R.id.play_count)
        followBtn = view.findViewById(R.id.follow_btn)

        back?.let {
            EventHelper.interceptOnClick(it) {
                requireActivity().onBackPressed()
            }
        }

        // Opens search scoped to this theme, with the title text as the hint; both are read at
        // click time, so before showTheme has run the hint is whatever the layout holds.
        searchEntrance?.let {
            EventHelper.interceptOnClick(it) {
                Router("/page/search")
                    .addParams("search_type", "single_search")
                    .addParams("type_id", getThemeId())
                    .addParams("search_hint", themeTitle?.text)
                    .navigation()
            }
        }

        followBtn?.let {
            EventHelper.interceptOnClick(it) {
                // Passing showTheme here lets the follow button's style and text be refreshed from
                // the bean the follow call returns.
                VideoFacade.INSTANCE.followTheme(getThemeId(), requestListener, showTheme)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears using the ThemeVideo type and this theme id, the same id the theme request was
        // made with.
        VideoFacade.INSTANCE.clearCache(VideoType.ThemeVideo.type, getThemeId())
    }

    /**
     * Scrolling has no effect on this page.
     */
    override fun onScrolled(dy: Int) {

    }

    /**
     * The first and last visible positions tell the facade which range is on screen; isRefresh is
     * passed through as isRefreshOperate.
     */
    override fun doRequest(isRefresh: Boolean) {
        val holder = ListHolder()
        holder.start = firstVisibleItemPosition
        holder.end = lastVisibleItemPosition
        holder.isRefreshOperate = isRefresh
        holder.listener = requestListener
        VideoFacade.INSTANCE.theme(getThemeId(), holder, showTheme, showData)
    }

    /**
     * Runs as a UI task, so views are updated on the UI thread whichever thread calls the
     * callback.
     */
    private val showTheme: (ThemeBean?) -> Unit = {
        ThreadQueue.addUiTask {
            // resources and getString need an attached fragment, so the update is dropped once the
            // fragment is no longer added.
            if (!isAdded) return@addUiTask
            val op1 = ImageLoadOptions.Builder()
            op1.error(R.drawable.topic)
            op1.placeholder(R.drawable.topic)
            op1.radius(resources.getDimension(R.dimen.radius_6))
            ImageLoader().loadImage(it?.icon, op1.build()).into(themeIcon)

            // The background falls back to the icon when bg is null; a null bean passes a null
            // URL.
            val bg = it?.let { (it.bg ?: it.icon) }
            val op = ImageLoadOptions.Builder()
            op.crossBlur()
            op.crossColor(Color.parseColor("#806B6B6B"))
            op.placeholder(R.drawable.topic)
            op.error(R.drawable.topic)
            ImageLoader().loadImage(bg, op.build()).into(bgImage)

            searchInput?.text = it?.name
            themeTitle?.text = it?.name
            // A missing count shows as "0"; for example a videoCount of 12 is placed into the
            // format string as 12.
            videoCount?.text = String.format(getString(R.string.theme_video_count), it?.videoCount ?: "0")
            playCount?.text = String.format(getString(R.string.theme_play_count), it?.playCount ?: "0")

            followBtn?.let { btn ->
                val text: String
                // Only an explicit true counts as followed; a null bean or a null flag gives the
                // unfollowed style and text.
                if (it?.isFollowed == true) {
                    btn.setBackgroundResource(R.drawable.bg_followed)
                    text = getString(R.string.follow_out)
                } else {
                    btn.setBackgroundResource(R.drawable.bg_theme_follow)
                    text = getString(R.string.state_follow_none)
                }
                btn.text = text
            }

        }
    }

    /**
     * onError and onFinished both hide the loading indicator, so it is cleared on either outcome.
     */
    private val requestListener = object : IRequestListener {
        override fun onStart() {
            enableLoading(true)
        }

        override fun onError(e: NetException) {
            enableLoading(false)
        }

        override fun onFinished() {
            enableLoading(false)
        }
    }

}
