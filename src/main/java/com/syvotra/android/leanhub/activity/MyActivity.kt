/*
 * Hosts MyFragment as the page body. onCreate inflates the user-info layout, makes the status bar
 * translucent and swaps the fragment into fragment_layout; "wode" is reported as the page name.
 */
package com.syvotra.android.leanhub.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.leanhub.base.LeanHubActivity
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.fragment.user.MyFragment
import com.eg.common.ui.bar.StatusBarUtils

@Route(path = MyActivity.PATH)
class MyActivity : LeanHubActivity() {

    companion object {
        const val PATH = "/page/my"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)
        StatusBarUtils.setTranslucent(this, 0)
        val fragment = MyFragment()
        // commitAllowingStateLoss lets the commit proceed even after state was saved, at the cost
        // of losing it on restore.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_layout, fragment)
                .commitAllowingStateLoss()
    }

    override fun getPageName(): String {
        return "wode"
    }

}
