/*
 * Owns a second AliPlayer for the video ad and shows it on its own SurfaceView. The surface
 * callbacks attach the player's display when the surface exists and detach it when the surface is
 * destroyed. Most outer listeners are set directly on the player. The state listener is wrapped so
 * that advPlayerState is recorded before the outer listener is called. The option methods drive
 * playback in order: set the URL source, choose auto play, prepare, then start, pause or stop.
 */
package com.android.video.player.view.function

import android.content.Context
import android.graphics.Color
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.source.UrlSource
import com.android.video.R

/**
 * The video ad: its own player and surface over the main video, with a back button and a tip.
 * The player's events go to the listeners the player view hands in.
 */
class AdvVideoView(context: Context) : RelativeLayout(context) {

    /** What playing from a position to a seek target means on the ad-and-source timeline. */
    enum class IntentPlayVideo {
        /**
         * MutiSeekBarView.getIntentPlayVideo returns these values. START_ADV, MIDDLE_ADV and
         * END_ADV mean the target lands inside that ad. MIDDLE_ADV_SEEK means a forward seek jumps
         * over the middle ad, and MIDDLE_END_ADV_SEEK means it also reaches the end ad's start or
         * beyond. REVERSE_SOURCE means a backward seek crosses back over the middle ad. NORMAL
         * covers every other case.
         */
        NORMAL, START_ADV, MIDDLE_ADV, END_ADV, MIDDLE_ADV_SEEK, MIDDLE_END_ADV_SEEK, REVERSE_SOURCE
    }

    /** Whether the timeline position is in an ad or in the source video. */
    enum class VideoState { VIDEO_ADV, VIDEO_SOURCE }

    interface OnBackImageViewClickListener {
        fun onBackImageViewClick()
    }

    /**
     * The player is created with the view; the private setter lets outer code use it but not
     * replace it.
     */
    var advVideoAliyunVodPlayer: AliPlayer? = AliPlayerFactory.createAliPlayer(context)
        private set

    /** The ad player's state, as IPlayer reports it. */
    var advPlayerState: Int = IPlayer.idle
        /**
         * Starts at idle and follows every state change the wrapped listener receives.
         */
        private set

    private val mSurfaceView = SurfaceView(context)
    private val mBack = ImageView(context).apply { setImageResource(R.drawable.video_icon_back) }
    private val mTips = TextView(context).apply {
        setTextColor(Color.WHITE)
        setText(R.string.video_adv_tips)
    }
    private var mOutStateChangedListener: IPlayer.OnStateChangedListener? = null

    init {
        addView(mSurfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(mBack, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(mTips, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_RIGHT)
        })
        mSurfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                // Ties the ad player's output to this surface once the surface exists.
                advVideoAliyunVodPlayer?.setDisplay(holder)
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                advVideoAliyunVodPlayer?.surfaceChanged()
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // Detaches the display so the player does not keep a destroyed surface.
                advVideoAliyunVodPlayer?.setDisplay(null)
            }
        })
        advVideoAliyunVodPlayer?.setOnStateChangedListener { newState ->
            advPlayerState = newState
            // The internal listener stays installed, so setOutOnStateChangedListener only swaps
            // the target it forwards to.
            mOutStateChangedListener?.onStateChanged(newState)
        }
    }

    fun setOutPreparedListener(l: IPlayer.OnPreparedListener?) {
        advVideoAliyunVodPlayer?.setOnPreparedListener(l)
    }

    fun setOutOnLoadingStatusListener(l: IPlayer.OnLoadingStatusListener?) {
        advVideoAliyunVodPlayer?.setOnLoadingStatusListener(l)
    }

    fun setOutOnStateChangedListener(l: IPlayer.OnStateChangedListener?) {
        mOutStateChangedListener = l
    }

    fun setOutOnCompletionListener(l: IPlayer.OnCompletionListener?) {
        advVideoAliyunVodPlayer?.setOnCompletionListener(l)
    }

    fun setOutOnInfoListener(l: IPlayer.OnInfoListener?) {
        advVideoAliyunVodPlayer?.setOnInfoListener(l)
    }

    fun setOutOnErrorListener(l: IPlayer.OnErrorListener?) {
        advVideoAliyunVodPlayer?.setOnErrorListener(l)
    }

    fun setOutOnRenderingStartListener(l: IPlayer.OnRenderingStartListener?) {
        advVideoAliyunVodPlayer?.setOnRenderingStartListener(l)
    }

    fun setOnBackImageViewClickListener(l: OnBackImageViewClickListener?) {
        mBack.setOnClickListener { l?.onBackImageViewClick() }
    }

    fun optionSetUrlSource(source: UrlSource) {
        advVideoAliyunVodPlayer?.setDataSource(source)
    }

    fun setAutoPlay(autoPlay: Boolean) {
        advVideoAliyunVodPlayer?.setAutoPlay(autoPlay)
    }

    fun optionPrepare() {
        advVideoAliyunVodPlayer?.prepare()
    }

    fun optionStart() {
        advVideoAliyunVodPlayer?.start()
    }

    fun optionPause() {
        advVideoAliyunVodPlayer?.pause()
    }

    fun optionStop() {
        advVideoAliyunVodPlayer?.stop()
    }

    fun isShowAdvVideoBackIamgeView(show: Boolean) {
        mBack.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun isShowAdvVideoTipsTextView(show: Boolean) {
        mTips.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Hiding the SurfaceView destroys its surface, and the callback above answers by detaching the
     * display.
     */
    fun setSurfaceViewVisibility(visibility: Int) {
        mSurfaceView.visibility = visibility
    }
}
