package com.android.third.party.tencent;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Sends share requests through a registered WeChat API handle, to a chat or, with timeline, to
 * moments. A null handle sends nothing, nor does one that finds no WeChat (the user is told).
 */
public class WXShareExecutor {
    private final IWXAPI api;

    public WXShareExecutor(IWXAPI api) {
        this.api = api;
    }

    /**
     * A web page card: the link with its title, description and thumbnail.
     */
    public void shareUrlToWX(boolean isTimeline, String url, Bitmap thumb, String title, String description) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        send(msg, "webpage", isTimeline);
    }

    /**
     * An image, decoded by ShareThread, with its thumbnail.
     */
    void sharePictureToWX(WXImageObject imgObj, Bitmap thumb, boolean isTimeline) {
        WXMediaMessage msg = new WXMediaMessage(imgObj);
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        send(msg, "img", isTimeline);
    }

    private void send(WXMediaMessage msg, String type, boolean isTimeline) {
        if (api == null || !WXAPICreator.checkInstalled(api)) {
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
