/*
 * Stand-in for the app's backend, written for local runs and tests.
 * The topic page: a topic's detail with the caller's follow (/topic/detail) and its videos, newest
 * first, paged by offset (/info/topic/list).
 */
package com.syvotra.android.leanhub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvotra.android.leanhub.server.LeanHubServer.Access;
import com.syvotra.android.leanhub.server.LeanHubServer.ApiException;
import com.syvotra.android.leanhub.server.LeanHubServer.Call;
import java.util.ArrayList;
import java.util.List;

final class TopicApi {
    private final VideoApi videoApi;

    TopicApi(LeanHubServer server, VideoApi videoApi) {
        this.videoApi = videoApi;
        server.route("post", "/video/api/v1/video/topic/detail", Access.GUEST, this::detail);
        server.route("post", "/video/api/v1/video/info/topic/list", Access.GUEST, this::list);
    }

    /** topic_id; the topic as TopicBean reads it, is_attention as the caller sees it. */
    private Object detail(Call call) throws ApiException {
        String id = call.require("topic_id");
        JSONObject topic = videoApi.topic(id, call.user);
        if (topic == null) throw new ApiException(LeanHubServer.DATA_ERROR, "no topic " + id);
        return topic;
    }

    /** topic_id; its videos, newest first, as {videos, page, total}; page: the offset to go on from. */
    private Object list(Call call) throws ApiException {
        String id = call.require("topic_id");
        if (videoApi.topic(id) == null) throw new ApiException(LeanHubServer.DATA_ERROR, "no topic " + id);
        List<JSONObject> theirs = new ArrayList<>();
        for (JSONObject v : videoApi.videos()) if (id.equals(v.getString("topic_id"))) theirs.add(v);
        theirs.sort((a, b) -> Long.compare(b.getLongValue("created_at"), a.getLongValue("created_at")));
        int from = VideoApi.pageOffset(call);
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(theirs.size(), from + VideoApi.PAGE_SIZE); i++) page.add(videoApi.detail(theirs.get(i)));
        JSONObject reply = new JSONObject();
        reply.put("videos", page);
        reply.put("page", String.valueOf(from + page.size()));
        reply.put("total", theirs.size());
        return reply;
    }
}
