/*
 * Stand-in for the app's backend, written for local runs and tests.
 * The video detail screen: the detail with the caller's like, dislike and favourite flags, the
 * uploader with the caller's follow relation and the topic; subtitles (WebVTT files this server
 * writes from the video's title and description); likes, dislikes, favourites and reports; the
 * caller's favourite and liked videos (/favorite/videos, /info/user/like/list).
 */
package com.syvotra.android.leanhub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.syvotra.android.leanhub.server.LeanHubServer.Access;
import com.syvotra.android.leanhub.server.LeanHubServer.ApiException;
import com.syvotra.android.leanhub.server.LeanHubServer.Call;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class DetailApi {
    /** Where subtitle files are served: SUBTITLES + vid + SUBTITLE_SUFFIX. */
    static final String SUBTITLES = "/subtitle/";
    static final String SUBTITLE_SUFFIX = ".en.vtt";

    private final LeanHubServer server;
    private final VideoApi videoApi;
    /** vid -> the uids that like it. */
    private final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    /** vid -> the uids that dislike it. */
    private final Map<String, Set<String>> dislikes = new ConcurrentHashMap<>();
    /** uid -> vid -> favorite_id (null if none was sent), oldest first. */
    private final Map<String, Map<String, String>> favourites = new ConcurrentHashMap<>();
    private final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<>());

    DetailApi(LeanHubServer server, VideoApi videoApi) {
        this.server = server;
        this.videoApi = videoApi;
        server.route("post", "/video/api/v1/video/info/detail", Access.GUEST, this::detail);
        server.route("post", "/video/api/v1/video/subtitle/urls", Access.GUEST, this::subtitles);
        server.route("post", "/video/api/v1/video/like", Access.USER, this::like);
        server.route("post", "/video/api/v1/video/dislike", Access.USER, this::dislike);
        server.route("post", "/video/api/v1/video/favorite/collect", Access.USER, this::collect);
        server.route("post", "/video/api/v1/video/favorite/remove", Access.USER, this::uncollect);
        server.route("post", "/video/api/v1/video/report", Access.GUEST, this::report);
        server.route("post", "/video/api/v1/video/favorite/videos", Access.USER, this::favouriteVideos);
        server.route("post", "/video/api/v1/video/info/user/like/list", Access.USER, this::likedVideos);
    }

    Set<String> likesOf(String vid) {
        return Collections.unmodifiableSet(likes.getOrDefault(vid, Collections.emptySet()));
    }

    Set<String> dislikesOf(String vid) {
        return Collections.unmodifiableSet(dislikes.getOrDefault(vid, Collections.emptySet()));
    }

    Map<String, String> favouritesOf(String uid) {
        Map<String, String> mine = favourites.get(uid);
        if (mine == null) return Collections.emptyMap();
        synchronized (mine) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(mine));
        }
    }

    List<JSONObject> reports() {
        return Collections.unmodifiableList(reports);
    }

    private static String flag(boolean set) {
        return set ? "1" : "0";
    }

    /** vid: the video; answers VideoDetail with is_like, is_dislike and is_favorited for the caller ("0" for a guest). */
    private Object detail(Call call) throws ApiException {
        JSONObject v = videoApi.video(call.require("vid"));
        String vid = v.getString("vid");
        String uid = call.user == null ? null : call.user.uid;
        JSONObject d = videoApi.detail(v);
        d.put("dislike", v.getIntValue("dislike"));
        d.put("is_like", flag(uid != null && likesOf(vid).contains(uid)));
        d.put("is_dislike", flag(uid != null && dislikesOf(vid).contains(uid)));
        d.put("is_favorited", flag(uid != null && favouritesOf(uid).containsKey(vid)));
        d.put("up", server.person(v.getString("up"), call.user));
        d.put("topic", videoApi.topic(v.getString("topic_id"), call.user));
        return d;
    }

    /** vid: the video; answers {subtitles: [{st_name, st_url}]}, st_url a file on this server. */
    private Object subtitles(Call call) throws ApiException {
        JSONObject v = videoApi.video(call.require("vid"));
        JSONObject english = new JSONObject(true);
        english.put("st_name", "English");
        english.put("st_url", server.baseUrl() + SUBTITLES + v.getString("vid") + SUBTITLE_SUFFIX);
        JSONArray list = new JSONArray();
        list.add(english);
        JSONObject reply = new JSONObject();
        reply.put("subtitles", list);
        return reply;
    }

    /** GET SUBTITLES + vid + SUBTITLE_SUFFIX: the video's subtitles, WebVTT. */
    void subtitleFile(HttpExchange exchange) throws IOException {
        try (exchange) {
            String name = exchange.getRequestURI().getPath().substring(SUBTITLES.length());
            JSONObject v = null;
            if (name.endsWith(SUBTITLE_SUFFIX)) {
                try {
                    v = videoApi.video(name.substring(0, name.length() - SUBTITLE_SUFFIX.length()));
                } catch (ApiException e) {
                    v = null;
                }
            }
            if (!"GET".equals(exchange.getRequestMethod()) || v == null) {
                LeanHubServer.log(exchange.getRequestMethod() + " " + SUBTITLES + name + " -> 404");
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] out;
            // The like and comment endpoints write to the same seed objects under this lock.
            synchronized (server) {
                out = webVtt(v).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "text/vtt; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
            LeanHubServer.log("GET " + SUBTITLES + name + " -> 200");
        }
    }

    /** Two cues over the video's length: the title, then the description. */
    static String webVtt(JSONObject v) {
        long end = v.getLongValue("duration") * 1000;
        return "WEBVTT\n\n"
                + "1\n" + cueTime(0) + " --> " + cueTime(end / 2) + "\n" + v.getString("title") + "\n\n"
                + "2\n" + cueTime(end / 2) + " --> " + cueTime(end) + "\n" + v.getString("desc") + "\n";
    }

    private static String cueTime(long ms) {
        return String.format("%02d:%02d:%02d.%03d", ms / 3_600_000, ms / 60_000 % 60, ms / 1000 % 60, ms % 1000);
    }

    /** Adds uid to the set of vid if missing, else takes it out; true if it is in now. */
    private static boolean toggle(Map<String, Set<String>> sets, String vid, String uid) {
        Set<String> set = sets.computeIfAbsent(vid, k -> ConcurrentHashMap.newKeySet());
        if (set.remove(uid)) return false;
        set.add(uid);
        return true;
    }

    /** vid: likes the video, or takes the caller's like back; answers {like: the video's like count}. */
    private Object like(Call call) throws ApiException {
        JSONObject v = videoApi.video(call.require("vid"));
        boolean liked = toggle(likes, v.getString("vid"), call.user.uid);
        v.put("like", v.getIntValue("like") + (liked ? 1 : -1));
        JSONObject reply = new JSONObject();
        reply.put("like", v.getIntValue("like"));
        return reply;
    }

    /** vid: dislikes the video, or takes the caller's dislike back; answers {like, dislike} counts. */
    private Object dislike(Call call) throws ApiException {
        JSONObject v = videoApi.video(call.require("vid"));
        boolean disliked = toggle(dislikes, v.getString("vid"), call.user.uid);
        v.put("dislike", v.getIntValue("dislike") + (disliked ? 1 : -1));
        JSONObject reply = new JSONObject(true);
        reply.put("like", v.getIntValue("like"));
        reply.put("dislike", v.getIntValue("dislike"));
        return reply;
    }

    /** vid, favorite_id (optional), action=collect: adds the video to the caller's favourites. */
    private Object collect(Call call) throws ApiException {
        JSONObject v = videoApi.video(call.require("vid"));
        if (!"collect".equals(call.require("action"))) {
            throw new ApiException(LeanHubServer.DATA_ERROR, "bad action " + call.param("action"));
        }
        Map<String, String> mine = favourites.computeIfAbsent(call.user.uid,
                k -> Collections.synchronizedMap(new LinkedHashMap<>()));
        mine.putIfAbsent(v.getString("vid"), call.param("favorite_id"));
        return new JSONObject();
    }

    /** vid: takes the video out of the caller's favourites. */
    private Object uncollect(Call call) throws ApiException {
        JSONObject v = videoApi.video(call.require("vid"));
        Map<String, String> mine = favourites.get(call.user.uid);
        if (mine != null) mine.remove(v.getString("vid"));
        return new JSONObject();
    }

    /** favorite_id (optional: only the videos collected under it): the caller's favourites, last collected first, paged. */
    private Object favouriteVideos(Call call) throws ApiException {
        String favourite = call.param("favorite_id");
        List<String> vids = new ArrayList<>();
        for (Map.Entry<String, String> f : favouritesOf(call.user.uid).entrySet()) {
            if (favourite == null || favourite.isEmpty() || favourite.equals(f.getValue())) vids.add(f.getKey());
        }
        Collections.reverse(vids);
        return page(call, vids);
    }

    /** The videos the caller likes, in seed order, paged. */
    private Object likedVideos(Call call) throws ApiException {
        List<String> vids = new ArrayList<>();
        for (JSONObject v : videoApi.videos()) {
            if (likesOf(v.getString("vid")).contains(call.user.uid)) vids.add(v.getString("vid"));
        }
        return page(call, vids);
    }

    /** One page of vids as {videos, page, total}, each with the caller's like and favourite flags; page: the offset to go on from. */
    private Object page(Call call, List<String> vids) throws ApiException {
        String uid = call.user.uid;
        int from = VideoApi.pageOffset(call);
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(vids.size(), from + VideoApi.PAGE_SIZE); i++) {
            String vid = vids.get(i);
            JSONObject d = videoApi.detail(videoApi.video(vid));
            d.put("is_like", flag(likesOf(vid).contains(uid)));
            d.put("is_favorited", flag(favouritesOf(uid).containsKey(vid)));
            page.add(d);
        }
        JSONObject reply = new JSONObject();
        reply.put("videos", page);
        reply.put("page", String.valueOf(from + page.size()));
        reply.put("total", vids.size());
        return reply;
    }

    /** vid, reason: a report on the video, from a user or a guest device. */
    private Object report(Call call) throws ApiException {
        JSONObject report = new JSONObject(true);
        report.put("vid", videoApi.video(call.require("vid")).getString("vid"));
        report.put("reason", call.require("reason"));
        report.put("owner", VideoApi.owner(call));
        report.put("at", System.currentTimeMillis());
        reports.add(report);
        LeanHubServer.log("report on " + report.getString("vid") + " from " + report.getString("owner") + ": "
                + report.getString("reason"));
        return new JSONObject();
    }
}
