// Stand-in for the app's server, which the first commit doesn't have: the schedule calls of the
// stub back-end (schedule list, its filter and edit, pending tasks per user and per day).
// Pending = assigned ("Assigned"), not finished, not archived, counted per assignee.
package com.dorledor.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class ScheduleEndpoints {

    /** Users a user looks after: the whole client for an Admin or no user, else self and those managed or led. */
    private static final String TEAM = "(CAST(? AS VARCHAR) = '' OR u.id = ? OR u.managerid = ? OR u.teamleadid = ?"
            + " OR EXISTS (SELECT 1 FROM users m WHERE m.id = ? AND m.userlevel = 'Admin'))";
    private static final String PENDING = " s.name = 'Assigned' AND t.finished = 'N' AND t.archive = 'N'";
    private static final String JOINS = " FROM tasks t LEFT JOIN statuses s ON s.id = t.statusid"
            + " LEFT JOIN workgroups w ON w.id = t.workgroupid LEFT JOIN assets a ON a.id = t.assetid"
            + " LEFT JOIN branches b ON b.id = t.branchid LEFT JOIN customers c ON c.id = t.customerid"
            + " LEFT JOIN priorities p ON p.id = t.priorityid LEFT JOIN users ut ON ut.id = t.assignto"
            + " LEFT JOIN users uf ON uf.id = t.assignfrom LEFT JOIN users uc ON uc.id = t.createdby";
    private static final String FLAGS = "entrysendsms entrysendemail assignsendsms assignsendemail rejectsendsms"
            + " rejectsendemail finishsendsms finishsendemail";

    public static void register(Map<String, StubServer.Handler> m) {
        m.put("getmanagerfilterdata", ScheduleEndpoints::getmanagerfilterdata);
        m.put("getschedulefilterview", ScheduleEndpoints::getschedulefilterview);
        m.put("gettaskforschedule", ScheduleEndpoints::gettaskforschedule);
        m.put("workgroupend", ScheduleEndpoints::workgroupend);
        m.put("edittaskschedule", ScheduleEndpoints::edittaskschedule);
        m.put("usercounts", ScheduleEndpoints::usercounts);
        m.put("getpendingtaskview", ScheduleEndpoints::getpendingtaskview);
        m.put("getdatecountviewtask", ScheduleEndpoints::getdatecountviewtask);
    }

    /** TEAM's arguments for the user in form field key. */
    private static List<Object> team(Req q, String key) {
        Long id = q.id(key);
        return new ArrayList<Object>(Arrays.asList(q.p(key), id, id, id, id));
    }

    /** " AND column = <field>" unless the field is blank; adds its arguments. */
    private static String eq(Req q, String column, String key, List<Object> args) {
        if (q.p(key).isEmpty()) return "";
        args.add(q.id(key));
        return " AND " + column + " = ?";
    }

    /** The eight notification flags, each under prefix + its name. */
    private static String flags(String prefix) {
        StringBuilder b = new StringBuilder();
        for (String f : FLAGS.split(" ")) b.append(", t.").append(f).append(' ').append(prefix).append(f);
        return b.toString();
    }

    static Reply getmanagerfilterdata(Req q) throws Exception {
        Long client = q.id("clientid");
        List<Object> args = team(q, "userid");
        args.add(0, client);
        return Reply.ok("Filter fields")
                .list("workgroups", q.rows("SELECT id mng_workgroupfid, name mng_workgroupfname FROM workgroups"
                        + " WHERE clientid = ? AND status = '1' ORDER BY name", client))
                .list("assets", q.rows("SELECT id mng_assetfid, name mng_assetfname FROM assets"
                        + " WHERE clientid = ? AND status = 'Active' ORDER BY name", client))
                .list("branches", q.rows("SELECT id mng_branchfid, name mng_branchfname FROM branches"
                        + " WHERE clientid = ? AND status = '1' ORDER BY name", client))
                .list("statuses", q.rows("SELECT id mng_statfid, name mng_statusf FROM statuses ORDER BY id"))
                .list("customers", q.rows("SELECT id customerfid, name customerfname FROM customers"
                        + " WHERE clientid = ? AND status = 'Active' ORDER BY name", client))
                .list("users", q.rows("SELECT u.id mng_userfid, u.name mng_userfname FROM users u"
                        + " WHERE u.clientid = ? AND u.status = '1' AND " + TEAM + " ORDER BY u.name", args.toArray()));
    }

    static Reply getschedulefilterview(Req q) throws Exception {
        List<Object> args = new ArrayList<Object>(Arrays.asList(q.id("clientid"), q.p("archive").isEmpty() ? "N" : q.p("archive")));
        String where = eq(q, "t.assignto", "filteruserid", args) + eq(q, "t.workgroupid", "workgroupid", args)
                + eq(q, "t.assetid", "assetid", args) + eq(q, "t.branchid", "branchid", args)
                + eq(q, "t.statusid", "statusid", args) + eq(q, "t.customerid", "customerid", args);
        return Reply.rowsOr(q.rows("SELECT t.createdby filter_userid, t.clientid filter_clientid, t.id filter_project_id,"
                + " t.workgroupid filter_workgroup, t.created filter_taskdatetime, t.title filter_tasktitle,"
                + " t.assetid filter_asset, t.preferdate filter_preferdate, t.prefertime filter_prefertime,"
                + " t.priorityid filter_priority, t.description filter_comments" + flags("filter_")
                + ", t.transaction_date filter_transaction_date, t.assignto filter_assign_to,"
                + " t.assignfrom filter_assign_from, t.assigned_date filter_assigneddate, t.statusid filter_workstatus,"
                + " w.name filter_workgroupname, s.name filter_statusdesc, p.name filter_prioritydesc,"
                + " a.name filter_assetname, uf.name filter_assignfromuser, ut.name filter_assigntouser,"
                + " uc.name filter_createduser" + JOINS
                + " WHERE t.clientid = ? AND t.archive = ?" + where + " ORDER BY t.id DESC", args.toArray()),
                "Tasks", "No tasks found");
    }

    static Reply gettaskforschedule(Req q) throws Exception {
        List<Object> args = team(q, "userid");
        args.add(0, q.p("archive").isEmpty() ? "N" : q.p("archive"));
        args.add(0, q.id("clientid"));
        return Reply.rowsOr(q.rows("SELECT t.id uptaskid, t.workgroupid uptask_groupid, t.title uptask_tasktitle,"
                + " t.assetid uptask_assetid, t.preferdate uptask_preferdate, t.prefertime uptask_prefertime,"
                + " t.statusid uptask_workstatusid, t.priorityid uptask_priorityid, t.description uptask_comments"
                + flags("uptask_") + ", t.assignto uptask_assign_to, t.assignfrom uptask_assign_from,"
                + " s.name uptask_workstatus, w.name uptask_workgroupname, s.name uptask_statusdesc,"
                + " p.name uptask_prioritydesc, a.name uptask_assetname, ut.name uptask_assigntoname,"
                + " t.created uptask_datetime, t.createdby uptask_enteredbyid, uc.name uptask_createdby,"
                + " t.assigned_date upassigntaskdate, t.cancelled_date uptask_cancelled_date,"
                + " t.rejected_date uptask_rejected_date, t.finished_date uptask_finished_date,"
                + " t.estimated_time uptask_estimated_time, t.consumed_time uptask_consumed_time,"
                + " t.shareduser1 uptask_shareduser1, t.shareduser2 uptask_shareduser2, t.shareduser3 uptask_shareduser3"
                + JOINS + " WHERE t.clientid = ? AND t.archive = ? AND EXISTS (SELECT 1 FROM users u"
                + " WHERE u.id IN (t.createdby, t.assignto) AND " + TEAM + ") ORDER BY t.id DESC", args.toArray()),
                "Tasks", "No tasks found");
    }

    static Reply workgroupend(Req q) throws Exception {
        Long client = q.id("clientid");
        List<Object> args = team(q, "userid");
        args.add(0, client);
        return Reply.ok("Workgroups")
                .list("workgroups", q.rows("SELECT id wrkgpid, name wrkgpdesc, status wrkgpstat FROM workgroups"
                        + " WHERE clientid = ? AND status = '1' ORDER BY name", client))
                .list("statuses", q.rows("SELECT id statusid, name statusdesc FROM statuses ORDER BY id"))
                .list("assets", q.rows("SELECT id assetid, name assetdesc FROM assets"
                        + " WHERE clientid = ? AND status = 'Active' ORDER BY name", client))
                .list("priorities", q.rows("SELECT id priorityid, name prioritydesc FROM priorities ORDER BY id"))
                .list("users", q.rows("SELECT u.id usersid, u.name usersname, (SELECT COUNT(*) FROM tasks t"
                        + " JOIN statuses s ON s.id = t.statusid WHERE t.assignto = u.id AND" + PENDING + ") userpending"
                        + " FROM users u WHERE u.clientid = ? AND u.status = '1' AND " + TEAM + " ORDER BY u.name",
                        args.toArray()));
    }

    static Reply edittaskschedule(Req q) throws Exception {
        Map<String, String> t = q.row("SELECT id, title, assignto, assignsendsms, assignsendemail FROM tasks"
                + " WHERE id = ? AND clientid = ? AND archive = 'N'", q.id("taskid"), q.id("clientid"));
        if (t == null) return Reply.fail("Task not found");
        String status = q.value("SELECT name FROM statuses WHERE id = ?", q.id("statusid"));
        if (status == null) return Reply.fail("Please select the status");
        if (q.p("reason").isEmpty()) return Reply.fail("Please enter the remarks");
        boolean finished = "Y".equals(q.p("userconfirm")) || "Finished".equals(status);
        Long statusid = finished ? Long.valueOf(q.value("SELECT id FROM statuses WHERE name = 'Finished'")) : q.id("statusid");
        Long assignee = q.p("assigntoid").isEmpty() && !t.get("assignto").isEmpty()
                ? Long.valueOf(t.get("assignto")) : q.id("assigntoid");
        Map<String, String> to = null;
        if ("Assigned".equals(status) && !finished) {
            to = q.row("SELECT name, email, phone FROM users WHERE id = ? AND clientid = ? AND status = '1'",
                    assignee, q.id("clientid"));
            if (to == null) return Reply.fail("Please select the user to assign");
        } else if ("Not Assigned".equals(status)) {
            assignee = null;
        }
        String minutes = q.p("estimatedtime");
        q.update("UPDATE tasks SET statusid = ?, assignto = ?, priorityid = COALESCE(?, priorityid),"
                        + " estimated_time = ?, remarks = ?, userconfirm = ?, finished = ?,"
                        + " transaction_date = LOCALTIMESTAMP(0) WHERE id = ?",
                statusid, assignee, q.id("priorityid"), minutes.matches("\\d+(\\.\\d+)?") ? minutes : "0",
                q.p("reason"), finished ? "Y" : "N", finished ? "Y" : "N", q.id("taskid"));
        String stamp = finished ? "finished_date" : "Cancelled".equals(status) ? "cancelled_date"
                : "Rejected".equals(status) ? "rejected_date" : null;
        if (stamp != null) q.update("UPDATE tasks SET " + stamp + " = LOCALTIMESTAMP(0) WHERE id = ?", q.id("taskid"));
        if (to != null && !String.valueOf(assignee).equals(t.get("assignto"))) {
            q.update("UPDATE tasks SET assignfrom = ?, assigned_date = LOCALTIMESTAMP(0) WHERE id = ?",
                    q.id("userid"), q.id("taskid"));
            if ("Y".equals(t.get("assignsendemail"))) q.outbox("mail", to.get("email"), "Task assigned", t.get("title"));
            if ("Y".equals(t.get("assignsendsms"))) q.outbox("sms", to.get("phone"), "Task assigned", t.get("title"));
        }
        return Reply.ok("Task updated successfully");
    }

    static Reply usercounts(Req q) throws Exception {
        List<Object> args = new ArrayList<Object>();
        args.add(q.id("clientid"));
        String where = eq(q, "t.workgroupid", "workgroupid", args) + eq(q, "t.assetid", "assetid", args)
                + eq(q, "t.branchid", "branchid", args);
        args.addAll(team(q, "userid"));
        return Reply.rowsOr(q.rows("SELECT u.id penduserid, u.name pendname, COUNT(*) pendassigned_cnt"
                + " FROM tasks t JOIN statuses s ON s.id = t.statusid JOIN users u ON u.id = t.assignto"
                + " WHERE t.clientid = ? AND" + PENDING + where + " AND " + TEAM
                + " GROUP BY u.id, u.name ORDER BY u.name", args.toArray()), "Pending tasks", "No task found");
    }

    /** A pending row's call: that user's pending tasks with the list's filters, for the calendar. */
    static Reply getpendingtaskview(Req q) throws Exception {
        List<Object> args = new ArrayList<Object>(Arrays.asList(q.id("clientid"), q.id("userid")));
        String where = eq(q, "t.workgroupid", "workgroupid", args) + eq(q, "t.assetid", "assetid", args)
                + eq(q, "t.branchid", "branchid", args);
        return Reply.rowsOr(q.rows("SELECT t.title counttile, a.name countassetname, w.name countworkgroup,"
                + " b.name countbranch, t.assigned_date countdate,"
                + " FORMATDATETIME(t.assigned_date, 'dd-MM-yyyy') assigneddateonly, c.name customername" + JOINS
                + " WHERE t.clientid = ? AND t.assignto = ? AND" + PENDING + where + " ORDER BY t.assigned_date, t.id",
                args.toArray()), "Pending tasks", "No pending tasks");
    }

    /** One user's pending tasks assigned on a day ("dd-MM-yyyy"). */
    static Reply getdatecountviewtask(Req q) throws Exception {
        return Reply.rowsOr(q.rows("SELECT t.id pendcnt_taskid, t.title pendcnt_tasktitle, w.name pendcnt_taskworkgroup,"
                + " a.name pendcnt_taskasset, b.name pendcnt_taskbranchname, t.assigned_date pendcnt_taskassigneddate,"
                + " c.name customername" + JOINS + " WHERE t.clientid = ? AND t.assignto = ? AND" + PENDING
                + " AND FORMATDATETIME(t.assigned_date, 'dd-MM-yyyy') = ? ORDER BY t.assigned_date, t.id",
                q.id("clientid"), q.id("userid"), q.p("date")), "Pending tasks", "No records found");
    }
}
