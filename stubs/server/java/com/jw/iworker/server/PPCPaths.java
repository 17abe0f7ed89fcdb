// The app-server stand-in's project, customer and business-opportunity paths. Each is a status
// (kind "statuses") of type "project" (apptype 5), "customer" (4) or "business" (13) with its
// creator (user_id), manager, the users who see it (user_ids: creator, manager, team or view users),
// dates in seconds, state (0 running, 2 closed) and "can", per user id what that user may do with it
// and whether that user follows it (is_attend). The detail is StatusCommonPaths' REQUEST_STATUS_DETAILS.
package com.jw.iworker.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class PPCPaths {
    static final String PROJECT = "project", CUSTOMER = "customer", BUSINESS = "business";

    private PPCPaths() {
    }

    static void register(AppServer server) {
        server.on("CREATE_PROJECT", (s, p) -> project(server, s, p, new JSONObject()));
        server.on("UPDATE_PROJECT", (s, p) -> project(server, s, p, editable(server, s, p, PROJECT)));
        server.on("REQUEST_PROJECT", (s, p) -> page(server, s, p, PROJECT, r -> !p.containsKey("ptype")
                || r.getJSONObject("projecttype") != null && r.getJSONObject("projecttype").getLongValue("id") == AppServer.number(p, "ptype")));
        server.on("CLOSE_PROJECT", (s, p) -> state(server, s, p, 0, 2, "项目已关闭"));
        server.on("RESTART_PROJECT", (s, p) -> state(server, s, p, 2, 0, "项目未关闭"));
        server.on("DELETE_PROJECT", (s, p) -> {
            JSONObject record = mine(server, s, p, null);
            if (!StatusCommonPaths.can(record, s, "if_can_delete")) throw new AppServer.Failure(AppServer.BAD_REQUEST, "没有删除权限");
            server.kind("statuses").remove(record);
            return new JSONObject().fluentPut("id", record.get("id"));
        });
        server.on("ATTENTION_PPC", (s, p) -> {
            JSONObject record = mine(server, s, p, null);
            record.getJSONObject("can").getJSONObject(s.user.getString("id")).put("is_attend", AppServer.number(p, "type") == 1);
            return StatusCommonPaths.view(server, s, record);
        });
        server.on("REQUEST_PROJECT_STATUS_COUNT", (s, p) -> counts(server, s, p));
        server.on("CREATE_CUSTOMER", (s, p) -> customer(server, s, p, new JSONObject()));
        server.on("UPDATE_CUSTOMER", (s, p) -> customer(server, s, p, editable(server, s, p, CUSTOMER)));
        server.on("REQUEST_CUSTOMER", (s, p) -> page(server, s, p, CUSTOMER, r -> !p.containsKey("ctype") || p.get("ctype").equals(r.getString("customer_type_name"))));
        server.on("REQUEST_CUSTOMER_STATUS_COUNT", (s, p) -> counts(server, s, p));
        server.on("CREATE_BUSINESS", (s, p) -> business(server, s, p, new JSONObject()));
        server.on("UPDATE_BUSINESS", (s, p) -> business(server, s, p, editable(server, s, p, BUSINESS)));
        server.on("REQUEST_BUSINESS", (s, p) -> page(server, s, p, BUSINESS, r -> true));
        server.on("REQUEST_BUSINESS_STATUS_COUNT", (s, p) -> counts(server, s, p));
        for (String type : List.of(PROJECT, CUSTOMER, BUSINESS)) {
            String upper = type.toUpperCase();
            server.on("LOAD_" + upper + "_TIME_LINE", (s, p) -> timeline(server, s, p, "post_id", type, r -> STATUSES.contains(r.getString("type"))));
            server.on("LOAD_" + upper + "_FEE_TIME_LINE", (s, p) -> timeline(server, s, p, "post_id", type, FEES));
        }
        server.on("LOAD_PROJECT_BACK_TIME_LINE", (s, p) -> timeline(server, s, p, PROJECT, PROJECT, RETURNS));
        server.on("LOAD_CUSTOMER_BACK_TIME_LINE", (s, p) -> timeline(server, s, p, CUSTOMER, CUSTOMER, RETURNS));
        server.on("LOAD_CUSTOMER_RELATED_PROJECT_TIME_LINE", (s, p) -> timeline(server, s, p, "post_id", null, r -> PROJECT.equals(r.getString("type"))));
        server.on("LOAD_CUSTOMER_RELATED_BUSINESS_TIME_LINE", (s, p) -> timeline(server, s, p, CUSTOMER, null, r -> BUSINESS.equals(r.getString("type"))));
        server.on("SEARCH_PROJECT", (s, p) -> page(server, s, p, PROJECT, r -> named(r, "project_name", p)));
        server.on("SEARCH_CUSTOMER", (s, p) -> page(server, s, p, CUSTOMER, r -> named(r, "customer_name", p)));
        server.on("SEARCH_BUSINESS", (s, p) -> page(server, s, p, BUSINESS, r -> named(r, "business_name", p)));
    }

    /** Creates or edits a project from the create screen's fields. */
    private static JSONObject project(AppServer server, AppServer.Session s, Map<String, String> p, JSONObject project) throws AppServer.Failure {
        String name = p.getOrDefault("name", "").trim();
        if (name.isEmpty()) throw new AppServer.Failure(AppServer.BAD_REQUEST, "请输入项目名称");
        long start = AppServer.number(p, "startdate"), end = AppServer.number(p, "enddate");
        if (end < start) throw new AppServer.Failure(AppServer.BAD_REQUEST, "开始时间不能大于结束时间");
        JSONObject manager = user(server, s, AppServer.number(p, "manager"));
        List<JSONObject> team = users(server, s, p.get("assign_users"));
        create(server, s, project, PROJECT, 5);
        JSONObject type = option(server, "project_types", AppServer.number(p, "ptype"));
        JSONObject customer = AppServer.one(server.inCompany("statuses", s).stream().filter(c -> CUSTOMER.equals(c.getString("type"))
                && c.getLongValue("id") == AppServer.number(p, "customer")).collect(Collectors.toList()));
        project.fluentPut("project_name", name).fluentPut("text", name).fluentPut("start_date", start).fluentPut("end_date", end)
                .fluentPut("description", p.getOrDefault("description", "")).fluentPut("amount", p.getOrDefault("amount", "0.00"))
                .fluentPut("projecttype", type).fluentPut("customer", customer == null ? null : link(customer))
                .fluentPut("group_id", project.getLongValue("id"));
        return saved(server, s, project, manager, team, "team_users");
    }

    /** The custom fields sent as field_array, {key: value}, as the detail lists them. */
    private static JSONArray fields(Map<String, String> p) {
        JSONArray fields = new JSONArray();
        JSONObject values = JSON.parseObject(p.getOrDefault("field_array", "{}"));
        for (String key : values.keySet()) {
            fields.add(new JSONObject().fluentPut("key", key).fluentPut("name", key).fluentPut("value", values.getString(key)));
        }
        return fields;
    }

    /** Creates or edits a customer: its fields by key, its contacts (the main one first), its location and view users. */
    private static JSONObject customer(AppServer server, AppServer.Session s, Map<String, String> p, JSONObject customer) throws AppServer.Failure {
        String name = p.getOrDefault("customer_name", "").trim();
        if (name.isEmpty()) throw new AppServer.Failure(AppServer.BAD_REQUEST, "请输入客户名称");
        JSONArray contacts = JSON.parseArray(p.getOrDefault("link_array", "[]"));
        JSONObject main = contacts.isEmpty() ? new JSONObject() : contacts.getJSONObject(0);
        JSONObject manager = user(server, s, AppServer.number(p, "manager"));
        List<JSONObject> viewers = users(server, s, p.get("assign_users"));
        create(server, s, customer, CUSTOMER, 4);
        customer.fluentPut("customer_name", name).fluentPut("text", name).fluentPut("contacts", contacts)
                .fluentPut("link_man", main.getString("name")).fluentPut("link_phone", main.getString("phone"))
                .fluentPut("customer_address", p.getOrDefault("address", "")).fluentPut("customer_note", p.getOrDefault("note", ""))
                .fluentPut("lat", Double.parseDouble(p.getOrDefault("lat", "0"))).fluentPut("lng", Double.parseDouble(p.getOrDefault("lng", "0")))
                .fluentPut("fields", fields(p));
        for (String key : List.of("customer_type_name", "property_name", "province", "city", "fax")) {
            customer.put(key, p.getOrDefault(key, ""));
        }
        return saved(server, s, customer, manager, viewers, "view_users");
    }

    /** Creates or edits a business opportunity: its customer, source and phase (of the base configuration), amount, signing date, possibility and state. */
    private static JSONObject business(AppServer server, AppServer.Session s, Map<String, String> p, JSONObject business) throws AppServer.Failure {
        String name = p.getOrDefault("name", "").trim();
        if (name.isEmpty()) throw new AppServer.Failure(AppServer.BAD_REQUEST, "请输入商机名称");
        JSONObject customer = AppServer.one(server.inCompany("statuses", s).stream().filter(c -> CUSTOMER.equals(c.getString("type"))
                && c.getLongValue("id") == AppServer.number(p, "customer")).collect(Collectors.toList()), "请选择关联客户");
        int state = (int) AppServer.number(p, "state");
        if (state < 1 || state > STATES.size()) throw new AppServer.Failure(AppServer.BAD_REQUEST, "商机状态有误");
        JSONObject manager = user(server, s, AppServer.number(p, "manager"));
        List<JSONObject> team = users(server, s, p.get("assign_users"));
        create(server, s, business, BUSINESS, 13);
        business.fluentPut("business_name", name).fluentPut("name", name).fluentPut("text", name).fluentPut("customer", link(customer))
                .fluentPut("business_source", option(server, "business_source", AppServer.number(p, "source")))
                .fluentPut("phase", option(server, "business_phase", AppServer.number(p, "phase")))
                .fluentPut("amount", p.getOrDefault("amount", "")).fluentPut("signing_date", AppServer.number(p, "date"))
                .fluentPut("possibility", p.getOrDefault("possibility", "").replace("%", "")).fluentPut("status", String.valueOf(state))
                .fluentPut("status_name", STATES.get(state - 1)).fluentPut("fields", fields(p));
        return saved(server, s, business, manager, team, "team_users");
    }

    /** The app's business states (Constants.BUSINESS_STATE), numbered from 1. */
    private static final List<String> STATES = List.of("跟踪", "成功", "失败", "搁置", "失效");

    private static JSONObject option(AppServer server, String key, long id) {
        return AppServer.one(((List<?>) server.baseConfig.getOrDefault(key, List.of())).stream()
                .map(o -> (JSONObject) o).filter(o -> o.getLongValue("id") == id).collect(Collectors.toList()));
    }

    /** Whether the record's name holds the searched words (case aside). */
    private static boolean named(JSONObject record, String name, Map<String, String> p) {
        return record.getString(name).toLowerCase().contains(p.getOrDefault("keywords", "").trim().toLowerCase());
    }

    /** A new record's fixed fields, added to the statuses. */
    static void create(AppServer server, AppServer.Session s, JSONObject record, String type, int apptype) {
        if (record.containsKey("id")) return;
        long now = AppServer.now();
        record.fluentPut("id", server.ids.incrementAndGet()).fluentPut("type", type).fluentPut("apptype", apptype)
                .fluentPut("company_id", s.user.getLongValue("company_id")).fluentPut("user_id", s.user.getLongValue("id"))
                .fluentPut("source", "iWorker").fluentPut("created_at", now).fluentPut("state", 0).fluentPut("can_view", true)
                .fluentPut("can", new JSONObject());
        server.kind("statuses").add(record);
    }

    /**
     * After a change: the manager and the users who see it (held under the given name), and what
     * each may do: creator and manager edit, close or restart, the creator deletes; follows are kept.
     */
    static JSONObject saved(AppServer server, AppServer.Session s, JSONObject record, JSONObject manager, List<JSONObject> team, String teamName) {
        record.fluentPut("manager", manager).fluentPut(teamName, team).fluentPut("lastreply", AppServer.now());
        List<Long> users = new ArrayList<>(List.of(record.getLongValue("user_id")));
        for (JSONObject u : concat(manager, team)) {
            if (!users.contains(u.getLongValue("id"))) users.add(u.getLongValue("id"));
        }
        record.put("user_ids", users);
        JSONObject can = record.getJSONObject("can");
        can.keySet().retainAll(users.stream().map(String::valueOf).collect(Collectors.toList()));
        boolean running = record.getIntValue("state") == 0;
        for (long id : users) {
            boolean leads = id == record.getLongValue("user_id") || id == manager.getLongValue("id");
            JSONObject mine = can.getJSONObject(String.valueOf(id));
            if (mine == null) can.put(String.valueOf(id), mine = new JSONObject().fluentPut("is_attend", false));
            mine.fluentPut("if_can_edit", leads && running).fluentPut("if_can_delete", id == record.getLongValue("user_id"))
                    .fluentPut("if_can_close", leads && running).fluentPut("if_can_restart", leads && !running);
        }
        return StatusCommonPaths.view(server, s, record);
    }

    private static List<JSONObject> concat(JSONObject one, List<JSONObject> more) {
        List<JSONObject> all = new ArrayList<>(List.of(one));
        all.addAll(more);
        return all;
    }

    /** How a project or business names its customer. */
    static JSONObject link(JSONObject customer) {
        return new JSONObject().fluentPut("id", customer.get("id")).fluentPut("customer_name", customer.get("customer_name"))
                .fluentPut("apptype", 4).fluentPut("can_view", true);
    }

    static JSONObject user(AppServer server, AppServer.Session s, long id) throws AppServer.Failure {
        return server.view(AppServer.one(server.inCompany("users", s).stream().filter(u -> u.getLongValue("id") == id).collect(Collectors.toList()), "请选择负责人"));
    }

    static List<JSONObject> users(AppServer server, AppServer.Session s, String ids) throws AppServer.Failure {
        List<JSONObject> users = new ArrayList<>();
        for (long id : AppServer.ids(ids)) users.add(user(server, s, id));
        return users;
    }

    /** The record of this post_id that the user sees (of the given type, or any of the three). */
    static JSONObject mine(AppServer server, AppServer.Session s, Map<String, String> p, String type) throws AppServer.Failure {
        JSONObject record = StatusCommonPaths.status(server, s, AppServer.number(p, "post_id"));
        boolean ppc = type == null ? List.of(PROJECT, CUSTOMER, BUSINESS).contains(record.getString("type")) : type.equals(record.getString("type"));
        if (!ppc || !record.getJSONArray("user_ids").contains(s.user.getLongValue("id"))) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, "没有权限");
        }
        return record;
    }

    static JSONObject editable(AppServer server, AppServer.Session s, Map<String, String> p, String type) throws AppServer.Failure {
        JSONObject record = mine(server, s, p, type);
        if (!StatusCommonPaths.can(record, s, "if_can_edit")) throw new AppServer.Failure(AppServer.BAD_REQUEST, "没有权限编辑");
        return record;
    }

    private static JSONObject state(AppServer server, AppServer.Session s, Map<String, String> p, int from, int to, String refused) throws AppServer.Failure {
        JSONObject project = mine(server, s, p, PROJECT);
        if (project.getIntValue("state") != from || !StatusCommonPaths.can(project, s, to == 2 ? "if_can_close" : "if_can_restart")) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, refused);
        }
        project.put("state", to);
        return saved(server, s, project, project.getJSONObject("manager"), project.getJSONArray("team_users").toJavaList(JSONObject.class), "team_users");
    }

    /**
     * The records of a type the user sees that pass the test, followed ones only with is_follow,
     * newest change first, after since_time or before max_time, count of them.
     */
    static List<JSONObject> page(AppServer server, AppServer.Session s, Map<String, String> p, String type, Predicate<JSONObject> test) {
        long me = s.user.getLongValue("id"), since = AppServer.number(p, "since_time"), max = AppServer.number(p, "max_time");
        long count = AppServer.number(p, "count") > 0 ? AppServer.number(p, "count") : 20;
        boolean followed = AppServer.number(p, "is_follow") == 1;
        return server.inCompany("statuses", s).stream().filter(r -> type.equals(r.getString("type")) && r.getJSONArray("user_ids").contains(me)
                        && (!followed || r.getJSONObject("can").getJSONObject(String.valueOf(me)).getBooleanValue("is_attend")) && test.test(r)
                        && (p.containsKey("max_time") ? r.getLongValue("lastreply") < max : r.getLongValue("lastreply") >= since))
                .sorted(Comparator.comparingLong((JSONObject r) -> r.getLongValue("lastreply")).reversed())
                .limit(count).map(r -> StatusCommonPaths.view(server, s, r)).collect(Collectors.toList());
    }

    /** The kinds of status a project, customer or business's own timeline shows. */
    private static final List<String> STATUSES = List.of("task", "taskflow", "post", "workplan");
    /** The approvals of money: expenses and fee applications (apptype 3, 14), returns (12). */
    private static final Predicate<JSONObject> FEES = r -> "flow".equals(r.getString("type")) && List.of(3, 14).contains(r.getIntValue("apptype")),
            RETURNS = r -> "flow".equals(r.getString("type")) && r.getIntValue("apptype") == 12;

    /** Whether a status names this project, customer or business (by its type's _id field, or a customer link). */
    private static boolean names(JSONObject status, String type, long id) {
        JSONObject link = status.get(type) instanceof JSONObject ? status.getJSONObject(type) : null;
        return status.getLongValue(type + "_id") == id || link != null && link.getLongValue("id") == id;
    }

    /**
     * The statuses of the given kind that name the record the parameter holds (which the user
     * sees; of the type given, or any of the three), newest first, after since_time or before max_time, count of them.
     */
    private static List<JSONObject> timeline(AppServer server, AppServer.Session s, Map<String, String> p, String param, String type, Predicate<JSONObject> kind) throws AppServer.Failure {
        Map<String, String> asked = new java.util.HashMap<>(p);
        asked.put("post_id", p.get(param));
        JSONObject record = mine(server, s, asked, type);
        long id = record.getLongValue("id");
        long since = AppServer.number(p, "since_time"), max = AppServer.number(p, "max_time");
        long count = AppServer.number(p, "count") > 0 ? AppServer.number(p, "count") : 10;
        return server.inCompany("statuses", s).stream().filter(r -> kind.test(r) && names(r, record.getString("type"), id)
                        && (p.containsKey("max_time") ? r.getLongValue("lastreply") < max : r.getLongValue("lastreply") >= since))
                .sorted(Comparator.comparingLong((JSONObject r) -> r.getLongValue("lastreply")).reversed())
                .limit(count).map(r -> StatusCommonPaths.view(server, s, r)).collect(Collectors.toList());
    }

    /** The detail's footer: how many statuses of each kind name this record (project_id, customer_id or business_id). */
    private static JSONArray counts(AppServer server, AppServer.Session s, Map<String, String> p) throws AppServer.Failure {
        JSONObject record = mine(server, s, p, null);
        JSONArray counts = new JSONArray();
        Map<String, String> kinds = Map.of("task", "TASK", "taskflow", "TASKFLOW", PROJECT, "PROJECT", BUSINESS, "BUSINESS", "post", "POST");
        Map<String, Predicate<JSONObject>> counted = new java.util.LinkedHashMap<>(Map.of("AFR", FEES, "BACKSECTION", RETURNS));
        kinds.forEach((type, appType) -> counted.put(appType, r -> type.equals(r.getString("type"))));
        for (Map.Entry<String, Predicate<JSONObject>> kind : counted.entrySet()) {
            long n = server.inCompany("statuses", s).stream().filter(r -> kind.getValue().test(r)
                    && names(r, record.getString("type"), record.getLongValue("id"))).count();
            counts.add(new JSONObject().fluentPut("app_type", kind.getKey()).fluentPut("row_nums", String.valueOf(n)));
        }
        return counts;
    }
}
