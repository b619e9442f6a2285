/*
 * Stand-in for the app's backend, written for local runs and tests.
 * Videos from the seed data (seed.json): the interest list, the caller's saved interests and the
 * home feed, paged by cursor, the caller's interests first; watch reports and the history made of them,
 * with one video or all taken out of it (/watch_history/delete, /watch_history/clear);
 * an uploader's videos and the caller's own (/info/my/list); the topics the caller follows
 * (/topic/attention/list) and following or leaving one (/topic/setlike); the videos of the users
 * the caller follows, as notifications of sub_type publish (/user/api/v1/notify/detail); its other
 * sub_types are MessageApi's. Each video's cover is one placeholder picture (cover.png) under COVERS.
 */
package com.syvotra.android.leanhub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.syvotra.android.leanhub.server.LeanHubServer.Access;
import com.syvotra.android.leanhub.server.LeanHubServer.ApiException;
import com.syvotra.android.leanhub.server.LeanHubServer.Call;
import com.syvotra.android.leanhub.server.LeanHubServer.User;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class VideoApi {
    /** Videos in one page of the home feed. */
    static final int PAGE_SIZE = 10;
    /** Where covers are served: COVERS + vid + ".png". */
    static final String COVERS = "/cover/";

    private final LeanHubServer server;
    /** preference id -> name, in seed order. */
    private final Map<Integer, String> preferences = new LinkedHashMap<>();
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final List<JSONObject> videos = new ArrayList<>();
    /** topic id -> {topic_id, topic_name}, as seeded. */
    private final Map<String, JSONObject> topics = new LinkedHashMap<>();
    /** Owner (a user, or a guest's device) -> the preference ids saved. */
    private final Map<String, Set<Integer>> chosen = new ConcurrentHashMap<>();
    /** Owner -> every watch report received, oldest first. */
    private final Map<String, List<JSONObject>> watches = new ConcurrentHashMap<>();
    /** uid -> the topic ids that user follows, in the order followed. */
    private final Map<String, Set<String>> topicFollows = new ConcurrentHashMap<>();
    /** Answers /notify/detail for the sub_types other than publish (MessageApi sets it). */
    LeanHubServer.Handler otherNotifications;

    VideoApi(LeanHubServer server) throws IOException {
        this.server = server;
        JSONObject seed;
        try (InputStream in = VideoApi.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("missing resource seed.json");
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (Object p : seed.getJSONArray("preferences")) {
            JSONObject o = (JSONObject) p;
            preferences.put(o.getInteger("preference_id"), o.getString("preference_name"));
        }
        for (Object u : seed.getJSONArray("users")) users.put(((JSONObject) u).getString("uid"), (JSONObject) u);
        for (Object v : seed.getJSONArray("videos")) videos.add((JSONObject) v);
        for (Object t : seed.getJSONArray("topics")) topics.put(((JSONObject) t).getString("topic_id"), (JSONObject) t);
        server.route("get", "/video/api/v1/video/preference/list", Access.GUEST, this::preferenceList);
        server.route("post", "/video/api/v1/video/preference/add", Access.GUEST, this::preferenceAdd);
        server.route("post", "/video/api/v1/video/index", Access.GUEST, this::index);
        server.route("post", "/video/api/v1/video/with/watch", Access.GUEST, this::watch);
        server.route("post", "/video/api/v1/video/watch_history/list", Access.GUEST, this::history);
        server.route("post", "/video/api/v1/video/watch_history/delete", Access.GUEST, this::historyDelete);
        server.route("post", "/video/api/v1/video/watch_history/clear", Access.GUEST, this::historyClear);
        server.route("post", "/video/api/v1/video/info/up/list", Access.GUEST, this::upList);
        server.route("post", "/video/api/v1/video/info/my/list", Access.USER, call -> uploads(call, call.user.uid));
        server.route("post", "/video/api/v1/video/topic/attention/list", Access.USER, this::attentionList);
        server.route("post", "/video/api/v1/video/topic/setlike", Access.USER, this::setLike);
        server.route("get", "/user/api/v1/notify/detail", Access.USER, this::notifyDetail);
    }

    /** The watch reports the user uid (or the guest device vuid) sent, oldest first, less those taken out of the history. */
    List<JSONObject> watchesOf(String owner) {
        // A copy (taken under the list's lock), as the server's threads add to the list while a test reads it.
        return new ArrayList<>(watches.getOrDefault(owner, Collections.emptyList()));
    }

    /** The seed videos, in seed order; the detail endpoints keep their like, dislike and comment counts up to date. */
    List<JSONObject> videos() {
        return Collections.unmodifiableList(videos);
    }

    /** A seed user {uid, user_name, slogan}, or null. */
    JSONObject seedUser(String uid) {
        return users.get(uid);
    }

    Set<String> seedUids() {
        return Collections.unmodifiableSet(users.keySet());
    }

    /** The topic ids the user uid follows, in the order followed. */
    Set<String> topicFollowsOf(String uid) {
        Set<String> mine = topicFollows.get(uid);
        if (mine == null) return Collections.emptySet();
        synchronized (mine) {
            return Collections.unmodifiableSet(new LinkedHashSet<>(mine));
        }
    }

    /** The topic id as TopicBean reads it, with the play count and number of its videos; null if none. */
    JSONObject topic(String id) {
        return topic(id, null);
    }

    /** As topic(id), with is_attention 1 if viewer (null: a guest) follows it, else 0. */
    JSONObject topic(String id, User viewer) {
        JSONObject seeded = id == null ? null : topics.get(id);
        if (seeded == null) return null;
        JSONObject t = new JSONObject(true);
        t.putAll(seeded);
        int plays = 0, count = 0;
        for (JSONObject v : videos) {
            if (!id.equals(v.getString("topic_id"))) continue;
            plays += v.getIntValue("play_count");
            count++;
        }
        t.put("play_count", plays);
        t.put("video_count", count);
        t.put("is_attention", viewer != null && topicFollowsOf(viewer.uid).contains(id) ? 1 : 0);
        return t;
    }

    JSONObject video(String vid) throws ApiException {
        for (JSONObject v : videos) if (v.getString("vid").equals(vid)) return v;
        throw new ApiException(LeanHubServer.DATA_ERROR, "no video " + vid);
    }

    /** GET COVERS + vid + ".png": the video's cover. */
    void coverFile(HttpExchange exchange) throws IOException {
        try (exchange; InputStream in = VideoApi.class.getResourceAsStream("/cover.png")) {
            String name = exchange.getRequestURI().getPath().substring(COVERS.length());
            boolean known = videos.stream().anyMatch(v -> name.equals(v.getString("vid") + ".png"));
            if (!"GET".equals(exchange.getRequestMethod()) || !known) {
                LeanHubServer.log(exchange.getRequestMethod() + " " + COVERS + name + " -> 404");
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] out = in.readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
            LeanHubServer.log("GET " + COVERS + name + " -> 200");
        }
    }

    /** type: play, stop or loading; current_time and time in seconds; scene: where it plays. */
    private Object watch(Call call) throws ApiException {
        String type = call.require("type");
        if (!type.equals("play") && !type.equals("stop") && !type.equals("loading")) {
            throw new ApiException(LeanHubServer.DATA_ERROR, "bad type " + type);
        }
        JSONObject report = new JSONObject(true);
        report.put("vid", video(call.require("vid")).getString("vid"));
        report.put("type", type);
        try {
            report.put("current_time", Long.parseLong(call.require("current_time")));
            report.put("time", Long.parseLong(call.require("time")));
        } catch (NumberFormatException e) {
            throw new ApiException(LeanHubServer.DATA_ERROR, "times are whole seconds");
        }
        report.put("scene", call.param("scene"));
        report.put("at", System.currentTimeMillis());
        watches.computeIfAbsent(owner(call), k -> Collections.synchronizedList(new ArrayList<>())).add(report);
        return new JSONObject();
    }

    /** The caller's watched videos, last watched first, with the position reached; page: the offset to go on from. */
    private Object history(Call call) throws ApiException {
        Map<String, JSONObject> last = new LinkedHashMap<>();
        List<JSONObject> reports = new ArrayList<>(watches.getOrDefault(owner(call), Collections.emptyList()));
        Collections.reverse(reports);
        for (JSONObject r : reports) last.putIfAbsent(r.getString("vid"), r);
        List<JSONObject> seen = new ArrayList<>(last.values());
        int from = pageOffset(call);
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(seen.size(), from + PAGE_SIZE); i++) {
            JSONObject r = seen.get(i);
            JSONObject d = detail(video(r.getString("vid")));
            d.put("watch_at", r.getLongValue("at"));
            d.put("current_time", r.getLongValue("current_time"));
            d.put("device", "phone");
            page.add(d);
        }
        JSONObject reply = new JSONObject();
        reply.put("videos", page);
        reply.put("page", String.valueOf(from + page.size()));
        reply.put("total", seen.size());
        return reply;
    }

    /** vid: takes the video out of the caller's history, with every watch report of it. */
    private Object historyDelete(Call call) throws ApiException {
        String vid = video(call.require("vid")).getString("vid");
        List<JSONObject> mine = watches.get(owner(call));
        if (mine != null) mine.removeIf(r -> vid.equals(r.getString("vid")));
        return new JSONObject();
    }

    /** Empties the caller's history. */
    private Object historyClear(Call call) {
        watches.remove(owner(call));
        return new JSONObject();
    }

    /** up_id: the uploader; their videos, newest first; page: the offset to go on from, as in the history. */
    private Object upList(Call call) throws ApiException {
        String uid = call.require("up_id");
        if (server.person(uid, null) == null) throw new ApiException(LeanHubServer.DATA_ERROR, "no user " + uid);
        return uploads(call, uid);
    }

    /** The videos uid uploaded, newest first, as {videos, page, total}; page: the offset to go on from. */
    private Object uploads(Call call, String uid) throws ApiException {
        List<JSONObject> theirs = new ArrayList<>();
        for (JSONObject v : videos) if (uid.equals(v.getString("up"))) theirs.add(v);
        theirs.sort((a, b) -> Long.compare(b.getLongValue("created_at"), a.getLongValue("created_at")));
        int from = pageOffset(call);
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(theirs.size(), from + PAGE_SIZE); i++) page.add(detail(theirs.get(i)));
        JSONObject reply = new JSONObject();
        reply.put("videos", page);
        reply.put("page", String.valueOf(from + page.size()));
        reply.put("total", theirs.size());
        return reply;
    }

    /**
     * sub_type: publish (the others go to otherNotifications), the videos of the users the caller follows, newest first, one message each
     * (template video, show_data the VideoDetail as JSON text); page: the offset to go on from; the first
     * page carries a notice of how many there are.
     */
    private Object notifyDetail(Call call) throws ApiException {
        String type = call.require("sub_type");
        if (!type.equals("publish") && otherNotifications != null) return otherNotifications.handle(call);
        if (!type.equals("publish")) throw new ApiException(LeanHubServer.DATA_ERROR, "no notifications of sub_type " + type);
        Set<String> ups = server.follows(call.user.uid);
        List<JSONObject> theirs = new ArrayList<>();
        for (JSONObject v : videos) if (ups.contains(v.getString("up"))) theirs.add(v);
        theirs.sort((a, b) -> Long.compare(b.getLongValue("created_at"), a.getLongValue("created_at")));
        int from = pageOffset(call);
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(theirs.size(), from + PAGE_SIZE); i++) {
            JSONObject v = theirs.get(i);
            JSONObject message = new JSONObject(true);
            message.put("message_id", "publish-" + v.getString("vid"));
            message.put("template_id", "video");
            message.put("show_data", detail(v).toJSONString());
            message.put("order_code", v.getLongValue("created_at"));
            list.add(message);
        }
        JSONObject reply = new JSONObject();
        reply.put("list", list);
        reply.put("page", String.valueOf(from + list.size()));
        if (from == 0 && !theirs.isEmpty()) {
            reply.put("notice", "你关注的" + ups.size() + "位作者共发布了" + theirs.size() + "个视频");
        }
        return reply;
    }

    /** The topics the caller follows, last followed first; the client sends no page, so all come in one answer. */
    private Object attentionList(Call call) {
        List<String> ids = new ArrayList<>(topicFollowsOf(call.user.uid));
        Collections.reverse(ids);
        JSONArray list = new JSONArray();
        for (String id : ids) list.add(topic(id, call.user));
        JSONObject reply = new JSONObject();
        reply.put("topic", list);
        return reply;
    }

    /** topic_id; type: 1 follows the topic, 0 leaves it. Answers {relation}: "1" if the caller follows it now, else "0". */
    private Object setLike(Call call) throws ApiException {
        String type = call.require("type");
        String id = call.require("topic_id");
        if (!type.equals("0") && !type.equals("1")) throw new ApiException(LeanHubServer.DATA_ERROR, "bad type " + type);
        if (topic(id) == null) throw new ApiException(LeanHubServer.DATA_ERROR, "no topic " + id);
        Set<String> mine = topicFollows.computeIfAbsent(call.user.uid,
                k -> Collections.synchronizedSet(new LinkedHashSet<>()));
        if (type.equals("1")) mine.add(id);
        else mine.remove(id);
        JSONObject reply = new JSONObject();
        reply.put("relation", mine.contains(id) ? "1" : "0");
        return reply;
    }

    /** page: the offset a paged list goes on from; none starts at 0. */
    static int pageOffset(Call call) throws ApiException {
        int from;
        try {
            from = call.param("page") == null || call.param("page").isEmpty() ? 0 : Integer.parseInt(call.param("page"));
        } catch (NumberFormatException e) {
            from = -1;
        }
        if (from < 0) throw new ApiException(LeanHubServer.DATA_ERROR, "bad page " + call.param("page"));
        return from;
    }

    /** The preference ids saved by the user uid (or by the guest device vuid), or null if none was saved. */
    Set<Integer> preferencesOf(String owner) {
        Set<Integer> ids = chosen.get(owner);
        return ids == null ? null : Collections.unmodifiableSet(ids);
    }

    static String owner(Call call) {
        if (call.user != null) return call.user.uid;
        return call.session == null ? "" : call.session.vuid;
    }

    private Object preferenceList(Call call) {
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, String> p : preferences.entrySet()) {
            JSONObject o = new JSONObject(true);
            o.put("preference_id", p.getKey());
            o.put("preference_name", p.getValue());
            list.add(o);
        }
        JSONObject reply = new JSONObject();
        reply.put("preferences", list);
        return reply;
    }

    /** preference_ids: comma-separated ids; an empty value clears the caller's interests. */
    private Object preferenceAdd(Call call) throws ApiException {
        String given = call.param("preference_ids");
        Set<Integer> ids = new LinkedHashSet<>();
        if (given != null) {
            for (String part : given.split(",")) {
                if (part.trim().isEmpty()) continue;
                Integer id;
                try {
                    id = Integer.valueOf(part.trim());
                } catch (NumberFormatException e) {
                    throw new ApiException(LeanHubServer.DATA_ERROR, "bad preference id " + part);
                }
                if (!preferences.containsKey(id)) throw new ApiException(LeanHubServer.DATA_ERROR, "no preference " + id);
                ids.add(id);
            }
        }
        chosen.put(owner(call), ids);
        LeanHubServer.log("preferences of " + owner(call) + ": " + ids);
        return new JSONObject();
    }

    /** last: the tags (cursor) of the last video the caller has; none starts from the top. */
    private Object index(Call call) throws ApiException {
        Set<Integer> liked = chosen.getOrDefault(owner(call), Collections.emptySet());
        List<JSONObject> order = new ArrayList<>();
        for (JSONObject v : videos) if (liked.contains(v.getInteger("category_id"))) order.add(v);
        for (JSONObject v : videos) if (!liked.contains(v.getInteger("category_id"))) order.add(v);
        int from = 0;
        String last = call.param("last");
        if (last != null && !last.isEmpty()) {
            from = -1;
            for (int i = 0; i < order.size(); i++) {
                if (last.equals(order.get(i).getString("vid"))) from = i + 1;
            }
            if (from < 0) throw new ApiException(LeanHubServer.DATA_ERROR, "unknown cursor " + last);
        }
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(order.size(), from + PAGE_SIZE); i++) page.add(detail(order.get(i)));
        JSONObject reply = new JSONObject();
        reply.put("videos", page);
        return reply;
    }

    /** A seed video as the client's VideoDetail reads it; tags carries the paging cursor. */
    JSONObject detail(JSONObject v) {
        JSONObject d = new JSONObject(true);
        d.putAll(v);
        d.put("tags", v.getString("vid"));
        d.put("status", 1);
        d.put("uid", v.getString("up"));
        JSONObject up = users.get(v.getString("up"));
        d.put("up", up);
        d.put("share_url", "leanhub://platformapi/route?page=videodetail&vid=" + v.getString("vid"));
        d.put("cover", server.baseUrl() + COVERS + v.getString("vid") + ".png");
        // The server orders its lists itself: analytics events carry AIRec's self-held trace.
        d.put("trace_id", "Selfhold");
        d.put("trace_info", "1");
        return d;
    }
}
