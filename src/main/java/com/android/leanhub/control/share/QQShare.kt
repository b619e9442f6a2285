/*
 * Shares a cached video to QQ friends or QQ Zone. The video bean is looked up once when the object
 * is built. Each share call then creates a fresh executor for the chosen ShareType, fills it from
 * that bean and starts sharing with a callback that ignores every result. Any other ShareType does
 * nothing.
 */
package com.android.leanhub.control.share

import android.app.Activity
import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.biz.args.ShareType
import com.android.leanhub.data.video.VideoBean
import com.android.third.party.IShareCallback
import com.android.third.party.tencent.qq.QqShareExecutor
import com.android.third.party.tencent.qq.QqZoneShareExecutor

class QQShare(private val activity: Activity, vid: String?) {
    /**
     * Read once at construction, so later cache updates are not seen, and it may be null if the
     * cache has no entry for vid.
     */
    private val videoBean: VideoBean? = VideoCacheManager.INSTANCE.getItemBean(vid)

    private var qqShareExecutor: QqShareExecutor? = null
    private var qqZoneShareExecutor: QqZoneShareExecutor? = null

    fun share(action: ShareType) {
        when (action) {
            ShareType.ShareQQFriend -> {
                // A new executor is built on every call and replaces the one in the field, which
                // keeps only the most recent one.
                qqShareExecutor = QqShareExecutor(activity, "YOUR_QQ_APP_ID")
                qqShareExecutor?.apply {
                    setShareImgUrl(videoBean?.cover)
                    // Kotlin's nullable toString turns a missing bean or title into the text
                    // "null", so this never passes null, unlike the cover and URL setters.
                    setShareTitle(videoBean?.title.toString())
                    setTargetUrl(videoBean?.shareUrl)
                    setSubInfo(videoBean?.description.toString())

                    share(object : IShareCallback {
                        override fun onComplete() {
                        }

                        override fun onError(message: String) {
                        }

                        override fun onCanncel() {
                        }
                    })
                }

            }

            ShareType.ShareQQZone -> {
                // Unlike the friend share, the Zone share sets no image, only the title, sub info
                // and target URL.
                qqZoneShareExecutor = QqZoneShareExecutor(activity, "YOUR_QQ_APP_ID")
                qqZoneShareExecutor?.apply {
                    setShareTitle(videoBean?.title.toString())
                    setSubInfo(videoBean?.description.toString())
                    setTargetUrl(videoBean?.shareUrl)
                    share(object : IShareCallback {
                        override fun onComplete() {
                        }

                        override fun onError(message: String) {
                        }

                        override fun onCanncel() {
                        }
                    })
                }
            }
            else -> {

            }
        }
    }
}
