/*
 * Request listener whose start, finish and error callbacks all do nothing.
 */
package com.syvotra.android.leanhub.fragment.user

import com.ej.net.biz.IRequestListener
import com.ej.net.biz.NetException

class MyFragmentRequestListener internal constructor() : IRequestListener {
    override fun onStart() {

    }

    override fun onFinished() {

    }

    override fun onError(e: NetException) {
    }
}
