// The status paths several modules share (details, comments, praise users, urge, delete, reply,
// praise). Every status record (task, task flow, flow, post) lives in the kind "statuses" with a
// "type" field; a status is read from its own fields: "user_id" (the sender), "auditor_ids" (who may
// act on it now), "praised_by", "comments".
package com.jw.iworker.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

final class StatusCommonPaths {
    private StatusCommonPaths() {
    }

    static void register(AppServer server) {
        server.on("REQUEST_STATUS_DETAILS", (s, p) -> view(server, status(server, s, p.get("post_id")), s.user));
        server.on("REQUEST_COMMENTS", (s, p) -> {
            long id = AppServer.number(p, "post_id");
            return server.find("comments", c -> c.getLongValue("link_status") == id);
        });
        server.on("REQUEST_PRAISE_USER", (s, p) -> status(server, s, p.get("post_id")).getJSONArray("praised_by").stream()
                .map(id -> server.view(AppServer.one(server.find("users", u -> u.getLongValue("id") == ((Number) id).longValue()))))
                .collect(Collectors.toList()));
        server.on("STATUS_URGE", (s, p) -> {
            JSONObject status = status(server, s, p.get("post_id"));
            if (status.getLongValue("user_id") != s.user.getLongValue("id") || status.getJSONArray("auditor_ids").isEmpty()) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "无法催办");
            }
            for (Object id : status.getJSONArray("auditor_ids")) {
                server.kind("pushes").add(new JSONObject().fluentPut("user_id", id).fluentPut("company_id", status.getLongValue("company_id"))
                        .fluentPut("alert", s.user.getString("name") + " 催办: " + p.getOrDefault("reason", "")).fluentPut("post_id", status.get("id")));
            }
            status.put("urged", status.getIntValue("urged") + 1);
            return view(server, status, s.user);
        });
        server.on("DELETE_STATUS", (s, p) -> {
            JSONObject status = status(server, s, p.get("post_id"));
            if (status.getLongValue("user_id") != s.user.getLongValue("id")) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "只有发起人可以删除");
            }
            server.kind("statuses").remove(status);
            server.kind("comments").removeIf(c -> c.getLongValue("link_status") == status.getLongValue("id"));
            return new JSONObject().fluentPut("id", status.get("id"));
        });
        server.on("REPLAY", (s, p) -> {
            String to = p.containsKey("in_reply_to_comment_id") ? p.get("in_reply_to_comment_id") : p.get("in_reply_to_status_id");
            if (p.getOrDefault("status", "").isBlank()) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "请输入回复内容");
            }
            JSONObject comment = AppServer.one(server.find("comments", c -> c.getString("id").equals(to)));
            JSONObject status = status(server, s, comment == null ? to : comment.getString("link_status"));
            JSONObject reply = new JSONObject().fluentPut("id", server.ids.incrementAndGet()).fluentPut("link_status", status.get("id"))
                    .fluentPut("text", p.get("status")).fluentPut("created_at", AppServer.now()).fluentPut("user", server.view(s.user))
                    .fluentPut("reply_comment_user", comment == null ? null : comment.get("user"));
            server.kind("comments").add(reply);
            status.fluentPut("comments", status.getIntValue("comments") + 1).put("lastreply", System.currentTimeMillis() / 1000.0);
            return reply;
        });
        server.on("REQUEST_PRAISE_STATUS", (s, p) -> praise(server, s, p.get("post_id"), true));
        server.on("REQUEST_UN_PRAISE_STATUS", (s, p) -> praise(server, s, p.get("post_id"), false));
    }

    /** The status of the user's company with that id, or a failure. */
    static JSONObject status(AppServer server, AppServer.Session s, String id) throws AppServer.Failure {
        return AppServer.one(server.find("statuses", r -> r.getString("id").equals(id)
                && r.getLongValue("company_id") == s.user.getLongValue("company_id")), "该内容已删除");
    }

    /** A status as the user sees it: its sender and what the user may do with it. */
    static JSONObject view(AppServer server, JSONObject status, JSONObject viewer) {
        long me = viewer.getLongValue("id");
        boolean mine = status.getLongValue("user_id") == me;
        JSONArray auditors = status.getJSONArray("auditor_ids");
        boolean acts = auditors != null && auditors.contains(me);
        JSONArray praised = status.getJSONArray("praised_by");
        JSONObject view = new JSONObject(new LinkedHashMap<>(status));
        return view.fluentPut("user", server.view(AppServer.one(server.find("users", u -> u.getLongValue("id") == status.getLongValue("user_id")))))
                .fluentPut("praises", praised == null ? 0 : praised.size())
                .fluentPut("if_can_praise", praised == null || !praised.contains(me))
                .fluentPut("if_can_audit", acts).fluentPut("if_can_back", acts).fluentPut("if_can_transfer", acts)
                .fluentPut("if_can_urge", mine && auditors != null && !auditors.isEmpty())
                .fluentPut("if_can_edit", mine && status.getIntValue("state") == 0).fluentPut("if_can_delete", mine);
    }

    private static JSONObject praise(AppServer server, AppServer.Session s, String id, boolean on) throws AppServer.Failure {
        JSONObject status = status(server, s, id);
        JSONArray praised = status.getJSONArray("praised_by");
        if (praised == null) {
            status.put("praised_by", praised = new JSONArray());
        }
        Long me = s.user.getLong("id");
        if (on == praised.contains(me)) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, on ? "已经赞过了" : "还没有赞过");
        }
        if (on) praised.add(me); else praised.remove(me);
        return view(server, status, s.user);
    }

    static List<JSONObject> views(AppServer server, List<JSONObject> statuses, JSONObject viewer) {
        return statuses.stream().map(r -> view(server, r, viewer)).collect(Collectors.toList());
    }
}
