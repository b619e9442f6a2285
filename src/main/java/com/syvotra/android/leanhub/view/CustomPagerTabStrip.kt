package com.syvotra.android.leanhub.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerTabStrip

class CustomPagerTabStrip(
    context: Context,
    attrs: AttributeSet? = null
) : PagerTabStrip(context, attrs) {

    /**
     * Uses the strip's current width, which is 0 before the first layout pass, or fills the remaining
     * width by weight when expanding, and the full parent height.
     */
    fun setTabLayoutParams(shouldExpand: Boolean) {
        layoutParams = if (shouldExpand) {
            // If the title should be expanded, set the layout parameters accordingly
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
        } else {
            LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT)
        }

        invalidate()  // Invalidate the view to enforce the layout parameters changes
    }
}
