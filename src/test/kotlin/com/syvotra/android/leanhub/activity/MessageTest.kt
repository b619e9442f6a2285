package com.syvotra.android.leanhub.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.leanhub.data.DataCache
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.host.AppDriver
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The messages page: the groups of what other users did to the signed-in user, and their lists. */
@RunWith(RobolectricTestRunner::class)
class MessageTest {
    private val server = AppDriver.server

    @Before
    fun setUp() {
        AppDriver.freshProcess()
        AppDriver.allowPermissions()
    }

    private fun messagesPage(home: MainActivity) {
        home.findViewById<ViewGroup>(R.id.bottom_navigation_bar).getChildAt(1).performClick()
    }

    @Test
    fun aNewFollowerShowsUnreadInTheFollowGroupAndIsFollowedBackFromItsList() {
        // B follows A from A's page; A, back on the next start, finds the follow group
        // with one unread on the messages page.
        val (next, b) = AppDriver.startHomeFollowedBy("13800000401", "13800000402")
        val a = DataCache.INSTANCE.userId!!
        val bName = server.user("13800000402").profile.getString("user_name")
        messagesPage(next)
        assertTrue(AppDriver.describe(next), AppDriver.waitUntil { AppDriver.texts(next).containsAll(listOf("新增粉丝", "$bName 关注了你")) })
        assertTrue(AppDriver.waitUntil { next.findViewById<TextView>(R.id.msg_unread).let { it.isShown && it.text == "1" } })

        // The group opens the list of followers, where B is followed back.
        AppDriver.click(next, "新增粉丝")
        val list = AppDriver.follow(next) as MessageDetailListActivity
        assertTrue(AppDriver.describe(list), AppDriver.waitUntil { AppDriver.texts(list).containsAll(listOf("新增粉丝", bName, "关注了你")) })
        val row = { list.findViewById<RecyclerView>(R.id.list_view).findViewHolderForAdapterPosition(0)!!.itemView }
        row().findViewById<View>(R.id.follow_state).performClick()
        assertTrue(AppDriver.waitUntil { server.follows(a).contains(b) })
        assertTrue(AppDriver.describe(list), AppDriver.waitUntil { AppDriver.texts(list).contains("互相关注") })
    }

    @Test
    fun signedOutTheMessagesPageOffersLogin() {
        val home = AppDriver.startHomePastPicker()
        messagesPage(home)
        val login = { home.activePage()!!.requireView().findViewById<View>(R.id.login_btn) }
        assertTrue(AppDriver.waitUntil { login()?.isShown == true })
        login().performClick()
        assertTrue(AppDriver.follow(home) is LoginAuthActivity)
    }
}
