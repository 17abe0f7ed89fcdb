// The approval paths (module flow): the flow configuration (leave, afr, feeapply chains), the leave,
// the expense, the fee application (an expense made from it links the two), the return money, the
// custom flow from its template (create, edit), the approval lists and the approver's agree, send back
// and transfer.
// A flow is a status record (kind "statuses", type "flow") with its apptype, its audit chain
// ("audit_entrys", each with level, user and state), "current_level", "state" (1 when passed; 0 at
// level 0 when sent back) and "auditor_ids" (also "user_ids", whom an urge goes to), who may act on it now.
package com.jw.iworker.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class FlowPaths {
    static final int LEAVE = 7;
    static final int EXPENSE = 3;
    static final int FEE_APPLY = 14;
    static final int CUSTOM = 11;
    static final int RETURN_MONEY = 12;
    static final int ANNOUNCEMENT = 6;

    private FlowPaths() {
    }

    static void register(AppServer server) {
        server.on("REQUEST_FLOW_CONFIG", (s, p) -> {
            JSONObject config = config(server, s, p.get("type"));
            JSONArray entrys = chain(server, config);
            return new JSONObject().fluentPut("level", entrys.size()).fluentPut("wf_name", config.get("wf_name")).fluentPut("entrys", entrys);
        });
        // a custom flow's template (a flow configuration of type "workflow" with its fields), a flow sent from it (apptype 11) and edited
        server.on("REQUEST_CUSTOM_FLOW_MODEL", (s, p) -> {
            JSONObject template = template(server, s, AppServer.number(p, "template_id"));
            return new JSONObject(new LinkedHashMap<>(template)).fluentPut("level", chain(server, template).size()).fluentPut("entrys", chain(server, template));
        });
        server.on("CREATE_NEW_CUSTOME_FLOW_URL", (s, p) -> {
            JSONObject template = template(server, s, AppServer.number(p, "flow_id"));
            return custom(server, s, p, create(server, s, CUSTOM, template).fluentPut("fields", template.getJSONArray("fields")));
        });
        server.on("EDIT_CUSTOME_FLOW_URL", (s, p) -> custom(server, s, p, own(server, s, p)));
        server.on("SEND_LEAVE_URL", (s, p) -> leave(server, s, p, create(server, s, LEAVE, "leave")));
        server.on("EDIT_LEAVE_URL", (s, p) -> leave(server, s, p, own(server, s, p)));
        // an expense (apptype 3, chain "afr") and a fee application (14, "feeapply"), sent and edited
        server.on("SEND_EXPENSE_URL", (s, p) -> expense(server, s, p, create(server, s, EXPENSE, "afr")));
        server.on("EDI_EXPENSE_URL", (s, p) -> expense(server, s, p, own(server, s, p)));
        server.on("SEND_EXPENSEAPPLY_URL", (s, p) -> expense(server, s, p, create(server, s, FEE_APPLY, "feeapply")));
        server.on("EDI_EXPENSEAPPLY_URL", (s, p) -> expense(server, s, p, own(server, s, p)));
        // a return (apptype 12) with the one approver picked (of the base configuration's back_section), passed at once without one;
        // it keeps back_amount (yuan) and back_date (seconds), which ReturnMoneyPaths adds up once passed
        server.on("CREATE_RETURN_MONEY", (s, p) -> returnMoney(server, s, p, create(server, s, RETURN_MONEY, new JSONObject()
                .fluentPut("wf_name", "回款").fluentPut("entrys", new JSONArray()))));
        server.on("UPDATE_RETURN_MONEY", (s, p) -> returnMoney(server, s, p, own(server, s, p)));
        server.on("REQUEST_HOME_FLOW_LIST", (s, p) -> page(server, s, p, f -> involves(f, s.user)));
        server.on("REQUEST_UN_FINISH_FLOW_LIST", (s, p) -> new JSONObject().fluentPut("create_data", page(server, s, p, f -> acts(f, s.user))));
        // the application's pages: 2 waiting for me, 1 sent by me, 0 all I am part of
        server.on("REQUEST_APP_FLOW_LIST", (s, p) -> {
            long type = AppServer.number(p, "type");
            return new JSONObject().fluentPut("create_data", page(server, s, p, type == 2 ? f -> acts(f, s.user)
                    : type == 1 ? f -> f.getLongValue("user_id") == s.user.getLongValue("id") : f -> involves(f, s.user)));
        });
        for (String name : new String[]{"LEAVE_AUDIT", "EXPENSES_AGREE_STATUSES", "COST_REQUEST_AUDIT_AUDIT", "CUSTOMER_FLOW_AGREE_AUDIT",
                "RETURN_MONEY_AGREE_AUDIT", "ANNOUNCED_AUDIT_AUDIT"}) {
            server.on(name, (s, p) -> agree(server, s, p));
        }
        for (String name : new String[]{"LEAVE_DISAGREE_AUDIT", "EXPENSES_BACK_STATUSES", "COST_REQUEST_BACK_AUDIT", "CUSTOMER_FLOW_UNAGREE_AUDIT",
                "RETURN_MONEY_BACK_AUDIT", "ANNOUNCED_BACK_AUDIT"}) {
            server.on(name, (s, p) -> {
                JSONObject flow = acting(server, s, p);
                flow.fluentPut("state", 0).fluentPut("current_level", 0).fluentPut("auditor_ids", new JSONArray())
                        .fluentPut("back_reason", p.get("reason")).put("lastreply", System.currentTimeMillis() / 1000.0);
                StatusCommonPaths.notify(server, flow.getLongValue("user_id"), s.user, flow, s.user.getString("name") + "退回了你的审批", flow.getString("text"));
                return flags(server, s, flow);
            });
        }
        for (String name : new String[]{"LEAVE_TRANSFER_URL", "EXPENSE_TRANSFET_URL", "FEEAPPLY_TRANSFER_URL", "STATUS_TRANSFER_URL"}) {
            server.on(name, (s, p) -> {
                JSONObject flow = acting(server, s, p);
                long to = AppServer.number(p, "user_id");
                JSONObject target = AppServer.one(server.inCompany("users", s).stream().filter(u -> u.getLongValue("id") == to)
                        .collect(Collectors.toList()), "no such user");
                for (Object o : flow.getJSONArray("audit_entrys")) {
                    JSONObject entry = (JSONObject) o;
                    if (entry.getIntValue("level") == flow.getIntValue("current_level") && entry.getLongValue("user_id") == s.user.getLongValue("id")) {
                        entry.fluentPut("user_id", to).put("user", server.view(target));
                    }
                }
                JSONArray auditors = flow.getJSONArray("auditor_ids");
                auditors.set(auditors.indexOf(s.user.getLong("id")), to);
                StatusCommonPaths.notify(server, to, s.user, flow, s.user.getString("name") + "转交给你审批", flow.getString("text"));
                return flags(server, s, flow);
            });
        }
    }

    /** The seeded approval chain of a kind of flow in the user's company. */
    static JSONObject config(AppServer server, AppServer.Session s, String type) throws AppServer.Failure {
        return AppServer.one(server.inCompany("flow_configs", s).stream().filter(c -> c.getString("type").equals(type))
                .collect(Collectors.toList()), "no approval flow for " + type);
    }

    /** A new flow of the user's, its chain from the configuration, pending with its first level. */
    static JSONObject create(AppServer server, AppServer.Session s, int apptype, String configType) throws AppServer.Failure {
        return create(server, s, apptype, config(server, s, configType));
    }

    static JSONObject create(AppServer server, AppServer.Session s, int apptype, JSONObject config) {
        long id = server.ids.incrementAndGet();
        return new JSONObject().fluentPut("id", id).fluentPut("type", "flow").fluentPut("apptype", apptype)
                .fluentPut("company_id", s.user.getLongValue("company_id")).fluentPut("user_id", s.user.getLongValue("id"))
                .fluentPut("wf_name", config.get("wf_name")).fluentPut("source", "Android").fluentPut("created_at", AppServer.now())
                .fluentPut("praised_by", new JSONArray()).fluentPut("audit_entrys", entrys(server, id, config))
                .fluentPut("state", 0).fluentPut("current_level", 0).fluentPut("auditor_ids", new JSONArray());
    }

    /** A flow's audit entries from a configuration's chain (levels with their user_ids). */
    private static JSONArray entrys(AppServer server, long id, JSONObject config) {
        JSONArray entrys = new JSONArray();
        for (Object o : config.getJSONArray("entrys")) {
            JSONObject level = (JSONObject) o;
            for (Long user : AppServer.ids(level.getString("user_ids"))) {
                entrys.add(new JSONObject().fluentPut("id", server.ids.incrementAndGet()).fluentPut("flow_id", id).fluentPut("level", level.get("level"))
                        .fluentPut("audit_type", level.get("audit_type")).fluentPut("state", 0).fluentPut("user_id", user).fluentPut("user", user(server, user)));
            }
        }
        return entrys;
    }

    /** A return's amount, date, note, customer and project (ids, 0 for none) and approver (auditor_id, none when not sent). */
    private static Object returnMoney(AppServer server, AppServer.Session s, Map<String, String> p, JSONObject flow) throws AppServer.Failure {
        String amount = p.getOrDefault("back_amount", "");
        if (!amount.matches("\\d+(\\.\\d+)?") || Double.parseDouble(amount) <= 0) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, "请输入回款金额");
        }
        JSONArray auditor = new JSONArray();
        flow.remove("audit_user");
        if (p.containsKey("auditor_id")) {
            long id = AppServer.number(p, "auditor_id");
            JSONObject user = server.view(AppServer.one(server.inCompany("users", s).stream().filter(u -> u.getLongValue("id") == id)
                    .collect(Collectors.toList()), "请选择审核人"));
            flow.put("audit_user", user);
            auditor.add(new JSONObject().fluentPut("level", 1).fluentPut("audit_type", 1).fluentPut("user_ids", List.of(user.get("id"))));
        }
        links(server, s, p, flow);
        String note = p.getOrDefault("note", "");
        flow.fluentPut("back_amount", Double.parseDouble(amount)).fluentPut("amount", Double.parseDouble(amount)).fluentPut("back_date", AppServer.number(p, "back_date"))
                .fluentPut("note", note).fluentPut("text", note).put("audit_entrys", entrys(server, flow.getLongValue("id"), new JSONObject().fluentPut("entrys", auditor)));
        return save(server, s, p, flow);
    }

    /** The customer, project and business (relation_id) a return or an expense names (ids, 0 for none), kept as links their details count. */
    private static void links(AppServer server, AppServer.Session s, Map<String, String> p, JSONObject flow) throws AppServer.Failure {
        for (String link : new String[]{"customer", "project", "business"}) {
            long id = AppServer.number(p, "business".equals(link) ? "relation_id" : link);
            flow.remove(link);
            if (id > 0) {
                JSONObject record = AppServer.one(server.inCompany("statuses", s).stream().filter(r -> link.equals(r.getString("type")) && r.getLongValue("id") == id)
                        .collect(Collectors.toList()), "no such " + link);
                flow.put(link, new JSONObject().fluentPut("id", id).fluentPut(link + "_name", record.get(link + "_name")).fluentPut("can_view", true));
            }
        }
    }

    /** Stores a new or edited flow with its uploads: it (re)starts at its first level. */
    static JSONObject save(AppServer server, AppServer.Session s, Map<String, String> p, JSONObject flow) {
        StatusCommonPaths.attach(server, flow, p);
        flow.getJSONArray("audit_entrys").forEach(e -> ((JSONObject) e).put("state", 0));
        flow.fluentPut("state", 0).put("current_level", 0);
        next(flow);
        flow.put("lastreply", System.currentTimeMillis() / 1000.0);
        if (!server.kind("statuses").contains(flow)) {
            server.kind("statuses").add(flow);
        }
        return flags(server, s, flow);
    }

    /** Sets what each one in the flow may do now (the sender, its approvers), then gives it as the user sees it. */
    static JSONObject flags(AppServer server, AppServer.Session s, JSONObject flow) {
        JSONObject can = new JSONObject();
        long sender = flow.getLongValue("user_id");
        JSONArray auditors = flow.getJSONArray("auditor_ids");
        List<Long> users = flow.getJSONArray("audit_entrys").stream().map(e -> ((JSONObject) e).getLong("user_id")).collect(Collectors.toList());
        users.add(sender);
        for (Long user : users) {
            boolean acts = auditors.contains(user), mine = user == sender;
            can.put(String.valueOf(user), new JSONObject().fluentPut("if_can_audit", acts).fluentPut("if_can_back", acts)
                    .fluentPut("if_can_transfer", acts).fluentPut("if_can_urge", mine && !auditors.isEmpty())
                    .fluentPut("if_can_edit", mine && flow.getIntValue("state") == 0).fluentPut("if_can_delete", mine)
                    .fluentPut("if_can_to_afr", mine && expensable(flow)));
        }
        flow.fluentPut("can", can).put("user_ids", auditors);
        return StatusCommonPaths.view(server, s, flow);
    }

    /** A passed fee application that no expense is made from yet. */
    private static boolean expensable(JSONObject flow) {
        return flow.getIntValue("apptype") == FEE_APPLY && flow.getIntValue("state") == 1 && !flow.getBooleanValue("link_afr");
    }

    /** The flow named by post_id, which the user sent. */
    static JSONObject own(AppServer server, AppServer.Session s, Map<String, String> p) throws AppServer.Failure {
        JSONObject flow = StatusCommonPaths.status(server, s, AppServer.number(p, "post_id"));
        if (flow.getLongValue("user_id") != s.user.getLongValue("id")) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, "只有发起人可以编辑");
        }
        return flow;
    }

    private static Object leave(AppServer server, AppServer.Session s, Map<String, String> p, JSONObject flow) throws AppServer.Failure {
        double days = Double.parseDouble(p.getOrDefault("days", "0"));
        if (p.getOrDefault("status", "").isBlank() || days <= 0) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, "请输入请假内容和天数");
        }
        if (AppServer.number(p, "enddate") < AppServer.number(p, "startdate")) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, "结束时间不能早于开始时间");
        }
        JSONObject type = option(server, "leave", p.get("leavetype"));
        flow.fluentPut("text", p.get("status")).fluentPut("leave_type", JSON.toJSONString(type)).fluentPut("leave_days", days)
                .fluentPut("start_date", AppServer.number(p, "startdate")).fluentPut("end_date", AppServer.number(p, "enddate"))
                .fluentPut("is_whole", Boolean.parseBoolean(p.get("is_whole")));
        return save(server, s, p, flow);
    }

    /** A configuration's chain as the app reads it: each level with its approvers' records. */
    private static JSONArray chain(AppServer server, JSONObject config) {
        JSONArray entrys = new JSONArray();
        for (Object o : config.getJSONArray("entrys")) {
            JSONObject entry = (JSONObject) o;
            entrys.add(new JSONObject().fluentPut("level", entry.get("level")).fluentPut("audit_type", entry.get("audit_type"))
                    .fluentPut("audit_user", AppServer.ids(entry.getString("user_ids")).stream().map(id -> user(server, id)).collect(Collectors.toList())));
        }
        return entrys;
    }

    private static JSONObject template(AppServer server, AppServer.Session s, long id) throws AppServer.Failure {
        return AppServer.one(server.inCompany("flow_configs", s).stream().filter(c -> "workflow".equals(c.getString("type")) && c.getLongValue("id") == id)
                .collect(Collectors.toList()), "no such custom flow");
    }

    /** A custom flow's text and its fields' values (field_ids and field_values, two JSON arrays in the same order); a required field must have one. */
    private static Object custom(AppServer server, AppServer.Session s, Map<String, String> p, JSONObject flow) throws AppServer.Failure {
        if (p.getOrDefault("status", "").isBlank()) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, "请输入内容");
        }
        List<Long> ids = AppServer.ids(p.get("field_ids"));
        JSONArray values = JSON.parseArray(p.getOrDefault("field_values", "[]"));
        JSONArray fields = new JSONArray();
        for (Object o : flow.getJSONArray("fields")) {
            JSONObject field = new JSONObject(new LinkedHashMap<>((JSONObject) o));
            int at = ids.indexOf(field.getLong("id"));
            String value = at < 0 || at >= values.size() ? "" : values.getString(at);
            if (value.isBlank() && field.getIntValue("is_required") == 1) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, field.getString("field_name") + "为必录项");
            }
            fields.add(field.fluentPut("field_value", value));
        }
        flow.fluentPut("text", p.get("status")).put("fields", fields);
        return save(server, s, p, flow);
    }

    /** The element of the base configuration's options of that type with the given id. */
    private static JSONObject option(AppServer server, String type, String id) throws AppServer.Failure {
        for (Object option : (JSONArray) server.baseConfig.getOrDefault("base_options", new JSONArray())) {
            if (type.equals(((JSONObject) option).getString("type"))) {
                return AppServer.one(((JSONObject) option).getJSONArray("elements").toJavaList(JSONObject.class).stream()
                        .filter(e -> e.getString("id").equals(id)).collect(Collectors.toList()), "no such " + type + " type");
            }
        }
        throw new AppServer.Failure(AppServer.BAD_REQUEST, "no " + type + " types");
    }

    /** An expense or fee application: its text, amount, fee type (of the "afr" options), paying department, dates, detail lines, customer and project. */
    private static Object expense(AppServer server, AppServer.Session s, Map<String, String> p, JSONObject flow) throws AppServer.Failure {
        double amount = Double.parseDouble(p.getOrDefault("amount", "0").isBlank() ? "0" : p.get("amount"));
        if (p.getOrDefault("status", "").isBlank() || amount <= 0) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, "请输入内容和金额");
        }
        String prefix = flow.getIntValue("apptype") == EXPENSE ? "afr_" : "feeapply_";
        long org = AppServer.number(p, "pay_org");
        JSONObject pay = AppServer.one(server.inCompany("orgs", s).stream().filter(o -> o.getLongValue("id") == org).collect(Collectors.toList()), "no such department");
        // an expense made from the user's passed fee application (link_feeapply, its id): each names the other
        JSONObject apply = null;
        if (AppServer.number(p, "link_feeapply") > 0) {
            apply = own(server, s, Map.of("post_id", p.get("link_feeapply")));
            if (!expensable(apply) || flow.getIntValue("apptype") != EXPENSE) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "该费用申请不能再报销");
            }
        }
        String entry = p.getOrDefault("entry", "");
        flow.fluentPut("text", p.get("status")).fluentPut(prefix + "amount", amount)
                .fluentPut(prefix + "fee_type", JSON.toJSONString(option(server, "afr", p.get("feetype"))))
                .fluentPut("pay_org", new JSONObject().fluentPut("id", org).fluentPut("name", pay.get("name"))).fluentPut("feeapply_dept", pay.get("name"))
                .fluentPut("start_date", AppServer.number(p, "startdate")).fluentPut("end_date", AppServer.number(p, "enddate"))
                .fluentPut("entry", entry.isBlank() ? new JSONArray() : JSON.parseArray(entry));
        links(server, s, p, flow);
        if (apply != null) {
            flow.fluentPut("link_feeapply", true).put("link_feeapply_postid", apply.get("id"));
            apply.fluentPut("link_afr", true).fluentPut("link_afr_postid", flow.get("id")).put("lastreply", System.currentTimeMillis() / 1000.0);
            flags(server, s, apply);
        }
        return save(server, s, p, flow);
    }

    /** The approver agrees: the flow goes on to its next level once its level has all agreed, and passes after the last. */
    private static Object agree(AppServer server, AppServer.Session s, Map<String, String> p) throws AppServer.Failure {
        JSONObject flow = acting(server, s, p);
        for (Object o : flow.getJSONArray("audit_entrys")) {
            JSONObject entry = (JSONObject) o;
            if (entry.getIntValue("level") == flow.getIntValue("current_level") && entry.getLongValue("user_id") == s.user.getLongValue("id")) {
                entry.fluentPut("state", 1).put("audit_date", AppServer.now());
            }
        }
        flow.getJSONArray("auditor_ids").remove(s.user.getLong("id"));
        if (flow.getJSONArray("auditor_ids").isEmpty()) {
            next(flow);
            for (Object id : flow.getIntValue("state") == 1 ? List.of(flow.get("user_id")) : flow.getJSONArray("auditor_ids")) {
                StatusCommonPaths.notify(server, ((Number) id).longValue(), s.user, flow, s.user.getString("name") + (flow.getIntValue("state") == 1 ? "通过了你的审批" : "请你审批"), flow.getString("text"));
            }
        }
        flow.put("lastreply", System.currentTimeMillis() / 1000.0);
        return flags(server, s, flow);
    }

    /** Moves the flow to the next level of its chain with someone to agree, or passes it. */
    private static void next(JSONObject flow) {
        int current = flow.getIntValue("current_level");
        List<JSONObject> later = flow.getJSONArray("audit_entrys").toJavaList(JSONObject.class).stream()
                .filter(e -> e.getIntValue("level") > current && e.getIntValue("state") == 0).collect(Collectors.toList());
        int level = later.stream().mapToInt(e -> e.getIntValue("level")).min().orElse(-1);
        if (level < 0) {
            flow.fluentPut("state", 1).put("auditor_ids", new JSONArray());
            return;
        }
        flow.fluentPut("current_level", level).put("auditor_ids", new JSONArray(later.stream()
                .filter(e -> e.getIntValue("level") == level).map(e -> (Object) e.getLong("user_id")).collect(Collectors.toList())));
    }

    /** The flow named by post_id, which waits for this user. */
    private static JSONObject acting(AppServer server, AppServer.Session s, Map<String, String> p) throws AppServer.Failure {
        JSONObject flow = StatusCommonPaths.status(server, s, AppServer.number(p, "post_id"));
        if (!acts(flow, s.user)) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, "您不是当前审批人");
        }
        return flow;
    }

    static boolean acts(JSONObject flow, JSONObject user) {
        return flow.getJSONArray("auditor_ids").contains(user.getLong("id"));
    }

    /** Whether a flow concerns the user: sent by or to them; an announcement (apptype 6, which no job of the app sends) concerns all of the company. */
    static boolean involves(JSONObject flow, JSONObject user) {
        return flow.getIntValue("apptype") == ANNOUNCEMENT || flow.getLongValue("user_id") == user.getLongValue("id") || flow.getJSONArray("audit_entrys").stream()
                .anyMatch(e -> ((JSONObject) e).getLongValue("user_id") == user.getLongValue("id"));
    }

    /** A page of the company's flows, newest reply first: after since_time or before max_time, count at most (max_time in whole seconds, as the app sends the oldest row's: its second counts). */
    private static List<JSONObject> page(AppServer server, AppServer.Session s, Map<String, String> p, Predicate<JSONObject> which) {
        long since = AppServer.number(p, "since_time"), max = AppServer.number(p, "max_time");
        return server.inCompany("statuses", s).stream()
                .filter(f -> "flow".equals(f.getString("type")) && which.test(f))
                .filter(f -> f.getDoubleValue("lastreply") > since && (max == 0 || (long) f.getDoubleValue("lastreply") <= max))
                .sorted(Comparator.comparingDouble(f -> -f.getDoubleValue("lastreply")))
                .limit(p.containsKey("count") ? AppServer.number(p, "count") : 20).map(f -> StatusCommonPaths.view(server, s, f)).collect(Collectors.toList());
    }

    private static JSONObject user(AppServer server, long id) {
        return server.view(AppServer.one(server.find("users", u -> u.getLongValue("id") == id)));
    }
}
