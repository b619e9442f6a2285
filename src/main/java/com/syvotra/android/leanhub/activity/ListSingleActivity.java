/*
 * Shows one list page chosen by the "list-type" intent extra. onCreate picks a list fragment for
 * that type, passes it the intent extras and keeps it in listFragment. It then adds a TitleBar
 * unless the fragment is a TitledListFragment, and attaches header and footer decoration for two
 * types. The title bar's refresh and the play, pause and isPlaying overrides all act on
 * listFragment. They do nothing when it is null or, for playback, when it is not Playable.
 */
package com.syvotra.android.leanhub.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvotra.android.leanhub.R;

import hub.app.main.ui.page.BaseListFragment;
import hub.app.main.ui.page.TitledListFragment;
import hub.app.main.ui.page.bd.BdCollectFragment;
import hub.app.main.ui.page.bd.BdSquareFragment;
import hub.app.main.ui.page.bd.BdVideoListFragment;
import hub.app.main.ui.page.follow.FollowListFragment;
import hub.app.main.ui.page.upper.UpperInfoFragment;
import hub.app.main.ui.page.video.HistoryFragment;
import hub.app.main.ui.page.video.TopicListFragment;
import hub.app.main.ui.page.video.VideoListFragment;
import hub.app.main.ui.widget.CourseHistoryClick;
import hub.app.main.ui.widget.ListDecoration;
import hub.app.main.ui.widget.ListFooterView;
import hub.app.main.ui.widget.ListHeaderView;
import hub.app.main.ui.widget.PageNames;
import hub.app.main.ui.widget.TitleBar;
import hub.app.main.ui.widget.VideoHistoryClick;
import hub.common.base.cache.store.CategoryStore;
import hub.common.base.data.model.category.Category;
import hub.common.base.data.type.ListType;
import hub.common.base.player.control.Playable;
import hub.common.base.ui.BaseFragment;
import hub.common.base.ui.BaseMediaActivity;
import hub.common.outline.rx.RxOutline;
import hub.ui.kit.view.util.ClickConsumer;
import hub.ui.kit.view.util.ViewClickSource;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import m.l.a.y;

import o.a.a.a.l;

import q.c;
import q.p.c.g;

@c
@Route(path = "/page/single_list")
public final class ListSingleActivity extends BaseMediaActivity {
    /**
     * Set once in onCreate and null when the list type matched no fragment. The title bar listener
     * and the playback overrides read it later.
     */
    public BaseListFragment listFragment;
    /**
     * Forwards the title bar's refresh to the current list fragment. It is a no-op when no
     * fragment was created.
     */
    public final TitleBar.Listener listener = new TitleBar.Listener() {
        @Override
        public void onRefresh() {
            BaseFragment fragment = ListSingleActivity.this.listFragment;
            if (fragment != null) {
                fragment.refresh();
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        BaseListFragment fragment;
        super.onCreate(bundle);
        setContentView(R.layout.activity_base_single);
        String listType = getIntent().getStringExtra("list-type");
        String listTypeId = getIntent().getStringExtra("list-type-id");
        g.b(listType, "listType");
        g.c(listType, "listType");
        // Stays true except for FollowUpVideo and PremiumVideo. Only those two types get the
        // ListDecoration built at the end of onCreate.
        boolean plainList = true;
        // CategoryVideo, CollectVideo, LikeVideo, MyRecommendVideo, FollowUpVideo and PremiumVideo
        // all share VideoListFragment. The checks run in order, so the first type that matches
        // decides the fragment.
        if (g.a(listType, ListType.CategoryVideo.value) || g.a(listType, ListType.CollectVideo.value) || g.a(listType, ListType.LikeVideo.value) || g.a(listType, ListType.MyRecommendVideo.value) || g.a(listType, ListType.FollowUpVideo.value) || g.a(listType, ListType.PremiumVideo.value)) {
            fragment = new VideoListFragment();
        } else if (g.a(listType, ListType.History.value)) {
            fragment = new HistoryFragment();
        } else if (g.a(listType, ListType.TopicListVideo.value)) {
            fragment = new TopicListFragment();
        } else if (g.a(listType, "follow-upper") || g.a(listType, "follow-topic-message")) {
            fragment = new FollowListFragment();
        } else if (g.a(listType, "upper-info")) {
            fragment = new UpperInfoFragment();
        } else if (g.a(listType, ListType.BDSquare.value)) {
            fragment = new BdSquareFragment();
        } else if (g.a(listType, ListType.BDCollect.value)) {
            fragment = new BdCollectFragment();
        } else {
            // A list type outside every branch, or a missing extra, leaves the fragment null. For
            // example, an unknown "foo" skips the block below, stores null in listFragment and
            // still gets a title bar with an empty title.
            fragment = g.a(listType, ListType.BDVideoList.value) ? new BdVideoListFragment() : null;
        }
        if (fragment != null) {
            // Only the VideoListFragment types reach this block. FollowUpVideo and PremiumVideo
            // show the header, while CollectVideo, CategoryVideo, LikeVideo and MyRecommendVideo
            // hide it.
            if (fragment instanceof VideoListFragment) {
                VideoListFragment videoList = (VideoListFragment) fragment;
                if (g.a(listType, ListType.CollectVideo.value) || g.a(listType, ListType.CategoryVideo.value) || g.a(listType, ListType.LikeVideo.value) || g.a(listType, ListType.MyRecommendVideo.value) || g.a(listType, ListType.History.value) || g.a(listType, ListType.BDVideoList.value)) {
                    videoList.showHeader = false;
                } else if (g.a(listType, ListType.FollowUpVideo.value) || g.a(listType, ListType.PremiumVideo.value)) {
                    videoList.showHeader = true;
                }
            }
            Intent intent = getIntent();
            g.b(intent, "intent");
            fragment.f(intent.getExtras());
            y transaction = new m.l.a.a(f());
            transaction.b(R.id.main_content_view, fragment);
            transaction.b();
        }
        // Assigned even when null, so the play, pause and refresh paths see whether a page exists.
        this.listFragment = fragment;
        // A null fragment is not a TitledListFragment, so unknown list types also get a title bar
        // here.
        if (!(fragment instanceof TitledListFragment)) {
            TitleBar titleBar = new TitleBar(this);
            TitleBar.Listener titleListener = this.listener;
            g.c(listType, "listType");
            g.c(titleListener, "listener");
            if (g.a(listType, ListType.CategoryVideo.value)) {
                CategoryStore store = CategoryStore.INSTANCE;
                // A CategoryVideo title comes from the category stored under the "list-type-id"
                // extra. If no category is stored under that id, setTitle receives null.
                Category category = (Category) CategoryStore.categories.get(listTypeId);
                titleBar.setTitle(category != null ? category.name : null);
            } else if (g.a(listType, ListType.CollectVideo.value)) {
                titleBar.setTitle(R.string.MTitle_CollectVideo);
            } else if (g.a(listType, ListType.LikeVideo.value)) {
                titleBar.setTitle(R.string.MTitle_LikeVideo);
            } else if (g.a(listType, ListType.MyRecommendVideo.value)) {
                titleBar.setTitle(R.string.MTitle_MyRecommendVideo);
            } else if (g.a(listType, ListType.History.value)) {
                // History does not call setTitle. It writes the title straight into the toolbar's
                // tv_title and wires the course and video history switches. If the toolbar is not
                // found, the title and both switches are skipped.
                Toolbar toolbar = (Toolbar) titleBar.root.findViewById(2131362280);
                if (toolbar != null) {
                    ((TextView) toolbar.findViewById(R.id.tv_title)).setText(R.string.MTitle_History);
                    // Both history switches get throttled (300 ms) click handling.
                    View courseView = toolbar.findViewById(R.id.ic_history_course);
                    // The click handler gets the title bar, the history title and the refresh
                    // listener. It is built before the null check on courseView, even if the view
                    // is absent.
                    CourseHistoryClick courseClick = new CourseHistoryClick(titleBar, R.string.MTitle_History, titleListener);
                    if (courseView != null) {
                        ViewClickSource source = RxOutline.clicks(courseView, "source is null");
                        o.a.a.e.e.b.b clicks = new o.a.a.e.e.b.b<>(source);
                        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                        l scheduler = o.a.a.g.a.a_4;
                        o.a.a.a.g throttled = RxOutline.throttleFirst(timeUnit, "unit is null", scheduler, "scheduler is null", clicks, 300L, timeUnit, scheduler);
                        ClickConsumer onNext = new ClickConsumer<>(courseClick);
                        o.a.a.d.b onError = o.a.a.e.b.a.c;
                        o.a.a.d.a onComplete = o.a.a.e.b.a.a_4;
                        Objects.requireNonNull(onNext, "onNext is null");
                        Objects.requireNonNull(onError, "onError is null");
                        Objects.requireNonNull(onComplete, "onComplete is null");
                        // Subscribes the throttled clicks. Each click that passes the throttle
                        // goes to courseClick through the ClickConsumer.
                        throttled.a(new o.a.a.e.d.a<>(onNext, onError, onComplete, o.a.a.e.b.a.b));
                    }
                    View videoView = toolbar.findViewById(R.id.ic_history_video);
                    // Same wiring as the course switch, pointed at the video history view and a
                    // VideoHistoryClick.
                    VideoHistoryClick videoClick = new VideoHistoryClick(titleBar, R.string.MTitle_History, titleListener);
                    if (videoView != null) {
                        ViewClickSource source = RxOutline.clicks(videoView, "source is null");
                        o.a.a.e.e.b.b clicks = new o.a.a.e.e.b.b<>(source);
                        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                        l scheduler = o.a.a.g.a.a_4;
                        o.a.a.a.g throttled = RxOutline.throttleFirst(timeUnit, "unit is null", scheduler, "scheduler is null", clicks, 300L, timeUnit, scheduler);
                        ClickConsumer onNext = new ClickConsumer<>(videoClick);
                        o.a.a.d.b onError = o.a.a.e.b.a.c;
                        o.a.a.d.a onComplete = o.a.a.e.b.a.a_4;
                        Objects.requireNonNull(onNext, "onNext is null");
                        Objects.requireNonNull(onError, "onError is null");
                        Objects.requireNonNull(onComplete, "onComplete is null");
                        throttled.a(new o.a.a.e.d.a<>(onNext, onError, onComplete, o.a.a.e.b.a.b));
                    }
                }
            } else if (g.a(listType, ListType.FollowUpVideo.value)) {
                titleBar.setTitle(R.string.FollowUpVideo);
            } else if (g.a(listType, ListType.PremiumVideo.value)) {
                titleBar.setTitle(R.string.MTitle_PremiumVideo);
            } else if (g.a(listType, ListType.TopicListVideo.value)) {
                titleBar.setTitle(R.string.MTitle_TopPick);
            } else if (g.a(listType, "follow-upper")) {
                titleBar.setTitle(R.string.follow_up);
            } else if (g.a(listType, "follow-topic-message")) {
                titleBar.setTitle(R.string.follow_object_message);
            } else if (g.a(listType, ListType.BDCollect.value)) {
                titleBar.setTitle(R.string.bd_collect_title);
            } else if (g.a(listType, ListType.BDSquare.value)) {
                titleBar.setTitle(R.string.bd_square_title);
            } else {
                titleBar.setTitle("");
            }
            // The finished title bar is appended to layout_toolbar. Without that container, the
            // bar is built but never shown.
            View toolbarLayout = findViewById(R.id.layout_toolbar);
            if (toolbarLayout != null) {
                ((ViewGroup) toolbarLayout).addView(titleBar.root);
            }
        }
        if (g.a(listType, ListType.FollowUpVideo.value) || g.a(listType, ListType.PremiumVideo.value)) {
            plainList = false;
        }
        if (!plainList) {
            // The decoration uses main_content_view, the same container the fragment was placed
            // into, as parent for its header and footer views.
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.main_content_view);
            if (linearLayout != null) {
                BaseListFragment current = this.listFragment;
                if (current != null) {
                    g.c(linearLayout, "parent");
                    ListHeaderView headerView = new ListHeaderView(linearLayout);
                    ListFooterView footerView = new ListFooterView(linearLayout);
                    // Set only when a fragment exists. For FollowUpVideo or PremiumVideo with a
                    // fragment, the list gets a ListDecoration holding both views.
                    current.decoration = new ListDecoration(linearLayout, footerView, headerView);
                }
            }
        }
    }

    @Override
    public boolean isPlaying() {
        BaseListFragment fragment = this.listFragment;
        if (!(fragment instanceof Playable)) {
            fragment = null;
        }
        Playable playable = (Playable) fragment;
        return playable != null && playable.isPlaying();
    }

    @Override
    public String getPageName() {
        String listType = getIntent().getStringExtra("list-type");
        String listTypeId = getIntent().getStringExtra("list-type-id");
        return PageNames.forList(listType, listTypeId);
    }

    @Override
    public boolean pause() {
        BaseListFragment fragment = this.listFragment;
        if (!(fragment instanceof Playable)) {
            fragment = null;
        }
        Playable playable = (Playable) fragment;
        if (playable != null) {
            return playable.pause();
        }
        return false;
    }

    @Override
    public void play() {
        BaseListFragment fragment = this.listFragment;
        if (!(fragment instanceof Playable)) {
            fragment = null;
        }
        Playable playable = (Playable) fragment;
        if (playable != null) {
            playable.play();
        }
    }
}
