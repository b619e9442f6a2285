package com.syvotra.android.leanhub.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvotra.android.leanhub.R;

import hub.app.main.ui.action.LoginResultAction;
import hub.app.main.ui.action.ShowCodeAction;
import hub.app.main.ui.dialog.LoadingDialog;
import hub.app.main.ui.page.login.CodeFragment;
import hub.app.main.ui.page.login.PhoneFragment;
import hub.common.base.data.CodeLoginTask;
import hub.common.base.data.LoginApi;
import hub.common.base.data.SendCodeTask;
import hub.common.base.ui.BaseActivity;
import hub.common.base.ui.BaseFragment;
import hub.core.framework.thread.TaskRunner;
import hub.core.framework.thread.ThreadType;
import hub.core.framework.util.toast.ToastUtil;
import hub.core.network.callback.RequestListener;
import hub.ui.kit.view.util.StatusBarHelper;

import m.l.a.y;

import q.c;
import q.k;
import q.p.b.l;
import q.p.b.p_2;
import q.p.c.h;

@c
@Route(path = "/page/code_login")
public final class LoginActivity extends BaseActivity {
    /**
     * The phone page is fixed for the activity's life. The code page is reset and reused on back,
     * not recreated.
     */
    public final PhoneFragment loginFragment = new PhoneFragment();
    public CodeFragment codeFragment = new CodeFragment();
    public BaseFragment currentFragment;
    public LoadingDialog loadingDialog;
    public final p_2<String, String, k> codeCallback = new CodeSentCallback();
    public final l<Boolean, k> loginCallback = new LoginResultCallback();
    /**
     * One listener serves both pages. The phone page sends the code, and the code page logs in and
     * reports the result.
     */
    public final LoginListener loginListener = new LoginListener() {
        @Override
        public void loginByCode(String phoneCode, String phone) {
            LoginApi instance = LoginApi.INSTANCE;
            LoginApi api = LoginApi.shared;
            RequestListener listener = LoginActivity.this.authListener;
            p_2<String, String, k> callback = LoginActivity.this.codeCallback;
            q.p.c.g.c(listener, "listener");
            q.p.c.g.c(callback, "callback");
            // The code request runs on the Net thread. authListener brackets it with the loading
            // dialog, so loadingDialog must already exist.
            TaskRunner.INSTANCE.execute(ThreadType.Net, new SendCodeTask(api, listener, phoneCode, phone, callback));
        }

        @Override
        public void loginByPhone(String phoneCode, String phone, String verifyCode) {
            LoginApi instance = LoginApi.INSTANCE;
            LoginApi api = LoginApi.shared;
            RequestListener listener = LoginActivity.this.authListener;
            l<Boolean, k> callback = LoginActivity.this.loginCallback;
            q.p.c.g.c(callback, "callback");
            TaskRunner.INSTANCE.execute(ThreadType.Net, new CodeLoginTask(api, listener, phoneCode, phone, verifyCode, callback));
        }

        @Override
        public void onResult(boolean success) {
            if (success) {
                // On failure this goes through onBackPressed. If the code page is showing, that
                // returns the user to the phone page instead of closing.
                LoginActivity.this.finish();
            } else {
                LoginActivity.this.onBackPressed();
            }
        }
    };
    public final RequestListener authListener = new RequestListener() {
        @Override
        public void onError(Throwable error) {
            q.p.c.g.c(error, "e");
            // The dialog is hidden before the toast so an error never leaves it spinning. The
            // toast text is whatever message the error carries.
            LoginActivity.access$getLoading$p(LoginActivity.this).hide();
            ToastUtil.show(error.getMessage());
        }

        @Override
        public void onStart() {
            LoginActivity.access$getLoading$p(LoginActivity.this).show(LoginActivity.this);
        }

        @Override
        public void onComplete() {
            LoginActivity.access$getLoading$p(LoginActivity.this).hide();
        }
    };

    public interface LoginListener {
        void loginByCode(String phoneCode, String phone);

        void loginByPhone(String phoneCode, String phone, String verifyCode);

        void onResult(boolean success);
    }

    /** Passes the phone number to the code page, then runs ShowCodeAction. */
    public final class CodeSentCallback extends h implements p_2<String, String, k> {
        public CodeSentCallback() {
            super(2);
        }

        @Override
        public Object a(Object phoneCodeValue, Object phoneValue) {
            String phoneCode = (String) phoneCodeValue;
            String phone = (String) phoneValue;
            Fragment fragment = LoginActivity.this.codeFragment;
            Bundle bundle = new Bundle();
            bundle.putString("phoneCode", phoneCode);
            bundle.putString("phone", phone);
            // The phone values are attached to the code page before ShowCodeAction is posted, so
            // the page has them when it is shown.
            fragment.f(bundle);
            TaskRunner.INSTANCE.post(new ShowCodeAction(this));
            return k.a;
        }
    }

    /** Hands the login outcome to LoginResultAction. */
    public final class LoginResultCallback extends h implements l<Boolean, k> {
        public LoginResultCallback() {
            super(1);
        }

        @Override
        public Object a(Object successValue) {
            boolean success = (Boolean) successValue;
            TaskRunner.INSTANCE.post(new LoginResultAction(this, success));
            return k.a;
        }
    }

    /**
     * The Java throw null statement raises NullPointerException. This is reached only if
     * loadingDialog was never assigned, and onCreate assigns it before the first page is shown.
     */
    public static final LoadingDialog access$getLoading$p(LoginActivity loginActivity) {
        LoadingDialog dialog = loginActivity.loadingDialog;
        if (dialog != null) {
            return dialog;
        }
        q.p.c.g.b("loading");
        throw null;
    }

    public final void showFragment(BaseFragment fragment) {
        // The field is updated even for null, which makes getPageName return null.
        this.currentFragment = fragment;
        if (fragment != null) {
            y transaction = new m.l.a.a(f());
            transaction.b(R.id.login_fragment, fragment);
            transaction.b();
        }
    }

    @Override
    public String getPageName() {
        BaseFragment fragment = this.currentFragment;
        if (fragment != null) {
            return fragment.getPageName();
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = this.codeFragment;
        boolean codeVisible = false;
        // The code page counts as showing only when its view is attached to a window and its
        // visibility is 0 (View.VISIBLE).
        if (fragment.y() && !fragment.y) {
            View view = fragment.G;
            if (view != null && view.getWindowToken() != null && fragment.G.getVisibility() == 0) {
                codeVisible = true;
            }
        }
        // Back from the code page clears its state and swaps the phone page in, instead of leaving
        // the activity.
        if (codeVisible) {
            this.codeFragment.reset();
            showFragment(this.loginFragment);
            return;
        }
        e_3.a();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The theme has to be applied before super.onCreate and before the content view is
        // inflated.
        setTheme(R.style.SplashTheme);
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        // Both pages get their listener before the first page is shown.
        this.loginFragment.listener = this.loginListener;
        this.codeFragment.listener = this.loginListener;
        this.loadingDialog = new LoadingDialog();
        showFragment(this.loginFragment);
        // The status-bar helper is created only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            new StatusBarHelper(this);
        }
    }
}
