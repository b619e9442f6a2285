/*
 * Drives list-item playback with its own VideoPlayerView, which start moves into whichever layout
 * the current item supplies. The decoder comes from VideoDecoderManager. The mute flag lives in
 * the companion object, so every ListPlayer shares it, and it reaches the decoder at each start.
 * Callers store click, voice and completion listeners in fields, and start registers wrappers that
 * forward to whatever those fields hold when an event fires.
 */
package com.android.leanhub.player

import android.content.Context
import android.view.ViewGroup
import com.aliyun.player.IPlayer
import com.android.leanhub.control.video.PlayStatus
import com.android.leanhub.data.video.VideoBean
import com.android.video.player.listener.OnPlayStateBtnClickListener
import com.android.video.player.listener.OnPlayerViewClickListener
import com.android.video.player.listener.OnVoiceButtonClickListener
import com.android.video.player.util.AliyunScreenMode
import com.android.video.player.widget.PlayViewType
import com.android.video.player.widget.VideoPlayerView
import com.android.video.player.widget.decoder.AliDecoder
import com.android.video.player.widget.decoder.VideoDecoderManager

/**
 * 列表页播放器
 * 支持视频贴入任意布局
 */
class ListPlayer(context: Context) : PlayController() {

    private var mControlViews: VideoPlayerView = VideoPlayerView(context)

    private var mOnPlayerViewClickListener: OnPlayerViewClickListener? = null

    private var voiceChangeListener: OnVoiceButtonClickListener? = null

    private var mCompleteListener: IPlayer.OnCompletionListener? = null

    init {
        Builder(this).apply {
            addSurface()
            addTips()
            addListControl()
            addQuality()
        }.build()
    }

    /**
     * Makes the play button start this bean with autoplay. The control bar stays hidden only if
     * this player is already playing the same vid, and controls are disabled in both cases.
     */
    fun init(bean:VideoBean){
        mControlViews.setOnPlayStateBtnClickListener(object : OnPlayStateBtnClickListener{
            override fun onPlayBtnClick(index: Int) {
                start(bean,true)
            }
        })

        if (isPlaying && currentVid == bean.videoId) {
            mControlViews.showControlBar(false)
            mControlViews.enableControl(false)
        } else {
            mControlViews.showControlBar(true)
            mControlViews.enableControl(false)
        }

    }

    override fun getDecoder(): AliDecoder {
        return VideoDecoderManager.INSTANCE.getDecoder()
    }

    override fun getControlViews(): VideoPlayerView {
        return mControlViews
    }

    override fun getPlayStatus(): PlayStatus {
        return PlayStatus("preview")
    }

    fun getWhRatio(): String {
        return VideoScale.P_16_9.scaleName
    }

    fun start(layout: ViewGroup?, bean: VideoBean, autoPlay: Boolean) {
        // The floating player is hidden before anything else, and the shared mute flag is applied
        // to the decoder before the base start runs.
        FloatingPlayer.hidden()
        getDecoder().isMute = isMute
        super.start(bean, autoPlay)

        // The view is reparented only when the target differs. It leaves its old parent first,
        // since a view with a parent can't be added to another. A null layout just detaches it.
        if (layout != mControlViews.parent) {
            detach()
            layout?.apply {
                addView(mControlViews)
            }
        }

        mControlViews.apply {
            showControlBar(false)
            enableControl(false)

            // Each start registers these forwarders on the view, so the latest listener fields are
            // used whenever events fire.
            eventHolder.addOnCompletionListener(object : IPlayer.OnCompletionListener {
                override fun onCompletion() {
                    mCompleteListener?.onCompletion()
                }

            })

            setOnPlayerViewClickListener(object : OnPlayerViewClickListener {
                override fun onClick(screenMode: AliyunScreenMode?, viewType: PlayViewType?) {
                    mOnPlayerViewClickListener?.onClick(screenMode, viewType)
                }
            })
            setOnVoiceButtonListener(object : OnVoiceButtonClickListener {
                override fun onClick() {
                    voiceChangeListener?.onClick()
                }
            })
        }
    }

    fun detach() {
        (mControlViews.parent as? ViewGroup)?.apply {
            removeView(mControlViews)
        }
    }

    /**
     * Flips only the shared flag; the decoder's mute changes at the next start.
     */
    fun changeMute() {
        isMute = !isMute
    }

    fun setOnPlayerViewClickListener(onPlayerViewClickListener: OnPlayerViewClickListener?) {
        this.mOnPlayerViewClickListener = onPlayerViewClickListener
    }

    fun setOnVoiceButtonListener(voiceButtonClickListener: OnVoiceButtonClickListener) {
        this.voiceChangeListener = voiceButtonClickListener
    }

    fun setOnComplateListener(l: IPlayer.OnCompletionListener?) {
        this.mCompleteListener = l
    }

    companion object {
        /**
         * Starts as true, so list playback is muted until some ListPlayer toggles it.
         */
        private var isMute = true
    }

}
