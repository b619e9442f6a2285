/*
 * Drives the search page end to end under Robolectric. Each test starts from AppDriver's fresh
 * process, reaches home, routes to the search page and keeps the SearchActivity in a field for the
 * helpers. Input goes in by setting the bar's text and then tapping the icon or sending the
 * keyboard's search action. The checks poll the screen's visible texts with waitUntil, since the
 * server's answers arrive later. Results are read from the activity's tabFragment list, follows
 * from the test server's records, and opened pages through AppDriver.follow.
 */
package com.syvotra.android.leanhub.activity

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.android.leanhub.data.DataCache
import com.ej.common.router.Router
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.activity.search.SearchActivity
import com.syvotra.android.leanhub.activity.video.VideoPlayActivity
import com.syvotra.android.leanhub.host.AppDriver
import com.syvotra.android.leanhub.item.search.SearchNoneItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The search page: hints as one types, the grouped results and their next page, a topic's own search, following and opening from a result. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /**
     * Shared test server, read after a follow tap to see what it recorded.
     */
    private val server = AppDriver.server
    /**
     * Set by open, and every other helper reads it, so open must run first in each test.
     */
    private lateinit var search: SearchActivity

    @Before
    fun setUp() {
        AppDriver.freshProcess()
        AppDriver.allowPermissions()
    }

    /** Opens the search page from home, as the topic page does when [topicId] is given (signed in as [phone] when given). */
    private fun open(phone: String? = null, topicId: String? = null, topicName: String? = null) {
        val home = if (phone == null) AppDriver.startHomePastPicker() else AppDriver.startHomeSignedIn(phone)
        val router = Router("/page/search")
        // With no topic the route carries no params and gives the general search. With one, the
        // three params give the topic-only search, whose search_hint then shows as the bar's hint.
        if (topicId != null) {
            router.addParams("search_type", "single_search")
                .addParams("type_id", topicId)
                .addParams("search_hint", topicName)
        }
        router.navigation(home)
        // The cast fails the test at once if the route opened any page other than search.
        search = AppDriver.follow(home) as SearchActivity
    }

    private fun input() = search.findViewById<EditText>(R.id.search_input)

    /** Types [text] into the bar and taps the search icon, at a person's pace. */
    private fun submit(text: String) {
        AppDriver.pause()
        input().setText(text)
        search.findViewById<View>(R.id.search_icon).performClick()
    }

    /**
     * The list lives in the tab fragment's view, and requireView throws if that fragment has no
     * view yet, so call this only after a search has shown.
     */
    private fun results() = search.tabFragment.requireView().findViewById<RecyclerView>(R.id.list_view)

    /**
     * True once the text is among the page's visible texts before waitUntil gives up. Callers wrap
     * it in assertTrue.
     */
    private fun shows(text: String) = AppDriver.waitUntil { AppDriver.texts(search).contains(text) }

    @Test
    fun typingAPrefixShowsHintsThatClearingTakesAwayAndATappedHintSearches() {
        open()
        // Setting text without tapping search is what brings hints. The prefix matches the Retro
        // games topic and its video, but not Quick recipes.
        input().setText("Ret")
        assertTrue(AppDriver.describe(search), shows("Retro games"))
        assertTrue(AppDriver.texts(search).contains("Games #1: Retro games"))
        assertFalse(AppDriver.texts(search).contains("Quick recipes"))

        // Clearing the bar must take the hints away, so the test waits for the hint text to go.
        input().setText("")
        assertTrue(AppDriver.waitUntil { !AppDriver.texts(search).contains("Retro games") })

        AppDriver.pause()
        input().setText("Ret")
        assertTrue(shows("Retro games"))
        AppDriver.pause()
        AppDriver.click(search, "Retro games")
        // Tapping a hint runs a search for that hint: its count appears, and the bar then holds
        // the hint's text.
        assertTrue(AppDriver.describe(search), shows("共找到4个结果"))
        // The count shows before the rows are filled.
        assertTrue(AppDriver.describe(search), shows("#Retro games"))
        assertEquals("Retro games", input().text.toString())
    }

    @Test
    fun aWordShowsTheUploaderTopicsAndVideosItMatchesWithTheCountAndTheNextPage() {
        open()
        // Two letters match the uploader, topic and video groups at once. The server reports 13
        // matches in all.
        submit("re")
        assertTrue(AppDriver.describe(search), shows("共找到13个结果"))
        assertTrue(AppDriver.describe(search), shows("Tom Reyes"))
        val texts = AppDriver.texts(search)
        // The uploader with the follow button and their videos, then the topics, then the videos.
        assertTrue(texts.toString(), texts.containsAll(listOf("Tom Reyes", "关注", "Science #3: Mountain trails", "#Quick recipes")))
        // Order check: the uploader group sits above the topics group.
        assertTrue(texts.indexOf("Tom Reyes") < texts.indexOf("#Quick recipes"))

        // The last of the 13 comes with the next page, once the list is scrolled to its end.
        AppDriver.pause()
        // Each poll re-reads itemCount and scrolls to the current last row. Once the next page
        // arrives, the scroll target moves with the grown list until the thirteenth result is
        // visible.
        assertTrue(AppDriver.describe(search), AppDriver.waitUntil {
            results().smoothScrollToPosition(results().adapter!!.itemCount - 1)
            AppDriver.texts(search).contains("Animals #3: Street food")
        })

        // A word nothing holds shows no count and the none row.
        submit("zzz")
        // When nothing matches, the first view holder is the none row, and the count view is not
        // shown.
        assertTrue(AppDriver.waitUntil { results().findViewHolderForAdapterPosition(0) is SearchNoneItem })
        assertFalse(search.findViewById<View>(R.id.search_result_count).isShown)
    }

    @Test
    fun aTopicsSearchFindsOnlyThatTopicsVideos() {
        // Opened as the topic page would open it, with topic 301 and its name, which the bar must
        // show as its hint.
        open(topicId = "301", topicName = "Quick recipes")
        assertEquals("Quick recipes", input().hint.toString())
        AppDriver.pause()
        // Here the keyboard's search action submits instead of the icon. The query #1 would also
        // match Travel #1 in a general search, so that title's absence shows the topic filter at
        // work.
        input().setText("#1")
        input().onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(AppDriver.describe(search), shows("Music #1: Quick recipes"))
        assertFalse(AppDriver.texts(search).contains("Travel #1: Live sets"))
    }

    @Test
    fun anUploaderIsFollowedFromTheResultsAndTheirPageOpensFromThem() {
        // Signed in, because a follow needs a user; me is the id the server keys follows by.
        open(phone = "13800000301")
        val me = DataCache.INSTANCE.userId!!
        submit("Tom")
        assertTrue(AppDriver.describe(search), shows("Tom Reyes"))
        // The follow tap must record 200002 under me on the server, and the label must then
        // switch.
        AppDriver.click(search, "关注")
        assertTrue(AppDriver.waitUntil { server.follows(me).contains("200002") })
        assertTrue(AppDriver.describe(search), shows("已关注"))

        AppDriver.pause()
        AppDriver.click(search, "Tom Reyes")
        // The uploader's page receives the uploader's id as its userId extra.
        val page = AppDriver.follow(search) as UserInfoActivity
        assertEquals("200002", page.intent.getStringExtra("userId"))
    }

    @Test
    fun aVideoOpensFromTheResults() {
        open()
        // The query names one video, so its title is in the results to tap.
        submit("Music #2")
        assertTrue(AppDriver.describe(search), shows("Music #2: Quick recipes"))
        AppDriver.pause()
        AppDriver.click(search, "Music #2: Quick recipes")
        val detail = AppDriver.follow(search) as VideoPlayActivity
        assertTrue(AppDriver.waitUntil { AppDriver.texts(detail).contains("Music #2: Quick recipes") })
    }

    @Test
    fun anEmptyQuerySearchesNothing() {
        open()
        // An empty submit must do nothing: both fragments stay hidden and the bar stays empty.
        submit("")
        // Idling the main looper runs any posted work first, so the hidden checks see the settled
        // state.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(search.tabFragment.isHidden)
        assertTrue(search.resultFragment.isHidden)
        assertEquals("", input().text.toString())
    }
}
