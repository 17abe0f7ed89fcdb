// Stand-in for the app's own server (HTTP API and socket.io events). It starts from a JSON data file
// (consumers, companies, users with passwords, orgs, applications, app version, base configuration),
// keeps the records in memory by kind and answers the paths of com.jw.iworker.commons.URLConstants with
// the envelope {ret, msg, time, data}: ret 0 on success, 21315 for an unknown token, another ret with a
// message otherwise. Every request must carry an OAuth 1.0a HMAC-SHA1 Authorization header that
// verifies; all but login must name a token it gave out at login. Its socket.io side (netty-socketio)
// takes the app's connection query and emits chatevent, red and android_push when a chat message
// is sent (red to the reader too when a chat's messages are read), company.org when an organisation
// changes and company.config when a configuration key does. A module's paths may stand in a class
// of their own beside this one (package-private helpers below), registered at the end of routes().
// Start: java ... com.jw.iworker.server.AppServer <data file> [port] [socket port]
package com.jw.iworker.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AppServer {
    public static final int TOKEN_UNKNOWN = 21315;
    public static final int WRONG_PASSWORD = 20003;
    public static final int BAD_SIGNATURE = 40101;
    public static final int BAD_REQUEST = 40001;
    public static final int NO_SUCH_PATH = 40401;
    private static final String FILES = "files/";

    /** Records by kind: each array of the data file (users, companies, orgs, ...) and what the app creates (chat_messages, devices, pushes, ...). */
    public final Map<String, List<JSONObject>> records = new ConcurrentHashMap<>();
    private final JSONObject consumers;
    private final JSONObject appVersion;
    final Map<String, Object> baseConfig = new ConcurrentHashMap<>();
    /** Seconds at which the base config was loaded or a key of it last changed (configChanged). */
    private volatile long configTime;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    /** The last id given to a record: new ones lie above the data file's ids (and chats' link ids). */
    final AtomicLong ids = new AtomicLong(10000);
    /** Paths answered without a login (login itself, registration, a forgotten password). */
    final java.util.Set<String> open = new java.util.HashSet<>(List.of("LOGIN", "REQUEST_VOLLEY_LOGIN"));
    /** Files served as they are under files/ (a module's images, the file parts of uploads). */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private volatile SocketIOServer socket;
    private final int socketPort;
    /** Prints each request's method, path and answer code (the start command turns it on). */
    public volatile boolean log;

    /** A login: the token pair and the user record it acts as (one per company of the account). */
    static class Session {
        String token, secret;
        JSONObject user;
    }

    interface Handler {
        Object answer(Session session, Map<String, String> params) throws Failure;
    }

    static class Failure extends Exception {
        final int ret;

        Failure(int ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    public AppServer(JSONObject data, int port, int socketPort) throws IOException {
        long now = now();
        for (String kind : data.keySet()) {
            if (!(data.get(kind) instanceof JSONArray)) continue;
            List<JSONObject> list = new CopyOnWriteArrayList<>();
            JSONArray array = data.getJSONArray(kind);
            for (int i = 0; i < array.size(); i++) {
                JSONObject record = array.getJSONObject(i);
                record.put("updated_at", now);
                ids.accumulateAndGet(Math.max(record.getLongValue("id"), record.getLongValue("link_id")), Math::max);
                list.add(record);
            }
            records.put(kind, list);
        }
        consumers = data.getJSONObject("consumers");
        appVersion = data.getJSONObject("app_version");
        baseConfig.putAll(data.getJSONObject("base_config"));
        configTime = now;
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.start();
        if (socketPort == 0) {
            try (ServerSocket free = new ServerSocket(0, 1, http.getAddress().getAddress())) {
                socketPort = free.getLocalPort();
            }
        }
        this.socketPort = socketPort;
        socket = socketServer();
        socket.start();
    }

    /** The socket.io side: a client joins its user's and its company's rooms. */
    private SocketIOServer socketServer() {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(socketPort);
        config.getSocketConfig().setReuseAddress(true);
        config.setAuthorizationListener(handshake -> sessions.containsKey(String.valueOf(handshake.getSingleUrlParam("access_token"))));
        SocketIOServer socket = new SocketIOServer(config);
        socket.addConnectListener(client -> {
            Session session = sessions.get(client.getHandshakeData().getSingleUrlParam("access_token"));
            if (session != null) {
                client.joinRoom("u" + session.user.getLongValue("id"));
                client.joinRoom("c" + session.user.getLongValue("company_id"));
            }
        });
        return socket;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: AppServer <data file> [port (18080)] [socket port (port+1)]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 18080;
        AppServer server = new AppServer(JSON.parseObject(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8)),
                port, args.length > 2 ? Integer.parseInt(args[2]) : port == 0 ? 0 : port + 1);
        server.log = true;
        System.out.println("app server: " + server.url() + "  socket.io: " + server.socketUrl());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String socketUrl() {
        return "http://127.0.0.1:" + socketPort;
    }

    /** Whether a token given out at login still names a session. */
    public boolean knows(String token) {
        return sessions.containsKey(token);
    }

    public void stop() {
        socket.stop();
        http.stop(0);
    }

    private void routes() {
        on("LOGIN", this::login);
        on("REQUEST_VOLLEY_LOGIN", (s, p) -> new JSONObject().fluentPut("api_url", url()).fluentPut("socket_url", socketUrl()));
        on("REQUEST_VERIFY_CREDENTIALS", (s, p) -> view(s.user));
        on("CHANGE_COMPANY", (s, p) -> {
            s.user = one(find("users", u -> u.getString("account").equals(s.user.getString("account"))
                    && u.getLongValue("company_id") == number(p, "company_id")), "not a member of this company");
            return view(s.user);
        });
        on("COMPANY_LIST_URL", (s, p) -> find("users", u -> u.getString("account").equals(s.user.getString("account")))
                .stream().map(u -> company(u.getLongValue("company_id"))).filter(java.util.Objects::nonNull).collect(Collectors.toList()));
        on("REQUEST_HOME_MESSAGE", (s, p) -> {
            JSONObject others = new JSONObject();
            for (JSONObject u : find("users", u -> u.getString("account").equals(s.user.getString("account")) && u != s.user)) {
                others.put(u.getString("company_id"), unread(u).size());
            }
            List<Object> tabs = new ArrayList<>(List.of(chatTab(s.user)));
            inCompany("pending_pages", s).forEach(page -> tabs.add(Map.of("type", "pending", "number", 0, "ext_url", url() + page.getString("path"))));
            return new JSONObject().fluentPut("current_company", new JSONObject().fluentPut("tabs", tabs))
                    .fluentPut("companys", others);
        });
        on("CONFIG_VERSION_URL", (s, p) -> new JSONObject().fluentPut("config_keys",
                configTime >= number(p, "since_time") ? keys() : List.of()));
        // the asked company's base configuration: its own keys (base_configs) over the data file's base_config
        on("BASE_CONFIG_URL", (s, p) -> {
            JSONObject config = new JSONObject(), own = one(inCompany("base_configs", s));
            for (Object key : JSON.parseArray(p.getOrDefault("config_keys", "[]"))) {
                config.put((String) key, "company".equals(key) ? company(s.user.getLongValue("company_id"))
                        : "user".equals(key) ? view(s.user) : own != null && own.containsKey(key) ? own.get(key) : baseConfig.get(key));
            }
            return config;
        });
        on("GET_ORG_LIST_URL", (s, p) -> inCompany("orgs", s));
        on("ORG_CHANGE_URL", (s, p) -> inCompany("orgs", s).stream().filter(o -> o.getLongValue("updated_at") >= number(p, "since_time"))
                .map(o -> Map.of("id", o.get("id"))).collect(Collectors.toList()));
        on("ORG_LIST_URL", (s, p) -> {
            List<Long> wanted = ids(p.get("org_ids"));
            return inCompany("orgs", s).stream().filter(o -> wanted.contains(o.getLongValue("id"))).collect(Collectors.toList());
        });
        on("USER_LIST_URL", (s, p) -> inCompany("users", s).stream().filter(u -> u.getLongValue("updated_at") >= number(p, "since_time"))
                .map(this::view).collect(Collectors.toList()));
        on("REQUEST_INTER_USER_LIST", (s, p) -> inCompany("users", s).stream().map(this::view).collect(Collectors.toList()));
        on("REQUEST_USER_DETAILS", (s, p) -> view(one(find("users", u -> u.getLongValue("id") == number(p, "user_id")
                && u.getLongValue("company_id") == s.user.getLongValue("company_id")), "no such user")));
        on("REQUEST_TOPIC_SUMMARY", (s, p) -> {
            long id = s.user.getLongValue("id");
            long now = now();
            List<JSONObject> tasks = find("statuses", t -> "task".equals(t.getString("type")) && t.getJSONArray("user_ids").toJavaList(Long.class).contains(id) && t.getIntValue("state") == 0);
            return new JSONObject().fluentPut("running", tasks.stream().filter(t -> t.getLongValue("end_date") >= now).count())
                    .fluentPut("overtime", tasks.stream().filter(t -> t.getLongValue("end_date") < now).count())
                    .fluentPut("flow_nums", find("statuses", f -> "flow".equals(f.getString("type")) && f.getJSONArray("auditor_ids").toJavaList(Long.class).contains(id)).size())
                    .fluentPut("taskflow_nums", find("statuses", f -> "taskflow".equals(f.getString("type")) && f.getJSONArray("user_ids").toJavaList(Long.class).contains(id)).size())
                    .fluentPut("total", ReturnMoneyPaths.thisMonth(this, s));
        });
        on("REQUEST_OUT_USER_LIST", (s, p) -> inCompany("outside_users", s));
        on("MEMBERS_TXT_URL", (s, p) -> Map.of("file", url() + FILES + "members.txt?company_id=" + s.user.getLongValue("company_id")));
        on("CHECK_APP_UPDATE", (s, p) -> appVersion);
        on("UPDATE_DEVICE_TOKEN", (s, p) -> bind("devices", s, p, "device_token"));
        on("UPDATE_MI_PUSH_REG_INFO", (s, p) -> bind("push_bindings", s, p, "reg_id"));
        on("UPDATE_HUAWEI_PUSH_TOKEN", (s, p) -> bind("push_bindings", s, p, "token"));
        on("GET_LIGHT_APPLICATIONS_TO_NET", (s, p) -> {
            JSONObject apps = new JSONObject();
            for (String group : new String[]{"oa_apps", "erp_apps", "third_apps", "hybrid_apps"}) {
                apps.put(group, inCompany("applications", s).stream().filter(a -> group.equals(a.getString("group")))
                        .map(a -> HybridPaths.view(this, a)).collect(Collectors.toList()));
            }
            return apps;
        });
        on("PUSH_LIST_URL", (s, p) -> {
            List<JSONObject> mine = find("pushes", m -> m.getLongValue("user_id") == s.user.getLongValue("id"));
            kind("pushes").removeAll(mine);
            return mine;
        });
        on("EXIT", (s, p) -> sessions.remove(s.token) != null);
        on("CREATE_NEW_CHAT_MESSAGE", (s, p) -> {
            List<Long> members = ids(p.get("user_ids"));
            members.remove(s.user.getLong("id"));
            members.add(0, s.user.getLong("id"));
            if (members.size() < 2) {
                throw new Failure(BAD_REQUEST, "请选择聊天成员");
            }
            JSONObject existing = members.size() > 2 ? null : one(inCompany("chat_groups", s).stream().filter(g -> !g.getBooleanValue("is_multi_prv")
                    && g.getJSONArray("user_ids").toJavaList(Long.class).containsAll(members)).collect(Collectors.toList()));
            if (existing != null) {
                return ChatPaths.group(this, existing, s.user);
            }
            JSONObject group = new JSONObject().fluentPut("link_id", String.valueOf(ids.incrementAndGet()))
                    .fluentPut("company_id", s.user.getLongValue("company_id")).fluentPut("user_ids", members)
                    .fluentPut("create_user_id", s.user.getLongValue("id")).fluentPut("date", now())
                    .fluentPut("is_multi_prv", members.size() > 2).fluentPut("title", members.stream()
                            .map(id -> one(find("users", u -> u.getLongValue("id") == id)).getString("name")).collect(Collectors.joining(",")));
            kind("chat_groups").add(group);
            return ChatPaths.group(this, group, s.user);
        });
        on("SEND_TEXT_OR_IMAGE_URL", this::sendChat);
        on("REQUEST_CHAT_MESSAGE_LIST", (s, p) -> {
            ChatPaths.member(this, s, p);
            List<JSONObject> messages = find("chat_messages", m -> m.getString("link_id").equals(p.get("link_id")));
            List<JSONObject> newlyRead = messages.stream().filter(m -> !m.getJSONArray("read_by").toJavaList(Long.class).contains(s.user.getLong("id")))
                    .collect(Collectors.toList());
            newlyRead.forEach(m -> m.getJSONArray("read_by").add(s.user.getLongValue("id")));
            if (!newlyRead.isEmpty()) {
                emit("u" + s.user.getLongValue("id"), "red", chatTab(s.user));
            }
            long count = number(p, "count") > 0 ? number(p, "count") : Long.MAX_VALUE;
            List<JSONObject> wanted = messages.stream().filter(m -> p.containsKey("max_id") ? m.getLongValue("id") < number(p, "max_id")
                    : m.getLongValue("id") > number(p, "since_id")).sorted(java.util.Comparator.comparingLong(m -> m.getLongValue("id")))
                    .collect(Collectors.toList());
            return wanted.subList((int) Math.max(0, wanted.size() - count), wanted.size()).stream().map(m -> view(m, s.user)).collect(Collectors.toList());
        });
        ChatPaths.register(this);
        LoginPaths.register(this);
        StatusCommonPaths.register(this);
        TaskFlowPaths.register(this);
        ContactsPaths.register(this);
        TaskPaths.register(this);
        FlowPaths.register(this);
        MePaths.register(this);
        WorkCirclePaths.register(this);
        WorkPlanPaths.register(this);
        WagePaths.register(this);
        WebPaths.register(this);
        LocationPaths.register(this);
        HybridPaths.register(this);
        GroupPaths.register(this);
        DocumentPaths.register(this);
        PPCPaths.register(this);
        ReturnMoneyPaths.register(this);
    }

    /** What another logged-in client of the account sends (a second user of the app): the answer's data. */
    public Object send(String account, String name, Map<String, String> params) throws Exception {
        Session session = new Session();
        session.user = one(find("users", u -> u.getString("account").equals(account)), "no such account");
        return handlers.get(path(name)).answer(session, new HashMap<>(params));
    }

    /** Tells the company's clients that an organisation changed (company.org); the org counts as updated now. */
    void orgChanged(long companyId, long orgId) {
        find("orgs", o -> o.getLongValue("id") == orgId).forEach(o -> o.put("updated_at", now()));
        emit("c" + companyId, "company.org", Map.of("company_id", companyId, "orgs", List.of(Map.of("org", orgId))));
    }

    /** Tells the company's clients that a key of the base configuration changed (company.config); a client that reconnects asks for it by CONFIG_VERSION_URL. */
    void configChanged(long companyId, String key) {
        configTime = now();
        emit("c" + companyId, "company.config", Map.of("company_id", companyId, "refreshs", List.of(Map.of("key", key))));
    }

    /** Takes the socket.io side down, as a lost connection, or up again; the apps' clients connect again by themselves. */
    public void sockets(boolean up) {
        if (up) {
            socket = socketServer();
            socket.start();
        } else {
            socket.stop();
        }
    }

    /** Whether a socket.io client of the user is connected. */
    public boolean online(long userId) {
        return !socket.getRoomOperations("u" + userId).getClients().isEmpty();
    }

    void on(String name, Handler handler) {
        handlers.put(path(name), handler);
    }

    /** A path of the app's URLConstants, read by name so that both always agree. */
    static String path(String name) {
        try {
            return (String) Class.forName("com.jw.iworker.commons.URLConstants").getField(name).get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("URLConstants." + name, e);
        }
    }

    /** xAuth: the account and password give a new token pair and the addresses to use. */
    private Object login(Session none, Map<String, String> p) throws Failure {
        List<JSONObject> users = find("users", u -> u.getString("account").equals(p.get("x_auth_username"))
                && u.getString("password").equals(p.get("x_auth_password")));
        if (users.isEmpty()) {
            throw new Failure(WRONG_PASSWORD, "账号或密码错误");
        }
        Session session = new Session();
        session.token = hex(16);
        session.secret = hex(32);
        session.user = users.get(0);
        sessions.put(session.token, session);
        return new JSONObject().fluentPut("oauth_token", session.token).fluentPut("oauth_token_secret", session.secret)
                .fluentPut("api_url", url()).fluentPut("socket_url", socketUrl()).fluentPut("is_priv", false)
                .fluentPut("user_id", session.user.getLongValue("id"));
    }

    /** Stores a chat message and tells the other members: chatevent, red (their chat tab), android_push. */
    Object sendChat(Session s, Map<String, String> p) throws Failure {
        JSONObject group = ChatPaths.member(this, s, p);
        JSONObject message = new JSONObject().fluentPut("id", ids.incrementAndGet()).fluentPut("link_id", group.getString("link_id"))
                .fluentPut("company_id", group.getLongValue("company_id")).fluentPut("type", (int) number(p, "type"))
                .fluentPut("text", p.getOrDefault("status", "")).fluentPut("send_unique_value", p.get("send_unique_value"))
                .fluentPut("created_at", now()).fluentPut("user_id", s.user.getLongValue("id")).fluentPut("source", "Android")
                .fluentPut("read_by", new JSONArray(new ArrayList<>(List.of(s.user.getLongValue("id")))))
                .fluentPut("member_ids", new JSONArray(new ArrayList<>(group.getJSONArray("user_ids"))));
        if (p.containsKey("lat")) {
            message.fluentPut("lat", Double.parseDouble(p.get("lat"))).fluentPut("lng", Double.parseDouble(p.get("lng"))).fluentPut("address", p.get("address"));
        }
        ChatPaths.attach(this, message, p);
        kind("chat_messages").add(message);
        for (Object id : group.getJSONArray("user_ids")) {
            JSONObject member = one(find("users", u -> u.getLongValue("id") == ((Number) id).longValue()));
            if (member == s.user) continue;
            emit("u" + id, "chatevent", view(message, member));
            emit("u" + id, "red", chatTab(member));
            kind("pushes").add(new JSONObject()
                    .fluentPut("user_id", id).fluentPut("company_id", group.getLongValue("company_id")).fluentPut("sound", "default")
                    .fluentPut("alert", s.user.getString("name") + ": " + message.getString("text"))
                    .fluentPut("badges", String.valueOf(unread(member).size())));
            emit("u" + id, "android_push", Map.of("news", find("pushes", m -> m.getLongValue("user_id") == member.getLongValue("id")).size()));
        }
        return view(message, s.user);
    }

    /** The home tab of chats: unread count, last message and the count of each of the user's chats (0 when read). */
    JSONObject chatTab(JSONObject user) {
        List<JSONObject> unread = unread(user);
        Map<String, Long> byChat = new LinkedHashMap<>();
        find("chat_groups", g -> g.getJSONArray("user_ids").toJavaList(Long.class).contains(user.getLong("id"))).forEach(g -> byChat.put(g.getString("link_id"), 0L));
        unread.forEach(m -> byChat.merge(m.getString("link_id"), 1L, Long::sum));
        JSONObject last = unread.isEmpty() ? null : unread.get(unread.size() - 1);
        return new JSONObject().fluentPut("type", "private").fluentPut("number", unread.size())
                .fluentPut("message", last == null ? "" : last.getString("text")).fluentPut("date", last == null ? 0 : last.getLongValue("created_at"))
                .fluentPut("company_id", user.getLongValue("company_id")).fluentPut("user_id", user.getString("id"))
                .fluentPut("link_ids", byChat.entrySet().stream().map(e -> Map.of("link_id", e.getKey(), "number", e.getValue())).collect(Collectors.toList()));
    }

    List<JSONObject> unread(JSONObject user) {
        long id = user.getLongValue("id");
        return find("chat_messages", m -> !m.getJSONArray("read_by").toJavaList(Long.class).contains(id) && find("chat_groups",
                g -> g.getString("link_id").equals(m.getString("link_id")) && g.getJSONArray("user_ids").toJavaList(Long.class).contains(id)).size() > 0);
    }

    private Object bind(String kind, Session s, Map<String, String> p, String name) {
        long userId = s.user.getLongValue("id");
        kind(kind).removeIf(b -> b.getLongValue("user_id") == userId);
        JSONObject binding = new JSONObject().fluentPut("user_id", userId).fluentPut("action", p.get("action"))
                .fluentPut(name, p.get(name)).fluentPut("device_id", p.get("device_id"));
        if ("set".equalsIgnoreCase(p.get("action"))) {
            kind(kind).add(binding);
        }
        return binding;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        List<String[]> params = form(exchange.getRequestURI().getRawQuery());
        Map<String, String> named = new HashMap<>();
        params.addAll(type.startsWith("multipart/form-data") ? multipart(new String(raw, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), named) : form(body));
        params.forEach(pair -> named.put(pair[0], pair[1]));
        if (path.equals(FILES + "members.txt")) {
            long company = Long.parseLong(named.get("company_id"));
            send(exchange, new JSONObject().fluentPut("data", find("users", u -> u.getLongValue("company_id") == company)
                    .stream().map(this::view).collect(Collectors.toList())).toJSONString());
            return;
        }
        if (files.containsKey(path)) {
            exchange.sendResponseHeaders(200, files.get(path).length);
            exchange.getResponseBody().write(files.get(path));
            exchange.close();
            return;
        }
        JSONObject envelope = new JSONObject(true);
        try {
            Handler handler = handlers.get(path);
            if (handler == null) {
                throw new Failure(NO_SUCH_PATH, "no such path: " + path);
            }
            Session session = verify(exchange, path, params);
            if (session == null && open.stream().noneMatch(name -> path.equals(path(name)))) {
                throw new Failure(TOKEN_UNKNOWN, "请重新登录");
            }
            envelope.fluentPut("ret", 0).fluentPut("msg", "ok");
            Object data = handler.answer(session, named);
            if (path.equals(path("CHECK_APP_UPDATE")) && number(named, "version_code") >= appVersion.getLongValue("version_code")) {
                envelope.put("msg", "已是最新版本");
            }
            envelope.put("data", data);
        } catch (Failure failure) {
            envelope.fluentPut("ret", failure.ret).fluentPut("msg", failure.getMessage()).remove("data");
        } catch (RuntimeException e) {
            envelope.fluentPut("ret", BAD_REQUEST).fluentPut("msg", String.valueOf(e)).remove("data");
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.ENGLISH);
        envelope.put("time", format.format(new Date()));
        if (log) {
            System.out.println(exchange.getRequestMethod() + " /" + path + " -> " + envelope.get("ret") + " " + envelope.get("msg"));
        }
        send(exchange, JSON.toJSONString(envelope, com.alibaba.fastjson.serializer.SerializerFeature.DisableCircularReferenceDetect));
    }

    /**
     * Checks the OAuth 1.0a header: a known consumer, a token given out at login (if named) and an
     * HMAC-SHA1 signature over the method, the URL without query and all parameters.
     */
    private Session verify(HttpExchange exchange, String path, List<String[]> params) throws Failure {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        Map<String, String> oauth = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(header == null ? "" : header);
        while (m.find()) {
            oauth.put(m.group(1), decode(m.group(2)));
        }
        String consumerSecret = consumers.getString(oauth.get("oauth_consumer_key"));
        if (header == null || !header.startsWith("OAuth ") || consumerSecret == null) {
            throw new Failure(BAD_SIGNATURE, "unknown consumer");
        }
        Session session = oauth.containsKey("oauth_token") ? sessions.get(oauth.get("oauth_token")) : null;
        if (oauth.containsKey("oauth_token") && session == null) {
            throw new Failure(TOKEN_UNKNOWN, "登录已失效，请重新登录");
        }
        List<String> pairs = new ArrayList<>();
        // The base string here takes every text part of a multipart body, and any body split on
        // "&" whatever its Content-Type, unlike OAuth 1.0a, which signs body parameters only for a
        // single-part application/x-www-form-urlencoded body.
        params.forEach(pair -> pairs.add(encode(pair[0]) + "\0" + encode(pair[1])));
        oauth.forEach((k, v) -> {
            if (!k.equals("oauth_signature")) pairs.add(encode(k) + "\0" + encode(v));
        });
        Collections.sort(pairs);
        String base = exchange.getRequestMethod() + "&" + encode("http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + path)
                + "&" + encode(pairs.stream().map(pair -> pair.replace('\0', '=')).collect(Collectors.joining("&")));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            String key = encode(consumerSecret) + "&" + encode(session == null ? "" : session.secret);
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            if (!Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8))).equals(oauth.get("oauth_signature"))) {
                throw new Failure(BAD_SIGNATURE, "bad signature");
            }
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return session;
    }

    private static List<String[]> form(String text) {
        List<String[]> pairs = new ArrayList<>();
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            pairs.add(new String[]{decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1))});
        }
        return pairs;
    }

    /**
     * The text parts of a multipart body (read byte for byte as ISO-8859-1). A file part's bytes are
     * kept and served under files/&lt;id&gt;/&lt;file name&gt;; uploads maps the part's name to that URL.
     */
    private List<String[]> multipart(String body, String boundary, Map<String, String> uploads) {
        List<String[]> pairs = new ArrayList<>();
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            String head = new String((split < 0 ? "" : part.substring(0, split)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(head);
            if (!name.find()) continue;
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (name.group(3) == null) {
                pairs.add(new String[]{name.group(1), new String(content, StandardCharsets.UTF_8)});
            } else {
                String dir = FILES + ids.incrementAndGet() + "/";
                files.put(dir + name.group(3), content);
                uploads.put(name.group(1), url() + dir + encode(name.group(3)));
            }
        }
        return pairs;
    }

    private static void send(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    void emit(String room, String event, Object payload) {
        socket.getRoomOperations(room).sendEvent(event, JSON.toJSONString(payload));
    }

    private List<String> keys() {
        List<String> keys = new ArrayList<>(baseConfig.keySet());
        keys.add("company");
        keys.add("user");
        return keys;
    }

    List<JSONObject> kind(String kind) {
        return records.computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>());
    }

    List<JSONObject> find(String kind, java.util.function.Predicate<JSONObject> test) {
        return kind(kind).stream().filter(test).collect(Collectors.toList());
    }

    List<JSONObject> inCompany(String kind, Session s) {
        return find(kind, r -> r.getLongValue("company_id") == s.user.getLongValue("company_id"));
    }

    JSONObject company(long id) {
        return one(find("companies", c -> c.getLongValue("id") == id));
    }

    static JSONObject one(List<JSONObject> found) {
        return found.isEmpty() ? null : found.get(0);
    }

    static JSONObject one(List<JSONObject> found, String missing) throws Failure {
        if (found.isEmpty()) throw new Failure(BAD_REQUEST, missing);
        return found.get(0);
    }

    /** A user as the app reads it: no password, with its company. */
    JSONObject view(JSONObject user) {
        JSONObject view = new JSONObject(new LinkedHashMap<>(user));
        view.remove("password");
        return view.fluentPut("company", company(user.getLongValue("company_id")));
    }

    /** A chat message as one member sees it: its sender, and un_read, how many of the members it went to have not read it. */
    JSONObject view(JSONObject message, JSONObject member) {
        JSONObject view = new JSONObject(new LinkedHashMap<>(message));
        view.fluentPut("is_system", 0).put("sender", view(one(find("users", u -> u.getLongValue("id") == message.getLongValue("user_id")))));
        view.remove("read_by");
        List<Long> read = message.getJSONArray("read_by").toJavaList(Long.class);
        return view.fluentPut("un_read", message.getJSONArray("member_ids").toJavaList(Long.class).stream().filter(id -> !read.contains(id)).count());
    }

    static long number(Map<String, String> p, String name) {
        try {
            return (long) Double.parseDouble(p.getOrDefault(name, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Ids written as a JSON array ("[1,2]") or separated by commas ("1,2"). */
    static List<Long> ids(String text) {
        List<Long> ids = new ArrayList<>();
        for (String id : String.valueOf(text).replaceAll("[\\[\\]\" ]", "").split(",")) {
            if (id.matches("\\d+")) ids.add(Long.parseLong(id));
        }
        return ids;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
