/*
 * Turns incoming push messages into local notifications. onMessage acts only when notifications
 * are enabled for the app: it parses the JSON body into a UMessage and hands it to NotifyUtils
 * together with a MessageCallback. setVidPendingIntent is a helper that makes a notification open
 * the video detail deep link, but only when the message carries a non-empty vid. An empty body or
 * a parse error ends the call without posting a notification.
 */
package com.android.leanhub.net.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import core.app.base.net.push.MessageCallback;
import core.common.util.notify.NotifyUtils;
import core.common.util.notify.PushPayload;

import org.json.JSONObject;

/**
 * This is the service to handle push notifications.
 */
public class UmengPushIntentService extends UmengMessageService {

  public static void setVidPendingIntent(UmengPushIntentService context, NotificationCompat.Builder notificationBuilder,
      UMessage uMessage) {
    if ((uMessage != null) && uMessage.extra.containsKey("vid") && !TextUtils
        .isEmpty(uMessage.extra.get("vid"))) {
      String vid = uMessage.extra.get("vid");
      String uri = "leanhub://platformapi/route?page=videodetail&vid=" + vid;
      Intent intent = new Intent();
      intent.setAction("android.intent.action.VIEW");

      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setData(Uri.parse(uri));

      // The data URI differs for each vid, so each vid gets its own PendingIntent.
      // FLAG_UPDATE_CURRENT refreshes an existing one for the same vid instead of keeping its old
      // extras.
      PendingIntent pendingIntent =
          PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      notificationBuilder.setContentIntent(pendingIntent);
    }
  }

  @Override
  public void onMessage(final Context context, final Intent intent) {
    try {
      if (NotifyUtils.isEnabled(context)) {
        String body = intent.getStringExtra("body");
        if (TextUtils.isEmpty(body)) {
          return;
        }
        UMessage msg = new UMessage(new JSONObject(body));
        // Seconds since the epoch, cast to int, serve as both the notification id and the payload
        // id. For example, 5,999 ms becomes 5, so two messages that arrive within the same second
        // get the same id.
        int time = (int) (System.currentTimeMillis() / 1000);
        NotifyUtils.notify(
            null,
            time,
            new PushPayload(String.valueOf(time), "lean-hub", 3),
            new MessageCallback(this, context, msg));
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
