/*
 * Builds a VideoPlayerView with surface, tips, list-controller and quality elements over the
 * decoder from VideoDecoderManager. It then takes one 60-second video through prepare, play,
 * pause, seek and completion. Time passes only through idle(), which moves the paused main
 * looper's clock forward. Position and state are read from the view's statusHolder, so the checks
 * show the view follows the decoder. tearDown destroys the manager's decoder so no playback
 * carries into another test.
 */
package com.android.video.player.widget.decoder

import android.app.Activity
import android.os.Looper
import android.view.View
import com.aliyun.player.nativeclass.TrackInfo
import com.android.video.R
import com.android.video.player.widget.VideoPlayerElement
import com.android.video.player.widget.VideoPlayerView
import com.ej.common.helper.ActivityEventListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The list player's path: VideoPlayerView with surface, tips and list controls over the shared AliDecoder. */
@RunWith(RobolectricTestRunner::class)
class AliDecoderPlaybackTest {
    /**
     * Moves the main looper clock forward by ms and runs every task that falls due in that span.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @After
    fun tearDown() {
        VideoDecoderManager.INSTANCE.destroy()
    }

    @Test
    fun aVideoPlaysPausesSeeksAndCompletes() {
        ActivityEventListener.INSTANCE.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = VideoPlayerView(activity)
        view.initElements(
            VideoPlayerElement.Surface.elementCode or VideoPlayerElement.Tips.elementCode or
                VideoPlayerElement.ControllerList.elementCode or VideoPlayerElement.Quality.elementCode
        )
        activity.setContentView(view)
        val decoder = VideoDecoderManager.INSTANCE.getDecoder()
        var completions = 0
        // As PlayController does: start once prepared.
        view.eventHolder.addOnPreparedListener { decoder.start() }
        view.eventHolder.addOnCompletionListener { completions++ }
        view.attach(decoder, "v1")
        // videoId must be set before prepareVid, which prepares whatever id the decoder holds.
        decoder.videoId = "v1"
        decoder.prepareVid()
        idle(100)
        assertTrue(decoder.isPlaying)
        assertEquals(60_000, decoder.duration)
        // Off Wi-Fi the track picked when tracks are ready is LD.
        assertEquals("LD", decoder.currentTrack(TrackInfo.Type.TYPE_VOD)?.vodDefinition)

        idle(3_000)
        // After about 3 s of clock, at least 2.5 s must have played, which leaves margin for
        // preparation.
        val playedTo = view.statusHolder!!.currentPosition
        assertTrue("position $playedTo", playedTo >= 2_500L)

        // The list controls' play button pauses.
        val playButton = view.findViewById<View>(R.id.play_bar)
        playButton.performClick()
        idle(2_000)
        assertFalse(decoder.isPlaying)
        // The position does not move across 2 s of clock, which shows the pause froze it.
        assertEquals(playedTo, view.statusHolder!!.currentPosition)

        // Seeks by setting the position and starting again, which leaves 5 s before the 60 s end.
        decoder.currentPosition = 55_000
        decoder.start()
        idle(1_000)
        assertTrue(decoder.isPlaying)
        assertTrue(view.statusHolder!!.currentPosition >= 55_000)
        assertEquals(0, completions)

        // Six seconds covers the last 5 s, so completion fires exactly once.
        idle(6_000)
        assertEquals(1, completions)
        assertFalse(decoder.isPlaying)
        assertEquals(6, view.statusHolder!!.playerState)
    }
}
