/*
 * Robolectric tests that drive the video detail screen through AppDriver, the way a person would.
 * Each test starts from a reset process in setUp and opens the first feed row's video with open().
 * It then clicks views, dispatches touch events or calls listeners directly, and checks the shared
 * decoder, the shown texts and the loopback server's records. AppDriver.server is created once per
 * run and freshProcess never resets it, so each signed-in test uses its own phone number. Checks
 * on counts compare against a value read before acting.
 */
package com.syvotra.android.leanhub.activity

import android.content.ClipboardManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.leanhub.data.DataCache
import com.android.video.config.SpeedValue
import com.android.video.player.view.gesture.GestureView
import com.android.video.player.view.thumbnail.ThumbnailView
import com.android.video.player.widget.VideoPlayerView
import com.android.video.player.widget.decoder.VideoDecoderManager
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.activity.video.VideoPlayActivity
import com.syvotra.android.leanhub.fragment.detail.CommentListFragment
import com.syvotra.android.leanhub.host.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The video detail screen, opened from the feed's first row: playing, likes, follows, comments and replies, the more menus. */
@RunWith(RobolectricTestRunner::class)
class VideoDetailTest {
    /**
     * The same server instance serves every test in the run, so likes, follows and comments left
     * by earlier tests are still there.
     */
    private val server = AppDriver.server
    /**
     * The decoder is asked for on every access instead of being stored, because freshProcess calls
     * destroy on the decoder manager between tests.
     */
    private val decoder get() = VideoDecoderManager.INSTANCE.getDecoder()
    /**
     * Set only by open(), which every test calls before touching the screen.
     */
    private lateinit var detail: VideoPlayActivity

    @Before
    fun setUp() {
        // Order matters: freshProcess first lets the worker threads drain and clears the app's
        // statics, then the start-up permissions are granted before any activity is built.
        AppDriver.freshProcess()
        AppDriver.allowPermissions()
    }

    /** Opens the first feed row's video, signed in as [phone] when given. */
    private fun open(phone: String? = null) {
        // The guest path only dismisses the interest picker. The signed-in path signs in, resets
        // the process and starts again, so the app opens as a returning user.
        val home = if (phone == null) AppDriver.startHomePastPicker() else AppDriver.startHomeSignedIn(phone)
        // The app skips a request that repeats the last one within a second, so the tap waits the
        // 1.1 s pause first.
        AppDriver.pause()
        // The list is looked up inside page_container because the comment and video-list fragments
        // reuse the list_view id.
        val list = home.findViewById<View>(R.id.page_container).findViewById<RecyclerView>(R.id.list_view)
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the !!
        // then fails the test. startHome has already waited for the first row's title.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.video_img).performClick()
        // follow waits for the activity that home started and builds it through create, start and
        // resume. The cast fails if some other screen was started.
        detail = AppDriver.follow(home) as VideoPlayActivity
        // The title only shows once the detail has loaded. waitUntil gives up after its default 30
        // s.
        assertTrue(AppDriver.waitUntil { AppDriver.texts(detail).contains("Music #1: Quick recipes") })
    }

    /**
     * The floating input is found by its tag. The safe cast gives null both when no fragment is
     * added and when the tag belongs to another type.
     */
    private fun input(): DialogFragment? =
        detail.supportFragmentManager.findFragmentByTag("FloatingInput") as? DialogFragment

    /**
     * Types and submits a comment but does not wait for it to be sent; callers check the server or
     * the input themselves.
     */
    private fun comment(text: String) {
        AppDriver.pause()
        detail.findViewById<View>(R.id.layout_input).performClick()
        // The dialog fragment builds its view only after the main looper runs, which waitUntil
        // drives in 100 ms steps.
        assertTrue(AppDriver.waitUntil { input()?.view != null })
        input()!!.requireView().findViewById<EditText>(R.id.edit_input).setText(text)
        input()!!.requireView().findViewById<View>(R.id.input_submit).performClick()
    }

    @Test
    fun aFeedRowOpensItsVideoWhichPlaysWithItsDetails() {
        open()
        // Both the decoder's own id and its playing flag are checked, so a decoder still holding
        // another video would not pass.
        assertTrue(AppDriver.waitUntil { decoder.videoId == "v0001" && decoder.isPlaying })
        assertFalse(decoder.isMute)
        assertTrue(AppDriver.texts(detail).contains("#Quick recipes"))
        // The info folds under the topic; a tap unfolds the uploader.
        detail.findViewById<View>(R.id.video_info).performClick()
        assertTrue(AppDriver.waitUntil { AppDriver.texts(detail).contains("Tom Reyes") })
        // Past its first second the page leaves on back, and the video stops.
        AppDriver.pause()
        detail.onBackPressed()
        // isFinishing is checked straight after onBackPressed with no wait, so the page has to
        // call finish synchronously.
        assertTrue(detail.isFinishing)
        // Stopping the decoder needs the looper to run, hence the wait.
        assertTrue(AppDriver.waitUntil { !decoder.isPlaying })
    }

    @Test
    fun aLikeIsStoredAndCounted() {
        open("13800000071")
        // userId is filled in by the sign-in done in open(); the !! fails the test if it never
        // completed.
        val uid = DataCache.INSTANCE.userId!!
        val count = detail.findViewById<TextView>(R.id.like_count)
        // The count is read before the tap because the shared server may already hold likes from
        // earlier runs. For example, a count of 3 before the tap must read "4" after it.
        val before = count.text.toString().toInt()
        AppDriver.pause()
        detail.findViewById<View>(R.id.like_icon).performClick()
        // Both the server record and the shown count are awaited: the first proves the request
        // went out, the second that the screen followed.
        assertTrue(AppDriver.waitUntil { server.likes("5001").contains(uid) })
        assertTrue(AppDriver.waitUntil { count.text.toString() == (before + 1).toString() })
    }

    @Test
    fun theUploaderCanBeFollowed() {
        open("13800000072")
        val uid = DataCache.INSTANCE.userId!!
        // The follow control sits in the folded info, so the info is unfolded first.
        detail.findViewById<View>(R.id.video_info).performClick()
        val follow = detail.findViewById<TextView>(R.id.follow_icon)
        // isShown is true only when the view and every ancestor are visible and attached, so this
        // waits for the unfold to finish.
        assertTrue(AppDriver.waitUntil { follow.isShown })
        AppDriver.pause()
        follow.performClick()
        assertTrue(AppDriver.waitUntil { server.follows(uid).contains("200002") })
        // The label switches to "取消关注" once the follow succeeded.
        assertTrue(AppDriver.waitUntil { follow.text == "取消关注" })
    }

    @Test
    fun aCommentIsAddedAndListedAndAnEmptyOneIsNotSent() {
        open("13800000073")
        // The server's comment list is shared across tests, so the later check counts from this
        // size.
        val before = server.comments("5001").size
        comment("")
        // Submitting empty text leaves the input added, and the size check below shows nothing was
        // sent.
        assertTrue(input()!!.isAdded)
        // Dismissed so the next comment() opens the input again from the bar.
        input()!!.dismiss()
        comment("Nice recipe")
        // Exactly one more comment than before proves the empty submit added none.
        assertTrue(AppDriver.waitUntil { server.comments("5001").size == before + 1 })
        assertEquals("Nice recipe", server.comments("5001").last()["content"])
        assertTrue(AppDriver.waitUntil { AppDriver.texts(detail).contains("Nice recipe") })
    }

    @Test
    fun aCommentWhenSignedOutGoesToSignIn() {
        open()
        AppDriver.pause()
        detail.findViewById<View>(R.id.layout_input).performClick()
        assertTrue(AppDriver.follow(detail) is LoginAuthActivity)
        // No input dialog was added for the guest; the tap only led to sign-in.
        assertEquals(null, input())
    }

    @Test
    fun aCommentIsLikedAndRepliedTo() {
        open("13800000074")
        val uid = DataCache.INSTANCE.userId!!
        // Page 1 of the pager holds the comment list.
        detail.findViewById<ViewPager>(R.id.player_list_content).currentItem = 1
        assertTrue(AppDriver.waitUntil { AppDriver.texts(detail).contains("Nice one.") })
        // The first comment is read before replying, so its ctid can be matched against the
        // reply's reply_ctid.
        val first = server.comments("5001").first()
        // single() fails if the pager holds no comment list fragment or more than one.
        val list = detail.supportFragmentManager.fragments.filterIsInstance<CommentListFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.list_view)
        AppDriver.pause()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.like_icon).performClick()
        // likers is read from the server's map as text, so the uid is matched within its string
        // form.
        assertTrue(AppDriver.waitUntil { server.comments("5001").first()["likers"].toString().contains(uid) })
        // A tap on the comment's own text opens the input as a reply to its author, as the hint
        // below shows.
        AppDriver.click(detail, "Nice one.")
        assertTrue(AppDriver.waitUntil { input()?.view != null })
        assertEquals("回复 Lena Park", input()!!.requireView().findViewById<TextView>(R.id.comment_hint).text.toString())
        input()!!.requireView().findViewById<EditText>(R.id.edit_input).setText("Thanks")
        input()!!.requireView().findViewById<View>(R.id.input_submit).performClick()
        assertTrue(AppDriver.waitUntil { server.comments("5001").last()["content"] == "Thanks" })
        // Both sides are compared as strings because the server's map values are untyped.
        assertEquals(first["ctid"].toString(), server.comments("5001").last()["reply_ctid"].toString())
    }

    @Test
    fun theMoreMenuCollectsAndCopiesTheLink() {
        open("13800000075")
        val uid = DataCache.INSTANCE.userId!!
        AppDriver.pause()
        detail.findViewById<View>(R.id.video_more).performClick()
        // The menu counts as open once its copy-link item shows.
        assertTrue(AppDriver.waitUntil { AppDriver.texts(detail).contains("复制链接") })
        AppDriver.click(detail, "收藏")
        assertTrue(AppDriver.waitUntil { server.favourites(uid).containsKey("5001") })
        AppDriver.click(detail, "复制链接")
        // Robolectric's clipboard keeps the primary clip the app set, so the link can be read back
        // here.
        val clip = AppDriver.app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertTrue(clip.getItemAt(0).text.toString().endsWith("vid=5001"))
    }

    /** Taps the picture, which shows the player's controls. */
    private fun showControls() {
        // Controls are only tapped in once the video plays.
        assertTrue(AppDriver.waitUntil { decoder.isPlaying })
        val player = detail.findViewById<View>(R.id.player)
        // Both events share the down time t, and the up follows 50 ms later. It is a short tap; a
        // held press on the gesture layer switches to double speed instead.
        val t = SystemClock.uptimeMillis()
        // The event is aimed at the centre of the player's bounds, so it lands on the picture.
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, player.width / 2f, player.height / 2f, 0))
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, player.width / 2f, player.height / 2f, 0))
        // The controls count as shown once their more item shows.
        assertTrue(AppDriver.waitUntil { AppDriver.texts(detail).contains("更多") })
    }

    /** Opens the player's more menu. */
    private fun playersMoreMenu() {
        showControls()
        AppDriver.pause()
        AppDriver.click(detail, "更多")
        // The menu counts as open once its report item shows.
        assertTrue(AppDriver.waitUntil { AppDriver.texts(detail).contains("举报") })
    }

    @Test
    fun thePlayersMoreMenuSetsSpeedAndSubtitles() {
        open()
        playersMoreMenu()
        AppDriver.click(detail, "倍速")
        assertTrue(AppDriver.waitUntil { AppDriver.texts(detail).contains("1.5X") })
        AppDriver.click(detail, "1.5X")
        // The speed is checked without waiting, so choosing it must apply at once.
        assertEquals(1.5f, decoder.currentSpeed.speedTime)
        // Choosing a speed closes the menu, so it is opened again for the subtitles.
        playersMoreMenu()
        AppDriver.click(detail, "字幕")
        assertTrue(AppDriver.waitUntil { AppDriver.texts(detail).contains("English") })
        AppDriver.click(detail, "English")
        val view = detail.findViewById<VideoPlayerView>(R.id.player)
        // statusHolder may be null, so the safe call keeps the wait going until a subtitle is set.
        assertTrue(AppDriver.waitUntil { view.statusHolder?.currentSubTitle != null })
    }

    @Test
    fun thePlayersMoreMenuDislikesAndReportsTheVideo() {
        open("13800000076")
        val uid = DataCache.INSTANCE.userId!!
        playersMoreMenu()
        AppDriver.click(detail, "不喜欢")
        assertTrue(AppDriver.waitUntil { server.dislikes("5001").contains(uid) })
        AppDriver.click(detail, "举报")
        // The report item opens a separate text-entry activity.
        val edit = AppDriver.follow(detail) as EditTextActivity
        assertTrue(AppDriver.texts(edit).contains("举报"))
        // An empty report is submitted first; after the pause the page must still be open.
        AppDriver.click(edit, "提交")
        AppDriver.pause()
        assertFalse(edit.isFinishing)
        edit.findViewById<EditText>(R.id.input_content).setText("Spam")
        AppDriver.click(edit, "提交")
        // Every report on the shared server is searched for one matching both the video and the
        // reason.
        assertTrue(AppDriver.waitUntil { server.reports().any { it["vid"] == "5001" && it["reason"] == "Spam" } })
        assertTrue(AppDriver.waitUntil { edit.isFinishing })
    }

    @Test
    fun aReportThatCannotBeSentTakesTheLoadingAwayAndKeepsThePage() {
        open("13800000077")
        playersMoreMenu()
        AppDriver.click(detail, "举报")
        val edit = AppDriver.follow(detail) as EditTextActivity
        edit.findViewById<EditText>(R.id.input_content).setText("Spam")
        // The server is out of reach while the report is sent.
        val url = System.getProperty("leanhub.server.url")
        System.setProperty("leanhub.server.url", "http://127.0.0.1:9")
        try {
            AppDriver.click(edit, "提交")
            assertTrue(AppDriver.waitUntil {
                // The error reaches the user as a custom toast whose text sits in toast_txt; each
                // step of the chain may be null until it shows.
                ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_txt)?.text == "未知错误"
            })
        } finally {
            System.setProperty("leanhub.server.url", url)
        }
        // A loading dialog was shown while sending; it has to be gone after the failure.
        assertTrue(AppDriver.waitUntil { AppDriver.dialog(edit) == null })
        assertFalse(edit.isFinishing)
    }

    @Test
    fun fullScreenIsLeftByBackBeforeThePage() {
        open()
        showControls()
        AppDriver.click(detail, "全屏")
        val view = detail.findViewById<VideoPlayerView>(R.id.player)
        // isLand turns true once the player has entered full screen.
        assertTrue(AppDriver.waitUntil { view.isLand })
        detail.onBackPressed()
        assertTrue(AppDriver.waitUntil { !view.isLand })
        // The first back only leaves full screen, so the page itself must not be finishing.
        assertFalse(detail.isFinishing)
    }

    @Test
    fun aLongPressOnThePicturePlaysAtDoubleSpeedUntilReleased() {
        open()
        assertTrue(AppDriver.waitUntil { decoder.isPlaying })
        val player = detail.findViewById<VideoPlayerView>(R.id.player)
        // The gesture layer is the player's only GestureView child; single() fails otherwise.
        val layer = (0 until player.childCount).map { player.getChildAt(it) }.filterIsInstance<GestureView>().single()
        val (x, y) = layer.width / 2f to layer.height / 2f
        val t = SystemClock.uptimeMillis()
        // Only the down event is sent, so the press is held until the up below.
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        assertTrue(AppDriver.waitUntil { decoder.currentSpeed == SpeedValue.Twice })
        // The up event keeps the press's down time t and stamps the current time, ending the held
        // press.
        layer.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        // Checked without waiting, so the release restores normal speed at once.
        assertEquals(SpeedValue.Normal, decoder.currentSpeed)
    }

    /**
     * Collects every SeekBar in the tree, depth first, whether shown or not.
     */
    private fun seekBars(v: View): List<SeekBar> = when (v) {
        is SeekBar -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { seekBars(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aDragOnTheBarAfterTheVideoEndedTakesItsPreviewAway() {
        // Signed in: the watch to the end is kept for this user, not for the guests of the other cases.
        open("13800000078")
        showControls()
        val player = detail.findViewById<VideoPlayerView>(R.id.player)
        // Moving the position near the end lets the player reach its completed state, which the
        // next line waits for.
        decoder.currentPosition = 59_000
        assertTrue(AppDriver.waitUntil { player.statusHolder?.isCompleted == true })
        // More than one bar may exist, so only the single shown one is taken; single() fails on
        // none or several.
        val bar = seekBars(player).single { it.isShown }
        val preview = (0 until player.childCount).map { player.getChildAt(it) }.filterIsInstance<ThumbnailView>().single()
        // The listener is taken from the Robolectric shadow and called directly, so the preview's
        // visibility can be checked between start and stop of a drag.
        val drag = shadowOf(bar).onSeekBarChangeListener
        drag.onStartTrackingTouch(bar)
        assertEquals(View.VISIBLE, preview.visibility)
        drag.onStopTrackingTouch(bar)
        assertEquals(View.GONE, preview.visibility)
    }
}
