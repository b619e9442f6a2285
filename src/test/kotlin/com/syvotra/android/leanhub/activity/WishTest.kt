/*
 * Robolectric tests of the wish pool, opened by its route from a home screen. A signed-in test
 * searches for a query, wishes for the first result, then goes back to the pool. It checks the
 * server's wish list and what the pool shows. A guest's tap on the wish control goes to sign-in
 * instead, and the result panel stays hidden.
 */
package com.syvotra.android.leanhub.activity

import android.widget.EditText
import com.android.leanhub.data.DataCache
import com.ej.common.router.Router
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.activity.search.WishActivity
import com.syvotra.android.leanhub.host.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The wish pool at its route: channels found by a query, a wish for one listed in the pool, sign-in first when signed out. */
@RunWith(RobolectricTestRunner::class)
class WishTest {
    private val server = AppDriver.server
    /**
     * Set by open(), which each test calls first.
     */
    private lateinit var wish: WishActivity

    @Before
    fun setUp() {
        AppDriver.freshProcess()
        AppDriver.allowPermissions()
    }

    private fun open(home: MainActivity) {
        Router("/page/user/wish").navigation(home)
        wish = AppDriver.follow(home) as WishActivity
        // Fails with the screen's shown texts if the wish control never appears.
        if (!shows("我要许愿")) throw AssertionError(AppDriver.describe(wish))
    }

    /**
     * Waits up to waitUntil's default 30 s for the text to show on the wish screen.
     */
    private fun shows(text: String) = AppDriver.waitUntil { AppDriver.texts(wish).contains(text) }

    @Test
    fun aFoundChannelIsWishedForAndThePoolListsIt() {
        open(AppDriver.startHomeSignedIn("13800000501"))
        val me = DataCache.INSTANCE.userId!!
        AppDriver.click(wish, "我要许愿")
        // The wish control shows the result panel for a signed-in user.
        assertFalse(wish.petitionResultFragment.isHidden)

        // "re" is held by one uploader's name and by topics' names.
        AppDriver.pause()
        wish.findViewById<EditText>(R.id.wish_input).setText("re")
        AppDriver.click(wish, "搜索")
        assertTrue(AppDriver.describe(wish), shows("Quick recipes"))
        val texts = AppDriver.texts(wish)
        assertTrue(texts.toString(), texts.containsAll(listOf("Tom Reyes", "Cooking at home")))
        // The other uploader's name does not match the query, so it must not be listed.
        assertFalse(texts.contains("Lena Park"))

        // The uploader comes first, so the first wish button is theirs.
        AppDriver.pause()
        AppDriver.click(wish, "许愿")
        // The list must equal exactly one entry, so a duplicate or a second wish fails.
        assertTrue(AppDriver.waitUntil { server.wishes(me) == listOf("up-200002") })
        assertTrue(AppDriver.describe(wish), shows("已许愿"))

        AppDriver.pause()
        wish.onBackPressed()
        // Back hides the result panel instead of leaving the screen.
        assertTrue(AppDriver.waitUntil { wish.petitionResultFragment.isHidden })
        assertTrue(AppDriver.describe(wish), shows("Tom Reyes"))
        assertFalse(AppDriver.texts(wish).contains("Quick recipes"))
        // Going back sends nothing new: the server still holds the one wish.
        assertEquals(listOf("up-200002"), server.wishes(me))
    }

    @Test
    fun signedOutTheWishControlGoesToSignIn() {
        open(AppDriver.startHomePastPicker())
        AppDriver.click(wish, "我要许愿")
        assertTrue(AppDriver.follow(wish) is LoginAuthActivity)
        // The guest's tap must leave the result panel hidden.
        assertTrue(wish.petitionResultFragment.isHidden)
    }
}
