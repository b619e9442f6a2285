/*
 * Builds the detail player's overlay in code and keeps its widgets in step with state the player
 * view pushes in: positions and durations, quality, screen mode, lock, cast mode and the ad
 * timeline. Clicks go out only through the listener fields and setters, each called null-safely,
 * so a button with no listener does nothing. Every position or duration setter ends in
 * updateSeekBar, which refreshes both the native bar and the ad timeline bar. One seek listener
 * serves both bars, so a drag reports whichever bar's own progress value is being dragged.
 * Visibility follows show and hide, gated by the hide type, the lock flag and mControlBarCanShow.
 */
package com.android.video.player.view.control

import android.content.Context
import android.graphics.Color
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.android.video.R
import com.android.video.config.TrackUtils
import com.android.video.player.bean.DotBean
import com.android.video.player.listener.OnDanmuClickListener
import com.android.video.player.listener.OnScreenRecoderClickListener
import com.android.video.player.listener.OnScreenShotClickListener
import com.android.video.player.theme.ITheme
import com.android.video.player.theme.PlayerTheme
import com.android.video.player.util.AliyunScreenMode
import com.android.video.player.view.ViewAction
import com.android.video.player.view.function.AdvVideoView
import com.android.video.player.view.function.MutiSeekBarView
import com.ej.common.utils.FormatUtils

/**
 * The detail page's controls: a title bar (back, title, more) and a bottom bar (play, position,
 * seek bar, duration, quality, full screen), a lock button in full screen and the cast bar while
 * casting. The seek bar covers the source video, or the ad-and-source timeline when ads are on.
 */
class DetailControlView(context: Context) : RelativeLayout(context), ControlView, ITheme {

    /**
     * updatePlayStateBtn reads this to pick the icon; while it is null the play button is left as
     * it is.
     */
    var playState: PlayStateProxy? = null
    var onSeekListener: OnSeekListener? = null
    var onScreenModeClickListener: OnScreenModeClickListener? = null
    var onBackClickListener: OnBackClickListener? = null
    var onShowMoreClickListener: OnShowMoreClickListener? = null
    var onScreenShotClickListener: OnScreenShotClickListener? = null
    var onScreenRecoderClickListener: OnScreenRecoderClickListener? = null
    var onDanmuClickListener: OnDanmuClickListener? = null
    var onInputDanmakuClickListener: OnInputDanmakuClickListener? = null
    var onDLNAControlListener: OnDLNAControlListener? = null
    var onDotViewClickListener: OnDotViewClickListener? = null
    var onControlViewHideListener: OnControlViewHideListener? = null

    /**
     * These are kept private and set through the setter methods below, not as public properties.
     */
    private var mOnPlayStateClickListener: OnPlayStateClickListener? = null
    private var mOnQualityBtnClickListener: OnQualityBtnClickListener? = null
    private var mOnScreenLockClickListener: OnScreenLockClickListener? = null

    /**
     * Position within the source video in ms; it drives the native seek bar and the position
     * label.
     */
    private var mVideoPosition = 0
    /**
     * Position on the combined ad-and-source timeline; it is applied only to the ad timeline bar.
     */
    private var mAdvVideoPosition = 0
    private var mSourceDuration = 0L
    private var mAdvDuration = 0L
    private var mAdvPosition: MutiSeekBarView.AdvPosition? = null
    private var mCurrentQuality: String? = null
    private var mIsMtsSource = false
    private var mForceQuality = false
    private var mLocked = false
    /**
     * True while the user drags a bar, so that updateSeekBar stops overwriting the progress and
     * label under the finger.
     */
    private var mInSeek = false
    private var mScreenCosting = false
    private var mControlBarCanShow = true
    /**
     * Once this is End, hide keeps it and show does nothing until reset or setHideType clears it.
     */
    private var mHideType: ViewAction.HideType? = null
    private var mScreenMode: AliyunScreenMode = AliyunScreenMode.Small
    private var mDots: List<DotBean>? = null

    private val mTitleBar = LinearLayout(context).apply { setBackgroundColor(BAR_COLOR) }
    private val mBack = ImageView(context).apply { setImageResource(R.drawable.video_icon_back) }
    private val mTitle = TextView(context).apply { setTextColor(Color.WHITE); setSingleLine() }
    private val mMore = TextView(context).apply { setTextColor(Color.WHITE); setText(R.string.video_more) }
    private val mControlBar = LinearLayout(context).apply {
        setBackgroundColor(BAR_COLOR)
        gravity = Gravity.CENTER_VERTICAL
    }
    private val mPlayState = ImageView(context).apply { setImageResource(R.drawable.playstate_play) }
    private val mPosition = TextView(context).apply { setTextColor(Color.WHITE) }
    private val mSeekBar = SeekBar(context)
    private val mMutiSeekBar = MutiSeekBarView(context).apply { visibility = View.GONE }
    private val mDuration = TextView(context).apply { setTextColor(Color.WHITE) }
    private val mQuality = TextView(context).apply { setTextColor(Color.WHITE) }
    private val mScreenModeBtn = TextView(context).apply { setTextColor(Color.WHITE); setText(R.string.video_full_screen) }
    private val mLock = TextView(context).apply { setTextColor(Color.WHITE); setBackgroundColor(BAR_COLOR) }
    private val mCastBar = LinearLayout(context).apply {
        setBackgroundColor(BAR_COLOR)
        visibility = View.GONE
    }

    /**
     * The title bar goes at the top, the control bar at the bottom, the lock button at the left
     * centre and the cast bar in the middle. Both seek bars share one weighted slot, and only one
     * of them is visible at a time.
     */
    init {
        mTitleBar.addView(mBack)
        mTitleBar.addView(mTitle, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        mTitleBar.addView(mMore)
        addView(mTitleBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_TOP)
        })
        mControlBar.addView(mPlayState)
        mControlBar.addView(mPosition)
        mControlBar.addView(mSeekBar, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        mControlBar.addView(mMutiSeekBar, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        mControlBar.addView(mDuration)
        mControlBar.addView(mQuality)
        mControlBar.addView(mScreenModeBtn)
        addView(mControlBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_BOTTOM)
        })
        addView(mLock, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_LEFT)
            addRule(CENTER_VERTICAL)
        })
        mCastBar.addView(TextView(context).apply {
            setTextColor(Color.WHITE)
            setText(R.string.video_cast_exit)
            setOnClickListener { onDLNAControlListener?.onExit() }
        })
        mCastBar.addView(TextView(context).apply {
            setTextColor(Color.WHITE)
            setText(R.string.video_cast_quality)
            setOnClickListener { onDLNAControlListener?.onChangeQuality() }
        })
        addView(mCastBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(CENTER_IN_PARENT)
        })

        mBack.setOnClickListener { onBackClickListener?.onClick() }
        mMore.setOnClickListener { onShowMoreClickListener?.showMore() }
        mPlayState.setOnClickListener { mOnPlayStateClickListener?.onPlayStateClick() }
        mScreenModeBtn.setOnClickListener { onScreenModeClickListener?.onClick() }
        mLock.setOnClickListener { mOnScreenLockClickListener?.onClick() }
        // A forced quality blocks the quality menu even when the button is enabled.
        mQuality.setOnClickListener {
            if (!mForceQuality) mOnQualityBtnClickListener?.onQualityBtnClick(it, mCurrentQuality)
        }
        // This listener is shared by the native bar and the ad timeline bar, so progress is a
        // source position or a timeline position depending on which bar is showing.
        val seekListener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Changes that updateSeekBar makes in code must not be reported back as user
                // seeks.
                if (!fromUser) return
                mPosition.text = FormatUtils.timeLength(progress.toLong())
                onSeekListener?.onProgressChanged(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                mInSeek = true
                onSeekListener?.onSeekStart(seekBar.progress)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mInSeek = false
                onSeekListener?.onSeekEnd(seekBar.progress)
            }
        }
        mSeekBar.setOnSeekBarChangeListener(seekListener)
        mMutiSeekBar.setOnSeekBarChangeListener(seekListener)
        // Sets the full-screen text and keeps the lock hidden in the starting small mode;
        // updateLock then gives the lock button its first text.
        setScreenModeStatus(AliyunScreenMode.Small)
        updateLock()
    }

    override fun setTheme(theme: PlayerTheme) {}

    fun setOnPlayStateClickListener(l: OnPlayStateClickListener?) {
        mOnPlayStateClickListener = l
    }

    fun setOnQualityBtnClickListener(l: OnQualityBtnClickListener?) {
        mOnQualityBtnClickListener = l
    }

    fun setOnScreenLockClickListener(l: OnScreenLockClickListener?) {
        mOnScreenLockClickListener = l
    }

    fun getVideoTitle(): Spanned? = mTitle.text as? Spanned

    fun setVideoTitle(title: Spanned?) {
        mTitle.text = title
    }

    override fun isShow(): Boolean = mControlBar.visibility == View.VISIBLE

    /**
     * Returns early after an End hide, so the controls stay off once playback has ended. While
     * locked, only the lock button can appear, and only in full screen. The title bar shows even
     * when mControlBarCanShow keeps the control bar hidden.
     */
    override fun show() {
        if (mHideType == ViewAction.HideType.End) return
        if (!mLocked) {
            if (mControlBarCanShow) mControlBar.visibility = View.VISIBLE
            mTitleBar.visibility = View.VISIBLE
        }
        mLock.visibility = if (mScreenMode == AliyunScreenMode.Full) View.VISIBLE else View.GONE
        updatePlayStateBtn()
    }

    override fun hide(hideType: ViewAction.HideType) {
        // End is sticky: a later hide of another type does not overwrite it, so show stays
        // blocked.
        if (mHideType != ViewAction.HideType.End) mHideType = hideType
        mControlBar.visibility = View.GONE
        mTitleBar.visibility = View.GONE
        mLock.visibility = View.GONE
        // The hide listener is told about every hide, including repeated ones.
        onControlViewHideListener?.onControlViewHide()
    }

    fun setHideType(hideType: ViewAction.HideType?) {
        mHideType = hideType
    }

    /**
     * Prepares for a new playback by clearing the hide type and the positions and going back to
     * the native bar. The source duration and the ad position setting are kept.
     */
    override fun reset() {
        mHideType = null
        mVideoPosition = 0
        mAdvVideoPosition = 0
        mAdvDuration = 0
        mInSeek = false
        showNativeSeekBar()
        updateSeekBar()
        updatePlayStateBtn()
    }

    fun updatePlayStateBtn() {
        // A null state leaves the button's visibility and icon untouched, and End hides the
        // button.
        when (playState?.getPlayState()) {
            PlayState.Playing -> {
                mPlayState.visibility = View.VISIBLE
                mPlayState.setImageResource(R.drawable.playstate_pause)
            }
            PlayState.NotPlaying -> {
                mPlayState.visibility = View.VISIBLE
                mPlayState.setImageResource(R.drawable.playstate_play)
            }
            PlayState.End -> mPlayState.visibility = View.GONE
            null -> {}
        }
    }

    /**
     * The quality key is shown through TrackUtils' MTS or SaaS language mapping, chosen by
     * setIsMtsSource, so that flag should be set before the track info arrives. A null quality
     * leaves the label empty.
     */
    fun updateChangeQualityBtn() {
        mQuality.text = when {
            mCurrentQuality == null -> null
            mIsMtsSource -> TrackUtils.getMtsLanguage(context, mCurrentQuality)
            else -> TrackUtils.getSaasLanguage(context, mCurrentQuality)
        }
        mQuality.isEnabled = !mForceQuality
    }

    /**
     * Locking hides both bars but leaves the lock button visible so the user can unlock. Unlocking
     * goes through show, which still honours an End hide type.
     */
    fun setScreenLockStatus(locked: Boolean) {
        mLocked = locked
        updateLock()
        if (locked) {
            mControlBar.visibility = View.GONE
            mTitleBar.visibility = View.GONE
        } else {
            show()
        }
    }

    private fun updateLock() {
        mLock.setText(if (mLocked) R.string.video_unlock else R.string.video_lock)
    }

    fun setTrackInfo(currentQuality: String?) {
        mCurrentQuality = currentQuality
        updateChangeQualityBtn()
    }

    /**
     * Stores the ad and source durations for later hideNativeSeekBar calls, which pass them on to
     * the timeline bar; this method does not switch bars itself.
     */
    fun setMutiSeekBarInfo(advTime: Long, sourceTime: Long, advPosition: MutiSeekBarView.AdvPosition?) {
        mAdvDuration = advTime
        mSourceDuration = sourceTime
        mAdvPosition = advPosition
        updateSeekBar()
    }

    fun showNativeSeekBar() {
        mSeekBar.visibility = View.VISIBLE
        mMutiSeekBar.visibility = View.GONE
    }

    /**
     * Handing over the durations makes the timeline bar recompute its ad ranges and its maximum.
     */
    fun hideNativeSeekBar() {
        mSeekBar.visibility = View.GONE
        mMutiSeekBar.visibility = View.VISIBLE
        mMutiSeekBar.setTime(mAdvDuration, mSourceDuration, mAdvPosition)
    }

    fun setAdvVideoPosition(advTotalPosition: Int, sourcePosition: Int) {
        mAdvVideoPosition = advTotalPosition
        mVideoPosition = sourcePosition
        updateSeekBar()
    }

    /**
     * Only the native bar shows buffering.
     */
    fun setVideoBufferPosition(position: Int) {
        mSeekBar.secondaryProgress = position
    }

    /** Quality, full screen and more follow the player being usable, e.g. off while an ad plays. */
    fun setOtherEnable(enable: Boolean) {
        // The quality button stays off under a forced quality, whatever enable says.
        mQuality.isEnabled = enable && !mForceQuality
        mScreenModeBtn.isEnabled = enable
        mMore.isEnabled = enable
    }

    /** Whether the source has reached an ad's place on the timeline, so it pauses for the ad. */
    fun isNeedToPause(currentPosition: Int, advVideoCount: Int): Boolean {
        // With no known source duration, no ad point can be reached. Example: a 60000 ms source at
        // position 30000 counts as half. At the half, ONLY_MIDDLE needs an ad count of 0, while
        // START_MIDDLE, MIDDLE_END and ALL need a count of 1. The settings that include an end ad
        // also pause at 60000 whatever the count. ONLY_START and a null setting return false.
        if (mSourceDuration <= 0) return false
        val half = currentPosition >= mSourceDuration / 2
        val end = currentPosition >= mSourceDuration
        return when (mAdvPosition) {
            MutiSeekBarView.AdvPosition.ONLY_MIDDLE -> half && advVideoCount == 0
            MutiSeekBarView.AdvPosition.ONLY_END, MutiSeekBarView.AdvPosition.START_END -> end
            MutiSeekBarView.AdvPosition.MIDDLE_END, MutiSeekBarView.AdvPosition.ALL -> half && advVideoCount == 1 || end
            MutiSeekBarView.AdvPosition.START_MIDDLE -> half && advVideoCount == 1
            else -> false
        }
    }

    /**
     * Only toggles the cast bar; the seek and play controls keep their own state.
     */
    fun setInScreenCosting(inScreenCosting: Boolean) {
        mScreenCosting = inScreenCosting
        mCastBar.visibility = if (inScreenCosting) View.VISIBLE else View.GONE
    }

    fun startScreenCost() {
        setInScreenCosting(true)
    }

    fun exitScreenCost() {
        setInScreenCosting(false)
    }

    /**
     * Takes the icon from the playing flag passed in, not from playState.
     */
    fun updateScreenCostPlayStateBtn(isPlaying: Boolean) {
        mPlayState.setImageResource(if (isPlaying) R.drawable.playstate_pause else R.drawable.playstate_play)
    }

    override fun getVideoPosition(): Int = mVideoPosition

    override fun setVideoPosition(position: Int) {
        mVideoPosition = position
        updateSeekBar()
    }

    override fun setScreenModeStatus(mode: AliyunScreenMode) {
        mScreenMode = mode
        mScreenModeBtn.setText(if (mode == AliyunScreenMode.Full) R.string.video_small_screen else R.string.video_full_screen)
        // The lock button appears only in full screen, and only while the control bar is visible.
        mLock.visibility = if (mode == AliyunScreenMode.Full && isShow()) View.VISIBLE else View.GONE
    }

    fun setIsMtsSource(isMtsSource: Boolean) {
        mIsMtsSource = isMtsSource
    }

    fun setForceQuality(force: Boolean) {
        mForceQuality = force
        updateChangeQualityBtn()
    }

    fun setEnableMoreButton(enable: Boolean) {
        mMore.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * Only the ad timeline bar can give an answer, and only while it is visible. A null answer, or
     * the native bar being shown, means a plain seek.
     */
    fun getIntentPlayVideo(currentPosition: Int, seekToPosition: Int): AdvVideoView.IntentPlayVideo =
        if (mMutiSeekBar.visibility == View.VISIBLE) {
            mMutiSeekBar.getIntentPlayVideo(currentPosition, seekToPosition) ?: AdvVideoView.IntentPlayVideo.NORMAL
        } else AdvVideoView.IntentPlayVideo.NORMAL

    fun getMutiSeekBarCurrentProgress(): Int = mMutiSeekBar.progress

    /**
     * Turning this back on does not show the bar until the next show call.
     */
    fun setControlBarCanShow(canShow: Boolean) {
        mControlBarCanShow = canShow
        if (!canShow) mControlBar.visibility = View.GONE
    }

    fun setDotInfo(list: List<DotBean>?) {
        mDots = list
    }

    /**
     * The maximum and the duration label update even mid-drag; only the progress values and the
     * position label wait. Example: a 90000 ms duration sets the native max to 90000, so position
     * 45000 puts the thumb in the middle. The timeline bar's maximum comes from its own setTime
     * instead.
     */
    private fun updateSeekBar() {
        mDuration.text = FormatUtils.timeLength(mSourceDuration)
        mSeekBar.max = mSourceDuration.toInt()
        if (mInSeek) return
        mPosition.text = FormatUtils.timeLength(mVideoPosition.toLong())
        mSeekBar.progress = mVideoPosition
        mMutiSeekBar.progress = mAdvVideoPosition
    }

    companion object {
        /**
         * This ARGB value is written as a Long literal because it does not fit a signed Int; toInt
         * keeps the same bits.
         */
        private const val BAR_COLOR = 0x99000000.toInt()
    }
}
