// Stand-in for the AliPlayer SDK (a native player no registry serves): only the members LeanHub calls; no decoding.
package com.aliyun.thumbnail;

import android.graphics.Bitmap;

public class ThumbnailBitmapInfo {
    private Bitmap mThumbnailBitmap;

    public Bitmap getThumbnailBitmap() { return mThumbnailBitmap; }
    public void setThumbnailBitmap(Bitmap bitmap) { mThumbnailBitmap = bitmap; }
}
