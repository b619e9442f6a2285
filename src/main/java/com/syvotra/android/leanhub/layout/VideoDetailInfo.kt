/*
 * Fills an inflated detail panel from a VideoBean: author name, circular avatar, fan count, like
 * state, follow state and a more button. setData stores the item id in vid and wires the click
 * handlers. likeCallback and the avatar handler do not keep the bean. They look the item up again
 * in VideoCacheManager by vid, so they follow the most recently bound bean and should only run
 * after setData.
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
import com.android.leanhub.path.UserPathHelper
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.controller.VideoDetailEvent
import com.eg.common.ui.helper.EventHelper
import com.ej.common.router.Router
import com.ej.common.task.ThreadQueue
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

class VideoDetailInfo(private val context: Context, parent: ViewGroup,
	private val onMoreClick: VideoDetailManager.OnMoreClickListener?) {
	val view: View = LayoutInflater.from(context).inflate(R.layout.layout_detail_info, parent, false)

	private val userName = view.findViewById<TextView>(R.id.admin_name)
	private val userIcon = view.findViewById<ImageView>(R.id.user_icon)
	private val fanCount = view.findViewById<TextView>(R.id.admin_count)
	internal val likeCount = view.findViewById<TextView>(R.id.like_count)
	internal val likeIcon = view.findViewById<ImageView>(R.id.like_icon)
	private val followIcon = view.findViewById<TextView>(R.id.follow_icon)
	private val moreIcon = view.findViewById<ImageView>(R.id.video_more)

	/**
	 * Stays null until setData, and each later setData call overwrites it.
	 */
	private var vid: String? = null

	// Re-reads the cached item on the UI thread and refreshes the like state
	val likeCallback: () -> Unit = {
		ThreadQueue.addUiTask {
			// vid is read when the queued task runs, not when likeCallback is invoked.
			val itemBean = VideoCacheManager.INSTANCE.getItemBean(vid)
			VideoDetailEvent.setLikeInfo(itemBean, likeIcon, likeCount)
		}
	}

	/**
	 * Ends without navigating when the cache has no item for vid or the item has no userId.
	 */
	private val gotoUserDetail = lambda@{ _: View ->
		val itemBean = VideoCacheManager.INSTANCE.getItemBean(vid) ?: return@lambda
		val userId = itemBean.userId ?: return@lambda
		Router(UserPathHelper.pathUserInfo(userId)).navigation()
	}

	fun setData(bean: VideoBean, likeEvent: (View) -> Unit) {
		vid = bean.itemId
		EventHelper.interceptOnClick(userIcon, gotoUserDetail)
		userName.text = bean.userName
		// The same drawable serves as placeholder and error, so a failed avatar load looks like
		// one still pending.
		val options = ImageLoadOptions.Builder().apply {
			skipMemoryCache()
			circle()
			placeholder(R.drawable.common_img_head52)
			error(R.drawable.common_img_head52)
		}.build()
		ImageLoader().loadImage(bean.userIcon, options).into(userIcon)

		fanCount.text = String.format(context.getString(R.string.fans_count), bean.followCount)

		likeCount.text = bean.iLike.toString()
		likeIcon.setImageResource(if (bean.isLike) R.drawable.comment_icon_like_selected else R.drawable.comment_icon_like)
		VideoDetailEvent.setLikeInfo(bean, likeIcon, likeCount)
		VideoDetailEvent.setFollowInfo(bean.userId, followIcon)
		VideoDetailEvent.followEvent(vid, followIcon)
		EventHelper.interceptOnClick(likeIcon, likeEvent)
		// A tap on the more icon does nothing when no listener was passed in.
		EventHelper.interceptOnClick(moreIcon, { _ ->
			onMoreClick?.onMoreClick()
		})
	}
}
