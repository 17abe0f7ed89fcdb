// Task flows (工作流): templates from the base configuration's "taskflows" folders, the flows the
// app creates (records of kind "statuses", type "taskflow"), their lists and node actions. A flow
// runs node by node (current_level); each node's assigns accept, finish (or claim, reject,
// transfer); the sender pauses, stops, edits, restarts. After each change the record's derived
// parts are computed again: current_node, user_ids (who has it pending) and "can", the if_can_*
// flags of each user involved, which StatusCommonPaths hands to that user.
package com.jw.iworker.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class TaskFlowPaths {
    static final int APPTYPE = 15;

    static void register(AppServer server) {
        server.on("REQUEST_TASK_FLOW_MODEL", (s, p) -> template(server, AppServer.number(p, "template_id")));
        server.on("REQUEST_SEND_TASK_FLOW", (s, p) -> create(server, s, p));
        server.on("REQUEST_TASK_FLOW_LIST", (s, p) -> list(server, s, p));
        server.on("REQUEST_UN_FINISH_TASK_FLOW_LIST", (s, p) -> new JSONObject().fluentPut("create_data",
                flows(server, s).stream().filter(f -> f.getJSONArray("user_ids").contains(s.user.getLongValue("id")))
                        .map(f -> StatusCommonPaths.view(server, s, f)).collect(Collectors.toList())));
        server.on("REQUEST_TASK_FLOW_ACCEPT", (s, p) -> act(server, s, p, "if_can_accept", f -> mine(f, s).put("status", "accept")));
        server.on("REQUEST_TASK_FLOW_REJECT", (s, p) -> act(server, s, p, "if_can_reject", f -> {
            mine(f, s).put("status", "reject");
            JSONObject node = current(f);
            if (assigns(node).stream().allMatch(a -> "reject".equals(a.getString("status")))) {
                if (f.getIntValue("current_level") == 1) {
                    f.put("state", 2);
                } else {
                    node.put("status", "remain");
                    moveTo(f, f.getIntValue("current_level") - 1);
                }
            }
        }));
        server.on("REQUEST_TASK_FLOW_CLAIM", (s, p) -> act(server, s, p, "if_can_claim", f -> {
            current(f).getJSONArray("assigns").add(assign(server, s.user.getLongValue("id"), "accept"));
        }));
        server.on("REQUEST_TASK_FLOW_PAUSE", (s, p) -> act(server, s, p, AppServer.number(p, "state") == 1 ? "if_can_pause" : "if_can_resume",
                f -> f.put("paused", AppServer.number(p, "state") == 1)));
        server.on("REQUEST_TASK_FLOW_STOP", (s, p) -> act(server, s, p, "if_can_stop", f -> f.put("state", 2)));
        server.on("REQUEST_TASK_FLOW_RESTART", (s, p) -> {
            JSONObject f = flow(server, s, p, "if_can_restart");
            return new JSONObject().fluentPut("state", sender(f, s) && f.getIntValue("state") != 0 ? 1 : 0);
        });
        server.on("REQUEST_SENDER_RESTART", (s, p) -> act(server, s, p, "if_can_restart", f -> {
            for (Object node : f.getJSONArray("nodes")) assigns((JSONObject) node).forEach(a -> a.put("status", "remain"));
            f.fluentPut("state", 0).put("paused", false);
            moveTo(f, 1);
        }));
        server.on("REQUEST_ASSIGN_RESTART", (s, p) -> act(server, s, p, "if_can_restart", f -> {
            current(f).put("status", "remain");
            moveTo(f, f.getIntValue("current_level") - 1);
            mine(f, s).put("status", "accept");
        }));
        server.on("REQUEST_FINISH_INVOKE", (s, p) -> {
            JSONObject f = flow(server, s, p, "if_can_finish");
            boolean photo = current(f).getIntValue("require_photo") == 1;
            boolean input = inputs(f).size() > 0, attach = current(f).getIntValue("require_attach") == 1, next = next(f) != null;
            boolean attend = current(f).getIntValue("require_attend") == 1;
            return new JSONObject().fluentPut("state", input || photo || attach || attend || next ? 1 : 2).fluentPut("need_photo", photo)
                    .fluentPut("need_attach", attach).fluentPut("need_attend", attend).fluentPut("need_next_node_assigner", next);
        });
        server.on("REQUEST_SEND_FINISH", (s, p) -> act(server, s, p, "if_can_finish", f -> finish(f, s)));
        server.on("REQUEST_EDIT_FINISH_FIELD", (s, p) -> act(server, s, p, "if_can_finish", f -> {
            setFields(f, p.get("fields"));
            for (JSONObject field : inputs(f)) {
                if (field.getIntValue("is_required") == 1 && blank(field.getString("value"))) {
                    throw new AppServer.Failure(AppServer.BAD_REQUEST, field.getString("name") + "为必录项");
                }
            }
            Map<Boolean, List<String>> parts = parts(server, p).stream().collect(Collectors.partitioningBy(k -> k.startsWith("photo") || k.startsWith("image")));
            if (current(f).getIntValue("require_photo") == 1 && f.getJSONArray("pictures").isEmpty() && parts.get(true).isEmpty()) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "该节点需要拍照");
            }
            if (current(f).getIntValue("require_attach") == 1 && f.getJSONArray("files").isEmpty() && parts.get(false).isEmpty()) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "该节点需要上传附件");
            }
            if (current(f).getIntValue("require_attend") == 1 && !p.containsKey("attend_lat")) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "该节点需要签到");
            }
            JSONObject next = next(f);
            if (next != null) {
                if (AppServer.number(p, "is_claim") != 1 && AppServer.ids(p.get("assign_users_user")).isEmpty()) {
                    throw new AppServer.Failure(AppServer.BAD_REQUEST, "请指定下一节点执行人");
                }
                setNodes(server, f, new JSONArray().fluentAdd(new JSONObject().fluentPut("level", next.getIntValue("level"))
                        .fluentPut("is_claim", Math.max(0, AppServer.number(p, "is_claim"))).fluentPut("assign_users_user", p.get("assign_users_user"))).toJSONString());
            }
            if (p.containsKey("attend_lat")) attend(server, s, f, p);
            keep(server, s, f, p, false);
            finish(f, s);
        }));
        server.on("TASK_FLOW_TASK_PHOTO", (s, p) -> act(server, s, p, "if_can_take_photo", f -> keep(server, s, f, p, true)));
        server.on("TASK_FLOW_ATTEND", (s, p) -> act(server, s, p, "if_can_take_attend", f -> attend(server, s, f, p)));
        server.on("TRANSFER_TASK_FLOW", (s, p) -> act(server, s, p, "if_can_transfer", f -> {
            List<Long> to = AppServer.ids(p.get("transfer_user"));
            to.remove(s.user.getLong("id"));
            if (to.isEmpty()) throw new AppServer.Failure(AppServer.BAD_REQUEST, "请选择转发人");
            JSONObject mine = mine(f, s);
            if (AppServer.number(p, "with_self") == 0) current(f).getJSONArray("assigns").remove(mine);
            for (long id : to) {
                if (assignOf(current(f), id) == null) current(f).getJSONArray("assigns").add(assign(server, id, "remain"));
            }
        }));
        server.on("EDIT_TASK_FLOW_SINGLE_FIELD", (s, p) -> {
            JSONObject f = StatusCommonPaths.status(server, s, AppServer.number(p, "post_id"));
            JSONObject field = one(f.getJSONArray("fields"), "id", AppServer.number(p, "id"), "该字段不存在");
            if (!(sender(f, s) && f.getIntValue("state") == 0) && !inputs(f).contains(field)) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "没有编辑权限");
            }
            field.put("value", p.getOrDefault("value", ""));
            refresh(server, f);
            return StatusCommonPaths.view(server, s, f);
        });
        server.on("REQUEST_CHECK_EDIT", (s, p) -> {
            JSONObject f = flow(server, s, p, "if_can_edit");
            List<Integer> later = f.getJSONArray("nodes").stream().map(n -> ((JSONObject) n).getIntValue("level"))
                    .filter(l -> l > f.getIntValue("current_level")).collect(Collectors.toList());
            return new JSONObject().fluentPut("state", sender(f, s) ? 0 : 1).fluentPut("can_edit_nodes", later);
        });
        server.on("REQUEST_EDIT_ALL_TASK_FLOW", (s, p) -> act(server, s, p, "if_can_edit", f -> {
            if (!sender(f, s)) throw new AppServer.Failure(AppServer.BAD_REQUEST, "只有发起人可以编辑");
            setFields(f, p.get("fields"));
            setNodes(server, f, p.get("nodes"));
            f.fluentPut("is_whole", "true".equals(p.get("is_whole")) ? 1 : 0).fluentPut("start_date", AppServer.number(p, "startdate"))
                    .put("end_date", AppServer.number(p, "enddate"));
            if (p.containsKey("copy_users_user")) f.put("copy_user_ids", AppServer.ids(p.get("copy_users_user")));
        }));
        server.on("REQUEST_NODE_TASK", (s, p) -> act(server, s, p, "if_can_edit", f -> setNodes(server, f, p.get("nodes"))));
    }

    interface Change {
        void apply(JSONObject flow) throws AppServer.Failure;
    }

    /** Applies a change the user's flag allows to the flow named by post_id and answers the flow as the user now sees it. */
    static Object act(AppServer server, AppServer.Session s, Map<String, String> p, String flag, Change change) throws AppServer.Failure {
        JSONObject f = flow(server, s, p, flag);
        change.apply(f);
        refresh(server, f);
        return StatusCommonPaths.view(server, s, f);
    }

    static JSONObject flow(AppServer server, AppServer.Session s, Map<String, String> p, String flag) throws AppServer.Failure {
        JSONObject f = StatusCommonPaths.status(server, s, AppServer.number(p, "post_id"));
        if (!"taskflow".equals(f.getString("type"))) throw new AppServer.Failure(AppServer.BAD_REQUEST, "不是工作流");
        if (!StatusCommonPaths.can(f, s, flag)) throw new AppServer.Failure(AppServer.BAD_REQUEST, "当前不能进行此操作");
        return f;
    }

    static JSONObject template(AppServer server, long id) throws AppServer.Failure {
        for (Object folder : (JSONArray) server.baseConfig.getOrDefault("taskflows", new JSONArray())) {
            for (Object t : ((JSONObject) folder).getJSONArray("templates")) {
                if (((JSONObject) t).getLongValue("id") == id) return (JSONObject) t;
            }
        }
        throw new AppServer.Failure(AppServer.BAD_REQUEST, "该模板不存在");
    }

    private static Object create(AppServer server, AppServer.Session s, Map<String, String> p) throws AppServer.Failure {
        JSONObject template = template(server, AppServer.number(p, "template_id"));
        long now = AppServer.now();
        JSONObject f = new JSONObject().fluentPut("id", server.ids.incrementAndGet()).fluentPut("type", "taskflow").fluentPut("apptype", APPTYPE)
                .fluentPut("company_id", s.user.getLongValue("company_id")).fluentPut("user_id", s.user.getLongValue("id"))
                .fluentPut("taskflow_id", template.getIntValue("id")).fluentPut("name", template.getString("name"))
                .fluentPut("source", "android").fluentPut("created_at", now).fluentPut("state", 0).fluentPut("paused", false)
                .fluentPut("current_level", 1).fluentPut("is_whole", "true".equals(p.get("is_whole")) ? 1 : 0)
                .fluentPut("start_date", AppServer.number(p, "startdate")).fluentPut("end_date", AppServer.number(p, "enddate"))
                .fluentPut("copy_user_ids", AppServer.ids(p.get("copy_users_user"))).fluentPut("pictures", new JSONArray()).fluentPut("files", new JSONArray());
        JSONArray fields = new JSONArray();
        for (Object t : template.getJSONArray("fields")) {
            fields.add(new JSONObject(new java.util.LinkedHashMap<>((JSONObject) t)).fluentPut("id", server.ids.incrementAndGet()).fluentPut("value", ""));
        }
        f.put("fields", fields);
        f.put("current_level", 0);
        setFields(f, p.get("fields"));
        for (JSONObject field : inputs(f)) {
            if (field.getIntValue("is_required") == 1 && blank(field.getString("value"))) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, field.getString("name") + "为必录项");
            }
        }
        JSONArray nodes = new JSONArray();
        for (Object t : template.getJSONArray("nodes")) {
            JSONObject node = new JSONObject(new java.util.LinkedHashMap<>((JSONObject) t)).fluentPut("status", "remain").fluentPut("assigns", new JSONArray());
            JSONArray users = new JSONArray();
            for (Object u : node.getJSONArray("optional_assign_users")) users.add(StatusCommonPaths.user(server, ((JSONObject) u).getLongValue("id")));
            node.put("optional_assign_users", users);
            if (node.getIntValue("assign_type") == 2) {
                users.forEach(u -> node.getJSONArray("assigns").add(assign(server, ((JSONObject) u).getLongValue("id"), "remain")));
            }
            nodes.add(node);
        }
        f.put("nodes", nodes);
        setNodes(server, f, p.get("nodes"));
        JSONObject first = nodes.getJSONObject(0);
        if (first.getIntValue("is_need_claim") == 0 && first.getJSONArray("assigns").isEmpty()) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, first.getString("state_description") + "未选择执行人");
        }
        // the flow reads as its first text field, or as its template when it has none
        f.put("text", fields.stream().map(x -> (JSONObject) x).filter(x -> List.of(1, 2).contains(x.getIntValue("type")))
                .map(x -> x.getString("value")).findFirst().orElse(template.getString("name")));
        moveTo(f, 1);
        server.kind("statuses").add(f);
        refresh(server, f);
        return StatusCommonPaths.view(server, s, f);
    }

    /** The flows the user sees in a list: "all" (sent, assigned or copied) or those related to a customer, project or business. */
    private static Object list(AppServer server, AppServer.Session s, Map<String, String> p) {
        String type = p.getOrDefault("type", "all");
        long me = s.user.getLongValue("id");
        String key = type.equals("all") ? "lastreply" : "created_at";
        int related = type.equals("contant_custoner") ? 7 : type.equals("contant_project") ? 6 : type.equals("contant_business") ? 8 : 0;
        long since = AppServer.number(p, "since_time"), max = p.containsKey("max_time") ? AppServer.number(p, "max_time") : Long.MAX_VALUE;
        return flows(server, s).stream().filter(f -> related == 0 ? involved(f).contains(me) : f.getJSONArray("fields").stream()
                        .anyMatch(x -> ((JSONObject) x).getIntValue("type") == related && String.valueOf(AppServer.number(p, "post_id")).equals(((JSONObject) x).getString("value"))))
                .filter(f -> f.getLongValue(key) >= since && f.getLongValue(key) < max)
                .sorted(Comparator.comparingLong((JSONObject f) -> f.getLongValue(key)).reversed())
                .limit(Math.max(1, AppServer.number(p, "count"))).map(f -> StatusCommonPaths.view(server, s, f)).collect(Collectors.toList());
    }

    static List<JSONObject> flows(AppServer server, AppServer.Session s) {
        return server.inCompany("statuses", s).stream().filter(f -> "taskflow".equals(f.getString("type"))).collect(Collectors.toList());
    }

    /**
     * Values sent as [{field_id, value}] (on create and on editing all, the template field) or as
     * [{id, value}] (on finishing a node, the flow's field id).
     */
    private static void setFields(JSONObject f, String sent) {
        JSONArray values = sent == null || sent.isEmpty() ? new JSONArray() : JSON.parseArray(sent);
        for (Object v : values) {
            String key = ((JSONObject) v).containsKey("field_id") ? "field_id" : "id";
            long id = ((JSONObject) v).getLongValue(key);
            for (Object field : f.getJSONArray("fields")) {
                if (((JSONObject) field).getLongValue(key) == id) {
                    ((JSONObject) field).put("value", ((JSONObject) v).getString("value"));
                }
            }
        }
    }

    /** Assignees sent as [{level, is_claim, assign_users_user}] for the nodes named. */
    private static void setNodes(AppServer server, JSONObject f, String sent) {
        JSONArray values = sent == null || sent.isEmpty() ? new JSONArray() : JSON.parseArray(sent);
        for (Object v : values) {
            JSONObject value = (JSONObject) v;
            for (Object n : f.getJSONArray("nodes")) {
                JSONObject node = (JSONObject) n;
                if (node.getIntValue("level") != value.getIntValue("level") || node.getIntValue("assign_type") == 2) continue;
                node.put("is_need_claim", value.getIntValue("is_claim"));
                JSONArray assigns = new JSONArray();
                for (long id : AppServer.ids(String.valueOf(value.get("assign_users_user")))) assigns.add(assign(server, id, "remain"));
                node.put("assigns", assigns);
            }
        }
    }

    /** The assignee's check-in at the current node (its photo the upload's "attend_attach…" file), kept as the flow's attend_record. */
    private static void attend(AppServer server, AppServer.Session s, JSONObject f, Map<String, String> p) throws AppServer.Failure {
        Map<String, String> point = new java.util.HashMap<>(p);
        point.values().removeIf(v -> v.startsWith(server.url() + "files/") && !v.contains("/attend_attach"));
        JSONObject attend = LocationPaths.checkIn(server, s, point, "attend_").fluentPut("task_post_id", f.getLongValue("id"));
        f.put("attend_record", LocationPaths.view(server, attend));
    }

    /**
     * Keeps the file parts of an upload (served under files/) on the flow: pictures (parts named
     * photo... or image..., or every part when all are photos) and other files.
     */
    private static void keep(AppServer server, AppServer.Session s, JSONObject f, Map<String, String> p, boolean photos) {
        for (String key : parts(server, p)) {
            String url = p.get(key), path = java.net.URLDecoder.decode(url.substring(server.url().length()), java.nio.charset.StandardCharsets.UTF_8);
            JSONObject kept = new JSONObject().fluentPut("id", server.ids.incrementAndGet()).fluentPut("filename", path.substring(path.lastIndexOf('/') + 1))
                    .fluentPut("user_id", s.user.getLongValue("id"));
            if (photos || key.startsWith("photo") || key.startsWith("image")) {
                f.getJSONArray("pictures").add(kept.fluentPut("thumbnail_pic", url).fluentPut("bmiddle_pic", url).fluentPut("original_pic", url));
            } else {
                f.getJSONArray("files").add(kept.fluentPut("file_original", url).fluentPut("filesize", server.files.get(path).length));
            }
        }
    }

    /** The names of an upload's file parts (their values are the URLs the stand-in serves them at). */
    private static List<String> parts(AppServer server, Map<String, String> p) {
        return p.keySet().stream().filter(k -> p.get(k).startsWith(server.url() + "files/")).sorted().collect(Collectors.toList());
    }

    /** The next node when its assignees are chosen by the current node's (assign type 1) and not chosen yet, else null. */
    static JSONObject next(JSONObject f) {
        int level = f.getIntValue("current_level");
        if (level >= f.getJSONArray("nodes").size()) return null;
        JSONObject next = f.getJSONArray("nodes").getJSONObject(level);
        return next.getIntValue("assign_type") == 1 && next.getJSONArray("assigns").isEmpty() ? next : null;
    }

    static JSONObject assign(AppServer server, long userId, String status) {
        return new JSONObject().fluentPut("id", server.ids.incrementAndGet()).fluentPut("user_id", userId)
                .fluentPut("assign_user", StatusCommonPaths.user(server, userId)).fluentPut("status", status);
    }

    /** The user's assign finishes; when the node needs no more, the flow goes on to the next node or ends. */
    private static void finish(JSONObject f, AppServer.Session s) {
        mine(f, s).put("status", "finish");
        JSONObject node = current(f);
        if (node.getIntValue("only_need_one_finish") == 1 || assigns(node).stream().allMatch(a -> "finish".equals(a.getString("status")))) {
            node.put("status", "finish");
            if (f.getIntValue("current_level") == f.getJSONArray("nodes").size()) {
                f.put("state", 1);
            } else {
                moveTo(f, f.getIntValue("current_level") + 1);
            }
        }
    }

    private static void moveTo(JSONObject f, int level) {
        f.put("current_level", level);
        JSONObject node = current(f);
        node.put("status", "doing");
        assigns(node).forEach(a -> a.put("status", "remain"));
        node.put("begin_date", AppServer.now());
    }

    /** Derived parts: current node, pending users, input fields, each involved user's flags; lastreply moves on. */
    static void refresh(AppServer server, JSONObject f) {
        f.put("lastreply", AppServer.now());
        JSONObject node = current(f);
        boolean running = f.getIntValue("state") == 0, paused = f.getBooleanValue("paused");
        for (Object n : f.getJSONArray("nodes")) ((JSONObject) n).put("assign_users_count", assigns((JSONObject) n).size());
        f.put("current_node", node);
        // a node left to claim is pending for the users who may claim it
        boolean toClaim = node.getIntValue("is_need_claim") == 1 && assigns(node).isEmpty();
        f.put("user_ids", !running || paused ? new ArrayList<>() : toClaim ? node.getJSONArray("optional_assign_users").stream()
                .map(o -> ((JSONObject) o).getLongValue("id")).collect(Collectors.toList())
                : assigns(node).stream().filter(a -> !"finish".equals(a.getString("status")) && !"reject".equals(a.getString("status")))
                .map(a -> a.getLongValue("user_id")).collect(Collectors.toList()));
        // a field of kind 6, 7 or 8 names a project, customer or business: the flow counts on that
        // record's detail, and the field shows its name
        for (Object x : f.getJSONArray("fields")) {
            JSONObject field = (JSONObject) x;
            String kind = field.getIntValue("type") == 6 ? PPCPaths.PROJECT : field.getIntValue("type") == 7 ? PPCPaths.CUSTOMER
                    : field.getIntValue("type") == 8 ? PPCPaths.BUSINESS : null;
            if (kind == null) continue;
            JSONObject record = AppServer.one(server.find("statuses", r -> kind.equals(r.getString("type")) && r.getString("id").equals(field.getString("value"))));
            f.put(kind + "_id", record == null ? 0 : record.getLongValue("id"));
            field.remove(kind);
            if (record != null) field.put(kind, new JSONObject().fluentPut("id", record.get("id")).fluentPut(kind.equals(PPCPaths.BUSINESS) ? "b_id" : kind + "_id", record.get("id"))
                    .fluentPut(kind + "_name", record.get(kind + "_name")).fluentPut("can_view", true));
        }
        List<JSONObject> inputs = inputs(f);
        for (Object x : f.getJSONArray("fields")) ((JSONObject) x).put("input_enable", inputs.contains(x) ? 1 : 0);
        JSONObject can = new JSONObject();
        for (long u : involved(f)) {
            JSONObject a = assignOf(node, u);
            String status = a == null ? "" : a.getString("status");
            boolean sender = f.getLongValue("user_id") == u, act = running && !paused;
            JSONObject previous = f.getIntValue("current_level") > 1 ? f.getJSONArray("nodes").getJSONObject(f.getIntValue("current_level") - 2) : null;
            boolean untouched = assigns(node).stream().noneMatch(x -> "accept".equals(x.getString("status")) || "finish".equals(x.getString("status")));
            JSONObject flags = new JSONObject().fluentPut("if_can_reply", true)
                    .fluentPut("if_can_accept", act && "remain".equals(status)).fluentPut("if_can_reject", act && "remain".equals(status))
                    .fluentPut("if_can_finish", act && "accept".equals(status))
                    .fluentPut("if_can_take_photo", act && "accept".equals(status) && node.getIntValue("require_photo") == 1)
                    .fluentPut("if_can_take_attend", act && "accept".equals(status) && node.getIntValue("require_attend") == 1)
                    .fluentPut("if_can_claim", act && node.getIntValue("is_need_claim") == 1 && assigns(node).isEmpty()
                            && node.getJSONArray("optional_assign_users").stream().anyMatch(o -> ((JSONObject) o).getLongValue("id") == u))
                    .fluentPut("if_can_transfer", act && ("remain".equals(status) || "accept".equals(status)))
                    .fluentPut("if_can_urge", act && sender).fluentPut("if_can_pause", act && sender)
                    .fluentPut("if_can_resume", running && paused && sender).fluentPut("if_can_stop", running && sender)
                    .fluentPut("if_can_edit", running && (sender || a != null))
                    .fluentPut("if_can_restart", (!running && sender) || (act && untouched && previous != null && assignOf(previous, u) != null))
                    .fluentPut("if_can_delete", sender);
            can.put(String.valueOf(u), flags);
        }
        f.put("can", can);
    }

    /** The fields the current node's assignees fill in: those whose input_scope names the current level. */
    static List<JSONObject> inputs(JSONObject f) {
        String level = String.valueOf(f.getIntValue("current_level"));
        return f.getJSONArray("fields").stream().map(x -> (JSONObject) x)
                .filter(x -> List.of(String.valueOf(x.getString("input_scope")).split(",")).contains(level)).collect(Collectors.toList());
    }

    static Set<Long> involved(JSONObject f) {
        Set<Long> users = new LinkedHashSet<>();
        users.add(f.getLongValue("user_id"));
        for (Object n : f.getJSONArray("nodes")) {
            assigns((JSONObject) n).forEach(a -> users.add(a.getLongValue("user_id")));
            ((JSONObject) n).getJSONArray("optional_assign_users").forEach(o -> users.add(((JSONObject) o).getLongValue("id")));
        }
        users.addAll(f.getJSONArray("copy_user_ids").toJavaList(Long.class));
        return users;
    }

    static JSONObject current(JSONObject f) {
        return f.getJSONArray("nodes").getJSONObject(Math.max(0, f.getIntValue("current_level") - 1));
    }

    static List<JSONObject> assigns(JSONObject node) {
        return node.getJSONArray("assigns").stream().map(a -> (JSONObject) a).collect(Collectors.toList());
    }

    static JSONObject assignOf(JSONObject node, long user) {
        return assigns(node).stream().filter(a -> a.getLongValue("user_id") == user).findFirst().orElse(null);
    }

    static JSONObject mine(JSONObject f, AppServer.Session s) {
        return assignOf(current(f), s.user.getLongValue("id"));
    }

    static boolean sender(JSONObject f, AppServer.Session s) {
        return f.getLongValue("user_id") == s.user.getLongValue("id");
    }

    static JSONObject one(JSONArray list, String key, long value, String missing) throws AppServer.Failure {
        for (Object x : list) if (((JSONObject) x).getLongValue(key) == value) return (JSONObject) x;
        throw new AppServer.Failure(AppServer.BAD_REQUEST, missing);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
