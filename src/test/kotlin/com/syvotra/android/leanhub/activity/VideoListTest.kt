/*
 * Robolectric tests of the video lists: the watch history, the collected and liked videos, and the
 * followed uploaders' new videos. History tests first build server-side history with
 * startWatching. startAgain then starts a new process, so the app loads that history as it starts.
 * longPress and confirm drive a row's delete through its confirmation dialog. Server records
 * persist for the whole run, so each test signs in with its own phone number.
 */
package com.syvotra.android.leanhub.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.android.leanhub.control.history.HistoryVideoCache
import com.android.leanhub.data.DataCache
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.db.PlayHistoryTable
import com.android.leanhub.path.VideoPathHelper
import com.android.leanhub.path.VideoType
import com.android.video.player.widget.decoder.VideoDecoderManager
import com.eg.common.ui.cache.CacheDataSource
import com.ej.common.db.DbManager
import com.ej.common.router.Router
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.activity.video.VideoPlayActivity
import com.syvotra.android.leanhub.fragment.video.VideoListFragment
import com.syvotra.android.leanhub.host.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The video lists: the watch history, the collected and liked videos, the followed uploaders' videos. */
@RunWith(RobolectricTestRunner::class)
class VideoListTest {
    /**
     * One server for the whole run; freshProcess leaves its records in place.
     */
    private val server = AppDriver.server
    /**
     * A getter, so each access asks the decoder manager anew after freshProcess destroyed it.
     */
    private val decoder get() = VideoDecoderManager.INSTANCE.getDecoder()

    @Before
    fun setUp() {
        AppDriver.freshProcess()
        AppDriver.allowPermissions()
    }

    /** Starts signed in as [phone] and waits until the feed's first video has played and been reported. */
    private fun startWatching(phone: String) {
        AppDriver.startHomeSignedIn(phone)
        val uid = DataCache.INSTANCE.userId!!
        // The feed's first video counts as watched once the server has any watch record of vid
        // 5001 for this user.
        assertTrue(AppDriver.waitUntil { server.watches(uid).any { it["vid"] == "5001" } })
    }

    /**
     * The next start, which reads the history the server keeps (the me page loads it as the app
     * starts), once the feed has reported playing its first video again.
     */
    private fun startAgain(): MainActivity {
        // The uid is read first because freshProcess nulls the in-memory user. The stored sign-in
        // stays, so the next start is still signed in.
        val uid = DataCache.INSTANCE.userId!!
        // A lambda so that each call re-reads the server's records.
        val plays = { server.watches(uid).count { it["vid"] == "5001" && it["type"] == "play" } }
        val before = plays()
        AppDriver.freshProcess()
        val home = AppDriver.startHomePastPicker()
        // Waits for a new play report. For example, a count of 1 before the restart waits until it
        // reaches 2.
        assertTrue(AppDriver.waitUntil { plays() > before })
        return home
    }

    /** The home's top-right image opens the watch history. */
    private fun history(home: MainActivity): VideoListActivity {
        AppDriver.pause()
        home.findViewById<View>(R.id.top_right_image).performClick()
        // follow builds the started activity; the cast fails if it is not the list screen.
        val list = AppDriver.follow(home) as VideoListActivity
        // Checked once, without waiting, since the title is set as the screen is built.
        assertTrue(AppDriver.texts(list).contains("观看历史"))
        return list
    }

    private fun mePage(home: MainActivity) {
        // The me page is the bottom bar's third child.
        home.findViewById<ViewGroup>(R.id.bottom_navigation_bar).getChildAt(2).performClick()
    }

    /** The me page's collect row opens the collections. */
    private fun collections(home: MainActivity): CollectActivity {
        mePage(home)
        AppDriver.pause()
        AppDriver.click(home, "收藏")
        // Only works signed in; the signed-out test expects the sign-in screen here instead.
        return AppDriver.follow(home) as CollectActivity
    }

    /** The shown texts under [view]. */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A person's long press on the row of [fragment]'s list that shows [text]. */
    private fun longPress(fragment: Fragment, text: String) {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.list_view)
        // Only rows laid out as list children are searched; first() throws if none shows the text.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(text) }
        AppDriver.pause()
        row.performLongClick()
    }

    /** The confirmation [fragment] shows, confirmed. */
    private fun confirm(fragment: Fragment, message: String) {
        assertTrue(AppDriver.waitUntil {
            // The dialog belongs to the fragment's child fragment manager, not the activity's, and
            // counts only once it is showing.
            fragment.childFragmentManager.fragments.filterIsInstance<DialogFragment>().any { it.dialog?.isShowing == true }
        })
        // The last dialog fragment is taken as the one just opened.
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog!!
        val root = dialog.window!!.decorView
        // The message check ensures the right confirmation is being accepted.
        assertTrue(texts(root).contains(message))
        // Unlike AppDriver's find, this search does not check that views are shown.
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == "确定" -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // The !! fails the test if the dialog has no "确定" button.
        find(root)!!.performClick()
    }

    /**
     * Index 0 is the collected tab's page and 1 the liked tab's, matched by page name; any other
     * index throws.
     */
    private fun page(activity: CollectActivity, index: Int): VideoListFragment =
        activity.supportFragmentManager.fragments.filterIsInstance<VideoListFragment>()
            .first { it.getPageName() == listOf("shoucang", "like-video")[index] }

    @Test
    fun theHistoryListsTheWatchedVideoWhichARowOpens() {
        startWatching("13800000101")
        val list = history(startAgain())
        // describe is the failure message, listing what the screen showed if the title never
        // appears.
        assertTrue(AppDriver.describe(list), AppDriver.waitUntil { AppDriver.texts(list).contains("Music #1: Quick recipes") })
        AppDriver.pause()
        AppDriver.click(list, "Music #1: Quick recipes")
        val detail = AppDriver.follow(list) as VideoPlayActivity
        // The row opens the detail with the video's id in the "vid" extra.
        assertEquals("5001", detail.intent.getStringExtra("vid"))
    }

    @Test
    fun aVideoWatchedOnTheDeviceIsListedWithTheTimeItWasWatched() {
        // The same steps as startHomeSignedIn, done by hand so the history-load count can be read
        // between the reset and the next start.
        AppDriver.startHomePastPicker()
        AppDriver.signIn("13800000107")
        AppDriver.freshProcess()
        // served counts the server's requests to this path so far; the next start must raise it.
        val historyLoads = server.served("/video/api/v1/video/watch_history/list")
        val home = AppDriver.startHomePastPicker()
        // The history the start loads is in before the next row plays, so that row is added on the device.
        // The start loads none when the feed's first row was added before its page asked, and then none
        // can come in late either.
        AppDriver.waitUntil { server.served("/video/api/v1/video/watch_history/list") > historyLoads }
        // Moving the position on lets the feed go to its second video, 5002, which is added to the
        // history on the device.
        decoder.currentPosition = 57000
        // showListData holds mixed items; the safe cast skips any that are not videos.
        assertTrue(AppDriver.waitUntil { HistoryVideoCache.INSTANCE.showListData.any { (it as? VideoBean)?.itemId == "5002" } })
        val list = history(home)
        assertTrue(AppDriver.describe(list), AppDriver.waitUntil { AppDriver.texts(list).contains("Travel #1: Live sets") })
        // A watch time of zero would format as a date in the epoch year 1970, so no row may start
        // with it.
        assertFalse(AppDriver.describe(list), AppDriver.texts(list).any { it.startsWith("1970") })
        // Its page stores it, and the history read from disk gives it the time it was stored.
        AppDriver.pause()
        AppDriver.click(list, "Travel #1: Live sets")
        AppDriver.follow(list)
        // Opening the row makes its page store a PlayHistoryTable row for vid 5002.
        assertTrue(AppDriver.waitUntil { DbManager.INSTANCE.select(PlayHistoryTable::class.java).queryList().any { it.vid == "5002" } })
        // A new cache on a new data source, reading only the disk, so the check does not see the
        // in-memory list.
        val fromDisk = HistoryVideoCache(VideoType.History.type, CacheDataSource()).apply { readDiskCache() }
        assertTrue(fromDisk.getItemBean("5002")!!.watchTime > 0)
    }

    @Test
    fun aLongPressDeletesOneVideoFromTheHistory() {
        startWatching("13800000102")
        val uid = DataCache.INSTANCE.userId!!
        // The feed goes on to its second video, so the server keeps two.
        decoder.currentPosition = 57000
        assertTrue(AppDriver.waitUntil { server.watches(uid).any { it["vid"] == "5002" } })
        val list = history(startAgain())
        // Both watched videos must be listed before one is deleted.
        assertTrue(AppDriver.describe(list), AppDriver.waitUntil { AppDriver.texts(list).containsAll(listOf("Music #1: Quick recipes", "Travel #1: Live sets")) })
        // The history screen holds exactly one list fragment; single() fails otherwise.
        val page = list.supportFragmentManager.fragments.filterIsInstance<VideoListFragment>().single()
        longPress(page, "Travel #1: Live sets")
        confirm(page, "确定删除这条观看历史吗？")
        // The delete has to reach the server, not just the screen.
        assertTrue(AppDriver.waitUntil { server.watches(uid).none { it["vid"] == "5002" } })
        assertTrue(AppDriver.describe(list), AppDriver.waitUntil { !AppDriver.texts(list).contains("Travel #1: Live sets") })
        // Only the long-pressed row goes: the other video stays both on the screen and on the
        // server.
        assertTrue(AppDriver.texts(list).contains("Music #1: Quick recipes"))
        assertTrue(server.watches(uid).any { it["vid"] == "5001" })
    }

    @Test
    fun theToolbarMenuClearsTheHistory() {
        startWatching("13800000103")
        val uid = DataCache.INSTANCE.userId!!
        val list = history(startAgain())
        assertTrue(AppDriver.describe(list), AppDriver.waitUntil { AppDriver.texts(list).contains("Music #1: Quick recipes") })
        AppDriver.pause()
        // The toolbar's more item opens the menu holding the clear item.
        AppDriver.click(list, "更多")
        assertTrue(AppDriver.waitUntil { AppDriver.texts(list).contains("清空历史") })
        AppDriver.click(list, "清空历史")
        // The clear is started from the activity's menu, but its confirmation shows in the list
        // fragment's child manager.
        confirm(list.supportFragmentManager.fragments.filterIsInstance<VideoListFragment>().single(), "确定清空全部观看历史吗？")
        // Every watch record of this user is gone from the server.
        assertTrue(AppDriver.waitUntil { server.watches(uid).isEmpty() })
        assertTrue(AppDriver.describe(list), AppDriver.waitUntil { !AppDriver.texts(list).contains("Music #1: Quick recipes") })
    }

    /** Opens the feed's first video, signed in as [phone]. */
    private fun detail(phone: String): Pair<MainActivity, VideoPlayActivity> {
        // Like VideoDetailTest's open, but it also returns home so the collections can be opened
        // from it afterwards.
        val home = AppDriver.startHomeSignedIn(phone)
        AppDriver.pause()
        val feed = home.findViewById<View>(R.id.page_container).findViewById<RecyclerView>(R.id.list_view)
        feed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.video_img).performClick()
        val detail = AppDriver.follow(home) as VideoPlayActivity
        assertTrue(AppDriver.waitUntil { AppDriver.texts(detail).contains("Music #1: Quick recipes") })
        return home to detail
    }

    @Test
    fun aCollectedVideoIsListedInTheCollectionsAndUncollectedThere() {
        val (home, detail) = detail("13800000104")
        val uid = DataCache.INSTANCE.userId!!
        AppDriver.pause()
        detail.findViewById<View>(R.id.video_more).performClick()
        assertTrue(AppDriver.waitUntil { AppDriver.texts(detail).contains("复制链接") })
        AppDriver.click(detail, "收藏")
        // The server's favourites are keyed by video id.
        assertTrue(AppDriver.waitUntil { server.favourites(uid).containsKey("5001") })

        val collect = collections(home)
        // The collections screen shows its title and both tab labels.
        assertTrue(AppDriver.texts(collect).containsAll(listOf("我的收藏", "收藏的视频", "赞过的视频")))
        val collected = page(collect, 0)
        // The search is scoped to this page's own view, so rows of the liked tab do not count.
        assertTrue(AppDriver.describe(collect), AppDriver.waitUntil { texts(collected.requireView()).contains("Music #1: Quick recipes") })
        longPress(collected, "Music #1: Quick recipes")
        confirm(collected, "确定取消收藏这个视频吗？")
        assertTrue(AppDriver.waitUntil { !server.favourites(uid).containsKey("5001") })
        // The row has to leave the list once the server no longer holds the favourite.
        assertTrue(AppDriver.waitUntil { !texts(collected.requireView()).contains("Music #1: Quick recipes") })
    }

    @Test
    fun aLikedVideoIsListedUnderTheLikedTabAndUnlikedThere() {
        val (home, detail) = detail("13800000105")
        val uid = DataCache.INSTANCE.userId!!
        AppDriver.pause()
        detail.findViewById<View>(R.id.like_icon).performClick()
        assertTrue(AppDriver.waitUntil { server.likes("5001").contains(uid) })

        val collect = collections(home)
        // Switches to the liked tab so its page is shown.
        AppDriver.click(collect, "赞过的视频")
        val liked = page(collect, 1)
        assertTrue(AppDriver.describe(collect), AppDriver.waitUntil { texts(liked.requireView()).contains("Music #1: Quick recipes") })
        // A liked video must not appear among the collected ones; checked without waiting, once
        // the liked page has shown it.
        assertFalse(texts(page(collect, 0).requireView()).contains("Music #1: Quick recipes"))
        longPress(liked, "Music #1: Quick recipes")
        confirm(liked, "确定取消点赞这个视频吗？")
        // Unliking through the confirmation has to reach the server.
        assertTrue(AppDriver.waitUntil { !server.likes("5001").contains(uid) })
        assertTrue(AppDriver.waitUntil { !texts(liked.requireView()).contains("Music #1: Quick recipes") })
    }

    @Test
    fun theCollectionsWhenSignedOutGoToSignIn() {
        val home = AppDriver.startHomePastPicker()
        mePage(home)
        // A guest tapping the collect row goes to sign-in, with no pause or wait first.
        AppDriver.click(home, "收藏")
        assertTrue(AppDriver.follow(home) is LoginAuthActivity)
    }

    @Test
    fun theFollowedUploadersVideosAreListedUnderTheirNotice() {
        val home = AppDriver.startHomeSignedIn("13800000106")
        val uid = DataCache.INSTANCE.userId!!
        AppDriver.pause()
        val feed = home.findViewById<View>(R.id.page_container).findViewById<RecyclerView>(R.id.list_view)
        // The feed row's avatar opens the uploader's page.
        feed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.user_icon).performClick()
        val uploader = AppDriver.follow(home) as UserInfoActivity
        // The button is awaited because the page's layout may still be coming in.
        assertTrue(AppDriver.waitUntil { uploader.findViewById<View>(R.id.follow_btn) != null })
        AppDriver.pause()
        uploader.findViewById<View>(R.id.follow_btn).performClick()
        // 200002 is the uploader whose page was opened.
        assertTrue(AppDriver.waitUntil { server.follows(uid).contains("200002") })

        // The path a message row of new videos opens.
        AppDriver.pause()
        // The router is asked for the follow-up list path directly, starting it from the uploader
        // page.
        Router(VideoPathHelper.getPathFollowUpVideoList()).navigation(uploader)
        val list = AppDriver.follow(uploader) as VideoListActivity
        assertTrue(AppDriver.describe(list), AppDriver.waitUntil {
            // The header, its count line and one of the uploader's videos must all show together.
            AppDriver.texts(list).containsAll(listOf("关注的人的新视频", "你关注的1位作者共发布了8个视频", "Science #3: Mountain trails"))
        })
    }
}
