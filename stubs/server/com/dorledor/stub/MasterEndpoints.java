// Stand-in for the app's server, which the first commit doesn't have: the master-data calls of the
// stub back-end (clients, users, branches, customers, workgroups, assets).
package com.dorledor.stub;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Map;

public final class MasterEndpoints {

    public static void register(Map<String, StubServer.Handler> m) {
        m.put("clientview", MasterEndpoints::clientview);
        m.put("addclient", q -> saveclient(q, false));
        m.put("editclient", q -> saveclient(q, true));
        m.put("getuserview", MasterEndpoints::getuserview);
        m.put("adduser", q -> saveuser(q, false));
        m.put("edituser", q -> saveuser(q, true));
        m.put("viewmanager", q -> leaders(q, "manager", "Manager", "Super User", "Admin"));
        m.put("viewteamlead", q -> leaders(q, "teamlead", "Team Lead", "Manager", "Super User"));
        m.put("branchview", MasterEndpoints::branchview);
        m.put("branch", MasterEndpoints::branchview);
        m.put("addbranch", q -> savebranch(q, false));
        m.put("editbranch", q -> savebranch(q, true));
        m.put("customerview", MasterEndpoints::customerview);
        m.put("addcustomer", q -> savecustomer(q, false));
        m.put("editcustomer", q -> savecustomer(q, true));
        m.put("workgroupview", MasterEndpoints::workgroupview);
        m.put("addworkgroup", q -> saveworkgroup(q, false));
        m.put("editworkgroup", q -> saveworkgroup(q, true));
        m.put("getassetview", MasterEndpoints::getassetview);
        m.put("addasset", q -> saveasset(q, false));
        m.put("editasset", q -> saveasset(q, true));
    }

    /** A date as the app's pickers write it ("d-M-yyyy"), or null when blank. */
    static java.sql.Date date(String text) throws ParseException {
        if (text.isEmpty()) return null;
        SimpleDateFormat f = new SimpleDateFormat("d-M-yyyy");
        f.setLenient(false);
        return new java.sql.Date(f.parse(text).getTime());
    }

    // ---- clients: the Admin's screens list every client ----

    static Reply clientview(Req q) throws Exception {
        return Reply.rowsOr(q.rows("SELECT id client_id, name client_name, status client_status,"
                + " FORMATDATETIME(subscription_start, 'dd-MM-yyyy') subscription_start,"
                + " FORMATDATETIME(subscription_end, 'dd-MM-yyyy') subscription_end, contactname client_contactname,"
                + " mobile client_phone, email client_email, accesscode client_accesscode, no_of_users,"
                + " remarks client_remarks, asset_label assetlabel, workgroup_label workgrouplabel,"
                + " location_label branchlabel, customer_label customerlabel, deviceaccess viewdeviceaccess"
                + " FROM clients ORDER BY id DESC"), "Clients", "No clients found");
    }

    static Reply saveclient(Req q, boolean edit) throws Exception {
        if (q.p("name").isEmpty()) return Reply.fail("Please enter the client name");
        java.sql.Date start, end;
        try {
            start = date(q.p("startdate"));
            end = date(q.p("enddate"));
        } catch (ParseException e) {
            return Reply.fail("Please enter the subscription dates as day-month-year");
        }
        if (start == null || end == null) return Reply.fail("Please enter the subscription dates");
        if (end.before(start)) return Reply.fail("The subscription end is before its start");
        int users;
        try {
            users = q.p("noofusers").isEmpty() ? 0 : Integer.parseInt(q.p("noofusers"));
        } catch (NumberFormatException e) {
            return Reply.fail("Please enter the number of users as a number");
        }
        String access = q.p("accesscode").isEmpty() ? "0" : q.p("accesscode");
        String device = q.p("deviceaccess").isEmpty() ? "All" : q.p("deviceaccess");
        if (!edit) {
            long id = q.insert("INSERT INTO clients (name, subscription_start, subscription_end, contactname, mobile,"
                            + " email, accesscode, status, no_of_users, remarks, deviceaccess) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    q.p("name"), start, end, q.p("contactname"), q.p("mobile"), q.p("email"), access,
                    q.p("status"), users, q.p("remarks"), device);
            return Reply.ok("Client " + q.p("name") + " added. Client ID: " + id);
        }
        int n = q.update("UPDATE clients SET name = ?, subscription_start = ?, subscription_end = ?, contactname = ?,"
                        + " mobile = ?, email = ?, accesscode = ?, status = ?, no_of_users = ?, remarks = ?,"
                        + " asset_label = COALESCE(NULLIF(?, ''), asset_label),"
                        + " workgroup_label = COALESCE(NULLIF(?, ''), workgroup_label),"
                        + " location_label = COALESCE(NULLIF(?, ''), location_label),"
                        + " customer_label = COALESCE(NULLIF(?, ''), customer_label), deviceaccess = ? WHERE id = ?",
                q.p("name"), start, end, q.p("contactname"), q.p("mobile"), q.p("email"), access, q.p("status"),
                users, q.p("remarks"), q.p("assetlabel"), q.p("workgrouplabel"), q.p("locationlabel"),
                q.p("customerlabel"), device, q.id("clientid"));
        return n == 0 ? Reply.fail("Client not found") : Reply.ok("Client " + q.p("name") + " updated");
    }

    // ---- users ----

    static Reply getuserview(Req q) throws Exception {
        java.util.List<Map<String, String>> rows = q.rows("SELECT u.id uview_id, u.managerid umanager,"
                + " u.teamleadid uteamlead, u.name uname, u.email uemail, u.password upassword, u.phone umobile,"
                + " u.zipcode uzipcode, u.userlevel uusertype, u.user_type view_user_type, u.status ustatus,"
                + " u.branchid ulocation, b.name user_branchname, m.name user_managername,"
                + " t.name user_teamleadname, c.name user_clientname, u.clientid uclientid, u.msg_status,"
                + " w.name user_workgroup, u.workgroupid user_workgroupid"
                + " FROM users u JOIN clients c ON c.id = u.clientid LEFT JOIN branches b ON b.id = u.branchid"
                + " LEFT JOIN users m ON m.id = u.managerid LEFT JOIN users t ON t.id = u.teamleadid"
                + " LEFT JOIN workgroups w ON w.id = u.workgroupid WHERE u.clientid = ? ORDER BY u.id DESC",
                q.id("clientid"));
        for (Map<String, String> r : rows) {
            try {   // stored as Login sends it (Base64); the edit form shows and resends the text
                r.put("upassword", new String(Base64.getDecoder().decode(r.get("upassword")), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return Reply.rowsOr(rows, "Users", "No users found");
    }

    static Reply saveuser(Req q, boolean edit) throws Exception {
        if (q.p("name").isEmpty() || q.p("email").isEmpty() || q.p("password").isEmpty())
            return Reply.fail("Please enter name, email and password");
        Map<String, String> c = q.row("SELECT no_of_users, (SELECT COUNT(*) FROM users WHERE clientid = clients.id) users"
                + " FROM clients WHERE id = ?", q.id("clientid"));
        if (c == null) return Reply.fail("Invalid Client ID");
        if (q.value("SELECT id FROM users WHERE clientid = ? AND LOWER(email) = LOWER(?) AND id <> ?",
                q.id("clientid"), q.p("email"), edit ? q.id("userid") : Long.valueOf(-1)) != null)
            return Reply.fail("This email is already used by another user");
        String pwd = Base64.getEncoder().encodeToString(q.p("password").getBytes(StandardCharsets.UTF_8));
        String type = q.p("usertype").isEmpty() ? "I" : q.p("usertype");
        String msg = q.p("msgstatus").isEmpty() ? "Y" : q.p("msgstatus");
        if (!edit) {
            int max = Integer.parseInt(c.get("no_of_users"));
            if (max > 0 && Integer.parseInt(c.get("users")) >= max)
                return Reply.fail("The user limit of this client is reached");
            q.insert("INSERT INTO users (clientid, name, userlevel, branchid, teamleadid, managerid, email, password,"
                            + " phone, zipcode, status, user_type, msg_status, workgroupid)"
                            + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    q.id("clientid"), q.p("name"), q.p("level"), q.id("branchid"), q.id("teamleadid"),
                    q.id("managerid"), q.p("email"), pwd, q.p("mobile"), q.p("zipcode"), q.p("status"), type, msg,
                    q.id("workgroupid"));
            return Reply.ok("User " + q.p("name") + " added as " + q.p("level"));
        }
        int n = q.update("UPDATE users SET name = ?, userlevel = ?, branchid = ?, teamleadid = ?, managerid = ?,"
                        + " email = ?, password = ?, phone = ?, zipcode = ?, status = ?, user_type = ?, msg_status = ?,"
                        + " workgroupid = ? WHERE id = ? AND clientid = ?",
                q.p("name"), q.p("level"), q.id("branchid"), q.id("teamleadid"), q.id("managerid"), q.p("email"),
                pwd, q.p("mobile"), q.p("zipcode"), q.p("status"), type, msg, q.id("workgroupid"),
                q.id("userid"), q.id("clientid"));
        return n == 0 ? Reply.fail("User not found") : Reply.ok("User " + q.p("name") + " updated");
    }

    /** The client's users at one of the three levels that can lead others. */
    static Reply leaders(Req q, String key, String... levels) throws Exception {
        return Reply.rowsOr(q.rows("SELECT id user_id, name user_name, status user_status, userlevel " + key
                + " FROM users WHERE clientid = ? AND userlevel IN (?, ?, ?) ORDER BY name",
                q.id("clientid"), levels[0], levels[1], levels[2]), "Users", "No " + key + " found");
    }

    // ---- branches ----

    static Reply branchview(Req q) throws Exception {
        return Reply.rowsOr(q.rows("SELECT id lid, name location, status loc_status FROM branches"
                + " WHERE clientid = ? ORDER BY id DESC", q.id("clientid")), "Branches", "No branches found");
    }

    static Reply savebranch(Req q, boolean edit) throws Exception {
        if (q.p("name").isEmpty()) return Reply.fail("Please enter the branch name");
        if (q.value("SELECT id FROM branches WHERE clientid = ? AND LOWER(name) = LOWER(?) AND id <> ?",
                q.id("clientid"), q.p("name"), edit ? q.id("branchid") : Long.valueOf(-1)) != null)
            return Reply.fail("A branch named " + q.p("name") + " already exists");
        String status = q.p("status").isEmpty() ? "1" : q.p("status");
        if (!edit) {
            q.insert("INSERT INTO branches (clientid, name, status) VALUES (?, ?, ?)", q.id("clientid"), q.p("name"), status);
            return Reply.ok("Branch " + q.p("name") + " added");
        }
        int n = q.update("UPDATE branches SET name = ?, status = ? WHERE id = ? AND clientid = ?",
                q.p("name"), status, q.id("branchid"), q.id("clientid"));
        return n == 0 ? Reply.fail("Branch not found") : Reply.ok("Branch " + q.p("name") + " updated");
    }

    // ---- customers ----

    static Reply customerview(Req q) throws Exception {
        return Reply.rowsOr(q.rows("SELECT id customer_id, name cust_name, contactname cust_contactname,"
                + " mobile cust_mobile, email cust_email, address cust_address, status cust_status"
                + " FROM customers WHERE clientid = ? ORDER BY id DESC", q.id("clientid")),
                "Customers", "No customers found");
    }

    static Reply savecustomer(Req q, boolean edit) throws Exception {
        if (q.p("name").isEmpty()) return Reply.fail("Please enter the customer name");
        String status = q.p("status").isEmpty() ? "Active" : q.p("status");
        if (!edit) {
            q.insert("INSERT INTO customers (clientid, name, mobile, email, contactname, address, status)"
                            + " VALUES (?, ?, ?, ?, ?, ?, ?)", q.id("clientid"), q.p("name"), q.p("mobile"),
                    q.p("email"), q.p("contactname"), q.p("address"), status);
            return Reply.ok("Customer " + q.p("name") + " added");
        }
        int n = q.update("UPDATE customers SET name = ?, mobile = ?, email = ?, contactname = ?, address = ?, status = ?"
                        + " WHERE id = ? AND clientid = ?", q.p("name"), q.p("mobile"), q.p("email"),
                q.p("contactname"), q.p("address"), status, q.id("customerid"), q.id("clientid"));
        return n == 0 ? Reply.fail("Customer not found") : Reply.ok("Customer " + q.p("name") + " updated");
    }

    // ---- workgroups ----

    static Reply workgroupview(Req q) throws Exception {
        return Reply.rowsOr(q.rows("SELECT id com_id, name project_title, industry, status project_status"
                + " FROM workgroups WHERE clientid = ? ORDER BY id DESC", q.id("clientid")),
                "Workgroups", "No workgroups found");
    }

    static Reply saveworkgroup(Req q, boolean edit) throws Exception {
        if (q.p("name").isEmpty()) return Reply.fail("Please enter the workgroup name");
        String status = q.p("status").isEmpty() ? "1" : q.p("status");
        if (!edit) {
            q.insert("INSERT INTO workgroups (clientid, name, industry, status) VALUES (?, ?, ?, ?)",
                    q.id("clientid"), q.p("name"), q.p("industry"), status);
            return Reply.ok("Workgroup " + q.p("name") + " added");
        }
        int n = q.update("UPDATE workgroups SET name = ?, industry = ?, status = ? WHERE id = ? AND clientid = ?",
                q.p("name"), q.p("industry"), status, q.id("workgroupid"), q.id("clientid"));
        return n == 0 ? Reply.fail("Workgroup not found") : Reply.ok("Workgroup " + q.p("name") + " updated");
    }

    // ---- assets ----

    static Reply getassetview(Req q) throws Exception {
        return Reply.rowsOr(q.rows("SELECT a.id viewassetid, a.name viewassetname, a.barcode viewbarcode,"
                + " FORMATDATETIME(a.expirydate, 'dd-MM-yyyy') viewexpdate, a.branchid viewbranch,"
                + " FORMATDATETIME(a.warrantydate, 'dd-MM-yyyy') viewwarrantyexpdt, a.idate assetidate,"
                + " a.udate assetudate, a.clientid assetclientid, a.status viewstatus, b.name viewbranchname,"
                + " a.vendor vendorservicedetails FROM assets a LEFT JOIN branches b ON b.id = a.branchid"
                + " WHERE a.clientid = ? ORDER BY a.id DESC", q.id("clientid")), "Assets", "No assets found");
    }

    static Reply saveasset(Req q, boolean edit) throws Exception {
        if (q.p("name").isEmpty()) return Reply.fail("Please enter the asset name");
        if (q.value("SELECT id FROM branches WHERE id = ? AND clientid = ?", q.id("branchid"), q.id("clientid")) == null)
            return Reply.fail("Please select a branch");
        java.sql.Date exp, warranty;
        try {
            exp = date(q.p("expirydate"));
            warranty = date(q.p("warrantydate"));
        } catch (ParseException e) {
            return Reply.fail("Please enter the dates as day-month-year");
        }
        String status = q.p("status").isEmpty() ? "Active" : q.p("status");
        if (!edit) {
            q.insert("INSERT INTO assets (clientid, branchid, name, barcode, expirydate, warrantydate, vendor, status)"
                            + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", q.id("clientid"), q.id("branchid"), q.p("name"),
                    q.p("barcode"), exp, warranty, q.p("vendor"), status);
            return Reply.ok("Asset " + q.p("name") + " added");
        }
        int n = q.update("UPDATE assets SET branchid = ?, name = ?, barcode = ?, expirydate = ?, warrantydate = ?,"
                        + " vendor = ?, status = ?, udate = LOCALTIMESTAMP(0) WHERE id = ? AND clientid = ?",
                q.id("branchid"), q.p("name"), q.p("barcode"), exp, warranty, q.p("vendor"), status,
                q.id("assetid"), q.id("clientid"));
        return n == 0 ? Reply.fail("Asset not found") : Reply.ok("Asset " + q.p("name") + " updated");
    }
}
