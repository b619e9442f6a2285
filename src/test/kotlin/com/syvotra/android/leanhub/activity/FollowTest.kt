package com.syvotra.android.leanhub.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.leanhub.biz.VideoFacade
import com.android.leanhub.data.DataCache
import com.syvotra.android.leanhub.activity.video.VideoPlayActivity
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.host.AppDriver
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The follow lists: a user's followers, and the users and topics the signed-in user follows. */
@RunWith(RobolectricTestRunner::class)
class FollowTest {
    private val server = AppDriver.server

    @Before
    fun setUp() {
        AppDriver.freshProcess()
        AppDriver.allowPermissions()
    }

    private fun mePage(home: MainActivity) {
        home.findViewById<ViewGroup>(R.id.bottom_navigation_bar).getChildAt(2).performClick()
    }

    @Test
    fun theFollowersListShowsTheFollowerWhoIsFollowedBackAndThenLeft() {
        // B follows A from A's page; A, back on the next start, finds B among the
        // followers shown from the me page.
        val (next, b) = AppDriver.startHomeFollowedBy("13800000091", "13800000092")
        val a = DataCache.INSTANCE.userId!!
        val bName = server.user("13800000092").profile.getString("user_name")
        mePage(next)
        assertTrue(AppDriver.waitUntil { next.findViewById<TextView>(R.id.follow_me_count).text == "1" })
        next.findViewById<View>(R.id.follow_me_count).performClick()
        val followers = AppDriver.follow(next) as FollowActivity
        assertTrue(AppDriver.describe(followers), AppDriver.waitUntil { AppDriver.texts(followers).containsAll(listOf("粉丝", bName)) })

        // Its button follows B back, and, past a confirmation, leaves B again.
        val row = { followers.findViewById<RecyclerView>(R.id.list_view).findViewHolderForAdapterPosition(0)!!.itemView }
        row().findViewById<View>(R.id.follow_state).performClick()
        assertTrue(AppDriver.waitUntil { server.follows(a).contains(b) })
        assertTrue(AppDriver.waitUntil { AppDriver.texts(followers).contains("互相关注") })
        AppDriver.pause()
        row().findViewById<View>(R.id.follow_state).performClick()
        assertTrue(AppDriver.waitUntil { AppDriver.dialog(followers) != null })
        AppDriver.click(followers, "确定")
        assertTrue(AppDriver.waitUntil { !server.follows(a).contains(b) })
        assertTrue(server.follows(b).contains(a))
    }

    @Test
    fun myPageLeadsToMyFollowsWhereAFollowedTopicIsListedAndLeft() {
        val home = AppDriver.startHomeSignedIn("13800000093")
        val uid = DataCache.INSTANCE.userId!!
        val name = server.user("13800000093").profile.getString("user_name")
        // The first video's page makes its topic known; it is followed as the topic page does.
        AppDriver.pause()
        val feed = home.findViewById<View>(R.id.page_container).findViewById<RecyclerView>(R.id.list_view)
        feed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.video_img).performClick()
        val detail = AppDriver.follow(home) as VideoPlayActivity
        assertTrue(AppDriver.waitUntil { AppDriver.texts(detail).contains("#Quick recipes") })
        VideoFacade.INSTANCE.followTheme("301", null) {}
        assertTrue(AppDriver.waitUntil { server.topicFollows(uid).contains("301") })

        // Me page → my page → my follows, where the topics tab lists it and its button leaves it.
        mePage(home)
        assertTrue(AppDriver.waitUntil { AppDriver.texts(home).contains(name) })
        AppDriver.click(home, name)
        val my = AppDriver.follow(home) as MyActivity
        assertTrue(AppDriver.describe(my), AppDriver.waitUntil { AppDriver.texts(my).contains(name) })
        my.findViewById<View>(R.id.followed).performClick()
        val follows = AppDriver.follow(my) as MyFollowActivity
        assertTrue(AppDriver.waitUntil { AppDriver.texts(follows).containsAll(listOf("我的关注", "用户", "话题")) })
        AppDriver.click(follows, "话题")
        assertTrue(AppDriver.describe(follows), AppDriver.waitUntil { AppDriver.texts(follows).contains("#Quick recipes") })
        AppDriver.click(follows, "取消关注")
        assertTrue(AppDriver.waitUntil { !server.topicFollows(uid).contains("301") })
    }
}
