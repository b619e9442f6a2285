/*
 * Collects listeners for player events and passes each event on to every registered listener.
 * Multi-listener events use a list per event type: an add method appends a listener unless an
 * equal one is already stored, and a matching internal dispatch method walks that list in
 * insertion order, skipping null entries. Single-slot listeners are plain fields that same-module
 * code assigns directly, and each new assignment replaces the previous one. reset empties every
 * list and nulls every single slot, so listeners must be registered again afterwards.
 */
package com.android.video.player.widget

import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.android.video.player.listener.LockPortraitListener
import com.android.video.player.listener.OnAdFinishListener
import com.android.video.player.listener.OnAutoPlayListener
import com.android.video.player.listener.OnBlockListener
import com.android.video.player.listener.OnChangeQualityListener
import com.android.video.player.listener.OnDanmuClickListener
import com.android.video.player.listener.OnMoreClickListener
import com.android.video.player.listener.OnOrientationChangeListener
import com.android.video.player.listener.OnPausedListener
import com.android.video.player.listener.OnPlayStateBtnClickListener
import com.android.video.player.listener.OnPlayerViewClickListener
import com.android.video.player.listener.OnScreenCostingVideoCompletionListener
import com.android.video.player.listener.OnSoftKeyHideListener
import com.android.video.player.listener.OnStoppedListener
import com.android.video.player.listener.OnTimeExpiredErrorListener
import com.android.video.player.listener.OnTrackSelectedListener
import com.android.video.player.listener.OnVoiceButtonClickListener
import com.android.video.player.view.control.OnControlViewHideListener
import com.android.video.player.view.control.OnDotViewClickListener
import com.android.video.player.view.tipsview.TrailersView

/**
 * 播放器播放事件的监听管理集合对象
 *
 */
class PlayEventHolder {
    // 事件listener列表
    private val outInfoListener = ArrayList<IPlayer.OnInfoListener?>()
    /**
     * Each list keeps registration order and holds a given listener at most once, because its add
     * method checks contains before appending.
     */
    private val outErrorListener = ArrayList<IPlayer.OnErrorListener?>()
    private val outPreparedListener = ArrayList<IPlayer.OnPreparedListener?>()
    private val outCompletionListener = ArrayList<IPlayer.OnCompletionListener?>()
    private val outSeekCompleteListener = ArrayList<IPlayer.OnSeekCompleteListener?>()

    /**
     * Filled by addOnFirstFrameStartListener and read by onRenderingStart, so the first-frame
     * event reaches OnRenderingStartListener instances.
     */
    private val outFirstFrameStartListener = ArrayList<IPlayer.OnRenderingStartListener?>()
    private val outAutoPlayListener = ArrayList<OnAutoPlayListener?>()
    /**
     * A listener here receives both outcomes of a quality change, since onChangeQualitySuccess and
     * onChangeQualityFail walk this same list.
     */
    private val outChangeQualityListener = ArrayList<OnChangeQualityListener?>()
    /**
     * The stopped, paused and block lists follow the same add-once, call-in-order rules as the
     * lists above.
     */
    private val onStoppedListener = ArrayList<OnStoppedListener?>()
    private val onPausedListener = ArrayList<OnPausedListener?>()
    private val onBlockListener = ArrayList<OnBlockListener?>()

    // 事件listener对象
    var vid: String? = null
    /**
     * Each single-slot field holds at most one listener, and assigning a new one replaces the old
     * one. Nothing in this class invokes these fields; it only stores and clears them.
     */
    internal var orientationChangeListener: OnOrientationChangeListener? = null
    internal var playerViewClickListener: OnPlayerViewClickListener? = null
    internal var playStateBtnClickListener: OnPlayStateBtnClickListener? = null
    internal var lockPortraitListener: LockPortraitListener? = null
    internal var voiceChangeListener: OnVoiceButtonClickListener? = null
    internal var mOutTimeExpiredErrorListener: OnTimeExpiredErrorListener? = null
    internal var mOnScreenCostingVideoCompletionListener: OnScreenCostingVideoCompletionListener? =
        null
    internal var mOnTrackSelectedListener: OnTrackSelectedListener? = null
    internal var mOnTrailerViewClickListener: TrailersView.OnTrailerViewClickListener? = null
    internal var mOutOnShowMoreClickListener: OnMoreClickListener? = null
    internal var mOnDotViewClickListener: OnDotViewClickListener? = null
    internal var mOutOnDanmuClickListener: OnDanmuClickListener? = null
    internal var mOnControlViewHideListener: OnControlViewHideListener? = null
    internal var onSeekStartListener: VideoPlayerView.OnSeekStartListener? = null
    internal var mOnSoftKeyHideListener: OnSoftKeyHideListener? = null
    internal var mOnAdFinishListener: OnAdFinishListener? = null

    /**
     * 清空所有事件的监听器
     */
    fun reset() {
        // reset clears the eleven lists first and then nulls the sixteen single-slot fields, but
        // it leaves vid unchanged. Any dispatch method called afterwards loops over an empty list
        // and notifies no one until listeners are added again.
        outInfoListener.clear()
        outErrorListener.clear()
        outPreparedListener.clear()
        outCompletionListener.clear()
        outSeekCompleteListener.clear()
        outFirstFrameStartListener.clear()
        outAutoPlayListener.clear()
        outChangeQualityListener.clear()
        onStoppedListener.clear()
        onPausedListener.clear()
        onBlockListener.clear()
        // From here on, the single-slot listeners are dropped by nulling their fields.
        orientationChangeListener = null
        playerViewClickListener = null
        playStateBtnClickListener = null
        lockPortraitListener = null
        voiceChangeListener = null
        mOutTimeExpiredErrorListener = null
        mOnScreenCostingVideoCompletionListener = null
        mOnTrackSelectedListener = null
        mOutOnShowMoreClickListener = null
        mOnTrailerViewClickListener = null
        mOnDotViewClickListener = null
        mOutOnDanmuClickListener = null
        mOnControlViewHideListener = null
        onSeekStartListener = null
        mOnSoftKeyHideListener = null
        mOnAdFinishListener = null
    }

    /**
     * 添加播放中InfoEvent的监听者
     *
     * @param l
     */
    fun addOnInfoListener(l: IPlayer.OnInfoListener?) {
        // contains compares with equals, so adding the same listener twice leaves one entry, and
        // that listener fires once per event. A null argument passes this check and is stored
        // once; dispatch then skips it.
        if (outInfoListener.contains(l)) {
            return
        }
        outInfoListener.add(l)
    }

    /**
     * 添加播放中ErrorEvent的监听者
     *
     * @param l
     */
    fun addOnErrorListener(l: IPlayer.OnErrorListener?) {
        // Same duplicate guard as addOnInfoListener. For example, two calls with listener A
        // followed by one with B leave the list as [A, B].
        if (outErrorListener.contains(l)) {
            return
        }
        outErrorListener.add(l)
    }

    /**
     * 添加播放中PreparedEvent的监听者
     *
     * @param l
     */
    fun addOnPreparedListener(l: IPlayer.OnPreparedListener?) {
        if (outPreparedListener.contains(l)) {
            return
        }
        outPreparedListener.add(l)
    }

    /**
     * 添加播放中CompletionEvent的监听者
     *
     * @param l
     */
    fun addOnCompletionListener(l: IPlayer.OnCompletionListener?) {
        if (outCompletionListener.contains(l)) {
            return
        }
        outCompletionListener.add(l)
    }

    /**
     * 添加播放中SeekCompleteEvent的监听者
     *
     * @param l
     */
    fun addOnSeekCompleteListener(l: IPlayer.OnSeekCompleteListener?) {
        if (outSeekCompleteListener.contains(l)) {
            return
        }
        outSeekCompleteListener.add(l)
    }

    /**
     * 添加播放中FirstFrameStartEvent的监听者
     *
     * @param l
     */
    fun addOnFirstFrameStartListener(l: IPlayer.OnRenderingStartListener?) {
        if (outFirstFrameStartListener.contains(l)) {
            return
        }
        outFirstFrameStartListener.add(l)
    }

    /**
     * 添加AutoPlayStartEvent的监听者
     *
     * @param l
     */
    fun addOnAutoPlayListener(l: OnAutoPlayListener?) {
        // The auto-play, quality, stopped, paused and block lists use the same guard, so the
        // registration order decides the call order.
        if (outAutoPlayListener.contains(l)) {
            return
        }
        outAutoPlayListener.add(l)
    }

    /**
     * 添加更改清晰度的监听者
     *
     * @param l
     */
    fun addOnChangeQualityListener(l: OnChangeQualityListener?) {
        if (outChangeQualityListener.contains(l)) {
            return
        }
        outChangeQualityListener.add(l)
    }

    /**
     * 添加停止播放的监听者
     *
     * @param l
     */
    fun addOnStoppedListener(l: OnStoppedListener?) {
        if (onStoppedListener.contains(l)) {
            return
        }
        onStoppedListener.add(l)
    }

    /**
     * 添加暂停播放的监听者
     *
     * @param l
     */
    fun addOnPausedListener(l: OnPausedListener?) {
        if (onPausedListener.contains(l)) {
            return
        }
        onPausedListener.add(l)
    }

    /**
     * 添加卡顿的监听者
     *
     * @param l
     */
    fun addOnBlockListener(l: OnBlockListener?) {
        if (onBlockListener.contains(l)) {
            return
        }
        onBlockListener.add(l)
    }

    /**
     * 开始顺序调用并播放中infoEvent的监听者
     *
     * @param info
     */
    internal fun onInfo(info: InfoBean?) {
        // Listeners run one after another on the calling thread, in the order they were added.
        // info is passed on unchanged, even when it is null.
        for (l in outInfoListener) {
            l?.onInfo(info)
        }
    }

    /**
     * 开始顺序调用并播放中ErrorEvent的监听者
     *
     * @param error
     */
    internal fun onError(error: ErrorInfo?) {
        // Every stored error listener receives the same ErrorInfo object, which may be null, in
        // registration order.
        for (l in outErrorListener) {
            l?.onError(error)
        }
    }

    /**
     * 开始顺序调用并播放中PreparedEvent的监听者
     */
    internal fun onPrepared() {
        // Listeners take no arguments here, and a null entry is skipped by the safe call.
        for (l in outPreparedListener) {
            l?.onPrepared()
        }
    }

    /**
     * 开始顺序调用并播放中CompletionEvent的监听者
     */
    internal fun onCompletion() {
        for (l in outCompletionListener) {
            l?.onCompletion()
        }
    }

    /**
     * 开始顺序调用并播放中SeekCompleteEvent的监听者
     */
    internal fun onSeekComplete() {
        for (l in outSeekCompleteListener) {
            l?.onSeekComplete()
        }
    }

    /**
     * 开始顺序调用并播放中FirstFrameStartEvent的监听者
     */
    internal fun onRenderingStart() {
        // Calls onRenderingStart on the listeners registered through addOnFirstFrameStartListener.
        for (l in outFirstFrameStartListener) {
            l?.onRenderingStart()
        }
    }

    /**
     * 开始顺序调用并播放中AutoPlayStartEvent的监听者
     */
    internal fun onAutoPlayStarted() {
        // Notifies the auto-play list. This is separate from onPrepared and onRenderingStart, so a
        // caller must invoke each of them for its own event.
        for (l in outAutoPlayListener) {
            l?.onAutoPlayStarted()
        }
    }

    /**
     * 开始顺序调用并播放中ChangeQuality的监听者
     */
    internal fun onChangeQualitySuccess(quality: String?) {
        // The quality string is forwarded as given, and null is allowed.
        for (l in outChangeQualityListener) {
            l?.onChangeQualitySuccess(quality)
        }
    }

    /**
     * 更改清晰度失败
     */
    internal fun onChangeQualityFail(code: Int, msg: String?) {
        // Calls the failure callback on the same listeners as onChangeQualitySuccess, forwarding
        // code and msg unchanged.
        for (l in outChangeQualityListener) {
            l?.onChangeQualityFail(code, msg)
        }
    }

    /**
     * 播放暂停
     */
    internal fun onPause() {
        // The dispatcher is named onPause, while the listener callback it calls is onPaused.
        for (l in onPausedListener) {
            l?.onPaused()
        }
    }

    /**
     * 播放停止
     */
    internal fun onStop() {
        // Calls onStop on each stopped-listener in the order they were registered.
        for (l in onStoppedListener) {
            l?.onStop()
        }
    }

    /**
     * 卡顿
     */
    internal fun onBlock() {
        // Each block listener receives onBlockPlay, which takes no arguments, so nothing about the
        // block is passed on.
        for (l in onBlockListener) {
            l?.onBlockPlay()
        }
    }
}
