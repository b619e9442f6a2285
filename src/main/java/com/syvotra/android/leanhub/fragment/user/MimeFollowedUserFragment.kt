/*
 * Pages the signed-in user's follow list from UserFacade. Title rows expand or collapse their
 * section, and user rows follow or open a profile. The facade's follow list is cleared on destroy.
 */
package com.syvotra.android.leanhub.fragment.user

import com.android.leanhub.biz.UserFacade
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.user.FollowTitleBean
import com.android.leanhub.data.user.UserBean
import com.android.leanhub.path.UserPathHelper
import com.ej.common.router.Router
import com.ej.common.task.ThreadQueue
import com.syvotra.android.leanhub.fragment.AbstractListFragment
import com.syvotra.android.leanhub.item.user.FollowTitleItem
import com.syvotra.android.leanhub.item.user.UserFollowItem

/**
 * The users the signed-in user follows, in two sections under their titles: mutual friends and
 * the others; a title opens or closes its section.
 */
class MimeFollowedUserFragment : AbstractListFragment() {

    override fun getPageName(): String = "my-follow-user"

    override fun requestData(isRefresh: Boolean) {
        UserFacade.INSTANCE.myFollowList(ListHolder().apply {
            start = firstVisibleItemPosition
            end = lastVisibleItemPosition
            isRefreshOperate = isRefresh
        }, null, showData)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null user and type match the null user passed to myFollowList.
        UserFacade.INSTANCE.followClear(null, null)
    }

    override fun doItemEvent(data: Any?, position: Int, action: String): Boolean {
        // Each branch also checks the row type, so a mismatched pair of action and data falls
        // through to false.
        when {
            // Expanding hands the facade showData and a new MyFragmentRequestListener, as paging
            // does with showData.
            action == FollowTitleItem.FollowExpand && data is FollowTitleBean ->
                UserFacade.INSTANCE.followExpand(data, MyFragmentRequestListener(), showData)
            // The follow refresh is posted through ThreadQueue as a UI task; with no adapter, it
            // does nothing.
            action == UserFollowItem.ActionFollow && data is UserBean ->
                UserFacade.INSTANCE.followUpper(data.itemId) { ThreadQueue.addUiTask { adapter?.notifyAfterCheck() } }
            action == "on-click" && data is UserBean -> Router(UserPathHelper.pathUserInfo(data.itemId)).navigation()
            else -> return false
        }
        return true
    }
}
