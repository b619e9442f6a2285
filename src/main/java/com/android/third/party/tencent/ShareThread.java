/*
 * Decodes a shared image from either a file path or raw bytes on a background thread, builds a
 * small thumbnail from it, and hands the image object and thumbnail to the WeChat share executor.
 * The constructor stores the executor, the content, a type code and the timeline flag. run first
 * rejects null content with a toast, then branches on the type code. The content must match the
 * type: a String for "0" and a byte[] for "1".
 */
package com.android.third.party.tencent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.third.party.R;
import com.ej.common.ToastUtils;
import com.ej.common.cache.AppContext;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

class ShareThread extends Thread {
    private Object content;

    private String datatype;

    private boolean isTimeline;

    private WXShareExecutor executor;

    private static final String SHARE_IMAGE_PATH = "0";

    private static final String SHARE_IMAGE_DATA = "1";
    public ShareThread(WXShareExecutor shareExecutor, Object content, String datatype, boolean isTimeline) {
        this.executor=shareExecutor;
        this.content = content;
        this.datatype = datatype;
        this.isTimeline = isTimeline;
    }

    public void run() {
        super.run();

        if(hasPreHandleException(content)){
            return;
        }

        WXImageObject imgObj = null;
        Bitmap thumbBmp = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 4 decodes at a quarter of the width and height, so a 4000x3000 image
        // becomes 1000x750. This bitmap only feeds the thumbnail, because the full image is shared
        // through the path or the bytes.
        options.inSampleSize = 4;
        switch (datatype) {
            case SHARE_IMAGE_PATH:
                imgObj = new WXImageObject();
                imgObj.setImagePath((String) content);
                Bitmap pathBmp = BitmapFactory.decodeFile((String) content, options);
                // If the file cannot be decoded, the thread ends without calling the executor and
                // shows no message.
                if (pathBmp == null) {
                    return;
                }
                thumbBmp = Bitmap.createScaledBitmap(pathBmp, 150, 150, true);
                break;
            case SHARE_IMAGE_DATA:
                imgObj = new WXImageObject();
                imgObj.imageData = (byte[]) content;
                Bitmap dataBmp = BitmapFactory.decodeByteArray((byte[]) content, 0, imgObj.imageData.length);
                if (dataBmp == null) {
                    return;
                }
                // Byte-array thumbnails are 100x100 while path thumbnails are 150x150, and both
                // are forced square whatever the source aspect ratio.
                thumbBmp = Bitmap.createScaledBitmap(dataBmp, 100, 100, true);
                break;
            // Any other type code falls through with imgObj and thumbBmp both null, and both reach
            // sharePictureToWX as null.
            default:
                break;
        }
        executor.sharePictureToWX(imgObj, thumbBmp, isTimeline);

    }

    /**
     * Returns true, after showing the no-content string on the top activity, only when content is
     * null. Type and emptiness are not checked.
     */
    private boolean hasPreHandleException(Object content){
        Context appContext= AppContext.Companion.getINSTANCE().getTopActivity();
        if(content==null){
            ToastUtils.INSTANCE.toast(appContext.getString(R.string.wx_err_no_content));
            return true;
        }
        return false;
    }

}
