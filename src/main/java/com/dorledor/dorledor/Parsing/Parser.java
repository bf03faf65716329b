/*
 * Turns a server reply into named values that the screens read afterwards. A public parse method
 * hands the reply text and its spec to parse, which decodes the JSON once, works out each spec key
 * through column or text, and stores the result in the static fields map. The getters then read
 * that map through a, s and n, which turn a missing or wrongly typed field into an empty array, ""
 * or 0. All state is static and shared, so read a parse's getters before another parse writes the
 * same names. Several specs share names such as upcominglen, viewtaskderror, asseterror,
 * taskadderror and customername.
 */
package com.dorledor.dorledor.Parsing;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads the WebServices replies for the screens. A reply is one JSON object: "status" ("1" or
 * "0"), "message", and its list data as arrays of flat objects, under "rows" or, for the calls
 * that return several lists, under any names.
 *
 * Each parse method names the fields it fills in a spec of keys, and returns the reply's status:
 * <pre>
 *   key       String[]: the values of that key in the rows of whichever array carries it
 *   #key      int: the number of "rows"; #key=col: the number of values of column col
 *   $key      one value: the top-level key, else the first row's value
 *   !key      the reply's "message"
 *   ?key      the reply's "status"
 * </pre>
 * A getter reads the field named as the getter without "get", lowercased. A parse replaces only
 * its own fields, so what other parses read stays as it was. A reply that is not JSON (a failed
 * connection gives "") empties the parse's fields, sets its messages to NET_ERROR and returns "".
 */
public class Parser {

    /**
     * Changing this text changes what every '!' getter returns after a failed parse, across all
     * the parse methods.
     */
    private static final String NET_ERROR = "Unable to reach the server, please try again";
    /**
     * These are the task columns shared by parseresponsegettask and parseresponsegetfiltertask.
     * The leading space matters: the constant is appended straight after another key, and without
     * the space the two names would fuse into one key that no row carries.
     */
    private static final String TASK = " uptaskid uptask_groupid uptask_tasktitle uptask_assetid"
            + " uptask_preferdate uptask_prefertime uptask_workstatusid"
            + " uptask_priorityid uptask_comments uptask_entrysendsms"
            + " uptask_entrysendemail uptask_assignsendsms uptask_assignsendemail"
            + " uptask_rejectsendsms uptask_rejectsendemail uptask_finishsendsms"
            + " uptask_finishsendemail uptask_assign_to uptask_assign_from"
            + " uptask_workstatus uptask_workgroupname uptask_statusdesc"
            + " uptask_prioritydesc uptask_assetname uptask_assigntoname"
            + " uptask_datetime uptask_enteredbyid uptask_createdby upassigntaskdate"
            + " uptask_cancelled_date uptask_rejected_date uptask_finished_date"
            + " uptask_estimated_time uptask_consumed_time";
    /**
     * These are '$' keys, so each count comes from the reply's top level when present, else from
     * the first row that carries it. parseresponsegetfiltertask and parseworkstatus both use them
     * and overwrite each other's counts. The leading space is needed for the same reason as in
     * TASK.
     */
    private static final String COUNTS = " $taskcompletcount $taskassigncount $tasknotassigncount"
            + " $taskrejectcount $taskcancelcount";
    /**
     * Holds every parsed value, keyed by field name without its spec prefix. '$', '!', '?' and '#'
     * keys store a String, with counts kept as decimal text; column keys store a String[]. Values
     * put here are never null, which ConcurrentHashMap requires, because text and String.valueOf
     * always give a string and column always gives an array. Entries are only replaced, never
     * removed.
     */
    private static final Map<String, Object> fields = new ConcurrentHashMap<>();

    /**
     * Precondition: spec holds at least one key, since a blank spec splits into one empty key and
     * charAt(0) then throws. response may be null, because trim then throws inside the try and the
     * reply takes the not-JSON path. The status is returned as text, so a numeric 1 in the JSON
     * comes back as "1".
     */
    private static String parse(String response, String spec) {
        JSONObject reply = null;
        try {
            // Valid JSON that is not an object, such as a top-level array, also fails here and
            // takes the not-JSON path.
            reply = new JSONObject(response.trim());
        } catch (Exception e) {
            // Not JSON: the fields below are emptied.
        }
        // A missing or JSON-null status gives "", the same result as an undecodable reply, so the
        // return value alone cannot tell the two apart.
        String status = reply == null ? "" : text(reply, "status");
        // Splitting on runs of whitespace lets specs be built by concatenation with any number of
        // spaces between keys. Keys are handled left to right, so if two keys write the same name,
        // the later one wins.
        for (String key : spec.trim().split("\\s+")) {
            char kind = key.charAt(0);
            // Only the four prefix characters are stripped; any other first character leaves the
            // key whole as a column name.
            String name = "#$!?".indexOf(kind) < 0 ? key : key.substring(1);
            if (kind == '#') {
                // For "#userslen=usersid" this gives ["userslen", "usersid"]: the count is stored
                // under the part before '=', and the part after names the column to count.
                String[] count = name.split("=");
                JSONArray rows = reply == null ? null : reply.optJSONArray("rows");
                // With a column named, the count is that column's length, which is the length of
                // the array carrying it, or of "rows" when no array carries it. Without one, only
                // "rows" counts. Example: three rows under "rows" and two usersid rows under
                // another array give 2 for #userslen=usersid, while a plain #upcominglen gives 3.
                int n = count.length > 1 ? column(reply, count[1]).length
                        : rows == null ? 0 : rows.length();
                // Stored as text such as "2" and turned back into an int by n, so a count getter
                // reads 0 when its parse never ran.
                fields.put(count[0], String.valueOf(n));
            } else if (kind == '$') {
                // This is computed even when the top-level value is used. For a key no row
                // carries, it holds one "" per row of "rows", so the fallback can give "" rather
                // than a value.
                String[] first = column(reply, name);
                // isNull is true both for an absent key and for an explicit JSON null, so either
                // case falls through to the rows. Example:
                // {"status":"1","rows":[{"versioncode":"12"}]} stores "12", and adding a top-level
                // "versioncode":13 stores "13" instead.
                fields.put(name, reply != null && !reply.isNull(name) ? text(reply, name)
                        : first.length > 0 ? first[0] : "");
            } else if (kind == '!') {
                // A decoded reply without "message" stores "", so NET_ERROR appears only for
                // replies that could not be decoded. Every '!' key in a spec gets the same text,
                // for example both passwordmessage and deperror in forgotResponse.
                fields.put(name, reply == null ? NET_ERROR : text(reply, "message"));
            } else if (kind == '?') {
                // This is the same status text parse returns, kept so it can be read later through
                // a getter.
                fields.put(name, status);
            } else {
                // The getter later hands back this very array. Its length follows the carrying
                // array, even where some rows lack the key.
                fields.put(name, column(reply, name));
            }
        }
        return status;
    }

    // The values of key in the rows of the first array whose rows carry it. When no row carries
    // it, one "" for each row of "rows" (a key the server left out), or none.
    private static String[] column(JSONObject reply, String key) {
        // A reply that could not be decoded gives an empty array here, so every column getter of a
        // failed parse reads length 0.
        if (reply == null) {
            return new String[0];
        }
        JSONArray list = null;
        // Arrays are tried in the order reply.keys() yields them, and both loops stop at the first
        // hit, so when two arrays carry the same key, that order decides which one wins. Non-array
        // values are skipped because optJSONArray gives null for them.
        for (Iterator<String> names = reply.keys(); names.hasNext() && list == null; ) {
            JSONArray array = reply.optJSONArray(names.next());
            // One row with the key is enough to pick the whole array; the other rows need not have
            // it.
            for (int i = 0; array != null && i < array.length() && list == null; i++) {
                JSONObject row = array.optJSONObject(i);
                if (row != null && row.has(key)) {
                    list = array;
                }
            }
        }
        if (list == null) {
            // This fallback keeps the column of a key the server left out as long as "rows": three
            // rows and a missing imagename give ["", "", ""], so reads by index across columns
            // still line up.
            list = reply.optJSONArray("rows");
        }
        // With no "rows" either, the length is 0. list is then null, but the loop below never
        // runs, so it is never dereferenced.
        String[] values = new String[list == null ? 0 : list.length()];
        for (int i = 0; i < values.length; i++) {
            // Rows that lack the key, hold JSON null or are not objects give "", so the result
            // never contains null. Example: [{"a":1},{"b":2}] for key "a" gives ["1", ""].
            values[i] = text(list.optJSONObject(i), key);
        }
        return values;
    }

    private static String text(JSONObject row, String key) {
        // Non-string values become text through String.valueOf: 5 gives "5", 2.5 gives "2.5", true
        // gives "true", and a nested object or array gives its JSON text.
        return row == null || row.isNull(key) ? "" : String.valueOf(row.opt(key));
    }

    /**
     * Returns the stored array itself, so a caller's changes to its elements are seen by later
     * reads until a parse replaces the field. A missing field, or one stored by a non-column key,
     * gives a new empty array.
     */
    private static String[] a(String key) {
        Object value = fields.get(key);
        return value instanceof String[] ? (String[]) value : new String[0];
    }

    /**
     * Returns "" both when the field is missing and when a column key stored an array under that
     * name.
     */
    private static String s(String key) {
        Object value = fields.get(key);
        return value instanceof String ? (String) value : "";
    }

    /**
     * Parses as a double and truncates toward zero, so "3" and "3.9" both give 3 and "-1.5" gives
     * -1. "" and other non-numbers give 0, and values beyond the int range clamp to
     * Integer.MAX_VALUE or MIN_VALUE.
     */
    private static int n(String key) {
        try {
            return (int) Double.parseDouble(s(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // getversion
    public static String versionResponse(String response) {
        // The version may come at the top level or in the first row; getVersioncode reads 0 if
        // neither has it or the reply failed.
        return parse(response, "$versioncode");
    }
    public static int getVersioncode() { return n("versioncode"); }

    // Login, ediProfile
    public static String parseRegisterResponse(String response) {
        // Only current_date is a single value, taken from the top level or the first row. Every
        // other key is a column, so a getter such as getUserId returns one entry per row of
        // whichever array carries userid.
        return parse(response, "!regerror $current_date userid username useremail"
                + " userphno userpassword usertype branchid branchname clientid"
                + " login_access_code showcust_status login_subscription_end login_nouser"
                + " clientname workgp_label cusomer_label location_label asset_label"
                + " deviceaccess share_task allow_msg_status dob pin alter usercountry"
                + " usercountrycode");
    }
    public static String getRegError() { return s("regerror"); }
    public static String getCurrent_date() { return s("current_date"); }
    public static String[] getUserId() { return a("userid"); }
    public static String[] getUserName() { return a("username"); }
    public static String[] getUserEmail() { return a("useremail"); }
    public static String[] getUserPhno() { return a("userphno"); }
    public static String[] getUserPassword() { return a("userpassword"); }
    public static String[] getUsertype() { return a("usertype"); }
    public static String[] getBranchid() { return a("branchid"); }
    public static String[] getBranchname() { return a("branchname"); }
    public static String[] getClientid() { return a("clientid"); }
    public static String[] getLogin_access_code() { return a("login_access_code"); }
    public static String[] getShowcust_status() { return a("showcust_status"); }
    public static String[] getLogin_subscription_end() { return a("login_subscription_end"); }
    public static String[] getLogin_nouser() { return a("login_nouser"); }
    public static String[] getClientname() { return a("clientname"); }
    public static String[] getWorkgp_label() { return a("workgp_label"); }
    public static String[] getCusomer_label() { return a("cusomer_label"); }
    public static String[] getLocation_label() { return a("location_label"); }
    public static String[] getAsset_label() { return a("asset_label"); }
    public static String[] getDeviceaccess() { return a("deviceaccess"); }
    public static String[] getShare_task() { return a("share_task"); }
    public static String[] getAllow_msg_status() { return a("allow_msg_status"); }
    public static String[] getDob() { return a("dob"); }
    public static String[] getPin() { return a("pin"); }
    public static String[] getAlter() { return a("alter"); }
    public static String[] getUserCountry() { return a("usercountry"); }
    public static String[] getUserCountryCode() { return a("usercountrycode"); }

    // feedBackmail and the other replies that only carry a message
    public static String forgotResponse(String response) {
        // There are no column keys, so any lists in the reply are ignored, and both message fields
        // hold the same text.
        return parse(response, "!passwordmessage !deperror");
    }
    public static String getPasswordMessage() { return s("passwordmessage"); }
    public static String getDepError() { return s("deperror"); }

    // findcareers
    public static String tipsResponse(String response) {
        // The five tips columns are looked up one by one; they line up by index only when they
        // come from the same array.
        return parse(response, "!nwserror tipssid tipscusid tipsimage tipshead"
                + " tipsdesc");
    }
    public static String getNwsError() { return s("nwserror"); }
    public static String[] getTipssid() { return a("tipssid"); }
    public static String[] getTipscusid() { return a("tipscusid"); }
    public static String[] getTipsimage() { return a("tipsimage"); }
    public static String[] getTipshead() { return a("tipshead"); }
    public static String[] getTipsdesc() { return a("tipsdesc"); }

    // getmsg
    public static String parseresponseviewgeneralmsg(String response) {
        // #upcominglen counts "rows" only, so it matches the column lengths when the messages come
        // under "rows". If they come under another array name, the count and the arrays can
        // differ.
        return parse(response, "!news_error #upcominglen msg_clientid message_id"
                + " msgto_userid messagehead message messagedate preparedby prepareduser"
                + " imagename");
    }
    public static String getNews_error() { return s("news_error"); }
    public static int getUpcominglen() { return n("upcominglen"); }
    public static String[] getMsg_clientid() { return a("msg_clientid"); }
    public static String[] getMessage_id() { return a("message_id"); }
    public static String[] getMsgto_userid() { return a("msgto_userid"); }
    public static String[] getMessagehead() { return a("messagehead"); }
    public static String[] getMessage() { return a("message"); }
    public static String[] getMessagedate() { return a("messagedate"); }
    public static String[] getPreparedby() { return a("preparedby"); }
    public static String[] getPrepareduser() { return a("prepareduser"); }
    public static String[] getimagename() { return a("imagename"); }

    // getpersonalmsg
    public static String parseresponseviewpersonalmsg(String response) {
        // Writes the same news_error, upcominglen and message columns as the general-message
        // parse, so after this call those getters describe this reply; only the image column has
        // its own name.
        return parse(response, "!news_error #upcominglen msg_clientid message_id"
                + " msgto_userid messagehead message messagedate preparedby prepareduser"
                + " imagepername");
    }
    public static String[] getimagepername() { return a("imagepername"); }

    // tasksettings
    public static String parseupdatecuststatus(String response) {
        // updatestatus holds the reply's status and updateerror its message, both readable after
        // the call returns.
        return parse(response, "?updatestatus !updateerror");
    }
    public static String getUpdatestatus() { return s("updatestatus"); }
    public static String getUpdateerror() { return s("updateerror"); }

    // workgroup, workgroupstatus, workgroupend: several lists
    public static String parseworkgroupresponse(String response) {
        // The lists come from separate arrays, so wrkgpid, statusid, assetid, priorityid and
        // usersid can each have a different length; only columns from the same array line up by
        // index. #userslen counts the array carrying usersid, not "rows".
        return parse(response, "!wrkgperror wrkgpid wrkgpdesc wrkgpstat statusid"
                + " statusdesc assetid assetdesc priorityid prioritydesc #userslen=usersid"
                + " usersid usersname userpending");
    }
    public static String getWrkgperror() { return s("wrkgperror"); }
    public static String[] getWrkgpid() { return a("wrkgpid"); }
    public static String[] getWrkgpdesc() { return a("wrkgpdesc"); }
    public static String[] getWrkgpstat() { return a("wrkgpstat"); }
    public static String[] getStatusid() { return a("statusid"); }
    public static String[] getStatusdesc() { return a("statusdesc"); }
    public static String[] getAssetid() { return a("assetid"); }
    public static String[] getAssetdesc() { return a("assetdesc"); }
    public static String[] getPriorityid() { return a("priorityid"); }
    public static String[] getPrioritydesc() { return a("prioritydesc"); }
    public static int getUserslen() { return n("userslen"); }
    public static String[] getUsersid() { return a("usersid"); }
    public static String[] getUsersname() { return a("usersname"); }
    public static String[] getUserpending() { return a("userpending"); }

    // customerview
    public static String parsecustomerresponse(String response) {
        return parse(response, "!viewcusterror #upcominglen cust_name"
                + " cust_contactname cust_mobile cust_email cust_address cust_status"
                + " customer_id");
    }
    public static String getViewcusterror() { return s("viewcusterror"); }
    public static String[] getCust_name() { return a("cust_name"); }
    public static String[] getCust_contactname() { return a("cust_contactname"); }
    public static String[] getCust_mobile() { return a("cust_mobile"); }
    public static String[] getCust_email() { return a("cust_email"); }
    public static String[] getCust_address() { return a("cust_address"); }
    public static String[] getCust_status() { return a("cust_status"); }
    public static String[] getCustomer_id() { return a("customer_id"); }

    // userview, getuserview
    public static String parseresponseuserview(String response) {
        // Each name is looked up on its own, so a key missing from every row becomes a run of ""
        // as long as "rows" rather than shifting the other columns.
        return parse(response, "!uerror #upcominglen uview_id umanager uteamlead"
                + " uname uemail upassword umobile uzipcode uusertype view_user_type"
                + " ustatus ulocation user_branchname user_managername user_teamleadname"
                + " user_clientname uclientid msg_status user_workgroup user_workgroupid");
    }
    public static String getUerror() { return s("uerror"); }
    public static String[] getUview_id() { return a("uview_id"); }
    public static String[] getUmanager() { return a("umanager"); }
    public static String[] getUteamlead() { return a("uteamlead"); }
    public static String[] getUname() { return a("uname"); }
    public static String[] getUemail() { return a("uemail"); }
    public static String[] getUpassword() { return a("upassword"); }
    public static String[] getUmobile() { return a("umobile"); }
    public static String[] getUzipcode() { return a("uzipcode"); }
    public static String[] getUusertype() { return a("uusertype"); }
    public static String[] getView_user_type() { return a("view_user_type"); }
    public static String[] getUstatus() { return a("ustatus"); }
    public static String[] getUlocation() { return a("ulocation"); }
    public static String[] getUser_branchname() { return a("user_branchname"); }
    public static String[] getUser_managername() { return a("user_managername"); }
    public static String[] getUser_teamleadname() { return a("user_teamleadname"); }
    public static String[] getUser_clientname() { return a("user_clientname"); }
    public static String[] getUclientid() { return a("uclientid"); }
    public static String[] getMsg_status() { return a("msg_status"); }
    public static String[] getUser_workgroup() { return a("user_workgroup"); }
    public static String[] getUser_workgroupid() { return a("user_workgroupid"); }

    // addtask, adddailywork
    public static String parseaddtaskresponse(String response) {
        // taskaddstatus holds the same text the method returns, so later code can read "1", "0" or
        // "" without keeping the return value. parseaddassetresponse also writes taskadderror.
        return parse(response, "?taskaddstatus !taskadderror");
    }
    public static String getTaskaddstatus() { return s("taskaddstatus"); }
    public static String getTaskadderror() { return s("taskadderror"); }

    // edittaskcancel, edittaskschedule
    public static String parseeditresponse(String response) {
        return parse(response, "?taskeditstatus !taskediterror");
    }
    public static String getTaskeditstatus() { return s("taskeditstatus"); }
    public static String getTaskediterror() { return s("taskediterror"); }

    // gettaskforviewtask, gettaskforschedule
    public static String parseresponsegettask(String response) {
        // The shared-user columns come first, then the TASK columns. The filter spec lacks the
        // shared-user keys, so getUptask_shareduser1 keeps this parse's values even after
        // parseresponsegetfiltertask runs.
        return parse(response, "!viewtaskderror #upcominglen uptask_shareduser1"
                + " uptask_shareduser2 uptask_shareduser3"
                + TASK);
    }
    public static String getViewtaskderror() { return s("viewtaskderror"); }
    public static String[] getUptask_shareduser1() { return a("uptask_shareduser1"); }
    public static String[] getUptask_shareduser2() { return a("uptask_shareduser2"); }
    public static String[] getUptask_shareduser3() { return a("uptask_shareduser3"); }
    public static String[] getUptaskid() { return a("uptaskid"); }
    public static String[] getUptask_groupid() { return a("uptask_groupid"); }
    public static String[] getUptask_tasktitle() { return a("uptask_tasktitle"); }
    public static String[] getUptask_assetid() { return a("uptask_assetid"); }
    public static String[] getUptask_preferdate() { return a("uptask_preferdate"); }
    public static String[] getUptask_prefertime() { return a("uptask_prefertime"); }
    public static String[] getUptask_workstatusid() { return a("uptask_workstatusid"); }
    public static String[] getUptask_priorityid() { return a("uptask_priorityid"); }
    public static String[] getUptask_comments() { return a("uptask_comments"); }
    public static String[] getUptask_entrysendsms() { return a("uptask_entrysendsms"); }
    public static String[] getUptask_entrysendemail() { return a("uptask_entrysendemail"); }
    public static String[] getUptask_assignsendsms() { return a("uptask_assignsendsms"); }
    public static String[] getUptask_assignsendemail() { return a("uptask_assignsendemail"); }
    public static String[] getUptask_rejectsendsms() { return a("uptask_rejectsendsms"); }
    public static String[] getUptask_rejectsendemail() { return a("uptask_rejectsendemail"); }
    public static String[] getUptask_finishsendsms() { return a("uptask_finishsendsms"); }
    public static String[] getUptask_finishsendemail() { return a("uptask_finishsendemail"); }
    public static String[] getUptask_assign_to() { return a("uptask_assign_to"); }
    public static String[] getUptask_assign_from() { return a("uptask_assign_from"); }
    public static String[] getUptask_workstatus() { return a("uptask_workstatus"); }
    public static String[] getUptask_workgroupname() { return a("uptask_workgroupname"); }
    public static String[] getUptask_statusdesc() { return a("uptask_statusdesc"); }
    public static String[] getUptask_prioritydesc() { return a("uptask_prioritydesc"); }
    public static String[] getUptask_assetname() { return a("uptask_assetname"); }
    public static String[] getUptask_assigntoname() { return a("uptask_assigntoname"); }
    public static String[] getUptask_datetime() { return a("uptask_datetime"); }
    public static String[] getUptask_enteredbyid() { return a("uptask_enteredbyid"); }
    public static String[] getUptask_createdby() { return a("uptask_createdby"); }
    public static String[] getUpassigntaskdate() { return a("upassigntaskdate"); }
    public static String[] getUptask_cancelled_date() { return a("uptask_cancelled_date"); }
    public static String[] getUptask_rejected_date() { return a("uptask_rejected_date"); }
    public static String[] getUptask_finished_date() { return a("uptask_finished_date"); }
    public static String[] getUptask_estimated_time() { return a("uptask_estimated_time"); }
    public static String[] getUptask_consumed_time() { return a("uptask_consumed_time"); }

    // getfilterview; one analytics screen also reads the workcounts reply through it
    public static String parseresponsegetfiltertask(String response) {
        // Writes the TASK columns too, replacing what parseresponsegettask stored, plus the five
        // '$' counts read by the count getters below.
        return parse(response, "!viewtaskderror #upcominglen"
                + TASK
                + COUNTS);
    }
    /**
     * The count getters read whichever of this parse and parseworkstatus ran last; a count sent as
     * "4.0" still gives 4 through n.
     */
    public static int getTaskcompletcount() { return n("taskcompletcount"); }
    public static int getTaskassigncount() { return n("taskassigncount"); }
    public static int getTasknotassigncount() { return n("tasknotassigncount"); }
    public static int getTaskrejectcount() { return n("taskrejectcount"); }
    public static int getTaskcancelcount() { return n("taskcancelcount"); }

    // getschedulefilterview
    public static String parseresponsegetschedulefilter(String response) {
        // The filter_ columns have names of their own, so this parse leaves the TASK fields alone
        // while replacing the shared viewtaskderror and upcominglen.
        return parse(response, "!viewtaskderror #upcominglen filter_userid"
                + " filter_clientid filter_project_id filter_workgroup filter_taskdatetime"
                + " filter_tasktitle filter_asset filter_preferdate filter_prefertime"
                + " filter_priority filter_comments filter_entrysendsms"
                + " filter_entrysendemail filter_assignsendsms filter_assignsendemail"
                + " filter_rejectsendsms filter_rejectsendemail filter_finishsendsms"
                + " filter_finishsendemail filter_transaction_date filter_assign_to"
                + " filter_assign_from filter_assigneddate filter_workstatus"
                + " filter_workgroupname filter_statusdesc filter_prioritydesc"
                + " filter_assetname filter_assignfromuser filter_assigntouser"
                + " filter_createduser");
    }
    public static String[] getFilter_userid() { return a("filter_userid"); }
    public static String[] getFilter_clientid() { return a("filter_clientid"); }
    public static String[] getFilter_project_id() { return a("filter_project_id"); }
    public static String[] getFilter_workgroup() { return a("filter_workgroup"); }
    public static String[] getFilter_taskdatetime() { return a("filter_taskdatetime"); }
    public static String[] getFilter_tasktitle() { return a("filter_tasktitle"); }
    public static String[] getFilter_asset() { return a("filter_asset"); }
    public static String[] getFilter_preferdate() { return a("filter_preferdate"); }
    public static String[] getFilter_prefertime() { return a("filter_prefertime"); }
    public static String[] getFilter_priority() { return a("filter_priority"); }
    public static String[] getFilter_comments() { return a("filter_comments"); }
    public static String[] getFilter_entrysendsms() { return a("filter_entrysendsms"); }
    public static String[] getFilter_entrysendemail() { return a("filter_entrysendemail"); }
    public static String[] getFilter_assignsendsms() { return a("filter_assignsendsms"); }
    public static String[] getFilter_assignsendemail() { return a("filter_assignsendemail"); }
    public static String[] getFilter_rejectsendsms() { return a("filter_rejectsendsms"); }
    public static String[] getFilter_rejectsendemail() { return a("filter_rejectsendemail"); }
    public static String[] getFilter_finishsendsms() { return a("filter_finishsendsms"); }
    public static String[] getFilter_finishsendemail() { return a("filter_finishsendemail"); }
    public static String[] getFilter_transaction_date() { return a("filter_transaction_date"); }
    public static String[] getFilter_assign_to() { return a("filter_assign_to"); }
    public static String[] getFilter_assign_from() { return a("filter_assign_from"); }
    public static String[] getFilter_assigneddate() { return a("filter_assigneddate"); }
    public static String[] getFilter_workstatus() { return a("filter_workstatus"); }
    public static String[] getFilter_workgroupname() { return a("filter_workgroupname"); }
    public static String[] getFilter_statusdesc() { return a("filter_statusdesc"); }
    public static String[] getFilter_prioritydesc() { return a("filter_prioritydesc"); }
    public static String[] getFilter_assetname() { return a("filter_assetname"); }
    public static String[] getFilter_assignfromuser() { return a("filter_assignfromuser"); }
    public static String[] getFilter_assigntouser() { return a("filter_assigntouser"); }
    public static String[] getFilter_createduser() { return a("filter_createduser"); }

    // getdatecountviewtask
    public static String parserescountponsegettask(String response) {
        // customername is also written by parseresponsependingtaskview, so getCustomername returns
        // the column of whichever of the two ran last.
        return parse(response, "!viewtaskderror pendcnt_taskid pendcnt_tasktitle"
                + " pendcnt_taskworkgroup pendcnt_taskasset pendcnt_taskbranchname"
                + " pendcnt_taskassigneddate customername");
    }
    public static String[] getpendcnt_taskid() { return a("pendcnt_taskid"); }
    public static String[] getpendcnt_tasktitle() { return a("pendcnt_tasktitle"); }
    public static String[] getpendcnt_taskworkgroup() { return a("pendcnt_taskworkgroup"); }
    public static String[] getpendcnt_taskasset() { return a("pendcnt_taskasset"); }
    public static String[] getpendcnt_taskbranchname() { return a("pendcnt_taskbranchname"); }
    public static String[] getpendcnt_taskassigneddate() { return a("pendcnt_taskassigneddate"); }
    public static String[] getCustomername() { return a("customername"); }

    // archievetaskviewforuser
    public static String archieveresponseresponse(String response) {
        // Only the message is kept; success has to be read from the returned status.
        return parse(response, "!archivestatuserror");
    }
    public static String getArchivestatuserror() { return s("archivestatuserror"); }

    // getfilterfieldsdata: several lists
    public static String parseresponsegetfilterfields(String response) {
        // Both error fields get the same message. #userslen and #usrsflen count the same userfid
        // column, so they hold equal numbers, and userslen replaces the value
        // parseworkgroupresponse stored for getUserslen.
        return parse(response, "!wrkgperror !viewtaskderror workgroupfid"
                + " workgroupfname assetfid assetfname branchfid branchfname statfid"
                + " statusf customerfid customerfname tasfid tasfname #userslen=userfid"
                + " #usrsflen=userfid userfid userfname");
    }
    public static String[] getWorkgroupfid() { return a("workgroupfid"); }
    public static String[] getWorkgroupfname() { return a("workgroupfname"); }
    public static String[] getAssetfid() { return a("assetfid"); }
    public static String[] getAssetfname() { return a("assetfname"); }
    public static String[] getBranchfid() { return a("branchfid"); }
    public static String[] getBranchfname() { return a("branchfname"); }
    public static String[] getStatfid() { return a("statfid"); }
    public static String[] getStatusf() { return a("statusf"); }
    public static String[] getCustomerfid() { return a("customerfid"); }
    public static String[] getCustomerfname() { return a("customerfname"); }
    public static String[] getTasfid() { return a("tasfid"); }
    public static String[] getTasfname() { return a("tasfname"); }
    public static int getUsrsflen() { return n("usrsflen"); }
    public static String[] getUserfid() { return a("userfid"); }
    public static String[] getUserfname() { return a("userfname"); }

    // getmanagerfilterdata: several lists
    public static String parserresposegetmanagerfilterdata(String response) {
        // customerfid and customerfname share names with parseresponsegetfilterfields, so the
        // customer getters read whichever of the two ran last. The user count is stored as
        // filter_usrsflen.
        return parse(response, "!wrkgperror mng_workgroupfid mng_workgroupfname"
                + " mng_assetfid mng_assetfname mng_branchfid mng_branchfname mng_statfid"
                + " mng_statusf customerfid customerfname #filter_usrsflen=mng_userfid"
                + " mng_userfid mng_userfname");
    }
    public static String[] getMng_workgroupfid() { return a("mng_workgroupfid"); }
    public static String[] getMng_workgroupfname() { return a("mng_workgroupfname"); }
    public static String[] getMng_assetfid() { return a("mng_assetfid"); }
    public static String[] getMng_assetfname() { return a("mng_assetfname"); }
    public static String[] getMng_branchfid() { return a("mng_branchfid"); }
    public static String[] getMng_branchfname() { return a("mng_branchfname"); }
    public static String[] getMng_statfid() { return a("mng_statfid"); }
    public static String[] getMng_statusf() { return a("mng_statusf"); }
    public static int getfilter_usrsflen() { return n("filter_usrsflen"); }
    public static String[] getmng_userfid() { return a("mng_userfid"); }
    public static String[] getmng_userfname() { return a("mng_userfname"); }

    // usercounts
    public static String parseresponsependingtask(String response) {
        // There is no '!' key, so an undecodable reply shows only as the returned "" and a
        // pendinglen of 0. pendinglen counts "rows", not the carrying array.
        return parse(response, "#pendinglen penduserid pendname pendassigned_cnt");
    }
    public static int getPendinglen() { return n("pendinglen"); }
    public static String[] getPenduserid() { return a("penduserid"); }
    public static String[] getPendname() { return a("pendname"); }
    public static String[] getPendassigned_cnt() { return a("pendassigned_cnt"); }

    // getpendingtaskview
    public static String parseresponsependingtaskview(String response) {
        // There is no count key, so getUpcominglen still holds whatever an earlier parse stored;
        // the column lengths give this reply's size.
        return parse(response, "!viewtaskderror counttile countassetname countworkgroup"
                + " countbranch countdate assigneddateonly customername");
    }
    public static String[] getCounttile() { return a("counttile"); }
    public static String[] getCountassetname() { return a("countassetname"); }
    public static String[] getCountworkgroup() { return a("countworkgroup"); }
    public static String[] getCountbranch() { return a("countbranch"); }
    public static String[] getCountdate() { return a("countdate"); }
    public static String[] getAssigneddateonly() { return a("assigneddateonly"); }

    // getdailyfilterview, getdailyworkupdatetask
    public static String parseresponsedailyworktask(String response) {
        // The count has its own name, upcomingdlen, so it leaves the upcominglen written by other
        // parses untouched.
        return parse(response, "!dailytaskderror #upcomingdlen uptransation_date"
                + " upproject_description uptarget_time uptarget_end_time upworkstatus"
                + " upfinished_date uptaskname upworkgroup upassetname imagepath");
    }
    public static String getdailytaskderror() { return s("dailytaskderror"); }
    public static int getUpcomingdlen() { return n("upcomingdlen"); }
    public static String[] getUptransation_date() { return a("uptransation_date"); }
    public static String[] getUpproject_description() { return a("upproject_description"); }
    public static String[] getUptarget_time() { return a("uptarget_time"); }
    public static String[] getUptarget_end_time() { return a("uptarget_end_time"); }
    public static String[] getUpworkstatus() { return a("upworkstatus"); }
    public static String[] getUpfinished_date() { return a("upfinished_date"); }
    public static String[] getUptaskname() { return a("uptaskname"); }
    public static String[] getUpworkgroup() { return a("upworkgroup"); }
    public static String[] getUpassetname() { return a("upassetname"); }
    public static String[] getImagepath() { return a("imagepath"); }

    // workcounts
    public static String parseworkstatus(String response) {
        // Both error fields get the same message. The counts come from the top level or the first
        // row carrying them, and replace those from parseresponsegetfiltertask.
        return parse(response, "!taskcounterror !viewtaskderror"
                + COUNTS);
    }
    public static String getTaskcounterror() { return s("taskcounterror"); }

    // clientview
    public static String parseclientresponse(String response) {
        // asseterror is shared with the branch and asset-view parses, so getAsseterror reflects
        // whichever ran last.
        return parse(response, "!asseterror #upcominglen client_id client_name"
                + " client_status subscription_start subscription_end client_contactname"
                + " client_phone client_email client_accesscode no_of_users client_remarks"
                + " assetlabel workgrouplabel branchlabel customerlabel viewdeviceaccess");
    }
    public static String getAsseterror() { return s("asseterror"); }
    public static String[] getClient_id() { return a("client_id"); }
    public static String[] getClient_name() { return a("client_name"); }
    public static String[] getClient_status() { return a("client_status"); }
    public static String[] getSubscription_start() { return a("subscription_start"); }
    public static String[] getSubscription_end() { return a("subscription_end"); }
    public static String[] getClient_contactname() { return a("client_contactname"); }
    public static String[] getClient_phone() { return a("client_phone"); }
    public static String[] getClient_email() { return a("client_email"); }
    public static String[] getClient_accesscode() { return a("client_accesscode"); }
    public static String[] getNo_of_users() { return a("no_of_users"); }
    public static String[] getClient_remarks() { return a("client_remarks"); }
    public static String[] getAssetlabel() { return a("assetlabel"); }
    public static String[] getWorkgrouplabel() { return a("workgrouplabel"); }
    public static String[] getBranchlabel() { return a("branchlabel"); }
    public static String[] getCustomerlabel() { return a("customerlabel"); }
    public static String[] getViewdeviceaccess() { return a("viewdeviceaccess"); }

    // adduser, edituser
    public static String parseadduserresponse(String response) {
        // Follows the same status-and-message pattern as the other add and edit calls:
        // adduserstatus holds the status text, or "" if the reply failed.
        return parse(response, "?adduserstatus !addusererror");
    }
    public static String getAdduserstatus() { return s("adduserstatus"); }
    public static String getAddusererror() { return s("addusererror"); }

    // branchview, branch
    public static String parsebranchresponse(String response) {
        // branchlen counts "rows", and asseterror is the same field the client and asset-view
        // parses write, so read it before those parses run.
        return parse(response, "!asseterror #branchlen lid location loc_status");
    }
    public static int getBranchlen() { return n("branchlen"); }
    public static String[] getLid() { return a("lid"); }
    public static String[] getLocation() { return a("location"); }
    public static String[] getLoc_status() { return a("loc_status"); }

    // viewteamlead, viewmanager
    public static String parseuserresponse(String response) {
        // There is no message or count key, so a failed reply shows only as the returned "" and
        // empty columns.
        return parse(response, "user_id user_name user_status teamlead manager");
    }
    public static String[] getUser_id() { return a("user_id"); }
    public static String[] getUser_name() { return a("user_name"); }
    public static String[] getUser_status() { return a("user_status"); }
    public static String[] getTeamlead() { return a("teamlead"); }
    public static String[] getManager() { return a("manager"); }

    // addclient, editclient
    public static String parseaddclientresponse(String response) {
        // addclientstatus and addclienterror have names of their own, so they survive the
        // customer, branch and workgroup add parses below.
        return parse(response, "?addclientstatus !addclienterror");
    }
    public static String getAddclientstatus() { return s("addclientstatus"); }
    public static String getAddclienterror() { return s("addclienterror"); }

    // addcustomer, editcustomer
    public static String parseaddcustomerresponse(String response) {
        return parse(response, "?addcustomerstatus !addcustomererror");
    }
    public static String getAddcustomerstatus() { return s("addcustomerstatus"); }
    public static String getAddcustomererror() { return s("addcustomererror"); }

    // addbranch, editbranch
    public static String parseaddbranchresponse(String response) {
        return parse(response, "?addbranchstatus !addbrancherror");
    }
    public static String getAddbranchstatus() { return s("addbranchstatus"); }
    public static String getAddbrancherror() { return s("addbrancherror"); }

    // addworkgroup, editworkgroup
    public static String parseaddworkgroup(String response) {
        return parse(response, "?addworkgroupstatus !addworkgrouperror");
    }
    public static String getAddworkgroupstatus() { return s("addworkgroupstatus"); }
    public static String getAddworkgrouperror() { return s("addworkgrouperror"); }

    // workgroupview
    public static String parseworkgroupview(String response) {
        // workgrouplen counts "rows", while the columns follow whichever array carries each key;
        // the two agree when the list comes under "rows".
        return parse(response, "!workgrouperror #workgrouplen com_id project_title"
                + " industry project_status");
    }
    public static String getWorkgrouperror() { return s("workgrouperror"); }
    public static int getWorkgrouplen() { return n("workgrouplen"); }
    public static String[] getCom_id() { return a("com_id"); }
    public static String[] getProject_title() { return a("project_title"); }
    public static String[] getIndustry() { return a("industry"); }
    public static String[] getProject_status() { return a("project_status"); }

    // addasset
    public static String parseaddassetresponse(String response) {
        // Also writes the reply message to taskadderror, replacing what parseaddtaskresponse
        // stored there.
        return parse(response, "?addassetstatus !addasseterror !taskadderror");
    }
    public static String getAddassetstatus() { return s("addassetstatus"); }
    public static String getAddasseterror() { return s("addasseterror"); }

    // editasset, read through the add-asset getters
    public static String parseeditassetresponse(String response) {
        // The spec is identical to parseaddassetresponse, so results land in the addasset fields
        // and are read through getAddassetstatus and getAddasseterror.
        return parse(response, "?addassetstatus !addasseterror !taskadderror");
    }

    // getassetview
    public static String parseresponseassetview(String response) {
        // Writes asseterror and upcominglen, replacing what earlier client, branch or task parses
        // stored there. The date columns stay as text and are not parsed.
        return parse(response, "!asseterror #upcominglen viewassetid viewassetname"
                + " viewbarcode viewexpdate viewbranch viewwarrantyexpdt assetidate"
                + " assetudate assetclientid viewstatus viewbranchname vendorservicedetails");
    }
    public static String[] getViewassetid() { return a("viewassetid"); }
    public static String[] getViewassetname() { return a("viewassetname"); }
    public static String[] getViewbarcode() { return a("viewbarcode"); }
    public static String[] getViewexpdate() { return a("viewexpdate"); }
    public static String[] getViewbranch() { return a("viewbranch"); }
    public static String[] getViewwarrantyexpdt() { return a("viewwarrantyexpdt"); }
    public static String[] getAssetidate() { return a("assetidate"); }
    public static String[] getAssetudate() { return a("assetudate"); }
    public static String[] getAssetclientid() { return a("assetclientid"); }
    public static String[] getViewstatus() { return a("viewstatus"); }
    public static String[] getViewbranchname() { return a("viewbranchname"); }
    public static String[] getVendorservicedetails() { return a("vendorservicedetails"); }
}
