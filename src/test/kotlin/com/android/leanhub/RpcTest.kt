/*
 * Drives the client's sign-in and RPC executors against AppDriver.server, then checks both sides:
 * the server's sessions, users and tokens, and the client's DataCache. Every test begins from
 * AppDriver.freshProcess(), a new Activity and an opened database. signIn runs the steps in the
 * order they must go: key update, then SMS code request, then login with the code the server
 * issued. The shared listener keeps the last NetException, and pause() spaces out repeated calls
 * so the client does not drop them.
 */
package com.android.leanhub

import android.app.Activity
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.control.login.CodeLogin
import com.android.leanhub.control.login.LogOutExecutor
import com.android.leanhub.control.login.LoginExecutor
import com.android.leanhub.control.secret.SecretKeyUpdater
import com.android.leanhub.control.user.UserSettingExecutor
import com.android.leanhub.data.DataCache
import com.android.leanhub.db.DbLeanHub
import com.ej.common.cache.AppContext
import com.ej.net.biz.IRequestListener
import com.ej.net.biz.NetException
import com.syvotra.android.leanhub.host.AppDriver
import com.syvotra.android.leanhub.host.RouterReset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/** The RPC path against the server stand-in: key exchange, sign-in, and the codes the client recovers from. */
@RunWith(RobolectricTestRunner::class)
class RpcTest {
    private val server = AppDriver.server
    /**
     * Set in setUp before every test; SecretKeyUpdater.update and LogOutExecutor.logOut both take
     * it.
     */
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        AppDriver.freshProcess()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The database is opened only after the fresh process and the activity exist.
        DbLeanHub.initDb()
    }

    /** The client drops a repeat of a call that finished less than a second ago. */
    private fun pause() = Thread.sleep(1100)

    /**
     * JUnit 4 makes a new test-class instance for each test, so error starts out null in every
     * test.
     */
    private val listener = object : IRequestListener {
        var error: NetException? = null
        override fun onStart() {}
        override fun onFinished() {}
        override fun onError(e: NetException) {
            error = e
        }
    }

    /** Signs in by SMS code as a person would: asks for a code, reads it off the server's log, sends it. */
    private fun signIn(phone: String) {
        // The key exchange has to come before the code request. A whole signIn adds exactly one
        // server session, as keyExchangeThenSignInWithTheSmsCode checks.
        SecretKeyUpdater().update(activity)
        var sent = false
        CodeLogin().code("+86", phone, listener) { _, _ -> sent = true }
        // The code callback can arrive later, so this polls for it. The login callback below is
        // asserted with no wait, so it must have run by the time login returns.
        assertTrue(AppDriver.waitUntil { sent })
        var done = false
        CodeLogin().login("+86", phone, server.lastCode(phone), listener) { done = true }
        assertTrue(done)
    }

    @Test
    fun keyExchangeThenSignInWithTheSmsCode() {
        // The count is taken first so the check is relative to sessions left by earlier work.
        val sessions = server.sessionCount()
        signIn("13800000001")
        assertEquals(sessions + 1, server.sessionCount())
        assertTrue(DataCache.INSTANCE.isLogin())
        val user = server.user("13800000001")
        assertNotNull(user)
        // The uid cached on the client must equal the one the server assigned to this phone.
        assertEquals(user.uid, DataCache.INSTANCE.userId)
    }

    @Test
    fun aWrongCodeIsRefused() {
        SecretKeyUpdater().update(activity)
        var sent = false
        CodeLogin().code("+86", "13800000002", listener) { _, _ -> sent = true }
        assertTrue(AppDriver.waitUntil { sent })
        // This always differs from the issued code. If the server sent "0000", "1111" is sent;
        // otherwise "0000" is sent.
        val wrong = if (server.lastCode("13800000002") == "0000") "1111" else "0000"
        var done = false
        CodeLogin().login("+86", "13800000002", wrong, listener) { done = true }
        // The result of waitUntil is not checked here; the assertions below decide the outcome.
        AppDriver.waitUntil(2000) { listener.error != null }
        assertFalse(done)
        assertNotNull(listener.error)
    }

    @Test
    fun aForgottenSessionIsRekeyedAndTheCallGoesThrough() {
        signIn("13800000003")
        server.forgetSessions()
        pause()
        var got = false
        LoginExecutor().userDetail { got = true }
        assertTrue(got)
        // The old session is gone, so the one left is the session the client made when it
        // re-keyed.
        assertEquals(1, server.sessionCount())
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheCallGoesThrough() {
        // Restored in finally, so later tests get 7200 even if an assertion here fails.
        server.setTokenLifetime(3600)
        try {
            signIn("13800000004")
            server.expireTokens()
            pause()
            // logOut is the first call that meets the expired token.
            LogOutExecutor().logOut(activity)
            // the refreshed token reached the server, which then signed it out
            assertTrue(server.tokens().none { it.user.phone == "13800000004" })
            assertFalse(DataCache.INSTANCE.isLogin())
        } finally {
            server.setTokenLifetime(7200)
        }
    }

    @Test
    fun aTokenTheServerKeepsRefusingEndsInOneErrorNotACrash() {
        // The client still counts its token as valid for an hour, so its refresh of the sign-in does not renew it.
        signIn("13800000005")
        server.expireTokens()
        pause()
        var errors = 0
        var got = false
        // A separate counting listener lets the test assert that exactly one error arrived, not
        // just some error.
        val counting = object : IRequestListener {
            override fun onStart() {}
            override fun onFinished() {}
            override fun onError(e: NetException) {
                errors++
            }
        }
        UserSettingExecutor().getPrivacy(counting) { got = true }
        assertTrue(AppDriver.waitUntil { errors > 0 })
        assertFalse(got)
        assertEquals(1, errors)
    }
}
