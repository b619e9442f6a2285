/*
 * Wraps a QualityView that fills the player view and routes quality picks back to the player.
 * Callers supply the track list and current quality through show. Each click updates the global
 * cast address in Config and asks the player's decoder to switch track.
 */
package com.android.video.player.widget.box

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.aliyun.player.nativeclass.TrackInfo
import com.android.video.player.view.dlna.domain.Config
import com.android.video.player.view.quality.OnQualityClickListener
import com.android.video.player.view.quality.QualityView
import com.android.video.player.widget.VideoPlayerView

internal class BoxQuality(playerView: VideoPlayerView) {

    var mQualityView: QualityView
    
    init {
        val context = playerView.context
        mQualityView = QualityView(context)
        addSubView(playerView, mQualityView)

        mQualityView.setOnQualityClickListener(object : OnQualityClickListener {
            override fun onQualityClick(qualityTrackInfo: TrackInfo?) {
                // A null track gives a null URL, which TextUtils.isEmpty counts as empty, so
                // Config.DLNA_URL is cleared rather than left at the previous quality.
                val vodPlayUrl = qualityTrackInfo?.vodPlayUrl
                // 加密地址不能用于投屏
                if (TextUtils.isEmpty(vodPlayUrl) || vodPlayUrl?.contains("encrypt") == true) {
                    Config.DLNA_URL = ""
                } else {
                    Config.DLNA_URL = qualityTrackInfo?.vodPlayUrl
                }
                // The track switch runs whatever the URL outcome was, and a null track falls back
                // to index 0.
                playerView.aliDecoder?.selectTrack(qualityTrackInfo?.index ?: 0)
            }
        })
    }

    private fun addSubView(playerView: VideoPlayerView, view: View?) {
        // -1 is MATCH_PARENT, so the overlay covers the whole player view.
        val params = RelativeLayout.LayoutParams(-1, -1)
        playerView.addView(view, params)
    }

    fun setIsMtsSource(isMts: Boolean) {
        mQualityView.setIsMtsSource(isMts)
    }

    fun show(v: View, qualities: List<TrackInfo>, currentQuality: String?) {
        mQualityView.setQuality(qualities, currentQuality)
        mQualityView.showAtTop(v)
    }

    fun hide() {
        mQualityView.hide()
    }
}
