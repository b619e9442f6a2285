/*
 * Stacks an ImageView for a preview frame above a white time label. The owner sets the picture and
 * the time and toggles visibility, and can reach the image view directly.
 */
package com.android.video.player.view.thumbnail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** The seek preview: a frame of the target position above its time. */
class ThumbnailView(context: Context) : LinearLayout(context) {

    /**
     * Read-only from outside; created with the view and never set to null here.
     */
    var thumbnailImageView: ImageView? = ImageView(context)
        private set
    private val mTime = TextView(context).apply { setTextColor(Color.WHITE) }

    init {
        orientation = VERTICAL
        addView(thumbnailImageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(mTime)
    }

    fun showThumbnailView() {
        visibility = View.VISIBLE
    }

    fun hideThumbnailView() {
        visibility = View.GONE
    }

    fun setTime(time: String?) {
        mTime.text = time
    }

    fun setThumbnailPicture(bitmap: Bitmap?) {
        thumbnailImageView?.setImageBitmap(bitmap)
    }
}
