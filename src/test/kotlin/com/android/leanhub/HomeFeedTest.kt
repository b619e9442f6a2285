package com.android.leanhub

import android.app.Activity
import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.control.home.HomeListLoader
import com.android.leanhub.control.init.PreferenceLoader
import com.android.leanhub.control.init.PreferenceSaver
import com.android.leanhub.control.secret.SecretKeyUpdater
import com.android.leanhub.data.init.PreferenceBean
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.db.DbLeanHub
import com.android.leanhub.db.HomeListTable
import com.android.leanhub.path.VideoType
import com.ej.common.db.DbManager
import com.eg.common.ui.adapter.ItemBean
import com.syvotra.android.leanhub.host.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The rules under the home feed, through the app's loaders against the server stand-in: the
 * interests' order and the copy kept on disk. (The screen itself: activity/HomeScreenTest.)
 */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
    private val server = AppDriver.server
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        AppDriver.freshProcess()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        DbLeanHub.initDb()
        SecretKeyUpdater().update(activity)
        newStart()
    }

    /** What a new start leaves of the feed: no list in memory, only the one kept on disk. */
    private fun newStart() = VideoCacheManager.INSTANCE.removeCache(VideoType.Home.type)

    /**
     * The app skips a request that repeats the last one within a second, as a second tap would;
     * the steps here are a person's, a second apart.
     */
    private fun pause() = Thread.sleep(1100)

    /** The videos the feed shows after one load, [shown] of them on screen before it. */
    private fun feed(refresh: Boolean, shown: Int = 0): List<VideoBean> {
        pause()
        var items: List<ItemBean> = emptyList()
        val holder = ListHolder().apply { isRefreshOperate = refresh; end = shown }
        HomeListLoader().load(holder) { list, _ -> items = list.toList() }
        return items.filterIsInstance<VideoBean>()
    }

    /** Picks the interests named, as the first-run list does, and saves them. */
    private fun pick(vararg names: String) {
        pause()
        var items: List<ItemBean> = emptyList()
        PreferenceLoader().load { list, _ -> items = list }
        items.filterIsInstance<PreferenceBean>().filter { it.showText in names }
            .forEach { PreferenceSaver().select(it) { _, _ -> } }
        pause()
        var answer: String? = null
        PreferenceSaver().save(true) { answer = it }
        assertEquals("success", answer)
    }

    @Test
    fun pickedInterestsLeadTheFeedUntilCleared() {
        pick("Food", "Games")
        val titles = feed(false).map { it.title.toString() }
        assertTrue(titles.take(6).all { it.startsWith("Food") || it.startsWith("Games") })
        // An empty pick clears the interests: the feed is back in its own order.
        pick()
        newStart()
        assertEquals("5001", feed(false).first().itemId)
    }

    @Test
    fun theInterestsShowAgainWhenThePickerIsReopenedWithoutSaving() {
        pause()
        var first: List<ItemBean> = emptyList()
        PreferenceLoader().load { list, _ -> first = list.toList() }
        assertTrue(first.isNotEmpty())
        // Left without saving; opened again.
        var again: List<ItemBean>? = null
        PreferenceLoader().load { list, _ -> again = list.toList() }
        assertEquals(first, again)
    }

    @Test
    fun theLastFeedComesFromDiskWhenTheServerIsDown() {
        pick()
        DbManager.INSTANCE.delete(HomeListTable::class.java)
        val shown = feed(false).map { it.itemId }
        // The list is written on the app's IO thread.
        assertTrue(AppDriver.waitUntil { DbManager.INSTANCE.select(HomeListTable::class.java).queryList().size == shown.size })
        newStart()
        val url = System.getProperty("leanhub.server.url")
        System.setProperty("leanhub.server.url", "http://127.0.0.1:9")
        try {
            assertEquals(shown, feed(false).map { it.itemId })
        } finally {
            System.setProperty("leanhub.server.url", url)
        }
    }
}
