/*
 * Shows a loading dialog that can't be cancelled and plays a looping Lottie animation in a small
 * centered, transparent, undimmed window. The animation view is looked up once the view exists.
 * onStart styles the window before the dialog appears and then starts the animation. Callers use
 * one of the two show overloads, which do nothing while the loader is already added.
 */
package com.syvotra.android.leanhub.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.android.leanhub.base.LeanHubDialogFragment
import com.syvotra.android.leanhub.R

class LeanHubLoading : LeanHubDialogFragment() {

    private var mView: View? = null

    private var animView: LottieAnimationView? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_loading
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        animView = view.findViewById(R.id.loading_anim)
    }

    // setting up background
    override fun onStart() {
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar)
        // Back presses and outside touches do not dismiss the loader, so it stays until code
        // removes it.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        val dialog = dialog
        if (dialog != null) {

            val window = dialog.window

            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                // A transparent background and zero dim leave only the animation visible over an
                // undimmed screen.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setDimAmount(0f)
                val dm = DisplayMetrics()
                activity?.windowManager?.defaultDisplay?.getMetrics(dm)
                val params = window.attributes
                params?.gravity = Gravity.CENTER
                params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                window.setAttributes(params)
            }
        }
        // The animation starts after super.onStart, which shows the dialog; if the layout has no
        // loading_anim view, nothing plays.
        super.onStart()
        animView?.let {
            // Tells Lottie where to find the images that the JSON animation refers to.
            it.imageAssetsFolder = "loading-lottie/images"
            it.setAnimation("loading-lottie/loading.json")
            it.loop(true)
            it.playAnimation()
        }
    }

    fun show(context: AppCompatActivity) {
        // An add or remove of this loader still pending is run first, so a second show is skipped
        // exactly while the loader is added. Both overloads share the same tag.
        fragmentManager?.executePendingTransactions()
        if (isAdded) {
            return
        }
        super.show(context.supportFragmentManager, "lean-hub-loading")
    }

    fun show(fragment: Fragment) {
        fragmentManager?.executePendingTransactions()
        if (isAdded) {
            return
        }
        // Uses the fragment's child manager, so the loader belongs to that fragment rather than to
        // the activity.
        super.show(fragment.childFragmentManager, "lean-hub-loading")
    }
}
