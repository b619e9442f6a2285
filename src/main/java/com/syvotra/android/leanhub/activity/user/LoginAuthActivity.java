/*
 * Shows a looping loading animation while the account service runs authorization for this
 * activity. An error toasts its message and closes the page. An authorization result posts an
 * AuthEvent. Agreeing opens the code login page and then closes this one.
 */
package com.syvotra.android.leanhub.activity.user;

import android.os.Bundle;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvotra.android.leanhub.R;

import modules.core.common.auth.callback.AuthCallback;
import modules.core.common.base.BaseActivity;
import modules.core.common.service.AccountService;
import modules.core.common.service.ServiceLocator;
import modules.feature.account.user.domain.event.AuthEvent;
import modules.foundation.network.callback.RequestCallback;
import modules.foundation.toolkit.event.EventBus;
import modules.foundation.toolkit.page.Router;
import modules.foundation.toolkit.view.toast.ToastUtils;

@Route(path = "/page/account/auth_login")
public final class LoginAuthActivity extends BaseActivity {
    public LottieAnimationView loadingView;
    /**
     * Start and success are ignored; only errors act.
     */
    public final RequestCallback errorCallback = new RequestCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(Throwable e) {
            ToastUtils.INSTANCE.show(e.getMessage());
            LoginAuthActivity.this.finish();
        }
    };
    public final AuthCallback authCallback = new AuthCallback() {
        @Override
        public void onAuthResult(boolean result) {
            // The result flag is not forwarded; the event carries just the activity.
            EventBus.INSTANCE.post(new AuthEvent(LoginAuthActivity.this));
        }

        @Override
        public void onAgree() {
            synchronized (this) {
                // Open the code login page with the router's default arguments
                Router.navigate$default(new Router.Builder("/page/account/code_login").build(), null, 1);
            }
            // Finishing after navigating leaves the code login page in place of this one.
            LoginAuthActivity.this.finish();
        }
    };

    @Override
    public String getPageName() {
        return "shouquandenglu";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_auth_login);
        this.loadingView = (LottieAnimationView) this.findViewById(R.id.loading_view);
        LottieAnimationView view = this.loadingView;
        if (view != null) {
            // The images folder and the animation JSON both come from app assets under
            // loading/pop-loading.
            view.setImageAssetsFolder("loading/pop-loading/images");
            view.setAnimation("loading/pop-loading/loading.json");
            // A repeat count of -1 makes the animation loop until the page closes.
            view.setRepeatCount(-1);
            view.i();
        }

        // Called last, so the animation is already set up when authorization begins.
        ServiceLocator.INSTANCE.get(AccountService.class).authorize(this, this.errorCallback, this.authCallback);
    }
}
