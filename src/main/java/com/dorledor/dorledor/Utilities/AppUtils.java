/*
 * Wraps one private SharedPreferences file named "settings" in string getters and setters, with
 * one key constant per stored value. The constructor opens the file from a Context. Each setter
 * then takes a new editor into the shared edit field, puts one string and commits it at once. Each
 * instance getter reads its key with "" as the default. Values are kept only as strings, so
 * callers convert flags, dates, counts and amounts themselves. Instances built from any Context of
 * the app read and write the same file.
 */
package com.dorledor.dorledor.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Class for storing in shared preferences
 *
 */
public class AppUtils {


    /**
     * Keys for entries in the settings file. The strings, not the constant names, are what is
     * stored, so renaming a constant is harmless but changing its string cuts off values already
     * saved under the old one.
     */
    private static final String CLIENTNAME = "clientname";
    private static final String Fbaccesstoken = "accesstoken";
    private static final String Current_date = "current_date";
    private static final String Accesscode = "accesscode";
    private static final String Sub_end_date = "sub_end_date";
    private static final String No_of_users = "no_of_users";
    private static final String filterworkgrp = "filterworkgrp";

    /**
     * Reads the value under filterworkgrp, returning "" until setfilterworkgrp has stored
     * something, so an empty string means nothing saved rather than a chosen value.
     */
    public String getfilterworkgrp() {
        System.out.println("Customer_label getting===filterworkgrp");
        return prefs.getString(filterworkgrp, "");
    }

    public void setfilterworkgrp(String status1) {
        System.out.println("Customer_label setted is==" + status1);
        // A new editor is taken for each write and kept in the shared edit field. commit() applies
        // the change in memory and writes the file before returning, so a getfilterworkgrp call
        // right after sees the new value.
        edit = prefs.edit();
        // Passing null removes the key, so a later getfilterworkgrp returns "" again.
        edit.putString(filterworkgrp, status1);
        edit.commit();
    }


    /**
     * Same read pattern under the filterBranch key. "" means no value was ever saved, or the last
     * one set was null.
     */
    public String getfilterbranch() {
        System.out.println("Customer_label getting===filterBranch");
        return prefs.getString(filterBranch, "");
    }

    /**
     * Overwrites any earlier value; only the last string written is kept.
     */
    public void setfilterbranch(String status1) {
        System.out.println("Customer_label setted is==" + status1);
        edit = prefs.edit();
        edit.putString(filterBranch, status1);
        edit.commit();
    }

    /**
     * Returns "" until setfilterasset has stored a non-null string.
     */
    public String getfilterasset() {
        System.out.println("Customer_label getting===filterasset");
        return prefs.getString(filterasset, "");
    }

    public void setfilterasset(String status1) {
        System.out.println("Customer_label setted is==" + status1);
        edit = prefs.edit();
        edit.putString(filterasset, status1);
        edit.commit();
    }

    /**
     * These two keys are declared below the methods that use them. That compiles because method
     * bodies, unlike field initializers, may refer to fields declared later in the class.
     */
    private static final String filterBranch = "filterBranch";
    private static final String filterasset = "filterasset";

    /**
     * Stores the text as given under FROMSPLASH. Nothing converts it to a boolean, so a caller
     * that writes "1" must later compare getSplashBool() with "1".
     */
    public void setSplashBool(String status1) {
        System.out.println("Loginstatus setted is==" + status1);
        edit = prefs.edit();
        edit.putString(FROMSPLASH, status1);
        edit.commit();
    }

    /**
     * Writes under someDetail and, unlike most setters here, prints nothing.
     */
    public void setSomeDetail(String status1) {

        edit = prefs.edit();
        edit.putString(someDetail, status1);
        edit.commit();
    }

    /**
     * Returns "" before any setSplashBool call, so a test such as equals("1") is false on a first
     * run.
     */
    public String getSplashBool() {
        System.out.println("Loginstatus getting");
        return prefs.getString(FROMSPLASH, "");
    }

    /**
     * Uses the subscription_end_date key, which is separate from the sub_end_date key behind
     * getSub_end_date, so the two dates never overwrite each other.
     */
    public String getSubscription_end_date() {
        System.out.println("Subscription_end_date getting===subscription_end_date");
        return prefs.getString(Subscription_end_date, "");
    }

    /**
     * The date is kept as plain text with no format check, so callers must parse it with the same
     * pattern they used to write it.
     */
    public void setSubscription_end_date(String status1) {
        System.out.println("Subscription_end_date setted is==" + status1);
        edit = prefs.edit();
        edit.putString(Subscription_end_date, status1);
        edit.commit();
    }

    /**
     * Returns "" until setDeviceAccess stores a value. Like every instance getter here, it does
     * not return null for a missing key.
     */
    public String getDeviceAccess() {
        System.out.println("DeviceAccess getting===device_access");
        return prefs.getString(DeviceAccess, "");
    }

    public void setDeviceAccess(String status1) {
        System.out.println("DeviceAccess setted is==" + status1);
        edit = prefs.edit();
        edit.putString(DeviceAccess, status1);
        edit.commit();
    }

    public String getShare_task() {
        System.out.println("Share_task getting===share_task");
        return prefs.getString(Share_task, "");
    }

    public void setShare_task(String status1) {
        System.out.println("Share_task setted is==" + status1);
        edit = prefs.edit();
        edit.putString(Share_task, status1);
        edit.commit();
    }

    public String getLocation_label() {
        System.out.println("Location_label getting===location_label");
        return prefs.getString(Location_label, "");
    }

    /**
     * Each label setter overwrites only its own key. The location, customer, asset and workgroup
     * labels are stored separately.
     */
    public void setLocation_label(String status1) {
        System.out.println("Location_label setted is==" + status1);
        edit = prefs.edit();
        edit.putString(Location_label, status1);
        edit.commit();
    }


    //customer label
    public String getCustomer_label() {
        System.out.println("Customer_label getting===customer_label");
        return prefs.getString(Customer_label, "");
    }

    public void setCustomer_label(String status1) {
        System.out.println("Customer_label setted is==" + status1);
        edit = prefs.edit();
        edit.putString(Customer_label, status1);
        edit.commit();
    }

    public String getAsset_label() {
        System.out.println("Asset_label getting===asset_label");
        return prefs.getString(Asset_label, "");
    }

    /**
     * Writes the same asset_label key that getAsset_label reads, so the pair matches despite the
     * extra letter in this method's name.
     */
    public void setAsset_labell(String status1) {
        System.out.println("Asset_label setted is==" + status1);
        edit = prefs.edit();
        edit.putString(Asset_label, status1);
        edit.commit();
    }

    public String getWorkgroup_label() {
        System.out.println("Workgroup_label getting===workgroup_label");
        return prefs.getString(Workgroup_label, "");
    }

    public void setWorkgroup_label(String status1) {
        System.out.println("Workgroup_label setted is==" + status1);
        edit = prefs.edit();
        edit.putString(Workgroup_label, status1);
        edit.commit();
    }

    //allow message status
    public String getAllowMsgStatus() {
        System.out.println("AllowMsgStatus===allow_msg");
        return prefs.getString(ALLOW_MSG_STATUS, "");
    }

    /**
     * Stored under allow_msg as a string; no check limits it to a fixed set of values.
     */
    public void setAllowMsgStatus(String status1) {
        System.out.println("AllowMsgStatus setted is==" + status1);
        edit = prefs.edit();
        edit.putString(ALLOW_MSG_STATUS, status1);
        edit.commit();
    }

    /**
     * Reads clientname, a key separate from the clientid key behind getClientid, so the name and
     * the id are stored independently.
     */
    public String getClientname() {
        System.out.println("Clientname getting===clientname");
        return prefs.getString(CLIENTNAME, "");
    }

    public void setClientname(String status1) {
        System.out.println("Clientname setted is==" + status1);
        edit = prefs.edit();
        edit.putString(CLIENTNAME, status1);
        edit.commit();
    }

    //current date
    public String getCurrent_date() {
        System.out.println("Current_date getting===current_date");
        return prefs.getString(Current_date, "");
    }

    /**
     * Kept under current_date, which is distinct from the datetime key behind setCurrentDateTime,
     * so setting one leaves the other unchanged.
     */
    public void setCurrent_date(String status1) {
        System.out.println("Current_date setted is==" + status1);
        edit = prefs.edit();
        edit.putString(Current_date, status1);
        edit.commit();
    }


    //allow show customer
    public String getShow_cust_status() {
        System.out.println("Show_cust_status getting===show_cust_status");
        return prefs.getString(Show_cust_status, "");
    }

    public void setShow_cust_status(String status1) {
        System.out.println("Show_cust_status setted is==" + status1);
        edit = prefs.edit();
        edit.putString(Show_cust_status, status1);
        edit.commit();
    }

    public String getAccesscode() {
        System.out.println("Accesscode getting===accesscode");
        return prefs.getString(Accesscode, "");
    }

    public void setAccesscode(String status1) {
        // Unlike most setters here, this one prints only that a value was set, not the value
        // itself.
        System.out.println("Accesscode setted");
        edit = prefs.edit();
        edit.putString(Accesscode, status1);
        edit.commit();
    }

    public String getSub_end_date() {
        System.out.println("Sub_end_date getting===sub_end_date");
        return prefs.getString(Sub_end_date, "");
    }

    /**
     * Writes sub_end_date, not subscription_end_date, so getSubscription_end_date will not see
     * this value.
     */
    public void setSub_end_date(String status1) {
        System.out.println("Sub_end_date setted is==" + status1);
        edit = prefs.edit();
        edit.putString(Sub_end_date, status1);
        edit.commit();
    }

    /**
     * The count is stored as text. A caller that needs a number must parse it, and
     * Integer.parseInt on the "" default throws NumberFormatException, so check for empty first.
     */
    public String getNo_of_users() {
        System.out.println("No_of_users getting===no_of_users");
        return prefs.getString(No_of_users, "");
    }

    /**
     * Despite its name, this only writes. It stores under the same no_of_users key that
     * getNo_of_users reads.
     */
    public void setgetNo_of_users(String status1) {
        System.out.println("No_of_users setted is==" + status1);
        edit = prefs.edit();
        edit.putString(No_of_users, status1);
        edit.commit();
    }


    /**
     * The value goes only under the DEVICEID key, even though the printed text names the login
     * status.
     */
    public void setDeviceID(String Devicedd) {
        System.out.println("Loginstatus setted is==" + Devicedd);
        edit = prefs.edit();
        edit.putString(DEVICEID, Devicedd);
        edit.commit();
    }

    public String getDeviceID() {
        System.out.println("Loginstatus getting");
        return prefs.getString(DEVICEID, "");
    }

    /**
     * Keeps one string under flag; each call replaces the previous one.
     */
    public void setFlag(String status1) {
        System.out.println("flag setted is==" + status1);
        edit = prefs.edit();
        edit.putString(FLAG, status1);
        edit.commit();
    }

    public String getFlag() {
        System.out.println("flag getting");
        return prefs.getString(FLAG, "");
    }

    /**
     * The login state is a string. If a caller stores "true", it must compare text later, and ""
     * from getLoginstatus means nothing has been stored yet.
     */
    public void setLoginstatus(String status1) {
        System.out.println("Loginstatus setted is==" + status1);
        edit = prefs.edit();
        edit.putString(Loginstatus, status1);
        edit.commit();
    }

    public String getLoginstatus() {
        System.out.println("Loginstatus getting");
        return prefs.getString(Loginstatus, "");
    }

    /**
     * The id is kept as text under the Loginid key, so it reads back exactly as passed, including
     * any leading zeros.
     */
    public void setLoginuserid(String status1) {
        System.out.println("Loginuserid setted is==" + status1);
        edit = prefs.edit();
        edit.putString(Loginuserid, status1);
        edit.commit();
    }

    public String getLoginuserid() {
        System.out.println("Loginuserid getting===Loginid");
        return prefs.getString(Loginuserid, "");
    }

    /**
     * Writes under the username key. The printed label is the same one setLoginuserid prints, but
     * the two values are kept under different keys.
     */
    public void setLoginusername(String status1) {
        System.out.println("Loginuserid setted is==" + status1);
        edit = prefs.edit();
        edit.putString(Loginusername, status1);
        edit.commit();
    }

    public String getLoginusername() {
        System.out.println("Loginuserid getting===Loginid");
        return prefs.getString(Loginusername, "");
    }

    public void setadvpromocode(String status1) {
        System.out.println("Loginuserid setted is==" + status1);
        edit = prefs.edit();
        edit.putString(Advpromocode, status1);
        edit.commit();
    }

    public String getadvpromocode() {
        System.out.println("Loginuserid getting===advpromocode");
        return prefs.getString(Advpromocode, "");
    }

    /**
     * The setupgrade and setupgradenew pairs use different keys (upgrade and upgradene), so they
     * hold independent values.
     */
    public void setupgrade(String status1) {
        System.out.println("Loginuserid setted is==" + status1);
        edit = prefs.edit();
        edit.putString(Upgrade, status1);
        edit.commit();
    }

    public String getUpgrade() {
        System.out.println("Loginuserid getting===upgrade");
        return prefs.getString(Upgrade, "");
    }

    public void setupgradenew(String status1) {
        System.out.println("Loginuserid setted is==" + status1);
        edit = prefs.edit();
        edit.putString(Upgradenew, status1);
        edit.commit();
    }

    public String getUpgradenew() {
        System.out.println("Loginuserid getting===upgrade");
        return prefs.getString(Upgradenew, "");
    }

    /**
     * The amount is text. Parse it before doing arithmetic, and expect "" when nothing has been
     * stored, which Double.parseDouble rejects with NumberFormatException.
     */
    public void setadvamount(String status1) {
        System.out.println("Loginuserid setted is==" + status1);
        edit = prefs.edit();
        edit.putString(Advamount, status1);
        edit.commit();
    }

    public String getadvamount() {
        System.out.println("Loginuserid getting===advmount");
        return prefs.getString(Advamount, "");
    }

    /**
     * Uses the taskupgrade key, which is independent of both upgrade keys.
     */
    public void settaskupgrade(String status1) {
        System.out.println("Loginuserid setted is==" + status1);
        edit = prefs.edit();
        edit.putString(Taskup, status1);
        edit.commit();
    }

    public String gettaskupgrade() {
        System.out.println("Loginuserid getting===advmount");
        return prefs.getString(Taskup, "");
    }

    /**
     * Stored under the short key menu; any other code writing that key in the settings file would
     * share this value.
     */
    public void setshowupmenu(String status1) {
        System.out.println("Loginuserid setted is==" + status1);
        edit = prefs.edit();
        edit.putString(Showupmenu, status1);
        edit.commit();
    }

    public String getshowupmenu() {
        System.out.println("Loginuserid getting===advmount");
        return prefs.getString(Showupmenu, "");
    }

    /**
     * Writes under the position key, while setHospitalId uses hospid. The two ids are stored
     * separately and one never updates the other.
     */
    public void setHospId(String hospid) {
        edit = prefs.edit();
        edit.putString(Hospital, hospid);
        edit.commit();
    }

    public String getHospId() {
        return prefs.getString(Hospital, "");
    }

    /**
     * Kept under bookingtruefalse as text; like the other flags here, it is never converted to a
     * boolean.
     */
    public void setBookingtruefalse(String status1) {
        System.out.println("review position setted is==" + status1);
        edit = prefs.edit();
        edit.putString(bookingtruefalse, status1);
        edit.commit();
    }

    /**
     * The booking amount is stored as text under bookamt.
     */
    public void setBookingamt(String status1) {
        System.out.println("review position setted is==" + status1);
        edit = prefs.edit();
        edit.putString(bookingamt, status1);
        edit.commit();
    }

    /**
     * Reads cposition and returns "" when that key is absent from the file.
     */
    public String getCityId() {
        System.out.println("Loginuserid getting===Loginid");
        return prefs.getString(CityPosition, "");
    }

    /**
     * Saves the registration id under gcmid without printing it.
     */
    public void setGCMID(String value) {
        edit = prefs.edit();
        edit.putString(GCMID, value);
        edit.commit();
    }

    public String getGCMId() {
        return prefs.getString(GCMID, "");
    }

    /**
     * Stored under datetime exactly as given; no date format is enforced.
     */
    public void setCurrentDateTime(String value) {
        edit = prefs.edit();
        edit.putString(DATETIME, value);
        edit.commit();
    }

    public String getCurrentDateTime() {
        return prefs.getString(DATETIME, "");
    }

    public void setHospitalId(String hosp) {
        edit = prefs.edit();
        edit.putString(HOSPID, hosp);
        edit.commit();
    }

    public String getHospitalId() {
        return prefs.getString(HOSPID, "");
    }

    public void setName(String value) {
        edit = prefs.edit();
        edit.putString(Name, value);
        edit.commit();
    }

    public String getName() {
        return prefs.getString(Name, "");
    }

    /**
     * The pin is kept as text, so leading zeros survive. For example, "0042" reads back unchanged,
     * which an int would turn into 42.
     */
    public void setPin(String value) {
        edit = prefs.edit();
        edit.putString(Pin, value);
        edit.commit();
    }

    public String getPin() {
        return prefs.getString(Pin, "");
    }


    /**
     * Reads countrycode1, which is separate from the countrycode key behind getCountry, so the two
     * country codes can differ.
     */
    public String getCountryLogin() {
        return prefs.getString(Country1, "");
    }

    public String getCountryNameLogin() {
        return prefs.getString(Countryname1, "");
    }

    /**
     * Returns what setCountryCurrency stored under currency, or "" if it was never called.
     */
    public String getCountryCur() {
        return prefs.getString(Currency, "");
    }

    public void setCountryCurrency(String value) {
        edit = prefs.edit();
        edit.putString(Currency, value);
        edit.commit();
    }

    public String getCountry() {
        return prefs.getString(Country, "");
    }


    public String getCountryName() {
        return prefs.getString(Countryname, "");
    }


    /**
     * The date of birth is returned as whatever string was stored; no date parsing takes place.
     */
    public String getDob() {
        return prefs.getString(Dob, "");
    }


    public void setCountry(String value) {
        edit = prefs.edit();
        edit.putString(Country, value);
        edit.commit();
    }

    public void setCountryLogin(String value) {
        edit = prefs.edit();
        edit.putString(Country1, value);
        edit.commit();
    }

    public void setCountryNameLogin(String value) {
        edit = prefs.edit();
        edit.putString(Countryname1, value);
        edit.commit();
    }

    /**
     * Reads the altemail key that setAlter writes.
     */
    public String getAlter() {
        return prefs.getString(Alter, "");
    }

    public void setAlter(String value) {
        edit = prefs.edit();
        edit.putString(Alter, value);
        edit.commit();
    }


    public void setCountryName(String value) {
        edit = prefs.edit();
        edit.putString(Countryname, value);
        edit.commit();
    }


    public void setDob(String value) {
        edit = prefs.edit();
        edit.putString(Dob, value);
        edit.commit();
    }

    /**
     * The number is text, so a leading + or 0 is kept exactly as passed.
     */
    public void setTelephone(String telephone) {
        edit = prefs.edit();
        edit.putString(PhoneNum, telephone);
        edit.commit();
    }

    public String getTelephone() {
        return prefs.getString(PhoneNum, "");
    }

    public void setEmail(String email) {
        edit = prefs.edit();
        edit.putString(Email, email);
        edit.commit();
    }

    public String getEmail() {
        return prefs.getString(Email, "");
    }

    /**
     * Stored as given under the password key, in the same file as the other values.
     */
    public void setPassword(String pswd) {
        edit = prefs.edit();
        edit.putString(Password, pswd);
        edit.commit();
    }

    public String getPassword() {
        return prefs.getString(Password, "");
    }

    /**
     * The client id, branch id and branch name each have their own key and are written
     * independently.
     */
    public void setClientid(String clientid) {
        edit = prefs.edit();
        edit.putString(Clientid, clientid);
        edit.commit();
    }

    public String getClientid() {
        return prefs.getString(Clientid, "");
    }

    public void setBranchname(String branchname) {
        edit = prefs.edit();
        edit.putString(Branchname, branchname);
        edit.commit();
    }

    public String getBranchname() {
        return prefs.getString(Branchname, "");
    }

    public void setBranchid(String branchid) {
        edit = prefs.edit();
        edit.putString(Branchid, branchid);
        edit.commit();
    }

    public String getBranchid() {
        return prefs.getString(Branchid, "");
    }

    /**
     * The user type is stored as text; getUserType returns "" until this is called.
     */
    public void setUserType(String usertype) {
        edit = prefs.edit();
        edit.putString(Usertype, usertype);
        edit.commit();
    }

    public static String getBookingtruefalse() {
        return bookingtruefalse;
    }


    /**
     * Static, so it gives the file name without needing a Context or an instance.
     */
    public static String getSharedPrefs() {
        return SHARED_PREFS;
    }


    public static String getBookingamt() {
        return bookingamt;
    }


    public String getUserType() {
        return prefs.getString(Usertype, "");
    }


    /**
     * Assigned once in the constructor; every instance accessor reads or edits through it.
     */
    private SharedPreferences prefs;
    /**
     * Shared editor slot. Each setter overwrites it with a new editor before using it, so no
     * change from one setter is still pending when another begins.
     */
    private SharedPreferences.Editor edit;

    /**
     * Opens the file named by SHARED_PREFS in private mode, so only this app can access it. A null
     * context throws NullPointerException here, before prefs is set.
     */
    public AppUtils(Context context) {
        this.prefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

    }

    /**
     * Name of the file on the device. Changing it makes every accessor open a different file, so
     * values saved under the old name are no longer read.
     */
    private static final String SHARED_PREFS = "settings";
    private static final String Loginuserid = "Loginid";
    private static final String Loginstatus = "Loginstatus";
    private static final String ALLOW_MSG_STATUS = "allow_msg";
    private static final String Customer_label = "customer_label";
    private static final String Share_task = "share_task";
    private static final String Show_cust_status = "show_cust_status";
    private static final String Asset_label = "asset_label";
    private static final String Workgroup_label = "workgroup_label";
    private static final String Location_label = "location_label";
    private static final String Advpromocode = "advpromocode";
    private static final String Upgrade = "upgrade";
    private static final String Upgradenew = "upgradene";
    private static final String Advamount = "advmount";
    private static final String Taskup = "taskupgrade";
    private static final String Showupmenu = "menu";
    private static final String FLAG = "flag";
    private static final String Hospital = "position";
    private static final String CityPosition = "cposition";
    private static final String DATETIME = "datetime";
    private static final String HOSPID = "hospid";
    private static final String FROMSPLASH = "FROMSPLASH";
    private static final String someDetail = "someDetail";
    private static final String Subscription_end_date = "subscription_end_date";
    private static final String DeviceAccess = "device_access";
    private static final String Name = "name";
    private static final String Dob = "dob";
    private static final String Pin = "pin";
    private static final String Country = "countrycode";
    private static final String Currency = "currency";
    private static final String Country1 = "countrycode1";
    private static final String Countryname1 = "countryname1";
    private static final String Alter = "altemail";
    private static final String Countryname = "countryname";
    private static final String PhoneNum = "number";
    private static final String Email = "email";
    private static final String Password = "password";
    private static final String Clientid = "clientid";
    private static final String Branchid = "branchid";
    private static final String Branchname = "branchname";
    private static final String GCMID = "gcmid";
    private static final String Usertype = "usertype";
    private static final String Loginusername = "username";
    private static final String bookingamt = "bookamt";
    private static final String bookingtruefalse = "bookingtruefalse";
    private static final String DEVICEID = "DEVICEID";
    /**
     * Plain int constants, not preference keys; they are public so other classes can use them.
     */
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
    private static final String ImageId = "imageid";
    private static final String Likeflag = "likeflag";
    private static final String Searchprofpic = "searchpic";
    private static final String Searchuserid = "searchid";
    private static final String Searchname = "searchname";
    private static final String Latitude = "Latitude";
    private static final String Longitude = "Longitude";


}
