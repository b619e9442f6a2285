/*
 * Sets up the process: MultiDex is installed in attachBaseContext, before onCreate runs, then
 * onCreate initializes the shared app context, registers the floating-view and play-state activity
 * listeners and starts UMMonitor.
 */
package com.syvotra.android.leanhub

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.android.leanhub.monitor.UMMonitor
import com.eg.common.ui.floating.FloatingViewManager
import com.ej.common.cache.AppContext

class ApplicationLeanHub : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        AppContext.INSTANCE.init(this)
        FloatingViewManager.registerListener()
        PlayStateWatcher.registerListener()
        UMMonitor.init(this)
    }
}
