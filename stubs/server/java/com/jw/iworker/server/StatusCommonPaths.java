// The status paths that every module's records share: details, comments and replies, praise,
// urge and delete. Every status record (post, vote, survey, task, task flow, flow) lives in the
// kind "statuses" with a "type" naming its module ("post", "task", "taskflow", "flow") beside the
// fields the app reads (id, apptype, user_id, text, created_at, lastreply in seconds, ...).
// Comments are the kind "comments" (link_status = the status id); replies, urges and assignments
// leave notices for the users concerned in the kind "notifications".
package com.jw.iworker.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class StatusCommonPaths {
    /** The ret the app reads as "this status no longer exists" (ResponseCodeHandler.DATA_NOT_EXIST). */
    static final int NOT_EXIST = 10010;

    static void register(AppServer server) {
        server.on("REQUEST_STATUS_DETAILS", (s, p) -> view(server, status(server, s, p.get("post_id")), s.user));
        server.on("REQUEST_COMMENTS", (s, p) -> {
            long id = status(server, s, p.get("post_id")).getLongValue("id");
            return server.find("comments", c -> c.getLongValue("link_status") == id && c.getLongValue("created_at") > AppServer.number(p, "since_time"))
                    .stream().sorted(Comparator.comparingLong(c -> -c.getLongValue("created_at")))
                    .limit(Math.max(1, AppServer.number(p, "count"))).collect(Collectors.toList());
        });
        server.on("REQUEST_PRAISE_USER", (s, p) -> praisers(status(server, s, p.get("post_id"))).stream()
                .map(id -> server.view(AppServer.one(server.find("users", u -> u.getLongValue("id") == id)))).collect(Collectors.toList()));
        server.on("REQUEST_PRAISE_STATUS", (s, p) -> praise(server, s, p, true));
        server.on("REQUEST_UN_PRAISE_STATUS", (s, p) -> praise(server, s, p, false));
        server.on("REPLAY", (s, p) -> {
            JSONObject answered = p.containsKey("in_reply_to_comment_id")
                    ? AppServer.one(server.find("comments", c -> c.getString("id").equals(p.get("in_reply_to_comment_id"))), "no such comment") : null;
            JSONObject status = status(server, s, answered != null ? answered.getString("link_status") : p.get("in_reply_to_status_id"));
            if (p.getOrDefault("status", "").isBlank()) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "请输入评论内容");
            }
            long now = AppServer.now();
            JSONObject comment = new JSONObject().fluentPut("id", server.ids.incrementAndGet()).fluentPut("link_status", status.getLongValue("id"))
                    .fluentPut("text", p.get("status")).fluentPut("created_at", now).fluentPut("comment_type", 0)
                    .fluentPut("user", server.view(s.user));
            if (answered != null) {
                comment.put("reply_comment_user", answered.getJSONObject("user").getString("name"));
            }
            server.kind("comments").add(comment);
            status.put("lastreply", now);
            notify(server, status.getLongValue("user_id"), s.user, status, s.user.getString("name") + "回复了你", p.get("status"));
            return comment;
        });
        server.on("STATUS_URGE", (s, p) -> {
            JSONObject status = status(server, s, p.get("post_id"));
            JSONArray urged = status.getJSONArray("user_ids");
            for (Object id : urged == null ? List.of(status.getLongValue("user_id")) : urged) {
                notify(server, ((Number) id).longValue(), s.user, status, s.user.getString("name") + "催办了你", p.getOrDefault("reason", ""));
            }
            return view(server, status, s.user);
        });
        server.on("DELETE_STATUS", (s, p) -> {
            JSONObject status = status(server, s, p.get("post_id"));
            if (!canDelete(status, s.user)) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "没有删除权限");
            }
            server.kind("statuses").remove(status);
            server.kind("comments").removeIf(c -> c.getLongValue("link_status") == status.getLongValue("id"));
            return new JSONObject().fluentPut("id", status.getLongValue("id"));
        });
    }

    /** The status of the user's company with the given id; a missing one answers NOT_EXIST. */
    static JSONObject status(AppServer server, AppServer.Session s, String id) throws AppServer.Failure {
        JSONObject status = AppServer.one(server.find("statuses", r -> r.getString("id").equals(id)
                && r.getLongValue("company_id") == s.user.getLongValue("company_id")));
        if (status == null) {
            throw new AppServer.Failure(NOT_EXIST, "该内容已删除");
        }
        return status;
    }

    /**
     * A status as the user sees it: its author, counts and what the user may do; for a vote or
     * survey (with "endtime"), whether it ended and whether the user answered (voted_by) and chose
     * each option. The module name in "type" is left out (the app reads "type" as a number); a
     * vote's "choice" (1 single, 2 multiple) goes there instead.
     */
    static JSONObject view(AppServer server, JSONObject status, JSONObject user) {
        JSONObject view = new JSONObject(new LinkedHashMap<>(status));
        view.remove("praised_by");
        view.remove("voted_by");
        view.remove("answers");
        view.remove("type");
        long me = user.getLongValue("id");
        if (status.containsKey("endtime")) {
            view.fluentPut("is_vote", voters(status).contains(me)).fluentPut("is_end", status.getLongValue("endtime") < AppServer.now());
        }
        if (status.containsKey("opt_list")) {
            JSONArray options = new JSONArray();
            for (Object o : status.getJSONArray("opt_list")) {
                JSONObject option = new JSONObject(new LinkedHashMap<>((JSONObject) o));
                option.remove("voted_by");
                options.add(option.fluentPut("is_vote", voters((JSONObject) o).contains(me)));
            }
            view.put("opt_list", options);
        }
        if (status.containsKey("choice")) {
            view.put("type", status.get("choice"));
        }
        long id = status.getLongValue("id");
        List<Long> praisers = praisers(status);
        return view.fluentPut("user", server.view(AppServer.one(server.find("users", u -> u.getLongValue("id") == status.getLongValue("user_id")))))
                .fluentPut("comments", server.find("comments", c -> c.getLongValue("link_status") == id).size())
                .fluentPut("praises", praisers.size()).fluentPut("if_can_praise", !praisers.contains(me))
                .fluentPut("if_can_delete", canDelete(status, user));
    }

    static boolean canDelete(JSONObject status, JSONObject user) {
        return status.getLongValue("user_id") == user.getLongValue("id") || user.getBooleanValue("is_company_admin");
    }

    /** Leaves a notice for a user (not for the one acting) about a status, opened by the post link. */
    static void notify(AppServer server, long userId, JSONObject sender, JSONObject status, String title, String text) {
        if (userId == sender.getLongValue("id")) return;
        server.kind("notifications").add(new JSONObject().fluentPut("id", server.ids.incrementAndGet()).fluentPut("user_id", userId)
                .fluentPut("company_id", status.getLongValue("company_id")).fluentPut("post_id", status.getLongValue("id"))
                .fluentPut("title", title).fluentPut("text", text).fluentPut("date", String.valueOf(AppServer.now()))
                .fluentPut("link_module", "post").fluentPut("is_system", false).fluentPut("sender", server.view(sender)));
    }

    private static List<Long> praisers(JSONObject status) {
        JSONArray praised = status.getJSONArray("praised_by");
        return praised == null ? new ArrayList<>() : praised.toJavaList(Long.class);
    }

    private static List<Long> voters(JSONObject record) {
        JSONArray voters = record.getJSONArray("voted_by");
        return voters == null ? new ArrayList<>() : voters.toJavaList(Long.class);
    }

    private static Object praise(AppServer server, AppServer.Session s, Map<String, String> p, boolean praise) throws AppServer.Failure {
        JSONObject status = status(server, s, p.get("post_id"));
        List<Long> praisers = praisers(status);
        long me = s.user.getLongValue("id");
        if (praisers.contains(me) == praise) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, praise ? "已经赞过了" : "还没有赞过");
        }
        if (praise) praisers.add(me);
        else praisers.remove(me);
        status.put("praised_by", praisers);
        return view(server, status, s.user);
    }
}
