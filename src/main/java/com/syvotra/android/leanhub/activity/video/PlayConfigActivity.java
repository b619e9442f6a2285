/*
 * Hosts one of two playback settings screens in a single fragment container, chosen by the "type"
 * string extra of the launching intent. For "auto-play" or "sub-titls", onCreate sets the
 * toolbar's title, wires its back icon and hides its more button, then creates the matching
 * fragment. The chosen fragment is kept in currentFragment, and getPageName delegates to it, so
 * the page name exists only after onCreate has picked a type. Any other value, including a missing
 * extra or intent, leaves the container empty.
 */
package com.syvotra.android.leanhub.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import b.m.a.a;
import b.m.a.b0;
import b.m.a.k0;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvotra.android.leanhub.R;

import java.util.Objects;

import lib.base.framework.helper.util.AnimatorHelper;
import lib.core.app.base.BaseSimpleActivity;
import lib.core.app.base.Page;
import lib.core.app.widget.toolbar.BackClickListener;
import lib.hub.app.module.feature.config.AutoPlayConfigFragment;
import lib.hub.app.module.feature.config.SubtitleConfigFragment;
import lib.ui.kit.common.util.ThemeUtils;

/**
 * @Description 播放配置（自动播放 / 字幕），由 "type" 参数决定
 */
@Route(path = "/page/play_config")
public final class PlayConfigActivity extends BaseSimpleActivity {
    // region APIs

    @Override
    public String getPageName() { return currentFragment == null ? null : currentFragment.getPageName(); }

    // endregion


    // region Internals

    public Page currentFragment;
    public static final int DEFAULT_TYPE = 0;

    // endregion


    // region Callbacks

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_layout_activity);

        ThemeUtils.setStatusBarColor(this, 0);
        ThemeUtils.setStatusBarLightMode(this);

        final Intent intent = getIntent();
        // A missing intent or extra gives a null key, which Objects.equals matches against neither
        // type, so no fragment is created.
        final String factoryKey = intent == null
                ? null
                : intent.getStringExtra("type");
        Page fragment = null;
        if (Objects.equals(factoryKey, "auto-play")) {
            final String title = getString(R.string.svo_play_config_title__auto_play);
            final Toolbar toolbar = findViewById(com.android.leanhub.biz.R.id.lean_hub_tool_bar);
            // Without the toolbar the screen still gets its fragment, only with no title and no
            // back handling on the icon.
            if (toolbar != null) {
                // Clicks on the back icon go through a 300 ms throttle before reaching
                // BackClickListener.
                AnimatorHelper.INSTANCE.setThrottledClick(
                        toolbar.findViewById(com.android.leanhub.biz.R.id.left_top_icon),
                        300L,
                        new BackClickListener(this));
                ((TextView) toolbar.findViewById(com.android.leanhub.biz.R.id.toolbar_title)).setText(title);
                toolbar.findViewById(com.android.leanhub.biz.R.id.more_btn).setVisibility(View.GONE);
            }
            fragment = new AutoPlayConfigFragment();
        } else if (Objects.equals(factoryKey, "sub-titls")) {
            final String title = getString(R.string.svo_play_config_title__sub_title);
            final Toolbar toolbar = findViewById(com.android.leanhub.biz.R.id.lean_hub_tool_bar);
            if (toolbar != null) {
                AnimatorHelper.INSTANCE.setThrottledClick(
                        toolbar.findViewById(com.android.leanhub.biz.R.id.left_top_icon),
                        300L,
                        new BackClickListener(this));
                ((TextView) toolbar.findViewById(com.android.leanhub.biz.R.id.toolbar_title)).setText(title);
                toolbar.findViewById(com.android.leanhub.biz.R.id.more_btn).setVisibility(View.GONE);
            }
            fragment = new SubtitleConfigFragment();
        }
        // Assigned even when null, so for an unknown type getPageName returns null.
        currentFragment = fragment;
        if (fragment != null) {
            b0 manager = r();
            k0 transaction = new a(manager);
            transaction.i(
                    R.id.fragment_container,
                    fragment);
            transaction.e();
        }
    }

    // endregion

}
