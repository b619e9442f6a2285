/*
 * Opens the contact page by its route from the home page and checks its two actions. Clicking 客服邮箱
 * puts the support email on the clipboard. Clicking 客服电话 starts an ACTION_DIAL intent with a tel:
 * URI. CALL_PHONE is granted only just before the dial click.
 */
package com.syvotra.android.leanhub.activity

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import com.ej.common.router.Router
import com.syvotra.android.leanhub.host.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The contact page, opened by its route. */
@RunWith(RobolectricTestRunner::class)
class ContactTest {

    @Before
    fun setUp() {
        AppDriver.freshProcess()
        AppDriver.allowPermissions()
    }

    @Test
    fun contactCopiesTheEmailAndDialsThePhone() {
        val home = AppDriver.startHomePastPicker()
        // The route starts the page from home, so follow picks it up as home's next started
        // activity.
        Router("/page/contact").navigation(home)
        val contact = AppDriver.follow(home)
        assertTrue(contact is ContactActivity)
        assertTrue(AppDriver.describe(contact), AppDriver.texts(contact).containsAll(listOf("联系我们", "客服邮箱", "点击复制")))
        AppDriver.click(contact, "客服邮箱")
        // Read from the system clipboard service, where the click put the address.
        val clipboard = contact.getSystemService(ClipboardManager::class.java)
        assertEquals("support@leanhub.example.com", clipboard.primaryClip!!.getItemAt(0).text)
        // Granted before the click, so the dial action runs with the permission in place.
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.CALL_PHONE)
        AppDriver.click(contact, "客服电话")
        // Takes the intent the click started; its action and data are checked below.
        val call = shadowOf(contact).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:4000000000", call.dataString)
    }
}
