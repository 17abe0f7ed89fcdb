// The login module's side paths of the app-server stand-in: registration (code, code check, account
// with its new company), the forgotten password (code, reset) and the lock-screen announcement
// images of a company. A code is kept in the "verify_codes" records, where the SMS or mail would carry it.
package com.jw.iworker.server;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Registers login-side handlers on the shared AppServer and adds five of their actions to
 * server.open. Codes are written to and checked against "verify_codes" records that match on
 * account and purpose. REGISTER creates a company, its root org and an admin user, in that order,
 * then drops every code of that account. GET_ANNOUNCEMENT fills server.files with a generated PNG
 * for each listed image name it has not seen yet.
 */
final class LoginPaths {
    static final int ACCOUNT_TAKEN = 20101, WRONG_CODE = 20102, NO_ACCOUNT = 20103;

    static void register(AppServer server) {
        server.open.addAll(List.of("REQUEST_REGISTER_CODE", "CHECK_REGISTER_CODE", "REGISTER", "REQUEST_FORGET_PASSWORD_CODE", "RESET_PASSWORD"));
        server.on("REQUEST_REGISTER_CODE", (s, p) -> {
            if (!accounts(server, p).isEmpty()) throw new AppServer.Failure(ACCOUNT_TAKEN, "该帐号已注册");
            return code(server, p, "register");
        });
        server.on("CHECK_REGISTER_CODE", (s, p) -> check(server, p.get("account"), p.get("code"), "register"));
        server.on("REGISTER", (s, p) -> {
            check(server, p.get("account"), p.get("key"), "register");
            if (!accounts(server, p).isEmpty()) throw new AppServer.Failure(ACCOUNT_TAKEN, "该帐号已注册");
            if (p.getOrDefault("company", "").isBlank()) throw new AppServer.Failure(AppServer.BAD_REQUEST, "请输入公司名称");
            long company = server.ids.incrementAndGet(), org = server.ids.incrementAndGet();
            server.kind("companies").add(new JSONObject().fluentPut("id", company).fluentPut("name", p.get("company"))
                    .fluentPut("short_name", p.get("company")).fluentPut("logo", "").fluentPut("updated_at", AppServer.now()));
            server.kind("orgs").add(new JSONObject().fluentPut("id", org).fluentPut("parent", 0).fluentPut("order", 1)
                    .fluentPut("name", p.get("company")).fluentPut("company_id", company).fluentPut("status", 1)
                    .fluentPut("other_manager_ids", List.of()).fluentPut("updated_at", AppServer.now()));
            JSONObject user = new JSONObject().fluentPut("id", server.ids.incrementAndGet()).fluentPut("account", p.get("account"))
                    .fluentPut("password", p.get("password")).fluentPut("name", p.get("fullname")).fluentPut("company_id", company)
                    .fluentPut("org_id", org).fluentPut("state", 1).fluentPut("is_company_admin", true).fluentPut("updated_at", AppServer.now());
            server.kind("users").add(user);
            server.find("orgs", o -> o.getLongValue("id") == org).get(0).put("manager_id", user.get("id"));
            server.kind("verify_codes").removeIf(c -> c.getString("account").equals(p.get("account")));
            return server.view(user);
        });
        server.on("REQUEST_FORGET_PASSWORD_CODE", (s, p) -> {
            if (accounts(server, p).isEmpty()) throw new AppServer.Failure(NO_ACCOUNT, "该帐号不存在");
            return code(server, p, "reset");
        });
        server.on("RESET_PASSWORD", (s, p) -> {
            check(server, p.get("account"), p.get("code"), "reset");
            accounts(server, p).forEach(u -> u.fluentPut("password", p.get("password")).put("updated_at", AppServer.now()));
            server.kind("verify_codes").removeIf(c -> c.getString("account").equals(p.get("account")));
            return new JSONObject().fluentPut("account", p.get("account"));
        });
        // A company's announcement pages: status 1 when they changed after the app's last_time (s), last_time in ms.
        server.on("GET_ANNOUNCEMENT", (s, p) -> {
            JSONObject notice = AppServer.one(server.inCompany("announcements", s));
            if (notice == null) return new JSONObject().fluentPut("status", 0).fluentPut("last_time", 0).fluentPut("urls", List.of());
            List<String> urls = notice.getJSONArray("images").toJavaList(String.class);
            urls.forEach(name -> server.files.computeIfAbsent("files/" + name, n -> image(urls.indexOf(name))));
            return new JSONObject().fluentPut("status", notice.getLongValue("updated_at") > AppServer.number(p, "last_time") ? 1 : 0)
                    .fluentPut("last_time", notice.getLongValue("updated_at") * 1000)
                    .fluentPut("urls", urls.stream().map(name -> server.url() + "files/" + name).collect(Collectors.toList()));
        });
    }

    private static List<JSONObject> accounts(AppServer server, Map<String, String> p) {
        return server.find("users", u -> u.getString("account").equals(p.get("account")));
    }

    /** A new 5-digit code for the account, replacing an earlier one for the same purpose. */
    private static JSONObject code(AppServer server, Map<String, String> p, String purpose) throws AppServer.Failure {
        if (p.getOrDefault("account", "").isBlank()) throw new AppServer.Failure(AppServer.BAD_REQUEST, "请输入手机号或邮箱");
        server.kind("verify_codes").removeIf(c -> c.getString("account").equals(p.get("account")) && purpose.equals(c.getString("purpose")));
        server.kind("verify_codes").add(new JSONObject().fluentPut("account", p.get("account")).fluentPut("purpose", purpose)
                .fluentPut("code", String.valueOf(ThreadLocalRandom.current().nextInt(10000, 100000))).fluentPut("created_at", AppServer.now()));
        return new JSONObject().fluentPut("account", p.get("account"));
    }

    private static JSONObject check(AppServer server, String account, String code, String purpose) throws AppServer.Failure {
        if (server.find("verify_codes", c -> c.getString("account").equals(account) && purpose.equals(c.getString("purpose"))
                && c.getString("code").equals(code)).isEmpty()) throw new AppServer.Failure(WRONG_CODE, "验证码错误");
        return new JSONObject().fluentPut("account", account);
    }

    /** A plain page in one of a few colours, as an announcement image. */
    private static byte[] image(int index) {
        BufferedImage image = new BufferedImage(64, 96, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color[]{Color.ORANGE, Color.CYAN, Color.PINK}[index % 3]);
        g.fillRect(0, 0, 64, 96);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
