/*
 * Sets up the follow and theme click handlers and fills in the like and follow views on a video
 * detail screen. A click on the follow button asks VideoFacade to follow for the video; its
 * callback reads the cached video again and redraws the button through setFollowInfo.
 * setFollowInfo reads login state from DataCache and follow flags from UserCache, so those caches
 * decide what is shown.
 */
package com.syvotra.android.leanhub.controller

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.biz.VideoFacade
import com.android.leanhub.control.user.UserCache
import com.android.leanhub.data.DataCache
import com.android.leanhub.data.video.ThemeBean
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.monitor.VideoLogger
import com.android.leanhub.path.VideoPathHelper
import com.syvotra.android.leanhub.R
import com.eg.common.ui.helper.EventHelper
import com.ej.common.router.Router
import com.ej.common.task.ThreadQueue

object VideoDetailEvent {

    //--------------- like/follow/theme ----------------
    fun followEvent(vid: String?, followIcon: TextView) {
        // Runs when the follow request completes. It posts to the UI queue because it touches a
        // view, and it reads the bean again so the label shows the updated cached state.
        val followCallback: () -> Unit = {
            ThreadQueue.addUiTask {
                val videoBean = VideoCacheManager.INSTANCE.getItemBean(vid)
                setFollowInfo(videoBean?.userId, followIcon)
            }
        }

        val onFollow: (View) -> Unit = {
            VideoFacade.INSTANCE.followUpper(vid, followCallback)
            //follow in -> log in
            VideoCacheManager.INSTANCE.getItemBean(vid)?.let {
                // The subscribe log fires only when the cached video has isLike set at click time.
                // This check runs right after the follow request starts, not after it finishes.
                if (it.isLike) {
                    VideoLogger(it.itemId).subscribe(VideoLogger.VideoScene.Detail)
                }
            }
        }

        EventHelper.interceptOnClick(followIcon, onFollow)
    }

    fun themeEvent(theme: ThemeBean?, detailView: View) {
        // With a null theme, detailView gets no click handler at all.
        theme?.let { bean ->
            EventHelper.interceptOnClick(detailView) {
                Router(VideoPathHelper.pathThemeVideoList(bean.itemId)).navigation()
            }
        }
    }

    fun setLikeInfo(bean: VideoBean?, likeIcon: ImageView, likeCount: TextView) {
        //like
        likeIcon.let {
            // A null bean shows the unselected like icon.
            val likeImg = if (bean?.isLike == true) {
                R.drawable.video_icon_like_selected
            } else {
                R.drawable.video_icon_like
            }
            it.setImageResource(likeImg)
        }

        // With a null bean, Kotlin's nullable toString sets the text to "null".
        likeCount.text = bean?.iLike.toString()
    }

    fun setFollowInfo(userId: String?, followIcon: TextView) {
        followIcon.let {

            // On the logged-in user's own video this returns before the view is made visible, so
            // the button keeps whatever visibility it already had.
            if (userId == DataCache.INSTANCE.userId && DataCache.INSTANCE.isLogin())
                return

            followIcon.visibility = View.VISIBLE
            val userInfo = UserCache.INSTANCE.getItemBean(userId)

            // If the user is not in UserCache, the button becomes visible but its text and style
            // stay unchanged.
            userInfo?.let { userBean ->
                //follow
                if (Build.VERSION.SDK_INT >= 23) {
                    val follow_style = if (userBean.isFollowed || userBean.isFollowMutual) {
                        R.style.style_follow_out
                    } else {
                        R.style.style_follow_in
                    }
                    followIcon.setTextAppearance(follow_style)
                }

                followIcon.setText(if (userBean.isFollowed || userBean.isFollowMutual) R.string.follow_out else R.string.follow_in)
            }
        }
    }
}
