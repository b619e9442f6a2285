/*
 * Shares a cached video to WeChat as a link. share looks up the bean and loads its cover
 * asynchronously. Only a successful load reaches doshare, which registers with the WeChat API,
 * builds a thumbnail and passes it with the link, title and description to WXShareExecutor. A
 * missing bean or a failed image load shares nothing.
 */
package com.android.leanhub.control.share

import android.app.Activity
import android.graphics.Bitmap
import com.android.leanhub.base.cache.VideoCacheManager
import com.android.leanhub.biz.args.ShareType
import com.android.leanhub.data.video.VideoBean
import com.android.third.party.tencent.WXShareExecutor
import com.ej.net.image.ImageLoadListener
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WeChatShare(private val activity: Activity, private val vid: String?) {

    private val WXAppId: String = "YOUR_WX_APP_ID"
    private val WXAppSecret: String = "YOUR_WX_APP_SECRET"

    private var api: IWXAPI? = null

    fun share(action: ShareType) {

        VideoCacheManager.INSTANCE.getItemBean(vid)?.let {
            ImageLoader().loadImage(it.cover,ImageLoadOptions.Builder().build()).callback(activity,object : ImageLoadListener{
                override fun onSuccess(bmp: Bitmap) {
                    doshare(bmp,it,action)
                }

                override fun onFail() {

                }
            })
        }

    }


    private fun doshare(bmp: Bitmap, bean: VideoBean, action: ShareType) {
        // The API object is created and registered again on each share, replacing the previous one
        // in the field.
        api = WXAPIFactory.createWXAPI(activity, WXAppId, true) //绑定到微信开放平台

        api?.registerApp(WXAppId) //注册app id

        val shareExecutor = WXShareExecutor(api)
        // The thumbnail is always exactly 100x100, so a non-square cover is stretched; for
        // example, a 400x200 cover is squeezed to half its width ratio.
        val shareBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true)
        // Only ShareWxZone sets the flag; every other ShareType takes the non-zone path.
        val isWxZone = when(action){
            ShareType.ShareWxZone->true
            else -> false
        }
        shareExecutor.shareUrlToWX(isWxZone,bean.shareUrl,shareBmp,bean.title?.toString(),bean.description?.toString())

    }

}
