/*
 * Measures how long the page stays visible between onStart and onStop and reports it through
 * BizLogger, with the router's current source. When getPageName returns null, the class name is
 * used instead.
 */
package com.android.leanhub.base

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.android.leanhub.monitor.BizLogger
import com.ej.common.router.IRouteTracking
import com.ej.common.router.Router

abstract class LeanHubActivity : AppCompatActivity(), IRouteTracking {

    private var showStart = System.currentTimeMillis()

    override fun onStart() {
        super.onStart()
        showStart = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        val ts = System.currentTimeMillis() - showStart
        val source = Router.getCurrentActivitySource()
        val name = getPageName() ?: this::class.java.name
        BizLogger.page(name, "app", source, source, ts)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Replacing the content with an empty view detaches the old view hierarchy from the
        // window.
        setContentView(View(this)) // 替换为空视图
    }

}
