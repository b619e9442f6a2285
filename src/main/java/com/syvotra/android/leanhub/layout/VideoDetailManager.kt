/*
 * Manages a video detail panel that switches between a compact base container and an expanded,
 * scrollable layout. setData stores the id, wires the click handlers and requests the detail; its
 * callback reads the cached bean and fills the views on the UI queue. Expanding moves the info
 * view and the unfolded theme view into the scroll container. Closing removes them again, and
 * setBaseItem puts a single view back into the base container. A like result is passed to both the
 * folded theme view and the info view.
 */
package com.syvotra.android.leanhub.layout

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.biz.FeedbackFacade
import com.android.leanhub.biz.VideoFacade
import com.android.leanhub.data.video.VideoBean
import com.syvotra.android.leanhub.R
import com.ej.common.task.ThreadQueue
import com.eg.common.ui.helper.EventHelper

class VideoDetailManager(private val view: View, private val onMoreClick: VideoDetailManager.OnMoreClickListener?) {
    internal val detailBase: ViewGroup = view.findViewById(R.id.video_info)
    internal val detailScroll: ViewGroup = view.findViewById(R.id.detail_scroll)
    internal val detailLayout: View = view.findViewById(R.id.detail_layout)
    private val detailClose: View = view.findViewById(R.id.detail_close)

    private val title: TextView = view.findViewById(R.id.detail_title)
    private val playCount: TextView = view.findViewById(R.id.play_count)
    private val createTime: TextView = view.findViewById(R.id.create_time)
    private val desc: TextView = view.findViewById(R.id.desc)

    internal var detailInfo: VideoDetailInfo? = null
    internal var themeFold: VideoDetailThemeFold? = null
    internal var themeUnFold: VideoDetailThemeUnFold? = null

    private var vid: String? = null

    fun setData(vid: String) {
        this.vid = vid

        EventHelper.interceptOnClick(detailLayout, onCloseDetail)
        EventHelper.interceptOnClick(detailScroll, onCloseDetail)
        EventHelper.interceptOnClick(detailBase, onShowDetail)

        VideoFacade.INSTANCE.detail(view.context, vid, detailCallback)
    }

    /**
     * Reads the bean by the stored vid, then does all view work on the UI queue. Each helper is
     * created once and reused on later calls. The theme helpers are built only when the bean has a
     * theme, so themeFold and themeUnFold can stay null.
     */
    private val detailCallback: () -> Unit = {
        val bean = VideoCacheManager.INSTANCE.getItemBean(vid)
        ThreadQueue.addUiTask {
            detailInfo = detailInfo ?: VideoDetailInfo(view.context, detailBase, onMoreClick)
            if (bean?.theme != null) {
                themeFold = themeFold ?: VideoDetailThemeFold(view.context, detailBase, onMoreClick)
                themeUnFold = themeUnFold ?: VideoDetailThemeUnFold(view.context, detailScroll)
            }

            setBaseItem()
            setDetailInfo(bean)
        }
    }

    /**
     * A null bean leaves every text and helper view unchanged.
     */
    internal fun setDetailInfo(bean: VideoBean?) {
        bean?.let {
            title.text = it.title
            playCount.text = String.format(view.resources.getString(R.string.play_count), it.playCount)
            createTime.text = it.createdAt(true)
            desc.text = it.description

            detailInfo?.setData(it, onLike)
            themeUnFold?.setData(it.theme)
            themeFold?.setData(it, onLike)
        }
    }

    /**
     * Acts as a toggle: a tap while expanded closes the panel instead.
     */
    private val onShowDetail = { v: View ->
        if (detailLayout.visibility == View.VISIBLE) {
            onCloseDetail(v)
        } else {
            val callback = { start: Boolean ->
                if (start) {
                    detailLayout.visibility = View.VISIBLE

                    // The info view may still sit in detailBase, and a view can have only one
                    // parent, so the base is emptied before the views are added to the scroll
                    // container.
                    detailBase.removeAllViews()
                    detailInfo?.view?.let { detailScroll.addView(it) }
                    themeUnFold?.view?.let { detailScroll.addView(it) }
                }
            }
            // With no measured height, the expanded state is applied at once, without an
            // animation.
            if (detailLayout.measuredHeight <= 0) {
                callback(true)
            } else {
                startAnim(v, R.anim.anim_top_in, callback)
            }
        }
    }

    /**
     * The work runs on animation end (start is false), so the expanded views stay visible while
     * the slide-out plays.
     */
    internal val onCloseDetail = { v: View ->
        startAnim(v, R.anim.anim_top_out) { start ->
            if (!start) {
                detailLayout.visibility = View.GONE

                detailInfo?.view?.let { detailScroll.removeView(it) }
                themeUnFold?.view?.let { detailScroll.removeView(it) }

                // Runs after visibility is GONE, so setBaseItem picks the folded theme view, or
                // the info view if there is none.
                setBaseItem()
            }
        }
    }

    private val onLike = { _: View ->
        val likeCallback = {
            themeFold?.likeCallback?.invoke()
            detailInfo?.likeCallback?.invoke()
        }
        FeedbackFacade.INSTANCE.likeVideo(vid, likeCallback)
    }

    /**
     * The callback gets true when the animation starts and false when it ends.
     */
    internal fun startAnim(v: View, animRes: Int, callback: (Boolean) -> Unit) {
        val animation = AnimationUtils.loadAnimation(v.context, animRes)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(anim: Animation?) {}
            override fun onAnimationEnd(anim: Animation?) { callback(false) }
            override fun onAnimationStart(anim: Animation?) { callback(true) }
        })

        detailLayout.startAnimation(animation)
        detailBase.startAnimation(animation)
    }

    // Shows the theme view matching the expanded state in the base container, falling back to the info view
    internal fun setBaseItem() {
        // Example: expanded with no theme, themeUnFold is null, so the info view is chosen.
        val v: View? = if (detailLayout.visibility == View.VISIBLE) {
                themeUnFold?.view
            } else {
                themeFold?.view
            } ?: detailInfo?.view

        v?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            detailBase.removeAllViews()
            detailBase.addView(it)
        }
    }

    interface OnMoreClickListener {
        fun onMoreClick()
    }
}
