/*
 * Pages the signed-in user's page from UserFacade.my and routes the header's buttons and the video
 * rows to other pages.
 */
package com.syvotra.android.leanhub.fragment.user

import com.android.leanhub.biz.UserFacade
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.path.UserPathHelper
import com.android.leanhub.path.VideoPathHelper
import com.ej.common.router.Router
import com.syvotra.android.leanhub.fragment.AbstractListFragment
import com.syvotra.android.leanhub.item.user.MyHeaderItem

/**
 * The signed-in user's own page: the header with name, slogan and follow counts, then the user's
 * videos, paged as the list scrolls.
 */
class MyFragment : AbstractListFragment() {

    override fun getPageName(): String = "wode"

    /**
     * Each request carries the visible item range and the refresh flag along with showData.
     */
    override fun requestData(isRefresh: Boolean) {
        UserFacade.INSTANCE.my(ListHolder().apply {
            start = firstVisibleItemPosition
            end = lastVisibleItemPosition
            isRefreshOperate = isRefresh
            listener = MyFragmentRequestListener()
        }, showData)
    }

    override fun doItemEvent(data: Any?, position: Int, action: String): Boolean {
        when (action) {
            // Back closes the hosting activity, if the fragment still has one.
            MyHeaderItem.Back -> activity?.finish()
            // The text edit page is opened for the nick name.
            MyHeaderItem.AlertName -> Router("/page/text_edit").addParams("type", "nick_name").navigation()
            MyHeaderItem.MyDetail -> Router("/page/my_detail").navigation()
            MyHeaderItem.Followed -> Router("/page/my_follow_page").navigation()
            MyHeaderItem.FollowMe -> Router(UserPathHelper.pathFollowMeList(null)).navigation()
            "on-click" -> Router(VideoPathHelper.pathVideoPlay((data as? VideoBean ?: return false).itemId)).navigation()
            else -> return false
        }
        // Every listed header action counts as handled; a click on a row that isn't a VideoBean,
        // or any other action, returns false.
        return true
    }
}
