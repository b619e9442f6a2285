/*
 * Draws the image as a bitmap shader scaled to cover the view and clipped to a rounded rectangle
 * the size of the view. onDraw turns the drawable into a bitmap, scales it by one factor from the
 * top-left corner and paints it with drawRoundRect, while the constructor reads the corner radii
 * from XML attributes.
 */
package com.eg.common.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.eg.common.ui.R;
import com.ej.common.screen.ScreenUtils;

public class RoundImageView extends AppCompatImageView {

  //---------------------- Override ----------------------

  @Override
  public void onDraw(Canvas canvas) {
    if (getDrawable() == null) {
      return;
    }

    Bitmap bitmap;
    Drawable drawable = getDrawable();

    if (drawable instanceof BitmapDrawable) {
      bitmap = ((BitmapDrawable) drawable).getBitmap();
    } else {
      // Drawables that are not bitmaps are rendered into a new bitmap on each draw, at their
      // intrinsic size, or at the view size when that is zero or negative.
      int width = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
      int height = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();

      bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas bitmapCanvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, width, height);
      drawable.draw(bitmapCanvas);
    }
    shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    float scale = 1.0f;

    if (!(bitmap.getWidth() == getWidth() && bitmap.getHeight() == getHeight())) {
      // The larger ratio makes the bitmap cover both sides: a 100x100 bitmap in a 200x100 view
      // gets scale 2, so it spans 200x200 and the lower half falls outside the view.
      scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(),
          getHeight() * 1.0f / bitmap.getHeight());
    }
    shaderMatrix.setScale(scale, scale);
    shader.setLocalMatrix(shaderMatrix);
    paint.setShader(shader);

    // topRadius is the horizontal and bottomRadius the vertical radius of all four corners.
    canvas.drawRoundRect(
        new RectF(0, 0, getWidth(), getHeight()), topRadius, bottomRadius, paint);
  }

  //---------------------- Constructor ----------------------

  public RoundImageView(Context context) {
    this(context, null);
  }

  public RoundImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    paint = new Paint();
    paint.setAntiAlias(true);

    TypedArray a = context.getTheme().obtainStyledAttributes(
        attrs, R.styleable.RoundImageView, 0, 0);
    try {
      imageRadius = a.getInt(R.styleable.RoundImageView_image_radius, 0);
      // Replaces the initial 10; image_radius is read as an int and converted with dp2px.
      imageRadius = ScreenUtils.INSTANCE.dp2px(imageRadius);
      try {
        topRadius = a.getInt(R.styleable.RoundImageView_top_radius, 0);
        // A zero top_radius falls back to the already converted imageRadius; the same rule applies
        // to bottom_radius below.
        topRadius = topRadius == 0 ? imageRadius : ScreenUtils.INSTANCE.dp2px(topRadius);
      } catch (NumberFormatException err) {
      }
      try {
        bottomRadius = a.getInt(R.styleable.RoundImageView_bottom_radius, 0);
        bottomRadius = bottomRadius == 0 ? imageRadius : ScreenUtils.INSTANCE.dp2px(bottomRadius);
      } catch (NumberFormatException err) {
      }
    } finally {
      a.recycle();
    }
  }

  //---------------------- Property ----------------------

  public int imageRadius = 10;
  public int topRadius = 0;
  public int bottomRadius = 0;

  public Paint paint;
  public BitmapShader shader;
  public Matrix shaderMatrix = new Matrix();
}
