/*
 * Reports whether the app's notifications are enabled, and posts one notification. Posting creates
 * the payload's channel, named by its channel string, and builds a notification on that channel
 * that sorts by the payload id and is dismissed on tap. The callback then fills in the icon and
 * texts, and the notification is posted under the tag and id given.
 */
package core.common.util.notify;

import android.content.Context;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import core.app.base.net.push.MessageCallback;

/**
 * Posts the app's notifications on their channel; the callback fills in what is shown.
 */
public final class NotifyUtils {

    public static boolean isEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void notify(String tag, int id, PushPayload payload, MessageCallback callback) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(callback.context);
        // Creating a channel that already exists is allowed, so this runs on every post; the
        // channel's name is the same string as its id.
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(payload.channel, payload.importance)
                .setName(payload.channel).build());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(callback.context, payload.channel)
                .setSortKey(payload.id)
                .setAutoCancel(true);
        callback.build(builder);
        manager.notify(tag, id, builder.build());
    }
}
