// The work plan paths of the app-server stand-in: daily logs, weekly and monthly plans (plan_type 1,
// 2, 3) kept as statuses of type "workplan": the sender (user_id), the receiver who scores it
// (to_userid), the copied users, the pictures and files attached, the text (or, where the base
// configuration's workplan_setting asks for templates, the answers to its questions), the period in
// seconds, lastreply, the score (point and its words, "content", empty until scored), the project,
// customer and business it names (of those PPCPaths keeps that the sender sees), and "can", what
// each of them may do with it (the sender edits and deletes it, the receiver scores it once).
// The calendar (module mySchedule) shows a user's tasks, plans and leaves (flows of apptype 7) by
// the days from their start_date to their end_date, and their check-ins by the day of their date: a
// count of each per day of the month's grid, and a day's items.
package com.jw.iworker.server;

import com.alibaba.fastjson.JSON;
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
        server.on("REQUEST_WORK_PLAN_TIME_LINE", (s, p) -> page(server, s, p, plan -> plan.getJSONObject("can").containsKey(s.user.getString("id"))));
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
            List<JSONObject> items = schedule(server, s, p), attends = attends(server, s, p);
            JSONArray days = new JSONArray();
            for (LocalDate d = from; d.isBefore(to); d = d.plusDays(1)) {
                LocalDate day = d;
                List<JSONObject> on = items.stream().filter(r -> covers(r, day)).collect(Collectors.toList());
                List<JSONObject> tasks = on.stream().filter(r -> r.getIntValue("apptype") == 2).collect(Collectors.toList());
                JSONObject index = new JSONObject().fluentPut("task", tasks.size()).fluentPut("attend", attends.stream().filter(a -> day(a.getLongValue("date")).equals(day)).count())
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
            List<JSONObject> items = schedule(server, s, p);
            return new JSONObject().fluentPut("attend_data", attends(server, s, p).stream().filter(a -> day(a.getLongValue("date")).equals(day))
                    .sorted(Comparator.comparingLong(a -> a.getLongValue("date"))).collect(Collectors.toList())).fluentPut("data", items.stream()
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

    /** The check-ins (LocationPaths' "attends") of the user asked. */
    private static List<JSONObject> attends(AppServer server, AppServer.Session s, Map<String, String> p) {
        return server.inCompany("attends", s).stream().filter(a -> a.getLongValue("user_id") == AppServer.number(p, "user_id")).collect(Collectors.toList());
    }

    /** The plan's fields from the create or edit form. */
    private static JSONObject fill(AppServer server, AppServer.Session s, JSONObject plan, Map<String, String> p) throws AppServer.Failure {
        boolean template = AppServer.number(p, "is_template") == 1;
        String text = template ? p.get("questions") : p.get("status");
        if (text == null || text.isBlank()) throw new AppServer.Failure(AppServer.BAD_REQUEST, "请输入内容");
        JSONObject to = AppServer.one(server.find("users", u -> u.getLongValue("id") == AppServer.number(p, "to_userid")
                && u.getLongValue("company_id") == s.user.getLongValue("company_id")), "请选择接收人");
        List<Long> copies = AppServer.ids(p.get("cc_userids"));
        JSONArray questions = template ? questions(server, (int) AppServer.number(p, "plantype"), text) : null;
        JSONObject links = new JSONObject();
        for (String[] link : LINKS) {
            links.put(link[0], p.containsKey(link[0] + "_id") ? link(server, s, AppServer.number(p, link[0] + "_id"), link) : null);
        }
        plan.fluentPut("is_template", template ? 1 : 0).fluentPut("text", text)
                .fluentPut("plan_type", (int) AppServer.number(p, "plantype")).fluentPut("start_date", AppServer.number(p, "startdate"))
                .fluentPut("end_date", AppServer.number(p, "enddate")).fluentPut("lastreply", AppServer.now())
                .fluentPut("evaluate_user", server.view(to)).fluentPut("copy_user_count", copies.size())
                .fluentPut("user_ids", new JSONArray(new ArrayList<>(List.of(s.user.getLongValue("id"), to.getLongValue("id")))))
                .fluentPut("copy_to_users", copies.stream().map(id -> new JSONObject().fluentPut("user", StatusCommonPaths.user(server, id)))
                        .collect(Collectors.toList()));
        plan.fluentPut("questions", questions).putAll(links);
        if (template) {
            plan.put("text", questions.stream().map(q -> ((JSONObject) q).getString("question") + ":" + ((JSONObject) q).getString("answer"))
                    .collect(Collectors.joining("\n")));
        }
        attach(server, plan, p);
        JSONObject can = new JSONObject();
        copies.forEach(id -> can.put(String.valueOf(id), flags(false, false)));
        can.put(to.getString("id"), flags(false, true));
        can.put(s.user.getString("id"), flags(true, to.getLongValue("id") == s.user.getLongValue("id")));
        return plan.fluentPut("can", can);
    }

    /**
     * A template plan's answers ([{id, answer}]) under the questions of its type's template in the
     * base configuration (id, name, state 1 when required, grade); the text is "question:answer" a line each.
     */
    private static JSONArray questions(AppServer server, int type, String answers) throws AppServer.Failure {
        JSONObject templates = ((JSONObject) server.baseConfig.get("workplan_setting")).getJSONObject("templates");
        JSONArray asked = templates == null ? null : templates.getJSONArray(new String[]{"plan_day", "plan_week", "plan_month"}[Math.min(Math.max(type, 1), 3) - 1]);
        Map<Long, String> given = new java.util.HashMap<>();
        JSON.parseArray(answers).toJavaList(JSONObject.class).forEach(a -> given.put(a.getLong("id"), a.getString("answer")));
        JSONArray questions = new JSONArray();
        for (JSONObject q : asked == null ? List.<JSONObject>of() : asked.toJavaList(JSONObject.class)) {
            String a = given.getOrDefault(q.getLong("id"), "");
            if (q.getIntValue("state") == 1 && (a == null || a.isBlank())) throw new AppServer.Failure(AppServer.BAD_REQUEST, "请填写" + q.getString("name"));
            questions.add(new JSONObject().fluentPut("id", q.get("id")).fluentPut("question", q.get("name")).fluentPut("state", q.getIntValue("state"))
                    .fluentPut("grade", q.getIntValue("grade")).fluentPut("answer", a == null ? "" : a));
        }
        if (questions.isEmpty()) throw new AppServer.Failure(AppServer.BAD_REQUEST, "请输入内容");
        return questions;
    }

    /**
     * The plan's attachments: on an edit those of its own that attach_ids keeps, then the file parts
     * sent, kept as StatusCommonPaths.attach keeps them; none of a kind is null.
     */
    private static void attach(AppServer server, JSONObject plan, Map<String, String> p) {
        List<Long> kept = AppServer.ids(p.get("attach_ids"));
        for (String kind : List.of("pictures", "files")) {
            JSONArray own = plan.getJSONArray(kind);
            plan.put(kind, own == null ? new JSONArray() : own.stream().filter(o -> kept.contains(((JSONObject) o).getLongValue("id")))
                    .collect(Collectors.toCollection(JSONArray::new)));
        }
        StatusCommonPaths.attach(server, plan, p);
        for (String kind : List.of("pictures", "files")) {
            if (plan.getJSONArray(kind).isEmpty()) plan.put(kind, null);
        }
    }

    /** The plan's links: the kind, the name's field and the refusal when the user sees no such record. */
    private static final String[][] LINKS = {{PPCPaths.PROJECT, "project_name", "没有此项目"}, {PPCPaths.CUSTOMER, "customer_name", "没有此客户"},
            {PPCPaths.BUSINESS, "business_name", "没有此商机"}};

    /** A project, customer or business the user sees, as the plan names it. */
    private static JSONObject link(AppServer server, AppServer.Session s, long id, String[] link) throws AppServer.Failure {
        JSONObject record = AppServer.one(server.inCompany("statuses", s).stream().filter(r -> link[0].equals(r.getString("type")) && r.getLongValue("id") == id
                && r.getJSONArray("user_ids").contains(s.user.getLongValue("id"))).collect(Collectors.toList()), link[2]);
        return new JSONObject().fluentPut("id", id).fluentPut(link[1], record.get(link[1])).fluentPut("name", record.get(link[1]))
                .fluentPut("apptype", record.get("apptype")).fluentPut("can_view", true);
    }

    private static JSONObject flags(boolean sender, boolean evaluates) {
        return new JSONObject().fluentPut("if_can_edit", sender).fluentPut("if_can_delete", sender)
                .fluentPut("if_can_evaluate", evaluates).fluentPut("if_can_view_eval_content", true);
    }

    /**
     * The company's plans that pass the test (the timeline: those the user sent, receives or is
     * copied on; the application's list: those of the users it asks for, whom the app's permissions
     * let the user pick), newest reply first, a page of "count" after since_time or before max_time.
     */
    private static List<JSONObject> page(AppServer server, AppServer.Session s, Map<String, String> p, Predicate<JSONObject> test) {
        long since = AppServer.number(p, "since_time"), max = AppServer.number(p, "max_time");
        return server.inCompany("statuses", s).stream().filter(r -> "workplan".equals(r.getString("type")))
                .filter(test).filter(r -> r.getLongValue("lastreply") > since && (max == 0 || r.getLongValue("lastreply") < max))
                .sorted(Comparator.comparingLong((JSONObject r) -> r.getLongValue("lastreply")).reversed())
                .limit(Math.max(1, AppServer.number(p, "count"))).map(r -> StatusCommonPaths.view(server, s, r)).collect(Collectors.toList());
    }
}
