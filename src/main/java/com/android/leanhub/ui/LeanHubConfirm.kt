/*
 * Shows a two-button confirmation dialog. The setters store the message, the button labels and
 * which button is positive, and onStart copies them into the views, so the setters must run before
 * the dialog starts. onViewCreated finds the three text views, sets the layout to 90% of the
 * screen width, and routes clicks on both buttons through EventHelper to one shared listener. That
 * listener dismisses the dialog and then tells the IConfirmListener which button was pressed.
 */
package com.android.leanhub.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.android.leanhub.base.LeanHubDialogFragment
import com.android.leanhub.biz.R
import com.eg.common.ui.dialog.IConfirmListener
import com.eg.common.ui.helper.EventHelper
import com.ej.common.screen.ScreenUtils

class LeanHubConfirm : LeanHubDialogFragment() {

    private var mView: View? = null

    private var info: TextView? = null
    private var left: TextView? = null
    private var right: TextView? = null


    private var strInfo: String? = null
    private var strLeft: String? = null
    private var strRight: String? = null

    private var isWarning = false
    private var listener: IConfirmListener? = null

    /**
     * setLeft and setRight each set both flags to opposite values, so whichever of the two is
     * called last decides which button counts as positive.
     */
    private var leftPositive = false
    private var rightPositive = false

    override fun getLayoutId(): Int {
        return R.layout.dialog_conf
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        info = view.findViewById(R.id.confirm_text)
        left = view.findViewById(R.id.confirm_left)
        right = view.findViewById(R.id.confirm_right)

        requireContext()?.let {
            val point = ScreenUtils.getScreenSize(it)
            view.findViewById<View>(R.id.config_layout)?.let { layout ->
                val params = layout.layoutParams
                // For example, a screen 1080 pixels wide gives a layout width of 972 pixels.
                params?.width = (point.x * 0.9).toInt()
            }
        }

        left?.let { left ->
            EventHelper.interceptOnClick(left, clickListener)
        }
        right?.let { right ->
            EventHelper.interceptOnClick(right, clickListener)
        }
    }

    override fun onStart() {
        super.onStart()
        info?.text = strInfo
        left?.text = strLeft
        right?.text = strRight

        // The positive button gets R.color.color473BFF and the other button gets
        // R.color.color6E6E88. When leftPositive is false, the right button is the one treated as
        // positive.
        val firstBtn: TextView?
        val secondBtn: TextView?

        if (leftPositive) {
            firstBtn = right
            secondBtn = left
        } else {
            secondBtn = right
            firstBtn = left
        }

        firstBtn?.setTextColor(resources.getColor(R.color.color6E6E88))
        secondBtn?.setTextColor(resources.getColor(R.color.color473BFF))
    }

    fun setConfrimType(isWarning: Boolean, title: String?) {
        this.isWarning = isWarning
    }

    fun setAlertInfo(info: String) {
        strInfo = info
    }

    fun setConfirmListener(listener: IConfirmListener) {
        this.listener = listener
    }

    fun setLeft(text: String, positive: Boolean) {
        strLeft = text
        leftPositive = positive
        rightPositive = !positive
    }

    fun setRight(text: String, positive: Boolean) {
        strRight = text
        rightPositive = positive
        leftPositive = !positive
    }

    private val clickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // The dialog is dismissed before the callback, whichever of the two buttons was
            // clicked.
            dismiss()
            when (v.id) {
                R.id.confirm_left -> listener?.onLeftClicked()
                R.id.confirm_right -> listener?.onRightClicked()
            }
        }
    }
}
