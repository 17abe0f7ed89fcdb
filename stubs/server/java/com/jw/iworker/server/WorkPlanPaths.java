// The work plan paths of the app-server stand-in: daily logs, weekly and monthly plans (plan_type 1,
// 2, 3) kept as statuses of type "workplan": the sender (user_id), the receiver who scores it
// (to_userid), the copied users, the text, the period in seconds, lastreply, the score (point and
// its words, "content", empty until scored), and "can", what each of them may do with it (the
// sender edits and deletes it, the receiver scores it once).
// The calendar (module mySchedule) shows a user's tasks, plans and leaves (flows of apptype 7) by
// the days from their start_date to their end_date: a count of each per day of the month's grid,
// and a day's items.
package com.jw.iworker.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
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
                    .fluentPut("apptype", 10).fluentPut("created_at", AppServer.now()).fluentPut("source", "Android").fluentPut("state", 0).fluentPut("point", 0).fluentPut("content", "");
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
        registerCalendar(server);
        server.on("REQUEST_WORK_PLAN_TIME_LINE", (s, p) -> page(server, s, p, plan -> true));
        server.on("REQUEST_APPLICATION_WORK_PLAN_LIST", (s, p) -> {
            List<Long> users = AppServer.ids(p.get("user_ids"));
            long type = AppServer.number(p, "plan_type");
            return page(server, s, p, plan -> users.contains(plan.getLongValue("user_id")) && (type == 0 || plan.getLongValue("plan_type") == type));
        });
    }

    private static void registerCalendar(AppServer server) {
        server.on("REQUEST_CALENDAR", (s, p) -> {
            LocalDate from = day(AppServer.number(p, "start_date")), to = day(AppServer.number(p, "end_date"));
            if (!from.isBefore(to)) throw new AppServer.Failure(AppServer.BAD_REQUEST, "日期不对");
            List<JSONObject> items = schedule(server, s, p);
            JSONArray days = new JSONArray();
            for (LocalDate d = from; d.isBefore(to); d = d.plusDays(1)) {
                LocalDate day = d;
                List<JSONObject> on = items.stream().filter(r -> covers(r, day)).collect(Collectors.toList());
                List<JSONObject> tasks = on.stream().filter(r -> r.getIntValue("apptype") == 2).collect(Collectors.toList());
                JSONObject index = new JSONObject().fluentPut("task", tasks.size()).fluentPut("attend", 0)
                        .fluentPut("leave", on.stream().filter(r -> r.getIntValue("apptype") == 7).count())
                        .fluentPut("all_task_state", tasks.stream().allMatch(t -> t.getIntValue("state") != 0) ? 1
                                : tasks.stream().anyMatch(t -> t.getIntValue("state") == 0 && t.getLongValue("end_date") < AppServer.now()) ? 2 : 0);
                String[] plans = {"day", "week", "month"};
                for (int type = 1; type <= 3; type++) {
                    int planType = type;
                    index.put(plans[type - 1], on.stream().filter(r -> r.getIntValue("apptype") == 10 && r.getIntValue("plan_type") == planType).count());
                }
                days.add(index);
            }
            return new JSONObject().fluentPut("sheduleIndex", days).fluentPut("holidays", List.of()).fluentPut("workdays", List.of());
        });
        server.on("REQUEST_CALENDAR_LIST", (s, p) -> {
            LocalDate day = day(AppServer.number(p, "date"));
            return new JSONObject().fluentPut("attend_data", List.of()).fluentPut("data", schedule(server, s, p).stream()
                    .filter(r -> covers(r, day)).map(r -> StatusCommonPaths.view(server, s, r)).collect(Collectors.toList()));
        });
    }

    private static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static boolean covers(JSONObject item, LocalDate day) {
        long start = item.getLongValue("start_date");
        return !day.isBefore(day(start)) && !day.isAfter(day(Math.max(start, item.getLongValue("end_date"))));
    }

    /** The tasks the user (user_id, a member of the company) takes part in, the plans they wrote and the leaves they asked for. */
    private static List<JSONObject> schedule(AppServer server, AppServer.Session s, Map<String, String> p) throws AppServer.Failure {
        long user = AppServer.one(server.inCompany("users", s).stream().filter(u -> u.getLongValue("id") == AppServer.number(p, "user_id"))
                .collect(Collectors.toList()), "no such user").getLongValue("id");
        return server.inCompany("statuses", s).stream().filter(r -> "task".equals(r.getString("type"))
                ? r.getJSONArray("user_ids").toJavaList(Long.class).contains(user)
                : r.getLongValue("user_id") == user && ("workplan".equals(r.getString("type")) || r.getIntValue("apptype") == 7 && "flow".equals(r.getString("type"))))
                .sorted(Comparator.comparingLong(r -> r.getLongValue("start_date"))).collect(Collectors.toList());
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
