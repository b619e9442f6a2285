/*
 * Shows one page picked at runtime from the "list-type" intent extra, which onCreate maps to a
 * fragment class and stores in the fragment field. The fragment is given the whole extras bundle,
 * then run through the b.m.a transaction calls on R.id.container. onCreate may also add a
 * HintView, apply status-bar theming and attach a HeaderController, depending on which interfaces
 * the fragment implements and on the list type. The back-press, page-name and playback methods
 * each check the stored fragment with instanceof and fall back to a default when it lacks the
 * needed interface or is null.
 */
package com.syvotra.android.leanhub.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import b.m.a.b0;
import b.m.a.k0;
import b.m.a.m_2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvotra.android.leanhub.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import module.app.main.feature.listener.PageActionListener;
import module.app.main.feature.page.PageNames;
import module.app.main.feature.page.follow.FollowListFragment;
import module.app.main.feature.page.note.NoteDetailFragment;
import module.app.main.feature.page.note.NoteEditFragment;
import module.app.main.feature.page.note.forum.ForumSelectFragment;
import module.app.main.feature.page.task.list.TaskAnswerFragment;
import module.app.main.feature.page.task.list.TaskDoneListFragment;
import module.app.main.feature.page.task.list.TaskPointFragment;
import module.app.main.feature.page.user.CollectionFragment;
import module.app.main.feature.page.user.MessageBoxFragment;
import module.app.main.feature.page.user.MessageManagerFragment;
import module.app.main.feature.page.user.MyFollowFragment;
import module.app.main.feature.page.user.TaskCenterFragment;
import module.app.main.feature.page.user.UpperInfoFragment;
import module.app.main.feature.page.user.VideoListFragment;
import module.app.main.feature.page.video.TopicListFragment;
import module.app.main.feature.page.video.VideoFeedFragment;
import module.app.main.feature.page.video.category.CategoryVideoFragment;
import module.app.main.feature.page.video.follow.FollowUpVideoFragment;
import module.app.main.feature.page.video.playlist.LikedPlaylistFragment;
import module.app.main.feature.page.video.playlist.PlaylistSquareFragment;
import module.app.main.feature.page.video.playlist.PlaylistVideoFragment;
import module.base.core.data.model.video.VideoCategory;
import module.base.core.data.store.cache.CacheStore;
import module.base.core.media.player.MediaPlayable;
import module.base.core.page.BaseActivity;
import module.base.core.page.Page;
import module.base.core.ui.back.BackPressHandler;
import module.base.core.ui.list.BaseListFragment;
import module.base.core.ui.widget.HeaderController;
import module.base.core.ui.widget.HeaderView;
import module.base.core.ui.widget.HintView;
import module.ui.kit.core.fragment.PageCommands;
import module.ui.kit.core.theme.ThemeUtils;
import module.util.common.analytics.PageNameProvider;
import module.util.common.android.resource.ColorUtils;

@Route(path = "/page/fragment/single")
public final class LeanHubFragmentActivity extends BaseActivity {
    /**
     * Assigned once, near the end of onCreate, and left null when the list type matches no branch;
     * every reader uses instanceof, which is false for null.
     */
    public PageCommands fragment;

    @Override
    public void onBackPressed() {
        m_2 current = fragment;
        BackPressHandler handler = null;
        if (current instanceof BackPressHandler) {
            handler = (BackPressHandler) current;
        }
        // The current fragment may consume the back press once it has reached state 7
        if (!(current != null && current.c >= 7) || handler == null || !handler.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558439);

        String listType = getIntent().getStringExtra("list-type");
        // Defaulting to the empty string keeps every later areEqual comparison on a non-null
        // value; an empty or unknown type matches no branch, leaves fragment null and skips the
        // transaction.
        if (listType == null) {
            listType = "";
        }
        // May be null; in this class it is read only for the video-category cache lookup and by
        // getPageName.
        String listTypeId = getIntent().getStringExtra("list-type-id");

        PageCommands fragment = null;
        if (Intrinsics.areEqual(listType, "list-shoucang")) {
            fragment = new CollectionFragment();
        } else if (Intrinsics.areEqual(listType, "list-like") || Intrinsics.areEqual(listType, "list-recommend") || Intrinsics.areEqual(listType, "list-history")) {
            fragment = new VideoListFragment();
        } else if (Intrinsics.areEqual(listType, "list-topic")) {
            fragment = new TopicListFragment();
        } else if (Intrinsics.areEqual(listType, "video-follow-up")) {
            fragment = new FollowUpVideoFragment();
        } else if (Intrinsics.areEqual(listType, "message-box")) {
            fragment = new MessageBoxFragment();
        } else if (Intrinsics.areEqual(listType, "message-manager")) {
            fragment = new MessageManagerFragment();
        } else if (Intrinsics.areEqual(listType, "video-category")) {
            fragment = new CategoryVideoFragment();
        } else if (Intrinsics.areEqual(listType, "follow-upper") || Intrinsics.areEqual(listType, "follow-topic-message")) {
            fragment = new FollowListFragment();
        } else if (Intrinsics.areEqual(listType, "upper-info")) {
            fragment = new UpperInfoFragment();
        } else if (Intrinsics.areEqual(listType, "task-point")) {
            fragment = new TaskPointFragment();
        } else if (Intrinsics.areEqual(listType, "task-done-list")) {
            fragment = new TaskDoneListFragment();
        } else if (Intrinsics.areEqual(listType, "task-center")) {
            fragment = new TaskCenterFragment();
        } else if (Intrinsics.areEqual(listType, "my-follow")) {
            fragment = new MyFollowFragment();
        } else if (Intrinsics.areEqual(listType, "task-answer")) {
            fragment = new TaskAnswerFragment();
        } else if (Intrinsics.areEqual(listType, "type-note-detail")) {
            fragment = new NoteDetailFragment();
        } else if (Intrinsics.areEqual(listType, "type-note-edit")) {
            fragment = new NoteEditFragment();
        } else if (Intrinsics.areEqual(listType, "video-premium")) {
            fragment = new VideoFeedFragment();
        } else if (Intrinsics.areEqual(listType, "play-list-like")) {
            fragment = new LikedPlaylistFragment();
        } else if (Intrinsics.areEqual(listType, "play-list-square")) {
            fragment = new PlaylistSquareFragment();
        } else if (Intrinsics.areEqual(listType, "play-list-video-list")) {
            fragment = new PlaylistVideoFragment();
        } else if (Intrinsics.areEqual(listType, "action-forum-select")) {
            fragment = new ForumSelectFragment();
        }

        if (fragment != null) {
            // Only a VideoFeedFragment has its headerEnabled flag adjusted, and this happens
            // before P0 and the transaction calls.
            if (fragment instanceof VideoFeedFragment) {
                VideoFeedFragment videoFeedFragment = (VideoFeedFragment) fragment;
                // Types in the first group force false, video-follow-up and video-premium force
                // true, and any other type keeps the fragment's existing value. For example,
                // "video-premium" fails every comparison in the first group, matches the second
                // and sets headerEnabled to true.
                videoFeedFragment.headerEnabled = ((Intrinsics.areEqual(listType, "list-shoucang") ||
                        Intrinsics.areEqual(listType, "video-category")) ||
                        Intrinsics.areEqual(listType, "list-like")) ||
                        (Intrinsics.areEqual(listType, "list-recommend") ||
                                Intrinsics.areEqual(listType, "list-history")) ||
                        Intrinsics.areEqual(listType, "play-list-video-list") ? false : (Intrinsics.areEqual(listType, "video-follow-up") || Intrinsics.areEqual(listType, "video-premium")) ? true : videoFeedFragment.headerEnabled;
            }

            // P0 receives the full extras bundle, including list-type and list-type-id.
            fragment.P0(getIntent().getExtras());
            b0 fragmentManager = r();
            k0 transaction = new b.m.a.a(fragmentManager);
            transaction.i(R.id.container, fragment);
            transaction.e();
        }
        // Stored even when null, so an unknown type leaves later methods on their fallbacks.
        this.fragment = fragment;

        // The hint view is added only when the fragment cannot take back presses, which includes
        // the case where no fragment was created.
        if (!(fragment instanceof BackPressHandler)) {
            HintView errorView = new HintView(this);
            PageActionListener listener = new PageActionListener(this);
            if (Intrinsics.areEqual(listType, "video-category")) {
                // The category is looked up in CacheStore by listTypeId; when nothing is cached,
                // the hint text is null rather than a name.
                VideoCategory category = (VideoCategory) CacheStore.INSTANCE.findById(listTypeId,
                        Reflection.getOrCreateKotlinClass(VideoCategory.class));
                errorView.showHintText(category == null ? null : category.name);
            } else if (Intrinsics.areEqual(listType, "list-shoucang")) {
                errorView.showHint(2131821303);
            } else if (Intrinsics.areEqual(listType, "list-like")) {
                errorView.showHint(2131821312);
            } else if (Intrinsics.areEqual(listType, "list-recommend")) {
                errorView.showHint(2131821314);
            } else if (Intrinsics.areEqual(listType, "list-history")) {
                errorView.showHintWithAction(2131821309, listener);
            } else if (Intrinsics.areEqual(listType, "video-follow-up")) {
                errorView.showHint(2131821245);
            } else if (Intrinsics.areEqual(listType, "list-topic")) {
                errorView.showHint(2131821253);
            } else if (Intrinsics.areEqual(listType, "play-list-like")) {
                errorView.showHint(2131821063);
            } else if (Intrinsics.areEqual(listType, "play-list-square")) {
                errorView.showHint(2131821071);
            } else if (Intrinsics.areEqual(listType, "follow-upper")) {
                errorView.showHint(2131821188);
            } else if (Intrinsics.areEqual(listType, "follow-topic-message")) {
                errorView.showHint(2131821207);
            } else if (Intrinsics.areEqual(listType, "message-box")) {
                // Unlike the neighbouring branches, this resolves the string through ColorUtils
                // first and passes text rather than a resource id.
                errorView.showHintTextWithAction(ColorUtils.getString(2131821193), listener);
            } else if (Intrinsics.areEqual(listType, "message-manager")) {
                errorView.showHintWithAction(2131820912, listener);
            } else if (Intrinsics.areEqual(listType, "task-point")) {
                errorView.showHintText("");
            } else if (Intrinsics.areEqual(listType, "type-note-detail") || Intrinsics.areEqual(listType, "type-note-edit")) {
                errorView.showHintTextWithAction("", listener);
            } else {
                errorView.showHintText("");
            }
            ViewGroup mContainer = findViewById(2131361852);
            // The same container found here is passed to the status-bar setup below.
            mContainer.addView(errorView.view);
            PageCommands v = this.fragment;
            Page page = null;
            if (v instanceof Page) {
                page = (Page) v;
            }

            // Status-bar theming runs only when the fragment is also a Page, so a null fragment
            // skips it.
            if (page != null) {
                ThemeUtils themeUtils = ThemeUtils.INSTANCE;
                ThemeUtils.setTransparentStatusBar(this, 0, mContainer);
                ThemeUtils.applyStatusBarStyle(this);
            }
        }

        // This block runs whether or not the hint view was added above. A HeaderController wraps
        // the LinearLayout R.id.container only when the fragment is a BaseListFragment and that
        // view is found; otherwise header is left as it was.
        if (Intrinsics.areEqual(listType, "video-follow-up") ||
                Intrinsics.areEqual(listType, "video-premium")) {
            PageCommands v = this.fragment;
            BaseListFragment listFragment = v instanceof BaseListFragment ? (BaseListFragment) v : null;
            if (listFragment != null) {
                LinearLayout container = findViewById(R.id.container);
                if (container != null) {
                    HeaderView headerView = new HeaderView(container);
                    listFragment.header = new HeaderController(headerView, container);
                }
            }
        }
    }

    @Override
    public String getPageName() {
        PageCommands v = fragment;
        String pageName = null;
        if (v != null) {
            PageNameProvider provider = null;
            if (v instanceof PageNameProvider) {
                provider = (PageNameProvider) v;
            }
            if (provider != null) {
                pageName = provider.getPageName();
            }
            if (pageName == null) {
                pageName = PageNames.forList(getIntent().getStringExtra("list-type"),
                        getIntent().getStringExtra("list-type-id"));
            }
        }
        return pageName;
    }

    @Override
    public boolean pause() {
        PageCommands v = fragment;
        MediaPlayable mediaPlayable = null;
        if (v instanceof MediaPlayable) {
            mediaPlayable = (MediaPlayable) v;
        }
        if (mediaPlayable == null) {
            return false;
        }
        return mediaPlayable.pause();
    }

    @Override
    public void play() {
        PageCommands v = fragment;
        MediaPlayable mediaPlayable = null;
        if (v instanceof MediaPlayable) {
            mediaPlayable = (MediaPlayable) v;
        }
        if (mediaPlayable == null) {
            return;
        }
        mediaPlayable.play();
    }

    @Override
    public int getPlayState() {
        PageCommands v = fragment;
        MediaPlayable mediaPlayable = null;
        if (v instanceof MediaPlayable) {
            mediaPlayable = (MediaPlayable) v;
        }
        int s = mediaPlayable == null ? 0 : mediaPlayable.getPlayState();
        return s == 0 ? 4 : s;
    }
}
