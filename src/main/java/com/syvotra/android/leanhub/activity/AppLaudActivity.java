/*
 * Shows a two-tab screen, reached through the PathAppLaud route, with a comment list and an
 * applaud list in a ViewPager under a styled tab strip. onCreate binds the views and wires a
 * throttled close button. It then builds an adapter whose titles follow the tab position, fills it
 * with the two fragments in tab order, and attaches it to both the pager and the strip.
 * getPageName reports the page name of whichever fragment is currently shown, so tracking follows
 * the selected tab.
 */
package com.syvotra.android.leanhub.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.leanhub.base.LeanHubActivity;
import com.android.leanhub.base.LeanHubFragment;
import com.android.leanhub.path.MessagePathHelper;
import com.syvotra.android.leanhub.R;
import com.syvotra.android.leanhub.fragment.message.MimeApplaudFragment;
import com.syvotra.android.leanhub.fragment.message.MimeCommentFragment;
import com.eg.common.ui.adapter.FragmentAdapter;
import com.eg.common.ui.bar.PagerSlidingTabStrip;
import com.eg.common.ui.helper.EventHelper;
import com.ej.common.router.IRouteTracking;

import java.util.ArrayList;

@Route(path = MessagePathHelper.PathAppLaud)
public final class AppLaudActivity extends LeanHubActivity {

    public ViewPager pageView;

    public PagerSlidingTabStrip tabView;

    public FragmentAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to supply tab_view, page_view and close. Only close is null-checked; the
        // other two are used below without checks.
        setContentView(R.layout.activity_app_laud);
        View view = this.findViewById(R.id.tab_view);
        this.tabView = (PagerSlidingTabStrip) view;
        view = this.findViewById(R.id.page_view);
        this.pageView = (ViewPager) view;
        View closeButton = this.findViewById(R.id.close);
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AppLaudActivity.this.finish();
            }
        };
        // close button clicks, throttled to one per 300 ms
        if (closeButton != null) {
            EventHelper.INSTANCE.interceptOnClickOf(closeButton, 300, closeListener);
        }

        this.pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), false) {
            @Override
            public CharSequence getPageTitle(int position) {
                String title;
                // Titles depend only on position. Position 0 is the comment tab, and any other
                // position, here just 1, is the applaud tab. This matches the order in which the
                // fragments are added below, so that order must not change.
                if (position != 0) {
                    title = AppLaudActivity.this.getString(R.string.tab_applaud);
                } else {
                    title = AppLaudActivity.this.getString(R.string.tab_comment);
                }

                return title;
            }
        };
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MimeCommentFragment());
        fragmentList.add(new MimeApplaudFragment());
        FragmentAdapter adapter = this.pagerAdapter;
        if (adapter != null) {
            adapter.add(fragmentList);
        }

        PagerSlidingTabStrip tab = this.tabView;
        ViewPager pager = this.pageView;
        pager.setAdapter(adapter);
        tab.setViewPager(pager);
        pager = this.pageView;
        // There are only two pages, so a limit of 2 keeps every page's view retained while the
        // other tab is shown.
        pager.setOffscreenPageLimit(2);
        PagerSlidingTabStrip tabStrip = this.tabView;

        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        tabStrip.setShouldExpand(true);
        // These are Android colour ints: 0 is fully transparent, which hides the dividers, and -1
        // is 0xFFFFFFFF, which makes the underline opaque white.
        tabStrip.setDividerColor(0);
        tabStrip.setUnderlineColor(-1);
        tabStrip.setTabGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // The underline is 0 dp, and the 4 dp indicator is 12 px at density 3.0.
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0F, displayMetrics));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, displayMetrics));
        // Selected and unselected tabs use the same text size, so the selected tab is set apart
        // only by its text colour and the indicator.
        tabStrip.setTextSize(tabStrip.getResources().getDimension(R.dimen.text_size_14));
        tabStrip.setIndicatorColor(ContextCompat.getColor(this, R.color.color_4AA5FF));
        tabStrip.setSelectSize(tabStrip.getResources().getDimension(R.dimen.text_size_14));
        tabStrip.setSelectedTextColor(ContextCompat.getColor(this, R.color.color_1D1D23));
        tabStrip.setTabBackground(0);
    }

    @Override
    public String getPageName() {
        // Name comes from the current tab's fragment; null when there is no adapter or the
        // fragment is not a LeanHubFragment.
        ViewPager pager = this.pageView;
        int pos = pager.getCurrentItem();
        FragmentAdapter pagerAdapter = this.pagerAdapter;
        Fragment fragment = pagerAdapter != null ? pagerAdapter.getItem(pos) : null;
        if (!(fragment instanceof LeanHubFragment)) {
            fragment = null;
        }

        // The instanceof check above turned any other fragment into null, so this cast cannot
        // throw; a null here produces a null page name.
        IRouteTracking it = (LeanHubFragment) fragment;
        return it != null ? it.getPageName() : null;
    }
}
