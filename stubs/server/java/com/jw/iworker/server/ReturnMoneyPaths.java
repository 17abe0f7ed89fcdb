// The app-server stand-in's return-money statistics and targets. A target is a record of kind
// "return_money_targets" (company_id, user_id, year, month, amount in 10,000 yuan) that the target
// screen sets; what came back is the passed return-money flows (kind "statuses", type "flow",
// apptype 12, state 1) with their sender (user_id), back_amount in yuan, back_date in seconds and
// the customer they name; a user's detail lists that user's returns of the period.
// An organisation's figures add up its users' and its sub-organisations' (orgs, by parent).
package com.jw.iworker.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class ReturnMoneyPaths {
    private ReturnMoneyPaths() {
    }

    static void register(AppServer server) {
        server.on("REQUEST_RETURN_MONEY_TARGETS", (s, p) -> server.inCompany("users", s).stream().map(u -> new JSONObject()
                .fluentPut("id", u.get("id")).fluentPut("fullname", u.get("name")).fluentPut("year", p.get("year")).fluentPut("month", p.get("month"))
                .fluentPut("amount", target(server, u.getLongValue("id"), (int) AppServer.number(p, "year"), (int) AppServer.number(p, "month"))))
                .collect(Collectors.toList()));
        server.on("SEND_RETURN_MONEY_TARGETS", (s, p) -> {
            JSONObject data = JSON.parseObject(p.getOrDefault("data", "{}"));
            int year = data.getIntValue("t_year"), month = data.getIntValue("t_month");
            if (month < 1 || month > 12) throw new AppServer.Failure(AppServer.BAD_REQUEST, "请选择月份");
            JSONObject amounts = data.getJSONObject("t_data");
            for (String id : amounts == null ? List.<String>of() : amounts.keySet()) {
                if (!String.valueOf(amounts.get(id)).matches("\\d+(\\.\\d+)?")) throw new AppServer.Failure(AppServer.BAD_REQUEST, "目标金额有误");
            }
            for (String id : amounts == null ? List.<String>of() : amounts.keySet()) {
                PPCPaths.user(server, s, Long.parseLong(id));
                server.kind("return_money_targets").removeIf(t -> t.getLongValue("user_id") == Long.parseLong(id)
                        && t.getIntValue("year") == year && t.getIntValue("month") == month);
                server.kind("return_money_targets").add(new JSONObject().fluentPut("company_id", s.user.getLongValue("company_id"))
                        .fluentPut("user_id", Long.parseLong(id)).fluentPut("year", year).fluentPut("month", month)
                        .fluentPut("amount", Double.parseDouble(amounts.getString(id))));
            }
            return new JSONObject().fluentPut("t_year", year).fluentPut("t_month", month);
        });
        server.on("REQUEST_TOTAL_BACK_MONEY", (s, p) -> {
            long org = AppServer.number(p, "post_org");
            long start = AppServer.number(p, "start"), end = AppServer.number(p, "end");
            List<JSONObject> orgs = server.inCompany("orgs", s).stream().filter(o -> o.getLongValue("parent") == org && o.getLongValue("id") != org)
                    .map(o -> figures(server, s, o.getLongValue("id"), o.getString("name"), users(server, s, o.getLongValue("id")), start, end))
                    .collect(Collectors.toList());
            List<JSONObject> users = server.inCompany("users", s).stream().filter(u -> u.getLongValue("org_id") == org)
                    .map(u -> figures(server, s, u.getLongValue("id"), u.getString("name"), List.of(u.getLongValue("id")), start, end))
                    .collect(Collectors.toList());
            return new JSONObject().fluentPut("orgs", orgs).fluentPut("users", users)
                    .fluentPut("total", figures(server, s, org, "", users(server, s, org), start, end));
        });
        server.on("REQUEST_USER_BACK_MONEY", (s, p) -> {
            JSONObject user = AppServer.one(server.inCompany("users", s).stream().filter(u -> u.getLongValue("id") == AppServer.number(p, "user"))
                    .collect(Collectors.toList()), "没有该用户");
            long start = AppServer.number(p, "start"), end = AppServer.number(p, "end");
            List<JSONObject> detail = returns(server, s, List.of(user.getLongValue("id")), start, end)
                    .sorted(Comparator.comparingLong((JSONObject r) -> r.getLongValue("back_date")).reversed())
                    .limit(AppServer.number(p, "count") > 0 ? AppServer.number(p, "count") : 10).map(r -> {
                        JSONObject customer = customer(server, s, r);
                        return new JSONObject().fluentPut("id", r.get("id")).fluentPut("apptype", 12).fluentPut("text", r.get("text"))
                                .fluentPut("amount", r.getDoubleValue("back_amount")).fluentPut("back_date", r.getLongValue("back_date"))
                                .fluentPut("user", server.view(user)).fluentPut("link_customer", customer != null).fluentPut("customer", customer)
                                .fluentPut("relation_data", new JSONObject().fluentPut("text", r.get("text"))
                                        .fluentPut("customer_name", customer == null ? null : customer.get("customer_name")));
                    }).collect(Collectors.toList());
            return new JSONObject().fluentPut("total", figures(server, s, user.getLongValue("id"), user.getString("name"), List.of(user.getLongValue("id")), start, end))
                    .fluentPut("detail", detail);
        });
    }

    /** The company's figures for the current month (the me tab's 本月回款). */
    static JSONObject thisMonth(AppServer server, AppServer.Session s) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate first = LocalDate.now(zone).withDayOfMonth(1);
        return figures(server, s, 0, "", users(server, s, 0), first.atStartOfDay(zone).toEpochSecond(),
                first.plusMonths(1).atStartOfDay(zone).toEpochSecond() - 1);
    }

    /** The user's target for a month, in 10,000 yuan. */
    private static String target(AppServer server, long user, int year, int month) {
        return server.find("return_money_targets", t -> t.getLongValue("user_id") == user && t.getIntValue("year") == year
                && t.getIntValue("month") == month).stream().mapToDouble(t -> t.getDoubleValue("amount")).sum() + "";
    }

    /** The users of an organisation and of the organisations under it (all of the company's for 0). */
    static List<Long> users(AppServer server, AppServer.Session s, long org) {
        List<Long> orgs = new ArrayList<>(List.of(org));
        for (int i = 0; i < orgs.size(); i++) {
            long parent = orgs.get(i);
            server.inCompany("orgs", s).stream().filter(o -> o.getLongValue("parent") == parent && !orgs.contains(o.getLongValue("id")))
                    .forEach(o -> orgs.add(o.getLongValue("id")));
        }
        return server.inCompany("users", s).stream().filter(u -> org == 0 || orgs.contains(u.getLongValue("org_id")))
                .map(u -> u.getLongValue("id")).collect(Collectors.toList());
    }

    /** The passed returns of these users dated in the period. */
    private static Stream<JSONObject> returns(AppServer server, AppServer.Session s, List<Long> users, long start, long end) {
        return server.inCompany("statuses", s).stream().filter(r -> "flow".equals(r.getString("type")) && r.getIntValue("apptype") == 12
                && r.getIntValue("state") == 1 && users.contains(r.getLongValue("user_id"))
                && r.getLongValue("back_date") >= start && r.getLongValue("back_date") <= end);
    }

    /** The customer a return names (customer_id, or a customer link or id under customer), or null. */
    private static JSONObject customer(AppServer server, AppServer.Session s, JSONObject r) {
        long id = r.get("customer") instanceof JSONObject ? r.getJSONObject("customer").getLongValue("id")
                : r.containsKey("customer_id") ? r.getLongValue("customer_id") : r.getLongValue("customer");
        return server.inCompany("statuses", s).stream().filter(c -> PPCPaths.CUSTOMER.equals(c.getString("type")) && c.getLongValue("id") == id)
                .findFirst().map(PPCPaths::link).orElse(null);
    }

    /** plan (targets of the months the period covers), act (passed returns in it) in 10,000 yuan, and rate in percent. */
    static JSONObject figures(AppServer server, AppServer.Session s, long id, String name, List<Long> users, long start, long end) {
        ZoneId zone = ZoneId.systemDefault();
        double plan = 0;
        for (LocalDate month = Instant.ofEpochSecond(start).atZone(zone).toLocalDate().withDayOfMonth(1);
             !month.isAfter(Instant.ofEpochSecond(end).atZone(zone).toLocalDate()); month = month.plusMonths(1)) {
            for (long user : users) plan += Double.parseDouble(target(server, user, month.getYear(), month.getMonthValue()));
        }
        double act = returns(server, s, users, start, end).mapToDouble(r -> r.getDoubleValue("back_amount")).sum() / 10000;
        return new JSONObject().fluentPut("id", id).fluentPut("name", name).fluentPut("plan", String.format(Locale.ROOT, "%.2f", plan))
                .fluentPut("act", String.format(Locale.ROOT, "%.2f", act)).fluentPut("rate", String.format(Locale.ROOT, "%.2f", plan == 0 ? 0 : act * 100 / plan));
    }
}
