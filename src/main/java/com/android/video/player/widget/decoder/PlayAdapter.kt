/*
 * Shares one SurfaceView and one AliPlayer among several VideoPlayerView instances, so video is
 * drawn into whichever view is current. switchPlayView picks the new view and takes the surface
 * out of the old one. attach then adds the surface to the new view, and detach removes it and
 * clears the player's surface. The SurfaceHolder callback binds the player display when the
 * surface appears and unbinds it when the surface goes away.
 */
package com.android.video.player.widget.decoder

import android.content.Context
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.aliyun.player.AliPlayer
import com.android.video.player.widget.PlayEventHolder
import com.android.video.player.widget.PlayStatusHolder
import com.android.video.player.widget.PlayViewHolder
import com.android.video.player.widget.VideoPlayerView
import com.ej.common.LogAgent

import java.lang.ref.WeakReference

/**
 * desc   : 在多个 VideoPlayerView 之间切换共用的 SurfaceView 与播放器
 */
class PlayAdapter(internal val aliDecoder: AliDecoder, private val aliPlayer: AliPlayer,val context:Context) {

    private val mSurfaceView = SurfaceView(context)

    /**
     * Held weakly so this adapter does not keep a view alive; once the view is collected,
     * playerView, viewHolder and eventHolder all read as null.
     */
    private var mPlayerView: WeakReference<VideoPlayerView>? = null

    val playerView: VideoPlayerView?
        get() = mPlayerView?.get()

    internal val viewHolder: PlayViewHolder?
        get() = playerView?.viewHolder

    val eventHolder : PlayEventHolder?
        get() = playerView?.eventHolder


    private var mSurface: Surface? = null
    /**
     * Set by attach and cleared only by a detach that succeeds; while it is true, attach returns
     * at once.
     */
    private var isAttach: Boolean = false

    val callback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
            LogAgent.d(TAG," surfaceCreated = surfaceHolder = $surfaceHolder")
            aliPlayer.setDisplay(surfaceHolder)
            aliPlayer.surfaceChanged()
            mSurface = surfaceHolder.surface
            aliPlayer.redraw() //特别注意：surface销毁后再重现该surface时增加此方法恢复播放画面。
        }

        override fun surfaceChanged(
            surfaceHolder: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int
        ) {
            LogAgent.d(TAG,
                " surfaceChanged surfaceHolder = $surfaceHolder" +
                        " ,  width = $width" +
                        " , height = $height"
            )
            aliPlayer.redraw()
        }

        override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
            LogAgent.d(TAG," surfaceDestroyed = surfaceHolder = $surfaceHolder")
            // Drops the display so the player no longer refers to the destroyed holder, and the
            // next surfaceCreated binds the new one.
            aliPlayer.setDisplay(null)
            aliPlayer.surfaceChanged()
            mSurface = null
        }
    }
    
    val statusHolder = PlayStatusHolder()

    private fun init() {
        // The callback is registered whenever no surface is held, so attach can register it on
        // each call made while there is no surface.
        if (mSurface == null) {
            mSurfaceView.holder.addCallback(callback)
            LogAgent.d(TAG, "init success")
        }
    }

    fun switchPlayView(vodPlayer: VideoPlayerView, aliDecoder: AliDecoder) {
        if (playerView == vodPlayer) return
        // The old view only loses the surface here; the new view gets it when attach is called.
        detach(playerView)
        
        vodPlayer.viewHolder.controllerBox.reset()
        
        mPlayerView = WeakReference(vodPlayer)
        playerView?.aliDecoder = aliDecoder
        LogAgent.d(TAG, "switch success")
    }

    fun attach() {
        init()
        if (isAttach) return
        val attachView = mSurfaceView.parent as? ViewGroup
        if (attachView != null && attachView == playerView) {
            LogAgent.d(TAG, "attach already")
        } else {
            attachView?.removeView(mSurfaceView)
            // Index 0 puts the surface below the view's other children, and -1, -1 mean
            // MATCH_PARENT, so the video fills the view beneath its overlays.
            playerView?.addView(mSurfaceView, 0, RelativeLayout.LayoutParams(-1, -1))
            viewHolder?.tipsBox?.hideBufferLoadingTipView()
            LogAgent.d(TAG, "attach success")
        }
        isAttach = true;
    }

    fun detachCurrentPlayer() {
        detach(playerView)
    }

    fun detach(playerView: VideoPlayerView?) {
        // Acts only when the surface sits in the given view; any other view, or null, leaves the
        // surface and isAttach unchanged.
        val preView = mSurfaceView.parent as? ViewGroup ?: return
        if (preView != playerView) return
        preView.removeView(mSurfaceView)

        aliPlayer.setSurface(null)
        mSurface = null
        LogAgent.d(TAG, "detach success")
        isAttach = false;
    }
    companion object {
        private const val TAG = "VodPlayer"
    }
}
