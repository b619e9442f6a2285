/*
 * Stand-in for the app's backend, written for local runs and tests.
 * The wish pool: the channels (the seed's uploaders and topics) whose title holds a query
 * (/wish/search, with the caller's wish flag), a wish for one kept per user (/wish) and the
 * caller's wishes, newest first (/wish/list); both lists are paged by page (from 1) and page_size.
 */
package com.syvotra.android.leanhub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvotra.android.leanhub.server.LeanHubServer.Access;
import com.syvotra.android.leanhub.server.LeanHubServer.ApiException;
import com.syvotra.android.leanhub.server.LeanHubServer.Call;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class WishApi {
    private final LeanHubServer server;
    private final UserApi userApi;
    private final VideoApi videoApi;
    /** uid -> channel id -> the wish {wish_id, created_at, handle, topic_id}, in the order wished. */
    private final Map<String, Map<String, JSONObject>> wishes = new HashMap<>();
    private int lastWishId;

    WishApi(LeanHubServer server, UserApi userApi, VideoApi videoApi) {
        this.server = server;
        this.userApi = userApi;
        this.videoApi = videoApi;
        server.route("get", "/user/api/v1/wish/search", Access.GUEST, this::search);
        server.route("post", "/user/api/v1/wish", Access.USER, this::wish);
        server.route("get", "/user/api/v1/wish/list", Access.GUEST, this::list);
    }

    /** The channel ids the user uid has wished for, in the order wished. */
    List<String> wishesOf(String uid) {
        // Endpoints run under the server's lock, so a copy taken under it is whole.
        synchronized (server) {
            return new ArrayList<>(wishes.getOrDefault(uid, Collections.emptyMap()).keySet());
        }
    }

    /** Every channel as the wish beans read it, the uploaders ("up-" uid) then the topics ("topic-" id). */
    private Map<String, JSONObject> channels() {
        Map<String, JSONObject> all = new LinkedHashMap<>();
        Set<String> topicIds = new LinkedHashSet<>();
        for (JSONObject v : videoApi.videos()) topicIds.add(v.getString("topic_id"));
        for (String uid : videoApi.seedUids()) {
            JSONObject up = videoApi.seedUser(uid);
            int count = 0, views = 0;
            for (JSONObject v : videoApi.videos()) {
                if (!uid.equals(v.getString("up"))) continue;
                count++;
                views += v.getIntValue("play_count");
            }
            JSONObject c = channel("up-" + uid, "up", up.getString("user_name"), count, views, userApi.followerCount(uid));
            c.put("descriptions", up.getString("slogan"));
            all.put(c.getString("channel_id"), c);
        }
        for (String id : topicIds) {
            JSONObject topic = videoApi.topic(id);
            int followers = 0;
            for (LeanHubServer.User u : server.users().values()) if (videoApi.topicFollowsOf(u.uid).contains(id)) followers++;
            JSONObject c = channel("topic-" + id, "topic", topic.getString("topic_name"),
                    topic.getIntValue("video_count"), topic.getIntValue("play_count"), followers);
            c.put("topic_id", id);
            all.put(c.getString("channel_id"), c);
        }
        return all;
    }

    private static JSONObject channel(String id, String kind, String title, int videos, int views, int subscribers) {
        JSONObject c = new JSONObject(true);
        c.put("channel_id", id);
        c.put("channel_kind", kind);
        c.put("title", title);
        c.put("handle", "@" + title.replace(" ", ""));
        c.put("video_count", String.valueOf(videos));
        c.put("view_count", String.valueOf(views));
        c.put("subscriber_count", String.valueOf(subscribers));
        return c;
    }

    /** search_keys, page, page_size; the channels whose title holds the query, flag "1" with its wish_id where the caller wished for it. */
    private Object search(Call call) throws ApiException {
        String query = call.require("search_keys").toLowerCase(Locale.ROOT);
        Map<String, JSONObject> mine = call.user == null ? Collections.emptyMap() : wishes.getOrDefault(call.user.uid, Collections.emptyMap());
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : channels().values()) {
            if (!c.getString("title").toLowerCase(Locale.ROOT).contains(query)) continue;
            JSONObject wish = mine.get(c.getString("channel_id"));
            c.put("flag", wish == null ? "0" : "1");
            if (wish != null) c.put("wish_id", wish.getString("wish_id"));
            found.add(c);
        }
        JSONObject reply = page(call, found, "channels");
        reply.put("total", String.valueOf(found.size()));
        return reply;
    }

    /** channel_id; keeps the caller's wish for it (a second wish answers the first) as {wish_id, handle, topic_id}. */
    private Object wish(Call call) throws ApiException {
        String id = call.require("channel_id");
        JSONObject channel = channels().get(id);
        if (channel == null) throw new ApiException(LeanHubServer.DATA_ERROR, "no channel " + id);
        Map<String, JSONObject> mine = wishes.computeIfAbsent(call.user.uid, u -> new LinkedHashMap<>());
        JSONObject wish = mine.get(id);
        if (wish == null) {
            wish = new JSONObject(true);
            wish.put("wish_id", String.valueOf(++lastWishId));
            wish.put("created_at", String.valueOf(System.currentTimeMillis()));
            wish.put("handle", channel.getString("handle"));
            wish.put("topic_id", channel.getString("topic_id"));
            mine.put(id, wish);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("wish_id", wish.getString("wish_id"));
        reply.put("handle", wish.getString("handle"));
        reply.put("topic_id", wish.getString("topic_id"));
        return reply;
    }

    /** page, page_size; the caller's wishes, newest first, each with its channel (none for a guest). */
    private Object list(Call call) throws ApiException {
        List<JSONObject> theirs = new ArrayList<>();
        if (call.user != null) {
            Map<String, JSONObject> all = channels();
            for (Map.Entry<String, JSONObject> e : wishes.getOrDefault(call.user.uid, Collections.emptyMap()).entrySet()) {
                JSONObject w = new JSONObject(true);
                w.putAll(e.getValue());
                w.put("channel", all.get(e.getKey()));
                theirs.add(0, w);
            }
        }
        return page(call, theirs, "wishes");
    }

    /** The page asked for of items under key, with page and page_size as text. */
    private static JSONObject page(Call call, List<JSONObject> items, String key) throws ApiException {
        int page = number(call, "page", 1);
        int size = number(call, "page_size", VideoApi.PAGE_SIZE);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) list.add(items.get(i));
        JSONObject reply = new JSONObject(true);
        reply.put(key, list);
        reply.put("page", String.valueOf(page));
        reply.put("page_size", String.valueOf(size));
        return reply;
    }

    private static int number(Call call, String name, int otherwise) throws ApiException {
        String value = call.param(name);
        if (value == null || value.isEmpty()) return otherwise;
        try {
            int n = Integer.parseInt(value);
            if (n >= 1) return n;
        } catch (NumberFormatException ignored) {
        }
        throw new ApiException(LeanHubServer.DATA_ERROR, "bad " + name + " " + value);
    }
}
