/*
 * Shows a confirmation dialog with a title, a message and two buttons. When either button is
 * tapped, it closes the dialog and tells the listener which one was tapped. The setters only store
 * values, and onStart copies those values onto the views. Because strInfo, strLeft, strRight and
 * listener are lateinit, they must be set before the dialog starts or the button is tapped, or
 * Kotlin throws UninitializedPropertyAccessException.
 */
package com.eg.common.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.eg.common.ui.R
import com.eg.common.ui.dialog.IConfirmListener
import com.eg.common.ui.helper.EventHelper
import com.ej.common.screen.ScreenUtils

class ConfirmFragment : DialogFragment() {

    private lateinit var listener: IConfirmListener

    private lateinit var title: TextView

    private lateinit var info: TextView

    private lateinit var left: TextView
    private lateinit var strLeft: String
    private var leftPositive = false

    private lateinit var right: TextView
    private lateinit var strRight: String
    private var rightPositive = false

    private var isWarning = false
    private var strTitle: String? = null
    private lateinit var strInfo: String

    private var mView: View? = null

    /**
     * Dismisses first and then forwards to the listener; taps on any other view id only dismiss.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            dismiss()
            when (v.id) {
                R.id.confirm_left -> listener.onLeftClicked()
                R.id.confirm_right -> listener.onRightClicked()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view fields are bound only when the base class returns no view, and onStart depends
        // on them being bound.
        mView = super.onCreateView(inflater, container, savedInstanceState)
        if (mView == null) {
            mView = inflater.inflate(R.layout.dlg_confirm, container, false)
            title = mView!!.findViewById(R.id.title)
            info = mView!!.findViewById(R.id.confirm_text)
            left = mView!!.findViewById(R.id.confirm_left)
            right = mView!!.findViewById(R.id.confirm_right)
            EventHelper.interceptOnClick(left, clickListener);
            EventHelper.interceptOnClick(right, clickListener);
            // Dialog content takes 90% of the screen width
            val layout = mView!!.findViewById<View>(R.id.config_layout)
            val size = ScreenUtils.getScreenSize(requireContext())
            // For example, a screen 1080 px wide gives a content width of 972 px.
            layout!!.layoutParams.width = (size.x * 0.9).toInt()
        }
        return mView
    }

    override fun onStart() {
        super.onStart()

        // For a non-warning dialog a null title falls back to the hint string, so it shows a title
        // unless an empty one was set.
        if (!isWarning) strTitle = strTitle ?: getString(R.string.hint)
        // Cleared first, so a non-warning dialog whose title was set to an empty string shows no
        // title text.
        title.text = null
        if (isWarning) {
            title.text = strTitle ?: getString(R.string.warning)
            title.setTextColor(Color.RED)
        } else if (!strTitle.isNullOrEmpty()) {
            title.text = strTitle
            title.setTextColor(Color.parseColor("#1D2023"))
        }

        info.text = strInfo
        left.text = strLeft
        right.text = strRight

        // Only leftPositive picks the highlighted button: it gets white text on BgFirstBtn, and
        // the other button gets the reverse styling.
        var positiveView = left
        var nonPositiveView = right
        if (!leftPositive) {
            positiveView = right
            nonPositiveView = left
        }
        positiveView.setTextColor(Color.WHITE)
        positiveView.setBackgroundColor(resources.getColor(R.color.BgFirstBtn))
        nonPositiveView.setTextColor(resources.getColor(R.color.BgSecondBtn))
        nonPositiveView.setBackgroundColor(Color.WHITE)
    }

    /**
     * With isWarning true, a null title shows the warning string in red.
     */
    fun setConfrimType(isWarning: Boolean, title: String?) {
        this.isWarning = isWarning
        this.strTitle = title
    }

    fun setAlertInfo(info: String) {
        strInfo = info
    }

    fun setConfirmListener(listener: IConfirmListener) {
        this.listener = listener
    }

    /**
     * Both flags are written here, so whichever of setLeft or setRight runs last decides the
     * highlight; for example, setLeft("OK", false) highlights the right button.
     */
    fun setLeft(text: String, positive: Boolean) {
        strLeft = text
        leftPositive = positive
        rightPositive = !positive
    }

    /**
     * Writes leftPositive as the opposite of positive, which overrides any earlier setLeft call.
     */
    fun setRight(text: String, positive: Boolean) {
        strRight = text
        rightPositive = positive
        leftPositive = !positive
    }
}
