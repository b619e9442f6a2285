// Stand-in for the AliPlayer SDK (a native player no registry serves): only the members LeanHub calls; no decoding.
package com.aliyun.thumbnail;

import android.os.Handler;
import android.os.Looper;

/** Seek thumbnails come from a sprite file the SDK downloads and cuts; the stand-in fetches none, so every request fails. */
public class ThumbnailHelper {
    public interface OnPrepareListener {
        void onPrepareSuccess();
        void onPrepareFail();
    }

    public interface OnThumbnailGetListener {
        void onThumbnailGetSuccess(long positionMs, ThumbnailBitmapInfo thumbnailBitmapInfo);
        void onThumbnailGetFail(long positionMs, String errorMsg);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mUrl;
    private OnPrepareListener mOnPrepareListener;
    private OnThumbnailGetListener mOnThumbnailGetListener;

    public ThumbnailHelper(String url) { mUrl = url; }

    public void setOnPrepareListener(OnPrepareListener l) { mOnPrepareListener = l; }

    public void setOnThumbnailGetListener(OnThumbnailGetListener l) { mOnThumbnailGetListener = l; }

    public void prepare() {
        mHandler.post(() -> {
            if (mOnPrepareListener != null) mOnPrepareListener.onPrepareFail();
        });
    }

    public void requestBitmapAtPosition(long positionMs) {
        mHandler.post(() -> {
            if (mOnThumbnailGetListener != null) {
                mOnThumbnailGetListener.onThumbnailGetFail(positionMs, "no thumbnail for " + mUrl);
            }
        });
    }
}
