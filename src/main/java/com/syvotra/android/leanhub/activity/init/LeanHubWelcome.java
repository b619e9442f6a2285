/*
 * Welcome launch screen that records when it was created and, when asked to go on, posts a
 * LaunchNextTask on the main handler only after at least one second has passed since then.
 */
package com.syvotra.android.leanhub.activity.init;

import android.os.Bundle;
import android.view.Window;

import com.syvotra.android.leanhub.activity.MainActivity;

import f.b_2;

import modules.core.app.launch.splash.BaseLaunchActivity;
import modules.feature.app.ui.launch.task.LaunchNextTask;
import modules.utils.common.thread.MainHandler;
import modules.widget.kit.ui.theme.ThemeUtils;

@b_2
public final class LeanHubWelcome extends BaseLaunchActivity {
    public static final int ZERO = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558452);
        ThemeUtils.applyTheme(this);
        Window window = getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.setNavigationBarColor(-16777216);
        // Read only by launchNext; if launchNext ran before onCreate, startTime would still be 0
        // and no delay would apply.
        startTime = System.currentTimeMillis();
    }

    @Override
    public Class<?> getMainActivityClass() {
        return MainActivity.class;
    }

    public long startTime;

    @Override
    public void launchNext() {
        // keep the welcome screen visible for at least one second
        long interval = 1000 - (System.currentTimeMillis() - startTime);
        // Example: created at 10,000 ms and asked at 10,300 ms gives 1000 − 300 = 700 ms of delay;
        // asked at 11,500 ms gives −500, clamped here to 0 so the task posts at once.
        if (interval <= 0) {
            interval = 0;
        }
        MainHandler.INSTANCE.postDelayed(interval, new LaunchNextTask(this));
    }

}
