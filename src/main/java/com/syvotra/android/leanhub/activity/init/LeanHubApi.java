/*
 * Launch activity that hands the data URI of its starting intent, and of any intent delivered
 * later, to the deep-link service, then routes to the home page when asked to go on.
 */
package com.syvotra.android.leanhub.activity.init;

import android.content.Intent;
import android.net.Uri;

import b.x.s;

import com.syvotra.android.leanhub.activity.MainActivity;

import f.b_2;

import modules.core.app.launch.splash.BaseLaunchActivity;
import modules.core.app.service.DeepLinkService;
import modules.core.app.service.ServiceLocator;
import modules.utils.common.router.PageRouter;

@b_2
public final class LeanHubApi extends BaseLaunchActivity {

    @Override
    public Class<?> getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    public void initLaunch() {
        super.initLaunch();
        Intent intent = getIntent();
        // A missing intent, or one without data, passes a null URI on rather than skipping the
        // call.
        Uri uri = intent == null ? null : intent.getData();
        // default-argument call: mask 2 leaves the second argument at its default value
        s.U0(ServiceLocator.getService(DeepLinkService.class), uri, 0, 2, null);
    }

    @Override
    public void launchNext() {
        // The two resource ids are passed to navigate unchanged.
        new PageRouter.Builder("/page/home")
                .build()
                .navigate(this, 2130772023, 2130772024);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Without this, a link arriving while the activity is already running would never reach
        // the deep-link service.
        super.onNewIntent(intent);
        Uri uri = intent == null ? null : intent.getData();
        s.U0(ServiceLocator.getService(DeepLinkService.class), uri, 0, 2, null);
    }

}
