/*
 * Stand-in for the app's backend, written for local runs and tests.
 * Sign-in and the signed-in user: SMS codes, phone and one-click login, token refresh, logout, /me;
 * following other users and another user's profile; the follow lists, the caller's (/friends) and
 * another user's (/up/friends); the profile the profile editor saves (PUT /me: user_name, slogan,
 * gender, birth, all at once, an empty one left out by the client; PUT /me/slogan: the slogan only);
 * the creation centre page /me links to (GET /creator).
 */
package com.syvotra.android.leanhub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvotra.android.leanhub.server.LeanHubServer.Access;
import com.syvotra.android.leanhub.server.LeanHubServer.ApiException;
import com.syvotra.android.leanhub.server.LeanHubServer.Call;
import com.syvotra.android.leanhub.server.LeanHubServer.User;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

final class UserApi {
    /** Where the creation centre page is served. */
    static final String CREATOR = "/creator";
    /** How long an SMS code stays good, in ms. */
    private static final long CODE_LIFETIME = 5 * 60 * 1000;

    private final LeanHubServer server;
    /** phone -> {code, expiry ms} of the last code sent and not used yet. */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    /** One-click sign-in tokens the carrier knows -> their phone. */
    private final Map<String, String> carrier = new ConcurrentHashMap<>();
    /** uid -> the uids that user follows. */
    private final Map<String, Set<String>> follows = new ConcurrentHashMap<>();

    UserApi(LeanHubServer server) {
        this.server = server;
        server.route("post", "/user/api/v1/sms/registerlogin", Access.GUEST, this::sendCode);
        server.route("post", "/user/api/v1/auth/login", Access.GUEST, this::codeLogin);
        server.route("post", "/user/api/v1/auth/login/direct", Access.GUEST, this::deviceLogin);
        server.route("put", "/user/api/v1/auth/refresh", Access.TOKEN, this::refresh);
        server.route("delete", "/user/api/v1/auth/logout", Access.GUEST, this::logout);
        server.route("get", "/user/api/v1/me", Access.GUEST, this::me);
        server.route("put", "/user/api/v1/me", Access.USER, this::saveProfile);
        server.route("put", "/user/api/v1/me/slogan", Access.USER, this::saveSlogan);
        server.route("get", "/user/api/v1/privates", Access.USER, call -> call.user.privacy);
        server.route("post", "/user/api/v1/private", Access.USER, this::setPrivacy);
        server.route("post", "/user/api/v1/friend/follow", Access.USER, this::follow);
        server.route("post", "/user/api/v1/user/up/more", Access.GUEST, this::upMore);
        server.route("get", "/user/api/v1/friends", Access.USER, call -> friends(call, call.user.uid));
        server.route("get", "/user/api/v1/up/friends", Access.GUEST, this::upFriends);
    }

    String lastCode(String phone) {
        String[] code = codes.get(phone);
        return code == null ? null : code[0];
    }

    void bindDeviceToken(String deviceToken, String phone) {
        carrier.put(deviceToken, phone);
    }

    /** The uids the user uid follows. */
    Set<String> followsOf(String uid) {
        return Collections.unmodifiableSet(follows.getOrDefault(uid, Collections.emptySet()));
    }

    int followerCount(String uid) {
        return followersOf(uid).size();
    }

    /** The uids that follow the user uid, in uid order. */
    Set<String> followersOf(String uid) {
        Set<String> followers = new TreeSet<>();
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) if (e.getValue().contains(uid)) followers.add(e.getKey());
        return followers;
    }

    /** uid as seen by viewer, as my_follow and relation read it: 0 none, 1 viewer follows, 2 follows viewer, 3 both. */
    int relation(User viewer, String uid) {
        if (viewer == null) return 0;
        return (followsOf(viewer.uid).contains(uid) ? 1 : 0) + (followsOf(uid).contains(viewer.uid) ? 2 : 0);
    }

    /** friend_uid: the user to follow, or to stop following if the caller already does. */
    private Object follow(Call call) throws ApiException {
        String friend = call.require("friend_uid");
        if (friend.equals(call.user.uid)) throw new ApiException(LeanHubServer.DATA_ERROR, "cannot follow yourself");
        if (server.person(friend, null) == null) throw new ApiException(LeanHubServer.DATA_ERROR, "no user " + friend);
        Set<String> followed = follows.computeIfAbsent(call.user.uid, k -> ConcurrentHashMap.newKeySet());
        if (!followed.remove(friend)) followed.add(friend);
        JSONObject reply = new JSONObject();
        reply.put("relation", String.valueOf(relation(call.user, friend)));
        return reply;
    }

    /** up_uid: the user whose page is shown; answers UserDetail with the caller's follow relation to them. */
    private Object upMore(Call call) throws ApiException {
        String uid = call.require("up_uid");
        JSONObject person = server.person(uid, call.user);
        if (person == null) throw new ApiException(LeanHubServer.DATA_ERROR, "no user " + uid);
        return person;
    }

    /** up_id: the user whose lists are shown; type, name and page as in /friends. */
    private Object upFriends(Call call) throws ApiException {
        String uid = call.require("up_id");
        if (server.person(uid, null) == null) throw new ApiException(LeanHubServer.DATA_ERROR, "no user " + uid);
        return friends(call, uid);
    }

    /**
     * The follow lists of uid, in uid order: type 1 the users uid follows, 2 its followers, 3 both;
     * name: a filter on user_name; page: the offset to go on from, as in the history. Answers {list, page},
     * each entry as FollowListResp.ListBean reads it, relation as the caller sees that user.
     */
    private Object friends(Call call, String uid) throws ApiException {
        String type = call.require("type");
        if (!type.equals("1") && !type.equals("2") && !type.equals("3")) {
            throw new ApiException(LeanHubServer.DATA_ERROR, "bad type " + type);
        }
        Set<String> followers = followersOf(uid);
        Set<String> listed = new TreeSet<>(type.equals("2") ? followers : followsOf(uid));
        if (type.equals("3")) listed.retainAll(followers);
        String name = call.param("name");
        List<JSONObject> entries = new ArrayList<>();
        for (String other : listed) {
            JSONObject p = server.person(other, call.user);
            if (p == null) continue;
            String userName = p.getString("user_name");
            if (name != null && !name.isEmpty()
                    && (userName == null || !userName.toLowerCase().contains(name.toLowerCase()))) continue;
            JSONObject e = new JSONObject(true);
            e.put("friend_uid", other);
            e.put("user_name", userName);
            e.put("avatar_url", p.getString("avatar_url"));
            e.put("slogan", p.getString("slogan"));
            e.put("relation", String.valueOf(relation(call.user, other)));
            entries.add(e);
        }
        int from = VideoApi.pageOffset(call);
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(entries.size(), from + VideoApi.PAGE_SIZE); i++) page.add(entries.get(i));
        JSONObject reply = new JSONObject();
        reply.put("list", page);
        reply.put("page", String.valueOf(from + page.size()));
        return reply;
    }

    private static String phone(Call call) throws ApiException {
        String phone = call.require("phone");
        if (!phone.matches("\\d{5,15}")) throw new ApiException(LeanHubServer.DATA_ERROR, "invalid phone number");
        return phone;
    }

    private Object sendCode(Call call) throws ApiException {
        String phone = phone(call);
        String code = String.format("%04d", server.random.nextInt(10_000));
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFETIME)});
        String prefix = call.param("phone_code") == null ? "" : "+" + call.param("phone_code") + " ";
        LeanHubServer.log("SMS to " + prefix + phone + ": your LeanHub code is " + code);
        return new JSONObject();
    }

    private Object codeLogin(Call call) throws ApiException {
        String phone = phone(call);
        String given = call.require("code");
        String[] code = codes.get(phone);
        if (code == null || System.currentTimeMillis() > Long.parseLong(code[1])) {
            throw new ApiException(LeanHubServer.BIZ_FAIL, "no valid code for this phone, ask for a new one");
        }
        if (!code[0].equals(given)) throw new ApiException(LeanHubServer.BIZ_FAIL, "wrong code");
        codes.remove(phone);
        return server.issueToken(server.userFor(phone));
    }

    private Object deviceLogin(Call call) throws ApiException {
        String phone = carrier.remove(call.require("device_token"));
        if (phone == null) throw new ApiException(LeanHubServer.BIZ_FAIL, "device token not recognised");
        return server.issueToken(server.userFor(phone));
    }

    private Object refresh(Call call) {
        server.revoke(call.token);
        return server.issueToken(call.user);
    }

    private Object logout(Call call) {
        server.revoke(call.token);
        return new JSONObject();
    }

    private Object setPrivacy(Call call) throws ApiException {
        String column = call.require("column");
        if (!call.user.privacy.containsKey(column)) throw new ApiException(LeanHubServer.DATA_ERROR, "no column " + column);
        try {
            call.user.privacy.put(column, Integer.parseInt(call.require("type")));
        } catch (NumberFormatException e) {
            throw new ApiException(LeanHubServer.DATA_ERROR, "type is not a number");
        }
        return new JSONObject();
    }

    /**
     * The whole profile as the client sends it: its cached values for the fields not changed, and no
     * parameter for an empty one. A nick name is required; gender is 0, 1 (man) or 2 (woman); birth is
     * yyyy-MM-dd. A slogan, gender or birth left out is cleared.
     */
    private Object saveProfile(Call call) throws ApiException {
        String name = call.require("user_name");
        String gender = call.param("gender");
        if (gender != null && !gender.matches("[012]")) throw new ApiException(LeanHubServer.DATA_ERROR, "bad gender " + gender);
        String birth = call.param("birth");
        if (birth != null && !birth.matches("\\d{4}-\\d{2}-\\d{2}")) throw new ApiException(LeanHubServer.DATA_ERROR, "bad birth " + birth);
        call.user.profile.put("user_name", name);
        putOrClear(call.user.profile, "slogan", call.param("slogan"));
        putOrClear(call.user.profile, "gender", gender);
        putOrClear(call.user.profile, "birth", birth);
        return new JSONObject();
    }

    /** The slogan alone (the client sends the other fields too, and they are not read); none clears it. */
    private Object saveSlogan(Call call) {
        putOrClear(call.user.profile, "slogan", call.param("slogan"));
        return new JSONObject();
    }

    private static void putOrClear(JSONObject profile, String key, String value) {
        if (value == null) profile.remove(key);
        else profile.put(key, value);
    }

    /** GET CREATOR?uid=…: the user's creation centre, a plain page with the user's name and follower count. */
    void creatorPage(HttpExchange exchange) throws IOException {
        try (exchange) {
            String query = exchange.getRequestURI().getRawQuery();
            String uid = null;
            if (query != null) for (String kv : query.split("&")) if (kv.startsWith("uid=")) uid = kv.substring(4);
            JSONObject person = uid == null ? null : server.person(uid, null);
            if (!"GET".equals(exchange.getRequestMethod()) || person == null) {
                LeanHubServer.log(exchange.getRequestMethod() + " " + CREATOR + " -> 404");
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            String name = String.valueOf(person.getString("user_name")).replace("&", "&amp;").replace("<", "&lt;");
            byte[] out = ("<html><body><h1>" + name + "</h1><p>" + person.getIntValue("follow_me_num")
                    + " followers</p></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
            LeanHubServer.log("GET " + CREATOR + " -> 200");
        }
    }

    /** The caller's profile as UserDetail reads it; a guest gets no uid. */
    private Object me(Call call) {
        JSONObject detail = new JSONObject(true);
        User user = call.user;
        if (user == null) return detail;
        detail.put("uid", user.uid);
        detail.put("phone", user.phone);
        detail.put("verified", 0);
        detail.putAll(user.profile);
        detail.put("my_follow", 0);
        detail.put("my_follow_num", followsOf(user.uid).size());
        detail.put("follow_me_num", followerCount(user.uid));
        // The creation centre link: the app signs the arguments and opens the page.
        detail.put("web_me_url", server.baseUrl() + CREATOR);
        detail.put("web_me_req", "uid=" + user.uid);
        return detail;
    }
}
