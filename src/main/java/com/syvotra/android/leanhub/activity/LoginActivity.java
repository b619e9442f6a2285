/*
 * Runs a two-step phone sign-in: a phone-number page requests a code, then a code page submits it.
 * Both pages report through one ILoginListener. Requests go through UserFacade with authListener,
 * which shows the loading dialog on start and dismisses it on finish or error. A sent code hands
 * the phone values to the code page and posts the switch to it. A finished login broadcasts
 * UserFacade.EventLogin and closes the activity. onCreate must create the loading dialog before
 * any request, since requireLoading throws without it.
 */
package com.syvotra.android.leanhub.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.leanhub.base.LeanHubActivity;
import com.android.leanhub.base.LeanHubFragment;
import com.android.leanhub.biz.UserFacade;
import com.eg.common.ui.bar.StatusBarUtils;
import com.ej.common.ToastUtils;
import com.ej.common.broadcast.BroadCastUtils;
import com.ej.common.task.ThreadQueue;
import com.ej.net.biz.IRequestListener;
import com.ej.net.biz.NetException;
import com.syvotra.android.leanhub.R;
import com.syvotra.android.leanhub.fragment.user.LoginCodeFragment;
import com.syvotra.android.leanhub.fragment.user.LoginPhoneFragment;
import com.syvotra.android.leanhub.view.LeanHubLoading;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

@Route(path = "/page/code_login")
public final class LoginActivity extends LeanHubActivity {
    /**
     * Created once with the activity and reused each time the user returns from the code page.
     */
    public final LoginPhoneFragment loginFragment = new LoginPhoneFragment();
    /**
     * Reused across sends. Each sent code replaces its arguments with the latest phone values.
     */
    public LoginCodeFragment codeFragment = new LoginCodeFragment();
    /**
     * Whichever page showFragment placed last. getPageName reports this page's name.
     */
    public LeanHubFragment currentFragment;
    public LeanHubLoading loadingDialog;
    public final Function2<String, String, Unit> codeCallback = new CodeSentCallback();
    public final Function1<Boolean, Unit> loginCallback = new LoginResultCallback();
    /**
     * The only channel from both pages back to the activity. setLoginListener hands it to each
     * page in onCreate.
     */
    public final ILoginListener loginListener = new ILoginListener() {
        @Override
        public void onSendCode(String phoneCode, String phone) {
            // Passes authListener to drive the loading dialog and error toast, and codeCallback to
            // move to the code page with the phone values.
            UserFacade.Companion.getINSTANCE().code(phoneCode, phone, LoginActivity.this.authListener, LoginActivity.this.codeCallback);
        }

        @Override
        public void onVerifyCodeInputComplete(String phoneCode, String phone, String verifyCode) {
            final Function1<Boolean, Unit> callback = LoginActivity.this.loginCallback;
            // The adapter always passes true. A login that reaches this callback broadcasts
            // EventLogin and then finishes the activity through onBack(true).
            UserFacade.Companion.getINSTANCE().phoneLogin(phoneCode, phone, verifyCode, LoginActivity.this.authListener, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    return callback.invoke(true);
                }
            });
        }

        @Override
        public void onBack(boolean close) {
            if (close) {
                // Otherwise this goes through onBackPressed. If the code page is showing, that
                // returns the user to the phone page instead of closing.
                LoginActivity.this.finish();
            } else {
                LoginActivity.this.onBackPressed();
            }
        }
    };
    /**
     * Shared by the code request and the phone login. The same loading dialog is shown by onStart
     * and dismissed by onFinished or onError.
     */
    public final IRequestListener authListener = new IRequestListener() {
        @Override
        public void onError(NetException error) {
            // dismissAllowingStateLoss lets a failure that arrives after the activity saved its
            // state still close the dialog.
            requireLoading(LoginActivity.this).dismissAllowingStateLoss();
            ToastUtils.INSTANCE.toast(error.getMessage());
        }

        @Override
        public void onStart() {
            requireLoading(LoginActivity.this).show(LoginActivity.this);
        }

        @Override
        public void onFinished() {
            requireLoading(LoginActivity.this).dismissAllowingStateLoss();
        }
    };

    /**
     * Pages call onSendCode with the country code and phone, and onVerifyCodeInputComplete once
     * all three values are entered. They call onBack to leave: true finishes the activity, false
     * acts like a back press.
     */
    public interface ILoginListener {
        void onSendCode(String phoneCode, String phone);

        void onVerifyCodeInputComplete(String phoneCode, String phone, String verifyCode);

        void onBack(boolean close);
    }

    /** Passes the phone number to the code page, then shows it. */
    public final class CodeSentCallback implements Function2<String, String, Unit> {
        @Override
        public Unit invoke(String phoneCode, String phone) {
            Fragment fragment = LoginActivity.this.codeFragment;
            Bundle bundle = new Bundle();
            bundle.putString("phoneCode", phoneCode);
            bundle.putString("phone", phone);
            // The phone values are attached to the code page before it is posted, so the page
            // has them when it is shown.
            fragment.setArguments(bundle);
            // The page switch runs as a queued UI task, while the arguments are already set.
            ThreadQueue.Companion.addUiTask(new Runnable() {
                @Override
                public void run() {
                    showFragment(codeFragment);
                }
            });
            return Unit.INSTANCE;
        }
    }

    /** Tells the pages that listen for a sign-in, then hands the login outcome to the listener. */
    public final class LoginResultCallback implements Function1<Boolean, Unit> {
        @Override
        public Unit invoke(final Boolean success) {
            // The Boolean is unboxed here, so the caller must pass a non-null value.
            if (success) {
                BroadCastUtils.INSTANCE.sendLocal(LoginActivity.this, new Intent(UserFacade.EventLogin));
            }
            ThreadQueue.Companion.addUiTask(new Runnable() {
                @Override
                public void run() {
                    // Posted to the UI queue after any broadcast. With true the activity finishes;
                    // with false it goes through onBackPressed.
                    loginListener.onBack(success);
                }
            });
            return Unit.INSTANCE;
        }
    }

    /**
     * Reached only if loadingDialog was never assigned, and onCreate assigns it before the first
     * page is shown.
     */
    public static final LeanHubLoading requireLoading(LoginActivity loginActivity) {
        LeanHubLoading dialog = loginActivity.loadingDialog;
        if (dialog != null) {
            return dialog;
        }
        throw new NullPointerException("loading");
    }

    /**
     * Records the page before the null check, so a null argument clears currentFragment without
     * changing the screen. A real page replaces whatever is in login_fragment.
     */
    public final void showFragment(LeanHubFragment fragment) {
        this.currentFragment = fragment;
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.login_fragment, fragment);
            // commitAllowingStateLoss keeps a page switch posted after the activity saved its
            // state from throwing.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public String getPageName() {
        LeanHubFragment fragment = this.currentFragment;
        if (fragment != null) {
            return fragment.getPageName();
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = this.codeFragment;
        boolean codeVisible = false;
        // The code page counts as showing only when its view is attached to a window and is
        // VISIBLE.
        if (fragment.isAdded() && !fragment.isHidden()) {
            View view = fragment.getView();
            if (view != null && view.getWindowToken() != null && view.getVisibility() == View.VISIBLE) {
                codeVisible = true;
            }
        }
        if (codeVisible) {
            // The typed code is cleared first, so a later return to the code page starts empty.
            // Returning here keeps the default back handling from closing the activity.
            this.codeFragment.clearCode();
            showFragment(this.loginFragment);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The theme is applied before super.onCreate and setContentView, so the inflated layout
        // uses it.
        setTheme(R.style.SplashTheme);
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        this.loginFragment.setLoginListener(this.loginListener);
        this.codeFragment.setLoginListener(this.loginListener);
        // Created before the first page is shown, so requireLoading succeeds for any request a
        // page starts.
        this.loadingDialog = new LeanHubLoading();
        showFragment(this.loginFragment);
        // The status bar is made transparent only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtils.INSTANCE.setTransparent(this);
        }
    }
}
