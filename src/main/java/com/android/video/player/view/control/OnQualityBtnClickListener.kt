/*
 * Callbacks for a quality button click, given the view and the current quality, which may be null.
 */
package com.android.video.player.view.control

import android.view.View

interface OnQualityBtnClickListener {
    fun onQualityBtnClick(v: View, currentQuality: String?)

    /**
     * 如果显示清晰度视图，触发
     */
    fun onHideQualityView()
}
