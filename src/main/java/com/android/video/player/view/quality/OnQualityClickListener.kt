/*
 * QualityView calls this with the tapped track, only when its definition differs.
 */
package com.android.video.player.view.quality

import com.aliyun.player.nativeclass.TrackInfo

interface OnQualityClickListener {
    fun onQualityClick(qualityTrackInfo: TrackInfo?)
}
