/*
 * Center-crops a Glide bitmap to the target size, then paints it through a rounded-rectangle path
 * into a pooled bitmap of the same size. Only the corners selected by cornerType are rounded.
 * transform hands the cropped bitmap to roundCrop, which builds a shader over it. drawRoundRect
 * then turns the corner type into eight radii for drawPath. equals, hashCode and
 * updateDiskCacheKey all depend on the converted radius and the corner type, so Glide treats
 * transforms with the same pair as one cache entry.
 */
package com.ej.net.image.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.ej.common.cache.AppContext
import com.ej.common.screen.ScreenUtils
import com.ej.net.image.CornerType
import java.security.MessageDigest

/**
 * 居中裁剪后按圆角类型绘制圆角
 */
class RoundedCornersTransform(radius: Float, private val cornerType: CornerType) : CenterCrop() {

    /**
     * The radius passed in goes through ScreenUtils.dp2px once, here. Every later use, including
     * equality and the cache key, sees only the converted value.
     */
    private val mRadius: Float = ScreenUtils.dp2px(radius)

    override fun transform(pool: BitmapPool, toTransform: Bitmap,
                           outWidth: Int, outHeight: Int): Bitmap {
        // CenterCrop scales and crops to outWidth by outHeight first, so the corners are cut from
        // the final visible area rather than from the original image.
        val transformed = super.transform(pool, toTransform, outWidth, outHeight)
        return roundCrop(pool, transformed)
    }

    private fun roundCrop(pool: BitmapPool, source: Bitmap): Bitmap {
        val width = source.width
        val height = source.height
        // The result comes from Glide's pool at the cropped size, so source and result share
        // coordinates. ARGB_8888 keeps an alpha channel, which the transparent cut-off corners
        // need.
        val result = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint()
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        val path = Path()
        drawRoundRect(canvas, paint, path, width, height)
        return result
    }

    private fun drawRoundRect(canvas: Canvas, paint: Paint, path: Path, width: Int, height: Int) {
        // Radii follow the order addRoundRect expects: x then y for top-left, top-right,
        // bottom-right and bottom-left. For example, TOP fills the first four slots, giving
        // rounded top corners and square bottom ones. ALL, and any value not listed, falls to
        // else, which rounds all four corners.
        when (cornerType) {
            CornerType.TOP_LEFT -> drawPath(floatArrayOf(mRadius, mRadius, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                    0.0f), canvas, paint, path, width, height)
            CornerType.TOP_RIGHT -> drawPath(floatArrayOf(0.0f, 0.0f, mRadius, mRadius, 0.0f, 0.0f, 0.0f,
                    0.0f), canvas, paint, path, width, height)
            CornerType.BOTTOM_RIGHT -> drawPath(floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f, mRadius, mRadius, 0.0f,
                    0.0f), canvas, paint, path, width, height)
            CornerType.BOTTOM_LEFT -> drawPath(floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, mRadius,
                    mRadius), canvas, paint, path, width, height)
            CornerType.TOP -> drawPath(floatArrayOf(mRadius, mRadius, mRadius, mRadius, 0.0f, 0.0f, 0.0f,
                    0.0f), canvas, paint, path, width, height)
            CornerType.BOTTOM -> drawPath(floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f, mRadius, mRadius, mRadius,
                    mRadius), canvas, paint, path, width, height)
            CornerType.LEFT -> drawPath(floatArrayOf(mRadius, mRadius, 0.0f, 0.0f, 0.0f, 0.0f, mRadius,
                    mRadius), canvas, paint, path, width, height)
            CornerType.RIGHT -> drawPath(floatArrayOf(0.0f, 0.0f, mRadius, mRadius, mRadius, mRadius, 0.0f,
                    0.0f), canvas, paint, path, width, height)
            CornerType.TOP_LEFT_BOTTOM_RIGHT -> drawPath(floatArrayOf(mRadius, mRadius, 0.0f, 0.0f, mRadius, mRadius,
                    0.0f, 0.0f), canvas, paint, path, width, height)
            CornerType.TOP_RIGHT_BOTTOM_LEFT -> drawPath(floatArrayOf(0.0f, 0.0f, mRadius, mRadius, 0.0f, 0.0f,
                    mRadius, mRadius), canvas, paint, path, width, height)
            CornerType.TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT -> drawPath(floatArrayOf(mRadius, mRadius, mRadius, mRadius, mRadius, mRadius,
                    0.0f, 0.0f), canvas, paint, path, width, height)
            CornerType.TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT -> drawPath(floatArrayOf(0.0f, 0.0f, mRadius, mRadius, mRadius, mRadius,
                    mRadius, mRadius), canvas, paint, path, width, height)
            else -> drawPath(floatArrayOf(mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius,
                    mRadius), canvas, paint, path, width, height)
        }
    }


    private fun drawPath(floatArray: FloatArray, canvas: Canvas, paint: Paint, path: Path, width: Int, height: Int) {
        path.addRoundRect(RectF(0.0f, 0.0f, width.toFloat(), height.toFloat()), floatArray, Path.Direction.CW)
        canvas.drawPath(path, paint)
    }

    override fun equals(other: Any?): Boolean {
        // This must agree with hashCode and the disk key, because Glide reuses cached results for
        // transforms that compare equal.
        return other is RoundedCornersTransform && other.mRadius == mRadius && other.cornerType == cornerType
    }

    override fun hashCode(): Int {
        // Combines ID, radius and corner type with the usual 31 multiplier; ID is rebuilt from the
        // package name on every call.
        return 31 * (31 * ID.hashCode() + mRadius.hashCode()) + cornerType.hashCode()
    }

    /**
     * The disk cache key depends on the package name, VERSION, radius and corner type. Raise
     * VERSION when the drawing output changes.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        messageDigest.update(("$mRadius$cornerType").toByteArray(Key.CHARSET))
    }

    /**
     * Built on every access from the application package name and VERSION, so the key differs
     * between apps using this class and changes whenever VERSION is raised.
     */
    private val ID: String
        get() = AppContext.INSTANCE.getPackageName() + "GlideRoundedCornersTransform." + VERSION

    private val ID_BYTES: ByteArray
        get() = ID.toByteArray(Key.CHARSET)

    companion object {
        private const val VERSION = 1
    }
}
