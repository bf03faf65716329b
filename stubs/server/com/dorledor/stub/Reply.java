// Stand-in for the app's server, which the first commit doesn't have: one JSON reply of the stub
// back-end. Shape: {"status":"1"|"0","message":"...", "rows":[{...}], <other top-level strings or lists>}.
package com.dorledor.stub;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Reply {
    private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

    private Reply(String status, String message) {
        fields.put("status", status);
        fields.put("message", message);
    }

    public static Reply ok(String message) { return new Reply("1", message); }

    public static Reply fail(String message) { return new Reply("0", message); }

    /** An empty object, for the php calls whose replies have no status/message (the to-do calls). */
    public static Reply empty() { Reply r = new Reply("", ""); r.fields.clear(); return r; }

    /** ok(message) with the rows, or fail(emptyMessage) when there are none. */
    public static Reply rowsOr(List<Map<String, String>> rows, String message, String emptyMessage) {
        return rows.isEmpty() ? fail(emptyMessage) : ok(message).rows(rows);
    }

    /** A top-level string (scalar getters read these). */
    public Reply put(String key, String value) { fields.put(key, value); return this; }

    public Reply rows(List<Map<String, String>> rows) { return list("rows", rows); }

    /** A top-level array of flat objects. */
    public Reply list(String name, List<Map<String, String>> rows) { fields.put(name, rows); return this; }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append('{');
        String sep = "";
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            b.append(sep).append(quote(e.getKey())).append(':');
            sep = ",";
            if (e.getValue() instanceof List) {
                b.append('[');
                String rsep = "";
                for (Map<String, String> row : (List<Map<String, String>>) e.getValue()) {
                    b.append(rsep).append(object(row));
                    rsep = ",";
                }
                b.append(']');
            } else {
                b.append(quote((String) e.getValue()));
            }
        }
        return b.append('}').toString();
    }

    /** A flat object of strings. */
    public static String object(Map<String, String> map) {
        StringBuilder b = new StringBuilder("{");
        String sep = "";
        for (Map.Entry<String, String> e : map.entrySet()) {
            b.append(sep).append(quote(e.getKey())).append(':').append(quote(e.getValue()));
            sep = ",";
        }
        return b.append('}').toString();
    }

    public static String quote(String s) {
        if (s == null) s = "";
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (c < 0x20) b.append(String.format("\\u%04x", (int) c)); else b.append(c);
            }
        }
        return b.append('"').toString();
    }
}
