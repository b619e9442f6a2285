/*
 * Builds a screen around a single list fragment. onCreate reads the intent's type extra, sets the
 * toolbar per type, picks a fragment, passes all intent extras to it as arguments and puts it into
 * the fragment_layout container. The chosen fragment is kept in a field so that the history menu
 * click and getPageName can delegate to it. On the collect list, a logged-out user is sent to the
 * login route and the activity finishes before any fragment is attached. An unrecognised type
 * leaves the container empty.
 */
package com.syvotra.android.leanhub.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route

import com.android.leanhub.base.LeanHubFragment
import com.android.leanhub.base.cache.CategoryCacheManager
import com.android.leanhub.data.DataCache
import com.android.leanhub.path.VideoPathHelper
import com.android.leanhub.path.VideoType
import com.android.leanhub.player.PlayableActivity
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.fragment.video.VideoListFragment
import com.syvotra.android.leanhub.layout.ActivityUtils
import com.syvotra.android.leanhub.layout.ListHintHelper
import com.ej.common.router.Router

/**
 * Hosts one list fragment chosen by the "video-type" extra. Collect and history lists set mCanPlay
 * to false, which canPlay reports.
 */
@Route(path = VideoPathHelper.PathVideoList)
class VideoListActivity : PlayableActivity(PlayableActivity.PlayModel.List) {

    /**
     * Defaults to true, so category and follow-up lists stay playable; the PlayableActivity base
     * reads it through canPlay.
     */
    private var mCanPlay = true

    /**
     * Assigned only at the end of onCreate. It stays null until then and for unrecognised types,
     * so the menu listener and getPageName then do nothing.
     */
    private var fragment: LeanHubFragment? = null

    private var backGround : View? = null
    private var fragmentLayout : View? = null
    private var bar : View? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_list)

        var content: LeanHubFragment?

        when (intent.getStringExtra("video-type")) {

            VideoType.CategoryVideo.type -> {

                val id = intent.getStringExtra("video-type-id")
                // A missing id or an uncached category gives a null bean, which leaves the toolbar
                // title null.
                val bean = CategoryCacheManager.INSTANCE.getItemBean(id)
                val title = bean?.typeName

                ActivityUtils.run { setToolbar(title) }
                content = VideoListFragment()

            }

            VideoType.CollectVideo.type -> {

                ActivityUtils.run { setToolbar(R.string.video_collect) }

                mCanPlay = false

                // Login is checked only at creation. When logged out, finish and return skip
                // attaching any fragment.
                if (DataCache.INSTANCE.isLogin()) {
                    content = VideoListFragment()
                } else {
                    Router("/page/auth_login").navigation()
                    finish()
                    return
                }

            }

            VideoType.History.type -> {
                mCanPlay = false

                // Must run after setContentView, because it looks up views in the inflated layout.
                backgroundcolor()
                // The listener reads the fragment field at click time rather than now, so it sees
                // the fragment assigned further down.
                ActivityUtils.run { setToolbar(R.string.video_history,object : ActivityUtils.OnMenuClickListener{
                    override fun onMenuClick() {
                        fragment?.onMenuClick()
                    }
                }) }

                content = VideoListFragment()
            }

            VideoType.FollowUpVideo.type -> {

                ActivityUtils.run { setToolbar(R.string.title_followed_video) }

                val fragment = VideoListFragment()
                // The hint listener is attached only when the container lookup returns a view;
                // otherwise the fragment runs without one.
                val layout = findViewById<LinearLayout?>(R.id.fragment_layout)
                layout?.run {

                    fragment.onHintListener = ListHintHelper.getHintListener(this)
                }
                content = fragment

            }

            else -> {
                // A missing or unknown type attaches nothing.
                content = null
            }
        }

        this.fragment = content

        content?.let {

            // Gives the fragment every intent extra, including video-type and video-type-id, as
            // its arguments.
            it.arguments = intent.extras

            // commitAllowingStateLoss lets the replace go through even after state was saved, at
            // the risk of the change being lost on restore.
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_layout, it)
                .commitAllowingStateLoss()
        }

    }

    /**
     * Sets the history look: a top image on the background view and one colour on both the list
     * container and the toolbar. Views that are not found are skipped through safe calls.
     */
    fun backgroundcolor(){
        backGround = findViewById(R.id.background)
        fragmentLayout = findViewById(R.id.fragment_layout)
        bar = findViewById(R.id.lean_hub_tool_bar)
        backGround?.setBackgroundResource(R.drawable.my_img_bgtop)
        fragmentLayout?.setBackgroundResource(R.color.FFFFFF80)
        bar?.setBackgroundResource(R.color.FFFFFF80)
    }

    /**
     * Returns null when no fragment was attached.
     */
    override fun getPageName(): String? {
        return fragment?.getPageName()
    }

    override val canPlay: Boolean
        get() {
            return mCanPlay
        }
}
