// Stand-in for the AliPlayer SDK (a native player no registry serves): only the members LeanHub calls; no decoding.
// It takes the source, reports track-ready, prepared, rendering start, position info, completion,
// errors and track changes in the SDK's order, and moves a timeline while playing.
package com.aliyun.player;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidSts;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes and draws nothing. It only drives the app's listeners on the main looper: most calls
 * post their work to the handler, and while started, a tick moves the position by half a second
 * times the speed until the fixed end, then loops or completes.
 */
public class AliPlayer implements IPlayer {
    /** Nothing is decoded, so every source reports a timeline of this length. */
    public static final int STAND_IN_DURATION_MS = 60_000;
    /** Position and buffer reports while playing, as the SDK sends them. */
    static final long TICK_MS = 500;
    private static final long BUFFER_AHEAD_MS = 5_000;
    private static final String[][] VOD_DEFINITIONS = {{"LD", "640", "360"}, {"SD", "854", "480"}, {"HD", "1280", "720"}};

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OnPreparedListener mOnPreparedListener;
    private OnErrorListener mOnErrorListener;
    private OnLoadingStatusListener mOnLoadingStatusListener;
    private OnStateChangedListener mOnStateChangedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnInfoListener mOnInfoListener;
    private OnRenderingStartListener mOnRenderingStartListener;
    private OnTrackChangedListener mOnTrackChangedListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnTrackReadyListener mOnTrackReadyListener;
    private OnSubtitleDisplayListener mOnSubtitleDisplayListener;

    private Object mSource;
    private MediaInfo mMediaInfo;
    private TrackInfo mCurrentTrack;
    private int mState = idle;
    /** The last state told to the state listener. */
    private int mToldState = idle;
    private long mPosition;
    private long mEndPosition;
    private boolean mRenderingStarted;
    private float mSpeed = 1f;
    private boolean mMute;
    private boolean mAutoPlay;
    private boolean mLoop;
    private ScaleMode mScaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private PlayerConfig mConfig = new PlayerConfig();
    private final List<String> mExtSubtitles = new ArrayList<>();

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mState != started) return;
            mPosition = Math.min(mEndPosition, mPosition + (long) (TICK_MS * mSpeed));
            info(InfoCode.CurrentPosition, mPosition);
            info(InfoCode.BufferedPosition, Math.min(mEndPosition, mPosition + BUFFER_AHEAD_MS));
            if (mPosition >= mEndPosition) {
                if (mLoop) {
                    mPosition = 0;
                    info(InfoCode.LoopingStart, 0);
                } else {
                    changeState(completion);
                    if (mOnCompletionListener != null) mOnCompletionListener.onCompletion();
                    return;
                }
            }
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    private final Context mContext;

    AliPlayer(Context context) {
        mContext = context.getApplicationContext();
    }

    /** A network player can't load a source while the device has no connection. */
    private boolean offline() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    public void setOnPreparedListener(OnPreparedListener l) { mOnPreparedListener = l; }
    public void setOnErrorListener(OnErrorListener l) { mOnErrorListener = l; }
    public void setOnLoadingStatusListener(OnLoadingStatusListener l) { mOnLoadingStatusListener = l; }
    public void setOnStateChangedListener(OnStateChangedListener l) { mOnStateChangedListener = l; }
    public void setOnCompletionListener(OnCompletionListener l) { mOnCompletionListener = l; }
    public void setOnInfoListener(OnInfoListener l) { mOnInfoListener = l; }
    public void setOnRenderingStartListener(OnRenderingStartListener l) { mOnRenderingStartListener = l; }
    public void setOnTrackChangedListener(OnTrackChangedListener l) { mOnTrackChangedListener = l; }
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { mOnSeekCompleteListener = l; }
    public void setOnTrackReadyListener(OnTrackReadyListener l) { mOnTrackReadyListener = l; }
    public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener l) { mOnSubtitleDisplayListener = l; }

    public void setDataSource(UrlSource source) { setSource(source); }
    public void setDataSource(VidSts source) { setSource(source); }
    public void setDataSource(VidAuth source) { setSource(source); }

    private void setSource(Object source) {
        mSource = source;
        if (source != null && mState == idle) changeStateLater(initalized);
    }

    public void prepare() {
        mHandler.removeCallbacks(mTick);
        final Object source = mSource;
        mHandler.post(() -> {
            String id = sourceId(source);
            if (id == null || id.isEmpty()) {
                fail(ErrorCode.ERROR_DATASOURCE_EMPTYURL, "empty source");
                return;
            }
            boolean local = source instanceof UrlSource && !id.startsWith("http");
            if (!local && offline()) {
                fail(ErrorCode.ERROR_NETWORK_UNREACHABLE, "network unreachable");
                return;
            }
            mMediaInfo = mediaInfo(source, id);
            mCurrentTrack = mMediaInfo.getTrackInfos().get(0);
            mPosition = 0;
            mRenderingStarted = false;
            mEndPosition = mMediaInfo.getDuration();
            if (source instanceof VidSts && ((VidSts) source).getPlayConfig() != null) {
                int preview = ((VidSts) source).getPlayConfig().getPreviewTime();
                if (preview > 0) mEndPosition = Math.min(mEndPosition, preview * 1000L);
            }
            if (mOnTrackReadyListener != null) mOnTrackReadyListener.onTrackReady(mMediaInfo);
            changeState(prepared);
            if (mOnPreparedListener != null) mOnPreparedListener.onPrepared();
            if (mAutoPlay && mState == prepared) {
                info(InfoCode.AutoPlayStart, 0);
                play();
            }
        });
    }

    private void fail(ErrorCode code, String msg) {
        changeState(error);
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setCode(code);
        errorInfo.setMsg(msg);
        if (mOnErrorListener != null) mOnErrorListener.onError(errorInfo);
    }

    private static String sourceId(Object source) {
        if (source instanceof UrlSource) return ((UrlSource) source).getUri();
        if (source instanceof VidSts) return ((VidSts) source).getVid();
        if (source instanceof VidAuth) return ((VidAuth) source).getVid();
        return null;
    }

    private static MediaInfo mediaInfo(Object source, String id) {
        MediaInfo mediaInfo = new MediaInfo();
        // Every source gets this fixed length, unlike the SDK, which reports the real length of
        // the media it opened.
        mediaInfo.setDuration(STAND_IN_DURATION_MS);
        // A URL source always gets one 1280x720 video track, and a VOD source gets the three fixed
        // LD/SD/HD tracks, whereas the SDK lists the tracks the media actually has.
        if (source instanceof UrlSource) {
            TrackInfo track = new TrackInfo();
            track.mType = TrackInfo.Type.TYPE_VIDEO;
            track.videoWidth = 1280;
            track.videoHeight = 720;
            mediaInfo.getTrackInfos().add(track);
        } else {
            mediaInfo.setVideoId(id);
            for (String[] definition : VOD_DEFINITIONS) {
                TrackInfo track = new TrackInfo();
                track.index = mediaInfo.getTrackInfos().size();
                track.mType = TrackInfo.Type.TYPE_VOD;
                track.vodDefinition = definition[0];
                track.vodPlayUrl = id + "/" + definition[0];
                track.videoWidth = Integer.parseInt(definition[1]);
                track.videoHeight = Integer.parseInt(definition[2]);
                mediaInfo.getTrackInfos().add(track);
            }
        }
        return mediaInfo;
    }

    public void start() {
        mHandler.post(() -> {
            if (mState == prepared || mState == paused || mState == completion) {
                if (mState == completion) mPosition = 0;
                play();
            }
        });
    }

    private void play() {
        changeState(started);
        if (!mRenderingStarted) {
            mRenderingStarted = true;
            if (mOnRenderingStartListener != null) mOnRenderingStartListener.onRenderingStart();
        }
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, TICK_MS);
    }

    public void pause() {
        mHandler.removeCallbacks(mTick);
        mHandler.post(() -> {
            if (mState == started) changeState(paused);
        });
    }

    public void stop() {
        mHandler.removeCallbacks(mTick);
        mHandler.post(() -> {
            if (mState != idle && mState != stopped) changeState(stopped);
        });
    }

    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mMediaInfo = null;
        mCurrentTrack = null;
        mPosition = 0;
        mExtSubtitles.clear();
        mState = idle;
        // Posted again on every reset: the one above may have just dropped an idle notice not yet told.
        if (mToldState != idle) {
            mHandler.post(() -> {
                if (mState == idle && mToldState != idle) tell(idle);
            });
        }
    }

    /** Prepares the current source again when one is loaded; an idle player has nothing to reload. */
    public void reload() {
        if (mMediaInfo != null && mState != idle) prepare();
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mState = idle;
        mSource = null;
        mMediaInfo = null;
    }

    public void seekTo(long position, SeekMode mode) {
        mHandler.post(() -> {
            if (mMediaInfo == null) return;
            mPosition = Math.max(0, Math.min(position, mEndPosition));
            if (mOnLoadingStatusListener != null) {
                mOnLoadingStatusListener.onLoadingBegin();
                mOnLoadingStatusListener.onLoadingProgress(100, 0f);
                mOnLoadingStatusListener.onLoadingEnd();
            }
            if (mOnSeekCompleteListener != null) mOnSeekCompleteListener.onSeekComplete();
            info(InfoCode.CurrentPosition, mPosition);
        });
    }

    public void selectTrack(int index, boolean accurate) {
        mHandler.post(() -> {
            TrackInfo found = null;
            if (mMediaInfo != null) {
                for (TrackInfo track : mMediaInfo.getTrackInfos()) {
                    if (track.index == index) found = track;
                }
            }
            if (found != null) {
                mCurrentTrack = found;
                if (mOnTrackChangedListener != null) mOnTrackChangedListener.onChangedSuccess(found);
            } else if (mOnTrackChangedListener != null) {
                TrackInfo wanted = new TrackInfo();
                wanted.index = index;
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setMsg("no track " + index);
                mOnTrackChangedListener.onChangedFail(wanted, errorInfo);
            }
        });
    }

    public TrackInfo currentTrack(TrackInfo.Type type) {
        if (mCurrentTrack != null && mCurrentTrack.getType() == type) return mCurrentTrack;
        return null;
    }

    public MediaInfo getMediaInfo() { return mMediaInfo; }

    public long getDuration() { return mMediaInfo == null ? 0 : mEndPosition; }

    public int getVideoWidth() { return mCurrentTrack == null ? 0 : mCurrentTrack.videoWidth; }

    public int getVideoHeight() { return mCurrentTrack == null ? 0 : mCurrentTrack.videoHeight; }

    public boolean isMute() { return mMute; }
    public void setMute(boolean mute) { mMute = mute; }
    public boolean isAutoPlay() { return mAutoPlay; }
    public void setAutoPlay(boolean autoPlay) { mAutoPlay = autoPlay; }
    public boolean isLoop() { return mLoop; }
    public void setLoop(boolean loop) { mLoop = loop; }
    public float getSpeed() { return mSpeed; }
    public void setSpeed(float speed) { mSpeed = speed; }
    public ScaleMode getScaleMode() { return mScaleMode; }
    public void setScaleMode(ScaleMode scaleMode) { mScaleMode = scaleMode; }
    /**
     * Ignored here, since nothing is decoded either way; the SDK switches its decoder with this.
     */
    public void enableHardwareDecoder(boolean enable) { }
    public PlayerConfig getConfig() { return mConfig; }
    public void setConfig(PlayerConfig config) { mConfig = config; }
    /**
     * The cache config is dropped, so nothing is cached, unlike the SDK, which sets up its play
     * cache from it.
     */
    public void setCacheConfig(CacheConfig cacheConfig) { }

    /** Adds an external subtitle; the SDK numbers them from 1. Cues are not read. */
    public void addExtSubtitle(String url) {
        mExtSubtitles.add(url);
        final int index = mExtSubtitles.size();
        mHandler.post(() -> {
            if (mOnSubtitleDisplayListener != null) mOnSubtitleDisplayListener.onSubtitleExtAdded(index, url);
        });
    }

    /**
     * The selection is ignored and no cue is ever shown, whereas the SDK turns the chosen external
     * subtitle on or off.
     */
    public void selectExtSubtitle(int index, boolean select) { }

    /** No frames exist to capture. */
    public void snapshot() { }

    /**
     * These keep nothing and draw no frame, whereas the SDK renders video into the holder or
     * surface it is given.
     */
    public void setDisplay(SurfaceHolder holder) { }
    public void setSurface(Surface surface) { }
    public void surfaceChanged() { }
    public void redraw() { }

    private void info(InfoCode code, long value) {
        if (mOnInfoListener == null) return;
        InfoBean bean = new InfoBean();
        bean.setCode(code);
        bean.setExtraValue(value);
        mOnInfoListener.onInfo(bean);
    }

    private void changeStateLater(int state) {
        mHandler.post(() -> changeState(state));
    }

    private void changeState(int state) {
        if (mState == state) return;
        mState = state;
        tell(state);
    }

    private void tell(int state) {
        mToldState = state;
        if (mOnStateChangedListener != null) mOnStateChangedListener.onStateChanged(state);
    }
}
