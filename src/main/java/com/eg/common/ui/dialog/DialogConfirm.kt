/*
 * Fluent wrapper around a single ConfirmFragment: each setter forwards to the fragment and returns
 * this so calls can be chained before show, which displays it under the tag "confirm".
 */
package com.eg.common.ui.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import com.eg.common.ui.fragment.ConfirmFragment

class DialogConfirm(context: AppCompatActivity) : BaseDialog(context) {

    private val dialogFragment = ConfirmFragment()

    /**
     * Not cancelable, so a back press or an outside touch cannot close it; only hidden or the
     * fragment itself can.
     */
    init {
        dialogFragment.isCancelable = false
    }

    override fun getFragment(): DialogFragment {
        return dialogFragment
    }

    fun show() {
        show("confirm")

    }

    fun setConfirmListener(listener: IConfirmListener): DialogConfirm {
        dialogFragment.setConfirmListener(listener)
        return this
    }

    fun setAlterInfo(text: String): DialogConfirm {
        dialogFragment.setAlertInfo(text)
        return this
    }

    fun setIsWaring(isWaring: Boolean): DialogConfirm {
        // Passes a null title; setTitle is the variant that supplies one.
        dialogFragment.setConfrimType(isWaring, null)
        return this
    }

    fun setTitle(title: String, isWaring: Boolean): DialogConfirm {
        dialogFragment.setConfrimType(isWaring, title)
        return this
    }

    fun setLeft(text: String, positive: Boolean): DialogConfirm {
        dialogFragment.setLeft(text, positive)
        return this
    }

    fun setRight(text: String, positive: Boolean): DialogConfirm {
        dialogFragment.setRight(text, positive)
        return this
    }
}
