/*
 * Builds the folded theme header of a video detail screen. It inflates a layout once, binds a
 * video's theme icon, name and video count along with its like state, and sets clicks for the
 * theme, like and more controls. setData must run before likeCallback is useful: it stores the
 * item id that the callback later uses to reread the bean from VideoCacheManager and redraw the
 * like icon and count on the UI thread.
 */
package com.syvotra.android.leanhub.layout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.data.video.VideoBean
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.controller.VideoDetailEvent
import com.eg.common.ui.helper.EventHelper
import com.ej.common.task.ThreadQueue
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

class VideoDetailThemeFold(
    private val context: Context,
    parent: ViewGroup,
    private val onMoreClick: VideoDetailManager.OnMoreClickListener?
) {
    /**
     * Inflated against parent for its layout params but not attached, so the caller must add view
     * to a container itself.
     */
    val view: View = LayoutInflater.from(context).inflate(
        R.layout.layout_detail_theme_fold,
        parent,
        false
    )
    private val iconImg: ImageView = view.findViewById(R.id.theme_icon)

    private val title: TextView = view.findViewById(R.id.theme_title)

    private val videoCount: TextView = view.findViewById(R.id.theme_v_count)

    private val gotoDetail: TextView = view.findViewById(R.id.theme_detail)

    private val likeIcon: ImageView = view.findViewById(R.id.like_icon)

    private val likeCount: TextView = view.findViewById(R.id.like_count)

    private val moreIcon: ImageView = view.findViewById(R.id.video_more)

    /**
     * Item id from the last setData call; null until setData runs.
     */
    private var vid: String? = null

    fun setData(bean: VideoBean, likeEvent: (View) -> Unit) {
        vid = bean.itemId

        // With no theme, the icon, title and count keep whatever they showed before, but the click
        // handlers below are still set with a null theme.
        bean.theme?.let {
            val op = ImageLoadOptions.Builder()
            op.error(R.drawable.topic)
            op.placeholder(R.drawable.topic)
            ImageLoader().loadImage(it.icon, op.build())
                .into(iconImg)

            title.text = it.name
            videoCount.text = String.format(
                context.resources.getString(R.string.theme_video_count),
                it.videoCount
            )
        }
        VideoDetailEvent.setLikeInfo(bean, likeIcon, likeCount)
        VideoDetailEvent.themeEvent(bean.theme, gotoDetail)
        VideoDetailEvent.themeEvent(bean.theme, iconImg)

        EventHelper.interceptOnClick(likeIcon, likeEvent)
        EventHelper.interceptOnClick(moreIcon) {
            onMoreClick?.onMoreClick()
        }
    }

    // Refreshes the like state from the cached bean on the UI thread
    val likeCallback: () -> Unit = {
        ThreadQueue.addUiTask {
            // Reads the bean cached for vid instead of the one given to setData, so the redraw
            // reflects the like state stored after setData ran.
            VideoDetailEvent.setLikeInfo(
                VideoCacheManager.INSTANCE.getItemBean(vid),
                likeIcon,
                likeCount
            )
        }
    }
}
