package com.syvotra.android.leanhub.activity.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import b.m.a.BackStackRecord;
import b.m.a.FragmentManager;
import b.m.a.FragmentTransaction;
import b.m.a.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import d.c.a.a.BaseActivity;
import d.c.a.c.LoginManager;
import d.c.a.e.UmengEvent;
import d.e.a.a.c.m.LinkFragment;
import d.e.a.a.c.m.WebFragment;
import d.g.a.c.l.ActivityStack;

import f.Metadata;
import f.n.b.Intrinsics;

@Metadata
@Route(path = "/page/web")
public final class WebActivity extends BaseActivity {

    /**
     * Reset in onStart, so each duration covers only the latest visible span.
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
        // The source page is read from whichever activity is on top of the stack when this one
        // stops, not necessarily from this activity's intent. It is null if there is no top
        // activity or no "action_src" extra.
        Activity topActivity = ActivityStack.INSTANCE.getTopActivity();
        Intent topIntent = topActivity != null ? topActivity.getIntent() : null;
        String actionSource = topIntent != null ? topIntent.getStringExtra("action_src") : null;
        // Only visits of at least one second are reported. Duration is whole seconds, truncated,
        // so 2999 ms sends "1".
        if (duration >= 1000L) {
            UmengEvent event = new UmengEvent("Um_Event_PageView");
            event.params.put("Um_Key_PageName", "web");
            event.params.put("Um_Key_SourcePage", actionSource);
            event.params.put("Um_Key_UserID", LoginManager.getUserId());
            event.params.put("Um_Key_Vuid", LoginManager.vuid);
            event.params.put("Um_Key_Duration", String.valueOf(duration / (long)1000));
            event.send();
        }

    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131558451);
        Fragment fragment;
        // Only "/page/web_link" selects LinkFragment; any other or missing value gives
        // WebFragment.
        if (Intrinsics.areEqual(this.getIntent().getStringExtra("web-type"), "/page/web_link")) {
            fragment = new LinkFragment();
        } else {
            fragment = new WebFragment();
        }

        // Hand the activity's extras on to the fragment
        Bundle emptyArguments = new Bundle();
        fragment.P0(emptyArguments);
        Bundle arguments = fragment.i;
        if (arguments != null) {
            Intent intent = this.getIntent();
            Bundle extras = intent != null ? intent.getExtras() : null;
            arguments.putAll(extras);
        }

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = new BackStackRecord(fragmentManager);
        transaction.i(2131362979, fragment);
        transaction.e();
    }
}
