/*
 * Hosts UserInfoFragment with the intent's extras as its arguments, and reports whatever page name
 * that fragment gives.
 */
package com.syvotra.android.leanhub.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.leanhub.base.LeanHubActivity
import com.android.leanhub.path.UserPathHelper
import com.android.leanhub.base.LeanHubFragment
import com.syvotra.android.leanhub.R
import com.syvotra.android.leanhub.fragment.user.UserInfoFragment

@Route(path = UserPathHelper.PathUserInfo)
class UserInfoActivity : LeanHubActivity() {

    private lateinit var fragment: LeanHubFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)
        fragment = UserInfoFragment()
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_layout, fragment)
                .commitAllowingStateLoss()

    }

    /**
     * fragment is lateinit, so this works only after onCreate assigns it; an earlier call throws
     * UninitializedPropertyAccessException.
     */
    override fun getPageName(): String? {
        return fragment.getPageName()
    }

}
