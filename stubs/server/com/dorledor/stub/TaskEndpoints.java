// Stand-in for the app's server, which the first commit doesn't have: the task calls of the stub
// back-end (pickers, add, edit, list, archive, filter fields and the task filter).
package com.dorledor.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TaskEndpoints {
    static final String NOT_ASSIGNED = "1", ASSIGNED = "2", FINISHED = "3", CANCELLED = "4", REJECTED = "5";

    /** One task row under the keys Parser.parseresponsegettask / parseresponsegetfiltertask read. */
    static final String TASK_ROWS = "SELECT t.id uptaskid, t.workgroupid uptask_groupid, t.title uptask_tasktitle,"
            + " t.assetid uptask_assetid, t.preferdate uptask_preferdate, t.prefertime uptask_prefertime,"
            + " t.statusid uptask_workstatusid, t.priorityid uptask_priorityid, t.description uptask_comments,"
            + " t.entrysendsms uptask_entrysendsms, t.entrysendemail uptask_entrysendemail,"
            + " t.assignsendsms uptask_assignsendsms, t.assignsendemail uptask_assignsendemail,"
            + " t.rejectsendsms uptask_rejectsendsms, t.rejectsendemail uptask_rejectsendemail,"
            + " t.finishsendsms uptask_finishsendsms, t.finishsendemail uptask_finishsendemail,"
            + " t.assignto uptask_assign_to, t.assignfrom uptask_assign_from, t.remarks uptask_workstatus,"
            + " w.name uptask_workgroupname, s.name uptask_statusdesc, p.name uptask_prioritydesc,"
            + " a.name uptask_assetname, au.name uptask_assigntoname, t.created uptask_datetime,"
            + " t.createdby uptask_enteredbyid, cu.name uptask_createdby, t.assigned_date upassigntaskdate,"
            + " t.cancelled_date uptask_cancelled_date, t.rejected_date uptask_rejected_date,"
            + " t.finished_date uptask_finished_date, t.estimated_time uptask_estimated_time,"
            + " t.consumed_time uptask_consumed_time, t.shareduser1 uptask_shareduser1,"
            + " t.shareduser2 uptask_shareduser2, t.shareduser3 uptask_shareduser3"
            + " FROM tasks t LEFT JOIN workgroups w ON w.id = t.workgroupid LEFT JOIN statuses s ON s.id = t.statusid"
            + " LEFT JOIN priorities p ON p.id = t.priorityid LEFT JOIN assets a ON a.id = t.assetid"
            + " LEFT JOIN users au ON au.id = t.assignto LEFT JOIN users cu ON cu.id = t.createdby"
            + " WHERE t.clientid = ? AND t.archive = ?";
    static final String TASK_ORDER = " ORDER BY t.created DESC, t.id DESC";

    public static void register(Map<String, StubServer.Handler> m) {
        m.put("workgroup", q -> pickers(q, false));
        m.put("workgroupstatus", q -> pickers(q, true));
        m.put("userview", TaskEndpoints::userview);
        m.put("addtask", TaskEndpoints::addtask);
        m.put("edittaskcancel", TaskEndpoints::edittaskcancel);
        m.put("gettaskforviewtask", TaskEndpoints::gettaskforviewtask);
        m.put("archievetaskviewforuser", TaskEndpoints::archievetaskviewforuser);
        m.put("getfilterfieldsdata", TaskEndpoints::getfilterfieldsdata);
        m.put("getfilterview", TaskEndpoints::getfilterview);
    }

    /** The add and edit pickers: active workgroups, statuses, active assets, priorities, active users. */
    static Reply pickers(Req q, boolean changeStatus) throws Exception {
        if (q.value("SELECT id FROM clients WHERE id = ?", q.id("clientid")) == null) return Reply.fail("Invalid Client ID");
        Long c = q.id("clientid");
        return Reply.ok("Task lists")
                .list("workgroups", q.rows("SELECT id wrkgpid, name wrkgpdesc, status wrkgpstat FROM workgroups"
                        + " WHERE clientid = ? AND status = '1' ORDER BY name", c))
                .list("statuses", q.rows("SELECT id statusid, name statusdesc FROM statuses"
                        + (changeStatus ? " WHERE id <> " + NOT_ASSIGNED : "") + " ORDER BY id"))
                .list("assets", q.rows("SELECT id assetid, name assetdesc FROM assets"
                        + " WHERE clientid = ? AND status = 'Active' ORDER BY name", c))
                .list("priorities", q.rows("SELECT id priorityid, name prioritydesc FROM priorities ORDER BY id"))
                .list("users", q.rows("SELECT u.id usersid, u.name usersname, (SELECT COUNT(*) FROM tasks t"
                        + " WHERE t.assignto = u.id AND t.statusid = " + ASSIGNED + " AND t.archive = 'N') userpending"
                        + " FROM users u WHERE u.clientid = ? AND u.status = '1' ORDER BY u.name", c));
    }

    static Reply userview(Req q) throws Exception {
        return Reply.rowsOr(q.rows("SELECT id uview_id, name uname, email uemail FROM users"
                + " WHERE clientid = ? AND status = '1' ORDER BY name", q.id("clientid")), "Users", "No users found");
    }

    static Reply addtask(Req q) throws Exception {
        Long c = q.id("clientid");
        if (q.p("title").isEmpty()) return Reply.fail("Please enter title");
        if (q.p("description").isEmpty()) return Reply.fail("Please enter task description");
        if (q.value("SELECT id FROM users WHERE id = ? AND clientid = ?", q.id("userid"), c) == null)
            return Reply.fail("User not found");
        if (q.value("SELECT id FROM workgroups WHERE id = ? AND clientid = ?", q.id("workgroupid"), c) == null)
            return Reply.fail("Please select a valid workgroup");
        boolean assigned = !q.p("assigntoid").isEmpty();
        if (assigned && q.value("SELECT id FROM users WHERE id = ? AND clientid = ?", q.id("assigntoid"), c) == null)
            return Reply.fail("Please select a valid user to assign");
        long id = q.insert("INSERT INTO tasks (clientid, title, description, workgroupid, assetid, customerid, branchid,"
                        + " priorityid, statusid, createdby, assignto, assignfrom, preferdate, prefertime, estimated_time,"
                        + " entrysendsms, entrysendemail, assignsendsms, assignsendemail, rejectsendsms, rejectsendemail,"
                        + " finishsendsms, finishsendemail, finishcustsms, finishcustemail, deviceos, shareduser1,"
                        + " shareduser2, shareduser3, assigned_date) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
                        + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " + (assigned ? "LOCALTIMESTAMP(0)" : "NULL") + ")",
                c, q.p("title"), q.p("description"), q.id("workgroupid"), q.id("assetid"), q.id("customerid"),
                q.id("branchid"), q.id("priorityid") == null ? Long.valueOf(2) : q.id("priorityid"), assigned ? ASSIGNED : NOT_ASSIGNED, q.id("userid"),
                assigned ? q.id("assigntoid") : null, assigned ? q.id("userid") : null, q.p("taskdate"),
                q.p("tasktime"), q.p("estimatedtime").isEmpty() ? "0" : q.p("estimatedtime"),
                flag(q, "entrysendsms"), flag(q, "entrysendemail"), flag(q, "assignsendsms"), flag(q, "assignsendemail"),
                flag(q, "rejectsendsms"), flag(q, "rejectsendemail"), flag(q, "finishsendsms"), flag(q, "finishsendemail"),
                flag(q, "finishcustsms"), flag(q, "finishcustemail"), q.p("deviceos"), q.p("shareduser1"),
                q.p("shareduser2"), q.p("shareduser3"));
        notify(q, flag(q, "entrysendsms"), flag(q, "entrysendemail"), q.id("userid"), "New task: " + q.p("title"));
        if (assigned) notify(q, flag(q, "assignsendsms"), flag(q, "assignsendemail"), q.id("assigntoid"),
                "Task assigned to you: " + q.p("title"));
        return Reply.ok("Task added successfully").put("taskid", String.valueOf(id));
    }

    static Reply edittaskcancel(Req q) throws Exception {
        Map<String, String> t = q.row("SELECT id, title, statusid, createdby, rejectsendsms, rejectsendemail,"
                + " finishsendsms, finishsendemail FROM tasks WHERE id = ? AND clientid = ?", q.id("taskid"), q.id("clientid"));
        if (t == null) return Reply.fail("Task not found");
        if (!NOT_ASSIGNED.equals(t.get("statusid"))) return Reply.fail("Only a task that is not assigned can be edited");
        String status = q.p("statusid");
        if (q.value("SELECT id FROM statuses WHERE CAST(id AS VARCHAR) = ?", status) == null)
            return Reply.fail("Please select status");
        if (q.p("reason").isEmpty()) return Reply.fail("Please enter remarks");
        boolean assign = !q.p("assigntoid").isEmpty();
        if (assign && q.value("SELECT id FROM users WHERE id = ? AND clientid = ?", q.id("assigntoid"), q.id("clientid")) == null)
            return Reply.fail("Please select a valid user to assign");
        if (ASSIGNED.equals(status) && !assign) return Reply.fail("Please select the user to assign");
        q.update("UPDATE tasks SET statusid = ?, remarks = ?, finished = ?, transaction_date = LOCALTIMESTAMP(0) WHERE id = ?",
                Long.valueOf(status), q.p("reason"), "Y".equals(q.p("userconfirm")) ? "Y" : "N", q.id("taskid"));
        if (assign) q.update("UPDATE tasks SET assignto = ?, assignfrom = ?, assigned_date = LOCALTIMESTAMP(0) WHERE id = ?",
                q.id("assigntoid"), q.id("userid"), q.id("taskid"));
        String dated = FINISHED.equals(status) ? "finished_date" : CANCELLED.equals(status) ? "cancelled_date"
                : REJECTED.equals(status) ? "rejected_date" : null;
        if (dated != null) q.update("UPDATE tasks SET " + dated + " = LOCALTIMESTAMP(0) WHERE id = ?", q.id("taskid"));
        Long creator = t.get("createdby").isEmpty() ? null : Long.valueOf(t.get("createdby"));
        if (REJECTED.equals(status)) notify(q, t.get("rejectsendsms"), t.get("rejectsendemail"), creator, "Task rejected: " + t.get("title"));
        if (FINISHED.equals(status)) notify(q, t.get("finishsendsms"), t.get("finishsendemail"), creator, "Task finished: " + t.get("title"));
        return Reply.ok("Task updated successfully");
    }

    static Reply gettaskforviewtask(Req q) throws Exception {
        Map<String, String> u = q.row("SELECT userlevel, email FROM users WHERE id = ? AND clientid = ?",
                q.id("userid"), q.id("clientid"));
        if (u == null) return Reply.fail("User not found");
        String arch = "Y".equals(q.p("archive")) ? "Y" : "N";
        List<Map<String, String>> rows = "User".equals(u.get("userlevel"))
                ? q.rows(TASK_ROWS + " AND (t.createdby = ? OR t.assignto = ? OR LOWER(?) IN (LOWER(t.shareduser1),"
                        + " LOWER(t.shareduser2), LOWER(t.shareduser3)))" + TASK_ORDER,
                        q.id("clientid"), arch, q.id("userid"), q.id("userid"), u.get("email"))
                : q.rows(TASK_ROWS + TASK_ORDER, q.id("clientid"), arch);
        return Reply.rowsOr(rows, "Tasks", "Y".equals(arch) ? "No archived tasks found" : "No tasks found");
    }

    static Reply archievetaskviewforuser(Req q) throws Exception {
        Map<String, String> t = q.row("SELECT statusid, archive FROM tasks WHERE id = ? AND clientid = ?",
                q.id("taskid"), q.id("clientid"));
        if (t == null) return Reply.fail("Task not found");
        if ("Y".equals(t.get("archive"))) return Reply.fail("This task is already archived");
        String s = t.get("statusid");
        if (!FINISHED.equals(s) && !CANCELLED.equals(s) && !REJECTED.equals(s))
            return Reply.fail("Only finished, cancelled or rejected tasks can be archived");
        q.update("UPDATE tasks SET archive = 'Y', transaction_date = LOCALTIMESTAMP(0) WHERE id = ?", q.id("taskid"));
        return Reply.ok("Task moved to archive");
    }

    /** The filter pickers of the task, daily-work and analytics screens: the client's rows. */
    static Reply getfilterfieldsdata(Req q) throws Exception {
        Long c = q.id("clientid");
        if (q.value("SELECT id FROM clients WHERE id = ?", c) == null) return Reply.fail("Invalid Client ID");
        return Reply.ok("Filter lists")
                .list("workgroups", q.rows("SELECT id workgroupfid, name workgroupfname FROM workgroups WHERE clientid = ? ORDER BY name", c))
                .list("assets", q.rows("SELECT id assetfid, name assetfname FROM assets WHERE clientid = ? ORDER BY name", c))
                .list("branches", q.rows("SELECT id branchfid, name branchfname FROM branches WHERE clientid = ? ORDER BY name", c))
                .list("statuses", q.rows("SELECT id statfid, name statusf FROM statuses ORDER BY id"))
                .list("customers", q.rows("SELECT id customerfid, name customerfname FROM customers WHERE clientid = ? ORDER BY name", c))
                .list("tasks", q.rows("SELECT id tasfid, title tasfname FROM tasks WHERE clientid = ? ORDER BY title, id", c))
                .list("users", q.rows("SELECT id userfid, name userfname FROM users WHERE clientid = ? ORDER BY name", c));
    }

    /** The client's tasks matching every filter id that is not empty, created between the dates. */
    static Reply getfilterview(Req q) throws Exception {
        StringBuilder sql = new StringBuilder(TASK_ROWS);
        List<Object> args = new ArrayList<Object>();
        args.add(q.id("clientid"));
        args.add("Y".equals(q.p("archive")) ? "Y" : "N");
        String[][] filters = {{"workgroupid", "t.workgroupid"}, {"assetid", "t.assetid"}, {"branchid", "t.branchid"},
                {"statusid", "t.statusid"}, {"customerid", "t.customerid"}};
        for (String[] f : filters) {
            if (!q.p(f[0]).isEmpty()) {
                sql.append(" AND ").append(f[1]).append(" = ?");
                args.add(q.id(f[0]));
            }
        }
        if (!q.p("filteruserid").isEmpty()) {
            sql.append(" AND (t.assignto = ? OR t.createdby = ?)");
            args.add(q.id("filteruserid"));
            args.add(q.id("filteruserid"));
        }
        DailyWorkEndpoints.dates(q, sql, args, "CAST(t.created AS DATE)");
        return Reply.rowsOr(q.rows(sql + TASK_ORDER, args.toArray()), "Tasks", "No tasks match the filter");
    }

    static String flag(Req q, String key) {
        return "Y".equals(q.p(key)) ? "Y" : "N";
    }

    /** Records the SMS and/or mail a task change sends to a user. */
    static void notify(Req q, String sms, String mail, Long userid, String subject) throws Exception {
        Map<String, String> u = q.row("SELECT email, phone FROM users WHERE id = ?", userid);
        if (u == null) return;
        if ("Y".equals(sms)) q.outbox("sms", u.get("phone"), subject, subject);
        if ("Y".equals(mail)) q.outbox("mail", u.get("email"), subject, subject);
    }
}
