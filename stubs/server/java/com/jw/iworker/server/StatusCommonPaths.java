// The app-server stand-in's paths shared by every kind of status (task, task flow, flow, post): each
// status is a record of kind "statuses" told apart by its "type"; its replies are records of kind
// "comments" whose link_status names it. Details, replies, urge, delete and praise read only the
// record's own fields: user_id (the sender), state, assigns ([{user_id, state}], the executors),
// praise_user_ids.
package com.jw.iworker.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class StatusCommonPaths {
    /** The ret the app reads as "this status no longer exists" (ResponseCodeHandler.DATA_NOT_EXIST). */
    static final int DATA_NOT_EXIST = 10010;

    private StatusCommonPaths() {
    }

    static void register(AppServer server) {
        server.on("REQUEST_STATUS_DETAILS", (s, p) -> view(server, s, status(server, s, p.get("post_id"))));
        server.on("REQUEST_COMMENTS", (s, p) -> {
            long id = status(server, s, p.get("post_id")).getLongValue("id");
            long since = AppServer.number(p, "since_time");
            return server.find("comments", c -> c.getLongValue("link_status") == id && c.getLongValue("created_at") >= since).stream()
                    .sorted(Comparator.comparingLong(c -> c.getLongValue("id")))
                    .map(c -> comment(server, c)).collect(Collectors.toList());
        });
        server.on("REPLAY", (s, p) -> {
            JSONObject replied = p.containsKey("in_reply_to_comment_id") ? AppServer.one(server.find("comments",
                    c -> c.getLongValue("id") == AppServer.number(p, "in_reply_to_comment_id")), "no such comment") : null;
            JSONObject status = status(server, s, replied != null ? replied.getString("link_status") : p.get("in_reply_to_status_id"));
            if (p.getOrDefault("status", "").trim().isEmpty()) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "请输入评论内容");
            }
            JSONObject comment = reply(server, s, status, p.get("status"));
            comment.fluentPut("at_user_ids", AppServer.ids(p.get("at_user_ids")));
            if (replied != null) {
                comment.put("reply_comment_user", name(server, replied.getLongValue("user_id")));
            }
            return comment(server, comment);
        });
        server.on("STATUS_URGE", (s, p) -> {
            JSONObject status = status(server, s, p.get("post_id"));
            if (status.getLongValue("user_id") != s.user.getLongValue("id") || status.getIntValue("state") != 0) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "不能催办");
            }
            String reason = p.getOrDefault("reason", "").trim();
            reply(server, s, status, "催办" + (reason.isEmpty() ? "" : ": " + reason));
            for (Object assign : status.getJSONArray("assigns")) {
                long id = ((JSONObject) assign).getLongValue("user_id");
                if (id != s.user.getLongValue("id")) {
                    server.kind("pushes").add(new JSONObject().fluentPut("user_id", id).fluentPut("company_id", status.getLongValue("company_id"))
                            .fluentPut("sound", "default").fluentPut("alert", s.user.getString("name") + " 催办: " + status.getString("text"))
                            .fluentPut("is_sms", p.get("is_sms")));
                }
            }
            return view(server, s, status);
        });
        server.on("DELETE_STATUS", (s, p) -> {
            JSONObject status = status(server, s, p.get("post_id"));
            if (status.getLongValue("user_id") != s.user.getLongValue("id")) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "没有权限删除");
            }
            server.kind("statuses").remove(status);
            server.kind("comments").removeIf(c -> c.getLongValue("link_status") == status.getLongValue("id"));
            return new JSONObject().fluentPut("id", status.getLongValue("id"));
        });
        server.on("REQUEST_PRAISE_STATUS", (s, p) -> praise(server, s, p, true));
        server.on("REQUEST_UN_PRAISE_STATUS", (s, p) -> praise(server, s, p, false));
    }

    /** The status of the user's company with the id, or DATA_NOT_EXIST. */
    static JSONObject status(AppServer server, AppServer.Session s, String id) throws AppServer.Failure {
        long wanted = AppServer.number(Map.of("id", String.valueOf(id)), "id");
        JSONObject status = AppServer.one(server.find("statuses", r -> r.getLongValue("id") == wanted
                && r.getLongValue("company_id") == s.user.getLongValue("company_id")));
        if (status == null) {
            throw new AppServer.Failure(DATA_NOT_EXIST, "该内容已被删除");
        }
        return status;
    }

    /** Stores a reply to the status, counts it and moves the status's last reply time. */
    static JSONObject reply(AppServer server, AppServer.Session s, JSONObject status, String text) {
        long now = AppServer.now();
        JSONObject comment = new JSONObject().fluentPut("id", server.ids.incrementAndGet()).fluentPut("link_status", status.getLongValue("id"))
                .fluentPut("user_id", s.user.getLongValue("id")).fluentPut("text", text).fluentPut("created_at", now).fluentPut("comment_type", 0);
        server.kind("comments").add(comment);
        status.fluentPut("comments", status.getIntValue("comments") + 1).fluentPut("lastreply", now);
        return comment;
    }

    /**
     * A status as the user sees it: its sender and executors as users, and what the user may do
     * with it (the sender edits, deletes, urges, restarts and scores; an executor finishes and transfers).
     */
    static JSONObject view(AppServer server, AppServer.Session s, JSONObject status) {
        JSONObject view = new JSONObject(new LinkedHashMap<>(status));
        long me = s.user.getLongValue("id");
        boolean sender = status.getLongValue("user_id") == me, running = status.getIntValue("state") == 0;
        view.put("user", user(server, status.getLongValue("user_id")));
        view.put("if_can_edit", sender && running);
        view.put("if_can_delete", sender);
        JSONArray praised = status.getJSONArray("praise_user_ids");
        view.put("if_can_praise", praised == null || !praised.toJavaList(Long.class).contains(me));
        JSONArray assigns = status.getJSONArray("assigns");
        if (assigns != null) {
            JSONArray shown = new JSONArray();
            boolean executor = false;
            for (Object a : assigns) {
                JSONObject assign = new JSONObject(new LinkedHashMap<>((JSONObject) a));
                assign.put("user", user(server, assign.getLongValue("user_id")));
                executor |= assign.getLongValue("user_id") == me && assign.getIntValue("state") == 0;
                shown.add(assign);
            }
            view.put("assigns", shown);
            view.put("if_can_finish", running && (sender || executor));
            view.put("if_can_transfer", running && executor);
            view.put("if_can_urge", running && sender);
            view.put("if_can_restart", !running && sender);
            view.put("if_can_evaluate", !running && sender);
        }
        return view;
    }

    static JSONObject comment(AppServer server, JSONObject comment) {
        return new JSONObject(new LinkedHashMap<>(comment)).fluentPut("user", user(server, comment.getLongValue("user_id")));
    }

    static JSONObject user(AppServer server, long id) {
        JSONObject user = AppServer.one(server.find("users", u -> u.getLongValue("id") == id));
        return user == null ? null : server.view(user);
    }

    private static String name(AppServer server, long id) {
        JSONObject user = user(server, id);
        return user == null ? "" : user.getString("name");
    }

    private static Object praise(AppServer server, AppServer.Session s, Map<String, String> p, boolean praise) throws AppServer.Failure {
        JSONObject status = status(server, s, p.get("post_id"));
        List<Long> praised = status.containsKey("praise_user_ids") ? status.getJSONArray("praise_user_ids").toJavaList(Long.class) : new java.util.ArrayList<>();
        praised.remove(s.user.getLong("id"));
        if (praise) {
            praised.add(s.user.getLong("id"));
        }
        status.put("praise_user_ids", new JSONArray(new java.util.ArrayList<>(praised)));
        return view(server, s, status);
    }
}
