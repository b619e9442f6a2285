package com.android.leanhub.biz.init

import android.os.Bundle
import android.view.View
import com.android.leanhub.base.LeanHubDialogFragment
import com.android.leanhub.biz.R
import com.eg.common.ui.dialog.IConfirmListener
import com.eg.common.ui.helper.EventHelper

/**
 * First-run notice of the user agreement and privacy policy: the left button declines, the right
 * one accepts. Each button notifies the listener first and then dismisses the dialog.
 */
class NoticeDialogFragment : LeanHubDialogFragment() {
    var listener: IConfirmListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventHelper.interceptOnClick(view.findViewById(R.id.left_btn)) {
            listener?.onLeftClicked()
            dismissAllowingStateLoss()
        }
        EventHelper.interceptOnClick(view.findViewById(R.id.right_btn)) {
            listener?.onRightClicked()
            dismissAllowingStateLoss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_notice
    }
}
