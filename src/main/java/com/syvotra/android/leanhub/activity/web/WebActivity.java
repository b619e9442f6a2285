/*
 * Hosts a web page screen. onCreate shows LinkFragment when the intent's "web-type" extra equals
 * "/page/web_link" and WebFragment otherwise, copies the intent extras into the fragment's
 * arguments, and places it in the web container. onStart stamps a start time. onStop measures the
 * visible span from that time and logs a page-view event only when the span is at least one
 * second.
 */
package com.syvotra.android.leanhub.activity.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.leanhub.base.LeanHubActivity;
import com.android.leanhub.data.DataCache;
import com.android.leanhub.monitor.BizLogProxy;
import com.ej.common.helper.ActivityEventListener;
import com.syvotra.android.leanhub.R;
import com.syvotra.android.leanhub.fragment.web.LinkFragment;
import com.syvotra.android.leanhub.fragment.web.WebFragment;

@Route(path = "/page/web")
public final class WebActivity extends LeanHubActivity {

    /**
     * Set again in each onStart, so onStop measures only the latest visible period.
     */
    public long pageStartTime = System.currentTimeMillis();

    @Override
    public String getPageName() {
        return "web";
    }

    @Override
    public void onStart() {
        super.onStart();
        this.pageStartTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        long duration = System.currentTimeMillis() - this.pageStartTime;
        Activity topActivity = ActivityEventListener.Companion.getINSTANCE().getTopActivity();
        Intent topIntent = topActivity != null ? topActivity.getIntent() : null;
        // The source is read from whichever activity is on top when this one stops, which need not
        // be this activity.
        String actionSource = topIntent != null ? topIntent.getStringExtra("action_src") : null;
        // Example: 2500 ms logs a duration of "2", because integer division drops the remainder;
        // 999 ms logs nothing.
        if (duration >= 1000L) {
            BizLogProxy event = new BizLogProxy("Um_Event_PageView");
            event.getData().put("Um_Key_PageName", "web");
            event.getData().put("Um_Key_SourcePage", actionSource);
            event.getData().put("Um_Key_UserID", DataCache.Companion.getINSTANCE().getUserId());
            event.getData().put("Um_Key_Vuid", DataCache.Companion.getINSTANCE().getVirtualUid());
            event.getData().put("Um_Key_Duration", String.valueOf(duration / 1000L));
            event.build();
        }

    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_web);
        Fragment fragment;
        // A missing or different "web-type" value falls through to WebFragment.
        if ("/page/web_link".equals(this.getIntent().getStringExtra("web-type"))) {
            fragment = new LinkFragment();
        } else {
            fragment = new WebFragment();
        }

        // Hand the activity's extras on to the fragment
        fragment.setArguments(new Bundle());
        Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            Intent intent = this.getIntent();
            Bundle extras = intent != null ? intent.getExtras() : null;
            arguments.putAll(extras);
        }

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container before adding this one.
        transaction.replace(R.id.web_container, fragment);
        transaction.commit();
    }
}
