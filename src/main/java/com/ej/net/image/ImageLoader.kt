/*
 * Builds a Glide load in two steps. loadImage stores a url or a drawable resource with its options
 * and returns the loader, then into or callback starts the request with those. Each loadImage call
 * replaces the stored source and options, so a reused loader loads the last one.
 */
package com.ej.net.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 图片加载: loadImage 记下来源与选项, into / callback 才开始加载。
 */
class ImageLoader {
    private var source: Any? = null
    private var options: ImageLoadOptions? = null

    fun loadImage(url: String?, opt: ImageLoadOptions? = null): ImageLoader {
        source = url
        options = opt
        return this
    }

    fun loadImage(@DrawableRes res: Int, opt: ImageLoadOptions? = null): ImageLoader {
        source = res
        options = opt
        return this
    }

    /** A view that isn't there (null) loads nothing. */
    infix fun into(v: ImageView?) {
        v ?: return
        // If there is no request manager for the view's context, nothing is loaded.
        val manager = GlideHelper.getRequestManager(v.context) ?: return
        GlideHelper.mathViewSize(options, v)
        // Bitmap loads skip the cross fade, which only the drawable path applies.
        if (options?.isAsBitmap == true) {
            val builder = manager.asBitmap().load(source)
            GlideHelper.loadGlideOption(builder, options)
            GlideHelper.bitmapInto(builder, v)
        } else {
            val builder = manager.load(source)
            GlideHelper.loadGlideOption(builder, options)
            if (options?.isCrossFade == true) builder.transition(DrawableTransitionOptions.withCrossFade())
            GlideHelper.drawableInto(builder, v)
        }
    }

    fun callback(ctx: Context, l: ImageLoadListener) {
        val manager = GlideHelper.getRequestManager(ctx) ?: return
        // Callbacks always get a Bitmap, decoded at its original size since the target gives no
        // size.
        val builder = manager.asBitmap().load(source)
        GlideHelper.loadGlideOption(builder, options)
        builder.into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                l.onSuccess(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                l.onFail()
            }

            // A cleared load tells the listener nothing; only success or failure reach it.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    companion object {
        @JvmStatic
        fun clear(v: View?) {
            GlideHelper.clear(v)
        }

        /**
         * pause and resume act on the requests of the manager for the context, when there is one.
         */
        @JvmStatic
        fun pause(ctx: Context) {
            GlideHelper.getRequestManager(ctx)?.pauseRequests()
        }

        @JvmStatic
        fun resume(ctx: Context) {
            GlideHelper.getRequestManager(ctx)?.resumeRequests()
        }
    }
}
