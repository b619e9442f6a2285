/*
 * Creates and keeps the overlay boxes of a VideoPlayerView, choosing which to build from a bit
 * mask of VideoPlayerElement codes. initPlayerElement first clears the view's children and always
 * makes sure a subtitle box exists. For each element whose code bits are all in the mask, it then
 * creates the matching box only if none exists yet, so repeated calls reuse earlier boxes. The
 * controller box holds either a detail or a list controller. The danmaku box is built on the
 * marquee box's content view, so the marquee box is created first whenever danmaku is requested.
 */
package com.android.video.player.widget

import com.android.video.player.widget.box.BoxAdvertisement
import com.android.video.player.widget.box.BoxController
import com.android.video.player.widget.box.BoxCover
import com.android.video.player.widget.box.BoxDanmaku
import com.android.video.player.widget.box.BoxDetailController
import com.android.video.player.widget.box.BoxGuide
import com.android.video.player.widget.box.BoxListController
import com.android.video.player.widget.box.BoxMarquee
import com.android.video.player.widget.box.BoxQuality
import com.android.video.player.widget.box.BoxScreenCost
import com.android.video.player.widget.box.BoxSpeed
import com.android.video.player.widget.box.BoxSubTitle
import com.android.video.player.widget.box.BoxThumbnail
import com.android.video.player.widget.box.BoxTips
import com.android.video.player.widget.box.BoxTrailers
import com.android.video.player.widget.box.BoxWatchDog
import com.android.video.player.widget.box.BoxWaterMark

@Suppress("MemberVisibilityCanPrivate")
internal class PlayViewHolder {
    internal var coverBox: BoxCover? = null
    /**
     * Built eagerly with this holder, unlike the other boxes, which stay null until
     * initPlayerElement asks for them.
     */
    internal var controllerBox = BoxController(this)
    internal var guideBox: BoxGuide? = null
    internal var tipsBox: BoxTips? = null
    internal var thumbnailBox: BoxThumbnail? = null

    internal var marqueeBox: BoxMarquee? = null

    /**
     * 水印
     */
    internal var waterMarkBox: BoxWaterMark? = null

    /**
     * 清晰度选择
     */
    internal var qualityBox: BoxQuality? = null

    /**
     * 广告
     */
    internal var adBox: BoxAdvertisement? = null

    /**
     * 试看结束
     */
    internal var trailersBox: BoxTrailers? = null

    /**
     * 弹幕
     */
    internal var danmakuBox: BoxDanmaku? = null

    /**
     * subTitle
     */
    internal var subTitle: BoxSubTitle? = null

    /**
     * 播放速度
     */
    internal var speedBox: BoxSpeed? = null

    /**
     * 监控播放
     */
    internal var watchDogBox: BoxWatchDog? = null

    internal var screenCostingBox: BoxScreenCost? = null


    /**
     * Fields for elements missing from the mask are left as they are, so a box created by an
     * earlier call stays referenced.
     */
    internal fun initPlayerElement(elements: Int, playView: VideoPlayerView) {

        playView.removeAllViews()

        // Created whatever the mask holds.
        subTitle = subTitle ?: BoxSubTitle(playView)
        if (elements.mathType(VideoPlayerElement.Thumbnail)) {
            thumbnailBox = thumbnailBox ?: BoxThumbnail(playView)
        }

        if (elements.mathType(VideoPlayerElement.Cover)) {
            coverBox = coverBox ?: BoxCover(playView)
        }

        // ControllerDetail is checked first, so a mask with both controller bits sets up only the
        // detail controller.
        if (elements.mathType(VideoPlayerElement.ControllerDetail)) {
            controllerBox.apply {
                detailController = detailController.let {
                    if (it == null) {
                        // A newly built detail controller starts with its gesture and control
                        // views hidden; an existing one is kept unchanged.
                        BoxDetailController(playView).apply {
                            this.hideGestureAndControlViews()
                        }
                    } else {
                        it
                    }
                }
            }
        } else if (elements.mathType(VideoPlayerElement.ControllerList)) {
            controllerBox.apply {
                listController = listController ?: BoxListController(playView)
            }
        }


        if (elements.mathType(VideoPlayerElement.WaterMark)) {
            waterMarkBox = waterMarkBox ?: BoxWaterMark(playView)
        }

        if (elements.mathType(VideoPlayerElement.Marquee)) {
            marqueeBox = marqueeBox ?: BoxMarquee(playView)
        }

        if (elements.mathType(VideoPlayerElement.Ad)) {
            adBox = adBox ?: BoxAdvertisement(playView)
        }

        if (elements.mathType(VideoPlayerElement.Quality)) {
            qualityBox = qualityBox ?: BoxQuality(playView)
        }

        if (elements.mathType(VideoPlayerElement.Speed)) {
            speedBox = speedBox ?: BoxSpeed(playView)
        }

        if (elements.mathType(VideoPlayerElement.Guide)) {
            // Unlike the other boxes, the guide box is built anew on every call whose mask has the
            // Guide bit.
            guideBox = BoxGuide(playView)
        }

        if (elements.mathType(VideoPlayerElement.Trailers)) {
            trailersBox = trailersBox ?: BoxTrailers(playView)
        }

        if (elements.mathType(VideoPlayerElement.Danmaku)) {
            // Marquee is created here even without the Marquee bit, because the danmaku box is
            // built on the marquee box's content view.
            marqueeBox = marqueeBox ?: BoxMarquee(playView)
            danmakuBox = danmakuBox ?: BoxDanmaku(playView, marqueeBox?.contentView)
        }

        if (elements.mathType(VideoPlayerElement.ScreenCosting)) {
            screenCostingBox = screenCostingBox ?: BoxScreenCost(playView)
        }
        if (elements.mathType(VideoPlayerElement.Tips)) {
            this.tipsBox = this.tipsBox ?: BoxTips(playView)
        }
    }

    /**
     * True only when every bit of the element's code is set in the mask. Example: mask 0b0110
     * matches code 0b0100 (0b0110 and 0b0100 gives 0b0100), but not code 0b1100 (the result 0b0100
     * differs from 0b1100). A code of 0 matches any mask.
     */
    private fun Int.mathType(element: VideoPlayerElement): Boolean {
        return element.elementCode == (element.elementCode and this)
    }

    fun show4gTips(): Boolean {
        return false
    }

    internal fun setCanvasShow(isShow: Boolean) {
    }
}
