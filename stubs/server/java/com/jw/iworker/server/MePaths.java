// The app-server stand-in's paths for the me tab and its settings (module homepage.myselfModule
// and module.more): password, push sound, feedback, profile, companies and their users.
package com.jw.iworker.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the me-tab handlers on the AppServer, each working on the session's user record
 * (s.user) and the server's in-memory record kinds. The password and the push sound match records
 * by account, so MODIFY_PASSWORD updates every user record that shares the account. UPDATE_USER
 * edits s.user in place, then calls configChanged for its company. CREATE_COMPANY moves the
 * session's own record into the new company only when its company_id is 0; otherwise it adds a
 * copy carrying the same account, password and name.
 */
final class MePaths {
    private MePaths() {
    }

    static void register(AppServer server) {
        server.on("MODIFY_PASSWORD", (s, p) -> {
            if (!s.user.getString("password").equals(p.get("old_password"))) {
                throw new AppServer.Failure(AppServer.WRONG_PASSWORD, "原密码错误");
            }
            if (p.getOrDefault("new_password", "").isEmpty() || !p.get("new_password").equals(p.get("check_password"))) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "两次输入的密码不一致");
            }
            server.find("users", u -> u.getString("account").equals(s.user.getString("account")))
                    .forEach(u -> u.put("password", p.get("new_password")));
            return true;
        });
        // the push sound is kept per account, so that a new login shows it again
        server.on("GET_PUSH_SET_FOT_NET", (s, p) -> {
            JSONObject set = AppServer.one(server.find("push_settings", r -> r.getString("account").equals(s.user.getString("account"))));
            return set == null ? "default" : set.getString("sound");
        });
        server.on("SET_PUSH_MUSIC_TO_NET", (s, p) -> {
            if (!p.containsKey("sound")) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "no sound");
            }
            server.kind("push_settings").removeIf(r -> r.getString("account").equals(s.user.getString("account")));
            server.kind("push_settings").add(new JSONObject().fluentPut("account", s.user.getString("account")).fluentPut("sound", p.get("sound")));
            return true;
        });
        // the profile of the user in this company; the contacts' sync takes it by its update time, the
        // base configuration's "user" key by company.config
        server.on("UPDATE_USER", (s, p) -> {
            if (p.getOrDefault("name", "").trim().isEmpty()) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "姓名不能为空");
            }
            for (String field : new String[]{"name", "description", "gender", "phone", "position", "location"}) {
                if (p.containsKey(field)) s.user.put(field, p.get(field));
            }
            // a picture part (the camera's shot or the gallery's pick) is the new profile picture
            JSONObject upload = new JSONObject();
            StatusCommonPaths.attach(server, upload, p);
            upload.getJSONArray("pictures").forEach(picture -> s.user.put("profile_image_url", ((JSONObject) picture).getString("original_pic")));
            s.user.put("updated_at", AppServer.now());
            server.configChanged(s.user.getLongValue("company_id"), "user");
            return server.view(s.user);
        });
        // invitations sent again to users of the company not yet active (state 0, or 2)
        server.on("INVITE_UN_USER", (s, p) -> {
            long company = s.user.getLongValue("company_id");
            List<JSONObject> users = new ArrayList<>();
            for (long id : AppServer.ids(p.get("user_ids"))) {
                users.add(AppServer.one(server.find("users", u -> u.getLongValue("id") == id && u.getLongValue("company_id") == company
                        && (u.getIntValue("state") == 0 || u.getIntValue("state") == 2)), "该用户不需要邀请"));
            }
            if (users.isEmpty()) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "请选择要邀请的人");
            }
            String companyName = server.company(company).getString("name");
            for (JSONObject user : users) {
                long id = server.ids.incrementAndGet();
                server.kind("invites").add(new JSONObject().fluentPut("id", id).fluentPut("account", user.getString("account"))
                        .fluentPut("company_id", company).fluentPut("title", companyName)
                        .fluentPut("text", s.user.getString("name") + " 邀请你加入 " + companyName).fluentPut("date", AppServer.now())
                        .fluentPut("sender_id", s.user.getLongValue("id")).fluentPut("invitation", new JSONObject().fluentPut("invite_id", id)
                                .fluentPut("company_id", company).fluentPut("company_name", companyName).fluentPut("fullname", user.getString("name"))
                                .fluentPut("data", AppServer.now()).fluentPut("state", 0)));
            }
            return new JSONObject().fluentPut("invited", users.size());
        });
        // a company the user creates, with its root organisation and him as its admin: an account with
        // no company joins it with the record it has, any other gets a record of its own there
        server.on("CREATE_COMPANY", (s, p) -> {
            String name = p.getOrDefault("name", "").trim();
            if (name.isEmpty()) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "请输入公司名称");
            }
            long now = AppServer.now();
            JSONObject company = new JSONObject().fluentPut("id", server.ids.incrementAndGet()).fluentPut("name", name)
                    .fluentPut("short_name", name).fluentPut("logo", "").fluentPut("is_creator", true).fluentPut("created_at", now);
            JSONObject member = s.user.getLongValue("company_id") == 0 ? s.user : new JSONObject().fluentPut("id", server.ids.incrementAndGet())
                    .fluentPut("account", s.user.get("account")).fluentPut("password", s.user.get("password")).fluentPut("name", s.user.get("name"));
            JSONObject root = new JSONObject().fluentPut("id", server.ids.incrementAndGet()).fluentPut("parent", 0).fluentPut("order", 1)
                    .fluentPut("name", name).fluentPut("company_id", company.get("id")).fluentPut("status", 1).fluentPut("manager_id", member.get("id"))
                    .fluentPut("other_manager_ids", List.of()).fluentPut("updated_at", now);
            member.fluentPut("company_id", company.get("id")).fluentPut("org_id", root.get("id")).fluentPut("state", 1)
                    .fluentPut("is_company_admin", true).put("updated_at", now);
            server.kind("companies").add(company);
            server.kind("orgs").add(root);
            if (member != s.user) {
                server.kind("users").add(member);
            }
            return company;
        });
        server.on("SEND_FEED_BACK", (s, p) -> {
            JSONObject feedback = new JSONObject().fluentPut("id", server.ids.incrementAndGet()).fluentPut("user_id", s.user.getLongValue("id"))
                    .fluentPut("content", p.get("content")).fluentPut("created_at", AppServer.now());
            StatusCommonPaths.attach(server, feedback, p);
            server.kind("feedbacks").add(feedback);
            return feedback;
        });
    }
}
