/*
 * Helpers that set up an activity's shared toolbar and style a tab strip. Each setToolbar overload
 * works only if the layout has R.id.lean_hub_tool_bar. It makes the back icon trigger the
 * activity's back handling and sets the title. Overloads without a listener hide the more button,
 * and those with one send its clicks to the listener. setPagerSlidingTabStripValue only applies
 * styling, with sizes and colors read from resources.
 */
package com.syvotra.android.leanhub.layout

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.syvotra.android.leanhub.R
import com.eg.common.ui.bar.PagerSlidingTabStrip
import com.eg.common.ui.helper.EventHelper.interceptOnClick

object ActivityUtils {


    /**
     * Callback for the toolbar's more button; the listener-taking setToolbar overloads accept
     * null, and then the button's handler does nothing.
     */
    interface OnMenuClickListener {
        fun onMenuClick()
    }

    fun Activity.setToolbar(title: String?) {

        // Inside run, findViewById searches the toolbar's children, while onBackPressed has no
        // Toolbar member and so resolves to the activity; if the layout lacks the toolbar, nothing
        // is changed.
        this.findViewById<Toolbar>(R.id.lean_hub_tool_bar)?.run {
            findViewById<View>(R.id.left_top_icon).interceptOnClick {
                onBackPressed()
            }
            findViewById<TextView>(R.id.toolbar_title).text = title
            findViewById<View>(R.id.more_btn).visibility = View.GONE

        }
    }

    fun Activity.setToolbar(@StringRes title: Int) {

        this.findViewById<Toolbar>(R.id.lean_hub_tool_bar)?.run {
            findViewById<View>(R.id.left_top_icon).interceptOnClick {
                onBackPressed()
            }
            findViewById<TextView>(R.id.toolbar_title).setText(title)
            findViewById<View>(R.id.more_btn).visibility = View.GONE

        }
    }

    fun Activity.setToolbar(title: String?, listener: OnMenuClickListener?) {

        this.findViewById<Toolbar>(R.id.lean_hub_tool_bar)?.run {
            findViewById<View>(R.id.left_top_icon).interceptOnClick {
                onBackPressed()
            }
            findViewById<TextView>(R.id.toolbar_title).text = title
            // Visibility is left as the layout set it; clicks call the listener, or do nothing
            // when it is null.
            findViewById<View>(R.id.more_btn).interceptOnClick {
                listener?.onMenuClick()
            }
        }
    }

    fun Activity.setToolbar(@StringRes title: Int, listener: OnMenuClickListener?) {

        this.findViewById<Toolbar>(R.id.lean_hub_tool_bar)?.run {
            findViewById<View>(R.id.left_top_icon).interceptOnClick {
                onBackPressed()
            }
            findViewById<TextView>(R.id.toolbar_title).setText(title)
            findViewById<View>(R.id.more_btn).interceptOnClick {
                listener?.onMenuClick()
            }
        }
    }

    fun Activity.setPagerSlidingTabStripValue(tab: PagerSlidingTabStrip) {
        val context:Context = this
        val dm = resources.displayMetrics
        tab.setShouldExpand(true)
        // 0 is a fully transparent color int and -1 is opaque white (0xFFFFFFFF).
        tab.setDividerColor(0)
        tab.setUnderlineColor(-1)
        tab.setTabGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
        // Dip values become whole pixels: 0dp gives 0 px, and 4dp on a display with density 3
        // gives a 12 px indicator.
        tab.underlineHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 0f, dm).toInt()
        tab.indicatorHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4f, dm).toInt()
        tab.textSize = tab.resources.getDimension(R.dimen.text_size_14)
        tab.indicatorColor = ContextCompat.getColor(context, R.color.color_4AA5FF)
        tab.selectSize = tab.resources.getDimension(R.dimen.text_size_14)
        tab.selectedTextColor = ContextCompat.getColor(context, R.color.color_1D1D23)
        tab.setTabBackground(0)
    }
}
