/*
 * Tests user pages: the uploader's page opened from a feed row's avatar, the me tab in both
 * sign-in states, and the creation centre link. Where a user is needed, each test reads the user's
 * id from DataCache right after the signed-in start, and the test server supplies the expected
 * profile, follows and watch history. Video lists are checked through their RecyclerAdapter items
 * cast to VideoBean rather than through drawn text, so a row counts as soon as it is in the
 * adapter.
 */
package com.syvotra.android.leanhub.activity

import android.view.View
import android.webkit.WebView
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.leanhub.data.DataCache
import com.android.leanhub.data.video.VideoBean
import com.eg.common.ui.adapter.RecyclerAdapter
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.activity.web.WebActivity
import com.syvotra.android.leanhub.host.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The me page, and another user's page opened from a feed avatar. */
@RunWith(RobolectricTestRunner::class)
class UserPageTest {
    /**
     * Shared test server, read for follows, watch history, user profiles and its base address.
     */
    private val server = AppDriver.server

    @Before
    fun setUp() {
        AppDriver.freshProcess()
        AppDriver.allowPermissions()
    }

    @Test
    fun aFeedAvatarOpensTheUploadersPageWhereTheUploaderIsFollowed() {
        val home = AppDriver.startHomeSignedIn("13800000081")
        // Read right after signing in; the server keys follows by this id.
        val uid = DataCache.INSTANCE.userId!!
        AppDriver.pause()
        val list = home.findViewById<View>(R.id.page_container).findViewById<RecyclerView>(R.id.list_view)
        // user_icon on the first row opens the uploader of video 5001.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.user_icon).performClick()
        val page = AppDriver.follow(home) as UserInfoActivity
        assertTrue(AppDriver.waitUntil { AppDriver.texts(page).containsAll(listOf("Tom Reyes", "Cooking at home")) })
        // Below the header, the uploader's videos.
        val rows = page.findViewById<RecyclerView>(R.id.list_view)
        assertTrue(AppDriver.waitUntil {
            val adapter = rows.adapter as RecyclerAdapter
            (0 until adapter.itemCount).any { (adapter.getItem(it) as? VideoBean)?.itemId == "5001" }
        })
        // The header is bound again after the follow, so its views are looked up each time.
        fun header(id: Int) = page.findViewById<TextView>(id).text.toString()
        assertEquals("关注", header(R.id.follow_btn))
        // Before the follow the follower count reads 0; after it, the count must read 1 along with
        // the followed label.
        assertEquals("0", header(R.id.follow_me_count))
        AppDriver.pause()
        page.findViewById<View>(R.id.follow_btn).performClick()
        assertTrue(AppDriver.waitUntil { server.follows(uid).contains("200002") })
        assertTrue(AppDriver.waitUntil { header(R.id.follow_btn) == "已关注" && header(R.id.follow_me_count) == "1" })
    }

    @Test
    fun theMePageOffersSignInWhenSignedOut() {
        val home = AppDriver.startHomePastPicker()
        // Child 2 of the bottom bar is the me tab.
        home.findViewById<ViewGroup>(R.id.bottom_navigation_bar).getChildAt(2).performClick()
        assertTrue(AppDriver.waitUntil { AppDriver.texts(home).contains("注册/登录") })
        AppDriver.click(home, "注册/登录")
        assertTrue(AppDriver.follow(home) is LoginAuthActivity)
    }

    @Test
    fun theMePageShowsTheProfileAndHistoryWhenSignedIn() {
        AppDriver.startHomeSignedIn("13800000082")
        val uid = DataCache.INSTANCE.userId!!
        // The name comes from the server's profile, so the check matches whatever the server
        // holds.
        val name = server.user("13800000082").profile.getString("user_name")
        // The feed plays its first video, which the server keeps in the user's history; the me page
        // loads that history when the app next shows it.
        assertTrue(AppDriver.waitUntil { server.watches(uid).any { it["vid"] == "5001" } })
        // After the restart, home starts past the picker, and the me tab must still show the
        // user's name and history.
        AppDriver.freshProcess()
        val home = AppDriver.startHomePastPicker()
        home.findViewById<ViewGroup>(R.id.bottom_navigation_bar).getChildAt(2).performClick()
        assertTrue(AppDriver.describe(home), AppDriver.waitUntil { AppDriver.texts(home).contains(name) })
        // History rows are read from this list's adapter, and 5001 must be among them.
        val history = home.findViewById<RecyclerView>(R.id.list_history)
        assertTrue(AppDriver.waitUntil {
            val adapter = history.adapter as RecyclerAdapter
            (0 until adapter.itemCount).any { (adapter.getItem(it) as? VideoBean)?.itemId == "5001" }
        })
    }

    @Test
    fun theCreationCentreOpensTheUsersSignedLinkInTheWebPage() {
        val home = AppDriver.startHomeSignedIn("13800000083")
        val uid = DataCache.INSTANCE.userId!!
        home.findViewById<ViewGroup>(R.id.bottom_navigation_bar).getChildAt(2).performClick()
        // Waits until the creat entry is on screen before tapping it.
        assertTrue(AppDriver.waitUntil { home.findViewById<View>(R.id.creat).isShown })
        home.findViewById<View>(R.id.creat).performClick()
        val web = AppDriver.follow(home) as WebActivity
        assertTrue(AppDriver.waitUntil { AppDriver.texts(web).contains("创作中心") })
        val url = shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        // The link must be the server's base address plus /creator, with the user's id and a
        // timestamp.
        assertTrue(url, url.startsWith(server.baseUrl() + "/creator?uid=$uid&timestamp="))
        // After those come a non-empty session_key and sign, with a doubled & before sign, and
        // sign must end the URL.
        assertTrue(url, Regex("&session_key=[^&]+&&sign=[^&]+$").containsMatchIn(url))
    }
}
