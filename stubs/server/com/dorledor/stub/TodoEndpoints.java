// Stand-in for the app's server, which the first commit doesn't have: the to-do calls of the stub
// back-end (add, list, edit, archive/delete, the archived list, the server's time). The to-do
// screens post to these php names directly and read {"errorresponse", "server", "eventarray",
// "eventuniqueid"} instead of the status/message shape.
package com.dorledor.stub;

import java.util.List;
import java.util.Map;

public final class TodoEndpoints {

    /** The 16 keys of an "eventarray" row; an unset stamp is "null", as the screens test for. */
    static final String EVENT_COLUMNS = "SELECT id event_id, name event_name,"
            + " FORMATDATETIME(event_date, 'yyyy-MM-dd') event_date, event_time, notes event_notes,"
            + " COALESCE(FORMATDATETIME(start_datetime, 'yyyy-MM-dd HH:mm:ss'), 'null') start_datetime,"
            + " COALESCE(FORMATDATETIME(end_datetime, 'yyyy-MM-dd HH:mm:ss'), 'null') end_datetime,"
            + " start_location, end_location, contact_name \"name\", place, mobile,"
            + " dur_days \"days\", dur_hours \"hours\", dur_minute \"minute\", dur_second \"second\" FROM events";

    public static void register(Map<String, StubServer.Handler> m) {
        m.put("med_addevent", TodoEndpoints::addevent);
        m.put("med_getselectedevent", q -> events(q).put("server", now(q)));
        m.put("med_editevent", TodoEndpoints::editevent);
        m.put("servertime", q -> Reply.empty().put("errorresponse", "1").put("server", now(q)));
        m.put("med_delete", TodoEndpoints::delete);
        m.put("med_events", TodoEndpoints::events);
    }

    static String now(Req q) throws Exception {
        return q.value("SELECT FORMATDATETIME(LOCALTIMESTAMP(0), 'yyyy-MM-dd HH:mm:ss')");
    }

    /** The user's to-dos of the client, active (isarchive "N") or archived ("Y"), by date and time. */
    static Reply events(Req q) throws Exception {
        List<Map<String, String>> rows = q.rows(EVENT_COLUMNS + " WHERE userid = ? AND clientid = ? AND archive = ?"
                + " ORDER BY event_date, id", q.id("userid"), q.p("clientid"), q.p("isarchive"));
        return Reply.empty().put("errorresponse", rows.isEmpty() ? "0" : "1").list("eventarray", rows);
    }

    /** A new to-do of the user; the client id comes as "customerid", as Home_Fragment.add_event sends it. */
    static Reply addevent(Req q) throws Exception {
        if (q.p("event_name").isEmpty() || q.id("userid") == null) return Reply.empty().put("errorresponse", "0");
        long id = q.insert("INSERT INTO events (userid, clientid, name, event_date, event_time, notes, apntflag)"
                        + " VALUES (?, ?, ?, CAST(NULLIF(?, '') AS DATE), ?, ?, ?)",
                q.id("userid"), q.p("customerid"), q.p("event_name"), q.p("event_date"), q.p("event_time"),
                q.p("event_notes"), q.p("apntflag"));
        return Reply.empty().put("errorresponse", "1").put("eventuniqueid", String.valueOf(id));
    }

    /** Saves the edit screen's form on the user's active to-do; "" stamps stay unset. */
    static Reply editevent(Req q) throws Exception {
        if (q.p("event_name").isEmpty()) return Reply.empty().put("errorresponse", "0");
        int n = q.update("UPDATE events SET name = ?, event_date = CAST(NULLIF(?, '') AS DATE),"
                        + " event_time = ?, notes = ?,"
                        + " start_datetime = CAST(NULLIF(?, '') AS TIMESTAMP(0)),"
                        + " end_datetime = CAST(NULLIF(?, '') AS TIMESTAMP(0)),"
                        + " start_location = ?, end_location = ?, start_place = ?, end_place = ?,"
                        + " dur_days = ?, dur_hours = ?, dur_minute = ?, dur_second = ?,"
                        + " contact_name = ?, place = ?, mobile = ?"
                        + " WHERE id = ? AND userid = ? AND archive = 'N'",
                q.p("event_name"), q.p("event_date"), q.p("event_time"), q.p("event_notes"),
                q.p("start_datetime"), q.p("end_datetime"), q.p("start_location"), q.p("end_location"),
                q.p("start_place"), q.p("end_place"), orZero(q.p("days")), orZero(q.p("hours")),
                orZero(q.p("minute")), orZero(q.p("second")), q.p("name"), q.p("place"), q.p("mobile"),
                q.id("event_id"), q.id("userid"));
        return Reply.empty().put("errorresponse", n == 0 ? "0" : "1");
    }

    static String orZero(String v) {
        return v.isEmpty() ? "0" : v;
    }

    /** Archives an active to-do; deletes an archived one. */
    static Reply delete(Req q) throws Exception {
        String archive = q.value("SELECT archive FROM events WHERE id = ?", q.id("event_id"));
        if (archive == null) return Reply.empty().put("errorresponse", "0");
        if ("N".equals(archive)) q.update("UPDATE events SET archive = 'Y' WHERE id = ?", q.id("event_id"));
        else q.update("DELETE FROM events WHERE id = ?", q.id("event_id"));
        return Reply.empty().put("errorresponse", "1");
    }
}
