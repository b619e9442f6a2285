/*
 * Collects Glide loading options such as placeholder, error image, rounding, crop, thumbnail,
 * cache skipping, blur and tint into one object whose setters are private. Only the nested Builder
 * can write them: it holds one instance from the start, each call writes a field into it, and
 * build() returns that same instance. Calls made after build() therefore still change the object
 * already handed out. Because some builder calls overwrite fields set by others, the order of
 * calls matters.
 */
package com.ej.net.image

import android.graphics.Point
import androidx.annotation.DrawableRes

/**
 * glide扩展参数
 */
class ImageLoadOptions private constructor() {
    /**
     * Width is in x and height in y, and both stay 0 until override() sets them; the Point is
     * changed in place rather than replaced.
     */
    val overridePoint = Point()

    /***缩略图,默认原图(100%)  */
    var thumbnail = 1f
        private set

    /*** 是否以Bitmap方式加载  */
    var isAsBitmap: Boolean = false
        private set

    var isRoundCorner: Boolean = false
        private set

    /***圆角类型  */
    var cornerType: CornerType = CornerType.ALL
        private set

    var isCircle: Boolean = false
        private set

    /***裁剪  */
    var isCenterCrop: Boolean = false
        private set

    var isCrossFade: Boolean = false
        private set

    /*** 未取到图片时展示的图片  */
    var errorDrawableId: Int = 0
        private set

    /***占位图  */
    var holderDrawableId: Int = 0
        private set

    /*** 圆角dp  */
    var radius: Float = 0.toFloat()
        private set

    //跳过磁盘缓存
    var isSkipDiskCacheCache: Boolean = false
        private set

    /*** 是否高斯模糊  */
    var transBlur: Boolean = false
        private set

    //跳过内存缓存
    var isSkipMemoryCache: Boolean = false
        private set

    /*** 转换颜色  */
    var transColor: Int = 0
        private set

    class Builder {
        /**
         * The single options object lives here for the whole life of the builder, and no copy is
         * made when build() returns it.
         */
        private val mLoaderOptions = ImageLoadOptions()


        fun placeholder(holderDrawableId: Int): Builder {
            mLoaderOptions.holderDrawableId = holderDrawableId
            return this
        }

        fun crossFade(): Builder {
            mLoaderOptions.isCrossFade = true
            return this
        }

        fun centerCrop(): Builder {
            mLoaderOptions.isCenterCrop = true
            return this
        }

        fun circle(): Builder {
            mLoaderOptions.isCircle = true
            return this
        }

        /**
         * This goes through applyRoundCorner, which also forces radius to 4, so it overwrites any
         * earlier radius(). For example, radius(8f).roundCorner() ends with radius 4, while
         * roundCorner(TOP).radius(8f) keeps radius 8 but resets cornerType to ALL.
         */
        fun roundCorner(cornerType: CornerType = CornerType.ALL): Builder {
            mLoaderOptions.applyRoundCorner(true)
            mLoaderOptions.cornerType = cornerType
            return this
        }

        fun radius(radius: Float = 4f): Builder {
            mLoaderOptions.radius = radius
            mLoaderOptions.cornerType = CornerType.ALL
            return this
        }

        fun thumbnail(sizeMultiplier: Float): Builder {
            mLoaderOptions.thumbnail = sizeMultiplier
            return this
        }

        fun asBitmap(): Builder {
            mLoaderOptions.isAsBitmap = true
            return this
        }

        fun error(@DrawableRes errorDrawableId: Int): Builder {
            mLoaderOptions.errorDrawableId = errorDrawableId
            return this
        }


        fun override(width: Int, height: Int): Builder {
            mLoaderOptions.overridePoint.x = width
            mLoaderOptions.overridePoint.y = height
            return this
        }

        fun skipDiskCacheCache(): Builder {
            mLoaderOptions.isSkipDiskCacheCache = true
            return this
        }

        fun skipMemoryCache(): Builder {
            mLoaderOptions.isSkipMemoryCache = true
            return this
        }

        fun crossBlur(): Builder {
            mLoaderOptions.transBlur = true
            return this
        }

        fun crossColor(color: Int): Builder {
            mLoaderOptions.transColor = color
            return this
        }

        fun build(): ImageLoadOptions {
            return mLoaderOptions
        }

    }

    /**
     * Only roundCorner calls this, so isRoundCorner is never turned on without radius being reset
     * to 4.
     */
    private fun applyRoundCorner(roundCorner: Boolean) {
        isRoundCorner = roundCorner
        radius = 4f
    }
}
