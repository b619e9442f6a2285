package com.syvotra.android.leanhub

import android.app.Activity
import android.content.Context
import com.syvotra.android.leanhub.activity.MainActivity
import com.syvotra.android.leanhub.host.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The launcher: first-run notice, permissions, database, key exchange, sign-in check, then home. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = AppDriver.server

    @Before
    fun setUp() {
        AppDriver.freshProcess()
        AppDriver.allowPermissions()
    }

    private fun home(init: Activity) = AppDriver.follow(init).also {
        assertTrue(it is MainActivity)
        assertTrue(AppDriver.waitUntil { AppDriver.texts(it).contains("Music #1: Quick recipes") })
    }

    @Test
    fun firstStartShowsTheNoticeThenGoesHome() {
        val sessions = server.sessionCount()
        val init = AppDriver.launch()
        assertTrue(AppDriver.texts(init).contains("用户协议与隐私政策"))
        AppDriver.click(init, "同意")
        home(init)
        assertEquals(sessions + 1, server.sessionCount())
        assertTrue(File(AppDriver.app.getDatabasePath("db"), "lean-hub-db20200715.db").exists())
    }

    @Test
    fun aSecondStartShowsNoNotice() {
        AppDriver.app.getSharedPreferences("init-data", Context.MODE_PRIVATE).edit()
            .putBoolean("key-first-notice", true).commit()
        val init = AppDriver.launch()
        assertNull(AppDriver.dialog(init))
        home(init)
    }

    @Test
    fun decliningTwiceClosesTheApp() {
        val init = AppDriver.launch()
        AppDriver.click(init, "不同意")
        assertTrue(AppDriver.texts(init).contains("温馨提示"))
        AppDriver.click(init, "退出应用")
        assertTrue(init.isFinishing)
        assertNull(shadowOf(init).peekNextStartedActivity())
    }
}
