package com.syvotra.android.leanhub.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.base.core.ui.BaseActivity;
import app.base.core.ui.BaseFragment;
import app.main.ui.page.fragment.play.AutoPlayFragment;
import app.main.ui.page.fragment.play.SubtitleFragment;
import app.main.ui.page.util.TitleBar;
import app.widget.core.view.util.StatusBarUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * 播放配置
 */
@Route(path = "/page/play_config")
public final class PlayConfigActivity extends BaseActivity {

    /**
     * Stays null when the "type" extra is missing or not recognised.
     */
    public BaseFragment fragment;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        super.setContentView(2131558441);
        StatusBarUtils.init(this);
        StatusBarUtils.setColor(this, 0);

        Intent intent;
        // The "type" extra picks the fragment. Only the exact strings "auto-play" and "sub-titls"
        // match; any other value picks nothing.
        String action = (intent = getIntent()) != null ? intent.getStringExtra("type") : null;
        if (Intrinsics.areEqual(action, "auto-play")) {
            TitleBar.initWithText(this, this.getString(2131821059));
            this.fragment = new AutoPlayFragment();
        } else if (Intrinsics.areEqual(action, "sub-titls")) {
            TitleBar.initWithText(this, this.getString(2131821064));
            this.fragment = new SubtitleFragment();
        }

        // With no match, no fragment is added and the title bar gets no text, so the page stays
        // empty.
        BaseFragment fragment = this.fragment;
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();

            FragmentTransaction transaction = new BackStackRecord(fm);
            transaction.b(2131362185, fragment);
            transaction.b();
        }
    }

    @Override
    public String getPageName() {
        BaseFragment fragment = this.fragment;
        // The page name is null when no fragment was chosen.
        return fragment != null ? fragment.getPageName() : null;
    }
}
