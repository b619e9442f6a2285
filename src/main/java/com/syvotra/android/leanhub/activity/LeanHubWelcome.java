/*
 * Splash screen that records when it was created and opens the home page once at least 1000 ms
 * have passed since then. routeCurrentIntent is empty, so this screen never routes incoming
 * intents.
 */
package com.syvotra.android.leanhub.activity;

import android.os.Bundle;

import core.app.base.launch.activity.BaseLaunchActivity;
import core.common.util.navigation.PageNavigator;
import core.common.util.thread.ThreadUtils;
import core.widget.view.support.helper.WindowHelper;

/**
 * 启动页面-闪屏，至少展示1000毫秒后进入首页
 *
 */
public final class LeanHubWelcome extends BaseLaunchActivity {
    public long startTime;

    @Override
    public Class<?> getMainClass() {
        return MainActivity.class;
    }

    @Override
    public void routeCurrentIntent() {
    }

    @Override
    public void openHomePage() {
        long intervalTime = 0;
        // The wait is 1000 minus the elapsed time. For example, if this is called 300 ms after
        // creation it waits 700 ms; after 1,200 ms the result is -200, so the branch below uses no
        // delay.
        long remainingTime = 1000 - (System.currentTimeMillis() - startTime);
        if (remainingTime <= 0) {
            intervalTime = 0;
        } else {
            intervalTime = remainingTime;
        }
        ThreadUtils.mainHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                (new PageNavigator("/page/home")).navigate(LeanHubWelcome.this, 2130772027, 2130772028);
            }
        }, intervalTime);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558450);
        WindowHelper.apply(this);
        startTime = System.currentTimeMillis();
    }
}
