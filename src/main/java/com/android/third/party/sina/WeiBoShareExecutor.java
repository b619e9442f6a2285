/*
 * Shares text, one image, a web link, several local images or a local video to Weibo through the
 * SDK's IWBAPI. init must run first, because it creates and registers the API object that every
 * share method and onActivityResult use. Each share method builds a fresh WeiboMultiMessage that
 * holds one kind of content and sends it from the same activity. The outcome comes back as an
 * activity result, which onActivityResult hands to the SDK together with a WbShareCallback.
 */
package com.android.third.party.sina;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 微博分享操作器
 */
public class WeiBoShareExecutor {
  private Activity context;
  /**
   * Null until init runs, and replaced on every later init call.
   */
  private IWBAPI mWBAPI;

  public WeiBoShareExecutor(Activity context) {
    this.context = context;
  }

  /**
   * Builds the auth info from the app key, redirect url and scope, then registers the app; SDK
   * logging is switched on in every build.
   */
  public void init(String appKey, String redirectUrl, String scope) {
    AuthInfo authInfo = new AuthInfo(context, appKey, redirectUrl, scope);
    mWBAPI = WBAPIFactory.createWBAPI(context);
    mWBAPI.registerApp(context, authInfo);
    mWBAPI.setLoggerEnable(true);
  }

  /**
   * Must receive the data from the activity result that follows a share, so the SDK can decode it
   * and call the callback.
   */
  public void onActivityResult(Intent data, WbShareCallback callback) {
    mWBAPI.doResultIntent(data, callback);
  }

  /**
   * 文本分享
   */
  public void showText(String text){
    WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
    TextObject textObject = new TextObject();
    textObject.text = text;
    weiboMultiMessage.textObject = textObject;
    // The text object is the only content set on this message.
    mWBAPI.shareMessage(context, weiboMultiMessage,true);
  }

  /**
   * 图片分享
   */
  public void shareImage(Bitmap bmp){
    WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
    ImageObject imageObject = new ImageObject();
    // The bitmap goes to the SDK as it is; no size check or compression happens here.
    imageObject.setImageData(bmp);
    weiboMultiMessage.imageObject = imageObject;
    mWBAPI.shareMessage(context, weiboMultiMessage,true);
  }

  /**
   * 网址分享
   */
  public void shareUrl(String title, String desc, Bitmap bitmap, String url){
    WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
    //初始，网址分享
    WebpageObject webpageObject = new WebpageObject();
    // Each share gets a new random identify, so two shares of the same url still carry distinct
    // ids.
    webpageObject.identify = UUID.randomUUID().toString();
    webpageObject.title = title;
    webpageObject.description = desc;
    if (bitmap != null){
      ByteArrayOutputStream baos = null;
      try {
        baos = new ByteArrayOutputStream();
        // The thumbnail is encoded as JPEG at quality 85; if compressing throws, the link is still
        // shared, just without thumbData.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        webpageObject.thumbData = baos.toByteArray();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        try {
          if (baos != null){
            baos.close();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    webpageObject.actionUrl = url;
    // The title also serves as the default text.
    webpageObject.defaultText = title;
    weiboMultiMessage.mediaObject = webpageObject;
    mWBAPI.shareMessage(context, weiboMultiMessage,true);
  }

  /**
   * 多图分享
   */
  public void shareImageList(List<File> imagePath){
    WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
    ArrayList<Uri> imageList = new ArrayList<>();
    // Each file becomes a file Uri in list order; an empty list still calls shareMessage, with an
    // empty imageList.
    for (File file : imagePath) {
      Uri uri = Uri.fromFile(file);
      imageList.add(uri);
    }

    MultiImageObject multiImageObject =  new MultiImageObject();
    multiImageObject.imageList = imageList;
    weiboMultiMessage.multiImageObject = multiImageObject;
    mWBAPI.shareMessage(context, weiboMultiMessage,true);
  }

  /**
   * 视频分享
   */
  public void shareVideo(File video){
    WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
    VideoSourceObject videoSourceObject = new VideoSourceObject();
    // The video is referenced by a file Uri rather than copied into the message.
    Uri uri = Uri.fromFile(video);
    videoSourceObject.videoPath = uri;
    weiboMultiMessage.videoSourceObject = videoSourceObject;
    mWBAPI.shareMessage(context, weiboMultiMessage,true);
  }
}
