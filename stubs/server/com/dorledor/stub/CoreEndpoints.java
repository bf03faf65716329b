// Stand-in for the app's server, which the first commit doesn't have: the account and message
// calls of the stub back-end (version, login, registration, profile, password, feedback, task
// settings, messages).
package com.dorledor.stub;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;

public final class CoreEndpoints {
    /** Where feedback mail would go (recorded in the outbox, never sent). */
    static final String SUPPORT_MAIL = "support@example.com";
    /** The app's trial client: its password can't be changed. */
    static final String TRIAL_CLIENT = "100";

    public static void register(Map<String, StubServer.Handler> m) {
        m.put("getversion", CoreEndpoints::getversion);
        m.put("Login", CoreEndpoints::login);
        m.put("registration", CoreEndpoints::registration);
        m.put("forgotpassword", CoreEndpoints::forgotpassword);
        m.put("ediProfile", CoreEndpoints::ediProfile);
        m.put("changepassword", CoreEndpoints::changepassword);
        m.put("feedBackmail", CoreEndpoints::feedBackmail);
        m.put("tasksettings", CoreEndpoints::tasksettings);
        m.put("getmsg", q -> messages(q, "0", "imagename"));
        m.put("getpersonalmsg", q -> messages(q, q.p("userid"), "imagepername"));
        m.put("sendmessage", CoreEndpoints::sendmessage);
    }

    static Reply getversion(Req q) throws Exception {
        String v = q.value("SELECT MAX(versioncode) FROM appversion");
        return v == null ? Reply.fail("No version recorded") : Reply.ok("Current version").put("versioncode", v);
    }

    static Reply login(Req q) throws Exception {
        Map<String, String> u = q.row("SELECT u.id userid, u.name username, u.email useremail, u.phone userphno,"
                + " u.password userpassword, u.userlevel usertype, u.branchid, b.name branchname, u.clientid,"
                + " COALESCE(NULLIF(TRIM(c.accesscode), ''), '0') login_access_code, c.showcust_status,"
                + " FORMATDATETIME(c.subscription_end, 'dd-MM-yyyy') login_subscription_end,"
                + " c.no_of_users login_nouser, c.name clientname, c.workgroup_label workgp_label,"
                + " c.customer_label cusomer_label, c.location_label, c.asset_label, c.deviceaccess, c.share_task,"
                + " CASE WHEN c.allow_msg = 'N' THEN 'N' ELSE u.msg_status END allow_msg_status,"
                + " u.status user_status, c.status client_status"
                + " FROM users u JOIN clients c ON c.id = u.clientid LEFT JOIN branches b ON b.id = u.branchid"
                + " WHERE u.clientid = ? AND LOWER(u.email) = LOWER(?) AND u.password = ?",
                q.id("clientid"), q.p("email"), q.p("password"));
        if (u == null) return Reply.fail("Invalid Client ID, email or password");
        if (!"1".equals(u.remove("user_status"))) return Reply.fail("Your account is inactive");
        if (!"Active".equalsIgnoreCase(u.remove("client_status"))) return Reply.fail("Your company's account is inactive");
        u.put("userpassword", plain(u.get("userpassword")));
        return Reply.ok("Login successful").put("current_date", new SimpleDateFormat("dd-MM-yyyy").format(new Date()))
                .rows(java.util.Collections.singletonList(u));
    }

    static Reply registration(Req q) throws Exception {
        if (q.p("name").isEmpty() || q.p("email").isEmpty() || q.p("password").isEmpty())
            return Reply.fail("Please enter name, email and password");
        Map<String, String> c = q.row("SELECT status, no_of_users,"
                + " (SELECT COUNT(*) FROM users WHERE clientid = clients.id) users FROM clients WHERE id = ?", q.id("clientid"));
        if (c == null) return Reply.fail("Invalid Client ID");
        if (!"Active".equalsIgnoreCase(c.get("status"))) return Reply.fail("This client is inactive");
        if (q.value("SELECT id FROM users WHERE clientid = ? AND LOWER(email) = LOWER(?)", q.id("clientid"), q.p("email")) != null)
            return Reply.fail("This email is already registered");
        int max = Integer.parseInt(c.get("no_of_users"));
        if (max > 0 && Integer.parseInt(c.get("users")) >= max) return Reply.fail("The user limit of this client is reached");
        long id = q.insert("INSERT INTO users (clientid, name, email, phone, password, userlevel) VALUES (?, ?, ?, ?, ?, 'User')",
                q.id("clientid"), q.p("name"), q.p("email"), q.p("phone"), q.p("password"));
        q.outbox("mail", q.p("email"), "Welcome", "Your login for client " + q.p("clientid") + " is ready.");
        return Reply.ok("Registration successful. Please sign in")
                .rows(q.rows("SELECT id userid, name username, email useremail FROM users WHERE id = ?", id));
    }

    static Reply forgotpassword(Req q) throws Exception {
        Map<String, String> u = q.row("SELECT email, password FROM users WHERE clientid = ? AND LOWER(email) = LOWER(?)",
                q.id("clientid"), q.p("email"));
        if (u == null) return Reply.fail("This email is not registered for this Client ID");
        q.outbox("mail", u.get("email"), "Your password", "Your password is: " + plain(u.get("password")));
        return Reply.ok("Your password has been sent to " + u.get("email"));
    }

    static Reply ediProfile(Req q) throws Exception {
        if (q.p("name").isEmpty() || q.p("email").isEmpty()) return Reply.fail("Please enter name and email");
        if (q.value("SELECT id FROM users WHERE id = ? AND clientid = ?", q.id("userid"), q.id("clientid")) == null)
            return Reply.fail("User not found");
        if (q.value("SELECT id FROM users WHERE clientid = ? AND LOWER(email) = LOWER(?) AND id <> ?",
                q.id("clientid"), q.p("email"), q.id("userid")) != null)
            return Reply.fail("This email is already used by another user");
        q.update("UPDATE users SET name = ?, dob = ?, countrycode = ?, phone = ?, gender = ?, pin = ?, email = ?,"
                        + " password = COALESCE(NULLIF(?, ''), password), altemail = ?, country = ? WHERE id = ?",
                q.p("name"), q.p("dob"), q.p("countrycode"), q.p("phone"), q.p("gender"), q.p("pin"), q.p("email"),
                q.p("password"), q.p("altemail"), q.p("country"), q.id("userid"));
        java.util.List<Map<String, String>> rows = q.rows("SELECT id userid, name username, email useremail,"
                + " dob, pin, altemail \"alter\", country usercountry, countrycode usercountrycode, phone userphno,"
                + " password userpassword FROM users WHERE id = ?", q.id("userid"));
        rows.get(0).put("userpassword", plain(rows.get(0).get("userpassword")));
        return Reply.ok("Profile updated successfully").rows(rows);
    }

    /** The password as the user typed it (stored as Base64 of its UTF-8 text); the app keeps and compares that. */
    static String plain(String stored) {
        try {
            return new String(Base64.getDecoder().decode(stored), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return stored;
        }
    }

    static Reply changepassword(Req q) throws Exception {
        if (TRIAL_CLIENT.equals(q.p("clientid"))) return Reply.fail("The password of a trial account can't be changed");
        if (q.p("newpassword").isEmpty()) return Reply.fail("Please enter the new password");
        String old = q.value("SELECT password FROM users WHERE id = ? AND clientid = ?", q.id("userid"), q.id("clientid"));
        if (old == null) return Reply.fail("User not found");
        if (!old.equals(q.p("oldpassword"))) return Reply.fail("The old password is wrong");
        q.update("UPDATE users SET password = ? WHERE id = ?", q.p("newpassword"), q.id("userid"));
        return Reply.ok("Password changed successfully");
    }

    static Reply feedBackmail(Req q) throws Exception {
        if (q.p("feedback").isEmpty()) return Reply.fail("Please enter your feedback");
        Map<String, String> u = q.row("SELECT name, email FROM users WHERE id = ?", q.id("userid"));
        if (u == null) return Reply.fail("Please sign in to send feedback");
        q.insert("INSERT INTO feedback (clientid, userid, text) VALUES (?, ?, ?)", q.id("clientid"), q.id("userid"), q.p("feedback"));
        q.outbox("mail", SUPPORT_MAIL, "Feedback from " + u.get("name") + " <" + u.get("email") + ">", q.p("feedback"));
        return Reply.ok("Thank you for your feedback, " + u.get("name"));
    }

    static Reply tasksettings(Req q) throws Exception {
        for (String k : new String[]{"locationlabel", "customerlabel", "workgrouplabel", "assetlabel"})
            if (q.p(k).isEmpty()) return Reply.fail("Please enter all the labels");
        int n = q.update("UPDATE clients SET showcust_status = COALESCE(NULLIF(?, ''), showcust_status),"
                        + " location_label = ?, customer_label = ?, workgroup_label = ?, asset_label = ?,"
                        + " share_task = COALESCE(NULLIF(?, ''), share_task) WHERE id = ?",
                q.p("showcuststatus"), q.p("locationlabel"), q.p("customerlabel"), q.p("workgrouplabel"),
                q.p("assetlabel"), q.p("sharetask"), q.id("clientid"));
        return n == 0 ? Reply.fail("Invalid Client ID") : Reply.ok("Task settings updated successfully");
    }

    /** General messages (to = "0") or the personal messages of one user; image key as the screen reads it. */
    static Reply messages(Req q, String to, String imageKey) throws Exception {
        return Reply.rowsOr(q.rows("SELECT m.clientid msg_clientid, m.id message_id, m.touserid msgto_userid,"
                + " m.head messagehead, m.message, m.created messagedate, m.fromuserid preparedby,"
                + " u.name prepareduser, m.image " + imageKey
                + " FROM messages m LEFT JOIN users u ON u.id = m.fromuserid"
                + " WHERE m.clientid = ? AND CAST(m.touserid AS VARCHAR) = ? ORDER BY m.created DESC, m.id DESC",
                q.id("clientid"), to), "Messages", "No messages found");
    }

    static Reply sendmessage(Req q) throws Exception {
        if (q.p("head").isEmpty() || q.p("message").isEmpty()) return Reply.fail("Please enter the heading and the message");
        Map<String, String> from = q.row("SELECT u.name, c.allow_msg, u.msg_status FROM users u JOIN clients c"
                + " ON c.id = u.clientid WHERE u.id = ? AND u.clientid = ?", q.id("userid"), q.id("clientid"));
        if (from == null) return Reply.fail("User not found");
        if ("N".equals(from.get("allow_msg")) || "N".equals(from.get("msg_status")))
            return Reply.fail("Messages are not allowed for this user");
        String to = q.p("touserid").isEmpty() ? "0" : q.p("touserid");
        String toMail = "0".equals(to) ? "all users of client " + q.p("clientid")
                : q.value("SELECT email FROM users WHERE id = ? AND clientid = ?", q.id("touserid"), q.id("clientid"));
        if (toMail == null) return Reply.fail("Unknown recipient");
        long id = q.insert("INSERT INTO messages (clientid, fromuserid, touserid, head, message, image) VALUES (?, ?, ?, ?, ?, ?)",
                q.id("clientid"), q.id("userid"), Long.valueOf(to), q.p("head"), q.p("message"), q.image("image"));
        q.outbox("push", toMail, q.p("head"), "From " + from.get("name") + ": " + q.p("message"));
        return Reply.ok("Message sent successfully").put("message_id", String.valueOf(id));
    }
}
