/*
 * Non-cancelable loading indicator: wraps one LoadingFragment, shown under the tag "loading" and
 * closed through hidden.
 */
package com.eg.common.ui.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import com.eg.common.ui.fragment.LoadingFragment

class DialogLoading : BaseDialog {

    private val dialogFragment = LoadingFragment()

    init {
        dialogFragment.isCancelable = false
    }

    constructor(context: AppCompatActivity) : super(context)

    fun showLoading() {
        show("loading")
    }

    /**
     * Only forwarded to the fragment; how the value is applied is up to LoadingFragment.
     */
    fun setTimeOut(timeOut: Int) {
        dialogFragment.setTimeOut(timeOut)
    }

    override fun getFragment(): DialogFragment {
        return dialogFragment
    }

}
