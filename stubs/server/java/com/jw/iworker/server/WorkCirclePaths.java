// The work circle's paths (feed, new post in text or voice to the company or a group, the groups a
// user may post to, votes and surveys), public platforms and their messages, and the user's system
// notifications. Posts are statuses of type "post" (apptype 1 a message, 8 a vote, 9 a survey);
// the feed holds the posts, tasks (2) and announcements (6), the kinds the app's feed tells apart
// by apptype; the shared status paths are in StatusCommonPaths. Platforms, their messages, votes and surveys
// come from the data file (no screen creates them).
package com.jw.iworker.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class WorkCirclePaths {
    /** The apptypes of the feed's statuses, which the app reads as posts (MyPost). */
    static final List<Integer> FEED = List.of(1, 2, 6, 8, 9);

    static void register(AppServer server) {
        server.on("REQUEST_STATUS_LIST", (s, p) -> page(server.inCompany("statuses", s).stream()
                .filter(r -> FEED.contains(r.getIntValue("apptype"))).collect(Collectors.toList()), p, "lastreply")
                .stream().map(r -> StatusCommonPaths.view(server, r, s.user)).collect(Collectors.toList()));
        for (String name : new String[]{"CREATE_MESSAGE_URL", "CREATE_VOICE_URL", "CREATE_MESSAGE_GROUP", "UPDATE_ALL_COMPANY_URL"}) {
            server.on(name, (s, p) -> post(server, s, p, name.equals("CREATE_VOICE_URL")));
        }
        server.on("REQUEST_USER_SP_GROP_LIST", (s, p) -> new JSONObject()
                .fluentPut("org", server.inCompany("orgs", s).stream().filter(o -> o.getLongValue("id") == s.user.getLongValue("org_id"))
                        .map(WorkCirclePaths::item).collect(Collectors.toList()))
                .fluentPut("group", server.inCompany("groups", s).stream().filter(g -> g.getJSONArray("user_ids").contains(s.user.getIntValue("id")))
                        .map(WorkCirclePaths::item).collect(Collectors.toList()))
                .fluentPut("project", server.inCompany("projects", s).stream().map(WorkCirclePaths::item).collect(Collectors.toList())));
        server.on("VOTE", (s, p) -> {
            JSONObject vote = open(server, s, p);
            List<Long> chosen = AppServer.ids(p.get("post_str"));
            JSONArray options = vote.getJSONArray("opt_list");
            if (chosen.isEmpty() || (vote.getIntValue("choice") == 1 && chosen.size() > 1)
                    || !chosen.stream().allMatch(id -> options.stream().anyMatch(o -> ((JSONObject) o).getLongValue("id") == id))) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "请选择一个选项");
            }
            for (Object o : options) {
                JSONObject option = (JSONObject) o;
                if (chosen.contains(option.getLongValue("id"))) {
                    option.put("num", option.getIntValue("num") + 1);
                    option.putIfAbsent("voted_by", new JSONArray());
                    option.getJSONArray("voted_by").add(s.user.getLongValue("id"));
                }
            }
            vote.getJSONArray("voted_by").add(s.user.getLongValue("id"));
            return StatusCommonPaths.view(server, vote, s.user);
        });
        server.on("SURVERY", (s, p) -> {
            JSONObject survey = open(server, s, p);
            JSONObject answers = new JSONObject().fluentPut("user_id", s.user.getLongValue("id"));
            p.forEach((k, v) -> {
                if (!k.equals("post_id") && !k.startsWith("oauth_")) answers.put(k, v);
            });
            survey.getJSONArray("voted_by").add(s.user.getLongValue("id"));
            survey.getJSONArray("answers").add(answers);
            return StatusCommonPaths.view(server, survey, s.user);
        });
        server.on("REQUEST_PLATFORM", (s, p) -> server.inCompany("platforms", s));
        server.on("REQUEST_PLATFORM_MESSAGE_LIST", (s, p) -> page(server.find("platform_messages",
                m -> m.getString("platform_id").equals(p.get("platform_id"))), p, "date"));
        server.on("REQUEST_PLATFORM_DETAILS", (s, p) -> AppServer.one(server.find("platform_messages",
                m -> m.getString("id").equals(p.get("post_id"))), "该内容已删除"));
        server.on("REQUEST_NOTIFICATION_LIST", (s, p) -> page(server.find("notifications",
                n -> n.getLongValue("user_id") == s.user.getLongValue("id")), p, "date"));
    }

    /** A page, newest first: newer than since_time or older than max_time (seconds), count at most. */
    static List<JSONObject> page(List<JSONObject> records, Map<String, String> p, String time) {
        long since = AppServer.number(p, "since_time"), max = AppServer.number(p, "max_time");
        return records.stream().filter(r -> r.getLongValue(time) > since && (max == 0 || r.getLongValue(time) < max))
                .sorted(Comparator.comparingLong(r -> -r.getLongValue(time)))
                .limit(p.containsKey("count") ? AppServer.number(p, "count") : 10).collect(Collectors.toList());
    }

    private static Object post(AppServer server, AppServer.Session s, Map<String, String> p, boolean voice) throws AppServer.Failure {
        String text = p.getOrDefault("status", "");
        if (!voice && text.isBlank()) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, "请输入消息内容");
        }
        long groupId = AppServer.number(p, "group_id");
        JSONObject group = null;
        if (groupId != 0) {
            for (String kind : new String[]{"orgs", "groups", "projects"}) {
                group = group != null ? group : AppServer.one(server.find(kind, g -> g.getLongValue("id") == groupId
                        && g.getLongValue("company_id") == s.user.getLongValue("company_id")));
            }
            if (group == null) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "未填写发送到");
            }
        }
        long now = AppServer.now();
        JSONObject post = new JSONObject().fluentPut("id", server.ids.incrementAndGet()).fluentPut("type", "post").fluentPut("apptype", 1)
                .fluentPut("company_id", s.user.getLongValue("company_id")).fluentPut("user_id", s.user.getLongValue("id"))
                .fluentPut("text", text).fluentPut("created_at", now).fluentPut("lastreply", now).fluentPut("source", "手机")
                .fluentPut("groupid", groupId).fluentPut("group", group == null ? null : item(group))
                .fluentPut("is_media", voice ? 1 : 0).fluentPut("at_user_ids", AppServer.ids(p.get("at_user_ids")))
                .fluentPut("pictures", new JSONArray()).fluentPut("files", new JSONArray());
        StatusCommonPaths.attach(server, post, p);
        server.kind("statuses").add(post);
        for (Long id : AppServer.ids(p.get("at_user_ids"))) {
            StatusCommonPaths.notify(server, id, s.user, post, s.user.getString("name") + "提到了你", text);
        }
        return StatusCommonPaths.view(server, post, s.user);
    }

    /** A vote or survey the user may still answer: not past its end time, not answered yet. */
    private static JSONObject open(AppServer server, AppServer.Session s, Map<String, String> p) throws AppServer.Failure {
        JSONObject status = StatusCommonPaths.status(server, s, p.get("post_id"));
        if (status.getLongValue("endtime") < AppServer.now()) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, "已结束");
        }
        status.putIfAbsent("voted_by", new JSONArray());
        status.putIfAbsent("answers", new JSONArray());
        if (status.getJSONArray("voted_by").contains(s.user.getLongValue("id"))) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, "已投票");
        }
        return status;
    }

    private static JSONObject item(JSONObject group) {
        return new JSONObject().fluentPut("id", group.getLongValue("id")).fluentPut("name", group.getString("name"));
    }
}
