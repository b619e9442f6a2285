/*
 * Hides and shows the home top and bottom bars based on accumulated scroll distance. onScrolled
 * adds each offset to a running total. Above +35 the bottom bar slides out, and below −35 both
 * bars are shown; either action resets the total to zero. Bottom-bar changes are animated, with
 * the listeners making the bar visible when sliding in starts and gone when sliding out ends; the
 * top bar's visibility is switched directly.
 */
package com.syvotra.android.leanhub.controller

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.def.OnPageScrollListener
import com.eg.common.ui.bar.BottomNavigationBar

class OnHomeListScrollListener(

    private var topBar: View,
    private var bottomBar: BottomNavigationBar

) : OnPageScrollListener {

    /**
     * Scroll sum since the last show or hide. Positive totals move towards hiding and negative
     * totals towards showing.
     */
    private var totalOffset = 0

    /**
     * The running sum must pass this value in either direction before anything toggles.
     */
    private val showHiddenOffset = 35


    /**
     * The bar is made visible at the start, so it is drawn while it slides in.
     */
    private var topInAnim = AnimationUtils.loadAnimation(topBar.context, R.anim.anim_top_in).apply {

        setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation?) {
                topBar.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }
    private var topOutAnim = AnimationUtils.loadAnimation(topBar.context, R.anim.anim_top_out).apply {

        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                topBar.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    private var bottomInAnim = AnimationUtils.loadAnimation(bottomBar.context, R.anim.anim_bottom_bar_in).apply {

        setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation?) {
                bottomBar.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    /**
     * The bar becomes GONE only at the end, so it stays visible while it slides out.
     */
    private var bottomOutAnim = AnimationUtils.loadAnimation(bottomBar.context, R.anim.anim_bottom_bar_out).apply {

        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                bottomBar.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }


    /**
     * Example: offsets 20 then 20 give 40 > 35, which hides the bottom bar and resets the total to
     * 0. Offsets −10 then −30 give −40, which shows the bars. Totals between −35 and 35 change
     * nothing, so small back-and-forth scrolls are absorbed.
     */
    override fun onScrolled(offset: Int) {

        totalOffset += offset

        if (totalOffset > showHiddenOffset) {
            hiddenBar()
        }  else if (totalOffset < -showHiddenOffset) {
            showBar()
        }
    }

    internal fun showBar() {
        showTopBar()
        showBottomBar()
        totalOffset = 0
    }

    fun showBottomBar() {
        // Skips restarting the in-animation on a bar that is already visible.
        if (bottomBar.visibility != View.VISIBLE) {
            bottomBar.startAnimation(bottomInAnim)
        }
    }

    fun showTopBar() {
        if (topBar.visibility != View.VISIBLE) {
            topBar.visibility = View.VISIBLE
        }
    }

    /**
     * Scrolling hides only the bottom bar; the top bar stays as it is.
     */
    fun hiddenBar() {
        hiddenBottomBar()
        totalOffset = 0
    }

    fun hiddenBottomBar() {
        // The bar is still VISIBLE while sliding out, so this check stops repeated hide triggers
        // from restarting the slide.
        val slidingOut = bottomBar.animation === bottomOutAnim && !bottomOutAnim.hasEnded()
        if (bottomBar.visibility == View.VISIBLE && !slidingOut) {
            bottomBar.startAnimation(bottomOutAnim)
        }
    }

    fun hiddenTopBar() {
        if (topBar.visibility == View.VISIBLE) {
            topBar.visibility = View.GONE
        }
    }
}
