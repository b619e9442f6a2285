/*
 * Holds the push service, a context and the received message for one push. When a notification is
 * posted it fills the given builder with the system chat icon and the message's ticker, title and
 * text. It then has UmengPushIntentService attach the tap intent for the message's video.
 * NotifyUtils.notify builds the notification from this object's context and calls build just
 * before posting.
 */
package core.app.base.net.push;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.android.leanhub.net.push.UmengPushIntentService;
import com.umeng.message.entity.UMessage;

/**
 * Fills a push message's notification: its ticker, title and text, and the tap that opens its
 * video.
 */
public final class MessageCallback {
    public final UmengPushIntentService service;
    public final Context context;
    public final UMessage message;

    public MessageCallback(UmengPushIntentService service, Context context, UMessage message) {
        this.service = service;
        this.context = context;
        this.message = message;
    }

    public void build(NotificationCompat.Builder builder) {
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setTicker(message.ticker)
                .setContentTitle(message.title)
                .setContentText(message.text);
        UmengPushIntentService.setVidPendingIntent(service, builder, message);
    }
}
