/*
 * A confirmation dialog with left and right buttons, each of which calls the matching listener
 * method and then dismisses the dialog. In onStart, before super.onStart shows the dialog, the
 * window is restyled to sit at the bottom at full width over a transparent, undimmed background.
 * The layout resource comes from getLayoutId.
 */
package com.android.leanhub.biz.init

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.android.leanhub.base.LeanHubDialogFragment
import com.android.leanhub.biz.R
import com.eg.common.ui.dialog.IConfirmListener
import com.eg.common.ui.helper.EventHelper

class NoticeAlertDialogFragment : LeanHubDialogFragment() {
    /**
     * Set by the caller before the dialog is shown; if it stays null, the buttons only dismiss.
     */
    var listener: IConfirmListener? = null

    private var mView: View? = null

    private var mLeft: View? = null
    private var mRight: View? = null

    private var noticeInfo: TextView? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mLeft = view.findViewById(R.id.left_btn)
        mRight = view.findViewById(R.id.right_btn)

        // If a button id is absent from the layout, that view is null and gets no click handler.
        mLeft?.let { left ->
            EventHelper.interceptOnClick(left) {
                listener?.onLeftClicked()
                // dismissAllowingStateLoss lets the dialog close even after the host's state has
                // been saved, where a plain dismiss would throw.
                dismissAllowingStateLoss()
            }
        }
        mRight?.let { right ->
            EventHelper.interceptOnClick(right) {
                listener?.onRightClicked()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_notice_alert
    }

    override fun onStart() {
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar)
        // This keeps the caller's setCancelable choice, so back press and outside touch close the
        // dialog only when the caller allows it. Closing it that way calls neither listener method.
        setCancelable(isCancelable)
        dialog?.setCanceledOnTouchOutside(isCancelable)
        val window = dialog?.window
        if (null != window) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // 消除点击边界即消失的窗口背景遮罩
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setDimAmount(0f)
            // 获得手机宽高
            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)

            // 底部显示，宽度铺满
            val wl = window.attributes
            wl?.gravity = Gravity.BOTTOM
            wl?.width = WindowManager.LayoutParams.MATCH_PARENT
            wl?.height = WindowManager.LayoutParams.WRAP_CONTENT
            // The attributes are assigned back so the window applies the changed gravity and size.
            window.attributes = wl
        }
        super.onStart()
    }
}
