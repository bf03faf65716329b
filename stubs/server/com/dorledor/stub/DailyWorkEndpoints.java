// Stand-in for the app's server, which the first commit doesn't have: the daily-work and analytics
// calls of the stub back-end (add a daily-work entry with its photo, the daily-work list and its
// filter, and the task counts by status for the pie chart).
package com.dorledor.stub;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DailyWorkEndpoints {

    public static void register(Map<String, StubServer.Handler> m) {
        m.put("adddailywork", DailyWorkEndpoints::adddailywork);
        m.put("getdailyworkupdatetask", DailyWorkEndpoints::getdailyworkupdatetask);
        m.put("getdailyfilterview", DailyWorkEndpoints::getdailyfilterview);
        m.put("workcounts", DailyWorkEndpoints::workcounts);
    }

    /** A daily-work row as the list reads it (Parser.parseresponsedailyworktask). */
    private static final String ROW = "SELECT d.created uptransation_date, d.description upproject_description,"
            + " d.start_time uptarget_time, d.end_time uptarget_end_time, d.workstatus upworkstatus,"
            + " d.finished_date upfinished_date, t.title uptaskname, w.name upworkgroup, a.name upassetname,"
            + " d.image imagepath FROM dailywork d LEFT JOIN tasks t ON t.id = d.taskid"
            + " LEFT JOIN workgroups w ON w.id = d.workgroupid LEFT JOIN assets a ON a.id = d.assetid"
            + " WHERE d.clientid = ?";

    static Reply adddailywork(Req q) throws Exception {
        Map<String, String> u = q.row("SELECT branchid FROM users WHERE id = ? AND clientid = ?",
                q.id("userid"), q.id("clientid"));
        if (u == null) return Reply.fail("User not found");
        if (q.p("description").isEmpty()
                || q.value("SELECT id FROM tasks WHERE id = ? AND clientid = ?", q.id("taskid"), q.id("clientid")) == null)
            return Reply.fail("Please pick a task and enter the work done");
        q.insert("INSERT INTO dailywork (clientid, userid, taskid, workgroupid, assetid, branchid, workdate, start_time,"
                        + " end_time, description, workstatus, finished_date, image) VALUES (?, ?, ?, ?, ?, ?, CURRENT_DATE,"
                        + " ?, ?, ?, ?, CASE WHEN ? = 'Finished' THEN LOCALTIMESTAMP(0) END, ?)",
                q.id("clientid"), q.id("userid"), q.id("taskid"), q.id("workgroupid"), q.id("assetid"),
                u.get("branchid").isEmpty() ? null : Long.valueOf(u.get("branchid")), q.p("targettime"),
                q.p("targetendtime"), q.p("description"), q.p("workstatus"), q.p("workstatus"), q.image("image"));
        return Reply.ok("Daily work added successfully");
    }

    /** The daily work a user sees: everyone's of the client for Admin and Super User, else their own. */
    static Reply getdailyworkupdatetask(Req q) throws Exception {
        List<Object> args = new ArrayList<Object>();
        String sql = ROW + scope(q, args) + " ORDER BY d.created DESC, d.id DESC";
        return Reply.rowsOr(q.rows(sql, args.toArray()), "Daily work", "No daily work found");
    }

    static Reply getdailyfilterview(Req q) throws Exception {
        List<Object> args = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder(ROW + scope(q, args));
        filter(q, sql, args, "d.userid", "filteruserid");
        filter(q, sql, args, "d.workgroupid", "workgroupid");
        filter(q, sql, args, "d.assetid", "assetid");
        filter(q, sql, args, "d.branchid", "branchid");
        filter(q, sql, args, "d.taskid", "taskid");
        dates(q, sql, args, "d.workdate");
        return Reply.rowsOr(q.rows(sql + " ORDER BY d.created DESC, d.id DESC", args.toArray()),
                "Daily work", "No daily work found for this filter");
    }

    /**
     * Tasks by status: those created by or assigned to the user ("" for all of the client's), with
     * the picked customer, asset, branch, status and workgroup, created between the dates.
     */
    static Reply workcounts(Req q) throws Exception {
        List<Object> args = new ArrayList<Object>();
        args.add(q.id("clientid"));
        StringBuilder sql = new StringBuilder("SELECT"
                + " SUM(CASE WHEN statusid = 3 THEN 1 ELSE 0 END) taskcompletcount,"
                + " SUM(CASE WHEN statusid = 2 THEN 1 ELSE 0 END) taskassigncount,"
                + " SUM(CASE WHEN statusid = 1 THEN 1 ELSE 0 END) tasknotassigncount,"
                + " SUM(CASE WHEN statusid = 5 THEN 1 ELSE 0 END) taskrejectcount,"
                + " SUM(CASE WHEN statusid = 4 THEN 1 ELSE 0 END) taskcancelcount"
                + " FROM tasks WHERE clientid = ?");
        if (!q.p("userid").isEmpty()) {
            sql.append(" AND (assignto = ? OR createdby = ?)");
            args.add(q.id("userid"));
            args.add(q.id("userid"));
        }
        filter(q, sql, args, "customerid", "customerid");
        filter(q, sql, args, "assetid", "assetid");
        filter(q, sql, args, "branchid", "branchid");
        filter(q, sql, args, "statusid", "statusid");
        filter(q, sql, args, "workgroupid", "workgroupid");
        dates(q, sql, args, "CAST(created AS DATE)");
        Reply r = Reply.ok("Task counts");
        for (Map.Entry<String, String> e : q.row(sql.toString(), args.toArray()).entrySet())
            r.put(e.getKey(), e.getValue().isEmpty() ? "0" : e.getValue());
        return r;
    }

    private static String scope(Req q, List<Object> args) throws Exception {
        args.add(q.id("clientid"));
        String level = q.value("SELECT userlevel FROM users WHERE id = ? AND clientid = ?", q.id("userid"), q.id("clientid"));
        if ("Admin".equals(level) || "Super User".equals(level)) return "";
        args.add(q.id("userid"));
        return " AND d.userid = ?";
    }

    /** " AND column = ?" when the form field is picked. */
    private static void filter(Req q, StringBuilder sql, List<Object> args, String column, String key) {
        if (!q.p(key).isEmpty()) {
            sql.append(" AND ").append(column).append(" = ?");
            args.add(q.id(key));
        }
    }

    /** The picked "d/M/yyyy" fromdate and todate, each left out when not picked. */
    static void dates(Req q, StringBuilder sql, List<Object> args, String column) throws ParseException {
        String[][] bounds = {{"fromdate", " >= ?"}, {"todate", " <= ?"}};
        for (String[] b : bounds) {
            if (!q.p(b[0]).isEmpty()) {
                sql.append(" AND ").append(column).append(b[1]);
                args.add(new Date(new SimpleDateFormat("d/M/yyyy").parse(q.p(b[0])).getTime()));
            }
        }
    }
}
