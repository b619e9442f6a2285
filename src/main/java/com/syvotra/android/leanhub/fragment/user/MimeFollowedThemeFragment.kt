/*
 * Pages the followed topics from VideoFacade, opens a topic's video list on a row click, and
 * follows or unfollows from a row's button. The facade's list is cleared when the fragment is
 * destroyed.
 */
package com.syvotra.android.leanhub.fragment.user

import com.android.leanhub.biz.VideoFacade
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.video.ThemeBean
import com.android.leanhub.path.VideoPathHelper
import com.ej.common.router.Router
import com.ej.common.task.ThreadQueue
import com.syvotra.android.leanhub.fragment.AbstractListFragment
import com.syvotra.android.leanhub.item.message.FollowThemeItem

/**
 * The topics the signed-in user follows; a row opens the topic, its button follows or unfollows.
 */
class MimeFollowedThemeFragment : AbstractListFragment() {

    override fun getPageName(): String = "my-follow-theme"

    override fun requestData(isRefresh: Boolean) {
        VideoFacade.INSTANCE.followThemeList(ListHolder().apply {
            start = firstVisibleItemPosition
            end = lastVisibleItemPosition
            isRefreshOperate = isRefresh
        }, showData)
    }

    override fun onDestroy() {
        super.onDestroy()
        VideoFacade.INSTANCE.followThemeClear()
    }

    override fun doItemEvent(data: Any?, position: Int, action: String): Boolean {
        // Only ThemeBean rows are handled; anything else, or an action that isn't listed, returns
        // false.
        val theme = data as? ThemeBean ?: return false
        when (action) {
            // After the follow call, the refresh is posted through ThreadQueue as a UI task; once
            // the adapter is gone, it is skipped.
            FollowThemeItem.ActionFollow ->
                VideoFacade.INSTANCE.followTheme(theme.itemId, null) { ThreadQueue.addUiTask { adapter?.notifyAfterCheck() } }
            "on-click" -> Router(VideoPathHelper.pathThemeVideoList(theme.itemId)).navigation()
            else -> return false
        }
        return true
    }
}
