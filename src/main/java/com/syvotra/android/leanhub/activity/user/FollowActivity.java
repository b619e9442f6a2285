/*
 * Hosts a follow list page. The activity inflates its layout and picks the title and status bar
 * styling from the list-type intent extra. It then wires the toolbar and places a FollowFragment
 * that receives all intent extras as its arguments. The page name is read from that fragment,
 * which is only stored in onCreate.
 */
package com.syvotra.android.leanhub.activity.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.leanhub.biz.R;

import kotlin.jvm.internal.Intrinsics;

import modules.core.common.base.BaseActivity;
import modules.core.common.base.Page;
import modules.core.common.ui.listener.BackClickListener;
import modules.feature.account.user.ui.page.follow.FollowFragment;
import modules.foundation.toolkit.view.click.AnimatorHelper;
import modules.framework.platform.support.theme.ThemeUtils;

@Route(path = "/page/user/follow")
public final class FollowActivity extends BaseActivity {
    public Page fragment;

    @Override
    public String getPageName() {
        return fragment.getPageName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(this).inflate(com.syvotra.android.leanhub.R.layout.activity_follow, null);
        this.setContentView(contentView);
        String type = this.getIntent().getStringExtra("list-type");
        // areEqual is null-safe, so a missing list-type extra falls through to the plain follow
        // title and the default styling.
        boolean isMyFollowing = Intrinsics.areEqual(type, "upper_follow_me");
        String title;
        if (isMyFollowing) {
            contentView.setBackgroundResource(com.android.leanhub.base.R.drawable.dynamic_navigation_background_orange);
            ThemeUtils.INSTANCE.setStatusBarColor(this, 0);
            ThemeUtils.INSTANCE.setLightStatusBar(this);
            title = this.getString(com.syvotra.android.leanhub.R.string.title_my_follow);
        } else {
            title = this.getString(com.syvotra.android.leanhub.R.string.title_follow);
        }

        Toolbar toolbar = this.findViewById(R.id.lean_hub_tool_bar);
        // If the layout has no toolbar, the back button, title and more button are left unset.
        if (toolbar != null) {
            // Back clicks are throttled to one per 300 ms.
            AnimatorHelper.INSTANCE.setThrottledClickListener(toolbar.findViewById(R.id.left_top_icon), 300L, new BackClickListener(this));
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
            toolbar.findViewById(R.id.more_btn).setVisibility(View.GONE);
        }

        FollowFragment followFragment = new FollowFragment();
        // All extras, list-type included, are handed to the fragment, so it sees the same request
        // as the activity.
        Bundle data = this.getIntent().getExtras();
        followFragment.setArguments(data);
        this.fragment = followFragment;
        FragmentManager fm = this.getSupportFragmentManager();
        fm.beginTransaction().replace(com.syvotra.android.leanhub.R.id.content, this.fragment).commit();
    }
}
