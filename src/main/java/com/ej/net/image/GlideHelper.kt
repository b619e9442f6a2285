/*
 * Wraps Glide by choosing a request manager per context, converting ImageLoadOptions into
 * RequestOptions and attaching requests to ImageViews. The first request made for a live Activity
 * registers a single lifecycle listener. That listener resumes requests on resume, pauses requests
 * and trims memory on stop, and on destroy either clears Glide's memory or tears Glide down.
 * mathViewSize fills the override size from the view before loadGlideOption reads it. clear
 * cancels a view's request and resets the URL tag that FileImageLoader uses.
 */
package com.ej.net.image

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.ej.common.LogAgent
import com.ej.common.helper.ActivityEventListener
import com.ej.common.helper.OnActivityEventListener
import com.ej.net.R
import jp.wasabeef.glide.transformations.BlurTransformation
import com.ej.net.image.transform.RoundedCornersTransform
import jp.wasabeef.glide.transformations.ColorFilterTransformation

object GlideHelper {
    /**
     * Returns null for a destroyed Activity so callers skip the load, because Glide.with rejects
     * destroyed activities. Non-Activity contexts never register the lifecycle listener.
     */
    internal fun getRequestManager(context: Context): RequestManager? {
        return if (context is Activity) {
            if (context.isDestroyed) {
                LogAgent.e("ImageLoader", "You cannot start a load for a destroyed activity")
                return null
            }
            init()
            Glide.with(context)
        } else {
            Glide.with(context)
        }
    }

    /**
     * Read and written only inside the synchronized init, so the listener is added once per
     * process.
     */
    private var isAdded: Boolean = false


    @Synchronized
    private fun init() {
        if (isAdded) return
        ActivityEventListener.INSTANCE.addActivityEventListener(object : OnActivityEventListener {
            override fun onResume(context: Activity) {
                this@GlideHelper.onResume(context)
            }

            override fun onStop(context: Activity) {
                this@GlideHelper.onStop(context)
            }

            override fun onDestroy(context: Activity) {
                // Tears the whole Glide instance down once ActivityEventListener reports
                // appNoneActivity. Otherwise it only clears the memory cache.
                if (ActivityEventListener.INSTANCE.appNoneActivity)
                    Glide.tearDown()
                else
                    Glide.get(context).clearMemory()
            }
        })
        isAdded = true
    }

    fun onResume(context: Context) {
        Glide.with(context).resumeRequests()
    }

    fun onStop(context: Context) {
        Glide.with(context).pauseRequests()
        // Trims at moderate level when an activity stops, which frees memory while requests are
        // paused.
        Glide.get(context).onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_MODERATE)
    }

    /**
     * Skips the work when overridePoint.x is already nonzero, so an explicit or earlier size wins.
     * If width or height stays 0, loadGlideOption applies no override.
     */
    fun mathViewSize(loadOptions: ImageLoadOptions?, view: View) {
        if (loadOptions == null)
            return
        if (loadOptions.overridePoint.x != 0) return
        if (view.width == 0 || view.height == 0) {
            //处理wrap_content和fixed size的问题
            val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(w, h)
        }
        //设置override size
        loadOptions.overridePoint.x = view.width
        loadOptions.overridePoint.y = view.height

    }

    fun loadGlideOption(
        requestBuilder: RequestBuilder<*>,
        loaderOptions: ImageLoadOptions?
    ) {
        if (loaderOptions == null) return
        // Every load starts with the memory cache skipped, so images come from the disk cache or
        // the source.
        var options =
            RequestOptions.skipMemoryCacheOf(true)
        // A drawable id of -1 means no placeholder or error image is set.
        if (loaderOptions.holderDrawableId != -1) {
            options = options.placeholder(loaderOptions.holderDrawableId)//占位符
        }
        if (loaderOptions.errorDrawableId != -1) {
            options = options.error(loaderOptions.errorDrawableId)//加载失败
        }
        if (loaderOptions.isCenterCrop)
            options = options.centerCrop()
        // When both flags are set, the circle crop is added after the center crop.
        if (loaderOptions.isCircle)
            options = options.optionalCircleCrop()
        options = if (loaderOptions.isSkipDiskCacheCache) {
            options.diskCacheStrategy(DiskCacheStrategy.NONE)//不缓存到SDCard中
        } else {
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)//缓存修改过的图片
        }
        //0.0-1.0,set scale
        if (loaderOptions.thumbnail != 1f)
            requestBuilder.thumbnail(loaderOptions.thumbnail)

        val overridePoint = loaderOptions.overridePoint
        //override image size
        if (overridePoint.x != 0 && overridePoint.y != 0) {
            options = options.override(overridePoint.x, overridePoint.y)
        }
        // The transforms are collected in a fixed order, rounded corners, then blur, then color
        // filter, and are applied together only if at least one was added.
        val transformList = ArrayList<Transformation<Bitmap>>()
        if (loaderOptions.radius > 0)
            transformList.add(RoundedCornersTransform(loaderOptions.radius, loaderOptions.cornerType))
        if (loaderOptions.transBlur) {
            transformList.add(BlurTransformation(100, 3))
        }
        // A transColor of 0 means no color filter.
        if (loaderOptions.transColor != 0)
            transformList.add(ColorFilterTransformation(loaderOptions.transColor))
        if (transformList.size > 0) {
            options = options.transforms(*transformList.toTypedArray())
        }
        requestBuilder.apply(options)
    }

    fun drawableInto(
        requestBuilder: RequestBuilder<Drawable>,
        target: Any?
    ) {
        // A target that is not an ImageView is ignored, and the request is never started.
        if (target is ImageView) {
            requestBuilder.into(target)
        }
    }

    fun bitmapInto(
        requestBuilder: RequestBuilder<Bitmap>,
        target: Any?
    ) {
        if (target is ImageView)
            requestBuilder.into(target)
    }

    /**
     * Cancels the view's pending request and clears its URL tag, so a later FileImageLoader.load
     * of the same URL is not skipped.
     */
    fun clear(target: View?) {
        if (target == null)
            return
        getRequestManager(target.context)?.clear(target)
        target.setTag(R.id.tag_img_url, null)
    }
}
