package com.syvotra.android.leanhub.activity

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.android.leanhub.net.push.UmengPushIntentService
import com.syvotra.android.leanhub.activity.video.VideoPlayActivity
import com.syvotra.android.leanhub.host.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push messages shown as notifications, and the app's deep link that their tap opens. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app get() = AppDriver.app

    @Before
    fun setUp() {
        AppDriver.freshProcess()
        AppDriver.allowPermissions()
    }

    /** The activity the system picks for [intent], by the manifest's filters, started as it would be. */
    private fun open(intent: Intent): Activity {
        val cls = Class.forName(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(cls.asSubclass(Activity::class.java), intent).setup().get()
    }

    private fun assertDetail(from: Activity, title: String) {
        val detail = AppDriver.follow(from)
        assertTrue(detail is VideoPlayActivity)
        assertTrue(AppDriver.describe(detail), AppDriver.waitUntil { AppDriver.texts(detail).contains(title) })
    }

    @Test
    fun aPushMessageIsNotifiedAndItsTapOpensItsVideo() {
        AppDriver.startHomePastPicker()
        val body = """{"msg_id":"m1","display_type":"custom","body":{"ticker":"New","title":"New video","text":"Travel #1: Live sets"},"extra":{"vid":"5002"}}"""
        Robolectric.buildService(UmengPushIntentService::class.java, Intent().putExtra("body", body)).create().startCommand(0, 1)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, posted.size)
        assertEquals("New video", posted[0].extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Travel #1: Live sets", posted[0].extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The tap: the notification's intent goes to the deep link entry, which routes over the open app.
        posted[0].contentIntent.send()
        val link = open(shadowOf(app).nextStartedActivity)
        assertTrue(link is LeanHubApi)
        assertDetail(link, "Travel #1: Live sets")
        assertTrue(link.isFinishing)
    }

    @Test
    fun theDeepLinkStartsTheAppThenOpensItsPage() {
        AppDriver.server
        app.getSharedPreferences("init-data", Context.MODE_PRIVATE).edit().putBoolean("key-first-notice", true).commit()
        val link = open(Intent(Intent.ACTION_VIEW, Uri.parse("leanhub://platformapi/route?page=videodetail&vid=5003")))
        // With no screen of the app open, the app's start runs first and the home page opens under the video.
        assertTrue(AppDriver.follow(link) is MainActivity)
        assertDetail(link, "Food #1: Night skies")
    }
}
