package core.common.util.notify;

/**
 * What a push notification is posted under: its id, the channel it goes to and that channel's
 * importance (a NotificationManagerCompat importance).
 */
public final class PushPayload {
    public final String id;
    public final String channel;
    public final int importance;

    public PushPayload(String id, String channel, int importance) {
        this.id = id;
        this.channel = channel;
        this.importance = importance;
    }
}
