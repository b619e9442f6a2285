/*
 * Wish page hosting a pool fragment and a result fragment in one container, with the result hidden
 * until a wish is made. The pool's wish callback sends signed-out users to the auth route and
 * otherwise shows the result. Back hides the result and reloads the pool, and leaves the page only
 * when the result is already hidden. The reported page name follows whether the result is visible.
 */
package com.syvotra.android.leanhub.activity.search;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.leanhub.base.LeanHubActivity;
import com.android.leanhub.data.DataCache;
import com.android.leanhub.path.PathHelper;
import com.ej.common.router.Router;
import com.syvotra.android.leanhub.R;
import com.syvotra.android.leanhub.fragment.user.WishPoolFragment;
import com.syvotra.android.leanhub.fragment.user.WishResultFragment;

@Route(path = "/page/user/wish")
public final class WishActivity extends LeanHubActivity {
    public static final int ZERO = 0;

    /**
     * Both fragments are created with the activity, and onCreate adds these same instances.
     */
    public final WishPoolFragment petitionPoolFragment = new WishPoolFragment();
    public final WishResultFragment petitionResultFragment = new WishResultFragment();

    @Override
    public String getPageName() {
        String pageName;
        if (!petitionResultFragment.isHidden()) {
            pageName = "petition-pool-result";
        } else {
            pageName = "petition-pool";
        }
        return pageName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_wish);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // Copies restored after a recreation go, so only this activity's two pages stay.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof WishPoolFragment || f instanceof WishResultFragment) transaction.remove(f);
        }
        transaction.add(R.id.container, this.petitionPoolFragment);
        transaction.add(R.id.container, this.petitionResultFragment);
        // Hidden in the same transaction that adds it, so the pool is the one page shown at first.
        transaction.hide(this.petitionResultFragment);
        transaction.commit();
        this.petitionPoolFragment.onWishListener = new WishPoolFragment.OnWishListener() {
            @Override
            public void onWish() {
                boolean needLogin = false;
                // A signed-out user goes to the auth route and the result stays hidden; after
                // signing in the user has to make the wish again.
                if (!DataCache.Companion.getINSTANCE().isLogin()) {
                    new Router(PathHelper.PathAuth).navigation(WishActivity.this);
                    needLogin = true;
                }

                if (!needLogin) {
                    WishActivity.this.setResultShown(true);
                }

            }
        };
    }

    /**
     * Each call commits its own transaction and changes only the result fragment's visibility; the
     * pool fragment is never hidden here.
     */
    public final void setResultShown(boolean shown) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        if (shown) {
            transaction.show(this.petitionResultFragment);
        } else {
            transaction.hide(this.petitionResultFragment);
        }

        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        if (this.petitionResultFragment.isHidden()) {
            getOnBackPressedDispatcher().onBackPressed();
        } else {
            this.setResultShown(false);
            // Runs after the hide is queued, so the pool reloads whenever the result page is
            // closed by back.
            this.petitionPoolFragment.reload();
        }
    }

}
