// The group paths of the app-server stand-in: groups of a company kept as "groups" (name, description,
// logo, user_ids, admin_ids), created by a user who becomes their admin. Members list them (also as
// the department picker's groups), open them with their members and admins, and read the posts sent
// to them (statuses with their groupid); an admin edits, dissolves (with the password) or hands a
// group to another member; a member who is not an admin leaves it.
package com.jw.iworker.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class GroupPaths {
    private GroupPaths() {
    }

    static void register(AppServer server) {
        AppServer.Handler mine = (s, p) -> server.inCompany("groups", s).stream().filter(g -> ids(g, "user_ids").contains(s.user.getLong("id")))
                .map(g -> view(server, g)).collect(Collectors.toList());
        server.on("REQUEST_GROUP_LIST", mine);
        server.on("REQUEST_GROUP", mine);
        server.on("CREATE_GROUP", (s, p) -> {
            JSONObject group = new JSONObject().fluentPut("id", server.ids.incrementAndGet()).fluentPut("company_id", s.user.getLongValue("company_id"))
                    .fluentPut("admin_ids", new JSONArray(new ArrayList<>(List.of(s.user.getIntValue("id"))))).fluentPut("profile_image_url", "");
            server.kind("groups").add(fill(server, s, group, p));
            return view(server, group);
        });
        server.on("UPDATE_GROUP", (s, p) -> view(server, fill(server, s, admin(server, s, p), p)));
        server.on("LOAD_GROUP_MEMBERS", (s, p) -> view(server, member(server, s, p)));
        server.on("REQUEST_GROUP_DYNAMIC_LIST", (s, p) -> {
            long id = member(server, s, p).getLongValue("id");
            long since = AppServer.number(p, "since_time"), max = AppServer.number(p, "max_time");
            return server.find("statuses", r -> r.getLongValue("groupid") == id && r.getLongValue("lastreply") > since
                            && (max == 0 || r.getLongValue("lastreply") < max))
                    .stream().sorted(Comparator.comparingLong((JSONObject r) -> r.getLongValue("lastreply")).reversed())
                    .limit(Math.max(1, AppServer.number(p, "count"))).map(r -> StatusCommonPaths.view(server, s, r)).collect(Collectors.toList());
        });
        server.on("DELETE_GROUP", (s, p) -> {
            JSONObject group = admin(server, s, p);
            if (!s.user.getString("password").equals(p.get("password"))) throw new AppServer.Failure(AppServer.WRONG_PASSWORD, "密码错误");
            server.kind("groups").remove(group);
            return view(server, group);
        });
        server.on("TRANSFER_GROUP", (s, p) -> {
            JSONObject group = admin(server, s, p);
            Long to = AppServer.number(p, "user_id");
            if (!ids(group, "user_ids").contains(to)) throw new AppServer.Failure(AppServer.BAD_REQUEST, "只能移交给群组成员");
            group.put("admin_ids", new JSONArray(new ArrayList<>(List.of(to.intValue()))));
            return view(server, group);
        });
        server.on("EXIT_GROUP", (s, p) -> {
            JSONObject group = member(server, s, p);
            if (ids(group, "admin_ids").contains(s.user.getLong("id"))) throw new AppServer.Failure(AppServer.BAD_REQUEST, "管理员不能退出群组");
            group.getJSONArray("user_ids").removeIf(m -> ((Number) m).longValue() == s.user.getLongValue("id"));
            return view(server, group);
        });
    }

    /** The name, description, members (the admins always among them) and logo (an uploaded picture) from the create or edit form. */
    private static JSONObject fill(AppServer server, AppServer.Session s, JSONObject group, Map<String, String> p) throws AppServer.Failure {
        String name = p.get("name");
        if (name == null || name.isBlank()) throw new AppServer.Failure(AppServer.BAD_REQUEST, "请输入群组名称");
        List<Long> members = new ArrayList<>(ids(group, "admin_ids"));
        for (Long id : AppServer.ids(p.get("members"))) {
            AppServer.one(server.find("users", u -> u.getLongValue("id") == id && u.getLongValue("company_id") == s.user.getLongValue("company_id")), "no such user");
            if (!members.contains(id)) members.add(id);
        }
        String logo = p.values().stream().filter(v -> v.startsWith(server.url() + "files/")).findFirst().orElse(group.getString("profile_image_url"));
        return group.fluentPut("name", name).fluentPut("description", p.getOrDefault("description", "")).fluentPut("profile_image_url", logo)
                .fluentPut("user_ids", new JSONArray(new ArrayList<>(members.stream().map(Long::intValue).collect(Collectors.toList()))));
    }

    /** The group named by group_id that the user is a member of. */
    private static JSONObject member(AppServer server, AppServer.Session s, Map<String, String> p) throws AppServer.Failure {
        return AppServer.one(server.inCompany("groups", s).stream().filter(g -> g.getLongValue("id") == AppServer.number(p, "group_id")
                && ids(g, "user_ids").contains(s.user.getLong("id"))).collect(Collectors.toList()), "群组不存在");
    }

    private static JSONObject admin(AppServer server, AppServer.Session s, Map<String, String> p) throws AppServer.Failure {
        JSONObject group = member(server, s, p);
        if (!ids(group, "admin_ids").contains(s.user.getLong("id"))) throw new AppServer.Failure(AppServer.BAD_REQUEST, "只有管理员可以操作");
        return group;
    }

    private static List<Long> ids(JSONObject group, String name) {
        return group.getJSONArray(name).toJavaList(Long.class);
    }

    /** A group as the app reads it (GroupHelper): its members and admins as users, their count and the count of posts sent to it. */
    private static JSONObject view(AppServer server, JSONObject group) {
        long id = group.getLongValue("id");
        return new JSONObject().fluentPut("id", id).fluentPut("company_id", group.getLongValue("company_id")).fluentPut("name", group.getString("name"))
                .fluentPut("description", group.getString("description")).fluentPut("profile_image_url", group.getString("profile_image_url"))
                .fluentPut("memberCount", ids(group, "user_ids").size())
                .fluentPut("messageCount", server.find("statuses", r -> r.getLongValue("groupid") == id).size())
                .fluentPut("members", ids(group, "user_ids").stream().map(m -> StatusCommonPaths.user(server, m)).collect(Collectors.toList()))
                .fluentPut("admins", ids(group, "admin_ids").stream().map(m -> StatusCommonPaths.user(server, m)).collect(Collectors.toList()));
    }
}
