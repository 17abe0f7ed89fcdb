// Stand-in for the crash SDK's report server: takes the first start-up and break-down POSTs under
// its base URL, keeps what it received, and answers {"result":N} (1 stored, -3 bad parameters).
package cn.vellador.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class ReportServer {
    /** Each received request's fields and files by name, text decoded as UTF-8. */
    public final List<Map<String, String>> startUps = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> breakDowns = new CopyOnWriteArrayList<>();
    /** Until it counts down, a break-down post is kept but not answered, as on a slow network. */
    public volatile CountDownLatch answers = new CountDownLatch(0);
    private final HttpServer server;

    public ReportServer() throws IOException {
        this(0);
    }

    public ReportServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/collapse_logapi/firstStartUp", exchange -> answer(exchange, startUps, new CountDownLatch(0)));
        server.createContext("/collapse_logapi/breakDown", exchange -> answer(exchange, breakDowns, answers));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/collapse_logapi";
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, List<Map<String, String>> store, CountDownLatch held) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = type.startsWith("multipart/form-data")
                ? multipart(body, type.substring(type.indexOf("boundary=") + 9)) : form(body);
        int result = -3;
        try {
            new JSONObject(fields.get("content"));
            store.add(fields);
            result = 1;
        } catch (Exception e) {
            // no content, or content that isn't JSON: bad parameters
        }
        try {
            held.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        byte[] reply = ("{\"result\":" + result + "}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(reply);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static Map<String, String> multipart(String body, String boundary) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String part : body.split("--" + boundary)) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headersEnd < 0 || name < 0 || name > headersEnd) {
                continue;
            }
            String value = part.substring(headersEnd + 4, part.length() - 2);
            fields.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                    new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return fields;
    }
}
