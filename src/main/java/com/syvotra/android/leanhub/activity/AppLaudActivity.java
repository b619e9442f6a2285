package com.syvotra.android.leanhub.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvotra.android.leanhub.R;
import com.eg.common.ui.widget.bar.PagerSlidingTabStrip;

import core.app.base.page.BaseActivity;
import core.app.base.page.PageFragment;
import core.common.util.navigation.PageNameProvider;
import core.feature.social.ui.message.laud.AppLaudFragment;
import core.feature.social.ui.message.laud.CommentFragment;
import core.widget.view.support.adapter.pager.LaudPagerAdapter;
import core.widget.view.support.helper.ClickConsumer;
import core.widget.view.support.helper.ClickObservable;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import o.a.a.a.l;

/**
 * Two-tab page with comments at position 0 and applause at position 1.
 */
@Route(path = "/page/comment_and_applaud")
public final class AppLaudActivity extends BaseActivity {

    public ViewPager2 pageView;

    public PagerSlidingTabStrip tabView;

    public LaudPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558431);
        View view = this.findViewById(R.id.tab_view);
        this.tabView = (PagerSlidingTabStrip) view;
        view = this.findViewById(R.id.page_view);
        this.pageView = (ViewPager2) view;
        View closeButton = this.findViewById(2131362285);
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AppLaudActivity.this.e_3.a();
            }
        };
        // close button clicks, throttled to one per 300 ms
        if (closeButton != null) {
            ClickObservable clicks = d.b.c.a.a.a(closeButton, "source is null");
            o.a.a.e.e.b.b source = new o.a.a.e.e.b.b<>(clicks);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            l scheduler = o.a.a.g.a.a_4;
            o.a.a.a.g throttled = d.b.c.a.a.a(unit, "unit is null", scheduler, "scheduler is null", source, 300L, unit, scheduler);

            ClickConsumer consumer = new ClickConsumer<>(closeListener);
            o.a.a.d.b onError = o.a.a.e.b.a.c;
            o.a.a.d.a onComplete = o.a.a.e.b.a.a_4;
            // Handlers are checked before subscribing, so a missing one fails here rather than on
            // a click.
            Objects.requireNonNull(consumer, "onNext is null");
            Objects.requireNonNull(onError, "onError is null");
            Objects.requireNonNull(onComplete, "onComplete is null");
            throttled.a(new o.a.a.e.d.a<>(consumer, onError, onComplete, o.a.a.e.b.a.b));
        }

        // The pager is read through the field, which is already assigned above.
        this.pagerAdapter = new LaudPagerAdapter(this) {
            @Override
            public ViewPager2 getPageView() {
                return AppLaudActivity.this.pageView;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                String title;
                // Every position other than 0 is titled applause; keep this in step with the
                // fragment order below.
                if (position != 0) {
                    title = AppLaudActivity.this.getString(R.string.tab_applaud);
                } else {
                    title = AppLaudActivity.this.getString(R.string.tab_comment);
                }

                return title;
            }
        };
        // List order fixes tab positions: 0 comments, 1 applause.
        ArrayList fragmentList = new ArrayList<>();
        fragmentList.add(new CommentFragment());
        fragmentList.add(new AppLaudFragment());
        LaudPagerAdapter adapter = this.pagerAdapter;
        if (adapter != null) {
            adapter.setFragments(fragmentList);
        }

        PagerSlidingTabStrip tab = this.tabView;
        ViewPager2 pager = this.pageView;
        // Both views are used without null checks, so the layout must contain tab_view and
        // page_view.
        tab.setViewPager(pager);
        pager = this.pageView;
        // With only two pages, both fragments stay created while either is shown.
        pager.setOffscreenPageLimit(2);
        PagerSlidingTabStrip it$iv = this.tabView;

        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        it$iv.setShouldExpand(true);
        // Colour 0 is fully transparent; -1 is opaque white (0xFFFFFFFF).
        it$iv.setDividerColor(0);
        it$iv.setUnderlineColor(-1);
        it$iv.setTabGravity(17 | 64);
        // Unit 1 is dp: the underline is 0 dp, and the 4 dp indicator is 12 px at density 3.0.
        it$iv.setUnderlineHeight((int) TypedValue.applyDimension(1, 0.0F, displayMetrics));
        it$iv.setIndicatorHeight((int) TypedValue.applyDimension(1, 4.0F, displayMetrics));
        it$iv.setTextSize(it$iv.getResources().getDimension(2131165720));
        it$iv.setIndicatorColor(m.h.b.a.a(this, 2131099714));
        // Same size as the normal text, so a selected tab differs only by colour.
        it$iv.setSelectSize(it$iv.getResources().getDimension(2131165720));
        it$iv.setSelectedTextColor(m.h.b.a.a(this, 2131099704));
        it$iv.setTabBackground(0);
    }

    @Override
    public String getPageName() {
        // Name comes from the current tab's fragment; null when there is no adapter or the
        // fragment is not a PageFragment.
        ViewPager2 pager = this.pageView;
        int pos = pager.getCurrentItem();
        LaudPagerAdapter pagerAdapter = this.pagerAdapter;
        Fragment fragment = pagerAdapter != null ? pagerAdapter.getFragment(pos) : null;
        if (!(fragment instanceof PageFragment)) {
            fragment = null;
        }

        PageNameProvider it = (PageFragment) fragment;
        return it != null ? it.getPageName() : null;
    }
}
