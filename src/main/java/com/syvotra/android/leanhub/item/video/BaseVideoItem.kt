/*
 * Binds VideoBean list rows and, for holders that allow it, moves a shared ListPlayer into the
 * holder's own layout. setItemData passes only VideoBean data on to showVideoInfo. play starts the
 * player when it is not already playing this row's video. checkAttach does the opposite: it takes
 * over a player that is already playing this video. Both paths end in initEvent, which inits the
 * player with the bean and sets its click and mute listeners. Subclasses supply only the
 * playability flag, the player container and the view binding.
 */
package com.syvotra.android.leanhub.item.video

import android.view.View
import android.view.ViewGroup
import com.android.leanhub.base.LeanHubActivity
import com.android.leanhub.data.video.VideoBean
import com.android.leanhub.monitor.BizLogger
import com.android.leanhub.player.ListPlayer
import com.android.video.player.listener.OnPlayerViewClickListener
import com.android.video.player.listener.OnVoiceButtonClickListener
import com.android.video.player.util.AliyunScreenMode
import com.android.video.player.widget.PlayViewType
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.adapter.ItemHolder
import com.ej.common.router.Router

abstract class BaseVideoItem(itemView: View) : ItemHolder(itemView, true) {
    protected abstract fun getCanPlay(): Boolean

    protected abstract fun showVideoInfo(info: VideoBean)

    protected abstract fun getPlayerLayout(): ViewGroup?

    protected final override fun setItemData(info: ItemBean, position: Int) {
        if (info is VideoBean) {
            showVideoInfo(info)
        }
    }

    /**
     * Compares against itemId rather than videoId, and yields false whenever the bound item is not
     * a VideoBean.
     */
    protected val checkVid: (vid: String) -> Boolean = { vid ->
        this.itemData.let {
            if (it is VideoBean) {
                vid == it.itemId
            } else {
                false
            }
        }
    }

    /**
     * Sends this holder's adapter position and the holder itself with ActionCheckAttach through
     * onItemEvent.
     */
    protected fun sendAttachAction() {
        onItemEvent(ActionCheckAttach, adapterPosition, this)
    }

    fun play(player: ListPlayer) {
        if (!getCanPlay()) {
            return
        }
        val vData = this.itemData
        if (vData !is VideoBean) {
            return
        }
        // Skips a restart when the same videoId is already playing, so scrolling back to a playing
        // row does not reload it.
        if (player.currentVid == vData.videoId && player.isPlaying) {
            return
        }
        player.start(getPlayerLayout(), vData, true)
        initEvent(vData, player)
    }

    fun checkAttach(player: ListPlayer): Boolean {
        if (!getCanPlay()) {
            return false
        }
        val vData = this.itemData
        if (vData !is VideoBean) {
            return false
        }
        // Proceeds only when the player is playing exactly this row's video; any other state
        // returns false without touching the player.
        if (player.currentVid != vData.videoId || !player.isPlaying) {
            return false
        }
        player.start(getPlayerLayout(), vData, true)
        initEvent(vData, player)
        return true
    }

    /**
     * Listeners are set again on each start, so they point at whichever holder last called play or
     * checkAttach.
     */
    private fun initEvent(info: VideoBean, player: ListPlayer) {
        player.init(info)
        player.setOnPlayerViewClickListener(object : OnPlayerViewClickListener {
            override fun onClick(screenMode: AliyunScreenMode, type: PlayViewType) {
                // Only the Goto view type is forwarded as an "on-click" item event; other clicks
                // and screen modes are ignored.
                if (type === PlayViewType.Goto) {
                    this@BaseVideoItem.onItemEvent("on-click")
                }
            }
        })
        player.setOnVoiceButtonListener(object : OnVoiceButtonClickListener {
            override fun onClick() {
                // Toggles mute first, then logs the tap; the page name is null when the context is
                // not a LeanHubActivity.
                player.changeMute()
                BizLogger.buttonClick(
                    "MainPageVoice",
                    (this@BaseVideoItem.currentContext as? LeanHubActivity)?.getPageName(),
                    Router.getCurrentActivitySource()
                )
            }

        })
    }

    companion object {
        /**
         * 点击视频开播事件
         */
        const val ActionPlay: String = "action-video-play"

        /**
         * 点击用户头像事件
         */
        const val ActionUserDetail: String = "action-user-detail"

        const val ActionCheckAttach: String = "action-check-attach"

    }
}
