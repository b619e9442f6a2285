/*
 * Gives dialog subclasses a layout-id hook: onCreateView is final and inflates that layout unless
 * the superclass already returned a view, and the cached view reference is cleared in onDestroy.
 */
package com.android.leanhub.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

abstract class LeanHubDialogFragment : DialogFragment() {

    private var mView: View? = null

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    final override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The super call returns a view only when a content layout was passed to the Fragment
        // constructor; otherwise the layout from getLayoutId is inflated below.
        mView = super.onCreateView(inflater, container, savedInstanceState)
        if (mView == null) {
            mView = inflater.inflate(getLayoutId(), container, false)
        }
        return mView
    }

    override fun onDestroy() {
        mView = null
        super.onDestroy()
    }


}
