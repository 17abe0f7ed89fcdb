// The app-server stand-in's task paths: a task is a status (kind "statuses", type "task", apptype 2)
// with its sender (user_id), executors (assigns: [{user_id, user, state}], state 1 once that
// executor finished), user_ids (sender and executors, whose lists and me-tab counters hold it),
// dates in seconds, state (0 running, 1 finished) and "can", what each of them may do with it;
// with its type, reminders (of the base configuration's task_remind_option(_whole) options),
// address, linked project, customer and business, pictures and files (the upload's file parts) and,
// for a voice task, its sound, served as files/voice-<id>.amr. A task created or transferred leaves
// its new executors a notice. Details, replies, urge and delete are StatusCommonPaths'.
package com.jw.iworker.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class TaskPaths {
    static final String TYPE = "task";

    private TaskPaths() {
    }

    static void register(AppServer server) {
        server.on("CREATE_TASK", (s, p) -> save(server, s, p, new JSONObject(), false));
        server.on("CREATE_VOICE_TASK", (s, p) -> save(server, s, p, new JSONObject(), true));
        server.on("EDIT_TASK", (s, p) -> save(server, s, p, own(server, s, p), false));
        server.on("EDIT_VOICE_TASK", (s, p) -> save(server, s, p, own(server, s, p), true));
        server.on("REQUEST_TASK_TIME_LINE", (s, p) -> page(server, s, p, t -> true));
        server.on("REQUEST_RUNNING_TASK", (s, p) -> new JSONObject().fluentPut("create_data",
                page(server, s, p, t -> t.getIntValue("state") == 0 && t.getLongValue("end_date") >= AppServer.now())));
        server.on("REQUEST_OVER_TIME_TASK", (s, p) -> new JSONObject().fluentPut("create_data",
                page(server, s, p, t -> t.getIntValue("state") == 0 && t.getLongValue("end_date") < AppServer.now())));
        server.on("FINISH_TASK", (s, p) -> {
            JSONObject task = task(server, s, p);
            boolean sender = task.getLongValue("user_id") == s.user.getLongValue("id");
            JSONObject mine = assign(task, s.user.getLongValue("id"));
            if (task.getIntValue("state") != 0 || (!sender && (mine == null || mine.getIntValue("state") != 0))) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "不能完成该任务");
            }
            for (Object a : task.getJSONArray("assigns")) {
                if (sender || a == mine) {
                    ((JSONObject) a).fluentPut("state", 1).fluentPut("update_date", AppServer.now());
                }
            }
            task.put("state", task.getJSONArray("assigns").stream().allMatch(a -> ((JSONObject) a).getIntValue("state") == 1) ? 1 : 0);
            task.put("lastreply", AppServer.now());
            return saved(server, s, task);
        });
        server.on("RESTART_TASK", (s, p) -> {
            JSONObject task = task(server, s, p);
            if (task.getIntValue("state") != 1 || task.getLongValue("user_id") != s.user.getLongValue("id")) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "不能重启该任务");
            }
            task.getJSONArray("assigns").forEach(a -> ((JSONObject) a).put("state", 0));
            task.fluentPut("state", 0).fluentPut("lastreply", AppServer.now());
            return saved(server, s, task);
        });
        server.on("TRANSFER_TASK", (s, p) -> {
            JSONObject task = task(server, s, p);
            long me = s.user.getLongValue("id");
            JSONObject mine = assign(task, me);
            List<Long> to = AppServer.ids(p.get("new_user"));
            if (mine == null || mine.getIntValue("state") != 0 || to.isEmpty()) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "不能转交该任务");
            }
            JSONArray assigns = task.getJSONArray("assigns");
            if (!to.contains(me)) {
                assigns.remove(mine);
            }
            for (long id : to) {
                if (assign(task, id) == null) {
                    assigns.add(executor(server, s, id));
                    StatusCommonPaths.notify(server, id, s.user, task, s.user.getString("name") + "转交了任务给你", task.getString("text"));
                }
            }
            task.fluentPut("transfer_reason", p.getOrDefault("reason", "")).fluentPut("lastreply", AppServer.now());
            return new JSONObject().fluentPut("status", saved(server, s, task))
                    .fluentPut("visible", task.getJSONArray("user_ids").contains(me));
        });
        server.on("EVALUATE_TASK", (s, p) -> {
            JSONObject json = JSON.parseObject(p.getOrDefault("json", "{}"));
            JSONObject task = task(server, s, Map.of("post_id", json.getString("post_id")));
            if (task.getIntValue("state") != 1 || task.getLongValue("user_id") != s.user.getLongValue("id")) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "不能评分");
            }
            JSONArray grades = new JSONArray();
            double sum = 0;
            for (Object o : json.getJSONArray("data")) {
                JSONObject item = (JSONObject) o;
                double point = item.getDoubleValue("point");
                if (point < 0 || point > 10 || assign(task, item.getLongValue("user_id")) == null) {
                    throw new AppServer.Failure(AppServer.BAD_REQUEST, "评分应在0到10分之间");
                }
                sum += point;
                grades.add(new JSONObject().fluentPut("id", item.getLongValue("user_id")).fluentPut("point", String.valueOf(point))
                        .fluentPut("desc", item.getString("content")).fluentPut("user", StatusCommonPaths.user(server, item.getLongValue("user_id")))
                        .fluentPut("eva_user", server.view(s.user)));
            }
            task.fluentPut("list_evaluate", grades).fluentPut("point", grades.isEmpty() ? 0 : sum / grades.size()).fluentPut("lastreply", AppServer.now());
            return saved(server, s, task);
        });
    }

    /** Creates a task or edits the given one from the create screen's fields; a voice task carries a sound instead of text. */
    private static JSONObject save(AppServer server, AppServer.Session s, Map<String, String> p, JSONObject task, boolean voice) throws AppServer.Failure {
        String text = p.getOrDefault("status", "").trim();
        if (!voice && text.isEmpty()) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, "请输入内容");
        }
        List<Long> executors = AppServer.ids(p.get("assign_users"));
        if (executors.isEmpty()) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, "请选择执行人");
        }
        long now = AppServer.now();
        boolean whole = Boolean.parseBoolean(p.get("is_whole")), created = !task.containsKey("id");
        if (created) {
            task.fluentPut("id", server.ids.incrementAndGet()).fluentPut("type", TYPE).fluentPut("apptype", 2)
                    .fluentPut("company_id", s.user.getLongValue("company_id")).fluentPut("user_id", s.user.getLongValue("id"))
                    .fluentPut("source", "iWorker").fluentPut("created_at", now).fluentPut("comments", 0).fluentPut("state", 0)
                    .fluentPut("assigns", new JSONArray());
            server.kind("statuses").add(task);
        }
        JSONArray assigns = task.getJSONArray("assigns");
        assigns.removeIf(a -> !executors.contains(((JSONObject) a).getLongValue("user_id")));
        for (long id : executors) {
            if (assign(task, id) == null) {
                assigns.add(executor(server, s, id));
            }
        }
        long start = AppServer.number(p, "startdate"), end = AppServer.number(p, "enddate");
        if (whole) {
            // an all-day task runs from the start of its first day to the end of its last
            ZoneId zone = ZoneId.systemDefault();
            start = Instant.ofEpochSecond(start).atZone(zone).toLocalDate().atStartOfDay(zone).toEpochSecond();
            end = Instant.ofEpochSecond(end).atZone(zone).toLocalDate().atTime(LocalTime.MAX).atZone(zone).toEpochSecond();
        }
        if (end < start) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, "结束时间不能早于开始时间");
        }
        task.fluentPut("text", text).fluentPut("start_date", start).fluentPut("end_date", end).fluentPut("is_whole", whole)
                .fluentPut("priority", (int) AppServer.number(p, "priority")).fluentPut("limit_day", p.getOrDefault("limit_day", "0"))
                .fluentPut("task_type", p.getOrDefault("task_type", "")).fluentPut("address", p.getOrDefault("address", ""))
                .fluentPut("lat", p.getOrDefault("lat", "0")).fluentPut("lng", p.getOrDefault("lng", "0"))
                .fluentPut("at_user_ids", AppServer.ids(p.get("at_user_ids"))).fluentPut("lastreply", now)
                .fluentPut("project", linked(server, s, PPCPaths.PROJECT, AppServer.number(p, "project"), "project_name"))
                .fluentPut("customer", linked(server, s, PPCPaths.CUSTOMER, AppServer.number(p, "customer"), "customer_name"))
                .fluentPut("business", linked(server, s, PPCPaths.BUSINESS, AppServer.number(p, "link_data"), "business_name"))
                .fluentPut("send_sms", Boolean.parseBoolean(p.get("send_sms"))).fluentPut("is_sms_remind", Boolean.parseBoolean(p.get("is_sms_remind")));
        for (String remind : List.of("remind1", "remind2")) {
            JSONObject option = remind(server, whole, p.get(remind));
            task.fluentPut(remind, option).fluentPut(remind + "_time", option == null ? null : String.valueOf(start));
        }
        attach(server, p, task);
        if (voice) {
            // the recorder's file is kept under the task's own name, so a phone's cache of it is the task's
            String sound = p.get("media"), path = "files/voice-" + task.getLongValue("id") + ".amr";
            if (sound == null && !server.files.containsKey(path)) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "请录音");
            }
            if (sound != null) {
                server.files.put(path, server.files.get(URLDecoder.decode(sound.substring(server.url().length()), StandardCharsets.UTF_8)));
            }
            task.fluentPut("is_media", 1).fluentPut("media", new JSONObject().fluentPut("id", task.getLongValue("id")).fluentPut("file_type", "amr")
                    .fluentPut("sound_len", (int) AppServer.number(p, "sound_length")).fluentPut("sound_url", server.url() + path));
        }
        if (created) {
            executors.forEach(id -> StatusCommonPaths.notify(server, id, s.user, task, s.user.getString("name") + "给你分配了任务", text));
        }
        return saved(server, s, task);
    }

    /** A project, customer or business of the company the task links to (none for id 0), as the task names it. */
    private static JSONObject linked(AppServer server, AppServer.Session s, String type, long id, String name) throws AppServer.Failure {
        if (id == 0) return null;
        JSONObject record = AppServer.one(server.inCompany("statuses", s).stream().filter(r -> type.equals(r.getString("type"))
                && r.getLongValue("id") == id).collect(Collectors.toList()), "关联的记录不存在");
        return new JSONObject().fluentPut("id", id).fluentPut(name, record.getString(name)).fluentPut("can_view", true);
    }

    /** The reminder option the id names among the base configuration's task reminders (all-day or timed ones); none for 0. */
    private static JSONObject remind(AppServer server, boolean whole, String id) throws AppServer.Failure {
        if (id == null || Double.parseDouble(id) == 0) return null;
        String type = whole ? "task_remind_option_whole" : "task_remind_option";
        for (Object option : (JSONArray) server.baseConfig.getOrDefault("base_options", new JSONArray())) {
            if (type.equals(((JSONObject) option).getString("type"))) {
                return AppServer.one(((JSONObject) option).getJSONArray("elements").toJavaList(JSONObject.class).stream()
                        .filter(e -> e.getString("id").equals(id)).collect(Collectors.toList()), "提醒时间有误");
            }
        }
        throw new AppServer.Failure(AppServer.BAD_REQUEST, "提醒时间有误");
    }

    /** The attachments: those of an edited task that attach_ids still names, then the upload's file parts. */
    private static void attach(AppServer server, Map<String, String> p, JSONObject task) {
        List<Long> kept = AppServer.ids(p.get("attach_ids"));
        for (String kind : List.of("pictures", "files")) {
            JSONArray still = new JSONArray();
            for (Object o : task.getJSONArray(kind) == null ? new JSONArray() : task.getJSONArray(kind)) {
                if (kept.contains(((JSONObject) o).getLongValue("id"))) still.add(o);
            }
            task.put(kind, still);
        }
        StatusCommonPaths.attach(server, task, p);
    }

    /**
     * After a change: who holds the task and what each may do (the sender edits, deletes, urges,
     * restarts and scores it; an executor not yet done finishes and transfers it); the user's view.
     */
    private static JSONObject saved(AppServer server, AppServer.Session s, JSONObject task) {
        List<Long> users = new ArrayList<>();
        users.add(task.getLongValue("user_id"));
        task.getJSONArray("assigns").forEach(a -> {
            if (!users.contains(((JSONObject) a).getLongValue("user_id"))) users.add(((JSONObject) a).getLongValue("user_id"));
        });
        task.put("user_ids", new JSONArray(new ArrayList<>(users)));
        boolean running = task.getIntValue("state") == 0;
        JSONObject can = new JSONObject();
        for (long id : users) {
            boolean sender = task.getLongValue("user_id") == id;
            JSONObject mine = assign(task, id);
            boolean executor = mine != null && mine.getIntValue("state") == 0;
            can.put(String.valueOf(id), new JSONObject().fluentPut("if_can_edit", sender && running).fluentPut("if_can_delete", sender)
                    .fluentPut("if_can_urge", sender && running).fluentPut("if_can_restart", sender && !running)
                    .fluentPut("if_can_evaluate", sender && !running).fluentPut("if_can_finish", running && (sender || executor))
                    .fluentPut("if_can_transfer", running && executor));
        }
        task.put("can", can);
        return StatusCommonPaths.view(server, s, task);
    }

    private static JSONObject task(AppServer server, AppServer.Session s, Map<String, String> p) throws AppServer.Failure {
        JSONObject task = StatusCommonPaths.status(server, s, AppServer.number(p, "post_id"));
        if (!TYPE.equals(task.getString("type"))) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, "not a task");
        }
        return task;
    }

    private static JSONObject own(AppServer server, AppServer.Session s, Map<String, String> p) throws AppServer.Failure {
        JSONObject task = task(server, s, p);
        if (task.getLongValue("user_id") != s.user.getLongValue("id")) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, "没有权限编辑");
        }
        return task;
    }

    private static JSONObject executor(AppServer server, AppServer.Session s, long id) throws AppServer.Failure {
        JSONObject user = AppServer.one(server.find("users", u -> u.getLongValue("id") == id && u.getLongValue("company_id") == s.user.getLongValue("company_id")), "no such user");
        return new JSONObject().fluentPut("assign_id", server.ids.incrementAndGet()).fluentPut("user_id", id).fluentPut("user", server.view(user)).fluentPut("state", 0)
                .fluentPut("update_date", String.valueOf(AppServer.now()));
    }

    static JSONObject assign(JSONObject task, long user) {
        for (Object a : task.getJSONArray("assigns")) {
            if (((JSONObject) a).getLongValue("user_id") == user) return (JSONObject) a;
        }
        return null;
    }

    /** The tasks the user sends or executes that pass the test, newest reply first, after since_time or before max_time, count of them. */
    private static List<JSONObject> page(AppServer server, AppServer.Session s, Map<String, String> p, Predicate<JSONObject> test) {
        long me = s.user.getLongValue("id"), since = AppServer.number(p, "since_time"), max = AppServer.number(p, "max_time");
        long count = p.containsKey("count") ? AppServer.number(p, "count") : 20;
        return server.find("statuses", t -> TYPE.equals(t.getString("type")) && t.getLongValue("company_id") == s.user.getLongValue("company_id")
                        && t.getJSONArray("user_ids").contains(me) && test.test(t)
                        && (p.containsKey("max_time") ? t.getLongValue("lastreply") < max : t.getLongValue("lastreply") >= since))
                .stream().sorted(Comparator.comparingLong((JSONObject t) -> t.getLongValue("lastreply")).reversed())
                .limit(count).map(t -> StatusCommonPaths.view(server, s, t)).collect(Collectors.toList());
    }
}
