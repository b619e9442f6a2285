/*
 * Hosts one play setting screen, chosen by the intent's "type" extra. onCreate builds the matching
 * fragment, sets the toolbar title and puts the fragment into the container. getPageName then
 * reports that fragment's page name.
 */
package com.syvotra.android.leanhub.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.leanhub.base.LeanHubActivity;
import com.android.leanhub.base.LeanHubFragment;
import com.eg.common.ui.bar.StatusBarUtils;
import com.syvotra.android.leanhub.R;
import com.syvotra.android.leanhub.fragment.play.AutoPlayFragment;
import com.syvotra.android.leanhub.layout.ActivityUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * 播放配置
 */
@Route(path = "/page/play_config")
public final class PlayConfigActivity extends LeanHubActivity {

    /**
     * Stays null when no type matches. The container then stays empty, no toolbar title is set,
     * and getPageName returns null.
     */
    public LeanHubFragment fragment;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        super.setContentView(R.layout.activity_play_config);
        // Makes the status bar translucent with an alpha argument of 0.
        StatusBarUtils.INSTANCE.setTranslucent(this, 0);

        Intent intent;
        // The "type" extra picks the fragment. Only the exact string "auto-play" matches; any other
        // value picks nothing.
        String action = (intent = getIntent()) != null ? intent.getStringExtra("type") : null;
        if (Intrinsics.areEqual(action, "auto-play")) {
            ActivityUtils.INSTANCE.setToolbar(this, this.getString(R.string.title_auto_play));
            this.fragment = new AutoPlayFragment();
        }

        LeanHubFragment fragment = this.fragment;
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();

            FragmentTransaction transaction = fm.beginTransaction();
            // replace clears whatever the container already holds before adding this fragment.
            transaction.replace(R.id.play_config_container, fragment);
            transaction.commit();
        }
    }

    @Override
    public String getPageName() {
        LeanHubFragment fragment = this.fragment;
        return fragment != null ? fragment.getPageName() : null;
    }
}
