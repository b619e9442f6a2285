/*
 * Drives the shared decoder from activity lifecycle events. registerListener adds one instance to
 * ActivityEventListener. On each stop it compares the stopped activity with the current top
 * activity to decide whether to pause, stop or keep playing. On each destroy it drops that
 * activity's item holders, and once no activity remains it tears down the decoder, ends the user
 * session and clears the history cache.
 */
package com.syvotra.android.leanhub

import android.app.Activity
import com.android.leanhub.biz.UserFacade
import com.android.leanhub.biz.VideoFacade
import com.android.leanhub.path.VideoType
import com.android.leanhub.player.PlayableActivity
import com.android.video.player.widget.decoder.AliDecoder
import com.android.video.player.widget.decoder.VideoDecoderManager
import com.syvotra.android.leanhub.activity.InitActivity
import com.syvotra.android.leanhub.item.base.ItemHolderFactory
import com.ej.common.helper.ActivityEventListener
import com.ej.common.helper.OnActivityEventListener

class PlayStateWatcher private constructor() : OnActivityEventListener {
    companion object {
        fun registerListener() {
            ActivityEventListener.INSTANCE.addActivityEventListener(PlayStateWatcher())
        }
    }

    /**
     * Fetched from VideoDecoderManager on every access, so it always refers to whatever decoder
     * the manager currently holds.
     */
    private val player: AliDecoder
        get() = VideoDecoderManager.INSTANCE.getDecoder()

    override fun onResume(context: Activity) {
    }

    override fun onStop(activity: Activity) {
        // 启动页不处理
        if (activity is InitActivity) return

        val top = ActivityEventListener.INSTANCE.topActivity
        if (top is PlayableActivity) {
            // Nothing happens when the top activity can play but the stopped one cannot. If the
            // stopped activity is still on top, playback is only paused. If the top is a Detail
            // page, playback is left alone. If the top is a List page returned to from Detail,
            // playback stops only when the top cannot play. Every other case stops playback.
            if (activity is PlayableActivity) {
                val dest = top.playModel
                val from = activity.playModel
                if (top == activity) {
                    player.pause()
                } else {
                    if (dest == PlayableActivity.PlayModel.Detail) {
                        // 顶部是详情页，不处理
                    } else {
                        // 从详情页回到列表页时，顶部可以播放则不停止
                        if (from == PlayableActivity.PlayModel.Detail && dest == PlayableActivity.PlayModel.List) {
                            if (top.canPlay) {
                                // 顶部可以播放，不停止
                            } else {
                                player.stop()
                            }
                        } else {
                            player.stop()
                        }
                    }
                }
            }
        } else {
            // 顶部不是可播放页，直接停止
            player.stop()
        }
    }

    override fun onDestroy(context: Activity) {
        // Runs on every destroy, before the check for whether any activity is left.
        ItemHolderFactory.remove(context)

        // 活动全部销毁时释放播放器
        if (ActivityEventListener.INSTANCE.appNoneActivity) {
            VideoDecoderManager.INSTANCE.destroy()
            UserFacade.INSTANCE.onExit()

            // 清除历史缓存
            VideoFacade.INSTANCE.clearCache(VideoType.History.type, null)
        }
    }
}
