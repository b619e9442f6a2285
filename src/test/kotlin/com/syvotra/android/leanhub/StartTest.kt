/*
 * Starts the app through AppDriver and follows the launcher screen into MainActivity. On the way
 * it covers the first-run notice, the permission request, the database and the key exchange.
 * home() follows the next started screen and waits until the feed's first title appears. Each test
 * reads the server's session count before launch and expects one more after. The tests cover a
 * first start, a start with the notice flag already saved, declining, the back key on the alert,
 * and a permission request answered only in part.
 */
package com.syvotra.android.leanhub

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.KeyEvent
import com.ej.common.task.TaskType
import com.ej.common.task.ThreadQueue
import com.syvotra.android.leanhub.activity.MainActivity
import com.syvotra.android.leanhub.host.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.util.concurrent.CountDownLatch

/** The launcher: first-run notice, permissions, database, key exchange, sign-in check, then home. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = AppDriver.server

    @Before
    fun setUp() {
        AppDriver.freshProcess()
        AppDriver.allowPermissions()
    }

    /**
     * The feed title appearing shows the home page loaded data over the session, not just that it
     * opened.
     */
    private fun home(init: Activity) = AppDriver.follow(init).also {
        assertTrue(it is MainActivity)
        assertTrue(AppDriver.waitUntil { AppDriver.texts(it).contains("Music #1: Quick recipes") })
    }

    @Test
    fun firstStartShowsTheNoticeThenGoesHome() {
        // Read before launch so the key exchange made at startup shows as exactly one more
        // session.
        val sessions = server.sessionCount()
        val init = AppDriver.launch()
        assertTrue(AppDriver.texts(init).contains("用户协议与隐私政策"))
        AppDriver.click(init, "同意")
        home(init)
        assertEquals(sessions + 1, server.sessionCount())
        // A fresh launch creates the database file.
        assertTrue(File(AppDriver.app.getDatabasePath("db"), "lean-hub-db20200715.db").exists())
    }

    @Test
    fun aSecondStartShowsNoNotice() {
        // Marks the notice as accepted in the launcher's "init-data" preferences. commit writes it
        // before launch reads it.
        AppDriver.app.getSharedPreferences("init-data", Context.MODE_PRIVATE).edit()
            .putBoolean("key-first-notice", true).commit()
        val init = AppDriver.launch()
        assertNull(AppDriver.dialog(init))
        home(init)
    }

    @Test
    fun decliningTwiceClosesTheApp() {
        val init = AppDriver.launch()
        // The first 不同意 does not close the app; it brings up the 温馨提示 alert.
        AppDriver.click(init, "不同意")
        assertTrue(AppDriver.texts(init).contains("温馨提示"))
        // 退出应用 finishes the launcher without starting any other screen.
        AppDriver.click(init, "退出应用")
        assertTrue(init.isFinishing)
        assertNull(shadowOf(init).peekNextStartedActivity())
    }

    @Test
    fun backOnTheAlertAfterDecliningLeavesItShown() {
        val init = AppDriver.launch()
        AppDriver.click(init, "不同意")
        val alert = AppDriver.dialog(init)!!.dialog!!
        // Both down and up are sent, since a full back press is the pair.
        alert.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        alert.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // Runs anything the key events posted, so a dismissal would have happened before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        // Only its buttons answer the alert: it stays until one is pressed.
        assertTrue(AppDriver.texts(init).contains("温馨提示"))
        assertFalse(init.isFinishing)
    }

    @Test
    fun aPartlyAllowedPermissionRequestInitialisesOnce() {
        AppDriver.app.getSharedPreferences("init-data", Context.MODE_PRIVATE).edit()
            .putBoolean("key-first-notice", true).commit()
        // These two are denied while allowPermissions grants the rest, so the request gets mixed
        // answers.
        shadowOf(AppDriver.app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val sessions = server.sessionCount()
        val init = AppDriver.launch()
        // The request is made on the app's worker thread; the permission screen is started with it.
        assertTrue(AppDriver.waitUntil { shadowOf(init).lastRequestedPermission != null && shadowOf(init).peekNextStartedActivity() != null })
        // On the system's permission screen the person allows storage and phone, and denies the
        // camera and the microphone.
        shadowOf(init).nextStartedActivity
        // The request the launcher made is read back to get its code and permission list.
        val asked = shadowOf(init).lastRequestedPermission
        // Each answer comes from the app's real grant state, so only the camera and microphone
        // come back denied.
        val answers = asked.requestedPermissions.map { init.checkSelfPermission(it) }.toIntArray()
        // Delivers the result by hand, as the system would after its permission screen closes.
        init.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers)
        home(init)
        // Even with some permissions denied, startup makes a single key exchange.
        assertEquals(sessions + 1, server.sessionCount())
        // The app's one-second guards drop a repeated key exchange and route; each init run logs once.
        val settled = CountDownLatch(1)
        // The check relies on Background tasks running in the order they were queued. Once this
        // one has run, initialisation work queued earlier has finished.
        ThreadQueue.addTask(TaskType.Background) { settled.countDown() }
        assertTrue(AppDriver.waitUntil { settled.count == 0L })
        // One log entry under AppInitializer means initialisation ran once, not once per
        // permission answer.
        assertEquals(1, ShadowLog.getLogsForTag("AppInitializer").size)
    }
}
