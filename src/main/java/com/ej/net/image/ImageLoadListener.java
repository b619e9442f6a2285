/*
 * Callback pair that reports either a loaded Bitmap or a failed load.
 */
package com.ej.net.image;

import android.graphics.Bitmap;

public interface ImageLoadListener {

    void onSuccess(Bitmap bitmap);

    void onFail();
}
