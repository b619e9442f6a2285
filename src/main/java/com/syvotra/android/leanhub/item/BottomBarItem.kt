/*
 * Bottom navigation holder that plays a Lottie animation when its item is selected. onViewCreate
 * inflates the item and registers animListener on the icon view. rendingItemIcon then plays the
 * animation on selection, or hands deselection to the base class. If an animation is cancelled,
 * the icon falls back to the base class's selected rendering.
 */
package com.syvotra.android.leanhub.item

import android.animation.Animator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.syvotra.android.leanhub.R
import com.eg.common.ui.bar.BaseNavigationHolder

class BottomBarItem : BaseNavigationHolder() {

    private var animView: LottieAnimationView? = null

    /**
     * Asset folder and animation name used on every selection; when either is null that setup step
     * is skipped, so set them before the item is first selected.
     */
    var imgFolder: String? = null
    var animField: String? = null

    private val animListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {}

        // Only cancellation restores the base selected icon; a normal end leaves the animation's
        // last frame on screen.
        override fun onAnimationCancel(animation: Animator) {
            onAnimFinished()
        }

        override fun onAnimationRepeat(animation: Animator) {}
    }

    override fun onViewCreate(inflater: LayoutInflater, parent: ViewGroup?): View {
        val view = inflater.inflate(R.layout.item_bottom_bar, parent, false)
        itemIcon = view.findViewById(R.id.bottom_bar_icon)
        // The same view serves as both the static icon and the Lottie animation
        animView = (view.findViewById(R.id.bottom_bar_icon) as LottieAnimationView?)?.apply {
            addAnimatorListener(animListener)
        }
        return view
    }

    override fun rendingItemIcon(select: Boolean) {
        if (select) {
            // 播放动画
            animView?.apply {
                // Stopping a running animation here goes through onAnimationCancel, which applies
                // the base selected icon just before the new animation starts.
                cancelAnimation()
                imgFolder?.run { setImageAssetsFolder(this) }
                animField?.run {
                    setAnimation(this)
                    loop(true)
                    // Set after loop(true), this replaces the infinite repeat count, so the
                    // animation plays once and then repeats once.
                    repeatCount = 1
                }
                playAnimation()
            }
        } else {
            super.rendingItemIcon(select)
        }
    }

    private fun onAnimFinished() {
        super.rendingItemIcon(true)
    }
}
