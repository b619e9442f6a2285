/*
 * Hosts ThemeVideoFragment under the page name "zhuti". The launching intent's extras are passed
 * to it as arguments before it is swapped into fragment_layout.
 */
package com.syvotra.android.leanhub.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.leanhub.base.LeanHubActivity
import com.android.leanhub.path.VideoPathHelper
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.fragment.video.ThemeVideoFragment
import com.eg.common.ui.bar.StatusBarUtils

@Route(path = VideoPathHelper.PathTheme)
class ThemeVideoActivity : LeanHubActivity() {

    /**
     * Created together with the activity, so onCreate can give it arguments before committing it.
     */
    private val fragment = ThemeVideoFragment()

    override fun getPageName(): String {
        return "zhuti"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_theme)
        StatusBarUtils.setTranslucent(this, 0)
        // When the intent has no extras, the fragment gets null arguments.
        fragment.arguments = intent?.extras
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_layout, fragment)
                .commitAllowingStateLoss()
    }

}
