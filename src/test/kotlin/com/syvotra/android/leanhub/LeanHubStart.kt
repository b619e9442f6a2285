package com.syvotra.android.leanhub

import android.app.Activity
import com.ej.common.cache.AppContext
import com.syvotra.android.leanhub.host.AppDriver
import com.syvotra.android.leanhub.host.RouterReset
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The start command (README, "Start"): runs the app from its launcher against the server stand-in,
 * accepts the first-run notice as a person would, and prints each screen it reaches.
 * Not a test of its own: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner::class)
class LeanHubStart {
    @Test
    fun start() {
        AppDriver.freshProcess()
        AppDriver.allowPermissions()
        var screen: Activity? = AppDriver.launch()
        println("screen  " + AppDriver.describe(screen!!))
        if (AppDriver.dialog(screen) != null) {
            AppDriver.click(screen, "同意")
        }
        var toast: String? = null
        while (screen != null) {
            AppDriver.waitUntil(5000) {
                toast = ShadowToast.getTextOfLatestToast()
                toast != null || screen!!.isFinishing
            }
            val next = AppDriver.nextScreen(screen)
            next?.let { println("screen  " + AppDriver.describe(it)) }
            screen = next
        }
        toast?.let { println("toast   " + it.replace('\n', ' ')) }
    }
}
