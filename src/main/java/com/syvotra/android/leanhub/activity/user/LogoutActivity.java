/*
 * Runs account deletion as four stacked steps: warning, check, verify and delete. onCreate adds
 * every step hidden, then calls the account service's deleteAccount with a null code. A non-empty
 * code in that reply jumps to the delete step, and anything else opens the warning. The step
 * listener moves from warning to check to verify, and the verify step sends its code to the
 * service, whose reply goes through DeleteAccountCallback. The submitted flag decides whether back
 * leaves the page or returns to the warning step.
 */
package com.syvotra.android.leanhub.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.leanhub.biz.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import modules.core.common.base.BaseActivity;
import modules.core.common.service.AccountService;
import modules.core.common.service.ServiceLocator;
import modules.core.common.ui.listener.LogoutBackListener;
import modules.feature.account.user.domain.event.DeleteAccountEvent;
import modules.feature.account.user.ui.page.delete.CheckFragment;
import modules.feature.account.user.ui.page.delete.DeleteFragment;
import modules.feature.account.user.ui.page.delete.StepListener;
import modules.feature.account.user.ui.page.delete.VerifyFragment;
import modules.feature.account.user.ui.page.delete.WarningFragment;
import modules.foundation.toolkit.view.click.AnimatorHelper;
import modules.framework.platform.support.fragment.PageCommands;
import modules.framework.platform.support.theme.ThemeUtils;

@Route(path = "/page/account/delete")
public final class LogoutActivity extends BaseActivity {
    public final WarningFragment warningFragment = new WarningFragment();
    public final CheckFragment checkFragment = new CheckFragment();
    public final VerifyFragment verifyFragment = new VerifyFragment();
    public final DeleteFragment deleteFragment = new DeleteFragment();
    /**
     * Built in the constructor from the step fragments already created by the field initializers;
     * showStep and onCreate walk it in this order.
     */
    public final PageCommands[] steps;
    /**
     * Once true, back leaves the page instead of returning to the warning step.
     */
    public boolean submitted;
    public final StepListener stepListener;

    /**
     * Shows the given step and hides every other visible one in a single transaction; a fragment
     * not in steps leaves all of them hidden.
     */
    public final void showStep(Fragment fragment) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        PageCommands[] steps = this.steps;
        int length = steps.length;

        for (int i = 0; i < length; ++i) {
            PageCommands step = steps[i];
            if (Intrinsics.areEqual(fragment, step)) {
                transaction.show(step);
            } else if (!step.isHidden()) {
                transaction.hide(step);
            }
        }

        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Leave once submitted or while only the first step is showing
        if (this.submitted || this.checkFragment.isHidden() && this.deleteFragment.isHidden() && this.verifyFragment.isHidden()) {
            super.onBackPressed();
        } else {
            // Back from any later step returns straight to the warning step, not to the previous
            // one.
            this.showStep(this.warningFragment);
        }

    }

    @Override
    public String getPageName() {
        return "delete-account";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the follow layout for its toolbar and content container.
        this.setContentView(com.syvotra.android.leanhub.R.layout.activity_follow);
        Toolbar toolbar = this.findViewById(R.id.lean_hub_tool_bar);
        if (toolbar != null) {
            AnimatorHelper.INSTANCE.setThrottledClickListener(toolbar.findViewById(R.id.left_top_icon), 300L, new LogoutBackListener(this));
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(com.syvotra.android.leanhub.R.string.title_delete);
            toolbar.findViewById(R.id.more_btn).setVisibility(View.GONE);
        }
        ThemeUtils.INSTANCE.setStatusBarColor(this, 0, this.findViewById(com.syvotra.android.leanhub.R.id.parent));
        ThemeUtils.INSTANCE.setLightStatusBar(this);
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        PageCommands[] steps = this.steps;
        int length = steps.length;

        // Every step is added and hidden at once, so nothing shows until the service reply picks a
        // step.
        for (int i = 0; i < length; ++i) {
            PageCommands step = steps[i];
            transaction.add(com.syvotra.android.leanhub.R.id.content, step);
            transaction.hide(step);
        }

        transaction.commit();
        // The delete step is not given the listener; it is reached only through service replies.
        this.warningFragment.listener = this.stepListener;
        this.checkFragment.listener = this.stepListener;
        this.verifyFragment.listener = this.stepListener;
        Function2<Boolean, String, Unit> callback = new Function2<Boolean, String, Unit>() {
            @Override
            public Unit invoke(Boolean confirmedValue, String code) {
                boolean confirmed = confirmedValue;
                // For example, a reply with code null or "" opens the warning step, while any
                // non-empty code marks the page submitted and opens the delete step with that code
                // and flag.
                if (code != null && code.length() != 0) {
                    LogoutActivity.this.submitted = true;
                    DeleteFragment deleteFragment = LogoutActivity.this.deleteFragment;
                    deleteFragment.confirmed = confirmed;
                    deleteFragment.code = code;
                    LogoutActivity.this.showStep(deleteFragment);
                } else {
                    LogoutActivity.this.showStep(LogoutActivity.this.warningFragment);
                }
                return Unit.INSTANCE;
            }
        };
        // The null code makes this first request before any step has collected a code.
        ServiceLocator.INSTANCE.get(AccountService.class).deleteAccount(null, new DeleteAccountEvent(callback));
    }

    public LogoutActivity() {
        this.steps = new PageCommands[]{this.warningFragment, this.checkFragment, this.verifyFragment, this.deleteFragment};
        this.stepListener = new StepListener() {
            @Override
            public void onResult(Fragment fragment, String code) {
                // Steps are matched with equals against the step fields, and any other fragment is
                // ignored.
                if (Intrinsics.areEqual(fragment, LogoutActivity.this.warningFragment)) {
                    LogoutActivity.this.showStep(LogoutActivity.this.checkFragment);
                } else if (Intrinsics.areEqual(fragment, LogoutActivity.this.checkFragment)) {
                    VerifyFragment verifyFragment = LogoutActivity.this.verifyFragment;
                    // The code from the check step is stored on the verify step before that step
                    // is shown.
                    verifyFragment.code = code;
                    LogoutActivity.this.showStep(verifyFragment);
                } else if (Intrinsics.areEqual(fragment, LogoutActivity.this.verifyFragment)) {
                    DeleteAccountCallback callback = new DeleteAccountCallback(LogoutActivity.this);
                    // Unlike the startup request, this one sends the collected code, and its reply
                    // is handled by DeleteAccountCallback rather than the inline callback in
                    // onCreate.
                    ServiceLocator.INSTANCE.get(AccountService.class).deleteAccount(code, new DeleteAccountEvent(callback));
                }

            }
        };
    }
}
