/*
 * Entry activity that starts the welcome screen in onCreate and finishes itself on its first
 * onResume, so it does not stay in the back stack.
 */
package com.syvotra.android.leanhub.activity;

import android.app.Activity;
import android.os.Bundle;

import core.common.util.system.route.RouteLauncher;

/**
 * 启动入口，打开欢迎页后关闭自身
 *
 */
public final class LeanHubStart extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RouteLauncher.startActivity(LeanHubWelcome.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        super.finish();
    }
}
