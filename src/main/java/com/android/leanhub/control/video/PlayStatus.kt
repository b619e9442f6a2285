/*
 * Tracks one player's current video and turns player events into watch-state reports and play
 * logs. Listener uploads do nothing until switchVideo creates an uploader, and each call to
 * switchVideo resets the start time and creates a fresh uploader and history adder. Position
 * events update the stored position both here and on the bean, add history, and report "play".
 * Pause, stop and completion report "stop", and a stall reports "loading". PlayStateUploader
 * throttles these reports and sends them on background task queues.
 */
package com.android.leanhub.control.video

import com.aliyun.player.IPlayer
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.android.leanhub.api.common.SimpleResp
import com.android.leanhub.base.BaseExecutor
import com.android.leanhub.control.history.HistoryAdder
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.monitor.BizLogger
import com.android.leanhub.rpc.RequestBean
import com.android.video.player.listener.OnBlockListener
import com.android.video.player.listener.OnPausedListener
import com.android.video.player.listener.OnStoppedListener
import com.ej.common.LogAgent
import com.ej.common.router.Router
import com.ej.common.task.TaskType
import com.ej.common.task.ThreadQueue
import java.lang.ref.WeakReference

class PlayStatus(private val scene: String) {
    /**
     * This is the wall-clock start of the current video, which logPlay measures from. Only
     * switchVideo resets it.
     */
    private var start = System.currentTimeMillis()
    private var duration: Long = 0
    private var playPosition: Long= 0
    /**
     * The bean is held weakly so this object does not keep it alive. Every use reads it through
     * get() and accepts a cleared reference.
     */
    private var videoBean: WeakReference<VideoBean>? = null
    private var uploader: PlayStateUploader? = null
    private var historyAdder: HistoryAdder? = null

    internal fun switchVideo(bean: VideoBean) {
        duration = bean.duration
        start = System.currentTimeMillis()
        videoBean = WeakReference(bean)
        // A new uploader for each video starts its throttle timestamps at 0, so the first "play"
        // report for that video is not held back.
        uploader = PlayStateUploader(bean.itemId)
        historyAdder = HistoryAdder()
    }

    val onPreparedListener = object : IPlayer.OnPreparedListener {
        override fun onPrepared() {
            uploader?.upload(PlayStateUploader.StatePlaying, 0, duration, scene)
        }
    }

    val onCompletionListener: IPlayer.OnCompletionListener = object : IPlayer.OnCompletionListener {
        override fun onCompletion() {
            uploader?.upload(PlayStateUploader.StateStop, playPosition, duration, scene)
            logPlay()
            // Clearing the position on completion means the next play of this bean starts from 0.
            playPosition = 0
            videoBean?.get()?.playPosition = 0
        }
    }
    val onInfoListener: IPlayer.OnInfoListener = object : IPlayer.OnInfoListener {
        override fun onInfo(infoBean: InfoBean?) {
            // Only CurrentPosition events are handled. Their extraValue is divided by 1000 before
            // it is sent.
            if (infoBean?.code == InfoCode.CurrentPosition) {
                playPosition = infoBean.extraValue
                videoBean?.get()?.playPosition = infoBean.extraValue
                uploader?.upload(PlayStateUploader.StatePlaying, playPosition, duration, scene)
                historyAdder?.add(videoBean?.get())
            }
        }
    }

    val onPausedListener: OnPausedListener = object : OnPausedListener {
        override fun onPaused() {
            uploader?.upload(PlayStateUploader.StateStop, playPosition, duration, scene)
        }
    }
    val onStopListener: OnStoppedListener = object : OnStoppedListener {
        override fun onStop() {
            uploader?.upload(PlayStateUploader.StateStop, playPosition, duration, scene)
            logPlay()
        }
    }
    val onBlockListener: OnBlockListener = object : OnBlockListener {
        override fun onBlockPlay() {
            uploader?.upload(PlayStateUploader.StateLoading, playPosition, duration, scene)
        }
    }

    fun logPlay() {
        // This local shadows the field and holds elapsed wall-clock ms since switchVideo or
        // construction, not the video length. For example, switchVideo at 1,000 and a stop at
        // 61,000 logs 60,000.
        val duration = System.currentTimeMillis() - start
        val sourcePage = Router.getCurrentActivitySource()
        BizLogger.videoPlay(
            videoBean?.get(),
            sourcePage,
            sourcePage,
            duration,
            ""
        )
    }

    class PlayStateUploader(private val vid: String) : BaseExecutor() {

        companion object {
            /**
             * 20,000 ms between "play" reports and between "loading" reports.
             */
            private const val MinPlayUpTimeSpan = 20 * 1000
            const val StatePlaying = "play"
            const val StateStop = "stop"
            const val StateLoading = "loading"
        }

        private class StateModel {
            var id: String? = null
            var t: String? = null
            var p: Long = 0
            var d: Long = 0
            var s: String? = "preview"
        }

        /**
         * Set when a "play" request's callback runs. A value of 0 lets the next "play" report
         * through at once.
         */
        var playingTime: Long = 0
        /**
         * Set when any non-play request's callback runs, and used to throttle "loading" reports.
         */
        var blokTime: Long = 0

        fun upload(type: String, position: Long, duration: Long, scene: String) {
            ThreadQueue.addTask(TaskType.Background) {
                // skip when the last upload of this kind is too recent
                val tm = System.currentTimeMillis()
                // "play" is throttled on playingTime and "loading" on blokTime; "stop" is always
                // sent.
                if (StatePlaying == type) {
                    // For example, with playingTime at 100,000 and now at 115,000, the gap of
                    // 15,000 is under 20,000 and the report is dropped. At 120,000 it is sent.
                    if ((tm - playingTime) < MinPlayUpTimeSpan) {
                        return@addTask
                    }
                } else if (StateLoading == type) {
                    if ((tm - blokTime) < MinPlayUpTimeSpan) {
                        return@addTask
                    }
                }
                StateModel().apply {
                    this.id = vid
                    this.t = type
                    // Converts milliseconds to whole seconds by integer division, so 59,999
                    // becomes 59.
                    this.p = position / 1000
                    this.d = duration / 1000
                    this.s = scene
                }.let {
                    doUpload(it)
                }
            }
        }

        private fun doUpload(model: StateModel) {
            // The throttle check runs on the Background queue and the request on the Download
            // queue. Timestamps change only in requestCatching's callback, so reports already
            // queued before it runs are not throttled by that request.
            ThreadQueue.addTask(TaskType.Download) {
                val input = RequestBean<SimpleResp>()
                StringBuilder().apply {
                    addParams("type", model.t)
                    addParams("vid", model.id)
                    addParams("current_time", model.p.toString())
                    addParams("time", model.d.toString())
                    addParams("scene", model.s)

                    input.inputData = this
                }
                input.apiName = "/video/api/v1/video/with/watch"
                input.clsResponse = SimpleResp::class.java
                LogAgent.i("PlayStatus", "PlayStatus:" + model.t)
                requestCatching(input) { _, _ ->
                    if (StatePlaying == model.t) {
                        playingTime = System.currentTimeMillis()
                    } else {
                        // Any non-play report, including "stop", restarts the "loading" throttle
                        // and clears playingTime. As a result, the first "play" after a stop or
                        // stall is sent without waiting.
                        blokTime = System.currentTimeMillis()
                        playingTime = 0
                    }
                }
            }
        }
    }
}
