// Stand-in for the app-scanning library's servers on 127.0.0.1: cloud scan, virus descriptions,
// library upgrade and policy (one endpoint), library download, BDE version and scan, heartbeat,
// relay, speed data, abnormal reports, sample verify and upload. It answers from what it holds
// (threats by file key, descriptions, policy, newest library, wanted samples) and what it is
// sent, in the protocol's encodings: "enc" = the client's wire cipher, Base64 text; reports are
// gzip inside it. It speaks plain HTTP only: a TLS handshake on its port is refused at once, so the
// client's HTTPS-first requests fall back to HTTP as they do on an SSL failure.
package com.baidu.security.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ScanServer {
    /** Threats by file key (the client's magic md5, or a file's md5 for BDE): {name, level 1-4} or
     * {name, level, behaviour code}. */
    public final Map<String, String[]> threats = new ConcurrentHashMap<>();
    public final Map<String, String> descriptions = new ConcurrentHashMap<>();
    /** The ch_setting the policy pull gets (cloud_scan_type, acs_scan_type, sfb, ...). */
    public final Map<String, String> policy = new ConcurrentHashMap<>();
    /** File keys (magic md5) whose samples are wanted. */
    public final Set<String> wanted = ConcurrentHashMap.newKeySet();
    /** What each endpoint was sent, decoded: endpoint name -> bodies (uploads: "apk_md5 size"). */
    public final Map<String, List<String>> received = new ConcurrentHashMap<>();
    /** Set: the client's wire cipher is its native one (cloud algorithm 2 or 3), keyed by the
     * grant certificate's key; RC4, Base64 outside. Unset: its Java one under wireKey. */
    public volatile String nativeKey;

    private final HttpServer server;
    private final ServerSocket front;
    private final String wireKey;
    private volatile int libVid;
    private volatile String libName, libMd5;
    private volatile byte[] libZip;

    /** wireKey: the key of the client's Java wire cipher (its cloud info algorithm "1"). */
    public ScanServer(String wireKey) throws IOException {
        this.wireKey = wireKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        front = new ServerSocket(0, 50, server.getAddress().getAddress());
        Thread accept = new Thread(() -> {
            while (!front.isClosed()) {
                try {
                    Socket client = front.accept();
                    new Thread(() -> relay(client)).start();
                } catch (IOException closed) {
                    // stopped
                }
            }
        }, "scan-server");
        accept.setDaemon(true);
        accept.start();
    }

    /** host:port, the value for the client's domain_all. */
    public String domain() {
        return "127.0.0.1:" + front.getLocalPort();
    }

    /** Closes a connection that opens with a TLS handshake record; passes HTTP on to the server. */
    private void relay(Socket client) {
        try (Socket c = client; Socket back = new Socket(server.getAddress().getAddress(), server.getAddress().getPort())) {
            PushbackInputStream in = new PushbackInputStream(c.getInputStream());
            int first = in.read();
            if (first == 0x16 || first < 0) {
                return;
            }
            in.unread(first);
            Thread up = new Thread(() -> pipe(in, back));
            up.start();
            pipe(back.getInputStream(), c);
            up.join();
        } catch (IOException | InterruptedException e) {
            // the client went away
        }
    }

    private static void pipe(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // the other side closed
        }
    }

    /** Holds a newer virus library: its text is served zipped, its md5 and name announced. */
    public void publishLibrary(int vid, String name, String text) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(name + ".tgs"));
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        libZip = zip.toByteArray();
        libMd5 = md5(text.getBytes(StandardCharsets.UTF_8));
        libName = name;
        libVid = vid;
    }

    public List<String> received(String endpoint) {
        return received.computeIfAbsent(endpoint, k -> new CopyOnWriteArrayList<>());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        int status = 200;
        byte[] reply;
        try {
            if (path.equals("/v3/security/scan")) {
                JSONObject req = new JSONObject(text(wireDec(body)));
                received("scan").add(req.toString());
                reply = wireEnc(verdicts(keysOf(new JSONObject(req.getString("param")))).toString());
            } else if (path.equals("/v1/security/viruses")) {
                JSONArray names = new JSONArray(new JSONObject(text(wireDec(body))).getString("names"));
                received("viruses").add(names.toString());
                JSONArray viruses = new JSONArray();
                for (int i = 0; i < names.length(); i++) {
                    String d = descriptions.get(names.getString(i));
                    if (d != null) viruses.put(new JSONObject().put("name", names.getString(i)).put("description", d));
                }
                reply = wireEnc(new JSONObject().put("viruses", viruses).toString());
            } else if (path.equals("/v1/security/upgrade")) {
                JSONObject req = new JSONObject(text(wireDec(body)));
                received("upgrade").add(req.toString());
                JSONObject answer = new JSONObject().put("ch_setting", new JSONObject(policy));
                if (libZip != null) {
                    answer.put("vid", libVid).put("request_id", query.get("timestamp")).put("name", libName)
                            .put("md5", libMd5).put("network_type", 1)
                            .put("url", "http://" + domain() + "/lib/" + libName + ".zip");
                }
                reply = wireEnc(answer.toString());
            } else if (path.startsWith("/lib/") && libZip != null && path.equals("/lib/" + libName + ".zip")) {
                reply = libZip;
            } else if (path.equals("/v1/bde/v")) {
                reply = new JSONObject().put("response", new JSONObject().put("data", 1)).toString().getBytes();
            } else if (path.equals("/v1/bde/scan")) {
                received("bde").add(text(body));
                Map<String, String> keys = new LinkedHashMap<>();
                for (String line : text(body).split("\n")) {
                    String[] k = line.trim().split(" ");
                    if (k.length == 2) keys.put(k[0], threats.containsKey(k[0]) ? k[0] : k[1]);
                }
                reply = verdicts(keys).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/v1/security/wanted/verify")) {
                Map<String, String> f = form(text(body));
                JSONArray list = new JSONArray(text(decrypt(f.get("device_id"), f.get("wanted_list").getBytes())));
                received("verify").add(list.toString());
                for (int i = 0; i < list.length(); i++) {
                    list.getJSONObject(i).put("verify", wanted.contains(list.getJSONObject(i).getString("apk_md5")));
                }
                reply = new JSONObject().put("data", text(encrypt(f.get("device_id"), list.toString()))).toString().getBytes();
            } else if (path.equals("/v1/security/wanted/upload")) {
                boolean whole = md5(body).equals(query.get("file_md5"));
                if (whole) received("upload").add(query.get("apk_md5") + " " + body.length);
                status = whole ? 200 : 400;
                reply = ("{\"stored\":" + whole + "}").getBytes();
            } else {
                // reports: heartbeat, relay, abnormal and the speed data (posted to the bare base)
                String name = path.equals("/v1/security/heartbeat") ? "heartbeat" : path.equals("/v1/security/relay") ? "relay"
                        : path.equals("/v1/security/abnormal") ? "abnormal" : path.equals("/") ? "speed" : null;
                if (name == null) {
                    status = 404;
                    reply = new byte[0];
                } else {
                    received(name).add(text(new GZIPInputStream(new ByteArrayInputStream(wireDec(body))).readAllBytes()));
                    reply = ("{\"msg_id\":\"" + query.get("msg_id") + "\"}").getBytes();
                }
            }
        } catch (JSONException | GeneralSecurityException | IOException | RuntimeException e) {
            status = 400;
            reply = String.valueOf(e).getBytes();
        }
        ex.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply);
        }
    }

    /** magic md5 -> the same key, from the cloud scan param {certSha1:[[pkg, magicMd5, ...], ...]}. */
    private static Map<String, String> keysOf(JSONObject param) throws JSONException {
        Map<String, String> keys = new LinkedHashMap<>();
        for (java.util.Iterator<String> it = param.keys(); it.hasNext(); ) {
            JSONArray apps = param.getJSONArray(it.next());
            for (int i = 0; i < apps.length(); i++) keys.put(apps.getJSONArray(i).getString(1), apps.getJSONArray(i).getString(1));
        }
        return keys;
    }

    /** {"response":{data:[{apk_md5, level, names}], viruses:[...], behavior:[{id, code}]}}: level 0 (no verdict)
     * for unknown files. */
    private JSONObject verdicts(Map<String, String> keys) throws JSONException {
        JSONArray data = new JSONArray(), viruses = new JSONArray(), behaviors = new JSONArray();
        for (Map.Entry<String, String> k : keys.entrySet()) {
            String[] t = threats.get(k.getValue());
            JSONArray names = new JSONArray(), behavior = new JSONArray();
            if (t != null) {
                names.put(t[0]);
                if (t.length > 2) {
                    behavior.put(String.valueOf(behaviors.length()));
                    behaviors.put(new JSONObject().put("id", String.valueOf(behaviors.length())).put("code", t[2]));
                }
                viruses.put(new JSONObject().put("name", t[0]).put("rating", t[1]).put("risk", new JSONArray())
                        .put("privacy", new JSONArray()).put("action", new JSONArray())
                        .put("style", new JSONArray()).put("behavior", behavior));
            }
            data.put(new JSONObject().put("apk_md5", k.getKey()).put("level", t == null ? "0" : t[1]).put("names", names));
        }
        return new JSONObject().put("response", new JSONObject().put("data", data).put("viruses", viruses)
                .put("behavior", behaviors));
    }

    private byte[] wireEnc(String plain) throws GeneralSecurityException {
        return nativeKey == null ? encrypt(wireKey, plain)
                : Base64.getEncoder().encode(rc4(nativeKey, plain.getBytes(StandardCharsets.UTF_8)));
    }

    private byte[] wireDec(byte[] body) throws GeneralSecurityException {
        return nativeKey == null ? decrypt(wireKey, body) : rc4(nativeKey, Base64.getDecoder().decode(text(body).trim()));
    }

    private static byte[] rc4(String key, byte[] data) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8), out = data.clone();
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) s[i] = i;
        for (int i = 0, j = 0, t; i < 256; i++) {
            j = (j + s[i] + (k[i % k.length] & 255)) & 255;
            t = s[i]; s[i] = s[j]; s[j] = t;
        }
        for (int n = 0, i = 0, j = 0, t; n < out.length; n++) {
            i = (i + 1) & 255;
            j = (j + s[i]) & 255;
            t = s[i]; s[i] = s[j]; s[j] = t;
            out[n] ^= s[(s[i] + s[j]) & 255];
        }
        return out;
    }

    /** The client's Java wire cipher (its CipherUtils): Blowfish, URL-safe Base64 text. */
    static byte[] encrypt(String key, String plain) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "Blowfish"));
        return Base64.getUrlEncoder().encode(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    static byte[] decrypt(String key, byte[] encoded) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "Blowfish"));
        return c.doFinal(Base64.getUrlDecoder().decode(text(encoded).trim()));
    }

    private static String text(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s != null) {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) m.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return m;
    }

    public static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
