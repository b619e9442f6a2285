/*
 * Pages a follow list for one user and list type from UserFacade, and follows or opens users from
 * its rows. The cached list for the same user and type is cleared when the fragment is destroyed.
 */
package com.syvotra.android.leanhub.fragment.user

import com.android.leanhub.biz.UserFacade
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.user.UserBean
import com.android.leanhub.path.UserPathHelper
import com.ej.common.router.Router
import com.syvotra.android.leanhub.fragment.AbstractListFragment
import com.syvotra.android.leanhub.item.user.UserFollowItem

/**
 * The users a user follows, or that user's followers, by the "list_type" argument; the user comes
 * from "userId", the signed-in user when it is absent.
 */
class FollowListFragment : AbstractListFragment() {

    /**
     * Both values are read from the arguments on every access, so requestData and onDestroy use
     * the same pair.
     */
    private val type: String?
        get() = arguments?.getString(UserPathHelper.KeyListType)

    private val uid: String?
        get() = arguments?.getString(UserPathHelper.KeyUid)

    /**
     * Without a list type, the page is named as the followed-users list.
     */
    override fun getPageName(): String = type ?: UserPathHelper.TypeUpperFollowed

    override fun requestData(isRefresh: Boolean) {
        UserFacade.INSTANCE.followUpperList(ListHolder().apply {
            start = firstVisibleItemPosition
            end = lastVisibleItemPosition
            isRefreshOperate = isRefresh
        }, uid, type, showData)
    }

    override fun onDestroy() {
        super.onDestroy()
        UserFacade.INSTANCE.followClear(uid, type)
    }

    override fun doItemEvent(data: Any?, position: Int, action: String): Boolean {
        // Rows that aren't users, and actions other than follow and click, return false.
        val user = data as? UserBean ?: return false
        when (action) {
            UserFollowItem.ActionFollow -> UserFacade.INSTANCE.followUpper(user.itemId, FollowCallback(this))
            "on-click" -> Router(UserPathHelper.pathUserInfo(user.itemId)).navigation()
            else -> return false
        }
        return true
    }
}
