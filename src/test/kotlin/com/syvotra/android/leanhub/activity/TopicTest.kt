/*
 * Tests the topic page reached from a video's detail. openTopic starts home, opens the first feed
 * video, waits for its topic label, taps the topic icon, and returns the page only after the
 * header counts and a topic video show. Follow taps are checked in two places: the server's topic
 * follows for the signed-in user and the button's text. A follow then has to survive a fresh
 * process to appear in the messages tab. Signed out, the follow button routes to sign-in.
 */
package com.syvotra.android.leanhub.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.leanhub.data.DataCache
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.activity.video.VideoPlayActivity
import com.syvotra.android.leanhub.host.AppDriver
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The topic page, opened from the topic panel of a video's detail: its header, its videos, following it, and its messages. */
@RunWith(RobolectricTestRunner::class)
class TopicTest {
    /**
     * Test server whose topicFollows list, keyed by user id, should gain or lose topic 301.
     */
    private val server = AppDriver.server

    @Before
    fun setUp() {
        AppDriver.freshProcess()
        AppDriver.allowPermissions()
    }

    /** The first feed row's video, signed in as [phone] when given, then its topic from the topic panel. */
    private fun openTopic(phone: String? = null): ThemeVideoActivity {
        val home = if (phone == null) AppDriver.startHomePastPicker() else AppDriver.startHomeSignedIn(phone)
        AppDriver.pause()
        val feed = home.findViewById<View>(R.id.page_container).findViewById<RecyclerView>(R.id.list_view)
        feed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.video_img).performClick()
        val detail = AppDriver.follow(home) as VideoPlayActivity
        // Waiting for the topic label ensures the detail has loaded before the topic icon is
        // tapped.
        assertTrue(AppDriver.waitUntil { AppDriver.texts(detail).contains("#Quick recipes") })
        AppDriver.pause()
        detail.findViewById<View>(R.id.theme_icon).performClick()
        val topic = AppDriver.follow(detail) as ThemeVideoActivity
        // The header must show the topic name, the video count 3 and the play count, plus one of
        // its videos. describe explains the screen if the wait times out.
        assertTrue(AppDriver.describe(topic), AppDriver.waitUntil {
            AppDriver.texts(topic).containsAll(listOf("#Quick recipes", "3个视频", "2.8K次播放", "Music #3: Quick recipes"))
        })
        return topic
    }

    @Test
    fun theTopicPanelOpensTheTopicWhichIsFollowedAndLeftFromItsHeader() {
        val topic = openTopic("13800000201")
        val uid = DataCache.INSTANCE.userId!!
        val follow = topic.findViewById<TextView>(R.id.follow_btn)
        // The button starts unfollowed. Each tap changes both the server state and the label, so
        // the test waits for both before the next tap.
        assertTrue(AppDriver.waitUntil { follow.text == "关注" })
        AppDriver.pause()
        follow.performClick()
        assertTrue(AppDriver.waitUntil { server.topicFollows(uid).contains("301") })
        assertTrue(AppDriver.waitUntil { follow.text == "取消关注" })
        AppDriver.pause()
        // The second tap unfollows: 301 leaves the server's list and the label returns.
        follow.performClick()
        assertTrue(AppDriver.waitUntil { !server.topicFollows(uid).contains("301") })
        assertTrue(AppDriver.waitUntil { follow.text == "关注" })
    }

    @Test
    fun aFollowedTopicShowsUnderTheMessagesTopicGroupAndItsRowOpensTheTopic() {
        val topic = openTopic("13800000202")
        val uid = DataCache.INSTANCE.userId!!
        assertTrue(AppDriver.waitUntil { topic.findViewById<TextView>(R.id.follow_btn).text == "关注" })
        AppDriver.pause()
        topic.findViewById<View>(R.id.follow_btn).performClick()
        assertTrue(AppDriver.waitUntil { server.topicFollows(uid).contains("301") })

        // On the next start the messages page holds the topic group with one unread.
        AppDriver.freshProcess()
        val home = AppDriver.startHomePastPicker()
        // Child 1 of the bottom bar is the messages tab, where the topic group's row and its
        // summary line must appear.
        home.findViewById<ViewGroup>(R.id.bottom_navigation_bar).getChildAt(1).performClick()
        assertTrue(AppDriver.describe(home), AppDriver.waitUntil { AppDriver.texts(home).containsAll(listOf("专题", "#Quick recipes 3个视频")) })
        AppDriver.click(home, "专题")
        val list = AppDriver.follow(home) as MessageDetailListActivity
        // Opening the group lists the followed topic, and its row leads back to the same topic
        // page with its videos.
        assertTrue(AppDriver.describe(list), AppDriver.waitUntil { AppDriver.texts(list).containsAll(listOf("#Quick recipes", "3")) })
        AppDriver.pause()
        AppDriver.click(list, "#Quick recipes")
        val again = AppDriver.follow(list) as ThemeVideoActivity
        assertTrue(AppDriver.describe(again), AppDriver.waitUntil { AppDriver.texts(again).contains("Music #3: Quick recipes") })
    }

    @Test
    fun aFollowWhenSignedOutGoesToSignIn() {
        val topic = openTopic()
        AppDriver.pause()
        topic.findViewById<View>(R.id.follow_btn).performClick()
        // Signed out, the tap opens sign-in instead of following.
        assertTrue(AppDriver.follow(topic) is LoginAuthActivity)
    }
}
