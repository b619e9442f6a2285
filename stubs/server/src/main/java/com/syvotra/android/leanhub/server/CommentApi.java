/*
 * Stand-in for the app's backend, written for local runs and tests.
 * Comments on videos: the top-level list (newest first) and each thread's replies (oldest first),
 * paged by cursor; the total; new comments and replies; comment likes. A reply hangs under its
 * top-level comment (parent_ctid) and names the comment it answers (reply_ctid). The seed's comment
 * counts are made real at start: that many comments by the other seed users.
 */
package com.syvotra.android.leanhub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvotra.android.leanhub.server.LeanHubServer.Access;
import com.syvotra.android.leanhub.server.LeanHubServer.ApiException;
import com.syvotra.android.leanhub.server.LeanHubServer.Call;
import com.syvotra.android.leanhub.server.LeanHubServer.User;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class CommentApi {
    /** Comments in one page of a list. */
    static final int PAGE_SIZE = 10;
    /** What the seeded comments say, in turn. */
    private static final String[] SEED_TEXT = {"Nice one.", "Watched it twice.", "Thanks for sharing.", "More like this, please."};

    private static final class Comment {
        final String ctid;
        final String vid;
        final String uid;
        final String content;
        /** The top-level comment of the thread, "0" for a top-level one. */
        final String parent;
        /** The comment answered, "0" for a top-level one. */
        final String reply;
        final long createdAt;
        final Set<String> likers = ConcurrentHashMap.newKeySet();

        Comment(String ctid, String vid, String uid, String content, String parent, String reply, long createdAt) {
            this.ctid = ctid;
            this.vid = vid;
            this.uid = uid;
            this.content = content;
            this.parent = parent;
            this.reply = reply;
            this.createdAt = createdAt;
        }
    }

    private final LeanHubServer server;
    private final VideoApi videoApi;
    /** vid -> its comments, replies included, oldest first. */
    private final Map<String, List<Comment>> comments = new ConcurrentHashMap<>();
    private final Map<String, Comment> byId = new ConcurrentHashMap<>();
    private int lastId = 700000;

    CommentApi(LeanHubServer server, VideoApi videoApi) {
        this.server = server;
        this.videoApi = videoApi;
        for (JSONObject v : videoApi.videos()) {
            List<String> others = new ArrayList<>(videoApi.seedUids());
            others.remove(v.getString("up"));
            for (int i = 0; i < v.getIntValue("comment"); i++) {
                add(v.getString("vid"), others.get(i % others.size()), SEED_TEXT[i % SEED_TEXT.length], null,
                        v.getLongValue("created_at") + (i + 1) * 3_600_000L);
            }
        }
        server.route("post", "/video/api/v1/video/comment/get/video", Access.GUEST, this::list);
        server.route("post", "/video/api/v1/video/comment/total", Access.GUEST, this::total);
        server.route("post", "/video/api/v1/video/comment/add", Access.USER, this::add);
        server.route("post", "/video/api/v1/video/comment/like", Access.USER, this::like);
    }

    /** The comments on vid, oldest first, as {ctid, uid, content, parent_ctid, reply_ctid, created_at, likers}. */
    List<JSONObject> commentsOf(String vid) {
        List<JSONObject> out = new ArrayList<>();
        List<Comment> all = comments.getOrDefault(vid, Collections.emptyList());
        synchronized (all) {
            for (Comment c : all) {
                JSONObject o = new JSONObject(true);
                o.put("ctid", c.ctid);
                o.put("uid", c.uid);
                o.put("content", c.content);
                o.put("parent_ctid", c.parent);
                o.put("reply_ctid", c.reply);
                o.put("created_at", c.createdAt);
                o.put("likers", new JSONArray(new ArrayList<>(c.likers)));
                out.add(o);
            }
        }
        return Collections.unmodifiableList(out);
    }

    /** Stores a comment by uid on vid, answering to (null: a top-level comment). */
    private Comment add(String vid, String uid, String content, Comment to, long at) {
        String parent = to == null ? "0" : "0".equals(to.parent) ? to.ctid : to.parent;
        Comment c = new Comment(String.valueOf(++lastId), vid, uid, content, parent, to == null ? "0" : to.ctid, at);
        comments.computeIfAbsent(vid, k -> Collections.synchronizedList(new ArrayList<>())).add(c);
        byId.put(c.ctid, c);
        return c;
    }

    /** A comment as CommentListResp.CommentsBean reads it, is_like for viewer (null: a guest). */
    private JSONObject json(Comment c, User viewer) {
        JSONObject o = new JSONObject(true);
        o.put("ctid", c.ctid);
        o.put("content", c.content);
        o.put("created_at", c.createdAt);
        o.put("like", c.likers.size());
        o.put("is_like", viewer != null && c.likers.contains(viewer.uid) ? 1 : 0);
        o.put("is_show", 1);
        o.put("parent_ctid", c.parent);
        o.put("reply_ctid", c.reply);
        int replies = 0;
        if ("0".equals(c.parent)) {
            for (Comment r : comments.get(c.vid)) if (r.parent.equals(c.ctid)) replies++;
        }
        o.put("subCommentAmount", replies);
        o.put("user", server.person(c.uid, viewer));
        if (!"0".equals(c.reply)) o.put("to_user", server.person(byId.get(c.reply).uid, viewer));
        return o;
    }

    /**
     * vid; parent_ctid: "0" (or none) for the top-level comments, newest first, else a top-level
     * ctid for its replies, oldest first; page: the cursor from the last answer, none to start.
     * Answers {comments, page}; page is the cursor to go on from.
     */
    private Object list(Call call) throws ApiException {
        String vid = videoApi.video(call.require("vid")).getString("vid");
        String parent = call.param("parent_ctid") == null || call.param("parent_ctid").isEmpty() ? "0" : call.param("parent_ctid");
        if (!"0".equals(parent)) {
            Comment top = byId.get(parent);
            if (top == null || !top.vid.equals(vid) || !"0".equals(top.parent)) {
                throw new ApiException(LeanHubServer.DATA_ERROR, "no top-level comment " + parent + " on " + vid);
            }
        }
        List<Comment> layer = new ArrayList<>();
        for (Comment c : comments.getOrDefault(vid, Collections.emptyList())) if (c.parent.equals(parent)) layer.add(c);
        if ("0".equals(parent)) Collections.reverse(layer);
        int from = 0;
        String page = call.param("page");
        if (page != null && !page.isEmpty()) {
            from = -1;
            for (int i = 0; i < layer.size(); i++) {
                if (page.equals(layer.get(i).ctid)) from = i + 1;
            }
            if (from < 0) throw new ApiException(LeanHubServer.DATA_ERROR, "unknown cursor " + page);
        }
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(layer.size(), from + PAGE_SIZE); i++) list.add(json(layer.get(i), call.user));
        JSONObject reply = new JSONObject();
        reply.put("comments", list);
        reply.put("page", list.isEmpty() ? page : layer.get(from + list.size() - 1).ctid);
        return reply;
    }

    /** vid; answers {comment_total}: its comments, replies included. */
    private Object total(Call call) throws ApiException {
        String vid = videoApi.video(call.require("vid")).getString("vid");
        JSONObject reply = new JSONObject();
        reply.put("comment_total", comments.getOrDefault(vid, Collections.emptyList()).size());
        return reply;
    }

    /** vid, content; reply_ctid: the comment answered, "0" (or none) for a top-level one. Answers the new comment. */
    private Object add(Call call) throws ApiException {
        JSONObject v = videoApi.video(call.require("vid"));
        String vid = v.getString("vid");
        String content = call.require("content").trim();
        if (content.isEmpty()) throw new ApiException(LeanHubServer.DATA_ERROR, "empty comment");
        String replyTo = call.param("reply_ctid");
        Comment to = null;
        if (replyTo != null && !replyTo.isEmpty() && !"0".equals(replyTo)) {
            to = byId.get(replyTo);
            if (to == null || !to.vid.equals(vid)) {
                throw new ApiException(LeanHubServer.DATA_ERROR, "no comment " + replyTo + " on " + vid);
            }
        }
        Comment c = add(vid, call.user.uid, content, to, System.currentTimeMillis());
        v.put("comment", comments.get(vid).size());
        return json(c, call.user);
    }

    /** comment_id; comment_uid: its author, if sent. Likes the comment or takes the like back; answers {like}. */
    private Object like(Call call) throws ApiException {
        String ctid = call.require("comment_id");
        Comment c = byId.get(ctid);
        if (c == null) throw new ApiException(LeanHubServer.DATA_ERROR, "no comment " + ctid);
        String author = call.param("comment_uid");
        if (author != null && !author.isEmpty() && !author.equals(c.uid)) {
            throw new ApiException(LeanHubServer.DATA_ERROR, "comment " + ctid + " is not by " + author);
        }
        if (!c.likers.remove(call.user.uid)) c.likers.add(call.user.uid);
        JSONObject reply = new JSONObject();
        reply.put("like", c.likers.size());
        return reply;
    }
}
