package com.syvotra.android.leanhub.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import b.m.a.a;
import b.m.a.b0;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.video.player.widget.VideoPlayerView;
import com.syvotra.android.leanhub.R;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Reflection;

import lib.base.framework.event.player.PlayerEvent;
import lib.base.framework.helper.util.ActivityStack;
import lib.core.app.base.BaseActivity;
import lib.core.app.data.LoginManager;
import lib.core.app.data.device.DeviceConfig;
import lib.core.app.data.model.video.VideoInfo;
import lib.core.app.data.store.cache.DataCache;
import lib.core.app.page.detail.panel.kind.PageKind;
import lib.core.app.player.VideoRatio;
import lib.core.app.player.api.VideoPlayer;
import lib.core.app.player.control.PlaybackCoordinator;
import lib.core.app.player.fragment.VideoPlayerFragment;
import lib.core.app.service.ServiceLocator;
import lib.core.app.service.VideoDataSource;
import lib.core.app.stat.AnalyticsEvent;
import lib.core.app.widget.detail.DetailPageView;
import lib.core.video.manager.PlaybackManager;
import lib.core.video.ui.event.EventHolder;
import lib.core.video.ui.event.window.WindowHelper;
import lib.core.video.ui.listener.ActionHandler;
import lib.core.video.ui.listener.EventHandler;
import lib.hub.app.module.feature.comment.CommentLoader;
import lib.hub.app.module.feature.detail.panel.CommentPanelCallback;
import lib.hub.app.module.feature.detail.panel.DataSourceCallback;
import lib.hub.app.module.feature.detail.panel.InteractionHelper;
import lib.hub.app.module.feature.detail.panel.PageController;
import lib.hub.app.module.feature.detail.panel.VideoPanelCallback;
import lib.hub.app.module.feature.detail.panel.comment.CommentPagePanel;
import lib.hub.app.module.feature.detail.panel.comment.PagePanel;
import lib.hub.app.module.feature.detail.panel.video.VideoPanel;
import lib.hub.app.module.player.listener.InteractionListener;
import lib.hub.app.module.player.listener.PlayerActionHandler;
import lib.hub.app.module.player.listener.PlayerEventHandler;
import lib.hub.app.module.player.listener.PlayerFragmentListener;
import lib.ui.kit.common.util.ScreenUtils;

/**
 * @Description 视频详情页
 */
@Route(path = "/page/video/play")
public final class VideoPlayActivity extends BaseActivity {
    // region APIs

    @Override
    public int getOrientation() { return DeviceConfig.INSTANCE.isLandscape() ? 2 : 1; }

    /**
     * When onCreate stopped early, viewModel is null and the name becomes "video-detail_null".
     */
    @Override
    public String getPageName() { return "video-detail_" + (viewModel == null ? null : viewModel.getVideoId()); }

    /**
     * Back goes first to the player, then to the reply and comment panels, then past the
     * one-second guard. Only then is playback stopped.
     */
    @Override
    public void onBackPressed() {
        if (player != null && player.handleBackPressed()) { return; }
        boolean handled = false;
        final PageController controller = pageController;
        if (controller != null) {
            // handleBack() is called only on a panel whose X() is true. The reply panel is asked
            // before the comment panel.
            if (controller.replyPanel.X() && controller.replyPanel.handleBack()
                    || controller.commentPanel.X() && controller.commentPanel.handleBack()) {
                handled = true;
            } else {
                if (controller.commentListPanel.X()) {
                    Objects.requireNonNull(controller.commentListPanel);
                }
                if (controller.commentListPanel.X()) {
                    Objects.requireNonNull(controller.relatedPanel);
                }
            }
        }
        if (handled) { return; }
        // back presses within the first second after opening are ignored
        if (System.currentTimeMillis() - startTime < 1000) { return; }
        // Reached only when no player or panel took the press and at least 1000 ms have passed
        // since onCreate.
        PlaybackManager.INSTANCE.stop();
        h.b();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded first so the back guard counts from creation. A press at 700 ms is ignored, and
        // one at 1200 ms goes through.
        startTime = System.currentTimeMillis();
        WindowHelper.INSTANCE.setEnabled(true);
        setContentView(R.layout.sv_player_activity);
        containerView = findViewById(R.id.container);
        final VideoDataSource viewModel = ServiceLocator.get(VideoDataSource.class);
        // Extras are null when there is no intent. Events can reach the listener before
        // pageController exists; it drops them while pageController is null.
        viewModel.initWith(getIntent() == null ? null : getIntent().getExtras(), playerEventListener);
        // The page needs a video id or a URL. With both empty it finishes, and viewModel,
        // pageController and interactionHelper stay null, so later callbacks and onDestroy must
        // tolerate null.
        if (TextUtils.isEmpty(viewModel.getVideoId()) && TextUtils.isEmpty(viewModel.getVideoUrl())) {
            finish();
            return;
        }
        this.viewModel = viewModel;
        interactionHelper = new InteractionHelper(this);
        pageController = new PageController(this);
        // load() runs after the controller exists but before the controller wiring and the
        // DataSourceCallback below.
        if (this.viewModel != null) { this.viewModel.load(); }
        final PageController controller = pageController;
        if (controller != null) {
            final VideoDataSource dataSource = this.viewModel;
            // The initialized flag makes this wiring run once per controller.
            if (!controller.initialized) {
                controller.initialized = true;
                controller.dataSource = dataSource;
                final VideoPanel relatedPanel = controller.relatedPanel;
                relatedPanel.dataSource = dataSource;
                controller.commentListPanel.dataSource = dataSource;
                relatedPanel.callback = new VideoPanelCallback(controller);
                final CommentPanelCallback commentCallback = new CommentPanelCallback(controller);
                final PagePanel commentPanel = controller.commentPanel;
                // The comment and reply panels share one CommentLoader and one
                // CommentPanelCallback.
                final CommentLoader commentLoader = commentPanel.commentLoader = controller.commentLoader;
                final PagePanel replyPanel = controller.replyPanel;
                replyPanel.commentLoader = commentLoader;
                commentPanel.callback = commentCallback;
                replyPanel.callback = commentCallback;
                if (dataSource != null) {
                    dataSource.addCallback(new DataSourceCallback(controller));
                }
            }
        }
    }

    @Override
    public boolean pause() {
        if (player != null) {
            player.pause();
        }
        // Returns true even when there is no player.
        return true;
    }

    @Override
    public void play() {
        // The coordinator is told about play even when no player exists yet.
        PlaybackCoordinator.INSTANCE.onPlay();
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewModel is set only if onCreate passed the id/URL check.
        if (viewModel != null) { viewModel.release(); }
    }

    // endregion


    // region Internals

    public static final int DEFAULT_FLAG = 0;
    /**
     * This is the key under which this activity's handlers are put into the player view's
     * EventHolder.
     */
    public final int activityId = hashCode();
    public final EventHandler eventHandler = new PlayerEventHandler(this);
    public final ActionHandler actionHandler = new PlayerActionHandler(this);
    /**
     * This distinct object is the value stored in extraListeners under activityId.
     */
    public final Object placeholderTag = (Object) new Object() {
    };

    public View containerView;
    public PageController pageController;
    public InteractionHelper interactionHelper;
    /** {@link VideoPlayerView} 弱引用 */
    public WeakReference<VideoPlayerView> playerViewRef;
    public VideoDataSource viewModel;
    public VideoPlayer player;
    public long startTime;

    /**
     * A new VideoPlayerFragment is created only when the current player is not one. Any other
     * player is released first. itemData may be null, as from Ended; the report then carries null
     * video fields.
     */
    public static void showPlayerAndReport(final VideoPlayActivity activity, final VideoInfo itemData) {
        if (!(activity.player instanceof VideoPlayerFragment)) {
            if (activity.player != null) { activity.player.release(); }
            final b0 manager = activity.r();
            final a transaction = new a(manager);
            final VideoPlayerFragment playerFragment = new VideoPlayerFragment();
            playerFragment.setListener(new PlayerFragmentListener(activity));
            activity.player = playerFragment;
            transaction.i(
                    R.id.container_fragment,
                    playerFragment);
            transaction.e();
        }
        if (activity.player != null) {
            activity.player.setVideo(itemData);
        }
        if (activity.player != null) {
            activity.player.start();
        }
        // action_src comes from the top activity of the stack, which need not be this one.
        final Activity top = ActivityStack.INSTANCE.getTopActivity();
        final Intent intent = top == null ? null : top.getIntent();
        final String actionSource = intent == null ? null : intent.getStringExtra("action_src");
        final AnalyticsEvent event = new AnalyticsEvent("Um_Event_ContentClick");
        event.params.put("Um_Key_VideoName", itemData == null || itemData.title == null ? null : itemData.title.toString());
        event.params.put("Um_Key_VideoID", itemData == null ? null : itemData.videoId);
        event.params.put("Um_Key_ExposureChannel", itemData == null ? null : itemData.channel);
        event.params.put("Um_Key_ExposureLocation", actionSource);
        event.params.put("Um_Key_UserID", LoginManager.getUserId());
        event.params.put("Um_Key_Vuid", LoginManager.vuid);
        event.report();
    }

    public final VideoDataSource.Listener playerEventListener = new VideoDataSource.Listener() {
        @Override
        public void onPlayerEvent(PlayerEvent event) {
            if (pageController == null) { return; }
            pageController.dispatchEvent(event);
        }

        @Override
        public void onActionTriggered(final boolean toExpand, final PageKind page) {
            // page must not be null; a switch on a null enum throws NullPointerException.
            switch (page) {
                case Related: {
                    if (pageController == null) { return; }
                    // The related panel and the comment list get opposite flags, and focus goes to
                    // the related panel.
                    pageController.relatedPanel.show(pageController.getContainer(), true, toExpand);
                    pageController.commentListPanel.show(pageController.getContainer(), false, toExpand);
                    pageController.relatedPanel.requestPanelFocus(false);
                }
                break;

                case CommentList: {
                    if (pageController == null) { return; }
                    pageController.commentListPanel.show(pageController.getContainer(), true, toExpand);
                    pageController.commentListPanel.requestPanelFocus(false);
                }
                break;

                case CommentItem:
                case CommentReply: {
                    if (pageController == null) { return; }
                    final String rpId = viewModel == null ? null : viewModel.getReplyId();
                    pageController.commentPanel.show(pageController.getContainer(), true, toExpand);
                    // The reply panel opens only for CommentReply with a non-empty reply id.
                    // CommentItem shows only the comment panel.
                    if (page == PageKind.CommentReply && !TextUtils.isEmpty(rpId)) {
                        final CommentPagePanel replyPanel = pageController.replyPanel;
                        replyPanel.replyId = rpId;
                        replyPanel.show(pageController.getContainer(), true, toExpand);
                    }
                }
                break;

                case Ended: {
                    // This sets up the player with no video and sends a report with null video
                    // fields, then puts the player on standby.
                    showPlayerAndReport(VideoPlayActivity.this, null);
                    if (player != null) {
                        player.setStandby(Boolean.TRUE);
                    }
                    if (pageController != null) { pageController.dispatchEvent(null); }
                    if (pageController == null) { return; }
                    pageController.resetPanels(true);
                }
                break;

                default: {
                }
                break;
            }
        }

        @Override
        public void onVideoReady(VideoInfo itemData) {
            // Video data can arrive after the activity has started closing. In that case nothing
            // is shown or registered.
            if (isFinishing() || isDestroyed()) { return; }
            if (pageController != null) {
                pageController.resetPanels(false);
            }
            if (player != null) {
                player.setStandby(Boolean.FALSE);
            }
            // Called before the handler registration, which may reach the player's view.
            showPlayerAndReport(VideoPlayActivity.this, itemData);
            // Each registration reads the weak reference again and is skipped if the view or its
            // EventHolder is gone.
            if (playerViewRef != null) {
                final VideoPlayerView playerView = playerViewRef.get();
                final EventHolder eventHolder = playerView == null ? null : playerView.getEventHolder();
                if (eventHolder != null) {
                    eventHolder.eventHandlers.put(activityId, eventHandler);
                }
            }
            if (playerViewRef != null) {
                final VideoPlayerView playerView = playerViewRef.get();
                final EventHolder eventHolder = playerView == null ? null : playerView.getEventHolder();
                if (eventHolder != null) {
                    eventHolder.actionHandlers.put(activityId, actionHandler);
                }
            }
            if (playerViewRef != null) {
                final VideoPlayerView playerView = playerViewRef.get();
                final EventHolder eventHolder = playerView == null ? null : playerView.getEventHolder();
                if (eventHolder != null) {
                    ((Map) eventHolder.extraListeners).put(activityId, placeholderTag);
                }
            }
            if (interactionHelper != null) {
                interactionHelper.listener = new InteractionListener(VideoPlayActivity.this);
            }
            final ViewGroup.LayoutParams rawParams = containerView == null ? null : containerView.getLayoutParams();
            final FrameLayout.LayoutParams layoutParams = rawParams instanceof FrameLayout.LayoutParams
                    ? (FrameLayout.LayoutParams) rawParams
                    : null;
            // The margin is changed only when the container sits in a FrameLayout.
            if (layoutParams != null) {
                final int cWidth = ScreenUtils.getScreenWidth();
                final int cHeight = ScreenUtils.getScreenSize().y;
                // itemData must be non-null here. The shorter screen side is divided by the ratio:
                // P_16_9 when aspectRatio >= 1, otherwise P_Port. For example, 1080 / 1.78 =
                // 606.7, and the cast truncates it to 606.
                final int statusBarHeight = (int) ((cWidth > cHeight ? cHeight : cWidth)
                        / (itemData.aspectRatio >= 1.0f ? VideoRatio.P_16_9 : VideoRatio.P_Port).ratio);
                // The margin is written only when it changes.
                if (layoutParams.topMargin != statusBarHeight) {
                    layoutParams.topMargin = statusBarHeight;
                }
            }
            // Panels get the new video only when a controller exists.
            if (pageController == null) { return; }
            pageController.relatedPanel.setVideo(itemData);
            pageController.commentListPanel.setVideo(itemData);
            pageController.commentPanel.updateVideo(itemData);
            pageController.replyPanel.updateVideo(itemData);
        }

        @Override
        public void onPreloadVideo(final VideoInfo preloadVideoInfo) {
            final InteractionHelper helper = interactionHelper;
            if (helper == null) { return; }
            final VideoPlayer videoPlayer = player;
            final VideoPlayerView playerView = videoPlayer == null ? null : videoPlayer.getPlayerView();
            // preloadVideoInfo must be non-null. Its videoId is the DataCache key.
            final String data = preloadVideoInfo.videoId;
            if (playerView == null) { return; }
            final VideoInfo itemData = (VideoInfo) DataCache.INSTANCE.get(data, Reflection.getOrCreateKotlinClass(VideoInfo.class));
            // Nothing is preloaded unless a VideoInfo for that id is already cached.
            if (itemData == null) { return; }
            final DetailPageView pageView = new DetailPageView(playerView.getHostActivity());
            pageView.bind(helper.parent, itemData);
            // The helper holds the page view only weakly.
            helper.pageViewRef = new WeakReference<>(pageView);
            helper.attach(pageView);
        }
    };
    // endregion

}
