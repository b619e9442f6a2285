/*
 * Hosts two VideoListFragment pages in a ViewPager with a sliding tab strip: the first shows
 * collected videos and the second shows liked ones. Each fragment learns which list to load from
 * its "video-type" argument, and the reported page name follows whichever page is currently shown.
 */
package com.syvotra.android.leanhub.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route

import androidx.viewpager.widget.ViewPager

import com.android.leanhub.base.LeanHubActivity
import com.android.leanhub.base.LeanHubFragment
import com.android.leanhub.path.VideoType
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.fragment.video.VideoListFragment
import com.syvotra.android.leanhub.layout.ActivityUtils
import com.eg.common.ui.adapter.FragmentAdapter
import com.eg.common.ui.bar.PagerSlidingTabStrip
import com.eg.common.ui.bar.StatusBarUtils

@Route(path = CollectActivity.PATH)
class CollectActivity : LeanHubActivity() {
    private lateinit var tabView: PagerSlidingTabStrip
    private lateinit var pageView: ViewPager
    private var adapter: FragmentAdapter? = null

    /**
     * Must not run before onCreate, since pageView is lateinit; it returns null when the current
     * page is not a LeanHubFragment.
     */
    override fun getPageName(): String? {
        val pos = pageView.currentItem
        val fragment = adapter?.getItem(pos)
        return if (fragment is LeanHubFragment) fragment.getPageName() else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_follow)
        tabView = findViewById(R.id.tab_view)
        pageView = findViewById(R.id.page_view)

        ActivityUtils.run { setToolbar(R.string.titlle_my_collect) }
        StatusBarUtils.setTranslucent(this, 0)
        // FragmentAdapter is given the activity's supportFragmentManager, and both fragments are
        // added before the adapter reaches the pager.
        adapter = object : FragmentAdapter(supportFragmentManager) {
            override fun getPageTitle(position: Int): CharSequence? {
                // Titles depend on the add order below: position 0 is the collected list and every
                // other position is the liked list.
                return if (position != 0) {
                    getString(R.string.liked_video)
                } else {
                    getString(R.string.collected_video)
                }
            }
        }.apply {
            add(VideoListFragment().apply {
                arguments = Bundle().apply { putString("video-type", VideoType.CollectVideo.type) }
            })
            add(VideoListFragment().apply {
                arguments = Bundle().apply { putString("video-type", VideoType.LikeVideo.type) }
            })
        }

        pageView.adapter = adapter
        tabView.setViewPager(pageView)
        ActivityUtils.run { setPagerSlidingTabStripValue(tabView) }
    }

    companion object {
        const val PATH = "/page/collect-video"
    }
}
