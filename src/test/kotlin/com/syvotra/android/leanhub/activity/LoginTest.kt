/*
 * Checks sign-in from the home banner: code login with phone checks and an SMS code, a code typed
 * after the page was stopped and restarted, carrier one-click through a SIM subscriber id bound on
 * the server, two one-click requests on one executor, and a sign-in that outlives restarts and has
 * its expired token renewed. setUp resets the process and starts a home already past the interests
 * picker. openLogin clicks the banner and returns the screen that click started. A sign-in passes
 * when the banner turns INVISIBLE and DataCache's user id equals the server's id for that phone.
 */
package com.syvotra.android.leanhub.activity

import android.content.Context
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.android.leanhub.data.DataCache
import com.android.third.party.alibaba.AliYunPortraitExecutor
import com.ej.common.third.IPortraitListener
import com.ej.common.task.TaskType
import com.ej.common.task.ThreadQueue
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.host.AppDriver
import com.syvotra.android.leanhub.view.LeanHubLoading
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch

/** Sign-in from the home screen's banner: one-click through the carrier, or a phone and its SMS code. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val server = AppDriver.server
    private lateinit var home: MainActivity

    @Before
    fun setUp() {
        AppDriver.freshProcess()
        AppDriver.allowPermissions()
        home = start()
    }

    /**
     * Used by setUp and after each freshProcess in the token test, so every restart gets a new
     * home past the picker.
     */
    private fun start() = AppDriver.startHomePastPicker()

    private fun banner(screen: MainActivity) = screen.findViewById<View>(R.id.login_banner).visibility

    private fun openLogin(): android.app.Activity {
        AppDriver.pause()
        home.findViewById<View>(R.id.login_banner).performClick()
        // Returns the activity that the banner click started; the tests expect LoginAuthActivity.
        return AppDriver.follow(home)
    }

    private fun type(screen: android.app.Activity, id: Int, text: String) {
        // setText fires the field's text watchers; the code field submits once filled, so typing
        // alone sends the code.
        screen.findViewById<EditText>(id).setText(text)
        // The condition is never true, so this only lets its 300 timeout pass and lets work posted
        // by the watchers run.
        AppDriver.waitUntil(300) { false }
    }

    @Test
    fun withoutACarrierTokenTheBannerLeadsToCodeLogin() {
        val auth = openLogin()
        assertTrue(auth is LoginAuthActivity)
        val login = AppDriver.follow(auth)
        assertTrue(login is LoginActivity)
        // With no SIM token, LoginAuthActivity forwards to LoginActivity and finishes itself.
        assertTrue(AppDriver.waitUntil { auth.isFinishing })

        // A short number is refused on the field.
        type(login, R.id.phone, "13800")
        login.findViewById<View>(R.id.login_btn).performClick()
        // Five digits are refused on the field itself, with lgoin_phone_error as the field's
        // error.
        assertEquals(login.getString(R.string.lgoin_phone_error), login.findViewById<EditText>(R.id.phone).error)

        type(login, R.id.phone, "13800000041")
        login.findViewById<View>(R.id.login_btn).performClick()
        // code_0 being shown marks the switch from the phone form to code entry.
        assertTrue(AppDriver.waitUntil { login.findViewById<View>(R.id.code_0)?.isShown == true })
        assertTrue(AppDriver.texts(login).contains("+86 13800000041"))
        // The code the server issued for this phone; the !! fails the test if none was sent.
        val code = server.lastCode("13800000041")!!

        // A wrong code: the business error, and the page stays.
        type(login, R.id.edit_text_view, if (code == "0000") "1111" else "0000")
        assertTrue(AppDriver.waitUntil {
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_txt)?.text == "业务错误"
        })
        assertTrue(!login.isFinishing)

        type(login, R.id.edit_text_view, code)
        assertTrue(AppDriver.waitUntil { login.isFinishing })
        assertTrue(AppDriver.waitUntil { banner(home) == View.INVISIBLE })
        assertTrue(AppDriver.waitUntil { DataCache.INSTANCE.userId == server.user("13800000041").uid })
    }

    @Test
    fun aCodeTypedAfterTheAppCameBackIsSentOnce() {
        val auth = openLogin()
        assertTrue(AppDriver.waitUntil { shadowOf(auth).peekNextStartedActivity() != null })
        // The intent is built into a LoginActivity through a controller the test keeps, so it can
        // drive pause, stop, restart and resume itself.
        val page = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(auth).nextStartedActivity).setup()
        val login = page.get()
        type(login, R.id.phone, "13800000044")
        login.findViewById<View>(R.id.login_btn).performClick()
        assertTrue(AppDriver.waitUntil { login.findViewById<View>(R.id.code_0)?.isShown == true })
        // The person goes to the SMS and comes back to the code page.
        page.pause().stop().restart().resume()
        // Each sign-in shows the loading; a repeat within a second never reaches the server.
        var loadings = 0
        // Registered after the restart, so only a loading shown for this code is counted; false
        // leaves out child fragment managers.
        login.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) { if (f is LeanHubLoading) loadings++ }
        }, false)
        // The count before the code is typed, so the check below needs exactly one more login.
        val logins = server.served("/user/api/v1/auth/login")
        type(login, R.id.edit_text_view, server.lastCode("13800000044")!!)
        val settled = CountDownLatch(1)
        // The latch falls only after a task has gone through the Net queue and then the UI queue,
        // which the test relies on to let the sign-in started by the code finish first.
        ThreadQueue.addTask(TaskType.Net) { ThreadQueue.addUiTask { settled.countDown() } }
        assertTrue(AppDriver.waitUntil { settled.count == 0L })
        assertTrue(login.isFinishing)
        assertEquals(logins + 1, server.served("/user/api/v1/auth/login"))
        // One loading and one login request, even though the page was stopped and restarted before
        // the code was typed.
        assertEquals(1, loadings)
    }

    /** The SIM's subscriber id is the token the carrier knows for [phone]. */
    private fun carrierKnows(subscriberId: String, phone: String) {
        val tm = AppDriver.app.getSystemService(TelephonyManager::class.java)
        // The SIM must be READY with the subscriber id set, and the server bound to the same id,
        // for one-click to find a phone.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY)
        shadowOf(tm).setSubscriberId(subscriberId)
        server.bindDeviceToken(subscriberId, phone)
    }

    @Test
    fun oneClickSignInWithTheSimsToken() {
        carrierKnows("460001234500042", "13800000042")
        val auth = openLogin()
        assertTrue(auth is LoginAuthActivity)
        // One-click finishes LoginAuthActivity without opening the code page.
        assertTrue(AppDriver.waitUntil { auth.isFinishing })
        assertTrue(AppDriver.waitUntil { banner(home) == View.INVISIBLE })
        assertTrue(AppDriver.waitUntil { DataCache.INSTANCE.userId == server.user("13800000042").uid })
    }

    @Test
    fun aSecondOneClickRequestHearsItsOwnAnswer() {
        carrierKnows("460001234500044", "13800000044")
        val heard = mutableListOf<String>()
        fun listener(name: String) = object : IPortraitListener {
            override fun onSuccess(token: String?) { heard += "$name:$token" }
            override fun otherLogin() { heard += "$name:other" }
            override fun onFail(msg: String?) { heard += "$name:fail" }
        }
        val executor = AliYunPortraitExecutor(home)
        executor.execute(null, listener("first"))
        assertTrue(AppDriver.waitUntil { heard.size == 1 })
        // The same executor runs twice; each listener must hear only its own call, so the list
        // reads first and then second, each with the token.
        executor.execute(null, listener("second"))
        assertTrue(AppDriver.waitUntil { heard.size == 2 })
        assertEquals(listOf("first:460001234500044", "second:460001234500044"), heard)
    }

    @Test
    fun aSignedInUserStaysSignedInOnTheNextStartAndAnOldTokenIsRefreshed() {
        carrierKnows("460001234500043", "13800000043")
        openLogin()
        assertTrue(AppDriver.waitUntil { DataCache.INSTANCE.isLogin() })

        AppDriver.freshProcess()
        // The sign-in outlives a fresh process: the new home has no banner.
        assertEquals(View.INVISIBLE, banner(start()))

        // An hour on, the app holds its token as expired and refreshes it at start.
        val issued = DataCache.INSTANCE.userToken
        AppDriver.app.getSharedPreferences("lean-hub-common-data", Context.MODE_PRIVATE).edit()
            .putLong("user-token-expire", System.currentTimeMillis() - 1).commit()
        AppDriver.freshProcess()
        assertEquals(View.INVISIBLE, banner(start()))
        assertNotEquals(issued, DataCache.INSTANCE.userToken)
        // The renewed token differs from the one issued and is one the server holds for the same
        // phone.
        assertTrue(server.tokens().any { it.value == DataCache.INSTANCE.userToken && it.user.phone == "13800000043" })
    }
}
