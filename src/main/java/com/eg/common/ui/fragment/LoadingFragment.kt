/*
 * Shows a loading dialog on a custom window background. If the timeout is positive, it also
 * schedules a UI task that closes the dialog if it is still showing.
 */
package com.eg.common.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.eg.common.ui.R
import com.ej.common.task.ThreadQueue

class LoadingFragment : DialogFragment() {

    private var mView: View? = null
    /**
     * Passed unchanged to ThreadQueue.addUiTask; a value of zero or less turns off automatic
     * closing. It only takes effect if set before onStart runs.
     */
    private var loadingTimeOut = 10 * 1000

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = super.onCreateView(inflater, container, savedInstanceState)
        if (mView == null) {
            mView = inflater.inflate(R.layout.dlg_loading, container, false)
        }
        return mView;
    }

    fun setTimeOut(timeOut: Int) {
        loadingTimeOut = timeOut
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_loading);
    }

    override fun onStart() {
        super.onStart()
        if (loadingTimeOut > 0) {
            // Dismiss automatically once the timeout elapses
            ThreadQueue.addUiTask(loadingTimeOut) {
                dialog?.run {
                    if (isShowing) {
                        this@LoadingFragment.dismiss();
                    }
                }
            }
        }
    }
}
