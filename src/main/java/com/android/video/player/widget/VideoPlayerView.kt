/*
 * Hosts a video player's overlay boxes (held in viewHolder), keeps listener slots in eventHolder,
 * and reads playback state through the weakly held AliDecoder. Because statusHolder is derived
 * from that decoder, most properties fall back to defaults such as 0, false or Small when no
 * decoder is attached. The usual order is attach, then onResume and onStop as visibility changes,
 * then onDestroy, which detaches from the adapter and removes the view from its parent. Every
 * screen-mode change goes through changeScreenMode, which forces Full while the screen is locked,
 * pushes the mode to each box, resizes the layout and sets the Activity orientation.
 * showVideoFunction picks a picture ad, a video ad or a direct prepare, depending on PlayParameter
 * flags.
 */
package com.android.video.player.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.text.Spanned
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.source.VidSts
import com.android.video.R
import com.android.video.player.bean.DotBean
import com.android.video.player.constants.PlayParameter
import com.android.video.player.listener.OnAdFinishListener
import com.android.video.player.listener.OnDanmuClickListener
import com.android.video.player.listener.OnMoreClickListener
import com.android.video.player.listener.OnOrientationChangeListener
import com.android.video.player.listener.OnPlayStateBtnClickListener
import com.android.video.player.listener.OnPlayerViewClickListener
import com.android.video.player.listener.OnScreenBrightnessListener
import com.android.video.player.listener.OnScreenCostingSingleTagListener
import com.android.video.player.listener.OnScreenCostingVideoCompletionListener
import com.android.video.player.listener.OnSoftKeyHideListener
import com.android.video.player.listener.OnTimeExpiredErrorListener
import com.android.video.player.listener.OnTrackSelectedListener
import com.android.video.player.listener.OnVoiceButtonClickListener
import com.android.video.player.theme.ITheme
import com.android.video.player.theme.PlayerTheme
import com.android.video.player.util.AliyunScreenMode
import com.android.video.player.view.ViewAction
import com.android.video.player.view.tipsview.TrailersView
import com.android.video.player.widget.decoder.AliDecoder
import com.ej.common.LogAgent
import com.ej.common.ToastUtils
import com.ej.common.screen.ScreenUtils
import com.ej.common.utils.PhoneUtils
import com.ej.net.utils.NetWatchdog

import java.lang.ref.WeakReference

/**
 * 播放器 View，需要包括一个播放容器，
 * 另一个是封装的控制器
 */
class VideoPlayerView : RelativeLayout, ITheme{

    /*
        解码器的弱引用
     */
    private var mDecoder: WeakReference<AliDecoder>? = null
    /*
        ViewHolder
     */
    internal val viewHolder = PlayViewHolder()
    /*
        事件容器
     */
    val eventHolder = PlayEventHolder()
    /**
     * 获取播放状态
     */
    val statusHolder: PlayStatusHolder?
        get() = aliDecoder?.adapter?.statusHolder

    /**
     * Returns null once the referenced decoder has been collected or cleared, so every use below
     * goes through a safe call.
     */
    var aliDecoder: AliDecoder?
        get(){
            return mDecoder?.get()
        }
        set(value) {
            // Assigning null drops the reference entirely rather than wrapping null in a
            // WeakReference.
            if (value == null){
                mDecoder = null
            }else{
                mDecoder = WeakReference(value)
            }
        }

    constructor(context: Context?) : super(context){
        initVideoView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        initVideoView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initVideoView()
    }

    /**
     * Only children already attached at this point receive the Blue theme; children added later,
     * for example by initElements, are not reached by this call.
     */
    private fun initVideoView() {
        setTheme(PlayerTheme.Blue)
        setBackgroundColor(Color.BLACK)
    }

    /**
     * Forwards the theme only to direct children that implement ITheme; nested descendants are not
     * visited.
     */
    override fun setTheme(theme: PlayerTheme) {
        val childCounts = childCount
        for (i in 0 until childCounts) {
            val child = getChildAt(i)
            if (child is ITheme) {
                (child as ITheme).setTheme(theme)
            }
        }
    }

    fun initElements(elements : Int){
        viewHolder.initPlayerElement(elements , this)
    }

    /*
        判断是否是横屏模式
     */
    val isLand : Boolean get() = statusHolder?.currentScreenMode == AliyunScreenMode.Full

    /**
     *  投屏音量
     */
    var screenCostingVolume: Int
        get(){ return viewHolder.screenCostingBox?.getScreenCostingVolume() ?: 0}
        set(v) {
            // The setter treats the assigned value as a change added to the current volume and
            // clamps the sum to 0..100. For example, 95 plus 10 gives 105, which is stored as 100,
            // and 10 minus 20 is stored as 0. Without a screenCostingBox nothing is stored.
            var volume = (viewHolder.screenCostingBox?.getScreenCostingVolume() ?: 0) + v
            if (volume <= 0){
                volume = 0
            }
            if (volume >= 100){
                volume = 100
            }
            viewHolder.screenCostingBox?.setScreenCostingVolume(volume)
        }

    /**
     *  播放模式，横屏或者竖屏
     *
     *  Full Land
     *  Small Vertical
     */
    var screenModel: AliyunScreenMode
        get(){
            // Reading this property has a side effect: with no statusHolder it runs
            // changeScreenMode(Small, true), which can resize the view and request portrait, and
            // then returns Small.
            return statusHolder?.currentScreenMode ?: run {
                changeScreenMode(AliyunScreenMode.Small, true)
                AliyunScreenMode.Small
            }
        }
        set(value) {
            changeScreenMode(value, true)
        }

    /**
     *  是否正在播放
     */
    internal val checkPlaying: Boolean get(){
         // Playing only counts when the decoder is also on the video id stored by attach, so a
         // decoder playing some other id reports false here.
         val  check = (statusHolder?.isPlaying() ?: false) && checkVideo(eventHolder.vid)
        LogAgent.d("PlayStatus", "is playing:${check}")
        return  check
    }

    fun checkVideo(videoId : String?) : Boolean {
        // Kotlin's == on nullable strings treats two nulls as equal, so a missing decoder matches
        // a null vid.
        val  isEqual = aliDecoder?.videoId == videoId
        LogAgent.d("PlayStatus", "vid is equal:${isEqual}")
        return isEqual
    }

    /**
     * sdk版本
     */
    val sdkVersion: String
        get() = AliPlayerFactory.getSdkVersion()

    /*
    是否正在投屏
     */
    val screenCosting: Boolean get(){ return statusHolder?.isScreenCosting ?: false }

    /**
     * 亮度值
     */
    var screenBrightness: Int get(){ return statusHolder?.screenBrightness ?: 0 }
    set(value) {
        statusHolder?.screenBrightness = value
    }

    /**
     * 获取标题
     */
    fun getTitle(): Spanned? {
        return viewHolder.controllerBox.title
    }

    /**
     * 设置标题
     */
    fun setTitle(title: Spanned?) {
        viewHolder.controllerBox.title = title

    }

    internal fun openAdvertisement() {
        // The ACTION_VIEW intent is only started when the browser check returns a non-empty list;
        // otherwise the user gets a toast instead.
        val list = PhoneUtils.checkBrowserList(context)
        if (list.size != 0) {
            val i = Intent()
            i.data = Uri.parse(ADV_URL)
            i.action = Intent.ACTION_VIEW
            context.startActivity(i)
        } else {
            ToastUtils.toast(context.getString(R.string.player_not_check_any_browser))
        }
    }

    /**
     * 广告
     */
    internal fun showVideoFunction() {
        viewHolder.adBox?.showFunction()
        viewHolder.waterMarkBox?.setShow(PlayParameter.IS_WATERMARK)
        // Picture-ad branch: it needs picture ads on, video ads off and a status holder reporting
        // no casting (a null holder fails the == false test). It shows the picture ads, prepares
        // the main video without autoplay and returns early, skipping the video-ad and
        // direct-prepare paths.
        if (PlayParameter.IS_PICTRUE && !PlayParameter.IS_VIDEO && statusHolder?.isScreenCosting == false){
            viewHolder.controllerBox.run {
                this.hide(ViewAction.HideType.Normal)
                this.showNativeSeekBar(true)
            }

            viewHolder.adBox?.run {
                this.setPictureVisibility(true)
                this.showAllPicture()
            }
            aliDecoder?.isAutoPlay = false
            aliDecoder?.prepareVid()

            return
        }
        // Outside the picture-ad branch, any picture ad is hidden and its countdown is cancelled.
        viewHolder.adBox?.hideAllPicture()
        viewHolder.adBox?.cancelPicture()
        // Video-ad branch: it resets the ad counter, builds a VidSts for the ad id from the
        // PlayParameter values, prepares the main video without autoplay and hands the ad source
        // to the ad box.
        if (PlayParameter.IS_VIDEO){
            statusHolder?.advVideoCount = 0

            val vid = VIDEO_ADV_VID
            val vs = VidSts()
            vs.vid = vid
            vs.region = PlayParameter.PLAY_PARAM_REGION
            vs.accessKeyId = PlayParameter.PLAY_PARAM_AK_ID
            vs.accessKeySecret = PlayParameter.PLAY_PARAM_AK_SECRE
            vs.securityToken = PlayParameter.PLAY_PARAM_SCU_TOKEN
            aliDecoder?.isAutoPlay = false
            aliDecoder?.prepareVid()
            viewHolder.adBox?.prepareAdvVidSts(vs)
            viewHolder.controllerBox.hide(ViewAction.HideType.Normal)
        }else{
            viewHolder.controllerBox.showNativeSeekBar(true)
        }

        // With no video ad, the main video is prepared here only when show4gTips returns false.
        if (!PlayParameter.IS_VIDEO && !viewHolder.show4gTips()){
            aliDecoder?.prepareVid()
        }
    }

    /**
     * Pauses local playback, then sets the casting flag before the controller reads it, so the
     * controller enters casting mode with true.
     */
    fun screenCostPlay() {
        aliDecoder?.pause()

        val holder = viewHolder
        statusHolder?.isScreenCosting = true
        holder.adBox?.hideAllPicture()

        holder.controllerBox.apply {
            this.setInScreenCosting(statusHolder?.isScreenCosting ?: false)
            this.startScreenCost()
            this.show()
        }

        holder.screenCostingBox?.apply {
            // Casting starts from the local position, with Long narrowed to Int; the position is 0
            // when no decoder is attached.
            setScreenCostingPosition((statusHolder?.currentPosition ?: 0L).toInt())
            play(0)
        }

    }

    /**
     * Clears the casting flag and leaves the cast box, but does not resume local playback.
     */
    fun screenCostStop() {

        val holder = viewHolder
        statusHolder?.isScreenCosting = false
        holder.screenCostingBox?.exit()

        holder.controllerBox.setInScreenCosting(statusHolder?.isScreenCosting ?: false)

    }

    // 设置弹幕的默认透明度、速度、区域。
    fun setDanmakuDefault() {
        // Defaults are traced through the setters below: alpha 0 gives 1.0 (fully opaque), speed
        // 30 gives 2.5 - 1.3 = 1.2, and region 0.
        if (viewHolder.danmakuBox !== null) {
            setDanmakuAlpha(0)
            setDanmakuSpeed(30)
            setDanmakuRegion(0)
        }
    }

    /**
     * 设置弹幕的透明度
     *
     * @param progress 进度（0~100）
     * 值越大，弹幕越透明。
     * 0代表完全不透明，100代表完全透明。
     */
    fun setDanmakuAlpha(progress: Int) {
        if (viewHolder.danmakuBox !== null) {
            // The alpha passed is 1 - progress/100, so progress 25 gives 0.75.
            viewHolder.danmakuBox!!.setAlpha((1 - progress / 100.0 * 1.0).toFloat())
        }
    }

    /**
     * 设置弹幕显示区域。
     */
    fun setDanmakuRegion(progress: Int) {
        if (viewHolder.danmakuBox != null) {
            viewHolder.danmakuBox!!.setDanmakuRegion(progress)
        }
    }

    /**
     * 设置弹幕速度。
     */
    fun setDanmakuSpeed(progress: Int) {
        if (viewHolder.danmakuBox != null) {
            // The value passed is 2.5 - (progress + 100)/100, so progress 0 gives 1.5 and 100
            // gives 0.5; a larger progress yields a smaller value.
            viewHolder.danmakuBox!!.setDanmakuSpeed((2.5 - (progress + 100) / 100.0 * 1.0).toFloat())
        }
    }

    /**
     * The listener receives the mode after the change. The stored mode only updates when the
     * context is an Activity, so it may still be the old value.
     */
    internal fun changedToLand(enforce: Boolean) {
        changeScreenMode(AliyunScreenMode.Full, enforce)
        eventHolder.orientationChangeListener?.orientationChange(true,
                statusHolder?.currentScreenMode)
    }

    /**
     * This only acts when the current mode is Full. With enforce false the mode is left unchanged,
     * and the listener is still told the current (Full) mode so it can decide what to do.
     */
    fun changedToPortrait(enforce: Boolean) {
        //锁屏就不可以切屏
        if (statusHolder?.isFullScreenLocked == true) return
        var screen : AliyunScreenMode ?= null
        if (statusHolder?.currentScreenMode == AliyunScreenMode.Full) {
            if (enforce) {
                changeScreenMode(AliyunScreenMode.Small, enforce)
            }
            screen = statusHolder?.currentScreenMode
            eventHolder.orientationChangeListener?.orientationChange(enforce, screen)
        }
    }

    // 发送弹幕
    fun setDanmaku(danmu: String?) {

        // A danmaku is stamped with the current playback position, or 0 without a decoder.
        // Playback then resumes and immersive system UI is reapplied.
        val currentTime = statusHolder?.currentPosition ?: 0L

        if (viewHolder.danmakuBox !== null) {
            viewHolder.danmakuBox!!.addDanmaku(danmu, currentTime)
        }
        aliDecoder?.start()

        hideSystemUI()
    }

    /**
     * 设置是否处于多窗口模式
     */
    fun setMultiWindow(isInMultiWindow: Boolean) {
        viewHolder.controllerBox.setMultiWindow(isInMultiWindow)
    }

    /**
     * Does nothing without a decoder or before thumbnails report a successful prepare; the Int
     * position is widened to Long for the helper.
     */
    fun requestBitmapByPosition(targetPosition: Int) {
        val decoder = aliDecoder ?: return
        if (!decoder.adapter.statusHolder.thumbnailPrepareSuccess) return
        decoder.mThumbnailHelper?.requestBitmapAtPosition(targetPosition.toLong())
    }

    /**
     * 界面可见时调用
     */
    fun onResume() {
        // Marks the player as in the foreground. While locked, it reapplies the mode that matches
        // the current configuration orientation, portrait to Small and landscape to Full.
        statusHolder?.apply {
            inBackground = false
            if (this.isFullScreenLocked){
                val orientation = resources.configuration.orientation
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    changeScreenMode(AliyunScreenMode.Small, true)
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    changeScreenMode(AliyunScreenMode.Full, true)
                }
            }
        }

        viewHolder.watchDogBox?.startWatch()

        // A picture-ad countdown in progress is restarted instead of resuming the player, and the
        // early return keeps the player paused.
        if (PlayParameter.IS_PICTRUE && viewHolder.adBox?.isPictureInCountDown == true && statusHolder?.isScreenCosting == false){
            viewHolder.adBox?.reStartPicture()
            return
        }

        // The player state is resumed only when casting is known to be off; a null status holder
        // skips it.
        if (statusHolder?.isScreenCosting == false){
            aliDecoder?.resumePlayerState()
        }
    }

    /**
     * 界面不可见时调用
     */
    fun onStop() {
        // Flags background before pausing, and stops the network watch that onResume restarts.
        statusHolder?.inBackground = true
        viewHolder.watchDogBox?.stopWatch()
        aliDecoder?.pause()
    }

    /**
     * The aliDecoder parameter shadows the property, and the property is not assigned here. The
     * vid is stored first, so checkPlaying compares against it.
     */
    fun attach(aliDecoder : AliDecoder , vid : String?){
        eventHolder.vid = vid

        aliDecoder.attach(this)

        viewHolder.controllerBox.startWatch()
    }

    /**
     * Listeners are reset first. The adapter detach runs while the weak reference still resolves,
     * before aliDecoder is set to null near the end.
     */
    fun onDestroy() {
        eventHolder.reset()

        aliDecoder?.adapter?.detach(this)

        viewHolder.watchDogBox?.destroy()

        viewHolder.screenCostingBox?.destroy()

        // Stops the controller's watch started in attach, and drops its list and detail
        // controllers.
        viewHolder.controllerBox.apply {
            this.stopWatch()
            this.listController = null
            this.detailController = null
        }

        viewHolder.coverBox = null
        viewHolder.tipsBox = null

       aliDecoder = null

        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * While the screen is locked, any target becomes Full. The mode always reaches the controller
     * and the optional boxes, but layout, orientation and the stored currentScreenMode change only
     * when the context is an Activity.
     */
    private fun changeScreenMode(targetMode: AliyunScreenMode, enforce: Boolean) {
        LogAgent.d(TAG, "mIsFullScreenLocked = ${statusHolder?.isFullScreenLocked} ， targetMode = $targetMode")
        var finalScreenMode = targetMode
        statusHolder?.run {
            if (this.isFullScreenLocked) {
                finalScreenMode = AliyunScreenMode.Full
            }
        }

        viewHolder.controllerBox.run {
            this.setCurrentScreenMode(finalScreenMode)
            this.setScreenModeStatus(finalScreenMode)
        }

        viewHolder.speedBox?.setScreenMode(finalScreenMode)

        viewHolder.danmakuBox?.setScreenMode(finalScreenMode)

        viewHolder.marqueeBox?.setScreenMode(finalScreenMode)

        viewHolder.guideBox?.setScreenMode(finalScreenMode)

        viewHolder.waterMarkBox?.setWaterMarkPosition(finalScreenMode)

        if (context is Activity){
            if (finalScreenMode == AliyunScreenMode.Small) {
                val layoutParams = layoutParams
                // Small height is ratio times screen width. The default ratio 9/16 on a 1080 px
                // wide screen gives 607 px; a positive ratio from the decoder replaces the
                // default.
                var ratio = 9.0f / 16
                aliDecoder?.run {
                    val vRatio = this.getRatio()
                    if (vRatio > 0) {
                        ratio = vRatio
                    }
                }
                layoutParams.height = (ratio * ScreenUtils.getScreenWith((context as Activity))).toInt()
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                viewHolder.danmakuBox?.hide()
                viewHolder.marqueeBox?.pause()
            }else if (finalScreenMode == AliyunScreenMode.Full){
                val layoutParams = layoutParams
                val size = ScreenUtils.getScreenSize(context as Activity)
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                // Height uses the shorter screen side, so it fits landscape even before rotation
                // finishes; for example, 1080x2340 gives 1080.
                layoutParams.height = if (size.x > size.y) size.y else size.x
                (context as Activity).requestedOrientation = if (enforce) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                viewHolder.danmakuBox?.show()
                viewHolder.marqueeBox?.show()
            }

            // The mode is recorded only after the Activity branch has applied layout and
            // orientation.
            statusHolder?.currentScreenMode = finalScreenMode

            LogAgent.i("initBackClick", "current screenModel:${finalScreenMode}")
        }
    }

    /**
     * 设置封面图
     */
    fun setCoverUri(uri: String?) {
        viewHolder.coverBox?.setCoverUri(uri)
    }

    /**
     * 设置视频缩放模式 IPlayer.ScaleMode
     */
    fun setVideoScalingMode(scallingMode: IPlayer.ScaleMode?) {
        aliDecoder?.scaleMode = scallingMode
    }

    /**
     *
     * @param isOperatorPlay
     * 是否是由使用者操作的播放暂停
     */
    fun setOperatorPlay(isOperatorPlay: Boolean) {
        statusHolder?.isOperatorPlay = isOperatorPlay
    }

    /**
     * 隐藏弹幕显示
     */
    fun hideDanmakuView() {
        viewHolder.danmakuBox?.apply {
            hideAndPauseDrawTask()
            setVisibility(false)
        }
    }

    /**
     * 设置控制栏是否可以显示
     */
    fun showControlBar(show: Boolean) {
        viewHolder.controllerBox.setControlBarCanShow(show)
    }

    /**
     * 显示或隐藏控制栏
     */
    fun enableControl(enable: Boolean) {
        if (enable) {
            viewHolder.controllerBox.show()
        } else {
            viewHolder.controllerBox.hide(ViewAction.HideType.Normal)
        }
    }

    /**
     * Returns false without a status holder. In Full mode, any key except Home and volume switches
     * to portrait and returns false. Otherwise it returns true when unlocked, and returns true for
     * Home only when locked.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        statusHolder?.run {
            // 全屏时除 Home 与音量键外，按键先退回竖屏
            if (this.currentScreenMode == AliyunScreenMode.Full && keyCode != KeyEvent.KEYCODE_HOME
                    && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
                changedToPortrait(true)
                return false
            }
            return !this.isFullScreenLocked || keyCode == KeyEvent.KEYCODE_HOME
        }
        return false
    }

    /**
     * 截图
     */
    fun snapShot() {
        aliDecoder?.snapshot()
    }

    private fun hideSystemUI() {
        // Hides the navigation and status bars in sticky immersive mode, while the layout flags
        // keep content sized as if the bars were absent.
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    fun setDotInfo(dotBean: List<DotBean>) {
        viewHolder.controllerBox.setDotInfo(dotBean)
    }

    /**
     * 设置软硬解
     */
    fun setEnableHardwareDecoder(enableHardwareDecoder: Boolean) {
        // 设置是否开启硬解
        aliDecoder?.enableHardwareDecoder(enableHardwareDecoder)
    }

    /**
     * 设置视频试看时长
     */
    fun setTrailerTime(trailerTime: Int) {
        // TRAILER lives in the companion object, so the value is shared by every VideoPlayerView
        // instance.
        TRAILER = trailerTime
    }

    fun setPlayDomain(domain: String) {
        // Also companion-level, so the domain is shared by all instances.
        PLAY_DOMAIN = domain
    }

    fun setOnPlayerViewClickListener(mOnPlayerViewClickListener: OnPlayerViewClickListener?) {
        eventHolder.playerViewClickListener = mOnPlayerViewClickListener
    }

    fun setOrientationChangeListener(listener: OnOrientationChangeListener?) {
        eventHolder.orientationChangeListener = listener
    }

    /**
     * Unlike the eventHolder setters, this listener goes straight to the watchdog box and is
     * dropped when that box is null.
     */
    fun setNetConnectedListener(listener: NetWatchdog.NetConnectedListener?) {
        viewHolder.watchDogBox?.setNetConnectedListener(listener)
    }

    fun setOnAdFinishListener(onFinishListener: OnAdFinishListener?) {
        eventHolder.mOnAdFinishListener = onFinishListener
    }

    fun setSoftKeyHideListener(listener: OnSoftKeyHideListener?) {
        eventHolder.mOnSoftKeyHideListener = listener
    }

    fun setOnTrailerViewClickListener(listener: TrailersView.OnTrailerViewClickListener?) {
        eventHolder.mOnTrailerViewClickListener = listener
    }

    fun setOnShowMoreClickListener(listener: OnMoreClickListener?) {
        eventHolder.mOutOnShowMoreClickListener = listener
    }

    fun setOnDanmuClickListener(listener: OnDanmuClickListener?) {
        eventHolder.mOutOnDanmuClickListener = listener
    }

    fun setOnScreenBrightness(listener: OnScreenBrightnessListener?) {
        // Passed directly to the controller box rather than stored in eventHolder.
        viewHolder.controllerBox.setOnScreenBrightness(listener)
    }

    fun setOnPlayStateBtnClickListener(listener: OnPlayStateBtnClickListener?) {
        eventHolder.playStateBtnClickListener = listener
    }

    fun setOnScreenCostingSingleTagListener(listener: OnScreenCostingSingleTagListener?) {
        viewHolder.controllerBox.setOnScreenCostingSingleTagListener(listener)
    }

    fun setOnTimeExpiredErrorListener(l: OnTimeExpiredErrorListener?) {
        eventHolder.mOutTimeExpiredErrorListener = l
    }

    fun setOnScreenCostingVideoCompletionListener(l: OnScreenCostingVideoCompletionListener?) {
        eventHolder.mOnScreenCostingVideoCompletionListener = l
    }

    fun setOnVoiceButtonListener(l: OnVoiceButtonClickListener?) {
        eventHolder.voiceChangeListener = l
    }

    fun setOnTrackSelectedListener(l: OnTrackSelectedListener?) {
        eventHolder.mOnTrackSelectedListener = l
    }

    companion object {
        private const val TAG = "VideoPlayerView"
        const val ACCURATE = 900000
        /*广告视频准备好*/
        const val ADV_VIDEO_PREPARED = 0

        /**
         * Target of the ACTION_VIEW intent built in openAdvertisement.
         */
        private const val ADV_URL = "https://www.aliyun.com/product/vod?spm=5176.10695662.782639.1.4ac218e2p7BEEf"
        /*视频准备好的回调*/
        const val SOURCE_VIDEO_PREPARED = 1

        //广告视频id
        const val VIDEO_ADV_VID = "9fb028c29acb421cb634c77cf4ebe078"

        /**
         * Mutable defaults, replaced by setTrailerTime and setPlayDomain for every instance.
         */
        var TRAILER = 300
        var PLAY_DOMAIN = "alivc-demo-vod-player.aliyuncs.com"

    }

    /**
     * 跳转开始的监听
     */
    interface OnSeekStartListener {
        /**
         * Receives the seek start position as an Int.
         */
        fun onSeekStart(position: Int)
    }

}
