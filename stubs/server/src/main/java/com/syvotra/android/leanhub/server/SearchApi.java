/*
 * Stand-in for the app's backend, written for local runs and tests.
 * Search over the seed data: hints as the user types (/search/hint), the results grouped as
 * uploaders with their videos, topics and videos (/search/index, paged by the flag of the last
 * result had) and the videos of one topic (/search/topic, paged by page number and limit).
 */
package com.syvotra.android.leanhub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvotra.android.leanhub.server.LeanHubServer.Access;
import com.syvotra.android.leanhub.server.LeanHubServer.ApiException;
import com.syvotra.android.leanhub.server.LeanHubServer.Call;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class SearchApi {
    private final LeanHubServer server;
    private final VideoApi videoApi;

    SearchApi(LeanHubServer server, VideoApi videoApi) {
        this.server = server;
        this.videoApi = videoApi;
        // The client names the first two with a doubled slash (/video//api/...); the server reads
        // repeated slashes as one.
        server.route("post", "/video/api/v1/video/search/hint", Access.GUEST, this::hint);
        server.route("post", "/video/api/v1/video/search/index", Access.GUEST, this::index);
        server.route("post", "/video/api/v1/video/search/topic", Access.GUEST, this::topic);
    }

    /** True if text holds the query, letter case aside. */
    private static boolean matches(String text, String query) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }

    /** The topic ids the seed videos carry, in seed order. */
    private List<String> topicIds() {
        Set<String> ids = new LinkedHashSet<>();
        for (JSONObject v : videoApi.videos()) ids.add(v.getString("topic_id"));
        return new ArrayList<>(ids);
    }

    /** search_keys; answers {hints}: the uploader names, topic names and video titles holding it, one page at most. */
    private Object hint(Call call) throws ApiException {
        String query = call.require("search_keys");
        Set<String> hints = new LinkedHashSet<>();
        for (String uid : videoApi.seedUids()) hints.add(videoApi.seedUser(uid).getString("user_name"));
        for (String id : topicIds()) hints.add(videoApi.topic(id).getString("topic_name"));
        for (JSONObject v : videoApi.videos()) hints.add(v.getString("title"));
        JSONArray list = new JSONArray();
        for (String h : hints) {
            if (list.size() == VideoApi.PAGE_SIZE) break;
            if (matches(h, query)) list.add(h);
        }
        JSONObject reply = new JSONObject();
        reply.put("hints", list);
        return reply;
    }

    /**
     * search_keys; from: the flag of the last result the caller has (none or 0 starts at the top).
     * The results are the uploaders whose name holds the query, each with their videos, then the
     * topics whose name holds it, then the videos whose title holds it; flag is a result's place
     * from 1. Answers {results, total}.
     */
    private Object index(Call call) throws ApiException {
        String query = call.require("search_keys");
        List<JSONObject> results = new ArrayList<>();
        for (String uid : videoApi.seedUids()) {
            if (!matches(videoApi.seedUser(uid).getString("user_name"), query)) continue;
            JSONObject up = server.person(uid, call.user);
            JSONArray videos = new JSONArray();
            List<JSONObject> theirs = new ArrayList<>();
            for (JSONObject v : videoApi.videos()) if (uid.equals(v.getString("up"))) theirs.add(v);
            theirs.sort((a, b) -> Long.compare(b.getLongValue("created_at"), a.getLongValue("created_at")));
            for (int i = 0; i < Math.min(theirs.size(), VideoApi.PAGE_SIZE); i++) videos.add(videoApi.detail(theirs.get(i)));
            up.put("video_nums", theirs.size());
            up.put("videos", videos);
            results.add(result("up", uid, up));
        }
        for (String id : topicIds()) {
            JSONObject topic = videoApi.topic(id, call.user);
            if (matches(topic.getString("topic_name"), query)) results.add(result("topic", id, topic));
        }
        for (JSONObject v : videoApi.videos()) {
            if (matches(v.getString("title"), query)) results.add(result("video", v.getString("vid"), videoApi.detail(v)));
        }
        int from;
        try {
            from = call.param("from") == null || call.param("from").isEmpty() ? 0 : Integer.parseInt(call.param("from"));
        } catch (NumberFormatException e) {
            from = -1;
        }
        if (from < 0) throw new ApiException(LeanHubServer.DATA_ERROR, "bad cursor " + call.param("from"));
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(results.size(), from + VideoApi.PAGE_SIZE); i++) {
            JSONObject r = results.get(i);
            r.put("flag", i + 1);
            page.add(r);
        }
        JSONObject reply = new JSONObject();
        reply.put("results", page);
        reply.put("total", results.size());
        return reply;
    }

    /** One search result as SearchResultResp reads it: show_data is the shown object as JSON text. */
    private static JSONObject result(String template, String id, JSONObject shown) {
        JSONObject r = new JSONObject(true);
        r.put("id", template + "-" + id);
        r.put("template_id", template);
        r.put("show_data", JSON.toJSONString(shown));
        return r;
    }

    /**
     * search_keys, topic_id; page: the page wanted, from 1; limit: videos in a page. The topic's
     * videos whose title or uploader's name holds the query, in seed order. Answers {videos, total}.
     */
    private Object topic(Call call) throws ApiException {
        String query = call.require("search_keys");
        String id = call.require("topic_id");
        if (videoApi.topic(id) == null) throw new ApiException(LeanHubServer.DATA_ERROR, "no topic " + id);
        int page = VideoApi.pageOffset(call);
        int limit;
        try {
            limit = Integer.parseInt(call.require("limit"));
        } catch (NumberFormatException e) {
            limit = 0;
        }
        if (page < 1 || limit < 1) throw new ApiException(LeanHubServer.DATA_ERROR, "bad page " + page + " or limit " + call.param("limit"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject v : videoApi.videos()) {
            if (!id.equals(v.getString("topic_id"))) continue;
            JSONObject up = videoApi.seedUser(v.getString("up"));
            if (matches(v.getString("title"), query) || (up != null && matches(up.getString("user_name"), query))) found.add(v);
        }
        JSONArray videos = new JSONArray();
        for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++) videos.add(videoApi.detail(found.get(i)));
        JSONObject reply = new JSONObject();
        reply.put("videos", videos);
        reply.put("total", found.size());
        return reply;
    }
}
