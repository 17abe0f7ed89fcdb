// The chat paths of the app-server stand-in beyond creating a chat, sending and listing messages
// (those stand in AppServer): the chat list, removing a chat or a message, read receipts and the
// group settings. A chat group record holds link_id, company_id, user_ids (members), title,
// is_multi_prv, create_user_id, date (of its last change), muted (members who turned push off)
// and hidden (user id -> time the user removed it from the list; a later message shows it again).
// It also puts a message's uploaded picture, voice clip or file on it (attach) and keeps the
// conference calls of a chat (talks).
package com.jw.iworker.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class ChatPaths {
    private ChatPaths() {
    }

    static void register(AppServer server) {
        talks(server);
        server.on("SEND_AUDIO_URL", server::sendChat);
        server.on("SEND_LOCATION_URL", server::sendChat);
        server.on("REQUEST_CHAT_GROUP_LIST", (s, p) -> {
            long uid = s.user.getLongValue("id"), count = AppServer.number(p, "count");
            return server.inCompany("chat_groups", s).stream().map(g -> group(server, g, s.user))
                    .filter(g -> members(g).contains(uid) && g.getLongValue("date") > hidden(server, g, uid)
                            && (p.containsKey("max_time") ? g.getLongValue("date") < AppServer.number(p, "max_time")
                            : g.getLongValue("date") >= AppServer.number(p, "since_time")))
                    .sorted(Comparator.comparingLong(g -> -g.getLongValue("date"))).limit(count > 0 ? count : Long.MAX_VALUE)
                    .collect(Collectors.toList());
        });
        server.on("REMOVE_CHAT_MESSAGE", (s, p) -> {
            JSONObject group = member(server, s, p);
            if (p.containsKey("post_id")) {
                JSONObject message = AppServer.one(server.find("chat_messages", m -> m.getLongValue("id") == AppServer.number(p, "post_id")
                        && m.getString("link_id").equals(group.getString("link_id"))), "no such message");
                if (message.getLongValue("user_id") != s.user.getLongValue("id")) {
                    throw new AppServer.Failure(AppServer.BAD_REQUEST, "只能删除自己发送的消息");
                }
                server.kind("chat_messages").remove(message);
                return message;
            }
            group.computeIfAbsent("hidden", k -> new JSONObject());
            group.getJSONObject("hidden").put(s.user.getString("id"), AppServer.now());
            return group(server, group, s.user);
        });
        server.on("CHAT_UN_READ_MESSAGE", (s, p) -> {
            member(server, s, p);
            List<Long> wanted = AppServer.ids(p.get("message_ids"));
            return server.find("chat_messages", m -> wanted.contains(m.getLongValue("id")) && m.getString("link_id").equals(p.get("link_id")))
                    .stream().map(m -> Map.of("message_id", m.getLongValue("id"), "un_read", server.view(m, s.user).getIntValue("un_read")))
                    .collect(Collectors.toList());
        });
        server.on("GET_CHAT_READ_MESSAGE_FOR_NET", (s, p) -> {
            member(server, s, p);
            JSONObject message = AppServer.one(server.find("chat_messages", m -> m.getLongValue("id") == AppServer.number(p, "message_id")
                    && m.getString("link_id").equals(p.get("link_id"))), "no such message");
            List<Long> read = message.getJSONArray("read_by").toJavaList(Long.class);
            Map<Boolean, List<JSONObject>> members = message.getJSONArray("member_ids").toJavaList(Long.class).stream()
                    .map(id -> server.view(user(server, id))).collect(Collectors.partitioningBy(u -> read.contains(u.getLongValue("id"))));
            return new JSONObject().fluentPut("read", members.get(true)).fluentPut("unread", members.get(false));
        });
        server.on("REQUEST_CHAT_GROUP_DETAIL", (s, p) -> group(server, member(server, s, p), s.user));
        server.on("ADD_USER_TO_CHAT_GROUP", (s, p) -> {
            JSONObject group = member(server, s, p);
            for (long id : AppServer.ids(p.get("user_ids"))) {
                if (!members(group).contains(id) && server.find("users", u -> u.getLongValue("id") == id
                        && u.getLongValue("company_id") == s.user.getLongValue("company_id")).size() > 0) {
                    group.getJSONArray("user_ids").add(id);
                }
            }
            return changed(server, group, s.user);
        });
        server.on("REMOVE_USER_FROM_CHAT_GROUP", (s, p) -> {
            JSONObject group = member(server, s, p);
            if (creator(group) != s.user.getLongValue("id")) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "只有群主可以删除成员");
            }
            List<Long> removed = AppServer.ids(p.get("user_ids"));
            removed.remove(Long.valueOf(creator(group)));
            group.getJSONArray("user_ids").removeIf(id -> removed.contains(((Number) id).longValue()));
            return changed(server, group, s.user);
        });
        server.on("UPDATE_CHAT_GRUOP_TITLE", (s, p) -> {
            JSONObject group = member(server, s, p);
            if (p.getOrDefault("title", "").trim().isEmpty()) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "群名称不能为空");
            }
            group.put("title", p.get("title").trim());
            return changed(server, group, s.user);
        });
        server.on("SET_MODEL_PUSH", (s, p) -> {
            JSONObject group = member(server, s, p);
            group.computeIfAbsent("muted", k -> new JSONArray());
            group.getJSONArray("muted").removeIf(id -> ((Number) id).longValue() == s.user.getLongValue("id"));
            if (AppServer.number(p, "value") == 1) {
                group.getJSONArray("muted").add(s.user.getLong("id"));
            }
            return group(server, group, s.user);
        });
        server.on("EXIT_CHAT_GROUP", (s, p) -> {
            JSONObject group = member(server, s, p);
            group.getJSONArray("user_ids").removeIf(id -> ((Number) id).longValue() == s.user.getLongValue("id"));
            return changed(server, group, s.user);
        });
    }

    /**
     * Conference calls ("multi_talks": session_id, company_id, link_id, user_id of the host, talk_state
     * 2 running or 0 ended, members with user_id, phone and call_state: 1 dialling, 3 ended). No phone
     * network is here, so a member dialled stays dialling until removed or the call stops.
     */
    private static void talks(AppServer server) {
        server.on("CHECK_CAN_TALK", (s, p) -> new JSONObject().fluentPut("can_talk", true));
        server.on("NEW_MULT_TALK", (s, p) -> {
            List<Long> ids = AppServer.ids(p.get("user_ids"));
            String[] phones = p.getOrDefault("phones", "").replaceAll("[\\[\\]\" ]", "").split(",", -1);
            if (ids.size() < 3 || ids.size() > 10 || phones.length != ids.size()) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "多人会议人数为3到10人");
            }
            JSONObject talk = new JSONObject().fluentPut("session_id", String.valueOf(server.ids.incrementAndGet()))
                    .fluentPut("company_id", s.user.getLongValue("company_id")).fluentPut("link_id", p.get("link_id"))
                    .fluentPut("user_id", s.user.getLongValue("id")).fluentPut("talk_state", 2).fluentPut("members", new JSONArray());
            for (int i = 0; i < ids.size(); i++) {
                dial(server, s, talk, ids.get(i), phones[i]);
            }
            server.kind("multi_talks").add(talk);
            return talk.getString("session_id");
        });
        server.on("SYNC_MULTI_TALK_STATE", (s, p) -> {
            JSONObject talk = talk(server, s, p, false);
            return new JSONObject().fluentPut("talk_state", talk.getIntValue("talk_state")).fluentPut("data", talk.getJSONArray("members"));
        });
        server.on("APPEND_USER_TO_MULTI_TALK", (s, p) -> dial(server, s, talk(server, s, p, true), AppServer.number(p, "user_id"), p.get("phones")));
        server.on("RECALL_MULTI_TALK", (s, p) -> call(talk(server, s, p, true), p, 3, 1));
        server.on("REMOVE_USER_FROM_MULIT_TALK", (s, p) -> call(talk(server, s, p, true), p, 1, 3));
        server.on("STOP_MULIT_TALK", (s, p) -> {
            JSONObject talk = talk(server, s, p, true);
            talk.getJSONArray("members").forEach(m -> ((JSONObject) m).put("call_state", 3));
            return talk.fluentPut("talk_state", 0);
        });
    }

    /** The user's call named by session_id; running, when it is to be changed. */
    private static JSONObject talk(AppServer server, AppServer.Session s, Map<String, String> p, boolean running) throws AppServer.Failure {
        JSONObject talk = AppServer.one(server.find("multi_talks", t -> t.getString("session_id").equals(p.get("session_id"))
                && t.getJSONArray("members").stream().anyMatch(m -> ((JSONObject) m).getLongValue("user_id") == s.user.getLongValue("id"))), "no such call");
        if (running && talk.getIntValue("talk_state") == 0) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, "会议已结束");
        }
        return talk;
    }

    /** Dials a member of the company (or one of its outside contacts) into the call at the phone given. */
    private static JSONObject dial(AppServer server, AppServer.Session s, JSONObject talk, long id, String phone) throws AppServer.Failure {
        boolean known = server.inCompany("users", s).stream().anyMatch(u -> u.getLongValue("id") == id)
                || server.inCompany("outside_users", s).stream().anyMatch(u -> u.getLongValue("id") == id);
        if (!known || (id != s.user.getLongValue("id") && !String.valueOf(phone).matches("1\\d{10}"))) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, "请输入正确的电话号码");
        }
        talk.getJSONArray("members").removeIf(m -> ((JSONObject) m).getLongValue("user_id") == id);
        JSONObject member = new JSONObject().fluentPut("user_id", id).fluentPut("phone", phone).fluentPut("call_state", 1);
        talk.getJSONArray("members").add(member);
        return member;
    }

    /** Moves the member named by user_id from one call state to another. */
    private static JSONObject call(JSONObject talk, Map<String, String> p, int from, int to) throws AppServer.Failure {
        JSONObject member = (JSONObject) talk.getJSONArray("members").stream().filter(m -> ((JSONObject) m).getLongValue("user_id") == AppServer.number(p, "user_id")
                && ((JSONObject) m).getIntValue("call_state") == from).findFirst().orElse(null);
        if (member == null) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, "该成员不在此状态");
        }
        return member.fluentPut("call_state", to);
    }

    /**
     * Puts a message's uploaded parts on it as a status keeps them (StatusCommonPaths.attach), its
     * voice clip as the message's sound.
     */
    static void attach(AppServer server, JSONObject message, Map<String, String> p) throws AppServer.Failure {
        StatusCommonPaths.attach(server, message, p);
        JSONObject clip = (JSONObject) message.remove("media");
        if (clip != null) {
            String url = clip.getString("sound_url");
            message.put("sound", clip.fluentPut("id", message.getLongValue("id")).fluentPut("file_type", url.substring(url.lastIndexOf('.') + 1)));
        }
        if (p.containsKey("sound_length") && !message.containsKey("sound")) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, "语音上传失败");
        }
    }

    /** A chat as one member sees it: its members, creator, last message and whether push is off for that member. */
    static JSONObject group(AppServer server, JSONObject group, JSONObject user) {
        List<JSONObject> messages = server.find("chat_messages", m -> m.getString("link_id").equals(group.getString("link_id")));
        JSONObject last = messages.stream().max(Comparator.comparingLong(m -> m.getLongValue("id"))).orElse(null);
        JSONObject view = new JSONObject(new HashMap<>(group));
        view.remove("hidden");
        view.remove("muted");
        JSONArray muted = group.getJSONArray("muted");
        return view.fluentPut("message", last == null ? "" : last.getString("text"))
                .fluentPut("date", Math.max(group.getLongValue("date"), last == null ? 0 : last.getLongValue("created_at")))
                .fluentPut("create_user", server.view(user(server, creator(group))))
                .fluentPut("disable_push", muted != null && muted.toJavaList(Long.class).contains(user.getLong("id")))
                .fluentPut("group_users", members(group).stream()
                        .map(id -> server.view(user(server, id))).collect(Collectors.toList()));
    }

    /** The chat named by link_id, which the user must be a member of. */
    static JSONObject member(AppServer server, AppServer.Session s, Map<String, String> p) throws AppServer.Failure {
        JSONObject group = AppServer.one(server.find("chat_groups", g -> g.getString("link_id").equals(p.get("link_id"))), "no such chat");
        if (!members(group).contains(s.user.getLong("id"))) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, "你不是该群成员");
        }
        return group;
    }

    private static JSONObject changed(AppServer server, JSONObject group, JSONObject user) {
        group.put("date", AppServer.now());
        return group(server, group, user);
    }

    private static List<Long> members(JSONObject group) {
        return group.getJSONArray("user_ids").toJavaList(Long.class);
    }

    private static long creator(JSONObject group) {
        return group.containsKey("create_user_id") ? group.getLongValue("create_user_id") : group.getJSONArray("user_ids").getLongValue(0);
    }

    private static long hidden(AppServer server, JSONObject group, long uid) {
        JSONObject hidden = AppServer.one(server.find("chat_groups", g -> g.getString("link_id").equals(group.getString("link_id"))))
                .getJSONObject("hidden");
        return hidden == null ? -1 : hidden.getLongValue(String.valueOf(uid));
    }

    private static JSONObject user(AppServer server, long id) {
        return AppServer.one(server.find("users", u -> u.getLongValue("id") == id));
    }
}
