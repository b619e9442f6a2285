/*
 * Dispatches search result actions by item type. On "on-click", a VideoBean opens its play route,
 * a ThemeBean opens its theme list route and a SearchUpperBean opens its user info page;
 * "search-upper-follow" follows that SearchUpperBean's item and then redraws its row. Returns
 * false only when the item is none of these three types. An unmatched action on a known type still
 * counts as handled.
 */
package com.syvotra.android.leanhub.controller

import com.android.leanhub.biz.UserFacade
import com.android.leanhub.data.search.SearchUpperBean
import com.android.leanhub.data.video.ThemeBean
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.path.UserPathHelper
import com.android.leanhub.path.VideoPathHelper
import com.eg.common.ui.adapter.RecyclerAdapter
import com.ej.common.router.Router
import com.ej.common.task.ThreadQueue

object SearchItemEvent {

    fun doItemEvent(data: Any?, position: Int, action: String, adapter: RecyclerAdapter?): Boolean {

        var isHandled = true

        if (data is VideoBean) {
            when(action) {
                "on-click" ->
                    Router(VideoPathHelper.pathVideoPlay(data.itemId)).navigation()
            }
        } else if (data is ThemeBean) {
            when(action) {
                "on-click" ->
                    Router(VideoPathHelper.pathThemeVideoList(data.itemId)).navigation()
            }
        } else if (data is SearchUpperBean) {
            when(action) {

                "search-upper-follow" ->
                    UserFacade.INSTANCE.followUpper(data.itemId) {
                        // Once the follow callback fires, only the row at position is refreshed,
                        // queued onto the UI thread.
                        ThreadQueue.addUiTask {
                            adapter?.notifyItemChanged(position)
                        }
                    }

                "on-click" ->
                    Router(UserPathHelper.pathUserInfo(data.itemId)).navigation()
            }
        } else {
            isHandled = false
        }

        return isHandled

    }
}
