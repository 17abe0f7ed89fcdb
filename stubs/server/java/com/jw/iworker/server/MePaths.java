// The app-server stand-in's paths for the me tab and its settings (module homepage.myselfModule
// and module.more): password, push sound, feedback, profile, companies and their users.
package com.jw.iworker.server;

import com.alibaba.fastjson.JSONObject;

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
        // the profile of the user in this company; the contacts' sync takes it by its update time
        server.on("UPDATE_USER", (s, p) -> {
            if (p.getOrDefault("name", "").trim().isEmpty()) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "姓名不能为空");
            }
            for (String field : new String[]{"name", "description", "gender", "phone", "position", "location"}) {
                if (p.containsKey(field)) s.user.put(field, p.get(field));
            }
            s.user.put("updated_at", AppServer.now());
            return server.view(s.user);
        });
        server.on("SEND_FEED_BACK", (s, p) -> {
            JSONObject feedback = new JSONObject().fluentPut("id", server.ids.incrementAndGet()).fluentPut("user_id", s.user.getLongValue("id"))
                    .fluentPut("content", p.get("content")).fluentPut("files", p.getOrDefault("files", "")).fluentPut("created_at", AppServer.now());
            server.kind("feedbacks").add(feedback);
            return feedback;
        });
    }
}
