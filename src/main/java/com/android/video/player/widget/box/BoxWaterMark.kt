/*
 * Places a hidden watermark image in one corner of the player view. The corner is chosen by the
 * fixed WATER_MARK_REGION constant, with a 20dp horizontal margin and a 10dp vertical margin.
 * setWaterMarkPosition recomputes those two margins for the screen mode. setShow toggles between
 * VISIBLE and GONE. The image gets its layout params only from addView during construction, and
 * setWaterMarkPosition casts those params.
 */
package com.android.video.player.widget.box

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.android.video.R
import com.android.video.player.util.AliyunScreenMode
import com.android.video.player.view.function.WaterMarkRegion
import com.android.video.player.widget.VideoPlayerView
import com.ej.common.screen.ScreenUtils.dp2px
import com.ej.common.utils.PhoneUtils

internal class BoxWaterMark constructor(playerView: VideoPlayerView) {

    companion object {
        /** 水印的显示区域 */
        private val WATER_MARK_REGION = WaterMarkRegion.RIGHT_TOP
    }

    /** 水印 */
    private val mWaterMark = ImageView(playerView.context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        setImageDrawable(
            ContextCompat.getDrawable(playerView.context, R.drawable.watermark_icon)
        )
        // GONE takes no layout space until setShow(true).
        visibility = View.GONE
    }.also { addSubViewByWrap(playerView, it) }

    private fun addSubViewByWrap(playerView: VideoPlayerView, view: View) {
        // WRAP_CONTENT keeps the drawable's own size; each when branch sets only the two margins
        // and alignment rules for its corner.
        val params = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        when (WATER_MARK_REGION) {
            WaterMarkRegion.LEFT_TOP -> {
                // The dp2px result is truncated by toInt, not rounded.
                params.leftMargin = dp2px(20f).toInt()
                params.topMargin = dp2px(10f).toInt()
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            }
            WaterMarkRegion.RIGHT_TOP -> {
                params.rightMargin = dp2px(20f).toInt()
                params.topMargin = dp2px(10f).toInt()
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            }
            WaterMarkRegion.LEFT_BOTTOM -> {
                params.leftMargin = dp2px(20f).toInt()
                params.bottomMargin = dp2px(10f).toInt()
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
            WaterMarkRegion.RIGHT_BOTTOM -> {
                params.rightMargin = dp2px(20f).toInt()
                params.bottomMargin = dp2px(10f).toInt()
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
        }
        playerView.addView(view, params)
    }

    fun setWaterMarkPosition(screenMode: AliyunScreenMode) {
        // The bar height is halved and then passed through dp2px as if it were dp, so a height of
        // 48 passes 24.
        val bottomBarHeight = PhoneUtils.getNavigationBarHeight(mWaterMark.context)
        // The cast holds because addView supplied RelativeLayout.LayoutParams, which extend
        // MarginLayoutParams.
        val layoutParams = mWaterMark.layoutParams as ViewGroup.MarginLayoutParams
        when (WATER_MARK_REGION) {
            WaterMarkRegion.LEFT_TOP -> {
                // Only the margins change here; the alignment rules set at construction stay as
                // they are. The non-Full branches restore the construction-time margins.
                if (screenMode == AliyunScreenMode.Full) {
                    layoutParams.leftMargin = dp2px(bottomBarHeight / 2f).toInt()
                    layoutParams.topMargin = dp2px(20f).toInt()
                } else {
                    layoutParams.leftMargin = dp2px(20f).toInt()
                    layoutParams.topMargin = dp2px(10f).toInt()
                }
            }
            WaterMarkRegion.RIGHT_TOP -> {
                if (screenMode == AliyunScreenMode.Full) {
                    layoutParams.rightMargin = dp2px(bottomBarHeight / 2f).toInt()
                    layoutParams.topMargin = dp2px(20f).toInt()
                } else {
                    layoutParams.rightMargin = dp2px(20f).toInt()
                    layoutParams.topMargin = dp2px(10f).toInt()
                }
            }
            WaterMarkRegion.LEFT_BOTTOM -> {
                if (screenMode == AliyunScreenMode.Full) {
                    layoutParams.leftMargin = dp2px(bottomBarHeight / 2f).toInt()
                    layoutParams.bottomMargin = dp2px(20f).toInt()
                } else {
                    layoutParams.leftMargin = dp2px(20f).toInt()
                    layoutParams.bottomMargin = dp2px(10f).toInt()
                }
            }
            WaterMarkRegion.RIGHT_BOTTOM -> {
                if (screenMode == AliyunScreenMode.Full) {
                    layoutParams.rightMargin = dp2px(bottomBarHeight / 2f).toInt()
                    layoutParams.bottomMargin = dp2px(20f).toInt()
                } else {
                    layoutParams.rightMargin = dp2px(20f).toInt()
                    layoutParams.bottomMargin = dp2px(10f).toInt()
                }
            }
        }
        // Reassigning layoutParams requests a new layout so the changed margins are applied.
        mWaterMark.layoutParams = layoutParams
    }

    fun setShow(isShow: Boolean) {
        // GONE rather than INVISIBLE, so a hidden watermark takes no space.
        mWaterMark.visibility = if (isShow) View.VISIBLE else View.GONE
    }

}
