/*
 * Puts a title string and a close-button click handler onto an inflated title bar layout. A second
 * variant does the same and also changes the bar's background.
 */
package com.eg.common.ui.bar

import android.view.View
import android.widget.TextView
import com.eg.common.ui.R
import com.eg.common.ui.helper.EventHelper

object SecondTitleUtils {

    fun initTitle(
            view: View,
            title: String?,
            onCloseClickListener: View.OnClickListener?,
    ) {
        val titleView: TextView = view.findViewById(R.id.title)
        titleView.text = title

        EventHelper.interceptOnClick(view.findViewById(R.id.close), onCloseClickListener)
    }

    fun initTitleAlpha(
            view: View,
            title: String?,
            onCloseClickListener: View.OnClickListener?,
    ) {
        val titleView: TextView = view.findViewById(R.id.title)
        titleView.text = title

        EventHelper.interceptOnClick(view.findViewById(R.id.close), onCloseClickListener)

        // The view's title_second child gets the alpha background drawable. The text and the close
        // handler are set exactly as in initTitle.
        view.findViewById<View>(R.id.title_second).setBackgroundResource(R.drawable.bg_second_title_alpha)
    }

}
