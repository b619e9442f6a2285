/*
 * Shows two tabbed lists, followed users and followed themes, in a ViewPager linked to a
 * PagerSlidingTabStrip. onCreate sets up the toolbar, builds a FragmentAdapter, adds the user
 * fragment and then the theme fragment, and binds the pager and the tab strip. The page name comes
 * from whichever fragment is currently shown, so it changes as the user swipes between tabs.
 */
package com.syvotra.android.leanhub.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import androidx.viewpager.widget.ViewPager
import com.android.leanhub.base.LeanHubActivity
import com.android.leanhub.base.LeanHubFragment
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.fragment.user.MimeFollowedThemeFragment
import com.syvotra.android.leanhub.fragment.user.MimeFollowedUserFragment
import com.syvotra.android.leanhub.layout.ActivityUtils
import com.eg.common.ui.adapter.FragmentAdapter
import com.eg.common.ui.bar.PagerSlidingTabStrip
import com.eg.common.ui.bar.StatusBarUtils

@Route(path = MyFollowActivity.PATH)
class MyFollowActivity : LeanHubActivity() {

    companion object {
        const val PATH = "/page/my_follow_page"
    }

    private lateinit var tabView: PagerSlidingTabStrip
    private lateinit var pageView: ViewPager
    private var adapter: FragmentAdapter? = null


    /**
     * Returns null before onCreate sets adapter, because the safe call then skips reading
     * pageView. It also returns null when the current item is not a LeanHubFragment.
     */
    override fun getPageName(): String? {
        val fragment = adapter?.getItem(pageView.currentItem)
        return (fragment as? LeanHubFragment)?.getPageName()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_my_follow)

        tabView = findViewById(R.id.tab_view)
        pageView = findViewById(R.id.page_view)

        ActivityUtils.run { setToolbar(R.string.my_follow) }
        StatusBarUtils.setTranslucent(this, 0)

        adapter = object : FragmentAdapter(supportFragmentManager) {
            override fun getPageTitle(position: Int): CharSequence {
                // Position 0 gets the users title and every other position the themes title, which
                // matches the order of the add calls below.
                return if (position == 0) {
                    getString(R.string.my_followed_user)
                } else {
                    getString(R.string.my_followed_theme)
                }
            }
        }
        adapter?.add(MimeFollowedUserFragment())
        adapter?.add(MimeFollowedThemeFragment())

        pageView.adapter = adapter
        tabView.setViewPager(pageView)

        ActivityUtils.run { setPagerSlidingTabStripValue(tabView) }

    }

}
