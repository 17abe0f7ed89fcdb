// The app-server stand-in's paths of the contacts tab and the invitations (module.addressList and
// module.invite): a user's posts ("statuses" records, ten a page), company invitations by account
// ("invites"), outside members ("outside_users"), the invitation list of the logged-in account and
// its answer (accepting makes the account a user of the inviting company).
package com.jw.iworker.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

final class ContactsPaths {
    private static final String PHONE = "1\\d{10}", EMAIL = "[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+";

    private ContactsPaths() {
    }

    static void register(AppServer server) {
        server.on("REQUEST_USER_DYNAMIC_URL", (s, p) -> {
            long user = AppServer.number(p, "user_id"), since = AppServer.number(p, "since_time"), max = AppServer.number(p, "max_time");
            AppServer.one(server.find("users", u -> u.getLongValue("id") == user), "no such user");
            return server.inCompany("statuses", s).stream()
                    .filter(r -> r.getLongValue("user_id") == user && r.getLongValue("lastreply") > since
                            && (max == 0 || r.getLongValue("lastreply") < max))
                    .sorted(Comparator.comparingLong((JSONObject r) -> r.getLongValue("lastreply")).reversed())
                    .limit(Math.max(1, AppServer.number(p, "count")))
                    .map(r -> copy(r).fluentPut("user", server.view(AppServer.one(server.find("users", u -> u.getLongValue("id") == user)))))
                    .collect(Collectors.toList());
        });
        server.on("INVITE_PERSON_BY_SELF", (s, p) -> {
            List<String> names = strings(p.get("names")), accounts = strings(p.get("accounts"));
            if (accounts.isEmpty() || names.size() != accounts.size()) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "请填写姓名和手机号或邮箱");
            }
            long company = s.user.getLongValue("company_id");
            List<JSONObject> sent = new ArrayList<>();
            for (int i = 0; i < accounts.size(); i++) {
                String account = accounts.get(i).replaceAll("^\\+86|[\\s-]", "");
                if (!account.matches(PHONE) && !account.matches(EMAIL)) {
                    throw new AppServer.Failure(AppServer.BAD_REQUEST, "手机号或邮箱格式不正确: " + accounts.get(i));
                }
                if (!server.find("users", u -> account.equals(u.getString("account")) && u.getLongValue("company_id") == company).isEmpty()) {
                    throw new AppServer.Failure(AppServer.BAD_REQUEST, names.get(i) + " 已是公司成员");
                }
                long id = server.ids.incrementAndGet();
                String companyName = server.company(company).getString("name");
                JSONObject invite = new JSONObject().fluentPut("id", id).fluentPut("account", account).fluentPut("company_id", company)
                        .fluentPut("title", companyName).fluentPut("text", s.user.getString("name") + " 邀请你加入 " + companyName)
                        .fluentPut("date", AppServer.now()).fluentPut("sender_id", s.user.getLongValue("id"))
                        .fluentPut("invitation", new JSONObject().fluentPut("invite_id", id).fluentPut("company_id", company)
                                .fluentPut("company_name", companyName).fluentPut("fullname", names.get(i))
                                .fluentPut("data", AppServer.now()).fluentPut("state", 0));
                sent.add(invite);
            }
            server.kind("invites").addAll(sent);
            return sent.size() == 1 ? sent.get(0) : new JSONObject().fluentPut("invites", sent);
        });
        server.on("INVITE_OUTSIDE_URL", (s, p) -> {
            JSONArray members = JSON.parseArray(p.getOrDefault("members", "[]"));
            if (members.isEmpty()) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "请选择要邀请的人");
            }
            List<JSONObject> added = new ArrayList<>();
            for (int i = 0; i < members.size(); i++) {
                JSONObject member = members.getJSONObject(i);
                String mobile = String.valueOf(member.getString("mobile")).replaceAll("^\\+86|[\\s-]", "");
                if (!mobile.matches(PHONE) && !mobile.matches(EMAIL)) {
                    throw new AppServer.Failure(AppServer.BAD_REQUEST, "手机号或邮箱格式不正确: " + member.getString("mobile"));
                }
                JSONObject user = new JSONObject().fluentPut("id", server.ids.incrementAndGet()).fluentPut("name", member.getString("fullname"))
                        .fluentPut("company_id", s.user.getLongValue("company_id")).fluentPut("phone", mobile).fluentPut("work_mobile", mobile).fluentPut("state", 1)
                        .fluentPut("is_external", true).fluentPut("ext_linker", s.user.getLongValue("id")).fluentPut("updated_at", AppServer.now());
                added.add(user);
            }
            server.kind("outside_users").addAll(added);
            return new JSONObject().fluentPut("users", added);
        });
        server.on("REQUEST_INVITE_LIST", (s, p) -> {
            long since = AppServer.number(p, "since_time"), max = AppServer.number(p, "max_time");
            return server.find("invites", i -> i.getString("account").equals(s.user.getString("account"))
                            && i.getLongValue("date") >= since && (max == 0 || i.getLongValue("date") < max))
                    .stream().sorted(Comparator.comparingLong((JSONObject i) -> i.getLongValue("date")).reversed())
                    .limit(Math.max(1, AppServer.number(p, "count")))
                    .map(i -> copy(i).fluentPut("sender", server.view(AppServer.one(server.find("users",
                            u -> u.getLongValue("id") == i.getLongValue("sender_id"))))))
                    .collect(Collectors.toList());
        });
        server.on("ACCEPT_INVITE", (s, p) -> {
            long id = AppServer.number(p, "invite_id");
            JSONObject invite = AppServer.one(server.find("invites", i -> i.getLongValue("id") == id
                    && i.getString("account").equals(s.user.getString("account"))), "no such invitation");
            JSONObject invitation = invite.getJSONObject("invitation");
            if (invitation.getIntValue("state") != 0) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "该邀请已处理");
            }
            boolean agree = AppServer.number(p, "agree") == 1;
            invitation.put("state", agree ? 1 : 2);
            if (agree) {
                long company = invite.getLongValue("company_id");
                JSONObject root = AppServer.one(server.find("orgs", o -> o.getLongValue("company_id") == company && o.getLongValue("parent") == 0));
                JSONObject user = copy(s.user).fluentPut("id", server.ids.incrementAndGet()).fluentPut("company_id", company)
                        .fluentPut("name", invitation.getString("fullname")).fluentPut("org_id", root == null ? 0 : root.getLongValue("id"))
                        .fluentPut("position", "").fluentPut("is_company_admin", false).fluentPut("state", 1).fluentPut("updated_at", AppServer.now());
                server.kind("users").add(user);
                if (root != null) {
                    server.orgChanged(company, root.getLongValue("id"));
                }
            }
            return new JSONObject().fluentPut("invite_id", id).fluentPut("state", invitation.getIntValue("state"));
        });
    }

    private static JSONObject copy(JSONObject record) {
        return new JSONObject(new LinkedHashMap<>(record));
    }

    /** The texts of a JSON array written as a string ("[\"a\",\"b\"]"). */
    private static List<String> strings(String array) {
        try {
            return array == null ? List.of() : JSON.parseArray(array, String.class);
        } catch (RuntimeException e) {
            return List.of();
        }
    }
}
