/*
 * Runs the tasks screen's bar of three tabs (add, view, archive) and swaps the matching child
 * fragment in through Utilities.changeChildEventFragment, passing any chosen group id in a Bundle.
 * The filter control works in two steps. Getfilter loads the picker choices into paired id/name
 * arrays while the filter dialog is being built. The user's picks land in the filter* id fields
 * and the balance* date numbers, and submit starts GetviewFilter, whose result rows travel as
 * parallel String arrays into ViewTaskFilterFragment. Both tasks share pDialog, neterror and the
 * static response and parserResp fields, and copy their results out of Parser's static getters in
 * onPostExecute.
 */
package com.dorledor.dorledor.Fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Database.DatabaseHelperFor_AddGroup;
import com.dorledor.dorledor.Model.Event_Model;
import com.dorledor.dorledor.Model.GroupModel;
import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.RegisterUserClass;
import com.dorledor.dorledor.connection.WebServices;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EventsMain_Fragment extends Fragment {

    /**
     * One static field holds whichever dialog was built last: the offline notice, the filter
     * dialog or the error dialog from GetviewFilter. The cancel, submit and ok handlers close the
     * dialog through this field. Building another dialog in between changes which one they close.
     */
    public  static Dialog dialog;
    /**
     * Rows of the filter dialog. They are looked up again on every build of that dialog, so they
     * only ever point into the latest one.
     */
    static LinearLayout li_date, li_user;
    /**
     * Views inside the filter dialog, plus errormsg inside the one-button message dialogs. Each
     * dialog build reassigns them, and onDestroyView clears them.
     */
    static TextView txt_todate, txt_fromdate, user, workgroup, asset, branch, status, errormsg;
    /**
     * ok belongs to whichever one-button message dialog was built last. The other three belong to
     * the filter dialog.
     */
    static Button submit, cancel, reset, ok;

    //databasefor group name
    ArrayList<GroupModel> grpmodel = null;
    /**
     * Opens the filter dialog. It is hidden at creation and by the add and archive tabs, and the
     * dialog's reset button shows it again.
     */
    public static TextView filter;
    /**
     * Row count Parser reports after a filter query. Zero leads to a "No tasks found" toast
     * instead of a new fragment.
     */
    int upcominglen = 0;
    static LinearLayout btn_addevent, btn_vieevent, btn_archive;

    /**
     * Tab labels. They are recoloured on each tab change to mark the current tab.
     */
    static TextView addtext, viewtext, archtext;

    LinearLayout archivefilter;
    LinearLayout lifilter;
    String[] statusarray = {"Assigned", "Not Assigned"};
    /**
     * Replaced by a fresh query of the local group table each time a group filter row is tapped.
     */
    ArrayList<GroupModel> view_group_array = new ArrayList<>();
    ArrayList<GroupModel> view_archivegroup_array = new ArrayList<>();
    /**
     * Default group names that callmethodforaddgrop writes into the local group table when that
     * table is empty.
     */
    String[] grparray = {"General", "Personal", "Work", "Family", "Wish List"};
    /**
     * Group id handed to ViewTask_Fragment. The view tab and reset both send "" here when no group
     * has been picked.
     */
    String groupid = "";

    /**
     * Group id handed to the archive fragments. The archive tab sends "", and the archive group
     * picker sends the id of the picked group.
     */
    String archivegroupid = "";
    //response
    static String response, clientid = "";
    String useid;
    /**
     * To-date picker callback. DatePicker months are zero-based, hence the +1. The date is written
     * as d/M/yyyy without zero padding, and that text is turned back into the yyyyMMdd number that
     * buttonClicked compares.
     */
    final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {

            txt_todate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
            balancetodate = callfunctionfordatetoint(txt_todate.getText().toString().trim());

            // The picked parts are also kept one by one. The filter request itself sends the text
            // of txt_todate, not these fields.
            mdate1 = dayOfMonth;
            mmonth1 = monthOfYear + 1;
            myearof1 = year;
        }
    };
    /**
     * Replaced with a new instance after each run, because an AsyncTask instance can be executed
     * only once.
     */
    GetviewFilter obj2;

    /**
     * From-date picker callback. It writes the same d/M/yyyy text and sets balancefromdate, which
     * buttonClicked checks against balancetodate.
     */
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {

            txt_fromdate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
            balancefromdate = callfunctionfordatetoint(txt_fromdate.getText().toString().trim());

            mdate = dayOfMonth;
            mmonth = monthOfYear + 1;
            myearof = year;

        }
    };
    /**
     * Set to a new Getfilter right before each execute in the filter click handler.
     */
    Getfilter obj1;
    int mDay, mYear, mMonth;
    int nextDay;
    String todate, nextdate;
    //for date conversion
    int mdate, mmonth, myearof, mdate1;
    int mmonth1, myearof1;
    /**
     * Filled as id/name pairs by Getfilter. A picker takes the index tapped in the name array and
     * reads the same index in the id array, so each pair must match in length and order.
     */
    String[] workgroupname_arry, workgroupid_arry, branchid_arry, assetid_arry, status_arry, assetname_arry, branchname_arry;
    /**
     * statid_arry pairs with status_arry. The user pair is refreshed only when Parser reports at
     * least one user.
     */
    String[] statid_arry, userid_arry, username_arry;
    /**
     * Shared by both filter tasks. Each onPreExecute assigns a new progress dialog, and the
     * matching onPostExecute dismisses whatever the field holds at that moment.
     */
    ProgressDialog pDialog;
    /**
     * Lets onPostExecute tell a missing network apart from a server or parse failure. It is set
     * false before the web call, so an exception thrown by that call still counts as a server
     * failure.
     */
    private Boolean neterror = false;
    /**
     * Login user id from AppUtils, read in onCreateView. Getfilter sends it together with
     * clientid.
     */
    static String userid;
    static String usertype;
    /**
     * Sent as the archive flag of every filter query. Nothing in this class changes it from "N".
     */
    String arch = "N";
    /**
     * Ids picked in the filter dialog. "" means nothing was picked, and it is sent to the server
     * as is.
     */
    String filteruserid = "";
    static int userlen;


    //filterid
    String filterworkgroup = "";
    String filterassetid = "";
    String filterbranchid = "";
    String filterstatid = "";
    /**
     * User count Parser reports from the last Getfilter parse. It decides whether the user arrays
     * are refreshed.
     */
    static int usrsflen;
    /**
     * yyyyMMdd numbers of the picked dates. They are 0 until a date is picked and go back to 0
     * each time the filter dialog is built.
     */
    int balancefromdate;
    int balancetodate;
    Event_Model model_event;
    /**
     * Each upcomingevents result is inserted at index 0, so the list grows newest first. Nothing
     * in this class clears it.
     */
    ArrayList<Event_Model> event_model_Array = new ArrayList<>();
    /**
     * Endpoint for the event POST in upcomingevents, built on the shared base address in
     * Utilities.mainurl.
     */
    private static final String GETEVENT_URL = Utilities.mainurl + "med_getselectedevent.php";
    String filtercustomerid = "";
    String[] customername_arry, customerid_arry;
    static TextView li_workgrouplabel;

    /**
     * Status string from the last Parser call of either filter task; "1" marks success. Because it
     * is static, every instance of this fragment shares it.
     */
    static String parserResp;
    /**
     * Copied from the dialog's date texts in buttonClicked just before that dialog is dismissed
     * and GetviewFilter starts.
     */
    String filterfromdate, filtertodate;
    TextView customer;

    Event_Model model_event2;
    TextView txt_wrkgp, txt_branch, txt_asset;


    /**
     * One array per task column of the filter result, all indexed by row: element i of each array
     * belongs to row i.
     */
    String[] uptaskid, uptask_groupid, uptask_tasktitle, uptask_assetid, uptask_priorityid, uptask_preferdate, uptask_prefertime, uptask_workstatusid,
            uptask_comments, uptask_entrysendsms, uptask_entrysendemail, uptask_assignsendsms, uptask_assignsendemail, uptask_rejectsendsms, uptask_rejectsendemail,
            uptask_finishsendsms, uptask_finishsendemail, uptask_assign_to, uptask_assign_from, uptask_workstatus, uptask_workgroupname, uptask_statusdesc,
            uptask_prioritydesc, uptask_assetname, uptask_createduser, uptask_assigntoname, uptask_datetime,
            uptask_enteredbyid, uptask_cancelleddate, uptask_rejecteddate,
            uptask_finishedddate, uptask_assigneddate, uptask_estimateddate, uptask_consumeddate;
    /**
     * Client-specific label texts from AppUtils. They title the pickers and label the filter
     * dialog rows.
     */
    String workgp_label, cust_label, loc_label, asset_label, customer_id;
    TextView li_assetlabel, li_branchlabel;

    /**
     * Caches the login ids and label texts, then calls initViews before initLiseners, because the
     * listeners are attached to the fields that initViews fills. The filter controls start hidden.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eventmain_fragment, container, false);
        AppUtils utils = new AppUtils(getActivity());
        userid = utils.getLoginuserid();
        usertype = utils.getUserType();
        clientid = utils.getClientid();
        workgp_label = utils.getWorkgroup_label();
        cust_label = utils.getCustomer_label();
        loc_label = utils.getLocation_label();
        asset_label = utils.getAsset_label();
        initViews(view);
        initLiseners();
        filter.setVisibility(View.GONE);
        lifilter.setVisibility(View.GONE);
        archivefilter.setVisibility(View.GONE);
        groupid = "";

        return view;
    }

    /**
     * Static fields outlive this fragment instance. The dialog is dismissed and the static view
     * references are cleared here, so they do not keep the destroyed views and their Activity
     * reachable.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        li_date = li_user = btn_addevent = btn_vieevent = btn_archive = null;
        txt_todate = txt_fromdate = user = workgroup = asset = branch = status = errormsg = null;
        filter = addtext = viewtext = archtext = li_workgrouplabel = null;
        submit = cancel = reset = ok = null;
    }

    //initializing the  views
    private void initViews(View view) {
        // Only the tab bar and filter controls come from this layout. The filter dialog's views
        // are looked up later, each time that dialog is built.
        filter = (TextView) view.findViewById(R.id.filter);
        lifilter = (LinearLayout) view.findViewById(R.id.linear_filter);
        btn_addevent = (LinearLayout) view.findViewById(R.id.btn_addevent);
        btn_vieevent = (LinearLayout) view.findViewById(R.id.btn_viewevents);
        btn_archive = (LinearLayout) view.findViewById(R.id.btn_archive);
        archivefilter = (LinearLayout) view.findViewById(R.id.linear_archivefilter);
        addtext = (TextView) view.findViewById(R.id.txtadd);
        viewtext = (TextView) view.findViewById(R.id.txtview);
        archtext = (TextView) view.findViewById(R.id.txtarchive);

    }

    //initializing liseners
    private void initLiseners() {
        // Re-reads the local groups on each tap. The picker opens only when the query returns at
        // least one group; a null or empty result does nothing.
        lifilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                view_group_array = DatabaseHelperFor_AddGroup.getgroupOffline(getActivity());
                if (view_group_array != null && view_group_array.size() > 0) {

                    calldialogforviewgroup(view_group_array);
                }

            }
        });
        // Same group query as the view filter. A picked group opens the archive list instead of
        // the task list.
        archivefilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                view_group_array = DatabaseHelperFor_AddGroup.getgroupOffline(getActivity());
                if (view_group_array != null && view_group_array.size() > 0) {

                    calldialogforarchieveviewgroup(view_group_array);

                }
            }
        });

        // Before AddTask_Fragment opens, callmethodforaddgrop fills the local group table with the
        // default names if that table is empty. This tab also hides both filter controls.
        btn_addevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addtext.setTextColor(Color.parseColor("#d22e2e"));
                viewtext.setTextColor(Color.parseColor("#0ea5c4"));
                archtext.setTextColor(Color.parseColor("#0ea5c4"));
                filter.setVisibility(View.GONE);
                archivefilter.setVisibility(View.GONE);
                callmethodforaddgrop();
                Fragment addtask_Fragment=new AddTask_Fragment();
                Utilities.getInstance(getActivity()).changeChildEventFragment(addtask_Fragment,"AddTask_Fragment",getActivity());

            }
        });
        // Unlike the other tabs, this one leaves the filter control's visibility alone. It opens
        // the task list with groupid "", meaning no group is chosen.
        btn_vieevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewtext.setTextColor(Color.parseColor("#d22e2e"));
                addtext.setTextColor(Color.parseColor("#0ea5c4"));
                archtext.setTextColor(Color.parseColor("#0ea5c4"));
                archivefilter.setVisibility(View.GONE);
                groupid = "";
                Fragment taskview_fragment = new ViewTask_Fragment();
                Bundle bundle = new Bundle();
                bundle.putString("groupid", groupid);

                taskview_fragment.setArguments(bundle);
                Utilities.getInstance(getActivity()).changeChildEventFragment(taskview_fragment, "ViewTask_Fragment", getActivity());
            }
        });
        // Opens ArchievetaskView_Fragment with an empty group id and hides both filter controls.
        btn_archive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                archtext.setTextColor(Color.parseColor("#d22e2e"));
                addtext.setTextColor(Color.parseColor("#0ea5c4"));
                viewtext.setTextColor(Color.parseColor("#0ea5c4"));
                filter.setVisibility(View.GONE);
                archivefilter.setVisibility(View.GONE);

                archivegroupid = "";

                Fragment taskview_fragment = new ArchievetaskView_Fragment();
                Bundle bundle = new Bundle();
                bundle.putString("groupid", archivegroupid);
                taskview_fragment.setArguments(bundle);

                Utilities.getInstance(getActivity()).changeChildEventFragment(taskview_fragment, "ArchievetaskView_Fragment", getActivity());
            }
        });

        // Online, this starts Getfilter and then, without waiting for it, goes on to build the
        // filter dialog. Offline, it shows a one-button notice and returns before any filter
        // dialog is built.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.getInstance(getActivity()).isNetAvailable()) {
                    obj1 = new Getfilter();
                    obj1.execute("");
                    System.out.println("hhhhhhhhhh");
                } else {
                    // The offline notice is stored in the shared static dialog field, and its ok
                    // button closes it through that field.
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);
                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    // Without this return, the filter dialog would also be built while offline.
                    return;
                }
                // Online, the filter dialog is built on every tap and replaces the field's value.
                // Its pickers offer nothing until Getfilter has filled the id and name arrays,
                // because the click guards below skip null arrays.
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.taskmanagerfiltermainfragment);
                // Each build starts from an empty filter. Picks from an earlier dialog are
                // dropped, and both date numbers return to 0, so the date check in buttonClicked
                // passes when no date is picked.
                filteruserid = filterworkgroup = filterassetid = filterbranchid = filterstatid = filtercustomerid = ""; balancetodate = balancefromdate = 0;
                dialog.setCancelable(false);
                li_date = (LinearLayout) dialog.findViewById(R.id.li_date);
                li_user = (LinearLayout) dialog.findViewById(R.id.li_user);
                li_user.setVisibility(View.VISIBLE);
                li_date.setVisibility(View.VISIBLE);
                li_workgrouplabel = (TextView) dialog.findViewById(R.id.li_workgrouplabel);
                cancel = (Button) dialog.findViewById(R.id.cancel);
                customer = (TextView) dialog.findViewById(R.id.customer);
                submit = (Button) dialog.findViewById(R.id.submit);
                reset = (Button) dialog.findViewById(R.id.reset);
                txt_fromdate = (TextView) dialog.findViewById(R.id.txt_fromdate);
                txt_todate = (TextView) dialog.findViewById(R.id.txt_todate);
                txt_asset = (TextView) dialog.findViewById(R.id.txtasset);
                user = (TextView) dialog.findViewById(R.id.user);
                workgroup = (TextView) dialog.findViewById(R.id.workgroup);
                asset = (TextView) dialog.findViewById(R.id.asset);
                branch = (TextView) dialog.findViewById(R.id.branch);
                status = (TextView) dialog.findViewById(R.id.status);
                // txt_wrkgp and txt_branch look up the same ids as workgroup and branch, so each
                // pair refers to one view.
                txt_wrkgp = (TextView) dialog.findViewById(R.id.workgroup);
                txt_branch = (TextView) dialog.findViewById(R.id.branch);
                li_assetlabel = (TextView) dialog.findViewById(R.id.li_assetlabel);
                li_branchlabel = (TextView) dialog.findViewById(R.id.li_branchlabel);
                // Row labels take the label strings read in onCreateView.
                li_branchlabel.setText(loc_label);
                li_workgrouplabel.setText(workgp_label);
                li_assetlabel.setText(asset_label);



                customer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ((customerid_arry != null) && (customername_arry.length > 0)) {
                            callfunctionforassigncustomer();
                        }
                    }
                });

                // The user pair is refreshed only when Getfilter saw at least one user. A tap can
                // therefore show users from an earlier load, or nothing if none were ever loaded.
                user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ((userid_arry != null) && (username_arry.length > 0)) {
                            callfunctionforassignuser();
                        }
                    }
                });


                workgroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ((workgroupid_arry != null) && (workgroupid_arry.length > 0)) {
                            callfunctionforwrkgrp();
                        }
                    }
                });
                asset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ((assetid_arry != null) && (assetid_arry.length > 0)) {
                            callfunctionforasset();
                        }
                    }
                });

                branch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ((branchid_arry != null) && (branchid_arry.length > 0)) {
                            callfunctionforbranch();
                        }
                    }
                });

                status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ((statid_arry != null) && (status_arry.length > 0)) {
                            callfunctionforstatus();
                        }
                    }
                });

                // The picker opens on today's date. The chosen date comes back through the date
                // listener, which updates this text and balancefromdate.
                txt_fromdate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Get Current Date
                        final Calendar c = Calendar.getInstance();
                        int day = c.get(Calendar.DAY_OF_MONTH);
                        int month = c.get(Calendar.MONTH);
                        int year = c.get(Calendar.YEAR);
                        DatePickerDialog dialog1 = new DatePickerDialog(getActivity(), date, year, month, day);
                        dialog1.show();

                    }
                });
                // Goes through date1, which sets txt_todate and balancetodate.
                txt_todate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        final Calendar c = Calendar.getInstance();
                        int day = c.get(Calendar.DAY_OF_MONTH);
                        int month = c.get(Calendar.MONTH);
                        int year = c.get(Calendar.YEAR);


                        // This local variable shadows the static dialog field, so the filter
                        // dialog's reference is left untouched.
                        DatePickerDialog dialog = new DatePickerDialog(getActivity(), date1, year, month, day);
                        dialog.show();


                    }
                });

                // The date check and the dismissal happen in buttonClicked.
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        buttonClicked();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                reset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reset closes the dialog and opens the task view with no group. It also
                        // clears the stored filter ids.
                        dialog.cancel();
                        filteruserid = "";
                        filterworkgroup = "";
                        filterassetid = "";
                        filterbranchid = "";
                        filterstatid = "";
                        filtercustomerid = "";
                        viewtext.setTextColor(Color.parseColor("#d22e2e"));
                        addtext.setTextColor(Color.parseColor("#0ea5c4"));
                        archtext.setTextColor(Color.parseColor("#0ea5c4"));
                        // Unlike the view tab, reset also shows the filter control again.
                        filter.setVisibility(View.VISIBLE);
                        archivefilter.setVisibility(View.GONE);
                        groupid = "";
                        Fragment taskview_fragment = new ViewTask_Fragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("groupid", groupid);
                        taskview_fragment.setArguments(bundle);
                        Utilities.getInstance(getActivity()).changeChildEventFragment(taskview_fragment, "ViewTask_Fragment", getActivity());
                    }
                });
                dialog.show();
            }
        });

    }

    /**
     * Compares the yyyyMMdd numbers. The query runs when the to-date is not earlier than the
     * from-date, including when both are 0 or only the to-date was picked. Picking only a
     * from-date leaves the to-date at 0 and fails, for example Y*10000+315 against 0. The texts
     * are copied before the dialog is dismissed.
     */
    private void buttonClicked() {
        if (balancetodate >= balancefromdate) {

            filterfromdate = txt_fromdate.getText().toString().trim();
            filtertodate = txt_todate.getText().toString().trim();


            dialog.dismiss();
            obj2 = new GetviewFilter();
            obj2.execute("");


        } else {
            Toast.makeText(getActivity(), "less than from date", Toast.LENGTH_SHORT).show();
        }

    }


/**
 * Writes the five default names only when the query returns an empty list. A null result skips
 * this, and any existing group prevents it, so the defaults are not added twice.
 */
private void callmethodforaddgrop() {
    grpmodel = DatabaseHelperFor_AddGroup.getgroupOffline(getActivity());

    if (grpmodel != null && grpmodel.size() == 0) {
        for (int i = 0; i < grparray.length; i++) {
            DatabaseHelperFor_AddGroup.addgroup(getActivity(), grparray[i], "");
        }
    }
}


/**
 * Lists the branch names. The tapped index picks the id from branchid_arry, and the name is shown
 * in the dialog row.
 */
private void callfunctionforbranch() {
    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
    builder1.setTitle("Select  " + loc_label);
    builder1.setItems(branchname_arry, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            String names = branchname_arry[which];
            filterbranchid = branchid_arry[which];
            branch.setText(names);
        }
    });
    builder1.show();

}


/**
 * statid_arry and status_arry are read at the same index, so both must come from the same parse.
 */
private void callfunctionforstatus() {
    AlertDialog.Builder builder4 = new AlertDialog.Builder(getActivity());
    builder4.setTitle("Select  status");
    builder4.setItems(status_arry, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            String names = status_arry[which];
            filterstatid = statid_arry[which];
            status.setText(names);
        }
    });
    builder4.show();

}


/**
 * The asset id is taken at the tapped index of assetid_arry, and the picked name replaces the row
 * text.
 */
private void callfunctionforasset() {
    AlertDialog.Builder builder3 = new AlertDialog.Builder(getActivity());
    builder3.setTitle("Select " + asset_label);
    builder3.setItems(assetname_arry, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            String names = assetname_arry[which];
            filterassetid = assetid_arry[which];
            asset.setText(names);
        }
    });
    builder3.show();

}


/**
 * filteruserid comes from userid_arry at the tapped index of username_arry.
 */
private void callfunctionforassignuser() {
    AlertDialog.Builder builder6 = new AlertDialog.Builder(getActivity());
    builder6.setTitle("Select User");
    builder6.setItems(username_arry, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            String names = username_arry[which];
            filteruserid = userid_arry[which];

            user.setText(names);
        }
    });
    builder6.show();

}

/**
 * Sets filtercustomerid from the parallel id array. The name is written into the customer view of
 * the current filter dialog.
 */
private void callfunctionforassigncustomer() {
    AlertDialog.Builder builder6 = new AlertDialog.Builder(getActivity());
    builder6.setTitle("Select Customer");
    builder6.setItems(customername_arry, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            String names = customername_arry[which];
            filtercustomerid = customerid_arry[which];

            customer.setText(names);
        }
    });
    builder6.show();

}

/**
 * The title uses the client's workgroup label. The picked id goes into filterworkgroup.
 */
private void callfunctionforwrkgrp() {
    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
    builder1.setTitle("Select " + workgp_label);
    builder1.setItems(workgroupname_arry, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            String names = workgroupname_arry[which];
            filterworkgroup = workgroupid_arry[which];
            workgroup.setText(names);

        }
    });

    builder1.show();
}


//calling async class for filter
private class Getfilter extends AsyncTask<String, Void, String> {

    /**
     * A progress dialog that cannot be cancelled stays over the filter dialog until onPostExecute
     * dismisses it, which every branch there does.
     */
    @Override
    protected void onPreExecute() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
        super.onPreExecute();
    }

    /**
     * Clears parserResp first, so a "1" left by an earlier run cannot pass for success. A null or
     * empty response skips parsing and leaves it null. Exceptions are printed and swallowed.
     */
    @Override
    protected String doInBackground(String... strings) {
        parserResp = null;
        try {
            if (NetworkInformation.isNetworkAvailable(getActivity())) {
                neterror = false;
                // response is static and is also written by GetviewFilter.
                response = WebServices.getfilterfieldsdata(clientid,userid);
                System.out.println("responsee ofe login===" + response);
                if (response != null && response.length() > 0) {
                    parserResp = Parser.parseresponsegetfilterfields(response);
                }

            } else {
                neterror = true;

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return parserResp;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String s) {
        // Reads the static parserResp rather than the argument s. "1" means the parser accepted
        // the response. parserResp is also written by GetviewFilter, and it is cleared at the start
        // of each run, so an empty response or a thrown call leaves it null.
        if ("1".equals(parserResp)) {
            pDialog.dismiss();

            // Copied from Parser only after a successful parse. The filter dialog's pickers read
            // these fields, so they work once this has run.
            workgroupid_arry = Parser.getWorkgroupfid();
            workgroupname_arry = Parser.getWorkgroupfname();
            assetid_arry = Parser.getAssetfid();
            assetname_arry = Parser.getAssetfname();
            branchid_arry = Parser.getBranchfid();
            branchname_arry = Parser.getBranchfname();
            statid_arry = Parser.getStatfid();
            status_arry = Parser.getStatusf();
            customerid_arry = Parser.getCustomerfid();
            customername_arry = Parser.getCustomerfname();
            usrsflen = Parser.getUsrsflen();
            // With no users reported, userid_arry and username_arry keep whatever they held
            // before.
            if (usrsflen > 0) {
                userid_arry = Parser.getUserfid();
                username_arry = Parser.getUserfname();
                System.out.println("%%%%%" + username_arry.toString());
            }

        } else {

            if (neterror) {

                Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();

                pDialog.dismiss();
            } else {
                pDialog.dismiss();

                // The message text comes from Parser after the failed parse. This dialog is held
                // in a local variable, so its ok button closes it and not the filter dialog held
                // in the static field.
                String wrkgperror = Parser.getWrkgperror();
                final Dialog errordialog = new Dialog(getActivity());
                errordialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                errordialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                errordialog.setContentView(R.layout.singledialog);
                errordialog.setCancelable(false);
                ok = (Button) errordialog.findViewById(R.id.ok);
                errormsg = (TextView) errordialog.findViewById(R.id.errormsg);
                errormsg.setText(wrkgperror);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        errordialog.cancel();
                    }
                });
                errordialog.show();
            }

        }
        // Leaves a fresh, unexecuted instance in obj1, because a finished AsyncTask cannot be run
        // again.
        obj1 = new Getfilter();
    }
}

/**
 * Builds the names in list order, so the tapped index maps back to the same GroupModel. That
 * group's id becomes archivegroupid and is passed to ArchiveTask_Fragment.
 */
private void calldialogforarchieveviewgroup(final ArrayList<GroupModel> view_group_array) {


    String namearray[] = new String[view_group_array.size()];
    for (int i = 0; i < view_group_array.size(); i++) {
        namearray[i] = view_group_array.get(i).getGroupname();
    }
    AlertDialog.Builder builder5 = new AlertDialog.Builder(getActivity());
    builder5.setTitle("Select Group");
    builder5.setItems(namearray, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            archivegroupid = String.valueOf(view_group_array.get(which).getGroupid());
            Fragment taskview_fragment = new ArchiveTask_Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("groupid", archivegroupid);
            taskview_fragment.setArguments(bundle);

            Utilities.getInstance(getActivity()).changeChildEventFragment(taskview_fragment, "ArchiveTask_Fragment", getActivity());
            viewtext.setTextColor(Color.parseColor("#d22e2e"));

        }
    });

    builder5.show();

}
/**
 * Same index mapping as the archive picker. The picked group's id becomes groupid and opens
 * ViewTask_Fragment filtered to that group.
 */
private void calldialogforviewgroup(final ArrayList<GroupModel> view_group_array) {


    String namearray[] = new String[view_group_array.size()];
    for (int i = 0; i < view_group_array.size(); i++) {
        namearray[i] = view_group_array.get(i).getGroupname();
    }
    AlertDialog.Builder builder5 = new AlertDialog.Builder(getActivity());
    builder5.setTitle("Select Group");
    builder5.setItems(namearray, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            groupid = String.valueOf(view_group_array.get(which).getGroupid());
            Fragment taskview_fragment = new ViewTask_Fragment();
            Bundle bundle = new Bundle();
            bundle.putString("groupid", groupid);
            taskview_fragment.setArguments(bundle);

            Utilities.getInstance(getActivity()).changeChildEventFragment(taskview_fragment, "ViewTask_Fragment", getActivity());
            viewtext.setTextColor(Color.parseColor("#d22e2e"));

        }
    });

    builder5.show();

}

/**
 * Parses the d/M/yyyy text (SimpleDateFormat accepts day and month without zero padding when
 * parsing), reformats it as zero-padded yyyy/MM/dd and joins the three parts into one int. Day 7,
 * month 3, year Y gives Y*10000 + 307, so a later date always gives a larger number.
 */
private int callfunctionfordatetoint(String s) {
    Date newDate = null;
    try {
        newDate = new SimpleDateFormat("dd/MM/yyyy").parse(s);
    } catch (ParseException e) {
        e.printStackTrace();
    }

    String reformattedStr = new SimpleDateFormat("yyyy/MM/dd").format(newDate);
    Log.d("newdate",reformattedStr);

    String[] fdate = reformattedStr.split("/");
    String mdate1 = fdate[0] + fdate[1] + fdate[2];
    int fulate = Integer.parseInt(mdate1);
    return fulate;

} //upcoming events method
/**
 * Posts the user, customer and the two event dates to GETEVENT_URL on a background thread. The
 * reply then becomes the event list for ViewEvent_Fragment.
 */
private void upcomingevents(final String userid, final String customerid, final String eventfromdate, final String eventtodate) {

    // A local AsyncTask; it captures nothing from the enclosing parameters, which travel as
    // execute arguments instead.
    class RegisterUser extends AsyncTask<String, Void, String> {

        ProgressDialog loading;
        RegisterUserClass ruc = new RegisterUserClass();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The last two arguments make the progress indeterminate and cancelable, so back can
            // close it while the request is running.
            loading = ProgressDialog.show(getActivity(), "Please Wait", null, true, true);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            loading.dismiss();
            Log.d("sugar", s);
            try {

                // Expects a single JSON object. An errorresponse of 1 means the event's fields sit
                // in the same object.
                JSONObject jo = new JSONObject(s);
                Log.d("errorjesna", s);
                if (Integer.parseInt(jo.getString("errorresponse")) == 1) {

                    String events_id = jo.getString("events_id");
                    String events_name = jo.getString("events_name");
                    String events_date = jo.getString("events_date");
                    String events_time = jo.getString("events_time");
                    String events_notes = jo.getString("events_notes");
                    String start_datetime = jo.getString("start_datetime");
                    String end_datetime = jo.getString("end_datetime");
                    String start_location = jo.getString("start_location");
                    String end_location = jo.getString("end_location");
                    String name = jo.getString("name");
                    String place = jo.getString("place");
                    String mobile = jo.getString("mobile");

                    model_event = new Event_Model(events_id, events_name, events_date, events_time, events_notes, start_datetime, end_datetime, start_location, end_location, name, place, mobile);
                    // Inserting at index 0 puts the newest event first, ahead of those added by
                    // earlier calls.
                    event_model_Array.add(0, model_event);
                    Fragment taskview_fragment = new ViewEvent_Fragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("eventarray", event_model_Array);
                    taskview_fragment.setArguments(bundle);

                    Utilities.getInstance(getActivity()).changeChildEventFragment(taskview_fragment, "ViewEvent_Fragment", getActivity());

                } else {
                    // When no event is returned, a placeholder goes in, with "No events" in the
                    // position the success branch uses for events_notes, so the list screen still
                    // opens.
                    model_event = new Event_Model("null", "null", "null", "", "No events","null","null","null","null","null","null","null");
                    event_model_Array.add(0, model_event);

                    Fragment taskview_fragment = new ViewEvent_Fragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("eventarray", event_model_Array);
                    taskview_fragment.setArguments(bundle);

                    Utilities.getInstance(getActivity()).changeChildEventFragment(taskview_fragment, "ViewEvent_Fragment", getActivity());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // The params follow the order of the execute call: user id, customer id, from date, to
            // date.
            HashMap<String, String> data = new HashMap<String, String>();

            data.put("userid", params[0]);
            data.put("customerid", params[1]);
            data.put("event_date", params[2]);
            data.put("event_nextdate", params[3]);

            String result = ruc.sendPostRequest(GETEVENT_URL, data);

            return result;
        }

    }
    RegisterUser ru = new RegisterUser();
    ru.execute(userid, customerid, eventfromdate, eventtodate);
}

/**
 * Puts each column array under a key of the same name for ViewTaskFilterFragment. Every parameter
 * is a String[] and they are matched by position, so two swapped arguments in the caller still
 * compile and silently mix columns.
 */
private void callmethodforupcomelist(String[] uptaskid, String[] uptask_groupid, String[] uptask_tasktitle, String[] uptask_assetid, String[] uptask_preferdate, String[] uptask_prefertime, String[] uptask_workstatusid,
                                 String[] uptask_priorityid, String[] uptask_comments, String[] uptask_entrysendsms, String[] uptask_entrysendemail, String[] uptask_assignsendsms, String[] uptask_assignsendemail,
                                 String[] uptask_rejectsendsms, String[] uptask_rejectsendemail, String[] uptask_finishsendsms, String[] uptask_finishsendemail, String[] uptask_assign_to, String[] uptask_assign_from,
                                 String[] uptask_workstatus, String[] uptask_workgroupname, String[] uptask_statusdesc, String[] uptask_prioritydesc, String[] uptask_assetname, String[] uptask_assigntoname,
                                 String[] uptask_datetime, String[] uptask_enteredbyid, String[] uptask_createduser, String[] uptask_cancelleddate, String[] uptask_rejecteddate, String[] uptask_finishedddate, String[] uptask_assigneddate,String[]uptask_estimateddate,String[]uptask_consumeddate) {



    Fragment taskFilterFragment = new ViewTaskFilterFragment();
    Bundle bundle = new Bundle();


    bundle.putStringArray("uptask_assigneddate", uptask_assigneddate);
    bundle.putStringArray("uptaskid", uptaskid);
    bundle.putStringArray("uptask_groupid", uptask_groupid);
    bundle.putStringArray("uptask_tasktitle", uptask_tasktitle);
    bundle.putStringArray("uptask_assetid", uptask_assetid);
    bundle.putStringArray("uptask_preferdate", uptask_preferdate);
    bundle.putStringArray("uptask_prefertime", uptask_prefertime);
    bundle.putStringArray("uptask_workstatusid", uptask_workstatusid);
    bundle.putStringArray("uptask_priorityid", uptask_priorityid);
    bundle.putStringArray("uptask_comments", uptask_comments);
    bundle.putStringArray("uptask_entrysendsms", uptask_entrysendsms);
    bundle.putStringArray("uptask_entrysendemail", uptask_entrysendemail);
    bundle.putStringArray("uptask_assignsendsms", uptask_assignsendsms);
    bundle.putStringArray("uptask_assignsendemail", uptask_assignsendemail);
    bundle.putStringArray("uptask_rejectsendsms", uptask_rejectsendsms);
    bundle.putStringArray("uptask_rejectsendemail", uptask_rejectsendemail);
    bundle.putStringArray("uptask_finishsendsms", uptask_finishsendsms);
    bundle.putStringArray("uptask_finishsendemail", uptask_finishsendemail);
    bundle.putStringArray("uptask_assign_to", uptask_assign_to);
    bundle.putStringArray("uptask_assign_from", uptask_assign_from);
    bundle.putStringArray("uptask_workstatus", uptask_workstatus);
    bundle.putStringArray("uptask_workgroupname", uptask_workgroupname);
    bundle.putStringArray("uptask_statusdesc", uptask_statusdesc);
    bundle.putStringArray("uptask_prioritydesc", uptask_prioritydesc);
    bundle.putStringArray("uptask_assetname", uptask_assetname);
    bundle.putStringArray("uptask_assigntoname", uptask_assigntoname);
    bundle.putStringArray("uptask_datetime", uptask_datetime);
    bundle.putStringArray("uptask_enteredbyid", uptask_enteredbyid);
    bundle.putStringArray("uptask_createduser", uptask_createduser);
    bundle.putStringArray("uptask_cancelleddate", uptask_cancelleddate);
    bundle.putStringArray("uptask_rejecteddate", uptask_rejecteddate);
    bundle.putStringArray("uptask_finishedddate", uptask_finishedddate);
    bundle.putStringArray("uptask_estimateddate", uptask_estimateddate);
    bundle.putStringArray("uptask_consumeddate", uptask_consumeddate);


    taskFilterFragment.setArguments(bundle);
    Utilities.getInstance(getActivity()).changeChildEventFragment(taskFilterFragment, "ViewTaskFilterFragment", getActivity());

}


//filter class for view fragment
    private class GetviewFilter extends AsyncTask<String, Void, String> {

        /**
         * Same progress handling as Getfilter. The filter dialog is already gone, so this dialog
         * stands alone.
         */
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        /**
         * Same pattern as Getfilter: parserResp is cleared first, and neterror is set before the
         * call, so the result branch in onPostExecute matches this run.
         */
        @Override
        protected String doInBackground(String... params) {
            parserResp = null;
            try {
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;

                    // Sends the ids chosen in the filter pickers, with "" for any picker left
                    // untouched, and the from/to dates checked in buttonClicked. arch is fixed at
                    // "N".
                    response = WebServices.getfilterview(clientid,filteruserid, arch, filterworkgroup, filterassetid, filterbranchid, filterstatid,filtercustomerid,filterfromdate,filtertodate);
                    System.out.println("filter***********" + response);
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseresponsegetfiltertask(response);
                    }

                } else {
                    neterror = true;

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return parserResp;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            if ("1".equals(parserResp)) {
                pDialog.dismiss();
                // With zero rows the progress dialog is already closed and a short message is
                // shown.
                upcominglen = Parser.getUpcominglen();
                if (upcominglen > 0) {
                    // Each getter returns one column of the same result rows. All are read here,
                    // before a later parse can replace them.
                    uptaskid = Parser.getUptaskid();
                    uptask_groupid = Parser.getUptask_groupid();
                    uptask_tasktitle = Parser.getUptask_tasktitle();
                    uptask_assetid = Parser.getUptask_assetid();
                    uptask_preferdate = Parser.getUptask_preferdate();
                    uptask_prefertime = Parser.getUptask_prefertime();
                    uptask_workstatusid = Parser.getUptask_workstatusid();
                    uptask_priorityid = Parser.getUptask_priorityid();
                    uptask_comments = Parser.getUptask_comments();
                    uptask_entrysendsms = Parser.getUptask_entrysendsms();
                    uptask_entrysendemail = Parser.getUptask_entrysendemail();
                    uptask_assignsendsms = Parser.getUptask_assignsendsms();
                    uptask_assignsendemail = Parser.getUptask_assignsendemail();
                    uptask_rejectsendsms = Parser.getUptask_rejectsendsms();

                    uptask_rejectsendemail = Parser.getUptask_rejectsendemail();
                    uptask_finishsendsms = Parser.getUptask_finishsendsms();
                    uptask_finishsendemail = Parser.getUptask_finishsendemail();
                    uptask_assign_to = Parser.getUptask_assign_to();
                    uptask_assign_from = Parser.getUptask_assign_from();
                    uptask_workstatus = Parser.getUptask_workstatus();
                    uptask_workgroupname = Parser.getUptask_workgroupname();
                    uptask_statusdesc = Parser.getUptask_statusdesc();
                    uptask_prioritydesc = Parser.getUptask_prioritydesc();
                    uptask_assetname = Parser.getUptask_assetname();

                    uptask_assigntoname = Parser.getUptask_assigntoname();

                    uptask_datetime = Parser.getUptask_datetime();
                    uptask_enteredbyid = Parser.getUptask_enteredbyid();

                    uptask_createduser = Parser.getUptask_createdby();
                    uptask_assigneddate = Parser.getUpassigntaskdate();
                    uptask_cancelleddate = Parser.getUptask_cancelled_date();
                    uptask_rejecteddate = Parser.getUptask_rejected_date();
                    uptask_finishedddate = Parser.getUptask_finished_date();
                    uptask_estimateddate = Parser.getUptask_estimated_time();
                    uptask_consumeddate = Parser.getUptask_consumed_time();

                    // The argument order follows callmethodforupcomelist's parameter list, which
                    // is not the order the fields are declared in.
                    callmethodforupcomelist(uptaskid, uptask_groupid, uptask_tasktitle, uptask_assetid, uptask_preferdate, uptask_prefertime, uptask_workstatusid,
                            uptask_priorityid, uptask_comments, uptask_entrysendsms, uptask_entrysendemail, uptask_assignsendsms, uptask_assignsendemail,
                            uptask_rejectsendsms, uptask_rejectsendemail, uptask_finishsendsms, uptask_finishsendemail, uptask_assign_to, uptask_assign_from,
                            uptask_workstatus, uptask_workgroupname, uptask_statusdesc, uptask_prioritydesc, uptask_assetname, uptask_assigntoname,
                            uptask_datetime, uptask_enteredbyid, uptask_createduser, uptask_cancelleddate, uptask_rejecteddate, uptask_finishedddate,
                            uptask_assigneddate,uptask_estimateddate,uptask_consumeddate);


                } else {
                    Toast.makeText(getActivity(), "No tasks found", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (neterror) {

                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();

                    pDialog.dismiss();
                } else {
                    pDialog.dismiss();

                    // The error message goes into the shared static dialog field. The filter
                    // dialog it replaces there was already dismissed in buttonClicked.
                    String viewtaskderror = Parser.getViewtaskderror();
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);
                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    errormsg.setText(viewtaskderror);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }

            }
            // Leaves a fresh instance in obj2; buttonClicked also creates its own before each
            // execute.
            obj2 = new GetviewFilter();
        }
    }
}
