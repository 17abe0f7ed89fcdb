// The web pages of the app-server stand-in: a company's "pending_pages" (its to-do or attendance
// management site, one path each) go out as the home messages' "pending" tab with the page's address
// on the stand-in as ext_url (AppServer's REQUEST_HOME_MESSAGE), which the applications tab's
// attendance-management application opens; the page itself is served as a file.
package com.jw.iworker.server;

import java.nio.charset.StandardCharsets;

final class WebPaths {
    static final String ATTENDANCE = "h5/attendance.html";

    private WebPaths() {
    }

    static void register(AppServer server) {
        server.files.put(ATTENDANCE, ("<html><head><meta charset=\"utf-8\"><title>考勤管理</title></head>"
                + "<body><h1>考勤管理</h1><p>本月考勤</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
