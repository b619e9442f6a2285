/*
 * Binds a VideoBean the same way as the plain play card, and also fills in the creation time and a
 * peek strip of up to three friend avatars with a hint line. setWatchUser takes the friends from
 * the watching users when watchingCount is positive, and otherwise from the recommended friends,
 * scanned from the highest index down. The first collected name and the matching count fill the
 * hint string, and the icon marks watching or recommendation. When no user is collected, the strip
 * and hint are hidden. onRecycled clears every image view the card loads into.
 */
package com.syvotra.android.leanhub.item.video

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.android.leanhub.data.user.UserBean
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.monitor.BizLogger
import com.android.leanhub.monitor.VideoLogger
import com.syvotra.android.leanhub.R
import com.eg.common.ui.helper.EventHelper
import com.ej.common.router.Router
import com.ej.common.utils.FormatUtils
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

class VideoPlayPeekItem(itemView: View) : BaseVideoItem(itemView) {
    private val layout: ViewGroup = itemView.findViewById(R.id.player_layout)
    private val textDuration: TextView = itemView.findViewById(R.id.video_duration)
    private val img: ImageView = itemView.findViewById(R.id.video_img)
    private val userIcon: ImageView = itemView.findViewById(R.id.user_icon)
    private val vodTitle: TextView = itemView.findViewById(R.id.vod_title)
    private val userName: TextView = itemView.findViewById(R.id.user_name)
    private val createTime: TextView = itemView.findViewById(R.id.create_time)

    private val likeCount: TextView = itemView.findViewById(R.id.like_count)
    /**
     * Three avatar slots; setWatchUser stops collecting at three users, so indexing this array by
     * list position stays in bounds.
     */
    private val iconArray = arrayOf<ImageView>(
        itemView.findViewById(R.id.playing_icon_0),
        itemView.findViewById(R.id.playing_icon_1),
        itemView.findViewById(R.id.playing_icon_2)
    )
    private val peekLayout: View = itemView.findViewById(R.id.peek_layout)
    private val peekHint: TextView = itemView.findViewById(R.id.playing_hint)
    private val peekType: ImageView = itemView.findViewById(R.id.friend_operate_type)
    private var monitor: VideoLogger? = null

    override fun getPlayerLayout(): ViewGroup {
        return layout
    }

    override fun getCanPlay(): Boolean {
        return true
    }

    override fun showVideoInfo(info: VideoBean) {
        sendAttachAction()
        ImageLoader().loadImage(info.cover, ImageLoadOptions.Builder().apply { thumbnail(0.1f) }.build())
            .into(img)
        ImageLoader().loadImage(
            info.userIcon,
            ImageLoadOptions.Builder().apply {
                placeholder(R.drawable.common_img_head52)
                error(R.drawable.common_img_head52)
                circle()
            }.build()
        ).into(userIcon)
        vodTitle.text = info.title
        userName.text = info.userName
        likeCount.text = info.likeCount
        createTime.text = info.createdAt(false)
        textDuration.text = FormatUtils.timeLength(info.duration)
        val layoutParams = layout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = info.whRatio(true)
        EventHelper.interceptOnClick(userIcon) {
            onItemEvent("action-user-detail")
        }
        EventHelper.interceptOnClick(img) {
            onItemEvent("on-click")
        }
        //添加观看或者推荐用户显示
        setWatchUser(info)
        (monitor ?: VideoLogger(info.itemId)).expose(VideoLogger.VideoScene.Recommend, checkVid)

        BizLogger.videoExposure(info,Router.getCurrentActivitySource())
    }

    private fun setWatchUser(info: VideoBean) {
        // Holds the first non-null user's name, which is later passed as the name argument of the
        // hint format string.
        var friendName: String? = null
        val userList = ArrayList<UserBean>()
        // Assigned exactly once in each branch; it picks both the icon and the watching or
        // recommend string family.
        val hasWatching: Boolean
        if (info.watchingCount > 0) {
            (0 until info.watchingCount).forEach {
                // return@forEach skips only the current index, so the loop still runs to the end
                // but adds nothing once three users are held; with watchingCount 5 and no null
                // users, indices 0, 1 and 2 are kept.
                if (userList.size == 3) {
                    return@forEach
                }
                val user = info.watchingUser(it)
                if (user != null) {
                    friendName = friendName ?: user.userName
                    userList.add(user)
                }
            }
            hasWatching = true
        } else if (info.recommendFriendCont > 0) {
            (info.recommendFriendCont - 1 downTo 0).forEach {
                if (userList.size == 3) {
                    return@forEach
                }
                val user = info.watchingUser(it)
                if (user != null) {
                    friendName = friendName ?: user.userName
                    userList.add(user)
                }
            }
            hasWatching = false
        } else {
            hasWatching = false
        }
        // A null user at some index leaves fewer slots filled, and an all-null scan hides the
        // strip below.
        if (userList.size > 0) {
            peekLayout.visibility = View.VISIBLE
            peekHint.visibility = View.VISIBLE
            // Every slot is hidden first because holders are reused and a previous bind may have
            // shown more avatars.
            iconArray.forEach {
                it.visibility = View.GONE
            }
            userList.forEachIndexed { index, userBean ->
                iconArray[index].visibility = View.VISIBLE
                ImageLoader().loadImage(userBean.userIcon, ImageLoadOptions.Builder().apply {
                    error(R.drawable.common_img_head52)
                    placeholder(R.drawable.common_img_head52)
                    circle()
                }.build()).into(iconArray[index])
            }
            if (hasWatching) {
                peekType.setImageResource(R.drawable.home_icon_watch)
                // The count in the hint is the bean's total, not the number of avatars shown; a
                // count of 1 uses the single-name string without a number.
                peekHint.text = if (info.watchingCount > 1)
                    String.format(itemView.resources.getString(R.string.watching_mutil), friendName, info.watchingCount)
                else
                    String.format(itemView.resources.getString(R.string.wathing_single), friendName)
            } else {
                peekType.setImageResource(R.drawable.home_icon_flame)
                // The same rule applies to recommendations: more than one uses the multi string
                // with name and count.
                peekHint.text = if (info.recommendFriendCont > 1)
                    String.format(itemView.resources.getString(R.string.recommend_mutil), friendName, info.recommendFriendCont)
                else
                    String.format(itemView.resources.getString(R.string.recommend_single), friendName)
            }
        } else {
            // Hides the strip so a reused holder does not keep a previous item's avatars.
            peekLayout.visibility = View.GONE
            peekHint.visibility = View.GONE
        }
    }

    override fun onRecycled() {
        super.onRecycled()
        // Clears every view this card loads images into: the cover, the avatar and all three peek
        // slots.
        ImageLoader.clear(img)
        ImageLoader.clear(userIcon)
        ImageLoader.clear(iconArray[0])
        ImageLoader.clear(iconArray[1])
        ImageLoader.clear(iconArray[2])
    }
}
