/*
 * Launch activity that hands incoming deep-link intents to a DeepLinkRouter. It routes both the
 * intent it was started with and any later intent delivered through onNewIntent. The router is
 * created only after super.onCreate, so a routeCurrentIntent call made from inside super.onCreate
 * sees a null router and does nothing. The home page opens through the /page/home route with the
 * splash fade animations.
 */
package com.syvotra.android.leanhub.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ej.common.router.Router;
import com.syvotra.android.leanhub.R;

import core.app.base.launch.DeepLinkRouter;
import core.app.base.launch.activity.BaseLaunchActivity;

public final class LeanHubApi extends BaseLaunchActivity {
    public DeepLinkRouter router;

    @Override
    public Class<?> getMainClass() {
        return MainActivity.class;
    }

    @Override
    public void routeCurrentIntent() {
        DeepLinkRouter it = this.router;
        if (it != null) {
            it.route(this, this.getIntent());
        }

    }

    @Override
    public void openHomePage() {
        // The splash fades: aapt numbers the attr type first, so their numbers are not kept.
        (new Router("/page/home")).navigationTransition(this, R.anim.splash_fade_in, R.anim.splash_fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.router = new DeepLinkRouter();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DeepLinkRouter it = this.router;
        if (it != null) {
            it.route(this, intent);
        }

    }
}
