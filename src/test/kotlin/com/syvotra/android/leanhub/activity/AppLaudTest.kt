/*
 * Has one user act on another user's comment so the comment's author sees it on the
 * comments-and-applause page. commentedBy drives both users through the app's own screens. User a
 * comments on video 5001 from the first feed item's detail page. User b signs in and acts on that
 * comment. Then a signs in again, restarts the app and opens the messages tab's 评论和赞 entry. Each
 * step waits on the server's comment list for 5001, and AppDriver.pause() spaces out calls that
 * would otherwise come too close together.
 */
package com.syvotra.android.leanhub.activity

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.leanhub.data.DataCache
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.activity.video.VideoPlayActivity
import com.syvotra.android.leanhub.fragment.message.MimeCommentFragment
import com.syvotra.android.leanhub.host.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The comments and applause page, opened from the messages page's group of replies, comments and likes. */
@RunWith(RobolectricTestRunner::class)
class AppLaudTest {
    private val server = AppDriver.server

    @Before
    fun setUp() {
        AppDriver.freshProcess()
        AppDriver.allowPermissions()
    }

    /**
     * The comment input is a DialogFragment with the tag "FloatingInput"; this is null while it is
     * not shown.
     */
    private fun input(activity: FragmentActivity): DialogFragment? =
        activity.supportFragmentManager.findFragmentByTag("FloatingInput") as? DialogFragment

    /** Types [text] into the comment input over [activity] and sends it. */
    private fun send(activity: FragmentActivity, text: String) {
        // The dialog builds its view after being shown, so sending waits for that view first.
        assertTrue(AppDriver.waitUntil { input(activity)?.view != null })
        input(activity)!!.requireView().findViewById<EditText>(R.id.edit_input).setText(text)
        input(activity)!!.requireView().findViewById<View>(R.id.input_submit).performClick()
    }

    /**
     * Gives null while row 0 has not been bound, which is why callers poll it through waitUntil.
     */
    private fun firstRow(list: RecyclerView) = list.findViewHolderForAdapterPosition(0)?.itemView

    /**
     * [a] comments [text] on the first feed video; [b] signs in and does [act] to it on the same
     * comment list; [a], signed in again on a fresh start, opens the messages page's group of
     * replies, comments and likes. Answers the page it opens and the comment's ctid.
     */
    private fun commentedBy(a: String, b: String, text: String, act: (VideoPlayActivity, RecyclerView) -> Unit): Pair<AppLaudActivity, String> {
        val home = AppDriver.startHomeSignedIn(a)
        AppDriver.pause()
        // Clicking the first feed item's video image opens its detail page.
        home.findViewById<View>(R.id.page_container).findViewById<RecyclerView>(R.id.list_view)
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.video_img).performClick()
        val detail = AppDriver.follow(home) as VideoPlayActivity
        // Page 1 of the pager holds the comment list. The existing comment "Nice one." appearing
        // shows it has loaded.
        detail.findViewById<ViewPager>(R.id.player_list_content).currentItem = 1
        assertTrue(AppDriver.waitUntil { AppDriver.texts(detail).contains("Nice one.") })
        AppDriver.pause()
        detail.findViewById<View>(R.id.layout_input).performClick()
        send(detail, text)
        // The server assigns the ctid and the list does not show it, so it is read from the
        // server's record.
        assertTrue(AppDriver.waitUntil { server.comments("5001").last()["content"] == text })
        val ctid = server.comments("5001").last()["ctid"].toString()
        val comments = detail.findViewById<ViewGroup>(R.id.player_list_content).findViewById<RecyclerView>(R.id.list_view)
        // The new comment must be the first row.
        assertTrue(AppDriver.describe(detail), AppDriver.waitUntil { firstRow(comments)?.findViewById<TextView>(R.id.description)?.text == text })
        // b signs in while a's detail page stays open, so act works on the same comment list.
        AppDriver.signIn(b)
        assertTrue(AppDriver.waitUntil { DataCache.INSTANCE.userId == server.user(b).uid })
        AppDriver.pause()
        act(detail, comments)
        AppDriver.signIn(a)
        // The process restarts after a signs in again, so the messages page is built fresh for a.
        AppDriver.freshProcess()
        val next = AppDriver.startHomePastPicker()
        // The bottom bar's second child opens the messages tab.
        next.findViewById<ViewGroup>(R.id.bottom_navigation_bar).getChildAt(1).performClick()
        assertTrue(AppDriver.describe(next), AppDriver.waitUntil { AppDriver.texts(next).contains("评论和赞") })
        AppDriver.click(next, "评论和赞")
        return AppDriver.follow(next) as AppLaudActivity to ctid
    }

    @Test
    fun aReplyToMyCommentIsListedAndAnsweredAndLikedFromItsRow() {
        // Clicking a's comment text opens the input as a reply to it.
        val (page, mine) = commentedBy("13800000601", "13800000602", "Tasty") { detail, _ ->
            AppDriver.click(detail, "Tasty")
            send(detail, "Agreed")
            assertTrue(AppDriver.waitUntil { server.comments("5001").last()["content"] == "Agreed" })
        }
        val reply = server.comments("5001").last()
        // b's reply points at a's comment.
        assertEquals(mine, reply["reply_ctid"].toString())
        // After the restart, the signed-in user is a, the author of the first comment.
        val me = DataCache.INSTANCE.userId!!
        assertTrue(AppDriver.describe(page), AppDriver.waitUntil {
            AppDriver.texts(page).containsAll(listOf("评论", "赞", "user0602", "回复了你的评论", "Tasty", "Agreed"))
        })

        // Answered from its row: the answer goes to the reply, under the replier's name.
        val list = page.supportFragmentManager.fragments.filterIsInstance<MimeCommentFragment>().single().requireView().findViewById<RecyclerView>(R.id.list_view)
        firstRow(list)!!.findViewById<View>(R.id.reply_btn).performClick()
        assertTrue(AppDriver.waitUntil { input(page)?.view != null })
        // The hint names the replier, which shows the answer is aimed at the reply.
        assertEquals("回复 user0602", input(page)!!.requireView().findViewById<TextView>(R.id.comment_hint).text.toString())
        send(page, "Thanks")
        assertTrue(AppDriver.waitUntil { server.comments("5001").last()["content"] == "Thanks" })
        assertEquals(me, server.comments("5001").last()["uid"])
        // The answer is attached to b's reply, not to a's original comment.
        assertEquals(reply["ctid"].toString(), server.comments("5001").last()["reply_ctid"].toString())

        // Liked from its row: stored, and the row redrawn liked.
        AppDriver.pause()
        // Liked after a pause so it is not dropped as a repeat of the answer just sent.
        firstRow(list)!!.findViewById<View>(R.id.reply_like).performClick()
        assertTrue(AppDriver.waitUntil { server.comments("5001").first { it["ctid"] == reply["ctid"] }["likers"].toString().contains(me) })
        assertTrue(AppDriver.waitUntil {
            // The icon's drawable is compared by the resource id it was made from.
            firstRow(list)?.let { shadowOf(it.findViewById<ImageView>(R.id.like_icon).drawable).createdFromResId } == R.drawable.comment_icon_like_selected
        })
    }

    @Test
    fun aLikeOnMyCommentIsListedUnderApplause() {
        val (page, _) = commentedBy("13800000603", "13800000604", "Too salty") { _, comments ->
            firstRow(comments)!!.findViewById<View>(R.id.like_icon).performClick()
            // DataCache.userId is b's here, because b is signed in while act runs.
            assertTrue(AppDriver.waitUntil { server.comments("5001").last()["likers"].toString().contains(DataCache.INSTANCE.userId!!) })
        }
        assertTrue(AppDriver.waitUntil { AppDriver.texts(page).contains("赞") })
        // Likes appear under the separate 赞 tab.
        AppDriver.click(page, "赞")
        assertTrue(AppDriver.describe(page), AppDriver.waitUntil {
            AppDriver.texts(page).containsAll(listOf("user0604", "赞了你的评论", "Too salty"))
        })
    }
}
