/*
 * Runs phone-number login in two steps: the presenter page collects the phone number, then the
 * login fragment collects the verification code. Both pages report through one shared listener,
 * which calls the account service with a shared request callback that drives a loading dialog.
 * When the service reports a phone login, the phone data is stored as the login fragment's
 * arguments and an event is posted. A code check posts a verification event instead. The listeners
 * and the dialog are set up in onCreate, and requests rely on them existing.
 */
package com.syvotra.android.leanhub.activity.user;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvotra.android.leanhub.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import modules.core.common.base.BaseActivity;
import modules.core.common.base.Page;
import modules.core.common.service.AccountService;
import modules.core.common.service.ServiceLocator;
import modules.core.common.ui.dialog.LoadingDialog;
import modules.feature.account.user.domain.event.CodeVerifyEvent;
import modules.feature.account.user.domain.event.PhoneLoginEvent;
import modules.feature.account.user.ui.page.login.FragmentListener;
import modules.feature.account.user.ui.page.login.LoginFragment;
import modules.feature.account.user.ui.page.login.LoginPresenter;
import modules.foundation.network.callback.RequestCallback;
import modules.foundation.toolkit.event.EventBus;
import modules.foundation.toolkit.view.toast.ToastUtils;
import modules.framework.platform.support.theme.ThemeInitializer;

@Route(path = "/page/account/code_login")
public final class LoginActivity extends BaseActivity {
    public final LoginPresenter presenter = new LoginPresenter();
    public LoginFragment loginFragment = new LoginFragment();
    public Page currentFragment;
    /**
     * Created in onCreate, and requestCallback dereferences it, so callbacks must not arrive
     * before onCreate.
     */
    public LoadingDialog loadingDialog;
    public final Function2<String, String, Unit> phoneLoginCallback = new Function2<String, String, Unit>() {
        @Override
        public Unit invoke(String phoneCode, String phone) {
            // The phone data is set on the code step as arguments before the event is posted, so
            // it is already in place when the event is handled.
            LoginFragment args = LoginActivity.this.loginFragment;
            Bundle bundle = new Bundle();
            bundle.putString("phoneCode", phoneCode);
            bundle.putString("phone", phone);
            args.setArguments(bundle);
            EventBus.INSTANCE.post(new PhoneLoginEvent(LoginActivity.this));
            return Unit.INSTANCE;
        }
    };
    public final Function1<Boolean, Unit> codeVerifyCallback = new Function1<Boolean, Unit>() {
        @Override
        public Unit invoke(Boolean verified) {
            EventBus.INSTANCE.post(new CodeVerifyEvent(verified, LoginActivity.this));
            return Unit.INSTANCE;
        }
    };
    public final FragmentListener fragmentListener = new FragmentListener() {
        @Override
        public void loginByPhone(String phoneCode, String phone) {
            ServiceLocator.INSTANCE.get(AccountService.class).loginWithPhone(phoneCode, phone, LoginActivity.this.requestCallback, LoginActivity.this.phoneLoginCallback);
        }

        @Override
        public void verifyCode(String phoneCode, String phone, String code) {
            ServiceLocator.INSTANCE.get(AccountService.class).verifyCode(phoneCode, phone, code, LoginActivity.this.requestCallback, LoginActivity.this.codeVerifyCallback);
        }

        @Override
        public void onClose(boolean closePage) {
            // closePage finishes the activity outright; otherwise the back logic runs, which from
            // the code step returns to the phone step.
            if (closePage) {
                LoginActivity.this.finish();
            } else {
                LoginActivity.this.onBackPressed();
            }
        }
    };
    public final RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void onStart() {
            LoginActivity.this.loadingDialog.show(LoginActivity.this);
        }

        @Override
        public void onError(Throwable e) {
            // Every outcome dismisses the dialog shown in onStart, and errors also toast the
            // exception message.
            LoginActivity.this.loadingDialog.dismiss();
            ToastUtils.INSTANCE.show(e.getMessage());
        }

        @Override
        public void onSuccess() {
            LoginActivity.this.loadingDialog.dismiss();
        }
    };

    @Override
    public String getPageName() {
        Page fragment = this.currentFragment;
        // Null until a page has been shown.
        return fragment != null ? fragment.getPageName() : null;
    }

    public final void showFragment(Page fragment) {
        this.currentFragment = fragment;
        // A null page still clears currentFragment but leaves the container unchanged.
        if (this.currentFragment != null) {
            FragmentManager fm = this.getSupportFragmentManager();
            // commitAllowingStateLoss lets the swap run even after the activity state is saved,
            // though such a swap may not be restored.
            fm.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
        }

    }

    @Override
    public void onBackPressed() {
        // From the code step, go back to the phone step instead of leaving
        if (this.loginFragment.isVisible()) {
            this.loginFragment.reset();
            this.showFragment(this.presenter);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_code_login);
        // Both pages share one listener, so each request goes through the same callbacks and
        // loading dialog.
        this.presenter.listener = this.fragmentListener;
        this.loginFragment.listener = this.fragmentListener;
        this.loadingDialog = new LoadingDialog();
        this.showFragment(this.presenter);
        // Constructed only for its effect on this activity; the instance is not kept.
        new ThemeInitializer(this);
    }
}
