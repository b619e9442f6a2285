/*
 * Stand-in for the app's backend, written for local runs and tests.
 * The caller's notifications: the hub (/user/api/v1/notify) and the detail lists of sub_type follow, comment, comment_love and topicSubscribe (/user/api/v1/notify/detail, through VideoApi).
 */
package com.syvotra.android.leanhub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvotra.android.leanhub.server.LeanHubServer.Access;
import com.syvotra.android.leanhub.server.LeanHubServer.ApiException;
import com.syvotra.android.leanhub.server.LeanHubServer.Call;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MessageApi {
    /** One notification: what a detail list shows and when it happened. */
    private static final class Notice {
        final String id;
        final String template;
        final JSONObject data;
        final long at;

        Notice(String id, String template, JSONObject data, long at) {
            this.id = id;
            this.template = template;
            this.data = data;
            this.at = at;
        }
    }

    private final LeanHubServer server;
    private final UserApi userApi;
    private final VideoApi videoApi;
    private final DetailApi detailApi;
    private final CommentApi commentApi;
    /** A follow or a like (which carry no time) -> when this server first saw it, in ms. */
    private final Map<String, Long> firstSeen = new ConcurrentHashMap<>();
    /** uid -> sub_type -> when that user last opened the sub_type's list, in ms. */
    private final Map<String, Map<String, Long>> read = new ConcurrentHashMap<>();

    MessageApi(LeanHubServer server, UserApi userApi, VideoApi videoApi, DetailApi detailApi, CommentApi commentApi) {
        this.server = server;
        this.userApi = userApi;
        this.videoApi = videoApi;
        this.detailApi = detailApi;
        this.commentApi = commentApi;
        server.route("get", "/user/api/v1/notify", Access.USER, this::hub);
        videoApi.otherNotifications = this::detail;
    }

    private long seen(String key) {
        return firstSeen.computeIfAbsent(key, k -> System.currentTimeMillis());
    }

    /** Who followed uid, one notice each (template temp-detail-follow, show_data DetailFollow). */
    private List<Notice> follows(String uid) {
        List<Notice> out = new ArrayList<>();
        for (String follower : userApi.followersOf(uid)) {
            long at = seen("follow:" + follower + ">" + uid);
            JSONObject d = new JSONObject(true);
            d.put("uid", follower);
            d.put("action_desc", "关注了你");
            d.put("notify_time", at);
            out.add(new Notice("follow-" + follower, "temp-detail-follow", d, at));
        }
        return out;
    }

    /** Replies to uid's comments (temp-detail-comment-reply) and comments on uid's videos (temp-detail-comment), with uid's like. */
    private List<Notice> comments(String uid) {
        List<Notice> out = new ArrayList<>();
        for (JSONObject v : videoApi.videos()) {
            String vid = v.getString("vid");
            Map<String, JSONObject> byId = new HashMap<>();
            List<JSONObject> all = commentApi.commentsOf(vid);
            for (JSONObject c : all) byId.put(c.getString("ctid"), c);
            for (JSONObject c : all) {
                if (uid.equals(c.getString("uid"))) continue;
                JSONObject to = byId.get(c.getString("reply_ctid"));
                boolean reply = to != null && uid.equals(to.getString("uid"));
                boolean onMine = to == null && uid.equals(v.getString("up"));
                if (!reply && !onMine) continue;
                JSONObject d = actor(c.getString("uid"), vid, c.getLongValue("created_at"));
                d.put("comment", c.getString("content"));
                d.put("ctid", c.getString("ctid"));
                d.put("to_uid", uid);
                d.put("parent_ctid", c.getString("parent_ctid"));
                d.put("group", "0");
                d.put("is_like", c.getJSONArray("likers").contains(uid) ? "1" : "0");
                if (reply) {
                    d.put("old_comment", to.getString("content"));
                    d.put("action_desc", "回复了你的评论");
                } else {
                    d.put("action_desc", "评论了你的视频");
                }
                out.add(new Notice("comment-" + c.getString("ctid"), reply ? "temp-detail-comment-reply" : "temp-detail-comment",
                        d, c.getLongValue("created_at")));
            }
        }
        return out;
    }

    /** Likes on uid's comments (temp-detail-love-comment) and on uid's videos (temp-detail-love). */
    private List<Notice> loves(String uid) {
        List<Notice> out = new ArrayList<>();
        for (JSONObject v : videoApi.videos()) {
            String vid = v.getString("vid");
            for (JSONObject c : commentApi.commentsOf(vid)) {
                if (!uid.equals(c.getString("uid"))) continue;
                for (Object liker : c.getJSONArray("likers")) {
                    if (uid.equals(liker)) continue;
                    long at = seen("love:" + liker + ">" + c.getString("ctid"));
                    JSONObject d = actor((String) liker, vid, at);
                    d.put("old_comment", c.getString("content"));
                    d.put("action_desc", "赞了你的评论");
                    out.add(new Notice("love-" + liker + "-" + c.getString("ctid"), "temp-detail-love-comment", d, at));
                }
            }
            if (!uid.equals(v.getString("up"))) continue;
            for (String liker : detailApi.likesOf(vid)) {
                if (uid.equals(liker)) continue;
                long at = seen("love:" + liker + ">" + vid);
                JSONObject d = actor(liker, vid, at);
                d.put("action_desc", "赞了你的视频");
                out.add(new Notice("love-" + liker + "-" + vid, "temp-detail-love", d, at));
            }
        }
        return out;
    }

    /**
     * The topics uid follows (temp-detail-topicSubscribe, show_data DetailThemeMessage, the topic id
     * as message id, which the app opens); count is its number of videos while the follow is newer than uid's last look
     * at the list, else 0.
     */
    private List<Notice> topics(String uid) {
        List<Notice> out = new ArrayList<>();
        long mark = read.getOrDefault(uid, Map.of()).getOrDefault("topicSubscribe", 0L);
        for (String id : videoApi.topicFollowsOf(uid)) {
            JSONObject t = videoApi.topic(id);
            if (t == null) continue;
            long at = seen("topic:" + uid + ">" + id);
            JSONObject d = new JSONObject(true);
            d.put("topic_name", t.getString("topic_name"));
            d.put("play_count", t.getIntValue("play_count"));
            d.put("video_count", t.getIntValue("video_count"));
            d.put("count", at > mark ? t.getIntValue("video_count") : 0);
            d.put("update_time", at);
            d.put("tit", "#" + t.getString("topic_name"));
            d.put("action_desc", t.getIntValue("video_count") + "个视频");
            out.add(new Notice(id, "temp-detail-topicSubscribe", d, at));
        }
        return out;
    }

    /** The fields the reply and like records share: who did it (uid, tit, icon), on which video, when. */
    private JSONObject actor(String uid, String vid, long at) {
        JSONObject d = new JSONObject(true);
        JSONObject p = server.person(uid, null);
        d.put("icon", p == null ? null : p.getString("avatar_url"));
        d.put("tit", p == null ? null : p.getString("user_name"));
        d.put("uid", uid);
        d.put("vid", vid);
        d.put("notify_time", at);
        return d;
    }

    private List<Notice> notices(String uid, String type) throws ApiException {
        List<Notice> list;
        switch (type) {
            case "follow": list = follows(uid); break;
            case "comment": list = comments(uid); break;
            case "comment_love": list = loves(uid); break;
            case "topicSubscribe": list = topics(uid); break;
            default: throw new ApiException(LeanHubServer.DATA_ERROR, "no notifications of sub_type " + type);
        }
        list.sort((a, b) -> Long.compare(b.at, a.at));
        return list;
    }

    private int unread(String uid, String type) throws ApiException {
        long mark = read.getOrDefault(uid, Map.of()).getOrDefault(type, 0L);
        int n = 0;
        for (Notice notice : notices(uid, type)) if (notice.at > mark) n++;
        return n;
    }

    /**
     * The hub: one group per line of the messages page (template circle, show_data
     * MessageCircleImageData, pass_url the key the app turns into its page): the new followers
     * (follow), the replies, comments and likes (comment_love) and the followed topics
     * (topicSubscribe), each with the latest one, its
     * time and how many came since the caller last opened that list. One page holds them all.
     */
    private Object hub(Call call) throws ApiException {
        String uid = call.user.uid;
        JSONArray list = new JSONArray();
        List<Notice> follows = notices(uid, "follow");
        list.add(group("follow", "新增粉丝", follows, unread(uid, "follow"), 2));
        List<Notice> others = new ArrayList<>(notices(uid, "comment"));
        others.addAll(notices(uid, "comment_love"));
        others.sort((a, b) -> Long.compare(b.at, a.at));
        list.add(group("comment_love", "评论和赞", others, unread(uid, "comment") + unread(uid, "comment_love"), 1));
        list.add(group("topicSubscribe", "专题", notices(uid, "topicSubscribe"), unread(uid, "topicSubscribe"), 0));
        JSONObject reply = new JSONObject();
        reply.put("list", list);
        reply.put("page", String.valueOf(list.size()));
        return reply;
    }

    private JSONObject group(String key, String title, List<Notice> notices, int unread, long order) {
        JSONObject show = new JSONObject(true);
        show.put("tit", title);
        if (!notices.isEmpty()) {
            Notice last = notices.get(0);
            String who = last.data.getString("tit");
            if (who == null) {
                JSONObject p = server.person(last.data.getString("uid"), null);
                who = p == null ? null : p.getString("user_name");
            }
            show.put("content", who + " " + last.data.getString("action_desc"));
            show.put("notify_time", last.at);
        }
        show.put("unread_num", unread);
        JSONObject message = new JSONObject(true);
        message.put("message_id", "group-" + key);
        message.put("pass_url", key);
        message.put("template_id", "circle");
        message.put("show_data", show.toJSONString());
        message.put("order_code", order);
        return message;
    }

    /**
     * sub_type follow, comment or comment_love: that list, newest first, one message each
     * (show_data the record as JSON text); page: the offset to go on from. Its first page marks the
     * list read.
     */
    private Object detail(Call call) throws ApiException {
        String uid = call.user.uid;
        String type = call.require("sub_type");
        List<Notice> all = notices(uid, type);
        int from = VideoApi.pageOffset(call);
        if (from == 0) read.computeIfAbsent(uid, k -> new ConcurrentHashMap<>()).put(type, System.currentTimeMillis());
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(all.size(), from + VideoApi.PAGE_SIZE); i++) {
            Notice notice = all.get(i);
            JSONObject message = new JSONObject(true);
            message.put("message_id", notice.id);
            message.put("template_id", notice.template);
            message.put("show_data", notice.data.toJSONString());
            message.put("order_code", notice.at);
            list.add(message);
        }
        JSONObject reply = new JSONObject();
        reply.put("list", list);
        reply.put("page", String.valueOf(from + list.size()));
        return reply;
    }
}
