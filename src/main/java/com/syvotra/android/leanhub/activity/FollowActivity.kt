/*
 * Shows a user's follow list by placing a FollowListFragment in the container and passing it all
 * of the launching intent's extras. The "list_type" extra chooses the variant: "upper_follow_me"
 * gets a background, a translucent status bar and its own title, and any other value or none gets
 * the plain follow title.
 */
package com.syvotra.android.leanhub.activity

import android.os.Bundle
import android.view.LayoutInflater
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.leanhub.path.UserPathHelper

import com.android.leanhub.base.LeanHubActivity
import com.android.leanhub.base.LeanHubFragment
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.fragment.user.FollowListFragment
import com.syvotra.android.leanhub.layout.ActivityUtils
import com.eg.common.ui.bar.StatusBarUtils

@Route(path = UserPathHelper.PathFollow)
class FollowActivity : LeanHubActivity() {
    private lateinit var fragment: LeanHubFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LayoutInflater.from(this).inflate(R.layout.activity_category, null)
        setContentView(layout)

        val title: String
        if (type == "upper_follow_me") {
            layout.setBackgroundResource(R.drawable.my_img_bgall)
            StatusBarUtils.setTranslucent(this, 0)
            title = getString(R.string.title_follow_me)
        } else {
            title = getString(R.string.title_follow)
        }
        ActivityUtils.run { setToolbar(title) }
        fragment = FollowListFragment().apply {
            arguments = intent.extras
        }
        // commitAllowingStateLoss lets the transaction go through even if the activity state was
        // already saved, instead of throwing.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_layout, fragment)
                .commitAllowingStateLoss()
    }

    /**
     * Relies on onCreate having set the lateinit fragment.
     */
    override fun getPageName(): String? {
        return fragment.getPageName()
    }

    private val type: String?
        get() = intent.getStringExtra("list_type")
}
