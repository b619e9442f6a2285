/*
 * Stand-in for the app's backend, written for local runs and tests.
 * It listens on loopback only and speaks the app's RPC protocol: a JSON envelope POSTed to
 * host + apiName, reqData encoded by transfer type, the RSA key exchange, bearer tokens and the
 * error codes the client acts on. Endpoints are registered by apiName (see UserApi). Subtitle files
 * and covers are plain GETs under /subtitle/ and /cover/ (see DetailApi, VideoApi).
 */
package com.syvotra.android.leanhub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LeanHubServer {
    /** Codes of the response envelope, as the client maps them (RpcExecutor, NetException). */
    public static final int OK = 200, DECRYPT_FAILED = 401, NOT_FOUND = 404, SERVER_ERROR = 500,
            BIZ_FAIL = 801, DATA_ERROR = 803, SECRET = 300000, TOKEN_EXPIRED = 900006, LOGIN = 900010;
    /** The client's AES key until its first key exchange. */
    static final String DEFAULT_AES_KEY = "YOUR_AES_KEY_16B";
    static final int DEFAULT_PORT = 9080;

    /** Who may call an endpoint. */
    public enum Access {
        /** Anyone; a valid token names the user, an expired one asks for a refresh. */
        GUEST,
        /** A valid token is needed. */
        USER,
        /** A token this server issued, expired or not (the refresh). */
        TOKEN
    }

    public interface Handler {
        /** Returns the answer's data object; fastjson writes it out. */
        Object handle(Call call) throws ApiException;
    }

    public static final class ApiException extends Exception {
        public final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One decoded request. */
    public static final class Call {
        public final String method;
        public final String api;
        public final Map<String, String> params;
        public final JSONObject envelope;
        public final Token token;
        public final User user;
        /** The session the answer is encoded for; the key exchange sets its new one. */
        public Session session;

        Call(String method, String api, Map<String, String> params, JSONObject envelope, Token token,
             User user, Session session) {
            this.method = method;
            this.api = api;
            this.params = params;
            this.envelope = envelope;
            this.token = token;
            this.user = user;
            this.session = session;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String require(String name) throws ApiException {
            String value = params.get(name);
            if (value == null || value.isEmpty()) throw new ApiException(DATA_ERROR, "missing " + name);
            return value;
        }
    }

    public static final class Session {
        public final String key;
        public final String vuid;
        final byte[] aesKey;
        final PublicKey clientKey;

        Session(String key, String vuid, byte[] aesKey, PublicKey clientKey) {
            this.key = key;
            this.vuid = vuid;
            this.aesKey = aesKey;
            this.clientKey = clientKey;
        }
    }

    public static final class User {
        public final String uid;
        public final String phone;
        /** Profile fields under the client's snake_case keys (user_name, avatar_url, gender ...). */
        public final JSONObject profile = new JSONObject(true);
        /** Privacy columns as /privates answers them: auto-play (1 all, 2 Wi-Fi, 3 none), history, shown fields. */
        public final JSONObject privacy = new JSONObject(true);

        User(String uid, String phone) {
            this.uid = uid;
            this.phone = phone;
            privacy.put("auto_preview", 1);
            privacy.put("history_rember", 1);
            privacy.put("gender", 0);
            privacy.put("birth", 0);
        }
    }

    public static final class Token {
        public final String value;
        public final User user;
        long expiresAt;

        Token(String value, User user, long expiresAt) {
            this.value = value;
            this.user = user;
            this.expiresAt = expiresAt;
        }

        public boolean expired() {
            return System.currentTimeMillis() >= expiresAt;
        }
    }

    private static final class Route {
        final Access access;
        final Handler handler;

        Route(Access access, Handler handler) {
            this.access = access;
            this.handler = handler;
        }
    }

    final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> vuids = new ConcurrentHashMap<>();
    private final Map<String, Token> tokens = new ConcurrentHashMap<>();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final PublicKey serverPublic;
    private final PrivateKey serverPrivate;
    private final String publicKeyText;
    private final UserApi userApi;
    private final VideoApi videoApi;
    private final DetailApi detailApi;
    private final CommentApi commentApi;
    private final WishApi wishApi;
    private int tokenLifetime = 7200;
    private final Map<String, java.util.concurrent.atomic.AtomicInteger> served = new java.util.concurrent.ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    private LeanHubServer() throws Exception {
        publicKeyText = resource("rsa_public.key");
        serverPublic = Transport.publicKey(publicKeyText);
        serverPrivate = Transport.privateKey(resource("rsa_private.key"));
        route("post", "/user/api/v1/aes", Access.GUEST, this::exchangeKey);
        userApi = new UserApi(this);
        videoApi = new VideoApi(this);
        detailApi = new DetailApi(this, videoApi);
        commentApi = new CommentApi(this, videoApi);
        new TopicApi(this, videoApi);
        new SearchApi(this, videoApi);
        new MessageApi(this, userApi, videoApi, detailApi, commentApi);
        wishApi = new WishApi(this, userApi, videoApi);
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public static LeanHubServer start(int port) throws Exception {
        LeanHubServer server = new LeanHubServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "leanhub-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.pool);
        server.http.createContext("/", server::serve);
        server.http.createContext(DetailApi.SUBTITLES, server.detailApi::subtitleFile);
        server.http.createContext(UserApi.CREATOR, server.userApi::creatorPage);
        server.http.createContext(VideoApi.COVERS, server.videoApi::coverFile);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        LeanHubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("LeanHub server stand-in at " + server.baseUrl());
        System.out.println("RSA public key (Base64): " + server.publicKey());
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The server's RSA-1024 public key, X.509 DER in Base64 with no line wraps. */
    public String publicKey() {
        return publicKeyText;
    }

    /** Registers an endpoint; method is the envelope's verb (get, post, put, delete). */
    public synchronized void route(String method, String api, Access access, Handler handler) {
        routes.put(method + " " + api, new Route(access, handler));
    }

    // ---- state that tests read or change ----

    /** Drops every session, as a restart would; the next call with an old sessionkey gets 300000. */
    public void forgetSessions() {
        sessions.clear();
    }

    public int sessionCount() {
        return sessions.size();
    }

    /** Lets every issued token run out now; calls with one get 900006 until refreshed. */
    public void expireTokens() {
        for (Token t : tokens.values()) t.expiresAt = System.currentTimeMillis() - 1;
    }

    /** expires_in (seconds) of the tokens issued from now on; the client counts 3600 s less. */
    public void setTokenLifetime(int seconds) {
        tokenLifetime = seconds;
    }

    public Collection<Token> tokens() {
        return Collections.unmodifiableCollection(tokens.values());
    }

    public Map<String, User> users() {
        return Collections.unmodifiableMap(users);
    }

    public User user(String phone) {
        return users.get(phone);
    }

    /** The last SMS code sent to phone and not used yet, or null. */
    public String lastCode(String phone) {
        return userApi.lastCode(phone);
    }

    /** What the carrier answers for a one-click sign-in token: the phone it stands for. */
    public void bindDeviceToken(String deviceToken, String phone) {
        userApi.bindDeviceToken(deviceToken, phone);
    }

    /** The interests saved by the user uid or the guest device vuid, or null if none were saved. */
    public java.util.Set<Integer> preferences(String owner) {
        return videoApi.preferencesOf(owner);
    }

    /** The watch reports the user uid or the guest device vuid sent, oldest first. */
    public java.util.List<JSONObject> watches(String owner) {
        return videoApi.watchesOf(owner);
    }

    /** The uids of the users who like the video vid now. */
    public java.util.Set<String> likes(String vid) {
        return detailApi.likesOf(vid);
    }

    /** The uids of the users who dislike the video vid now. */
    public java.util.Set<String> dislikes(String vid) {
        return detailApi.dislikesOf(vid);
    }

    /** The favourites of the user uid: vid -> the favorite_id sent with it (null if none), oldest first. */
    public Map<String, String> favourites(String uid) {
        return detailApi.favouritesOf(uid);
    }

    /** Every video report received, oldest first: {vid, reason, owner (uid or guest vuid), at}. */
    public java.util.List<JSONObject> reports() {
        return detailApi.reports();
    }

    /**
     * The comments on the video vid, replies included, oldest first:
     * {ctid, uid, content, parent_ctid, reply_ctid, created_at, likers}.
     */
    public java.util.List<JSONObject> comments(String vid) {
        return commentApi.commentsOf(vid);
    }

    /** The uids the user uid follows. */
    public java.util.Set<String> follows(String uid) {
        return userApi.followsOf(uid);
    }

    /** How many calls of apiName this server has answered with success. */
    public int served(String apiName) {
        java.util.concurrent.atomic.AtomicInteger n = served.get(apiName);
        return n == null ? 0 : n.get();
    }

    /** The topic ids the user uid follows, in the order followed. */
    public java.util.Set<String> topicFollows(String uid) {
        return videoApi.topicFollowsOf(uid);
    }

    /** The channel ids the user uid has wished for, in the order wished. */
    public java.util.List<String> wishes(String uid) {
        return wishApi.wishesOf(uid);
    }

    // ---- helpers for endpoints ----

    synchronized User userFor(String phone) {
        return users.computeIfAbsent(phone, p -> {
            User u = new User(String.valueOf(100001 + users.size()), p);
            u.profile.put("user_name", "user" + p.substring(Math.max(0, p.length() - 4)));
            u.profile.put("gender", "0");
            log("new user " + u.uid + " for phone " + p);
            return u;
        });
    }

    /**
     * The user uid (a seed user or a signed-up one) as UserDetail reads it, with my_follow as seen by
     * viewer (null: a guest) and the follow counts; null if there is no such user.
     */
    JSONObject person(String uid, User viewer) {
        JSONObject p = new JSONObject(true);
        JSONObject seeded = videoApi.seedUser(uid);
        if (seeded != null) {
            p.putAll(seeded);
        } else {
            User user = null;
            for (User u : users.values()) if (u.uid.equals(uid)) user = u;
            if (user == null) return null;
            p.put("uid", user.uid);
            p.putAll(user.profile);
        }
        p.put("my_follow", userApi.relation(viewer, uid));
        p.put("my_follow_num", userApi.followsOf(uid).size());
        p.put("follow_me_num", userApi.followerCount(uid));
        return p;
    }

    /** Issues a token for user and returns the login answer {access_token, expires_in}. */
    JSONObject issueToken(User user) {
        Token t = new Token(hex(16), user, System.currentTimeMillis() + tokenLifetime * 1000L);
        tokens.put(t.value, t);
        JSONObject reply = new JSONObject(true);
        reply.put("access_token", t.value);
        reply.put("expires_in", tokenLifetime);
        return reply;
    }

    void revoke(Token token) {
        if (token != null) tokens.remove(token.value);
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static void log(String message) {
        System.out.println("[leanhub-server] " + message);
    }

    // ---- the key exchange ----

    /** pubEncrypt = the client's RSA public key; answers a fresh AES key under it. */
    private Object exchangeKey(Call call) throws ApiException {
        PublicKey clientKey;
        byte[] aesKey = new byte[16];
        random.nextBytes(aesKey);
        String encrypted;
        try {
            clientKey = Transport.publicKey(call.require("pubEncrypt"));
            encrypted = java.util.Base64.getEncoder().encodeToString(
                    Transport.rsa(javax.crypto.Cipher.ENCRYPT_MODE, aesKey, clientKey, 117));
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            throw new ApiException(DATA_ERROR, "bad public key: " + e.getMessage());
        }
        Object device = JSONPath.eval(call.envelope, "$.clientInfo.deviceInfo.deviceToken");
        String vuid = device == null ? "v" + hex(8) : vuids.computeIfAbsent(device.toString(), d -> "v" + hex(8));
        Session session = new Session(hex(16), vuid, aesKey, clientKey);
        sessions.put(session.key, session);
        call.session = session;
        JSONObject reply = new JSONObject(true);
        reply.put("encrypt", encrypted);
        reply.put("sessionkey", session.key);
        reply.put("vuid", vuid);
        return reply;
    }

    // ---- the envelope ----

    private void serve(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // Repeated slashes count as one: two of the client's api names carry a doubled one.
            String api = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            byte[] out = answer(api, body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        }
    }

    private synchronized String answer(String api, String body) {
        JSONObject resp = new JSONObject(true);
        String method = "post";
        try {
            JSONObject env;
            try {
                env = JSON.parseObject(body);
            } catch (RuntimeException e) {
                env = null;
            }
            if (env == null) throw new ApiException(DATA_ERROR, "not a JSON envelope");
            method = env.getString("method") == null ? "post" : env.getString("method").toLowerCase();
            JSONObject other = env.getJSONObject("otherInfo") == null ? new JSONObject() : env.getJSONObject("otherInfo");
            int bits = other.getIntValue("transferType");
            String sessionKey = other.getString("sessionkey");
            Session session = sessionKey == null ? null : sessions.get(sessionKey);
            // The key exchange itself may still carry a session this server has forgotten.
            if (sessionKey != null && session == null && !"/user/api/v1/aes".equals(api)) {
                throw new ApiException(SECRET, "unknown session, exchange keys again");
            }
            Map<String, String> params = new LinkedHashMap<>();
            String reqData = env.getString("reqData");
            if (reqData != null) {
                String form;
                try {
                    form = Transport.decode(reqData, bits, aesKey(session), serverPrivate);
                } catch (Exception e) {
                    throw new ApiException(DECRYPT_FAILED, "cannot decode reqData: " + e);
                }
                for (String pair : form.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        params.put(pair.substring(0, eq),
                                URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
            }
            Route route = routes.get(method + " " + api);
            if (route == null) throw new ApiException(NOT_FOUND, "no endpoint " + method + " " + api);
            Token token = bearer(env);
            if (token != null && token.expired() && route.access != Access.TOKEN) {
                throw new ApiException(TOKEN_EXPIRED, "access token expired");
            }
            if (token == null && route.access != Access.GUEST) {
                throw new ApiException(LOGIN, "login required");
            }
            Call call = new Call(method, api, params, env, token, token == null ? null : token.user, session);
            Object result = route.handler.handle(call);
            served.computeIfAbsent(api, k -> new java.util.concurrent.atomic.AtomicInteger()).incrementAndGet();
            String json = result == null ? "{}" : JSON.toJSONString(result);
            resp.put("code", OK);
            resp.put("msg", "success");
            resp.put("dataType", bits);
            resp.put("data", Transport.encode(json, bits, aesKey(call.session),
                    call.session == null ? null : call.session.clientKey));
        } catch (ApiException e) {
            resp.clear();
            resp.put("code", e.code);
            resp.put("msg", e.getMessage());
            resp.put("dataType", 0);
            resp.put("data", "{}");
        } catch (Exception e) {
            resp.clear();
            resp.put("code", SERVER_ERROR);
            resp.put("msg", String.valueOf(e));
            resp.put("dataType", 0);
            resp.put("data", "{}");
        }
        log(method + " " + api + " -> " + resp.get("code") + (resp.getIntValue("code") == OK ? "" : " " + resp.get("msg")));
        return resp.toJSONString();
    }

    private static byte[] aesKey(Session session) {
        return session != null ? session.aesKey : DEFAULT_AES_KEY.getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The token named by userInfo.authorization ("bearer <token>"), if this server knows it. */
    private Token bearer(JSONObject env) {
        JSONObject userInfo = env.getJSONObject("userInfo");
        if (userInfo == null) return null;
        String auth = userInfo.getString("authorization");
        if (auth == null) auth = userInfo.getString("Authorization");
        if (auth == null) return null;
        auth = auth.trim();
        if (auth.regionMatches(true, 0, "bearer ", 0, 7)) auth = auth.substring(7).trim();
        return tokens.get(auth);
    }

    /** A key file's Base64 text. */
    private static String resource(String name) throws IOException {
        try (InputStream in = LeanHubServer.class.getResourceAsStream("/" + name)) {
            if (in == null) throw new IOException("missing resource " + name);
            // Skips the file's comment line.
            return new String(in.readAllBytes(), StandardCharsets.US_ASCII).replaceAll("(?m)^#.*$", "").trim();
        }
    }
}
