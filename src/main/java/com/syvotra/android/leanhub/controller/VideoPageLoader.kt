/*
 * Connects the video detail screen's two-page pager to a shared input bar: the danmaku fragment is
 * page 0 and the comment list is page 1. Views are looked up when the loader is constructed, so
 * the activity's layout must already be set by then. initViewPager creates the adapter and
 * fragments. initFeedbackEvent makes a tap on the input layout open the dialog manager's input
 * dialog, whose callback forwards the submitted text to the matching fragment. The feedBackType
 * property links the selected page and the input hint: reading it checks the pager, and writing it
 * switches pages.
 */
package com.syvotra.android.leanhub.controller

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerTitleStrip
import androidx.viewpager.widget.ViewPager
import com.android.leanhub.api.video.CommentAddReq
import com.android.leanhub.data.CommentBean
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.def.InputDialogCallback
import com.syvotra.android.leanhub.fragment.detail.CommentListFragment
import com.syvotra.android.leanhub.fragment.detail.DanMuFragment
import com.syvotra.android.leanhub.layout.VideoDetailManager
import com.eg.common.ui.adapter.FragmentAdapter
import com.eg.common.ui.helper.EventHelper
import java.lang.ref.WeakReference

class VideoPageLoader(
    private val context: AppCompatActivity,
    private val dialogManager: VideoPlayDialogManager?,
    private val vId: String
) {

    private var tabStrip: PagerTitleStrip? = null

    private val viewPager: ViewPager = context.findViewById(R.id.player_list_content)

    private val inputArea: View = context.findViewById(R.id.button_input)

    private val inputLayout: View = context.findViewById(R.id.layout_input)

    private val inputHint: TextView = context.findViewById(R.id.input_hint)

    private val commentList = CommentListFragment()

    private val danmuFragment = DanMuFragment()

    /**
     * Selects the danmaku page and opens the input dialog with no reply target (null) on each tap.
     * A reply request from the dialog reopens it for that comment and passes the same callback, so
     * later submits still reach the fragments.
     */
    fun initFeedbackEvent() {
        feedBackType = InputDialogCallback.FeedBackType.Barrage
        EventHelper.interceptOnClick(inputLayout) {
            dialogManager?.showInputFragment(null, vId, object : InputDialogCallback {
                override fun onCommentSubmit(data: CommentAddReq) {
                    commentList.submit(data)
                }

                override fun onBarrageSubmit(content: String) {
                    danmuFragment.submit(content)
                }

                override fun onReplay(bean: CommentBean) {
                    dialogManager?.showInputFragment(bean, vId, this)
                }
            })
        }
    }

    fun initViewPager(onMoreClick: VideoDetailManager.OnMoreClickListener) {
        // Routes the same way as the tap callback, which lets reply actions inside the comment
        // list reopen the input dialog aimed at the chosen comment.
        commentList.feedEventListener = object : InputDialogCallback {
            override fun onCommentSubmit(data: CommentAddReq) {
                commentList.submit(data)
            }

            override fun onBarrageSubmit(content: String) {
                danmuFragment.submit(content)
            }

            override fun onReplay(bean: CommentBean) {
                dialogManager?.showInputFragment(bean, vId, this)
            }
        }
        // Both fragments get the video id in their arguments under KeyVideoId before the adapter
        // attaches them.
        commentList.arguments = Bundle().apply {
            putString(KeyVideoId, vId)
        }
        danmuFragment.arguments = Bundle().apply {
            putString(KeyVideoId, vId)
        }
        // Held through a WeakReference, so the fragment does not keep the listener reachable by
        // itself.
        danmuFragment.onMoreClick = WeakReference(onMoreClick)
        val adapter = object : FragmentAdapter(context.supportFragmentManager) {
            // Titles follow the add order below, and any position past 1 gets an empty title.
            override fun getPageTitle(position: Int): CharSequence {
                return when (position) {
                    0 -> context.getString(R.string.video_info)
                    1 -> context.getString(R.string.video_comment)
                    else -> ""
                }
            }
        }
        // This add order fixes the page indices: 0 is the danmaku fragment and 1 is the comment
        // list, which feedBackType and onPageSelected both depend on.
        adapter.add(danmuFragment)
        adapter.add(commentList)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Keeps the mode in step with swipes. Writing feedBackType also refreshes the hint and
            // sets the already-selected page again. Positions other than 0 or 1 change nothing.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        feedBackType = InputDialogCallback.FeedBackType.Barrage
                    }
                    1 -> {
                        feedBackType = InputDialogCallback.FeedBackType.Comment
                    }
                }
            }
        })
        tabStrip?.setTextColor(Color.RED)
        tabStrip?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f)
        tabStrip?.setGravity(Gravity.LEFT)
    }

    /**
     * Has no backing field and is derived from the pager: it reads as Comment only while page 1 is
     * current, and any other page reads as Barrage.
     */
    private var feedBackType: InputDialogCallback.FeedBackType
        get() {
            return if (viewPager.currentItem == 1) {
                InputDialogCallback.FeedBackType.Comment
            } else {
                InputDialogCallback.FeedBackType.Barrage
            }
        }
        set(value) {
            // Each value moves the pager with animation to its own page, Comment to 1 and Barrage
            // to 0.
            when (value) {
                InputDialogCallback.FeedBackType.Comment -> {
                    inputHint.setText(R.string.hint_input_comment)
                    viewPager.setCurrentItem(1, true)
                }
                InputDialogCallback.FeedBackType.Barrage -> {
                    inputHint.setText(R.string.hint_input_comment)
                    viewPager.setCurrentItem(0, true)
                }
            }
        }

    /**
     * Returns true only for VISIBLE, so an INVISIBLE input area counts as hidden.
     */
    fun getShowInput(): Boolean {
        return inputArea.visibility == View.VISIBLE
    }

    /**
     * Hiding uses GONE, so the input area also gives up its space in the layout.
     */
    fun setShowInput(value: Boolean) {
        inputArea.visibility = if (value) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    companion object {
        /**
         * The argument key that initViewPager uses to pass the video id to both fragments.
         */
        const val KeyVideoId = "videoId"
    }
}
