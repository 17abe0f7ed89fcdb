// The work plan paths of the app-server stand-in: daily logs, weekly and monthly plans (plan_type 1,
// 2, 3) kept as statuses of type "workplan": the sender (user_id), the receiver who scores it
// (to_userid), the copied users, the text, the period in seconds, lastreply, the score (point and
// its words, "content", empty until scored), and "can", what each of them may do with it (the
// sender edits and deletes it, the receiver scores it once).
package com.jw.iworker.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class WorkPlanPaths {
    private WorkPlanPaths() {
    }

    static void register(AppServer server) {
        server.on("CREATE_WORK_PLAN", (s, p) -> {
            JSONObject plan = new JSONObject().fluentPut("id", server.ids.incrementAndGet()).fluentPut("type", "workplan")
                    .fluentPut("company_id", s.user.getLongValue("company_id")).fluentPut("user_id", s.user.getLongValue("id"))
                    .fluentPut("created_at", AppServer.now()).fluentPut("source", "Android").fluentPut("state", 0).fluentPut("point", 0).fluentPut("content", "");
            server.kind("statuses").add(fill(server, s, plan, p));
            return StatusCommonPaths.view(server, s, plan);
        });
        server.on("EDIT_WORK_PLAN", (s, p) -> {
            JSONObject plan = StatusCommonPaths.status(server, s, AppServer.number(p, "post_id"));
            if (!StatusCommonPaths.can(plan, s, "if_can_edit")) throw new AppServer.Failure(AppServer.BAD_REQUEST, "不能编辑");
            return StatusCommonPaths.view(server, s, fill(server, s, plan, p));
        });
        server.on("EVALUATE_WORK_PLAN", (s, p) -> {
            JSONObject plan = StatusCommonPaths.status(server, s, AppServer.number(p, "post_id"));
            if (!StatusCommonPaths.can(plan, s, "if_can_evaluate")) throw new AppServer.Failure(AppServer.BAD_REQUEST, "不能评分");
            double point = Double.parseDouble(p.getOrDefault("point", "0"));
            if (point <= 0 || point > 10) throw new AppServer.Failure(AppServer.BAD_REQUEST, "请评分（10分制）");
            plan.fluentPut("point", point).fluentPut("content", p.getOrDefault("content", ""))
                    .fluentPut("evaluateDate", AppServer.now()).fluentPut("state", 1).put("lastreply", AppServer.now());
            plan.getJSONObject("can").put(s.user.getString("id"), flags(false, false));
            return StatusCommonPaths.view(server, s, plan);
        });
        server.on("REQUEST_WORK_PLAN_TIME_LINE", (s, p) -> page(server, s, p, plan -> true));
        server.on("REQUEST_APPLICATION_WORK_PLAN_LIST", (s, p) -> {
            List<Long> users = AppServer.ids(p.get("user_ids"));
            long type = AppServer.number(p, "plan_type");
            return page(server, s, p, plan -> users.contains(plan.getLongValue("user_id")) && (type == 0 || plan.getLongValue("plan_type") == type));
        });
    }

    /** The plan's fields from the create or edit form. */
    private static JSONObject fill(AppServer server, AppServer.Session s, JSONObject plan, Map<String, String> p) throws AppServer.Failure {
        boolean template = AppServer.number(p, "is_template") == 1;
        String text = template ? p.get("questions") : p.get("status");
        if (text == null || text.isBlank()) throw new AppServer.Failure(AppServer.BAD_REQUEST, "请输入内容");
        JSONObject to = AppServer.one(server.find("users", u -> u.getLongValue("id") == AppServer.number(p, "to_userid")
                && u.getLongValue("company_id") == s.user.getLongValue("company_id")), "请选择接收人");
        List<Long> copies = AppServer.ids(p.get("cc_userids"));
        plan.fluentPut("is_template", template ? 1 : 0).fluentPut(template ? "questions" : "text", text)
                .fluentPut("plan_type", (int) AppServer.number(p, "plantype")).fluentPut("start_date", AppServer.number(p, "startdate"))
                .fluentPut("end_date", AppServer.number(p, "enddate")).fluentPut("lastreply", AppServer.now())
                .fluentPut("evaluate_user", server.view(to)).fluentPut("copy_user_count", copies.size())
                .fluentPut("user_ids", new JSONArray(new ArrayList<>(List.of(s.user.getLongValue("id"), to.getLongValue("id")))))
                .fluentPut("copy_to_users", copies.stream().map(id -> new JSONObject().fluentPut("user", StatusCommonPaths.user(server, id)))
                        .collect(Collectors.toList()));
        JSONObject can = new JSONObject();
        copies.forEach(id -> can.put(String.valueOf(id), flags(false, false)));
        can.put(to.getString("id"), flags(false, true));
        can.put(s.user.getString("id"), flags(true, to.getLongValue("id") == s.user.getLongValue("id")));
        return plan.fluentPut("can", can);
    }

    private static JSONObject flags(boolean sender, boolean evaluates) {
        return new JSONObject().fluentPut("if_can_edit", sender).fluentPut("if_can_delete", sender)
                .fluentPut("if_can_evaluate", evaluates).fluentPut("if_can_view_eval_content", true);
    }

    /** The plans the user sent, receives or is copied on that pass the test, newest reply first, a page of "count" after since_time or before max_time. */
    private static List<JSONObject> page(AppServer server, AppServer.Session s, Map<String, String> p, Predicate<JSONObject> test) {
        String me = s.user.getString("id");
        long since = AppServer.number(p, "since_time"), max = AppServer.number(p, "max_time");
        return server.inCompany("statuses", s).stream().filter(r -> "workplan".equals(r.getString("type")) && r.getJSONObject("can").containsKey(me))
                .filter(test).filter(r -> r.getLongValue("lastreply") > since && (max == 0 || r.getLongValue("lastreply") < max))
                .sorted(Comparator.comparingLong((JSONObject r) -> r.getLongValue("lastreply")).reversed())
                .limit(Math.max(1, AppServer.number(p, "count"))).map(r -> StatusCommonPaths.view(server, s, r)).collect(Collectors.toList());
    }
}
