package com.dorledor.dorledor.connection;

import com.dorledor.dorledor.Utilities.Utilities;

import java.util.HashMap;

/**
 * One static method per server call. Each posts its arguments as a form, keyed by the parameter
 * names below, to {@code Utilities.mainurl + "<method name>.php"} and returns the reply body
 * ("" on failure). Passwords are sent as the callers give them: Base64 of the UTF-8 text, as
 * Login_Fragment encodes before calling {@link #Login}.
 */
public class WebServices {

    /** Posts {@code keysAndValues} (key, value, key, value, ...) to {@code <name>.php}. */
    private static String post(String name, String... keysAndValues) {
        HashMap<String, String> form = new HashMap<String, String>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            form.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RegisterUserClass().sendPostRequest(Utilities.mainurl + name + ".php", form);
    }

    // ---- account ----

    public static String getversion() {
        return post("getversion");
    }

    /** password: Base64 of the UTF-8 password. */
    public static String Login(String email, String password, String clientid) {
        return post("Login", "email", email, "password", password, "clientid", clientid);
    }

    /** Creates a login for an existing client. password: Base64 of the UTF-8 password. */
    public static String registration(String clientid, String name, String email, String phone, String password) {
        return post("registration", "clientid", clientid, "name", name, "email", email, "phone", phone,
                "password", password);
    }

    public static String forgotpassword(String clientid, String email) {
        return post("forgotpassword", "clientid", clientid, "email", email);
    }

    /** oldpassword, newpassword: Base64 of the UTF-8 passwords. */
    public static String changepassword(String userid, String clientid, String oldpassword, String newpassword) {
        return post("changepassword", "userid", userid, "clientid", clientid, "oldpassword", oldpassword,
                "newpassword", newpassword);
    }

    /** password: Base64 of the UTF-8 password. */
    public static String ediProfile(String userid, String clientid, String name, String dob, String countrycode,
                                    String phone, String gender, String pin, String email, String password,
                                    String altemail, String country) {
        return post("ediProfile", "userid", userid, "clientid", clientid, "name", name, "dob", dob,
                "countrycode", countrycode, "phone", phone, "gender", gender, "pin", pin, "email", email,
                "password", password, "altemail", altemail, "country", country);
    }

    public static String feedBackmail(String userid, String clientid, String feedback) {
        return post("feedBackmail", "userid", userid, "clientid", clientid, "feedback", feedback);
    }

    public static String findcareers(String customerid) {
        return post("findcareers", "customerid", customerid);
    }

    public static String tasksettings(String clientid, String showcuststatus, String locationlabel,
                                      String customerlabel, String workgrouplabel, String assetlabel,
                                      String sharetask) {
        return post("tasksettings", "clientid", clientid, "showcuststatus", showcuststatus,
                "locationlabel", locationlabel, "customerlabel", customerlabel, "workgrouplabel", workgrouplabel,
                "assetlabel", assetlabel, "sharetask", sharetask);
    }

    // ---- messages ----

    public static String getmsg(String clientid, String userid) {
        return post("getmsg", "clientid", clientid, "userid", userid);
    }

    public static String getpersonalmsg(String clientid, String userid) {
        return post("getpersonalmsg", "clientid", clientid, "userid", userid);
    }

    /** touserid "0": a general message to all users; otherwise a personal message to that user. */
    public static String sendmessage(String clientid, String userid, String touserid, String head, String message) {
        return post("sendmessage", "clientid", clientid, "userid", userid, "touserid", touserid, "head", head,
                "message", message);
    }

    // ---- tasks ----

    public static String workgroup(String clientid, String usertype, String userid) {
        return post("workgroup", "clientid", clientid, "usertype", usertype, "userid", userid);
    }

    public static String workgroupstatus(String clientid, String usertype, String userid) {
        return post("workgroupstatus", "clientid", clientid, "usertype", usertype, "userid", userid);
    }

    public static String workgroupend(String clientid, String usertype, String userid) {
        return post("workgroupend", "clientid", clientid, "usertype", usertype, "userid", userid);
    }

    public static String userview(String clientid) {
        return post("userview", "clientid", clientid);
    }

    public static String addtask(String clientid, String userid, String title, String workgroupid, String assetid,
                                 String tasktime, String taskdate, String priorityid, String description,
                                 String entrysendsms, String entrysendemail, String assignsendsms,
                                 String assignsendemail, String rejectsendsms, String rejectsendemail,
                                 String finishsendsms, String finishsendemail, String assigntoid, String branchid,
                                 String finishcustsms, String finishcustemail, String customerid, String deviceos,
                                 String shareduser1, String shareduser2, String shareduser3,
                                 String estimatedtime) {
        return post("addtask", "clientid", clientid, "userid", userid, "title", title, "workgroupid", workgroupid,
                "assetid", assetid, "tasktime", tasktime, "taskdate", taskdate, "priorityid", priorityid,
                "description", description, "entrysendsms", entrysendsms, "entrysendemail", entrysendemail,
                "assignsendsms", assignsendsms, "assignsendemail", assignsendemail, "rejectsendsms", rejectsendsms,
                "rejectsendemail", rejectsendemail, "finishsendsms", finishsendsms, "finishsendemail", finishsendemail,
                "assigntoid", assigntoid, "branchid", branchid, "finishcustsms", finishcustsms,
                "finishcustemail", finishcustemail, "customerid", customerid, "deviceos", deviceos,
                "shareduser1", shareduser1, "shareduser2", shareduser2, "shareduser3", shareduser3,
                "estimatedtime", estimatedtime);
    }

    public static String edittaskcancel(String clientid, String taskid, String userid, String assigntoid,
                                        String userconfirm, String statusid, String reason) {
        return post("edittaskcancel", "clientid", clientid, "taskid", taskid, "userid", userid,
                "assigntoid", assigntoid, "userconfirm", userconfirm, "statusid", statusid, "reason", reason);
    }

    public static String edittaskschedule(String clientid, String taskid, String userid, String assigntoid,
                                          String userconfirm, String statusid, String reason, String priorityid,
                                          String estimatedtime) {
        return post("edittaskschedule", "clientid", clientid, "taskid", taskid, "userid", userid,
                "assigntoid", assigntoid, "userconfirm", userconfirm, "statusid", statusid, "reason", reason,
                "priorityid", priorityid, "estimatedtime", estimatedtime);
    }

    /** archive: "Y" for archived tasks, "N" for the others. */
    public static String gettaskforviewtask(String clientid, String userid, String archive) {
        return post("gettaskforviewtask", "clientid", clientid, "userid", userid, "archive", archive);
    }

    public static String gettaskforschedule(String clientid, String userid, String archive) {
        return post("gettaskforschedule", "clientid", clientid, "userid", userid, "archive", archive);
    }

    public static String archievetaskviewforuser(String clientid, String taskid) {
        return post("archievetaskviewforuser", "clientid", clientid, "taskid", taskid);
    }

    public static String getfilterfieldsdata(String clientid, String userid) {
        return post("getfilterfieldsdata", "clientid", clientid, "userid", userid);
    }

    public static String getmanagerfilterdata(String clientid, String userid) {
        return post("getmanagerfilterdata", "clientid", clientid, "userid", userid);
    }

    /** Every filter id may be "" (not picked); fromdate, todate: "d/M/yyyy" or "". */
    public static String getfilterview(String clientid, String filteruserid, String archive, String workgroupid,
                                       String assetid, String branchid, String statusid, String customerid,
                                       String fromdate, String todate) {
        return post("getfilterview", "clientid", clientid, "filteruserid", filteruserid, "archive", archive,
                "workgroupid", workgroupid, "assetid", assetid, "branchid", branchid, "statusid", statusid,
                "customerid", customerid, "fromdate", fromdate, "todate", todate);
    }

    public static String getschedulefilterview(String clientid, String filteruserid, String archive,
                                               String workgroupid, String assetid, String branchid,
                                               String statusid, String customerid) {
        return post("getschedulefilterview", "clientid", clientid, "filteruserid", filteruserid, "archive", archive,
                "workgroupid", workgroupid, "assetid", assetid, "branchid", branchid, "statusid", statusid,
                "customerid", customerid);
    }

    /** date: "dd-MM-yyyy". */
    public static String getdatecountviewtask(String clientid, String userid, String date) {
        return post("getdatecountviewtask", "clientid", clientid, "userid", userid, "date", date);
    }

    public static String usercounts(String clientid, String userid, String workgroupid, String assetid,
                                    String branchid) {
        return post("usercounts", "clientid", clientid, "userid", userid, "workgroupid", workgroupid,
                "assetid", assetid, "branchid", branchid);
    }

    /** A pending row's call: that user's pending tasks, with the pending list's filters. */
    public static String getpendingtaskview(String clientid, String userid, String workgroupid, String assetid,
                                            String branchid) {
        return post("getpendingtaskview", "clientid", clientid, "userid", userid, "workgroupid", workgroupid,
                "assetid", assetid, "branchid", branchid);
    }

    /** fromdate, todate: "d/M/yyyy" or "". */
    public static String workcounts(String clientid, String fromdate, String todate, String userid, String customerid,
                                    String assetid, String branchid, String statusid, String workgroupid) {
        return post("workcounts", "clientid", clientid, "fromdate", fromdate, "todate", todate, "userid", userid,
                "customerid", customerid, "assetid", assetid, "branchid", branchid, "statusid", statusid,
                "workgroupid", workgroupid);
    }

    // ---- daily work ----

    public static String getdailyworkupdatetask(String clientid, String userid) {
        return post("getdailyworkupdatetask", "clientid", clientid, "userid", userid);
    }

    /** fromdate, todate: "d/M/yyyy" or ""; every filter id may be "". */
    public static String getdailyfilterview(String clientid, String userid, String fromdate, String todate,
                                            String filteruserid, String workgroupid, String assetid,
                                            String branchid, String taskid) {
        return post("getdailyfilterview", "clientid", clientid, "userid", userid, "fromdate", fromdate,
                "todate", todate, "filteruserid", filteruserid, "workgroupid", workgroupid, "assetid", assetid,
                "branchid", branchid, "taskid", taskid);
    }

    /** Saves a daily-work entry; image: Base64 of the JPEG photo, or "". */
    public static String adddailywork(String clientid, String userid, String taskid, String workgroupid,
                                      String assetid, String description, String targettime,
                                      String targetendtime, String workstatus, String image) {
        return post("adddailywork", "clientid", clientid, "userid", userid, "taskid", taskid,
                "workgroupid", workgroupid, "assetid", assetid, "description", description,
                "targettime", targettime, "targetendtime", targetendtime, "workstatus", workstatus,
                "image", image);
    }

    // ---- masters: clients ----

    public static String clientview(String clientid) {
        return post("clientview", "clientid", clientid);
    }

    /** Dates "d-M-yyyy". */
    public static String addclient(String name, String startdate, String enddate, String contactname, String mobile,
                                   String email, String accesscode, String status, String noofusers, String remarks,
                                   String deviceaccess) {
        return post("addclient", "name", name, "startdate", startdate, "enddate", enddate,
                "contactname", contactname, "mobile", mobile, "email", email, "accesscode", accesscode,
                "status", status, "noofusers", noofusers, "remarks", remarks, "deviceaccess", deviceaccess);
    }

    public static String editclient(String clientid, String name, String startdate, String enddate,
                                    String contactname, String mobile, String email, String accesscode,
                                    String status, String noofusers, String remarks, String assetlabel,
                                    String workgrouplabel, String locationlabel, String customerlabel,
                                    String deviceaccess) {
        return post("editclient", "clientid", clientid, "name", name, "startdate", startdate, "enddate", enddate,
                "contactname", contactname, "mobile", mobile, "email", email, "accesscode", accesscode,
                "status", status, "noofusers", noofusers, "remarks", remarks, "assetlabel", assetlabel,
                "workgrouplabel", workgrouplabel, "locationlabel", locationlabel, "customerlabel", customerlabel,
                "deviceaccess", deviceaccess);
    }

    // ---- masters: users ----

    public static String getuserview(String clientid, String userid) {
        return post("getuserview", "clientid", clientid, "userid", userid);
    }

    public static String viewteamlead(String clientid) {
        return post("viewteamlead", "clientid", clientid);
    }

    public static String viewmanager(String clientid) {
        return post("viewmanager", "clientid", clientid);
    }

    /** level: "Admin"/"Super User"/"User"...; status "1"/"0"; usertype "I"/"E"; msgstatus "Y"/"N". */
    public static String adduser(String name, String clientid, String level, String branchid, String teamleadid,
                                 String managerid, String email, String password, String mobile, String zipcode,
                                 String status, String usertype, String msgstatus, String workgroupid) {
        return post("adduser", "name", name, "clientid", clientid, "level", level, "branchid", branchid,
                "teamleadid", teamleadid, "managerid", managerid, "email", email, "password", password,
                "mobile", mobile, "zipcode", zipcode, "status", status, "usertype", usertype,
                "msgstatus", msgstatus, "workgroupid", workgroupid);
    }

    /** userid: the user being edited. */
    public static String edituser(String clientid, String userid, String name, String level, String branchid,
                                  String teamleadid, String managerid, String email, String password, String mobile,
                                  String zipcode, String status, String usertype, String msgstatus,
                                  String workgroupid) {
        return post("edituser", "clientid", clientid, "userid", userid, "name", name, "level", level,
                "branchid", branchid, "teamleadid", teamleadid, "managerid", managerid, "email", email,
                "password", password, "mobile", mobile, "zipcode", zipcode, "status", status,
                "usertype", usertype, "msgstatus", msgstatus, "workgroupid", workgroupid);
    }

    // ---- masters: branches ----

    public static String branchview(String clientid) {
        return post("branchview", "clientid", clientid);
    }

    public static String branch(String clientid) {
        return post("branch", "clientid", clientid);
    }

    /** status "1"/"0". */
    public static String addbranch(String name, String clientid, String status) {
        return post("addbranch", "name", name, "clientid", clientid, "status", status);
    }

    public static String editbranch(String clientid, String branchid, String name, String status) {
        return post("editbranch", "clientid", clientid, "branchid", branchid, "name", name, "status", status);
    }

    // ---- masters: workgroups ----

    public static String workgroupview(String clientid) {
        return post("workgroupview", "clientid", clientid);
    }

    public static String addworkgroup(String name, String clientid, String industry, String status) {
        return post("addworkgroup", "name", name, "clientid", clientid, "industry", industry, "status", status);
    }

    public static String editworkgroup(String workgroupid, String clientid, String name, String industry,
                                       String status) {
        return post("editworkgroup", "workgroupid", workgroupid, "clientid", clientid, "name", name,
                "industry", industry, "status", status);
    }

    // ---- masters: customers ----

    public static String customerview(String clientid) {
        return post("customerview", "clientid", clientid);
    }

    public static String addcustomer(String name, String clientid, String mobile, String email, String contactname,
                                     String address, String status) {
        return post("addcustomer", "name", name, "clientid", clientid, "mobile", mobile, "email", email,
                "contactname", contactname, "address", address, "status", status);
    }

    public static String editcustomer(String customerid, String clientid, String name, String mobile, String email,
                                      String contactname, String address, String status) {
        return post("editcustomer", "customerid", customerid, "clientid", clientid, "name", name, "mobile", mobile,
                "email", email, "contactname", contactname, "address", address, "status", status);
    }

    // ---- masters: assets ----

    public static String getassetview(String clientid) {
        return post("getassetview", "clientid", clientid);
    }

    /** Dates "d-M-yyyy" or ""; status "Active"/"Inactive". */
    public static String addasset(String name, String barcode, String clientid, String branchid, String expirydate,
                                  String warrantydate, String status, String vendor) {
        return post("addasset", "name", name, "barcode", barcode, "clientid", clientid, "branchid", branchid,
                "expirydate", expirydate, "warrantydate", warrantydate, "status", status, "vendor", vendor);
    }

    public static String editasset(String clientid, String name, String barcode, String expirydate, String branchid,
                                   String warrantydate, String assetid, String status, String vendor) {
        return post("editasset", "clientid", clientid, "name", name, "barcode", barcode, "expirydate", expirydate,
                "branchid", branchid, "warrantydate", warrantydate, "assetid", assetid, "status", status,
                "vendor", vendor);
    }
}
