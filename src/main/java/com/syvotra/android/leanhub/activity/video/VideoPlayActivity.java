package com.syvotra.android.leanhub.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.leanhub.base.cache.VideoCacheManager;
import com.android.leanhub.biz.VideoFacade;
import com.android.leanhub.data.video.VideoBean;
import com.android.leanhub.monitor.BizLogger;
import com.android.leanhub.path.VideoPathHelper;
import com.android.leanhub.player.DetailPlayer;
import com.android.leanhub.player.PlayableActivity;
import com.android.leanhub.player.VideoScale;
import com.android.video.player.widget.VideoPlayerView;
import com.ej.common.cache.AppContext;
import com.ej.common.screen.ScreenUtils;
import com.syvotra.android.leanhub.R;
import com.syvotra.android.leanhub.controller.VideoPageLoader;
import com.syvotra.android.leanhub.controller.VideoPlayDialogManager;
import com.syvotra.android.leanhub.layout.VideoDetailManager;

import kotlin.Unit;

/**
 * @Description 视频详情页
 */
@Route(path = VideoPathHelper.PathPlay)
public final class VideoPlayActivity extends PlayableActivity {

    public VideoPlayActivity() {
        super(PlayModel.Detail);
    }

    // region APIs

    /**
     * When onCreate stopped early, the video id is null and the name becomes "video-detail_null".
     */
    @Override
    public String getPageName() { return "video-detail_" + videoId; }

    /**
     * Back goes first to the player, which leaves full screen, then past the one-second guard.
     * Only then is playback stopped.
     */
    @Override
    public void onBackPressed() {
        if (playerView != null && playerView.isLand()) {
            playerView.changedToPortrait(true);
            return;
        }
        // back presses within the first second after opening are ignored
        if (System.currentTimeMillis() - startTime < 1000) { return; }
        // Reached only when the player did not take the press and at least 1000 ms have passed
        // since onCreate.
        if (player != null) { player.stop(); }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded first so the back guard counts from creation. A press at 700 ms is ignored, and
        // one at 1200 ms goes through.
        startTime = System.currentTimeMillis();
        setContentView(R.layout.sv_player_activity);
        containerView = findViewById(R.id.container);
        // The page needs a video id. Without one it finishes, and the player and panels stay null,
        // so later callbacks and onDestroy must tolerate null.
        final String vid = getIntent() == null ? null : getIntent().getStringExtra(VideoPathHelper.KeyVid);
        if (TextUtils.isEmpty(vid)) {
            finish();
            return;
        }
        videoId = vid;
        playerView = findViewById(R.id.player);
        player = new DetailPlayer(playerView);
        dialogManager = new VideoPlayDialogManager(this);
        pageLoader = new VideoPageLoader(this, dialogManager, vid);
        pageLoader.initViewPager(onMoreClick);
        pageLoader.initFeedbackEvent();
        VideoFacade.Companion.getINSTANCE().detail(this, vid, () -> {
            runOnUiThread(() -> onVideoReady(VideoCacheManager.Companion.getINSTANCE().getItemBean(videoId)));
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) { player.onResume(); }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) { player.onStop(); }
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.onDestroy();
            player = null;
        }
        if (dialogManager != null) { dialogManager.dismissAllDialog(); }
        super.onDestroy();
    }

    // endregion


    // region Internals

    public ViewGroup containerView;
    public VideoPlayerView playerView;
    public DetailPlayer player;
    public VideoPlayDialogManager dialogManager;
    public VideoPageLoader pageLoader;
    public String videoId;
    public long startTime;

    /** The "more" icon on the video's info opens the share and collect actions. */
    public final VideoDetailManager.OnMoreClickListener onMoreClick = () -> {
        if (dialogManager != null) { dialogManager.showShareAction(playerView, videoId); }
    };

    /**
     * Plays the video and reports the click. itemData may be null when the video is known neither
     * to the caches nor to the server; then nothing plays and the report carries null video
     * fields.
     */
    public static void showPlayerAndReport(final VideoPlayActivity activity, final VideoBean itemData) {
        if (activity.player != null && itemData != null) {
            activity.player.start(itemData, true);
        }
        // action_src comes from the top activity of the stack, which need not be this one.
        final Activity top = AppContext.Companion.getINSTANCE().getTopActivity();
        final Intent intent = top == null ? null : top.getIntent();
        final String actionSource = intent == null ? null : intent.getStringExtra("action_src");
        BizLogger.INSTANCE.videoClick(itemData, actionSource);
    }

    public void onVideoReady(VideoBean itemData) {
        // Video data can arrive after the activity has started closing. In that case nothing
        // is shown.
        if (isFinishing() || isDestroyed()) { return; }
        showPlayerAndReport(this, itemData);
        if (itemData == null) { return; }
        // Registered after the player's start, which resets the view's listeners.
        playerView.setOnShowMoreClickListener(isLand -> dialogManager.showVideoAction(isLand, playerView, videoId));
        final ViewGroup.LayoutParams rawParams = containerView == null ? null : containerView.getLayoutParams();
        final FrameLayout.LayoutParams layoutParams = rawParams instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) rawParams
                : null;
        // The margin is changed only when the container sits in a FrameLayout.
        if (layoutParams != null) {
            final int cWidth = ScreenUtils.INSTANCE.getScreenWith(this);
            final int cHeight = ScreenUtils.INSTANCE.getScreenHeight(this);
            // The shorter screen side is divided by the ratio: P_16_9 for a landscape video,
            // otherwise P_Port. For example, 1080 / 1.78 = 606.7, and the cast truncates it to 606.
            final int playerHeight = (int) ((cWidth > cHeight ? cHeight : cWidth)
                    / (VideoScale.P_16_9.getScaleName().equals(itemData.whRatio(false)) ? VideoScale.P_16_9 : VideoScale.P_Port).getScaleValue());
            // The margin is written only when it changes.
            if (layoutParams.topMargin != playerHeight) {
                layoutParams.topMargin = playerHeight;
                containerView.setLayoutParams(layoutParams);
                playerView.getLayoutParams().height = playerHeight;
                playerView.requestLayout();
            }
        }
    }
    // endregion

}
