/*
 * Checks the signed-in user's own profile: the nick name edited from the own page, and the
 * editor's slogan, gender and birth rows. openNickEditor walks the me page, the name, MyActivity
 * and the name again to reach EditTextActivity, and returns both pages so a test can go back
 * through them. Saves are checked on the server's profile for the phone, and for the empty name
 * also in DataCache. The last test recreates MyDetailActivity with the gender picker open and
 * drives its loadingCallback directly.
 */
package com.syvotra.android.leanhub.activity

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.android.leanhub.data.DataCache
import com.ej.common.router.Router
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.fragment.dialog.GenderFragment
import com.syvotra.android.leanhub.host.AppDriver
import com.syvotra.android.leanhub.view.LeanHubLoading
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** The user's own profile: the nick name from the own page, and the profile editor's rows. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val server = AppDriver.server

    @Before
    fun setUp() {
        AppDriver.freshProcess()
        AppDriver.allowPermissions()
    }

    /** Me page → the user's name → the own page → its name → the nick name editor. */
    private fun openNickEditor(home: MainActivity, name: String): Pair<MyActivity, EditTextActivity> {
        home.findViewById<ViewGroup>(R.id.bottom_navigation_bar).getChildAt(2).performClick()
        assertTrue(AppDriver.waitUntil { AppDriver.texts(home).contains(name) })
        AppDriver.click(home, name)
        val my = AppDriver.follow(home) as MyActivity
        assertTrue(AppDriver.describe(my), AppDriver.waitUntil { AppDriver.texts(my).contains(name) })
        AppDriver.click(my, name)
        val edit = AppDriver.follow(my) as EditTextActivity
        assertTrue(AppDriver.texts(edit).contains("修改昵称"))
        return my to edit
    }

    @Test
    fun aNewNickNameIsSavedAndTheMePageShowsItOnReturn() {
        val home = AppDriver.startHomeSignedIn("13800000121")
        val old = server.user("13800000121").profile.getString("user_name")
        val (my, edit) = openNickEditor(home, old)
        val input = edit.findViewById<EditText>(R.id.input_content)
        // The editor opens filled with the current name.
        assertEquals(old, input.text.toString())
        input.setText("Lin Mei")
        AppDriver.pause()
        AppDriver.click(edit, "提交")
        assertTrue(AppDriver.waitUntil { server.user("13800000121").profile.getString("user_name") == "Lin Mei" })
        assertTrue(AppDriver.waitUntil { edit.isFinishing })

        // Back past the own page, the home screen comes up again with the new name.
        my.onBackPressed()
        InstrumentationRegistry.getInstrumentation().run {
            callActivityOnPause(home); callActivityOnStop(home)
            callActivityOnRestart(home); callActivityOnStart(home); callActivityOnResume(home)
        }
        // After back from MyActivity, the lifecycle calls and onPostResume by reflection bring the
        // home round again; its me page must show the new name.
        ReflectionHelpers.callInstanceMethod<Unit>(home, "onPostResume")
        assertTrue(AppDriver.describe(home), AppDriver.waitUntil { AppDriver.texts(home).contains("Lin Mei") })
    }

    @Test
    fun anEmptyNickNameIsNotSaved() {
        val home = AppDriver.startHomeSignedIn("13800000122")
        val old = server.user("13800000122").profile.getString("user_name")
        val (_, edit) = openNickEditor(home, old)
        edit.findViewById<EditText>(R.id.input_content).setText("")
        AppDriver.pause()
        AppDriver.click(edit, "提交")
        // The page closes once the request is answered; the server keeps the name.
        assertTrue(AppDriver.waitUntil { edit.isFinishing })
        assertEquals(old, server.user("13800000122").profile.getString("user_name"))
        assertEquals(old, DataCache.INSTANCE.userDetail!!.userName)
    }

    @Test
    fun theProfileEditorSavesTheSloganGenderAndBirth() {
        val home = AppDriver.startHomeSignedIn("13800000123")
        val profile = { server.user("13800000123").profile }
        // Routes straight to the profile editor rather than through the me page.
        Router("/page/my_detail").navigation(home)
        val detail = AppDriver.follow(home) as MyDetailActivity
        assertTrue(AppDriver.describe(detail), AppDriver.texts(detail).containsAll(
            listOf("编辑资料", profile().getString("user_name"), "个人简介", "性别", "保密", "生日", "UID", DataCache.INSTANCE.userId)))

        // The slogan row opens the text editor on the slogan.
        AppDriver.click(detail, "个人简介")
        val edit = AppDriver.follow(detail) as EditTextActivity
        edit.findViewById<EditText>(R.id.input_content).setText("Cooking every day")
        AppDriver.pause()
        AppDriver.click(edit, "提交")
        assertTrue(AppDriver.waitUntil { profile().getString("slogan") == "Cooking every day" })
        assertTrue(AppDriver.waitUntil { edit.isFinishing })

        // Gender: the picker's woman.
        AppDriver.pause()
        AppDriver.click(detail, "性别")
        assertTrue(AppDriver.waitUntil { AppDriver.dialog(detail) is GenderFragment })
        AppDriver.click(detail, "女")
        // Picking 女 saves gender as "2", and the row's detail_info shows 女.
        assertTrue(AppDriver.waitUntil { profile().getString("gender") == "2" })
        assertTrue(AppDriver.waitUntil { detail.gender.findViewById<TextView>(R.id.detail_info).text == "女" })

        // Birth: a day set in the date picker.
        AppDriver.pause()
        AppDriver.click(detail, "生日")
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based, so 4 is May and the saved date is 1990-05-17.
        picker.updateDate(1990, 4, 17)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppDriver.waitUntil { profile().getString("birth") == "1990-05-17" })
        assertTrue(AppDriver.waitUntil { detail.birth.findViewById<TextView>(R.id.detail_info).text == "1990-05-17" })
        // Each save sent the fields saved before it as they are.
        assertEquals("Cooking every day", profile().getString("slogan"))
        // The later saves did not blank the slogan or gender saved before them.
        assertEquals("2", profile().getString("gender"))
    }

    @Test
    fun theEditorsDialogsOutliveATurnAndADoubleStart() {
        val home = AppDriver.startHomeSignedIn("13800000124")
        Router("/page/my_detail").navigation(home)
        assertTrue(AppDriver.waitUntil { shadowOf(home).peekNextStartedActivity() != null })
        // Built through a controller kept by the test, so the screen can be recreated below.
        val screen = Robolectric.buildActivity(MyDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        AppDriver.click(screen.get(), "性别")
        assertTrue(AppDriver.waitUntil { AppDriver.dialog(screen.get()) is GenderFragment })

        // The screen turns with the picker open: the page is built again from its saved state.
        val detail = screen.recreate().get()
        // After recreation the picker is no longer shown; the gender row must still open it, and 男
        // saves gender as "1".
        assertTrue(AppDriver.waitUntil { AppDriver.dialog(detail) == null })
        AppDriver.pause()
        AppDriver.click(detail, "性别")
        assertTrue(AppDriver.waitUntil { AppDriver.dialog(detail) is GenderFragment })
        AppDriver.click(detail, "男")
        assertTrue(AppDriver.waitUntil { server.user("13800000124").profile.getString("gender") == "1" })
        assertTrue(AppDriver.waitUntil { AppDriver.dialog(detail) == null })

        // Two saves start before the loading has come up, and again just after one finished: it
        // comes up once each time, and goes.
        detail.loadingCallback.onStart()
        detail.loadingCallback.onStart()
        assertTrue(AppDriver.waitUntil { AppDriver.dialog(detail) is LeanHubLoading })
        // The first onFinished, after two starts, closes the loading; two more starts must bring
        // it back, and one more onFinished closes it again.
        detail.loadingCallback.onFinished()
        detail.loadingCallback.onStart()
        detail.loadingCallback.onStart()
        assertTrue(AppDriver.waitUntil { AppDriver.dialog(detail) is LeanHubLoading })
        detail.loadingCallback.onFinished()
        assertTrue(AppDriver.waitUntil { AppDriver.dialog(detail) == null })
    }
}
