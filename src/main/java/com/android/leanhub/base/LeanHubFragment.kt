/*
 * Combines layout-id inflation through a final onCreateView with page-time reporting: the time
 * between onStart and onStop is sent to BizLogger with the router's current source. Unlike the
 * activity base, it logs nothing when getPageName returns null. onMenuClick is an empty hook that
 * subclasses may override.
 */
package com.android.leanhub.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.android.leanhub.monitor.BizLogger
import com.ej.common.router.IRouteTracking
import com.ej.common.router.Router

abstract class LeanHubFragment : Fragment(), IRouteTracking {

    private var mView: View? = null

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    final override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        mView = super.onCreateView(inflater, container, savedInstanceState)
        if (mView == null) {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            mView = inflater.inflate(getLayoutId(), container, false)
        }
        return mView
    }

    open fun onMenuClick() {}

    /**
     * Initialised at construction and reset in each onStart, so each stop measures only the latest
     * visible period.
     */
    private var showStart = System.currentTimeMillis()

    override fun onStart() {
        super.onStart()
        showStart = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        getPageName()?.let {
            val ts = System.currentTimeMillis() - showStart
            val source = Router.getCurrentActivitySource()
            BizLogger.page(it, "app", source, source, ts)
        }
    }

    override fun onDestroy() {
        mView = null
        super.onDestroy()
    }

}
