/*
 * A player control overlay for list playback that inflates its own layout, shows play/pause, mute,
 * quality and progress controls, and forwards user actions to listeners set from outside. Data
 * comes in through setters such as setPlayState, setVideoPosition, setAdvVideoPosition,
 * setVideoBufferPosition, setTrackInfo and setMutiSeekBarInfo, which store fields and then call
 * private update methods that redraw the views from those fields. Two progress modes share the
 * same text views: when PlayParameter.IS_VIDEO is set, a multi-segment bar shows a combined
 * timeline with ad segments at the start, middle and/or end of the main video; otherwise the plain
 * seek bar and a thin bottom bar show source progress. The ad and source durations must be stored
 * before hideNativeSeekBar passes them to the multi-segment bar and before the ad-position checks
 * read them. show and hide swap between the full control layer and the bottom bar.
 */
package com.android.video.player.view.control

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.aliyun.player.nativeclass.MediaInfo
import com.android.video.R
import com.android.video.player.bean.DotBean
import com.android.video.player.constants.PlayParameter
import com.android.video.player.theme.ITheme
import com.android.video.player.theme.PlayerTheme
import com.android.video.player.util.AliyunScreenMode
import com.android.video.player.view.ViewAction
import com.android.video.player.view.dot.DotView
import com.android.video.player.view.function.AdvVideoView
import com.android.video.player.view.function.MutiSeekBarView
import com.android.video.player.widget.decoder.VideoDecoderManager
import com.eg.common.ui.helper.EventHelper.interceptOnClick
import com.ej.common.utils.FormatUtils

/**
 * The constructor arguments go straight to RelativeLayout, and the init block then inflates and
 * wires everything, so every view field is looked up before any public method can run. Each field
 * can still be null if the layout lacks that id.
 */
class ListControlView constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ControlView, ITheme {
    /**
     * 控制条是否能显示出来
     */
    private var mControlBarCanShow:Boolean = true

    /**
     * seekbar拖动回调以及开始拖动的回调
     */
    private var mOnSeekListener: OnSeekListener? = null
    /**
     * 是否正在拖动进度条
     *
     */
    private var isSeekbarTouching: Boolean = false

    /**
     * 品质切换按钮点击回调
     * @see .setOnQualityBtnClickListener
     */
    private var mOnQualityBtnClickListener: OnQualityBtnClickListener? = null

    /*
    *******************************************************
    *************** Views *******************************
    *******************************************************
    */
    /** 播放控制控件最外层布局  */
    private var mControlView: View? = null

    /** 底部seekBar  */
    private var mBottomSeekBar: SeekBar? = null

    /** 开启声音  */
    private var mVoiceOn: LottieAnimationView? = null

    /** 关闭声音  */
    private var mVoiceOff: View? = null

    /** 视频剩余时长   */
    private var mTotalDuration: TextView? = null
    /**
     * 控制条
     */
    private var mControlBar: View? = null

    /** 播放暂停控制  */
    private var mPlayBar: View? = null

    /**
     * 大流畅切换品质按钮
     */
    private var mLargeChangeQualityBtn: View? = null

    /** 播放状态  */
    private var mPlayStateBtn: ImageView? = null


    /** 进度条所在布局  */
    private var mSmallInfoBar: View? = null

    /** 当前播放位置  */
    private var mSmallPositionText: TextView? = null

    /** 视频总时长  */
    private var mSmallDurationText: TextView? = null

    /** 进度条  */
    private var mSmallSeekbar: SeekBar? = null

    /** 多段拖动进度条  */
    private var mSmallMutiSeekbar: MutiSeekBarView? = null


    /*
     * ************************ player data **************************
     */
    /** 播放状态  */
    private var playState: PlayStateProxy? = null

    /** 当前播放进度  */
    private var mVideoPosition: Int = 0

    /** 缓冲进度  */
    private var mVideoBufferPosition: Int = 0

    /** mutiseekbar当前的播放进度  */
    var mutiSeekBarCurrentProgress: Int = 0
        /**
         * Only the seek-start callback writes this value, which is the mapped progress at the
         * moment a drag begins. Outside readers see that value until the next drag starts.
         */
        private set

    /** 广告视频的播放进度  */
    private var mAdvVideoPosition: Int = 0

    /** 广告视频的总进度  */
    private var mAdvTotalPosition: Long = 0

    /** 广告片头片尾视频时长  */
    private var mAdvDuration: Long = 0

    /** 正片视频时长  */
    private var mSourceDuration: Long = 0

    /** 标记视频类型，影视类为多段SeekBar时判断广告类型  */
    private var mAdvPosition: MutiSeekBarView.AdvPosition? = null

    /** 标记当前视频类型  */
    private var currentVideoState: AdvVideoView.VideoState? = null

    private var isMtsSource: Boolean = false

    /** 控制器隐藏的类型  */
    private var mHideType: ViewAction.HideType? = null

    /** 标记码率的状态*/
    private var mCurrentQuality: String? = null

    /** 是否是强制码率  */
    private var mForceQuality: Boolean = false

    /**
     * Dot markers are kept in the order given. Each entry's time is later parsed with
     * Integer.valueOf and placed against the ad media duration divided by 1000.
     */
    private var mDotBean: List<DotBean>? = null
    /**
     * The init block runs after all property initializers above it, so every field already holds
     * its default before the layout is inflated.
     */
    init {
        init()
    }

    private fun init() {
        // Passing attachToRoot as true adds the inflated layout as children of this view, which is
        // why findViewById on this view finds the ids in findAllViews.
        LayoutInflater.from(getContext()).inflate(R.layout.play_control_list, this, true)
        // findAllViews has to run before setViewListener and updateAllViews, because both of them
        // go through the view fields. If the fields were still null, their null checks would skip
        // all the work without any error.
        findAllViews()
        setViewListener()
        updateAllViews()
    }

    /**
     * findViewById returns null for an id missing from the inflated layout. Every later use goes
     * through ?. or a null check, so a missing view only turns its feature off.
     */
    private fun findAllViews() {
        mControlView = findViewById(R.id.control_view)
        mBottomSeekBar = findViewById(R.id.seek_bottom)
        mVoiceOn = findViewById(R.id.voice_on)
        mVoiceOff = findViewById(R.id.voice_off)
        mTotalDuration = findViewById(R.id.video_duration)
        mControlBar = findViewById(R.id.controlbar)
        mPlayBar = findViewById(R.id.play_bar)
        mPlayStateBtn = findViewById(R.id.alivc_player_state)

        //大流畅切换按钮
        mLargeChangeQualityBtn = findViewById(R.id.alivc_info_large_rate_btn)

        mSmallInfoBar = findViewById(R.id.alivc_info_small_bar)
        mSmallPositionText = findViewById(R.id.alivc_info_small_position)
        mSmallDurationText = findViewById(R.id.alivc_info_small_duration)
        mSmallSeekbar = findViewById(R.id.alivc_info_small_seekbar)
        mSmallMutiSeekbar = findViewById(R.id.alivc_info_small_mutiseekbar)
    }

    private fun setViewListener() {
        // A tap only forwards to the play-state listener. This view does not toggle playback
        // itself, and nothing happens before setOnPlayStateClickListener has been called.
        mPlayBar?.interceptOnClick {
            if (mOnPlayStateClickListener != null) {
                mOnPlayStateClickListener!!.onPlayStateClick()
            }
        }

        /**
         * 进度条拖动监听
         */
        val seekBarChangeListener: SeekBar.OnSeekBarChangeListener =
            object : SeekBar.OnSeekBarChangeListener {
                // Only user drags update the position text and notify the listener. For the plain
                // SeekBar, the setProgress calls made by updateSeekBar arrive with fromUser false,
                // so refreshes are not reported back as seeks. The value passed on here is the raw
                // bar progress, not mapped through getRealSeekProgress.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        if (mSmallPositionText != null) {
                            mSmallPositionText!!.text = FormatUtils.timeLength(progress.toLong())
                        }

                        mOnSeekListener?.onProgressChanged(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    //避免滑动过程中进度条跳动
                    isSeekbarTouching = true
                    // The flag set just above makes updateSeekBar skip progress writes for the
                    // rest of the drag, so playback updates cannot pull the thumb away from the
                    // finger.
                    val progress: Int = getRealSeekProgress(seekBar)
                    this@ListControlView.mutiSeekBarCurrentProgress = progress
                    //对外回调
                    mOnSeekListener?.onSeekStart(progress)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // Clearing the flag lets the next updateSeekBar call write progress again. The
                    // end position is mapped the same way as the start position.
                    isSeekbarTouching = false
                    val progress: Int = getRealSeekProgress(seekBar)
                    mOnSeekListener?.onSeekEnd(progress)
                }

                /**
                 * 计算SeekBar实际对应的播放进度
                 */
                fun getRealSeekProgress(seekBar: SeekBar): Int {
                    // This maps a bar whose max is 100 to a position in the media duration. For
                    // example, progress 25 with a duration of 200000 gives 25 * 200000 / 100 =
                    // 50000. When the max is anything other than 100, or there is no proxy, no
                    // media info or a zero duration, the raw progress is returned.
                    var duration = 0
                    val sourceMediaInfo: MediaInfo? = this@ListControlView.playState?.getSourceMediaInfo()
                    if (sourceMediaInfo != null) {
                        duration = sourceMediaInfo.duration
                    }
                    if (duration > 0 && seekBar.max == 100) {
                        return seekBar.progress * duration / 100//对占比进度条和此属性联动的时候做转换
                    }
                    return seekBar.progress
                }
            }

        // Both bars share one listener instance, so isSeekbarTouching and
        // mutiSeekBarCurrentProgress are shared no matter which bar is visible.
        mSmallSeekbar?.setOnSeekBarChangeListener(seekBarChangeListener)
        mSmallMutiSeekbar?.setOnSeekBarChangeListener(seekBarChangeListener)


        // The click passes the clicked view and the last quality string from setTrackInfo. That
        // string is still null if track info has not arrived yet.
        mLargeChangeQualityBtn?.interceptOnClick {
            mOnQualityBtnClickListener?.onQualityBtnClick(it, mCurrentQuality)
        }

        // The mute-off icon plays a looping animation loaded by asset name; updateVoice starts and
        // cancels it.
        mVoiceOn?.setAnimation("voice.json")
        mVoiceOn?.loop(true)
        // One separate tap target serves both icon states. This view does not redraw the icons
        // itself, so updateVoice has to be called once the listener has changed the mute state.
        findViewById<View>(R.id.voice_click)?.interceptOnClick(1000){
            mOnVoiceChangeListener?.onSwitch()
        }
    }

    /*
    * *********************** Publish action control. *****************************
    * */

    fun setIsMtsSource(isMtsSource: Boolean) {
        this.isMtsSource = isMtsSource
    }

    /**
     * 设置是否为强制码率
     * @param force
     */
    fun setForceQuality(force: Boolean) {
        mForceQuality = force
        updateChangeQualityBtn()
    }


    fun setControlBarCanShow(canShow: Boolean) {
        // updateAllControlBar uses INVISIBLE rather than GONE, so the bars keep their space in the
        // layout while they cannot be shown.
        mControlBarCanShow = canShow
        updateAllControlBar()
    }

    //设置屏幕模式
    override fun setScreenModeStatus(modeStatus: AliyunScreenMode) {
        // The mode argument is not read. A mode change only redraws progress and repositions the
        // dots, because dot positions depend on this view's width.
        updateSeekBar()
        updateDotView()
    }

    private fun updateDotView() {
        // Before the first measure the width is 0. Dot offsets are proportional to the width, so
        // laying them out now would stack every dot at the left edge.
        if (measuredWidth == 0) {
            return
        }
        //重新布局dotview的位置
        initDotView()
    }

    override fun setTheme(theme: PlayerTheme) {
        // Only the seek bars change with the theme; no other view here is recoloured.
        updateSeekBarTheme(theme)
    }

    fun setPlayState(playState: PlayStateProxy) {
        // The proxy is stored first because updatePlayStateBtn and updateSeekBar read it. Later
        // changes inside the proxy are not observed, so updatePlayStateBtn has to be called again
        // when playback state changes.
        this.playState = playState
        updatePlayStateBtn()
        // Mute state is read from the decoder singleton, not from the proxy.
        updateVoice()
    }

    /**
     * Only the plain seek bar, the play-state icon and the quality button are toggled here. The
     * bottom bar and the multi-segment bar keep their current state.
     */
    fun setOtherEnable(enable: Boolean) {
        if (mSmallSeekbar != null) {
            mSmallSeekbar?.isEnabled = enable
        }
        if (mPlayStateBtn != null) {
            mPlayStateBtn?.isEnabled = enable
        }
        if (mLargeChangeQualityBtn != null) {
            mLargeChangeQualityBtn?.isEnabled = enable
        }
    }

    /**
     * 设置轨道
     * @param currentQuality  当前视频质量
     */
    fun setTrackInfo(currentQuality: String?) {
        // The quality string is stored before the refresh so that the next quality-button click
        // reports it.
        this.mCurrentQuality = currentQuality
        updateSeekBar()
        updateChangeQualityBtn()
    }

    fun updateVoice() {
        // Mute state comes from the shared decoder singleton, so every view reading it agrees.
        // While muted, the looping animation is cancelled so that it does not keep running behind
        // a hidden view.
        if (VideoDecoderManager.INSTANCE.getDecoder().isMute) {
            mVoiceOn?.cancelAnimation()
            mVoiceOn?.visibility = View.GONE
            mVoiceOff?.visibility = View.VISIBLE
        } else {
            mVoiceOn?.playAnimation()
            mVoiceOn?.visibility = View.VISIBLE
            mVoiceOff?.visibility = View.GONE
        }
    }

    private fun updateSeekBarTheme(playerTheme: PlayerTheme) {
        var progressDrawable: Drawable? = null
        var thumbDrawable: Drawable? = null
        // These defaults apply only to themes that fall through to the else branch. The Blue
        // branch picks a different thumb resource, seekbar_thumb_blue.
        var nativeProgressDrawable = R.drawable.info_seekbar_bg_blue
        var nativeThumbDrawable = R.drawable.info_seekbar_thumb_blue
        when (playerTheme) {
            PlayerTheme.Blue -> {
                nativeProgressDrawable = R.drawable.info_seekbar_bg_blue
                nativeThumbDrawable = R.drawable.seekbar_thumb_blue
            }

            PlayerTheme.Green -> {
                nativeProgressDrawable = R.drawable.info_seekbar_bg_green
                nativeThumbDrawable = R.drawable.info_seekbar_thumb_green
            }

            PlayerTheme.Orange -> {
                nativeProgressDrawable = R.drawable.info_seekbar_bg_orange
                nativeThumbDrawable = R.drawable.info_seekbar_thumb_orange
            }

            PlayerTheme.Red -> {
                nativeProgressDrawable = R.drawable.info_seekbar_bg_red
                nativeThumbDrawable = R.drawable.info_seekbar_thumb_red
            }

            else -> {}
        }
        // Both drawables are fetched after the when, so exactly one resource pair is used for the
        // plain bar.
        progressDrawable = ContextCompat.getDrawable(getContext(), nativeProgressDrawable)
        thumbDrawable = ContextCompat.getDrawable(getContext(), nativeThumbDrawable)

        if (mSmallSeekbar != null) {
            mSmallSeekbar?.progressDrawable = progressDrawable
            mSmallSeekbar?.thumb = thumbDrawable
        }

        //多段拖动进度条使用单独的滑块Drawable
        thumbDrawable =
            ContextCompat.getDrawable(getContext(), nativeThumbDrawable)

        // Calling getDrawable again gives the multi-segment bar its own thumb object. If both bars
        // shared one Drawable instance, bounds and state set by one bar would carry over to the
        // other.
        if (mSmallMutiSeekbar != null) {
            mSmallMutiSeekbar?.thumb = thumbDrawable
        }
    }

    /**
     * Classifies the combined-timeline position mAdvVideoPosition as ad or main content for the
     * configured ad layout and stores the result in currentVideoState. Nothing happens when no
     * layout is set or IS_VIDEO is off. Example: with ONLY_START and mAdvDuration 15000, position
     * 10000 gives VIDEO_ADV and 20000 gives VIDEO_SOURCE.
     */
    private fun judgeCurrentPlayingVideo() {
        if (mAdvPosition == null || !PlayParameter.IS_VIDEO) {
            return
        }
        if (mAdvPosition != null) {
            when (mAdvPosition) {
                MutiSeekBarView.AdvPosition.ONLY_START -> currentVideoState =
                    if (this.isVideoPositionInStart(mAdvVideoPosition)) AdvVideoView.VideoState.VIDEO_ADV else AdvVideoView.VideoState.VIDEO_SOURCE

                MutiSeekBarView.AdvPosition.ONLY_MIDDLE -> currentVideoState =
                    if (this.isVideoPositionInMiddle(mAdvVideoPosition)) AdvVideoView.VideoState.VIDEO_ADV else AdvVideoView.VideoState.VIDEO_SOURCE

                MutiSeekBarView.AdvPosition.ONLY_END -> currentVideoState =
                    if (this.isVideoPositionInEnd(mAdvVideoPosition)) AdvVideoView.VideoState.VIDEO_ADV else AdvVideoView.VideoState.VIDEO_SOURCE

                MutiSeekBarView.AdvPosition.START_END -> currentVideoState =
                    if (this.isVideoPositionInStart(mAdvVideoPosition) || this.isVideoPositionInEnd(
                            mAdvVideoPosition
                        )
                    ) AdvVideoView.VideoState.VIDEO_ADV else AdvVideoView.VideoState.VIDEO_SOURCE

                MutiSeekBarView.AdvPosition.MIDDLE_END -> currentVideoState =
                    if (this.isVideoPositionInMiddle(mAdvVideoPosition) || this.isVideoPositionInEnd(
                            mAdvVideoPosition
                        )
                    ) AdvVideoView.VideoState.VIDEO_ADV else AdvVideoView.VideoState.VIDEO_SOURCE

                MutiSeekBarView.AdvPosition.START_MIDDLE -> currentVideoState =
                    if (this.isVideoPositionInStart(mAdvVideoPosition) || this.isVideoPositionInMiddle(
                            mAdvVideoPosition
                        )
                    ) AdvVideoView.VideoState.VIDEO_ADV else AdvVideoView.VideoState.VIDEO_SOURCE

                MutiSeekBarView.AdvPosition.ALL -> currentVideoState =
                    if (this.isVideoPositionInStart(mAdvVideoPosition) || this.isVideoPositionInMiddle(
                            mAdvVideoPosition
                        ) || this.isVideoPositionInEnd(mAdvVideoPosition)
                    ) AdvVideoView.VideoState.VIDEO_ADV else AdvVideoView.VideoState.VIDEO_SOURCE

                else -> {}
            }
        }
    }

    /**
     * Asks the multi-segment bar which position playback should start from for a requested seek.
     * The result is 0 when that bar is missing or returns null.
     */
    fun afterSeekPlayStartPosition(seekToPosition: Long): Long {
        var playPosition: Long = 0
        if (mSmallMutiSeekbar != null) {
            playPosition = mSmallMutiSeekbar?.startPlayPosition(seekToPosition)?:0L
        }

        return playPosition
    }

    /**
     *
     * 根据当前播放位置和将要播放的位置，获取要播放的视频类型
     *
     * @param currentPosition 当前播放位置
     * @param seekToPosition  将要播放位置
     */
    fun getIntentPlayVideo(
        currentPosition: Int,
        seekToPosition: Int
    ): AdvVideoView.IntentPlayVideo {
        // Falls back to NORMAL when the multi-segment bar is missing or its answer is null.
        return if (null != mSmallMutiSeekbar) mSmallMutiSeekbar?.getIntentPlayVideo(
            currentPosition,
            seekToPosition
        )?:AdvVideoView.IntentPlayVideo.NORMAL else AdvVideoView.IntentPlayVideo.NORMAL
    }

    /**
     * @return 判断当前播放进度是否在片头广告内
     */
    private fun isVideoPositionInStart(mVideoPosition: Int): Boolean {
        // Both ends are inclusive. With mAdvDuration 15000, positions 0 through 15000 count as the
        // start ad, so the exact boundary is treated as ad.
        return 0 <= mVideoPosition && mAdvDuration >= mVideoPosition
    }

    /**
     * @return 判断当前播放进度是否在广告中
     */
    private fun isVideoPositionInMiddle(mVideoPosition: Int): Boolean {
        // With a start ad present, the middle ad follows the start ad plus half the source. For
        // source 600000 and ad 15000, that window is [315000, 330000]. Layouts without a middle ad
        // return false. ONLY_MIDDLE, MIDDLE_END and a null layout use [300000, 315000].
        if (mAdvPosition == MutiSeekBarView.AdvPosition.ALL || mAdvPosition == MutiSeekBarView.AdvPosition.START_MIDDLE) {
            return mVideoPosition >= mSourceDuration / 2 + mAdvDuration && mVideoPosition <= mSourceDuration / 2 + mAdvDuration * 2
        } else if (mAdvPosition == MutiSeekBarView.AdvPosition.START_END || mAdvPosition == MutiSeekBarView.AdvPosition.ONLY_START || mAdvPosition == MutiSeekBarView.AdvPosition.ONLY_END) {
            return false
        } else {
            return mVideoPosition >= mSourceDuration / 2 && mVideoPosition <= mSourceDuration / 2 + mAdvDuration
        }
    }

    /**
     * @return 判断当前播放进度是否在广告后
     */
    private fun isVideoPositionInEnd(mVideoPosition: Int): Boolean {
        // The end threshold is the source length plus every ad that comes before it. Using the
        // same numbers, ALL and START_MIDDLE give 630000, the four listed layouts give 615000, and
        // ONLY_END or a null layout give 600000.
        if (mAdvPosition == MutiSeekBarView.AdvPosition.ALL || mAdvPosition == MutiSeekBarView.AdvPosition.START_MIDDLE) {
            return mVideoPosition >= mSourceDuration + mAdvDuration * 2
        } else if (mAdvPosition == MutiSeekBarView.AdvPosition.START_END || mAdvPosition == MutiSeekBarView.AdvPosition.ONLY_START || mAdvPosition == MutiSeekBarView.AdvPosition.ONLY_MIDDLE || mAdvPosition == MutiSeekBarView.AdvPosition.MIDDLE_END) {
            return mVideoPosition >= mSourceDuration + mAdvDuration
        } else {
            return mVideoPosition >= mSourceDuration
        }
    }

    /**
     * 设置视频进度条
     * @param advTotalPostion 加了广告后的总进度
     * @param sourcePosition  正片视频进度
     */
    fun setAdvVideoPosition(advTotalPostion: Int, sourcePosition: Int) {
        // Two positions are kept: the combined-timeline value drives the multi-segment bar, and
        // the source value drives the text and the plain bars. Unlike setVideoPosition, this does
        // not re-run judgeCurrentPlayingVideo.
        mAdvVideoPosition = advTotalPostion
        mVideoPosition = sourcePosition
        updateSeekBar()
    }

    /**
     * 返回播放进度
     */
    override fun getVideoPosition(): Int {
        return mVideoPosition
    }

    override fun setVideoPosition(position: Int) {
        mVideoPosition = position
        // The ad/source classification runs before the redraw, but it reads mAdvVideoPosition,
        // which only setAdvVideoPosition updates.
        judgeCurrentPlayingVideo()

        updateSeekBar()
    }

    /**
     * 更新所有控件信息
     */
    private fun updateAllViews() {
        // Called from init, reset and show, so each of those redraws play state, progress, bar
        // visibility and mute icons from the stored fields.
        updatePlayStateBtn()
        updateSeekBar()
        updateChangeQualityBtn()
        updateAllControlBar()
        updateVoice()
    }

    /**
     * 更新切换品质按钮
     */
    private fun updateChangeQualityBtn() {
        if (mLargeChangeQualityBtn != null) {
        }
    }

    /**
     * 控制Controller的显示和隐藏
     */
    private fun updateAllControlBar() {
        // The same visibility is applied to both bars, so they appear and disappear together.
        val visibility: Int = if (mControlBarCanShow)
            View.VISIBLE
        else
            View.INVISIBLE
        if (mControlBar != null) {
            mControlBar!!.visibility = visibility
        }
        if (mPlayBar != null) {
            mPlayBar!!.visibility = visibility
        }
    }

    private fun updateSeekBar() {
        // The info bar is forced visible on every refresh, whichever mode is active.
        if (mSmallInfoBar != null) {
            mSmallInfoBar!!.visibility = View.VISIBLE
        }

        var smallSeekbar = mSmallSeekbar
        val smallMutiSeekbar = mSmallMutiSeekbar
        val smallPositionText = mSmallPositionText
        val smallDurationText = mSmallDurationText


        // The global IS_VIDEO flag chooses between the ad-aware multi-segment display and the
        // plain source display on every call.
        if (PlayParameter.IS_VIDEO) {
            setAdvVideoTotalDuration()

            if (smallMutiSeekbar != null) smallMutiSeekbar.calculateWidth()


            if (!isSeekbarTouching) { // 如果在拖动，则不设置，防止跳帧
                if (smallMutiSeekbar != null) {
                    // The multi-segment bar receives the combined-timeline position, while the
                    // text shows the source position, so the displayed time excludes ad time.
                    smallMutiSeekbar.setProgress(mAdvVideoPosition)
                }
                if (smallPositionText != null) {
                    smallPositionText.text = FormatUtils.timeLength(mVideoPosition.toLong())
                }
            }
        } else {
            // The duration falls back to 0 when there is no proxy or no media info, which sets
            // both bar maxima to 0.
            var duration = playState?.getSourceMediaInfo()?.duration?:0
            if (smallDurationText != null) {
                smallDurationText.text = FormatUtils.timeLength(duration.toLong())
            }
            if (smallSeekbar != null) {
                // Both plain bars use the source duration as their max, so their progress is in
                // the same unit as MediaInfo.duration.
                smallSeekbar.setMax(duration)
            }
            if (mBottomSeekBar != null) {
                mBottomSeekBar!!.max = duration
            }
            if (!isSeekbarTouching) { // 如果在拖动，则不设置，防止跳帧
                if (smallSeekbar != null) smallSeekbar.setSecondaryProgress(mVideoBufferPosition)

                if (smallSeekbar != null) smallSeekbar.setProgress(mVideoPosition)

                if (mBottomSeekBar != null) {
                    mBottomSeekBar!!.secondaryProgress = mVideoBufferPosition
                    mBottomSeekBar!!.progress = mVideoPosition
                }

                if (smallPositionText != null) {
                    smallPositionText.text = FormatUtils.timeLength(mVideoPosition.toLong())
                }
            }
            // This is the remaining-time label. With duration 180000 and position 60000 it shows
            // 120000. When the duration is 0 it shows the elapsed position instead. It sits
            // outside the touching check, so it keeps updating during a drag.
            val time = if (duration > 0) duration.toLong() - mVideoPosition else mVideoPosition.toLong()

            if (mTotalDuration != null)
                mTotalDuration!!.text=FormatUtils.timeLength(time)
        }

    }

    // 根据广告位置设置总时长
    private fun setAdvVideoTotalDuration() {
        // With no ad layout the total-time text is left as it was.
        if (mAdvPosition == null) {
            return
        }
        val smallDurationText = mSmallDurationText
        if (mAdvPosition != null) {
            when (mAdvPosition) {
                // The total is the source plus one ad for the ONLY_ layouts, two ads for the
                // two-slot layouts and three for ALL. With source 600000 and ad 15000, that gives
                // 615000, 630000 and 645000.
                MutiSeekBarView.AdvPosition.ONLY_START -> {
                    if (smallDurationText != null) {
                        smallDurationText.text =
                            FormatUtils.timeLength(mAdvDuration + mSourceDuration)
                    }
                    return
                }

                MutiSeekBarView.AdvPosition.ONLY_MIDDLE -> {
                    if (smallDurationText != null) {
                        smallDurationText.text =
                            FormatUtils.timeLength(mAdvDuration + mSourceDuration)
                    }
                    return
                }

                MutiSeekBarView.AdvPosition.ONLY_END -> {
                    if (smallDurationText != null) {
                        smallDurationText.text =
                            FormatUtils.timeLength(mAdvDuration + mSourceDuration)
                    }
                    return
                }

                MutiSeekBarView.AdvPosition.START_END -> {
                    if (smallDurationText != null) {
                        smallDurationText.text =
                            FormatUtils.timeLength(mAdvDuration * 2 + mSourceDuration)
                    }
                    return
                }

                MutiSeekBarView.AdvPosition.MIDDLE_END -> {
                    if (smallDurationText != null) {
                        smallDurationText.text =
                            FormatUtils.timeLength(mAdvDuration * 2 + mSourceDuration)
                    }
                    return
                }

                MutiSeekBarView.AdvPosition.START_MIDDLE -> {
                    if (smallDurationText != null) {
                        smallDurationText.text =
                            FormatUtils.timeLength(mAdvDuration * 2 + mSourceDuration)
                    }
                    return
                }

                MutiSeekBarView.AdvPosition.ALL -> {
                    if (smallDurationText != null) {
                        smallDurationText.text =
                            FormatUtils.timeLength(mAdvDuration * 3 + mSourceDuration)
                    }
                    return
                }

                else -> {}
            }
        }


        // This is reached only by a non-null AdvPosition that none of the seven branches match,
        // and it uses the three-ad total.
        if (smallDurationText != null) {
            smallDurationText.text = FormatUtils.timeLength(mAdvDuration * 3 + mSourceDuration)
        }
    }

    /**
     * 更新播放任务图片
     */
    fun updatePlayStateBtn() {
        // Playing shows the pause icon and End shows the replay icon. Every other state, and a
        // missing proxy or state, falls through to the play icon.
        var playState: PlayState? = null
        if (this.playState != null) {
            playState = this.playState!!.getPlayState()
        }
        if (playState != null) {
            when (playState) {
                PlayState.Playing -> {
                    if (mPlayStateBtn != null) {
                        mPlayStateBtn!!.setImageResource(R.drawable.playstate_pause)
                    }
                    return
                }

                PlayState.End -> {
                    if (mPlayStateBtn != null) {
                        mPlayStateBtn!!.setImageResource(R.drawable.video_icon_replay)
                    }
                    return
                }

                else -> {}
            }
        }


        if (mPlayStateBtn != null) {
            mPlayStateBtn!!.setImageResource(R.drawable.playstate_play)
        }
    }

    /**
     * 设置影藏类型
     * @param hideType
     */
    fun setHideType(hideType: ViewAction.HideType?) {
        // show reads the stored type, and hide reads it to decide whether to overwrite it.
        this.mHideType = hideType
    }

    /**
     * 是否需要播放暂停
     *
     * @param currentPosition 当前的播放进度
     * @param advVideoCount   当前播放广告视频的个数
     * @return 满足条件返回true，否则返回false
     */
    fun isNeedToPause(currentPosition: Int, advVideoCount: Int): Boolean {
        // With no source duration this returns false. With ONLY_MIDDLE and source 600000, it
        // returns true from 300000 onward while advVideoCount is 0. MIDDLE_END and ALL return true
        // at half the source when the count is 1, or at the full source length regardless of the
        // count. ONLY_END and START_END return true only at the full length.
        if (mSourceDuration <= 0) {
            return false
        }
        if (mAdvPosition != null) {
            when (mAdvPosition) {
                MutiSeekBarView.AdvPosition.ONLY_MIDDLE -> {
                    return currentPosition >= mSourceDuration / 2 && advVideoCount == 0
                }

                MutiSeekBarView.AdvPosition.ONLY_END -> {
                    return currentPosition >= mSourceDuration
                }

                MutiSeekBarView.AdvPosition.START_END -> {
                    return currentPosition >= mSourceDuration
                }

                MutiSeekBarView.AdvPosition.MIDDLE_END -> {
                    return currentPosition >= mSourceDuration / 2 && advVideoCount == 1 || currentPosition >= mSourceDuration
                }

                MutiSeekBarView.AdvPosition.START_MIDDLE -> {
                    // Pauses at half the source once only the start ad has played (advVideoCount 1).
                    // ONLY_START and a null layout never pause.
                    return currentPosition >= mSourceDuration / 2 && advVideoCount == 1
                }

                MutiSeekBarView.AdvPosition.ALL -> {
                    return currentPosition >= mSourceDuration / 2 && advVideoCount == 1 || currentPosition >= mSourceDuration
                }
                else -> {}
            }
        }

        return false
    }

    override fun reset() {
        // Clears the hide type, which releases a sticky End, and zeroes the ad duration and source
        // position. mSourceDuration, mAdvPosition, mAdvVideoPosition and the buffer position keep
        // their values.
        this.mHideType = null
        this.mAdvDuration = 0
        this.mVideoPosition = 0
        this.isSeekbarTouching = false

        if (mTotalDuration != null) {
            mTotalDuration!!.text = ""
        }

        // The plain bar is switched back in before the refresh, so that the refresh draws into the
        // bar that is visible.
        showNativeSeekBar()
        updateAllViews()
    }

    override fun show() {
        // End is sticky: while it is stored, show keeps the full controls gone, leaves only the
        // bottom bar and skips the refresh. It stays until reset or setHideType replaces it.
        if (mHideType === ViewAction.HideType.End) {
            if (mControlView != null) {
                mControlView!!.visibility = View.GONE
            }

            if (mBottomSeekBar != null) {
                mBottomSeekBar!!.visibility = View.VISIBLE
            }
            hideQualityDialog()
            return
        }
        // Refreshing before making the controls visible keeps stale values from flashing on
        // screen.
        updateAllViews()

        if (mControlView != null) {
            mControlView!!.visibility = View.VISIBLE
        }

        if (mBottomSeekBar != null) {
            mBottomSeekBar!!.visibility = View.GONE
        }
    }

    override fun hide(hideType: ViewAction.HideType) {
        // Once End is recorded, later hide calls cannot replace it, so the end-of-play state
        // survives other hides. The hide listener is called on every hide, even when the controls
        // are already hidden.
        if (mHideType != ViewAction.HideType.End) {
            mHideType = hideType
        }
        if (mOnControlViewHideListener != null) {
            mOnControlViewHideListener?.onControlViewHide()
        }

        if (mControlView != null) {
            mControlView!!.visibility = View.GONE
        }

        if (mBottomSeekBar != null) {
            mBottomSeekBar!!.visibility = View.VISIBLE
        }
        hideQualityDialog()
    }

    /**
     * 当前控制View是否显示
     */
    override fun isShow(): Boolean {
        // A missing control layer counts as not shown.
        return mControlView != null && mControlView!!.visibility == View.VISIBLE
    }

    /**
     * 确保清晰度控件隐藏
     */
    private fun hideQualityDialog() {
        // 确保隐藏品质View。
        if (this.mOnQualityBtnClickListener != null) {
            this.mOnQualityBtnClickListener?.onHideQualityView()
        }
    }

    fun setVideoBufferPosition(position: Int) {
        // The buffer position is drawn only in the non-IS_VIDEO mode, as secondary progress on the
        // plain bar and the bottom bar.
        mVideoBufferPosition = position
        updateSeekBar()
    }

    /**
     * 设置change quality点击回调监听
     * @param l the listener to set
     */
    fun setOnQualityBtnClickListener(l: OnQualityBtnClickListener) {
        this.mOnQualityBtnClickListener = l
    }

    private var mOnPlayStateClickListener: OnPlayStateClickListener? = null

    fun setOnSeekListener(onSeekListener: OnSeekListener) {
        this.mOnSeekListener = onSeekListener
    }

    fun setOnPlayStateClickListener(onPlayStateClickListener: OnPlayStateClickListener) {
        this.mOnPlayStateClickListener = onPlayStateClickListener
    }
    private var mOnControlViewHideListener: OnControlViewHideListener? = null
    fun setOnControlViewHideListener(listener: OnControlViewHideListener) {
        this.mOnControlViewHideListener = listener
    }
    private var mOnVoiceChangeListener : OnVoiceChangeListener? = null
    fun setOnVoiceChangedListener(listener: OnVoiceChangeListener){
        this.mOnVoiceChangeListener = listener
    }

    /**
     * [影视片头或者正片内] 的 [广告进度] 信息，因为广告是加到正片里的，当做的是一个视频流。
     *
     * @param advTime   广告时间
     * @param sourceTime 正片时间
     * @param pos    广告在正片片中的位置
     */
    fun setMutiSeekBarInfo(
        advTime: Long,
        sourceTime: Long,
        pos: MutiSeekBarView.AdvPosition?
    ) {
        // Only stores the values and redraws nothing. The ad-position checks and isNeedToPause use
        // them at once, but the multi-segment bar receives them only through hideNativeSeekBar.
        mAdvDuration = advTime
        mSourceDuration = sourceTime
        mAdvPosition = pos
    }

    fun hideNativeSeekBar() {
        val smallSeekbar = mSmallSeekbar
        val smallMutiSeekbar = mSmallMutiSeekbar

        if (smallMutiSeekbar != null) {
            smallMutiSeekbar.visibility = View.VISIBLE
            // post runs setTime later on the UI thread, after the bar that was just made visible
            // has had a chance to lay out. The fields are read when the post runs, so values
            // stored in between are the ones used.
            smallMutiSeekbar.post { mSmallMutiSeekbar?.setTime(mAdvDuration, mSourceDuration, mAdvPosition) }
        }
        if (smallSeekbar != null) {
            smallSeekbar.visibility = View.GONE
        }
    }

    /**
     * [影视片头或者正片内] 的 [广告进度] 信息，因为广告是加到正片里的，当做的是一个视频流。
     * @param advTime   广告时间
     * @param sourceTime 正片时间
     * @param pos    广告在正片片中的位置
     */
    fun hideNativeLargeSeekBar(
        advTime: Long,
        sourceTime: Long,
        pos: MutiSeekBarView.AdvPosition?
    ) {
        // Performs the same three assignments as setMutiSeekBarInfo and changes no view.
        mAdvDuration = advTime
        mSourceDuration = sourceTime
        mAdvPosition = pos
    }

    /**
     * This is the inverse of hideNativeSeekBar. reset calls it, so the plain bar shows after a
     * reset until hideNativeSeekBar is called again.
     */
    fun showNativeSeekBar() {
        if (mSmallSeekbar != null) {
            mSmallSeekbar!!.visibility = View.VISIBLE
        }

        if (mSmallMutiSeekbar != null) {
            mSmallMutiSeekbar!!.visibility = View.GONE
        }
    }

    fun setDotInfo(list: List<DotBean>?) {
        // The list is only stored here; markers are built when initDotView runs, either directly
        // or from setScreenModeStatus once the view is measured.
        mDotBean = list
    }

    fun initDotView() {
        // Creates new DotView objects on every call, one per entry. Their positioning is deferred
        // with post and uses the ad media duration divided by 1000. A dot is not positioned when
        // there is no proxy or no ad media info.
        if (mDotBean == null) {
            return
        }
        val dotViewList: MutableList<DotView> = ArrayList<DotView>()
        if (mDotBean != null) {
            for (dotBean in mDotBean!!) {
                val mDotView = DotView(getContext())
                mDotView.setDotTime(dotBean.time)
                mDotView.setDotMsg(dotBean.content)
                dotViewList.add(mDotView)
            }
        }
        for (dotView in dotViewList) {
            dotView.post {
                if (playState != null) {
                    val mediaInfo = playState?.getAdvMediaInfo()
                    if (mediaInfo != null) {
                        val duration = mediaInfo.duration
                        reLayoutDotView(duration / 1000L, dotView)
                    }
                }
            }
        }
    }

    private fun reLayoutDotView(mDuration: Long, dotView: DotView) {
        if (mDuration > 0 && measuredWidth > 0) {
            // The offset is proportional to this view's measured width. For example, width 1000
            // px, duration 200 and dot time 50 give x = 1000 / 200 * 50 = 250. With padding 0 and
            // rootWidth 20, the left margin becomes 240, which centres the dot on that point.
            val currentPosition = Integer.valueOf(dotView.dotTime)
            //计算dot view 的位置
            val xPosition =
                measuredWidth * 1.0 / mDuration * currentPosition
            // 重新布局dot view
            val layoutParams: FrameLayout.LayoutParams = dotView.layoutParams as FrameLayout.LayoutParams
            layoutParams.leftMargin = (this.paddingLeft + xPosition - dotView.rootWidth / 2).toInt()
            dotView.layoutParams = layoutParams

            // The click listener is attached only after the dot has been positioned. It reports
            // the dot's window coordinates together with the dot itself.
            dotView.setOnDotViewClickListener(object : DotView.OnDotViewClickListener {
                override fun onDotViewClick() {
                    val point = IntArray(2)
                    dotView.getLocationInWindow(point)
                    mOnDotViewClickListener?.onDotViewClick(point[0], point[1], dotView)
                }
            })
        }
    }

    private var mOnDotViewClickListener: OnDotViewClickListener? = null
    fun setOnDotViewClickListener(listener: OnDotViewClickListener?) {
        this.mOnDotViewClickListener = listener
    }
    companion object {
        private val TAG: String = DetailControlView::class.java.simpleName
        private const val WHAT_HIDE = 0
        private const val DELAY_TIME = 5000
    }
}
