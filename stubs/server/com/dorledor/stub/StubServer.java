// Stand-in for the app's server, which the first commit doesn't have: a small working back-end
// (JDK HttpServer + in-memory H2) that answers the app's "<name>.php" form posts as JSON.
// Start: java -cp <h2.jar>:<classes> com.dorledor.stub.StubServer [port]  (from the project root).
package com.dorledor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

    /** One endpoint: reads the form, works on the tables, answers one JSON object. */
    public interface Handler {
        Reply handle(Req q) throws Exception;
    }

    private static final AtomicInteger STARTS = new AtomicInteger();

    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private HttpServer http;
    private Connection db;
    private String baseUrl;

    public static StubServer start(int port) throws Exception {
        StubServer s = new StubServer();
        s.db = DriverManager.getConnection("jdbc:h2:mem:dorledor" + STARTS.incrementAndGet() + "_"
                + System.nanoTime() + ";DB_CLOSE_DELAY=-1", "sa", "");
        try (Statement st = s.db.createStatement()) {
            for (String f : new String[]{"stubs/server/schema.sql", "stubs/server/seed.sql"}) {
                String path = new File(f).getAbsolutePath().replace('\\', '/').replace("'", "''");
                st.execute("RUNSCRIPT FROM '" + path + "' CHARSET 'UTF-8'");
            }
        }
        CoreEndpoints.register(s.handlers);
        TaskEndpoints.register(s.handlers);
        ScheduleEndpoints.register(s.handlers);
        TodoEndpoints.register(s.handlers);
        DailyWorkEndpoints.register(s.handlers);
        MasterEndpoints.register(s.handlers);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.baseUrl = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    private static StubServer shared;

    /** The one server of this JVM on the port, started at the first call (the tests share it). */
    public static synchronized StubServer shared(int port) throws Exception {
        if (shared == null) {
            shared = start(port);
        }
        return shared;
    }

    /** The server's database, for tests that set up a case no screen can make. */
    public Connection db() {
        return db;
    }

    public void stop() {
        http.stop(0);
        try (Statement st = db.createStatement()) {
            st.execute("SHUTDOWN");
        } catch (Exception ignored) {
        }
    }

    /** "http://127.0.0.1:<port>/", the value for Utilities.mainurl. */
    public String url() {
        return baseUrl;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server on " + s.url() + " (" + s.handlers.size() + " endpoints)");
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/images/")) {
                String id = path.substring(8).replace(".jpg", "");
                byte[] img = image(id);
                if (img == null) {
                    code = 404;
                    body = new byte[0];
                } else {
                    body = img;
                }
                type = "image/jpeg";
            } else {
                String name = path.substring(1).replaceAll("\\.php$", "");
                Handler h = handlers.get(name);
                Reply reply;
                if (h == null) {
                    code = 404;
                    reply = Reply.fail("Unknown call: " + path);
                } else {
                    Map<String, String> form = new HashMap<String, String>();
                    parseForm(ex.getRequestURI().getRawQuery(), form);
                    parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form);
                    try {
                        synchronized (this) {
                            reply = h.handle(new Req(this, form));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        reply = Reply.fail("Server error: " + e.getMessage());
                    }
                }
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            body = Reply.fail("Server error: " + e).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parseForm(String s, Map<String, String> form) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            form.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- database helpers (handlers use them through Req) ----

    private PreparedStatement prepare(String sql, Object[] args, boolean keys) throws Exception {
        PreparedStatement ps = keys ? db.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)
                : db.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
        return ps;
    }

    /** Runs a query; each row maps its lowercased column labels to strings (null → ""). */
    synchronized List<Map<String, String>> rows(String sql, Object... args) throws Exception {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        try (PreparedStatement ps = prepare(sql, args, false); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, String> row = new LinkedHashMap<String, String>();
                for (int c = 1; c <= md.getColumnCount(); c++) {
                    row.put(md.getColumnLabel(c).toLowerCase(), text(rs.getObject(c)));
                }
                out.add(row);
            }
        }
        return out;
    }

    private static String text(Object v) {
        if (v == null) return "";
        if (v instanceof java.sql.Timestamp) return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(v);
        if (v instanceof java.time.LocalDateTime) return v.toString().replace('T', ' ').replaceAll("\\.\\d+$", "");
        return v.toString();
    }

    synchronized int update(String sql, Object... args) throws Exception {
        try (PreparedStatement ps = prepare(sql, args, false)) {
            return ps.executeUpdate();
        }
    }

    /** Runs an INSERT and returns the new row's id. */
    synchronized long insert(String sql, Object... args) throws Exception {
        try (PreparedStatement ps = prepare(sql, args, true)) {
            ps.executeUpdate();
            try (ResultSet rs = ps.getGeneratedKeys()) {
                return rs.next() ? rs.getLong(1) : -1;
            }
        }
    }

    /** Stores a Base64 image and returns its URL, or "" when there is no image. */
    synchronized String saveImage(String base64) throws Exception {
        if (base64 == null || base64.trim().isEmpty()) return "";
        byte[] data = Base64.getMimeDecoder().decode(base64.trim());
        return baseUrl + "images/" + insert("INSERT INTO images (data) VALUES (?)", data) + ".jpg";
    }

    private synchronized byte[] image(String id) throws Exception {
        try (PreparedStatement ps = prepare("SELECT data FROM images WHERE CAST(id AS VARCHAR) = ?",
                new Object[]{id}, false); ResultSet rs = ps.executeQuery()) {
            return rs.next() ? rs.getBytes(1) : null;
        }
    }
}
