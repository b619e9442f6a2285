/*
 * Builds a hint listener that shows a dismissable text bar at the top of a given LinearLayout.
 * showHint drops null or empty messages and queues the rest through ThreadQueue.addUiTask. The
 * queued task finds or inflates the bar, fills its text and moves it to index 0, and hidden
 * removes the close_btn view from the parent again.
 */
package com.syvotra.android.leanhub.layout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.def.OnListHintListener
import com.ej.common.task.ThreadQueue
import com.eg.common.ui.helper.EventHelper.interceptOnClick

object ListHintHelper {

    fun getHintListener(parent: LinearLayout): OnListHintListener {
        // Reuses a close_btn view already under parent, so repeated hints do not stack; otherwise
        // it inflates a fresh bar without attaching it.
        fun findHintView() : View {
            return parent.findViewById(R.id.close_btn)
                ?: LayoutInflater.from(parent.context).inflate(R.layout.layout_hint_bar, parent,
                    false)
        }

        fun show(hintBar: View, hintContent : String) {
            hintBar.findViewById<TextView>(R.id.hint_text).let {
                it.text = hintContent
            }

            hintBar.interceptOnClick {
                parent.removeView(hintBar)
            }

            (hintBar.parent as? ViewGroup)?.let {
                it.removeView(hintBar)
            }
            parent.addView(hintBar, 0)
        }

        return object : OnListHintListener {
            val createBar: (String) -> Unit = { hintContent ->
                findHintView().let {
                    show(it, hintContent)
                }
            }

            override fun showHint(message: String?) {
                if (message.isNullOrEmpty()) {
                    return
                }
                ThreadQueue.addUiTask {
                    createBar(message)
                }
            }

            override fun hidden() {
                parent.findViewById<View>(R.id.close_btn)?.let {
                    parent.removeView(it)
                }
            }

        }
    }
}
