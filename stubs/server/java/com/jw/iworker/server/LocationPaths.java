// The check-in paths of the app-server stand-in: the company's attendance addresses (the data
// file's "attend_addresses") and its customers that lie within the distance asked of a point; a
// check-in kept as an "attends" record (the user, the point, the address "name,detail", remarks,
// the attendance address or customer picked, the time in seconds); the check-ins of the users asked,
// newest first, a page of "count" after since_time or before max_time.
package com.jw.iworker.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class LocationPaths {
    private LocationPaths() {
    }

    static void register(AppServer server) {
        server.on("REQUEST_LOCATION_COMPANY_AND_CUSTOMER", (s, p) -> {
            double lat = point(p, "lat"), lng = point(p, "lng");
            long distance = AppServer.number(p, "distance");
            return new JSONObject()
                    .fluentPut("company", near(server.inCompany("attend_addresses", s), lat, lng, distance))
                    .fluentPut("customer", near(server.inCompany("customers", s), lat, lng, distance));
        });
        server.on("REQUEST_LOACTION", (s, p) -> view(server, checkIn(server, s, p, "")));
        server.on("REQUEST_LOCATION_LIST", (s, p) -> {
            List<Long> users = AppServer.ids(p.get("user_ids"));
            long since = AppServer.number(p, "since_time"), max = AppServer.number(p, "max_time");
            return new JSONObject().fluentPut("create_data", server.inCompany("attends", s).stream()
                    .filter(a -> users.contains(a.getLongValue("user_id")) && a.getLongValue("date") > since && (max == 0 || a.getLongValue("date") < max))
                    .sorted(Comparator.comparingLong((JSONObject a) -> a.getLongValue("date")).thenComparingLong(a -> a.getLongValue("id")).reversed())
                    .limit(Math.max(1, AppServer.number(p, "count"))).map(a -> view(server, a)).collect(Collectors.toList()));
        });
    }

    /**
     * Keeps a check-in from the request's point, address, attendance address or customer (their
     * names with the prefix: "" for a check-in of its own, "attend_" for a task flow's), remarks
     * and photo.
     */
    static JSONObject checkIn(AppServer server, AppServer.Session s, Map<String, String> p, String prefix) throws AppServer.Failure {
        JSONObject attend = new JSONObject().fluentPut("id", server.ids.incrementAndGet())
                .fluentPut("company_id", s.user.getLongValue("company_id")).fluentPut("user_id", s.user.getLongValue("id"))
                .fluentPut("lat", point(p, prefix + "lat")).fluentPut("lng", point(p, prefix + "lng")).fluentPut("address", p.getOrDefault(prefix + "address", ""))
                .fluentPut("date", AppServer.now());
        if (p.containsKey("remarks")) attend.put("remarks", p.get("remarks"));
        // the photo taken on the form, kept by the upload (the check-in models read one picture)
        p.values().stream().filter(v -> v.startsWith(server.url() + "files/")).findFirst().ifPresent(url -> attend.put("picture",
                new JSONObject().fluentPut("thumbnail_pic", url).fluentPut("bmiddle_pic", url).fluentPut("original_pic", url)));
        if (p.containsKey("task_post_id")) attend.put("task_post_id", AppServer.number(p, "task_post_id"));
        if (p.containsKey(prefix + "address_id")) {
            attend.put("company_name", AppServer.one(server.inCompany("attend_addresses", s).stream()
                    .filter(a -> a.getLongValue("id") == AppServer.number(p, prefix + "address_id")).collect(Collectors.toList()), "no such attendance address").getString("name"));
            attend.put("address_id", AppServer.number(p, prefix + "address_id"));
        }
        if (p.containsKey(prefix + "customer_id")) {
            attend.put("customer", AppServer.one(server.inCompany("customers", s).stream()
                    .filter(c -> c.getLongValue("id") == AppServer.number(p, prefix + "customer_id")).collect(Collectors.toList()), "no such customer"));
        }
        server.kind("attends").add(attend);
        return attend;
    }

    /** A coordinate of the request; a check-in or a look-up needs both. */
    private static double point(Map<String, String> p, String name) throws AppServer.Failure {
        try {
            return Double.parseDouble(p.get(name));
        } catch (NullPointerException | NumberFormatException e) {
            throw new AppServer.Failure(AppServer.BAD_REQUEST, "定位失败,请重新定位");
        }
    }

    /** The places within the distance (metres) of the point. */
    private static List<JSONObject> near(List<JSONObject> places, double lat, double lng, long distance) {
        return places.stream().filter(c -> c.containsKey("lat") && metres(lat, lng, c.getDoubleValue("lat"), c.getDoubleValue("lng")) <= distance)
                .collect(Collectors.toList());
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A check-in as the app reads it: its user. */
    static JSONObject view(AppServer server, JSONObject attend) {
        return new JSONObject(new LinkedHashMap<>(attend)).fluentPut(
"user", server.view(AppServer.one(server.find("users", u -> u.getLongValue("id") == attend.getLongValue("user_id")))));
    }
}
