/*
 * Covers the settings page and the pages it leads to: privacy, logout, user agreement, about and
 * play config. Each test starts a fresh process, reaches home either past the picker or signed in
 * with a phone number, and opens settings from the bottom bar. Taps go through AppDriver.click by
 * visible label, and AppDriver.follow returns the activity each tap started. Results are checked
 * against the test server's per-user records, DataCache, or views' text and visibility, polled
 * with waitUntil wherever a server answer is involved.
 */
package com.syvotra.android.leanhub.activity

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Switch
import com.android.leanhub.data.DataCache
import com.android.video.player.widget.decoder.VideoDecoderManager
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.host.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.syvotra.android.leanhub.activity.web.WebActivity

/** Settings, reached from the me page: the login-gated privacy page and logging out. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Test server whose per-user privacy maps and tokens are set before UI actions and read after
     * them.
     */
    private val server = AppDriver.server
    /**
     * Set by start or by a signed-in start, and read by openSettings, so one of these must run
     * first.
     */
    private lateinit var home: MainActivity

    @Before
    fun setUp() {
        AppDriver.freshProcess()
        AppDriver.allowPermissions()
    }

    private fun start() {
        home = AppDriver.startHomePastPicker()
    }

    private fun openSettings(): SettingActivity {
        // Child 2 of the bottom bar is the tab holding the settings entry; this depends on the
        // bar's child order.
        home.findViewById<ViewGroup>(R.id.bottom_navigation_bar).getChildAt(2).performClick()
        AppDriver.click(home, "设置")
        return AppDriver.follow(home) as SettingActivity
    }

    @Test
    fun aLoggedOutUserOpeningPrivacyGetsTheLoginPage() {
        start()
        val settings = openSettings()
        // Signed out, the logout entry is absent, and the privacy entry leads to the login page
        // instead.
        assertFalse(AppDriver.texts(settings).contains("退出登录"))
        AppDriver.click(settings, "隐私设置")
        assertTrue(AppDriver.follow(settings) is LoginAuthActivity)
    }

    @Test
    fun privacyShowsTheSavedChoiceAndSavesAToggle() {
        home = AppDriver.startHomeSignedIn("13800000051")
        // Set on the server before settings opens, so the privacy page must load it: gender on,
        // birth left off.
        server.user("13800000051").privacy["gender"] = 1
        val settings = openSettings()
        AppDriver.pause()
        AppDriver.click(settings, "隐私设置")
        val privacy = AppDriver.follow(settings) as PrivacyActivity
        val gender = privacy.findViewById<Switch>(R.id.show_gender)
        val birth = privacy.findViewById<Switch>(R.id.show_birth)
        assertTrue(AppDriver.waitUntil { gender.isChecked })
        assertFalse(birth.isChecked)
        // Toggling birth must save birth = 1 and leave the saved gender at 1, so saving one switch
        // must not reset the other.
        AppDriver.click(privacy, "公开生日")
        assertTrue(AppDriver.waitUntil { server.user("13800000051").privacy["birth"] == 1 })
        assertEquals(1, server.user("13800000051").privacy["gender"])
    }

    @Test
    fun loggingOutEndsTheSessionAndBringsBackTheBanner() {
        home = AppDriver.startHomeSignedIn("13800000052")
        // Token kept so the test can check that the server dropped it after logout.
        val token = DataCache.INSTANCE.userToken
        // While signed in the banner is INVISIBLE; logout must make it VISIBLE again.
        assertEquals(View.INVISIBLE, home.findViewById<View>(R.id.login_banner).visibility)
        val settings = openSettings()
        AppDriver.pause()
        AppDriver.click(settings, "退出登录")
        // Settings closes on the tap itself, before the server answers.
        assertTrue(settings.isFinishing)
        assertTrue(AppDriver.waitUntil { server.tokens().none { it.value == token } })
        // The app clears its sign-in when the server's answer reaches it, just after.
        assertTrue(AppDriver.waitUntil { !DataCache.INSTANCE.isLogin() })
        assertTrue(AppDriver.waitUntil { home.findViewById<View>(R.id.login_banner).visibility == View.VISIBLE })
    }

    @Test
    fun theUserAgreementOpensInTheWebPageUnderItsName() {
        start()
        val settings = openSettings()
        AppDriver.click(settings, "用户协议")
        val web = AppDriver.follow(settings)
        assertTrue(web is WebActivity)
        assertTrue(AppDriver.waitUntil { AppDriver.texts(web).contains("用户协议") })
        val page = web.findViewById<WebView>(R.id.web_view)
        // The web page loads the agreement's address and shows the agreement's name as its title
        // text.
        assertEquals("http://203.0.113.10/contract/user.html", shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun aboutCopiesTheEmailAndDialsThePhone() {
        start()
        val settings = openSettings()
        AppDriver.click(settings, "关于LeanHub")
        val about = AppDriver.follow(settings)
        assertTrue(about is AboutActivity)
        AppDriver.click(about, "客服邮箱")
        val clipboard = about.getSystemService(ClipboardManager::class.java)
        // Tapping the email row puts the address on the clipboard as its first item.
        assertEquals("support@leanhub.example.com", clipboard.primaryClip!!.getItemAt(0).text)
        // Granted before the tap, because the phone row must start ACTION_CALL with a tel: URI,
        // which needs this permission.
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.CALL_PHONE)
        AppDriver.click(about, "客服电话")
        val call = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:4000000000", call.dataString)
    }

    @Test
    fun autoPlaySetToNeverInPlayConfigKeepsTheFeedStillOnTheNextStart() {
        home = AppDriver.startHomeSignedIn("13800000053")
        // Before the change, the feed's decoder starts playing by itself; that is what the setting
        // must stop.
        assertTrue(AppDriver.waitUntil { VideoDecoderManager.INSTANCE.getDecoder().isPlaying })
        val settings = openSettings()
        AppDriver.click(settings, "播放设置")
        val config = AppDriver.follow(settings)
        assertTrue(config is PlayConfigActivity)
        assertTrue(AppDriver.waitUntil { AppDriver.texts(config).containsAll(listOf("自动播放", "总是自动播放")) })
        AppDriver.click(config, "不自动播放")
        // Choosing never is saved on the server as auto_preview = 3.
        assertTrue(AppDriver.waitUntil { server.user("13800000053").privacy.getIntValue("auto_preview") == 3 })
        // The result is checked on a new start, so the choice must survive the process restart.
        AppDriver.freshProcess()
        home = AppDriver.startHomePastPicker()
        // The feed's rows are shown, and none starts by itself.
        assertFalse(AppDriver.waitUntil(5000) { VideoDecoderManager.INSTANCE.getDecoder().isPlaying })
    }
}
