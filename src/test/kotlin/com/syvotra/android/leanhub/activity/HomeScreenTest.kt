/*
 * Drives MainActivity under Robolectric against AppDriver's server to check the feed, its paging
 * and refresh, the first-run interests picker, the tabs, recreation, the login banner and the
 * back-to-exit toast. Every test gets a new `home` from setUp, built after the process reset and
 * the permission grant. The helpers find the feed's RecyclerView inside page_container and turn
 * its adapter into a list of VideoBean ids, so the feed is checked as id lists such as 5001..5010
 * rather than as views. Asynchronous results are checked through the boolean that
 * AppDriver.waitUntil returns.
 */
package com.syvotra.android.leanhub.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.leanhub.biz.UserFacade
import com.android.leanhub.data.DataCache
import com.android.leanhub.data.video.VideoBean
import com.eg.common.ui.adapter.RecyclerAdapter
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.activity.video.VideoPlayActivity
import com.syvotra.android.leanhub.fragment.message.ActivityFragment
import com.syvotra.android.leanhub.fragment.mypage.MyPageFragment
import com.syvotra.android.leanhub.fragment.video.VideoListFragment
import com.syvotra.android.leanhub.host.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** The home screen as the launcher opens it: the feed, its pages, the first-run interests. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    /**
     * The server shared through AppDriver; tests read back what it stored, such as saved
     * preferences, to see what the app sent.
     */
    private val server = AppDriver.server
    /**
     * Set in setUp before every test; reading it outside a test would throw, since it is lateinit.
     */
    private lateinit var home: MainActivity

    @Before
    fun setUp() {
        AppDriver.freshProcess()
        AppDriver.allowPermissions()
        home = AppDriver.startHome()
    }

    /**
     * A getter, so each use looks the list up again and follows whatever page the container now
     * holds; scoping to page_container keeps other list_view ids out.
     */
    private val list get() = home.findViewById<View>(R.id.page_container).findViewById<RecyclerView>(R.id.list_view)

    private fun videos(): List<String> {
        val adapter = list.adapter as RecyclerAdapter
        // Walks every adapter position and keeps only VideoBean rows, so other row kinds drop out
        // and the ids stay in feed order; an empty adapter gives an empty list.
        return (0 until adapter.itemCount).mapNotNull { (adapter.getItem(it) as? VideoBean)?.itemId }
    }

    private fun pause() = AppDriver.pause()

    /**
     * Clicks the index-th child of the bottom bar: 0 gives VideoListFragment, 1 ActivityFragment
     * and 2 MyPageFragment, as tabsSwitchPages checks.
     */
    private fun tab(index: Int) = home.findViewById<ViewGroup>(R.id.bottom_navigation_bar).getChildAt(index).performClick()

    /** Scrolls the feed to its last row, a second after the last request. */
    private fun scrollToEnd(count: Int) {
        pause()
        // Throws if the adapter is null; with 10 rows it scrolls to position 9, and the wait
        // passes only once the next page is appended and the id count equals count, for example 10
        // to 20.
        list.smoothScrollToPosition(list.adapter!!.itemCount - 1)
        assertTrue(AppDriver.waitUntil { videos().size == count })
    }

    @Test
    fun theFeedLoadsPageAfterPageOnScrollUntilNoMore() {
        assertTrue(AppDriver.texts(home).contains("Music #1: Quick recipes"))
        // The first page holds ten ids; the two scrolls that follow add ten and then four, so the
        // feed ends at 5024.
        assertEquals((5001..5010).map { "$it" }, videos())
        // 取消 closes the first-run interests picker, so the later clicks and scrolls reach the
        // feed.
        AppDriver.click(home, "取消")
        scrollToEnd(20)
        scrollToEnd(24)
        assertEquals((5001..5024).map { "$it" }, videos())
    }

    /** A row's video opens the play page, and its avatar the uploader's page. */
    @Test
    fun aVideoOpensItsPlayPageAndAnAvatarItsUploader() {
        AppDriver.click(home, "取消")
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<View>(R.id.video_img).performClick()
        // The shadow only records started intents; peek waits without consuming, then
        // nextStartedActivity takes it and leaves the queue clear for the avatar click.
        assertTrue(AppDriver.waitUntil { shadowOf(home).peekNextStartedActivity() != null })
        val play = shadowOf(home).nextStartedActivity
        assertEquals(VideoPlayActivity::class.java.name, play.component!!.className)
        assertEquals("5001", play.getStringExtra("vid"))
        row.findViewById<View>(R.id.user_icon).performClick()
        assertTrue(AppDriver.waitUntil { shadowOf(home).peekNextStartedActivity() != null })
        val user = shadowOf(home).nextStartedActivity
        assertEquals(UserInfoActivity::class.java.name, user.component!!.className)
        assertEquals("200002", user.getStringExtra("userId"))
    }

    @Test
    fun aPullToRefreshLoadsTheBatchAfterTheSavedCursor() {
        AppDriver.click(home, "取消")
        scrollToEnd(20)
        pause()
        val refresh = home.findViewById<View>(R.id.page_container).findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        // Reads SwipeRefreshLayout's private mListener and calls it directly, which runs the
        // callback a pull would run without simulating the gesture.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(refresh, "mListener").onRefresh()
        // After two pages, or 20 ids, the refresh replaces the list with the batch after the saved
        // cursor: the four ids 5021..5024, not 5001 again.
        assertTrue(AppDriver.waitUntil { videos() == (5021..5024).map { "$it" } })
        assertTrue(refresh.isEnabled)
    }

    @Test
    fun pickedInterestsAreSavedAndTheFeedReloads() {
        assertTrue(AppDriver.waitUntil { AppDriver.texts(home).contains("Food") })
        AppDriver.click(home, "Food")
        AppDriver.click(home, "Games")
        AppDriver.click(home, "确定")
        assertTrue(AppDriver.waitUntil { AppDriver.dialog(home) == null })
        // The two picks are stored as a set of two ids for the signed-in user.
        assertEquals(setOf(3, 5), server.preferences(DataCache.INSTANCE.userId))
        // The feed refreshes with the batch after the last video shown, now in the interests' order.
        assertTrue(videos().toString(), AppDriver.waitUntil { videos().firstOrNull() == "5012" })
        // The picker shows once: the next start asks no more.
        AppDriver.freshProcess()
        // After a fresh process, the screen that the launched activity opens shows no dialog, so
        // the choice outlived the restart.
        assertNull(AppDriver.dialog(AppDriver.follow(AppDriver.launch())))
    }

    @Test
    fun anEmptyPickIsSavedAsNoInterests() {
        pause()
        // Taken after the pause, so it holds the loaded first page; the wait then needs a
        // non-empty list that differs from it.
        val before = videos()
        AppDriver.click(home, "确定")
        assertTrue(AppDriver.waitUntil { AppDriver.dialog(home) == null })
        // 确定 with nothing picked still saves, as an empty set.
        assertEquals(emptySet<Int>(), server.preferences(DataCache.INSTANCE.userId))
        // The feed refreshes with the next batch.
        assertTrue(videos().toString(), AppDriver.waitUntil { videos().isNotEmpty() && videos() != before })
    }

    @Test
    fun tabsSwitchPagesAndADoubleTapScrollsTheFeedUp() {
        AppDriver.click(home, "取消")
        assertTrue(home.activePage() is VideoListFragment)
        tab(1)
        assertTrue(home.activePage() is ActivityFragment)
        tab(2)
        assertTrue(home.activePage() is MyPageFragment)
        // The feed's fragment_container is GONE on the me page and VISIBLE again on the feed.
        assertEquals(View.GONE, home.findViewById<View>(R.id.fragment_container).visibility)
        // The chosen tab stays when the screen comes back.
        home.onResume()
        assertTrue(home.activePage() is MyPageFragment)
        tab(0)
        assertTrue(home.activePage() is VideoListFragment)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.fragment_container).visibility)
        list.scrollToPosition(9)
        // The condition is never true, so the call only lets its 300 timeout pass and the scroll
        // settle before the two taps on the feed tab.
        AppDriver.waitUntil(300) { false }
        tab(0); tab(0)
        assertTrue(AppDriver.waitUntil { !list.canScrollVertically(-1) })
    }

    @Test
    fun aRecreatedHomeHoldsOneFeedAndShowsOnePage() {
        // The screen turns: the home is built anew from its saved state.
        val again = Robolectric.buildActivity(MainActivity::class.java, home.intent).setup().recreate().get()
        val pages = again.supportFragmentManager.fragments
            .filter { it is VideoListFragment || it is ActivityFragment || it is MyPageFragment }
        assertEquals(1, pages.count { it is VideoListFragment })
        // Recreation must not add a second feed over the restored one, and only one page may be
        // shown.
        assertEquals(1, pages.count { !it.isHidden })
    }

    private fun banner(screen: MainActivity) = screen.findViewById<View>(R.id.login_banner).visibility

    @Test
    fun theLoginBannerShowsOnlyWhenLoggedOut() {
        assertEquals(View.VISIBLE, banner(home))
        AppDriver.signIn("13800000031")
        pause()
        val again = AppDriver.follow(AppDriver.launch()) as MainActivity
        // Signed in, the banner is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, banner(again))
        // Logging out sends the login broadcast; the banner comes back.
        pause()
        // logOut is called directly on the new home; the wait then needs the banner VISIBLE again.
        UserFacade.INSTANCE.logOut(again)
        assertTrue(AppDriver.waitUntil { banner(again) == View.VISIBLE })
    }

    @Test
    fun backTwiceLeaves() {
        AppDriver.click(home, "取消")
        home.onBackPressed()
        assertTrue(AppDriver.waitUntil {
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_txt)?.text == home.getString(R.string.exit_hint)
        })
        // The first back only shows the exit_hint toast; the second one finishes the activity.
        assertFalse(home.isFinishing)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }
}
