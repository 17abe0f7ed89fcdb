// The status paths several modules share (detail, comments, reply, urge, delete, praise). Every
// status record (task, task flow, flow, post) lies in the kind "statuses" with a "type" field; the
// paths read only the record's own fields: id, company_id, user_id (the sender), current_level (a
// comment keeps the stage it was made at), "praised_by" and
// either "can", the if_can_* flags per user id that the module keeping the record sets, or
// "auditor_ids", who may act on it now, from which the flags are computed. A reply or an urge
// leaves a notice (kind "notifications") for the sender or the urged users (notify, which the
// modules use for their own notices too).
package com.jw.iworker.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class StatusCommonPaths {
    /** The app's code for a status that does no longer exist (ResponseCodeHandler.DATA_NOT_EXIST). */
    static final int NOT_EXIST = 10010;

    static void register(AppServer server) {
        server.on("REQUEST_STATUS_DETAILS", (s, p) -> view(server, s, status(server, s, AppServer.number(p, "post_id"))));
        server.on("REQUEST_COMMENTS", (s, p) -> {
            long id = status(server, s, AppServer.number(p, "post_id")).getLongValue("id");
            return server.find("comments", c -> c.getLongValue("post_id") == id && c.getLongValue("created_at") >= AppServer.number(p, "since_time"))
                    .stream().sorted(Comparator.comparingLong(c -> c.getLongValue("created_at"))).map(c -> comment(server, c)).collect(Collectors.toList());
        });
        server.on("REPLAY", (s, p) -> {
            long id = AppServer.number(p, "in_reply_to_status_id");
            if (id == 0) {
                id = AppServer.one(server.find("comments", c -> c.getLongValue("id") == AppServer.number(p, "in_reply_to_comment_id")), "该评论不存在").getLongValue("post_id");
            }
            JSONObject status = status(server, s, id);
            if (p.getOrDefault("status", "").trim().isEmpty()) throw new AppServer.Failure(AppServer.BAD_REQUEST, "评论内容不能为空");
            JSONObject comment = new JSONObject().fluentPut("id", server.ids.incrementAndGet()).fluentPut("post_id", id)
                    .fluentPut("user_id", s.user.getLongValue("id")).fluentPut("text", p.get("status")).fluentPut("created_at", AppServer.now())
                    .fluentPut("level", status.getIntValue("current_level"));
            attach(server, comment, p);
            server.kind("comments").add(comment);
            status.put("lastreply", AppServer.now());
            notify(server, status.getLongValue("user_id"), s.user, status, s.user.getString("name") + "回复了你", p.get("status"));
            return comment(server, comment);
        });
        server.on("STATUS_URGE", (s, p) -> {
            JSONObject status = status(server, s, AppServer.number(p, "post_id"));
            if (!can(status, s, "if_can_urge")) throw new AppServer.Failure(AppServer.BAD_REQUEST, "不能催办");
            server.kind("urges").add(new JSONObject().fluentPut("post_id", status.get("id")).fluentPut("user_id", s.user.getLongValue("id"))
                    .fluentPut("reason", p.get("reason")).fluentPut("is_sms", p.get("is_sms")).fluentPut("to_user_ids", status.get("user_ids"))
                    .fluentPut("created_at", AppServer.now()));
            JSONArray urged = status.getJSONArray("user_ids");
            for (Object id : urged == null ? List.of() : urged) {
                notify(server, ((Number) id).longValue(), s.user, status, s.user.getString("name") + "催办了你", p.getOrDefault("reason", ""));
            }
            return view(server, s, status);
        });
        server.on("REQUEST_PRAISE_USER", (s, p) -> {
            JSONArray praised = status(server, s, AppServer.number(p, "post_id")).getJSONArray("praised_by");
            return praised == null ? List.of() : praised.stream().map(id -> user(server, ((Number) id).longValue())).collect(Collectors.toList());
        });
        server.on("REQUEST_PRAISE_STATUS", (s, p) -> praise(server, s, AppServer.number(p, "post_id"), true));
        server.on("REQUEST_UN_PRAISE_STATUS", (s, p) -> praise(server, s, AppServer.number(p, "post_id"), false));
        server.on("DELETE_STATUS", (s, p) -> {
            JSONObject status = status(server, s, AppServer.number(p, "post_id"));
            if (!can(status, s, "if_can_delete")) throw new AppServer.Failure(AppServer.BAD_REQUEST, "没有删除权限");
            server.kind("statuses").remove(status);
            server.kind("comments").removeIf(c -> c.getLongValue("post_id") == status.getLongValue("id"));
            return new JSONObject().fluentPut("id", status.get("id"));
        });
    }

    /** The status of this id in the user's company, or the app's "does not exist" answer. */
    static JSONObject status(AppServer server, AppServer.Session s, long id) throws AppServer.Failure {
        List<JSONObject> found = server.inCompany("statuses", s).stream().filter(r -> r.getLongValue("id") == id).collect(Collectors.toList());
        if (found.isEmpty()) throw new AppServer.Failure(NOT_EXIST, "该动态已被删除");
        return found.get(0);
    }

    static JSONObject status(AppServer server, AppServer.Session s, String id) throws AppServer.Failure {
        return status(server, s, (long) Double.parseDouble(id == null ? "0" : id));
    }

    static boolean can(JSONObject status, AppServer.Session s, String flag) {
        JSONObject can = status.getJSONObject("can");
        JSONObject mine = can == null ? null : can.getJSONObject(s.user.getString("id"));
        return mine != null ? mine.getBooleanValue(flag) : flags(status, s.user).getBooleanValue(flag);
    }

    /** The if_can_* flags of a status kept with "auditor_ids" instead of "can". */
    static JSONObject flags(JSONObject status, JSONObject viewer) {
        long me = viewer.getLongValue("id");
        boolean mine = status.getLongValue("user_id") == me;
        JSONArray auditors = status.getJSONArray("auditor_ids");
        boolean acts = auditors != null && auditors.toJavaList(Long.class).contains(me);
        return new JSONObject().fluentPut("if_can_audit", acts).fluentPut("if_can_back", acts).fluentPut("if_can_transfer", acts)
                .fluentPut("if_can_urge", mine && auditors != null && !auditors.isEmpty())
                .fluentPut("if_can_edit", mine && status.getIntValue("state") == 0).fluentPut("if_can_delete", mine);
    }

    private static JSONObject praise(AppServer server, AppServer.Session s, long id, boolean on) throws AppServer.Failure {
        JSONObject status = status(server, s, id);
        JSONArray praised = status.getJSONArray("praised_by");
        if (praised == null) {
            status.put("praised_by", praised = new JSONArray());
        }
        Long me = s.user.getLong("id");
        if (on == praised.toJavaList(Long.class).contains(me)) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, on ? "已经赞过了" : "还没有赞过");
        }
        if (on) praised.add(me); else praised.removeIf(praiser -> ((Number) praiser).longValue() == me);
        return view(server, s, status);
    }

    static JSONObject view(AppServer server, JSONObject status, JSONObject viewer) {
        AppServer.Session s = new AppServer.Session();
        s.user = viewer;
        return view(server, s, status);
    }


    /**
     * A status as one user reads it: its fields, that user's if_can_* flags, the sender and the
     * comment count; for a vote or survey (with "endtime"), whether it ended and whether the user
     * answered (voted_by) and chose each option. The "type" of a status of the feed's kinds is left
     * out (the post model reads "type" as a number): a vote's "choice" (1 single, 2 multiple) stands
     * there instead.
     */
    static JSONObject view(AppServer server, AppServer.Session s, JSONObject status) {
        JSONObject view = new JSONObject(new LinkedHashMap<>(status));
        view.remove("can");
        view.remove("voted_by");
        view.remove("answers");
        if (WorkCirclePaths.FEED.contains(status.getIntValue("apptype"))) {
            view.remove("type");
            if (status.containsKey("choice")) view.put("type", status.get("choice"));
        }
        if (status.containsKey("endtime")) {
            view.put("is_vote", voted(status, s.user));
            view.put("is_end", status.getLongValue("endtime") < AppServer.now());
        }
        if (status.containsKey("opt_list")) {
            JSONArray options = new JSONArray();
            for (Object o : status.getJSONArray("opt_list")) {
                JSONObject option = new JSONObject(new LinkedHashMap<>((JSONObject) o));
                option.remove("voted_by");
                options.add(option.fluentPut("is_vote", voted((JSONObject) o, s.user)));
            }
            view.put("opt_list", options);
            view.put("all_hit", options.stream().mapToInt(o -> ((JSONObject) o).getIntValue("num")).sum());
        }
        JSONObject can = status.getJSONObject("can");
        view.putAll(can != null && can.getJSONObject(s.user.getString("id")) != null ? can.getJSONObject(s.user.getString("id")) : flags(status, s.user));
        JSONArray praised = status.getJSONArray("praised_by");
        view.put("praises", praised == null ? 0 : praised.size());
        view.put("if_can_praise", praised == null || !praised.toJavaList(Long.class).contains(s.user.getLong("id")));
        view.put("user", user(server, status.getLongValue("user_id")));
        view.put("comments", server.find("comments", c -> c.getLongValue("post_id") == status.getLongValue("id")).size());
        return view;
    }

    private static boolean voted(JSONObject record, JSONObject user) {
        JSONArray voters = record.getJSONArray("voted_by");
        return voters != null && voters.toJavaList(Long.class).contains(user.getLong("id"));
    }

    /** Leaves a notice for a user (not the one acting) about a status; the app opens it by its post link. */
    static void notify(AppServer server, long userId, JSONObject sender, JSONObject status, String title, String text) {
        if (userId == sender.getLongValue("id")) return;
        server.kind("notifications").add(new JSONObject().fluentPut("id", server.ids.incrementAndGet()).fluentPut("user_id", userId)
                .fluentPut("company_id", status.getLongValue("company_id")).fluentPut("post_id", status.getLongValue("id"))
                .fluentPut("title", title).fluentPut("text", text).fluentPut("date", String.valueOf(AppServer.now()))
                .fluentPut("link_module", "post").fluentPut("is_system", false).fluentPut("sender", server.view(sender)));
    }

    static JSONObject user(AppServer server, long id) {
        JSONObject user = AppServer.one(server.find("users", u -> u.getLongValue("id") == id));
        return user == null ? null : server.view(user);
    }

    static JSONObject comment(AppServer server, JSONObject comment) {
        JSONObject view = new JSONObject(new LinkedHashMap<>(comment)).fluentPut("user", user(server, comment.getLongValue("user_id")));
        view.putIfAbsent("pictures", new JSONArray());
        view.putIfAbsent("files", new JSONArray());
        return view;
    }

    /**
     * Keeps the file parts of an upload on a status or a comment as the models read them: a picture
     * part ("photo…", "image…") in pictures, the voice clip ("media") as media, any other in files.
     */
    static void attach(AppServer server, JSONObject record, Map<String, String> p) {
        record.putIfAbsent("pictures", new JSONArray());
        record.putIfAbsent("files", new JSONArray());
        p.forEach((part, url) -> {
            if (!url.startsWith(server.url() + "files/")) return;
            String path = URLDecoder.decode(url.substring(server.url().length()), StandardCharsets.UTF_8);
            JSONObject file = new JSONObject().fluentPut("id", server.ids.incrementAndGet()).fluentPut("filename", path.substring(path.lastIndexOf('/') + 1));
            if (part.startsWith("photo") || part.startsWith("image")) {
                record.getJSONArray("pictures").add(file.fluentPut("thumbnail_pic", url).fluentPut("bmiddle_pic", url).fluentPut("original_pic", url));
            } else if (part.equals("media")) {
                record.put("media", file.fluentPut("sound_url", url).fluentPut("sound_len", AppServer.number(p, "sound_length")));
            } else {
                record.getJSONArray("files").add(file.fluentPut("filesize", server.files.get(path).length).fluentPut("file_original", url));
            }
        });
    }
}
