/*
 * Base for dialog wrappers tied to one activity: subclasses supply a DialogFragment, and show and
 * hidden add or dismiss it through that activity's fragment manager.
 */
package com.eg.common.ui.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

abstract class BaseDialog(context: AppCompatActivity) {

    protected var context: AppCompatActivity = context

    protected abstract fun getFragment(): DialogFragment

    protected fun show(tag: String?) {

        val fragment = getFragment()
        // Showing a fragment that is already added would fail, so repeated show calls while it is
        // up are ignored.
        if (!fragment.isAdded && (fragment.dialog == null || !fragment.dialog!!.isShowing)) {
            val ft = context.supportFragmentManager.beginTransaction()
            fragment.show(ft, tag)
        }
    }

    fun hidden() {
        val fragment = getFragment()
        if (fragment.isAdded && fragment.dialog != null && fragment.dialog!!.isShowing)
            fragment.dismiss()
    }
}
