// Stand-in for the app's server, which the first commit doesn't have: one request to the stub
// back-end, i.e. its form fields plus the database helpers the handlers use.
package com.dorledor.stub;

import java.util.List;
import java.util.Map;

public final class Req {
    private final StubServer server;
    public final Map<String, String> form;

    Req(StubServer server, Map<String, String> form) {
        this.server = server;
        this.form = form;
    }

    /** The form field, trimmed; "" when missing. The app sends a null as "" or "null". */
    public String p(String key) {
        String v = form.get(key);
        return v == null || v.trim().equals("null") ? "" : v.trim();
    }

    /** The form field as an id, or null when blank or not a number (matches nothing in SQL). */
    public Long id(String key) {
        try {
            return Long.valueOf(p(key));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Rows of a query: lowercased column labels → strings ("" for null; date-times "yyyy-MM-dd HH:mm:ss"). */
    public List<Map<String, String>> rows(String sql, Object... args) throws Exception {
        return server.rows(sql, args);
    }

    /** The first row of a query, or null. */
    public Map<String, String> row(String sql, Object... args) throws Exception {
        List<Map<String, String>> r = server.rows(sql, args);
        return r.isEmpty() ? null : r.get(0);
    }

    /** The first column of the first row, or null. */
    public String value(String sql, Object... args) throws Exception {
        Map<String, String> r = row(sql, args);
        return r == null ? null : r.values().iterator().next();
    }

    public int update(String sql, Object... args) throws Exception {
        return server.update(sql, args);
    }

    /** Runs an INSERT; returns the new id. */
    public long insert(String sql, Object... args) throws Exception {
        return server.insert(sql, args);
    }

    /** Stores the Base64 image in form field {@code key}; returns its URL, or "" if none was sent. */
    public String image(String key) throws Exception {
        return server.saveImage(p(key));
    }

    /** Records a mail, SMS or push in the outbox instead of sending it. */
    public void outbox(String kind, String recipient, String subject, String body) throws Exception {
        server.insert("INSERT INTO outbox (kind, recipient, subject, body) VALUES (?, ?, ?, ?)",
                kind, recipient, subject, body);
    }

    /** "http://127.0.0.1:<port>/". */
    public String baseUrl() {
        return server.url();
    }
}
