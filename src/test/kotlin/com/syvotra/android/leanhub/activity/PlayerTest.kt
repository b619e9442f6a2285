/*
 * Checks the home feed's player through the VideoDecoderManager decoder: the play report and the
 * history rule, stopping when the home stops, handing play to the next row at the end or on
 * scroll, muting, playing again after a return, and the retry tip when the network drops. start
 * opens a home past the picker and waits until the decoder plays, so each test begins with v0001
 * playing. Tests seek by setting decoder.currentPosition; 57000 takes the first video to its end
 * and sets off the hand-off to the next row.
 */
package com.syvotra.android.leanhub.activity

import android.view.View
import android.view.ViewGroup
import com.android.leanhub.control.history.HistoryVideoCache
import com.android.leanhub.data.DataCache
import com.android.leanhub.data.video.VideoBean
import com.android.video.player.widget.decoder.VideoDecoderManager
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.host.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.test.platform.app.InstrumentationRegistry
import android.net.ConnectivityManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** The home feed's player: what it reports to the server, the history it keeps, leaving and coming back, the next row, the network. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private val server = AppDriver.server
    private lateinit var home: MainActivity
    /**
     * A getter, so each read asks VideoDecoderManager again rather than keeping one decoder across
     * starts.
     */
    private val decoder get() = VideoDecoderManager.INSTANCE.getDecoder()

    @Before
    fun setUp() {
        AppDriver.freshProcess()
        AppDriver.allowPermissions()
    }

    private fun start() {
        home = AppDriver.startHomePastPicker()
        assertTrue(AppDriver.waitUntil { decoder.isPlaying })
    }

    /**
     * True when any VideoBean in the history cache's shown list has this id; other entries are
     * skipped.
     */
    private fun inHistory(vid: String) =
        HistoryVideoCache.INSTANCE.showListData.any { (it as? VideoBean)?.itemId == vid }

    @Test
    fun theFirstVideoIsReportedAndTheNextKeptInHistoryOnlyPastTenSeconds() {
        // A new user, so no earlier history comes back from the server.
        start()
        // Signs in and restarts, so the second start runs as this new user; historyLoads is the
        // count of history requests before it.
        AppDriver.signIn("13800000061")
        AppDriver.freshProcess()
        val historyLoads = server.served("/video/api/v1/video/watch_history/list")
        start()
        val owner = DataCache.INSTANCE.userId!!
        // The server must record a play for 5001 under the signed-in user.
        assertTrue(AppDriver.waitUntil { server.watches(owner).any { it["vid"] == "5001" && it["type"] == "play" } })
        // The history the start loads, which lists what the server was told of, is in before the next row plays.
        assertTrue(AppDriver.waitUntil { server.served("/video/api/v1/video/watch_history/list") > historyLoads })
        decoder.currentPosition = 57000
        assertTrue(AppDriver.waitUntil { decoder.videoId == "v0002" && decoder.isPlaying })
        // At 5000 into v0002 the video is not in history yet; when it shows up the position is at
        // least 10000, so it is added only past ten seconds.
        assertTrue(AppDriver.waitUntil { decoder.currentPosition >= 5000 })
        assertFalse(inHistory("5002"))
        assertTrue(AppDriver.waitUntil { inHistory("5002") })
        assertTrue(decoder.currentPosition >= 10000)
    }

    @Test
    fun leavingTheScreenStopsPlayback() {
        start()
        assertTrue(AppDriver.waitUntil { decoder.currentPosition >= 3000 })
        AppDriver.pause()
        home.findViewById<ViewGroup>(R.id.bottom_navigation_bar).getChildAt(2).performClick()
        AppDriver.click(home, "设置")
        AppDriver.follow(home)
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(home); callActivityOnStop(home) }
        // The me page opens settings and the home gets pause and stop; the decoder must then stop.
        assertTrue(AppDriver.waitUntil { !decoder.isPlaying })
    }

    @Test
    fun aVideoSeekedToItsEndHandsPlayToTheNextRow() {
        start()
        assertEquals("v0001", decoder.videoId)
        decoder.currentPosition = 57000
        assertTrue(AppDriver.waitUntil { decoder.videoId == "v0002" && decoder.isPlaying })
        // A position below 57000 shows v0002 starting from its own beginning, not from the seek
        // point.
        assertTrue(decoder.currentPosition < 57000)
    }

    @Test
    fun theFeedPlaysMutedUntilTheVoiceButtonIsTapped() {
        start()
        val page = home.findViewById<View>(R.id.page_container)
        // The feed starts muted with voice_off shown; one tap on voice_click unmutes and shows
        // voice_on, and a second tap after a pause mutes again.
        assertTrue(decoder.isMute)
        assertTrue(page.findViewById<View>(R.id.voice_off).isShown)
        page.findViewById<View>(R.id.voice_click).performClick()
        assertFalse(decoder.isMute)
        assertTrue(page.findViewById<View>(R.id.voice_on).isShown)
        AppDriver.pause()
        page.findViewById<View>(R.id.voice_click).performClick()
        assertTrue(decoder.isMute)
    }

    @Test
    fun scrollingTheFirstRowAwayHandsPlayToTheNext() {
        start()
        assertEquals("v0001", decoder.videoId)
        val list = home.findViewById<View>(R.id.page_container).findViewById<RecyclerView>(R.id.list_view)
        // Scrolls by exactly the first row's height, so it leaves the screen and the second row
        // takes over play.
        list.smoothScrollBy(0, list.findViewHolderForAdapterPosition(0)!!.itemView.height)
        assertTrue(AppDriver.waitUntil { decoder.videoId == "v0002" && decoder.isPlaying })
    }

    @Test
    fun comingBackToTheFeedPlaysAgain() {
        start()
        AppDriver.pause()
        home.findViewById<ViewGroup>(R.id.bottom_navigation_bar).getChildAt(2).performClick()
        AppDriver.click(home, "设置")
        val settings = AppDriver.follow(home)
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(home); callActivityOnStop(home) }
        assertTrue(AppDriver.waitUntil { !decoder.isPlaying })
        home.findViewById<ViewGroup>(R.id.bottom_navigation_bar).getChildAt(0).performClick()
        settings.finish()
        InstrumentationRegistry.getInstrumentation().run { callActivityOnRestart(home); callActivityOnStart(home); callActivityOnResume(home) }
        // onPostResume is protected, so it is called by reflection after the restart, start and
        // resume calls; play must come back on v0001.
        ReflectionHelpers.callInstanceMethod<Unit>(home, "onPostResume")
        assertTrue(AppDriver.waitUntil { decoder.isPlaying && decoder.videoId == "v0001" })
    }

    @Test
    fun aVideoThatCannotLoadShowsTheErrorTipAndRetries() {
        start()
        val cm = AppDriver.app.getSystemService(ConnectivityManager::class.java)
        // Kept so the connection can be put back before the retry.
        val wifi = cm.activeNetworkInfo
        decoder.currentPosition = 57000
        // The next row loads a second after the end; the network drops in between.
        assertTrue(AppDriver.waitUntil { !decoder.isPlaying })
        // The network is removed only after play stops at the end, so the next row's load fails
        // and shows 重试 with a "network unreachable" message.
        shadowOf(cm).setActiveNetworkInfo(null)
        assertTrue(AppDriver.waitUntil { AppDriver.texts(home).contains("重试") })
        assertTrue(AppDriver.texts(home).any { it.startsWith("network unreachable") })
        shadowOf(cm).setActiveNetworkInfo(wifi)
        AppDriver.click(home, "重试")
        assertTrue(AppDriver.waitUntil { decoder.videoId == "v0002" && decoder.isPlaying })
        // With the connection back, 重试 plays v0002 and the tip is gone.
        assertFalse(AppDriver.texts(home).contains("重试"))
    }
}
