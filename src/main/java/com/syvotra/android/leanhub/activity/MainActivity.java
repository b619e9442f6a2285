/*
 * Runs the app's main screen: three pages (a video list, an activity page and a "me" page) share
 * one container, and a bottom navigation bar switches between them with show/hide fragment
 * transactions. onCreate restores the pages by tag or creates them hidden, then wires the bar, the
 * click targets, the login banner and a local broadcast receiver. onResume then calls
 * selectTab(currentTab) to show the page. The fields currentTab, loginBannerVisibility and theme
 * carry state between the bar listener, the receiver, selectTab and applyTheme. Back needs two
 * presses within 1.5 seconds to leave.
 */
package com.syvotra.android.leanhub.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.leanhub.base.LeanHubActivity;
import com.android.leanhub.data.DataCache;
import com.android.leanhub.path.VideoPathHelper;
import com.android.leanhub.path.VideoType;
import com.eg.common.ui.bar.BottomNavigationBar;
import com.eg.common.ui.bar.StatusBarUtils;
import com.eg.common.ui.helper.EventHelper;
import com.ej.common.ToastUtils;
import com.ej.common.broadcast.BroadCastUtils;
import com.ej.common.router.Router;
import com.syvotra.android.leanhub.R;
import com.syvotra.android.leanhub.controller.OnHomeListScrollListener;
import com.syvotra.android.leanhub.fragment.init.PreferenceChoiceFragment;
import com.syvotra.android.leanhub.fragment.message.ActivityFragment;
import com.syvotra.android.leanhub.fragment.mypage.MyPageFragment;
import com.syvotra.android.leanhub.fragment.video.VideoListFragment;
import com.syvotra.android.leanhub.item.BottomBarItem;

import java.util.ArrayList;

/**
 * 主页面
 */
@Route(path = "/page/home")
public final class MainActivity extends LeanHubActivity {

    /**
     * Set to 0 in the static block below, the same index that currentTab starts at and that
     * selectTab's default branch handles.
     */
    public static final int DEFAULT_TAB;


    static {
        DEFAULT_TAB = 0;
    }

    /**
     * applyTheme compares the requested value with the theme field, so only a change of value
     * touches the window and views.
     */
    public enum Theme { Light, Dark }

    /**
     * Filled in onCreate in the order home, message, me, so a list index is the tab index that
     * selectTab and onItemDoubleClick switch on.
     */
    public final ArrayList<BottomBarItem> tabEntities = new ArrayList<>();
    /**
     * The last theme applied. It starts as Light, which matches the theme the selectTab branches
     * request.
     */
    public Theme theme = Theme.Light;

    public View rootLayout;
    public FrameLayout fragmentContainer;
    public ImageView topLeftImage;
    public ImageView topRightImage;
    public TextView titleView;

    public BottomNavigationBar bottomBar;
    public View loginBanner;
    public ImageView loginBannerIcon;
    public TextView badgeView;

    /**
     * These are null until onCreate creates them or restores them by tag, which is why every use
     * checks for null first.
     */
    public VideoListFragment contentPage;
    public ActivityFragment secondaryPage;
    public MyPageFragment mePage;

    /**
     * Cached so that selectTab can restore the banner on tabs 0 and 1 without asking DataCache
     * again. It is set in onCreate and again when the login broadcast arrives.
     */
    public int loginBannerVisibility;
    /**
     * Written by the bar listener and read by onResume. It is not saved in the instance state, so
     * after the activity is recreated it starts again at 0.
     */
    public int currentTab;

    /**
     * Starts at 0, so the first back press sees a gap of the whole epoch time, far over 1500 ms,
     * and only shows the hint.
     */
    public long lastExitClickTime;

    /**
     * A null intent, a null action or any other action falls through the switch with no effect.
     */
    public final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent == null ? null : intent.getAction();
            if (action != null) {
                switch (action) {
                    case "action_user_preference-changed":
                        if (contentPage != null) {
                            contentPage.requestData(true);
                        }
                        break;
                    case "action_login_success":
                        // Visibility is recomputed from DataCache rather than assumed.
                        // INVISIBLE keeps the banner's layout space when logged out.
                        loginBannerVisibility = DataCache.Companion.getINSTANCE().isLogin() ? View.INVISIBLE : View.VISIBLE;
                        if (loginBanner != null) {
                            loginBanner.setVisibility(loginBannerVisibility);
                        }
                        break;
                }
            }
        }
    };

    /**
     * A single instance serves as both the selection listener and the double-click listener of the
     * bar.
     */
    public final class NavigationListener implements BottomNavigationBar.OnItemSelectListener, BottomNavigationBar.OnItemDoubleClickListener {

        @Override
        public void onItemReselected(int position) {
            // do nothing
        }

        @Override
        public void onItemSelected(int position) {
            // The tab is stored before it is shown, so onResume shows the same tab again when the
            // activity returns to the foreground.
            MainActivity.this.currentTab = position;
            MainActivity.this.selectTab(position);
        }

        @Override
        public void onItemDoubleClick(int position) {
            // Only tabs 0 and 1 react to a double click. Tab 2 and unknown positions do nothing.
            switch (position) {
                case 0:
                    if (contentPage != null) {
                        contentPage.scrollToTop();
                    }
                    break;
                case 1:
                    if (secondaryPage != null) {
                        secondaryPage.scrollToTop();
                    }
                    break;
            }
        }
    }

    /**
     * Tab 0 and any index other than 1 or 2 fall into the default branch. All tabs use the Light
     * theme.
     */
    public final void selectTab(int tab) {
        final Theme theme = Theme.Light;

        switch (tab) {
            default:
                applyTheme(theme);

                // Each branch shows one page and hides the other two in one transaction.
                // commitNowAllowingStateLoss runs it at once, so activePage reflects the new tab
                // on return, and it does not throw if state was already saved.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (contentPage != null) {
                    transaction.show(contentPage);
                }
                if (secondaryPage != null) {
                    transaction.hide(secondaryPage);
                }
                if (mePage != null) {
                    transaction.hide(mePage);
                }
                transaction.commitNowAllowingStateLoss();

                if (fragmentContainer != null) {
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
                if (topLeftImage != null) {
                    topLeftImage.setVisibility(View.VISIBLE);
                }
                if (topRightImage != null) {
                    topRightImage.setVisibility(View.VISIBLE);
                }
                // The cached visibility is used instead of VISIBLE, so a logged-in user still does
                // not see the banner.
                if (loginBanner != null) {
                    loginBanner.setVisibility(loginBannerVisibility);
                }
                if (titleView != null) {
                    titleView.setText(R.string.app_name);
                }
                break;
            case 1:
                applyTheme(theme);

                FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
                if (contentPage != null) {
                    transaction1.hide(contentPage);
                }
                if (secondaryPage != null) {
                    transaction1.show(secondaryPage);
                }
                if (mePage != null) {
                    transaction1.hide(mePage);
                }
                transaction1.commitNowAllowingStateLoss();

                if (fragmentContainer != null) {
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
                if (topLeftImage != null) {
                    topLeftImage.setVisibility(View.VISIBLE);
                }
                if (topRightImage != null) {
                    topRightImage.setVisibility(View.VISIBLE);
                }
                if (loginBanner != null) {
                    loginBanner.setVisibility(loginBannerVisibility);
                }
                if (titleView != null) {
                    titleView.setText(R.string.app_name);
                }
                break;
            case 2:
                applyTheme(theme);

                FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
                if (contentPage != null) {
                    transaction2.hide(contentPage);
                }
                if (secondaryPage != null) {
                    transaction2.hide(secondaryPage);
                }
                if (mePage != null) {
                    transaction2.show(mePage);
                }
                transaction2.commitNowAllowingStateLoss();

                // Only the container changes here. The top images, banner and title keep whatever
                // the previous tab set, and going back to tab 0 or 1 makes the container visible
                // again.
                if (fragmentContainer != null) {
                    fragmentContainer.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Example: last press at 10,000 ms and this one at 11,200 ms gives 1,200 ≤ 1,500, so
        // finishAffinity closes this activity and those below it in the task. A press at 12,000 ms
        // gives 2,000 instead, so the hint is shown. The limit is inclusive.
        long current = System.currentTimeMillis();
        long pastTime = current - lastExitClickTime;
        // a second back press within 1.5 seconds exits
        if (pastTime <= 1500) {
            finishAffinity();
        } else {
            ToastUtils.INSTANCE.toast(getString(R.string.exit_hint));

            // The time is read again after the toast, and the next press is measured from this new
            // stamp.
            lastExitClickTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_layout);

        rootLayout = findViewById(R.id.root_layout);
        fragmentContainer = findViewById(R.id.fragment_container);
        topLeftImage = findViewById(R.id.top_left_image);
        topRightImage = findViewById(R.id.top_right_image);
        titleView = findViewById(R.id.title_view);
        bottomBar = findViewById(R.id.bottom_navigation_bar);
        loginBanner = findViewById(R.id.login_banner);
        loginBannerIcon = findViewById(R.id.login_banner_icon);
        badgeView = findViewById(R.id.badge_view);

        StatusBarUtils.INSTANCE.setTranslucent(this, 0);

        // The top-right image opens the watch history.
        EventHelper.INSTANCE.interceptOnClickOf(topRightImage, 300, (View.OnClickListener) v -> new Router(VideoPathHelper.INSTANCE.getPathHistoryVideoList()).navigation(this));
        // When login succeeds, the "action_login_success" broadcast reaches actionReceiver, which
        // hides this banner.
        EventHelper.INSTANCE.interceptOnClickOf(loginBanner, 300, (View.OnClickListener) v -> new Router("/page/auth_login").navigation(this));

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The tags must match the ones used in the add calls below. After recreation the
        // FragmentManager already holds the pages, and adding new ones would put a second set into
        // page_container.
        Fragment restoredContent = fragmentManager.findFragmentByTag("page-content");
        if (restoredContent instanceof VideoListFragment) {
            this.contentPage = (VideoListFragment) restoredContent;
            // The casts assume these tags hold these types. A tag that is not found yields null,
            // which every later use checks for.
            secondaryPage = (ActivityFragment) fragmentManager.findFragmentByTag("page-secondary");
            mePage = (MyPageFragment) fragmentManager.findFragmentByTag("page-me");
        } else {
            Bundle args = new Bundle();
            // Arguments are attached before the fragment is added to the manager.
            args.putString("video-type", VideoType.Home.getType());
            VideoListFragment contentPage = new VideoListFragment();
            contentPage.setArguments(args);
            this.contentPage = contentPage;

            secondaryPage = new ActivityFragment();

            mePage = new MyPageFragment();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.page_container, this.contentPage, "page-content");
            // Every page is added hidden, and none is shown until onResume calls selectTab.
            // commitNow is synchronous, so the pages are in the manager before the rest of
            // onCreate runs.
            transaction.hide(this.contentPage);
            transaction.add(R.id.page_container, this.secondaryPage, "page-secondary");
            transaction.hide(this.secondaryPage);
            transaction.add(R.id.page_container, this.mePage, "page-me");
            transaction.hide(this.mePage);
            transaction.commitNow();
        }

        // The add order fixes the tab indices: 0 is home, 1 is message, 2 is me.
        this.tabEntities.add(tab(R.drawable.tab_home_selected, R.drawable.tab_home));
        this.tabEntities.add(tab(R.drawable.tab_message_selected, R.drawable.tab_message));
        this.tabEntities.add(tab(R.drawable.tab_me_selected, R.drawable.tab_me));

        BottomNavigationBar bottomBar = this.bottomBar;
        if (bottomBar != null) {
            bottomBar.setEntities(tabEntities);
        }

        NavigationListener navigationListener = new NavigationListener();
        BottomNavigationBar bnb = this.bottomBar;
        if (bnb != null) {
            bnb.setBnbItemSelectListener(navigationListener);
        }
        bnb = this.bottomBar;
        if (bnb != null) {
            bnb.setBnbItemDoubleClickListener(navigationListener);
        }
        // On a fresh start this selects position 0, the content page, in step with what onResume
        // will show.
        bnb = this.bottomBar;
        if (bnb != null) {
            bnb.setCurrentPosition(this.currentTab);
            // The feed hides the bottom bar while it scrolls down and shows both bars back up.
            if (fragmentContainer != null) {
                contentPage.setScrollingListener(new OnHomeListScrollListener(fragmentContainer, bnb));
            }
        }

        // The banner asks a logged-out user to log in.
        loginBannerVisibility = DataCache.Companion.getINSTANCE().isLogin() ? View.INVISIBLE : View.VISIBLE;
        if (loginBanner != null) {
            loginBanner.setVisibility(loginBannerVisibility);
        }

        // The interests are asked for once, on the first start.
        SharedPreferences store = getSharedPreferences("leanhub-home", MODE_PRIVATE);
        // When the key is absent the default true applies, so the first start shows the dialog.
        // The flag is cleared right after show, and apply writes it to disk asynchronously.
        if (store.getBoolean("need-show-preference", true)) {
            new PreferenceChoiceFragment().show(getSupportFragmentManager(), "preferenceChoice");
            store.edit().putBoolean("need-show-preference", false).apply();
        }

        // The same receiver is registered twice, once per action. The single unregisterLocal in
        // onDestroy removes both registrations.
        BroadCastUtils.INSTANCE.registerLocal(getApplication(), "action_user_preference-changed", actionReceiver);
        BroadCastUtils.INSTANCE.registerLocal(getApplication(), "action_login_success", actionReceiver);
    }

    /**
     * Builds one bar entry from a selected and an unselected icon resource.
     */
    private BottomBarItem tab(int selected, int unselected) {
        BottomBarItem item = new BottomBarItem();
        item.setIconSelected(selected);
        item.setIconUnSelected(unselected);
        return item;
    }

    @Override
    public void onDestroy() {
        // Unregistering happens before super.onDestroy, while the pages and views are still
        // referenced.
        BroadCastUtils.INSTANCE.unregisterLocal(getApplication(), actionReceiver);

        super.onDestroy();
    }

    public void applyTheme(Theme value) {
        // theme starts as Light, so a first call with Light returns here.
        if (value == theme) {
            return;
        }
        // The field is updated before the views change, so a repeat call with the same value
        // returns at the check above.
        theme = value;

        if (value == Theme.Light) {
            int color = ContextCompat.getColor(this, android.R.color.background_light);
            Window window = getWindow();
            // setNavigationBarColor only takes effect while the window has
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which is why the flag is added first in both
            // branches.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(color);

            if (rootLayout != null) {
                rootLayout.setBackgroundResource(android.R.color.background_light);
            }
            if (loginBannerIcon != null) {
                loginBannerIcon.setImageResource(R.drawable.login_icon_light);
            }
            if (titleView != null) {
                titleView.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
            }
            if (topRightImage != null) {
                topRightImage.setImageResource(R.drawable.menu_timing_light);
            }
        } else {
            // The Dark branch paints the navigation bar and root background with text_primary,
            // uses the dark icon variants and sets the title to text_primary_dark.
            int color = ContextCompat.getColor(this, R.color.text_primary);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(color);

            if (rootLayout != null) {
                rootLayout.setBackgroundResource(R.color.text_primary);
            }
            if (loginBannerIcon != null) {
                loginBannerIcon.setImageResource(R.drawable.login_icon_dark);
            }
            if (titleView != null) {
                titleView.setTextColor(ContextCompat.getColor(this, R.color.text_primary_dark));
            }
            if (topRightImage != null) {
                topRightImage.setImageResource(R.drawable.menu_timing_dark);
            }
        }
    }

    @Override
    public String getPageName() {
        // Delegates to whichever page activePage reports. It returns null when no page is visible,
        // for example before the first onResume has shown one.
        Fragment page = activePage();
        return page instanceof VideoListFragment ? ((VideoListFragment) page).getPageName()
                : page instanceof ActivityFragment ? ((ActivityFragment) page).getPageName()
                : page instanceof MyPageFragment ? ((MyPageFragment) page).getPageName() : null;
    }

    public final Fragment activePage() {
        // Checked in a fixed order: if more than one page were visible the content page wins, then
        // the secondary page. mePage is returned only when the other two are null or hidden.
        if (contentPage != null && !contentPage.isHidden()) {
            return contentPage;
        } else if (secondaryPage != null && !secondaryPage.isHidden()) {
            return secondaryPage;
        }
        return mePage != null && !mePage.isHidden() ? mePage : null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // On a first start all pages were added hidden, so this call is what first shows the
        // content page for tab 0.
        selectTab(currentTab);
    }
}
