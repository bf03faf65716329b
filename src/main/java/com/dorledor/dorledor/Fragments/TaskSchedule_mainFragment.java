/*
 * Runs a task-schedule screen with three tab buttons that swap child fragments through
 * Utilities.changeChildEventFragment and recolour the tab labels. The filter link starts
 * GetSchedulefilter, which loads option lists (users, customers, workgroups, assets, branches,
 * statuses) from Parser into parallel id/name arrays. It then opens a filter dialog whose
 * pick-lists copy the chosen ids into the filter* fields. Submit runs GetviewScheduleFilter, which
 * sends those ids to the server, reads the result columns back from Parser and hands them in a
 * Bundle to ViewScheduleFilterFragment. Many fields are static, so the dialogs, buttons and parse
 * status are shared by every instance of this fragment.
 */
package com.dorledor.dorledor.Fragments;

import android.app.AlertDialog;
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskSchedule_mainFragment extends Fragment {

    /**
     * Built once from Utilities.mainurl; in this class only the POST in upcomingevents uses it.
     */
    private static final String GETEVENT_URL = Utilities.mainurl + "med_getselectedevent.php";


    /**
     * Login values and labels must be read before initLiseners, because the filter dialog and
     * pick-list titles use the labels. initViews must run before initLiseners, since every
     * listener is attached to a view it finds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.taskshedulemainfragment, container, false);
        AppUtils utils = new AppUtils(getActivity());
        // These go into static fields, so a later instance of this fragment overwrites them for
        // all instances; GetSchedulefilter sends clientid and userid.
        userid = utils.getLoginuserid();
        usertype = utils.getUserType();
        clientid = utils.getClientid();

        // Text set per login for the workgroup, customer, location and asset names; it is shown as
        // field captions and as dialog titles in place of fixed words.
        workgp_label = utils.getWorkgroup_label();
        cust_label = utils.getCustomer_label();
        loc_label = utils.getLocation_label();
        asset_label = utils.getAsset_label();

        initViews(view);
        initLiseners();
        // The filter link and archive filter start hidden; within this class the reset handler is
        // the one place that shows the filter link again.
        filter.setVisibility(View.GONE);
        archivefilter.setVisibility(View.GONE);
        // An empty groupid means no group is chosen; the group dialogs and the reset handler
        // overwrite it.
        groupid = "";


        return view;

    }


    /**
     * Wires the two tab buttons and the filter link. Only the filter link's handler builds the
     * filter dialog, and that dialog gets its own submit, cancel, reset and pick-list handlers
     * each time it is built.
     */
    private void initLiseners() {
        // The add tab shows ViewTaskSchedule_Fragment with no arguments and hides both filter
        // areas.
        btn_addevent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The chosen tab takes the highlight colour and the other two go back to the
                // shared default colour; every tab handler repeats this pattern.
                addtext.setTextColor(Color.parseColor("#d22e2e"));

                viewtext.setTextColor(Color.parseColor("#0ea5c4"));
                archtext.setTextColor(Color.parseColor("#0ea5c4"));
                filter.setVisibility(View.GONE);
                archivefilter.setVisibility(View.GONE);
                // The pending tab sets its own listener on the filter link; take it back.
                filter.setOnClickListener(filterlistener);

                ViewTaskSchedule_Fragment task_fragment = new ViewTaskSchedule_Fragment();
                Utilities.getInstance(getActivity()).changeChildEventFragment(task_fragment, "ViewTaskSchedule_Fragment", getActivity());
            }
        });
        // The view tab clears groupid before showing ViewPending_Fragment, so a group chosen
        // earlier does not carry over.
        btn_vieevent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                viewtext.setTextColor(Color.parseColor("#d22e2e"));
                addtext.setTextColor(Color.parseColor("#0ea5c4"));
                archtext.setTextColor(Color.parseColor("#0ea5c4"));
                archivefilter.setVisibility(View.GONE);
                groupid="";
                filter.setVisibility(View.GONE);

                ViewPending_Fragment fragment = new ViewPending_Fragment();
                Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ViewPending_Fragment", getActivity());
            }
        });

        // Keeping the listener in filterlistener lets the add tab put it back after another tab
        // has replaced it.
        filter.setOnClickListener(filterlistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check runs first so that nothing is loaded and no filter form opens while
                // offline.
                if (Utilities.getInstance(getActivity()).isNetAvailable()==true) {
                    obj1 = new GetSchedulefilter();
                    // The string argument is ignored because doInBackground does not read params.
                    // The task runs on its own while the dialog below is built at once, so the
                    // option arrays may still be empty while the form is open.
                    obj1.execute("");
                    System.out.println("hhhhhhhhhh");
                }
                else
                {
                    // A local dialog shadows the static field, so its OK button dismisses this
                    // message and not the filter dialog.
                    final Dialog dialog=new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);
                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    // Returning here keeps the filter form from opening when there is no
                    // connection.
                    return;
                }


                Log.d("hhhhhh", "jhkjfg");

                // Stored in the static dialog field, which the cancel, reset and buttonClicked
                // handlers later close.
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.taskschedulefilter_fragment);
                // Every new form starts with no selections, so any picker the user leaves alone is
                // sent to the server as an empty string.
                filteruserid = filterworkgroup = filterassetid = filterbranchid = filterstatid = filtercustomerid = "";
                dialog.setCancelable(false);

                cancel = (Button) dialog.findViewById(R.id.cancel);
                submit = (Button) dialog.findViewById(R.id.submit);
                reset = (Button) dialog.findViewById(R.id.reset);
                txt_fromdate = (TextView) dialog.findViewById(R.id.txt_fromdate);
                txt_todate = (TextView) dialog.findViewById(R.id.txt_todate);
                user = (TextView) dialog.findViewById(R.id.user);
                workgp = (TextView) dialog.findViewById(R.id.workgroup);
                asset = (TextView) dialog.findViewById(R.id.asset);
                customer = (TextView) dialog.findViewById(R.id.customer);
                txt_asset = (TextView) dialog.findViewById(R.id.txt_asset);
                branch = (TextView) dialog.findViewById(R.id.branch);
                status= (TextView) dialog.findViewById(R.id.status);
                txtwrkgp = (TextView) dialog.findViewById(R.id.txtwrkgp);
                txtbranch = (TextView) dialog.findViewById(R.id.txtbranch);

                // The three captions use the login-specific labels read in onCreateView.
                txtwrkgp.setText(workgp_label);
                txtbranch.setText(loc_label);
                txt_asset.setText(asset_label);



                customer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The option arrays are filled only when GetSchedulefilter succeeds; until
                        // then they are null and a tap does nothing.
                        if (customerid_arry != null && customername_arry.length > 0) {
                            callfunctionforassigncustomer();

                        }
                    }
                });

                user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The user arrays are assigned only when the loaded user count is above
                        // zero, so on a first load with no users they stay null and the picker
                        // stays closed.
                        if (userid_arry != null && username_arry.length >0) {
                            callfunctionforassignuser();

                        }
                    }
                });

                workgp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same guard for workgroups: null before the options load, or an empty
                        // list, leaves the picker closed.
                        if (workgroupid_arry != null && workgroupid_arry.length >0) {
                            callfunctionforwrkgrp();

                        }
                    }
                });

                asset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Asset picker opens only once the asset options have loaded and are not
                        // empty.
                        if (assetid_arry != null && assetid_arry.length >0)
                        {
                            callfunctionforasset();

                        }
                    }
                });
                branch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Branch picker is guarded the same way against unloaded or empty options.
                        if (branchid_arry != null && branchid_arry.length >0) {
                            callfunctionforbranch();

                        }
                    }
                });
                status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Status picker opens only when the status options loaded with at least
                        // one entry.
                        if (statid_arry != null && status_arry.length >0) {
                            callfunctionforstatus();


                        }
                    }
                });
                // Submit hands over to buttonClicked, which closes this form and starts the
                // filtered query.
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        buttonClicked();
                    }
                });


             // Cancel only closes the form; any filter* values already chosen stay in their fields
             // until the form is built again.
             cancel.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     dialog.dismiss();
                 }
             });
            // Reset closes the dialog, clears the filter* selections and returns to
            // ViewTaskSchedule_Fragment with an empty groupid. It leaves the filter link visible.
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                            // cancel() on the static dialog closes the filter form that is
                            // currently showing.
                            dialog.cancel();
                            filteruserid = filterworkgroup = filterassetid = filterbranchid = filterstatid = filtercustomerid = "";
                            addtext.setTextColor(Color.parseColor("#d22e2e"));
                            viewtext.setTextColor(Color.parseColor("#0ea5c4"));
                            archtext.setTextColor(Color.parseColor("#0ea5c4"));
                            filter.setVisibility(View.VISIBLE);
                            archivefilter.setVisibility(View.GONE);
                            groupid="";

                            Fragment frag=new ViewTaskSchedule_Fragment();
                            Bundle bundle = new Bundle();
                            // The empty groupid is passed explicitly, so ViewTaskSchedule_Fragment
                            // gets a "groupid" argument even though no group is chosen.
                            bundle.putString("groupid",groupid);
                            frag.setArguments(bundle);

                            Utilities.getInstance(getActivity()).changeChildEventFragment(frag, "ViewTaskSchedule_Fragment",getActivity());

                }
            });


                dialog.show();
            }
        });
    }


    /**
     * The builder lists assetname_arry, and the tapped index selects both the name and the id, so
     * the name and id arrays must stay parallel. For example, tapping the third name stores
     * assetid_arry[2] in filterassetid and shows that name in the form.
     */
    void callfunctionforasset() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select " + asset_label);
        builder.setItems(assetname_arry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String assetName = assetname_arry[which];
                filterassetid = assetid_arry[which];
                asset.setText(assetName);
            }
        });
        builder.show();
    }
    /**
     * Status picker: the index chosen in status_arry is used to read statid_arry, so both arrays
     * must have the same order and length.
     */
    void callfunctionforstatus() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select  status");

        builder.setItems(status_arry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String statusName = status_arry[which];
                filterstatid = statid_arry[which];
                status.setText(statusName);




            }
        });
        builder.show();
    }

    /**
     * Workgroup picker titled with the login's workgroup label; the tapped position maps
     * workgroupname_arry to workgroupid_arry.
     */
    void callfunctionforwrkgrp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select " + workgp_label);

        builder.setItems(workgroupname_arry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String workgroupName = workgroupname_arry[which];
                filterworkgroup = workgroupid_arry[which];
                workgp.setText(workgroupName);
            }
        });
        builder.show();
    }


    /**
     * Customer picker: the position in customername_arry picks the matching customerid_arry entry
     * for filtercustomerid.
     */
    private void callfunctionforassigncustomer() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Customer");

        builder.setItems(customername_arry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String customerName = customername_arry[which];
                filtercustomerid = customerid_arry[which];
                customer.setText(customerName);

            }
        });
        builder.show();
    }
    /**
     * Static views that belong to the filter dialog. Each new form replaces them, so pick-list
     * handlers always write into the form built most recently.
     */
    static TextView txt_fromdate,txt_todate,user,customer,branch,asset,status,workgp,workgroupt,task;
    TextView txt_asset,txtbranch,txtwrkgp;

    String filterfromdate,filtertodate;

    /**
     * The dialog is closed before the query runs, so the progress dialog is not layered over it.
     * The filter* selections stay in fields until the filter form is next built.
     */
    void buttonClicked() {
        dialog.dismiss();

        // A fresh task instance is needed for each submit because an AsyncTask can run only once.
        // Its doInBackground reads the filter* fields and arch on a worker thread.
        obj2 = new GetviewScheduleFilter();
        obj2.execute("");




    }



    /**
     * Branch picker titled with the login's location label; the same index is read from
     * branchname_arry and branchid_arry.
     */
    void callfunctionforbranch() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select  "+loc_label);

        builder.setItems(branchname_arry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String branchName = branchname_arry[which];
                filterbranchid = branchid_arry[which];
                branch.setText(branchName);


            }
        });
        builder.show();
    }




    /**
     * User picker: the position in username_arry selects the id from userid_arry that becomes
     * filteruserid.
     */
    private void callfunctionforassignuser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select User");

        builder.setItems(username_arry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String userName = username_arry[which];
                filteruserid = userid_arry[which];
                user.setText(userName);

            }
        });
        builder.show();
    }
    /**
     * Seeds the default group names into the local group table only when it returns an empty list.
     * A null result skips seeding, and a table that already has rows is left as it is.
     */
    private void callmethodforaddgrop() {
        grpmodel = DatabaseHelperFor_AddGroup.getgroupOffline(getActivity());

        if (grpmodel != null && grpmodel.size() == 0)

        {
            for (int i = 0; i < grparray.length; i++) {
                // Each default group is stored with an empty second argument.
                DatabaseHelperFor_AddGroup.addgroup(getActivity(), grparray[i], "");

            }
        }
    }



    /**
     * Builds the name list in the same order as view_group_array, so the tapped index maps
     * straight back to that group. The group id is sent as a string "groupid" argument to
     * ArchiveTask_Fragment and also kept in archivegroupid.
     */
    private void calldialogforarchieveviewgroup(final ArrayList<GroupModel> view_group_array) {


        String[] group_array=new String[view_group_array.size()];
        for(int i=0;i<view_group_array.size();i++)
        {
            group_array[i]=view_group_array.get(i).getGroupname();
        }

        AlertDialog.Builder p=new AlertDialog.Builder(getActivity());
        p.setTitle("Select Group");
        p.setItems(group_array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                archivegroupid=String.valueOf(view_group_array.get(which).getGroupid());
                Fragment fragment = new ArchiveTask_Fragment();
                Bundle bundle = new Bundle();
                bundle.putString("groupid",archivegroupid);
                fragment.setArguments(bundle);

                Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ArchiveTask_Fragment", getActivity());

                // Only the view tab label is recoloured here; the other labels keep their current
                // colours.
                viewtext.setTextColor(Color.parseColor("#d22e2e"));


            }
        });


        p.show();
    }




    /**
     * Same index-to-group mapping as the archive dialog, but the chosen id is stored in groupid
     * and passed to ViewTask_Fragment.
     */
    private void calldialogforviewgroup(final ArrayList<GroupModel> view_group_array) {


        String[] group_array=new String[view_group_array.size()];
        for(int i=0;i<view_group_array.size();i++)
        {
            group_array[i]=view_group_array.get(i).getGroupname();
        }

        AlertDialog.Builder p=new AlertDialog.Builder(getActivity());
        p.setTitle("Select Group");
        p.setItems(group_array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                groupid=String.valueOf(view_group_array.get(which).getGroupid());
                Fragment fragment = new ViewTask_Fragment();
                Bundle bundle = new Bundle();
                bundle.putString("groupid",groupid);
                fragment.setArguments(bundle);
                Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ViewTask_Fragment", getActivity());

                viewtext.setTextColor(Color.parseColor("#d22e2e"));


            }
        });


        p.show();
    }







    /**
     * Looks up the tab buttons, their labels and the two filter areas in the inflated layout; the
     * listeners set up later assume these are not null.
     */
    private void initViews(View view) {

        lifilter=(LinearLayout) view.findViewById(R.id.linear_filter);
        filter=(TextView) view.findViewById(R.id.filter);
        btn_addevent = (LinearLayout) view.findViewById(R.id.btn_addevent);
        btn_vieevent = (LinearLayout) view.findViewById(R.id.btn_viewevents);
        btn_archive = (LinearLayout) view.findViewById(R.id.btn_archive);
        archivefilter = (LinearLayout) view. findViewById(R.id.linear_archivefilter);
        addtext = (TextView) view. findViewById(R.id.txtadd);
        viewtext = (TextView)view. findViewById(R.id.txtview);
        archtext = (TextView)view. findViewById(R.id.txtarchive);
    }




    /**
     * Handles on the two loader tasks. An AsyncTask can run only once, so the click paths create a
     * new instance before execute and each onPostExecute also stores a fresh, unstarted one.
     */
    GetSchedulefilter obj1;
    GetviewScheduleFilter obj2;
    /**
     * Shared progress dialog. Each task's onPreExecute replaces it, and every branch of both
     * onPostExecute methods dismisses it.
     */
    ProgressDialog pDialog;
    /**
     * Static, so both loader tasks share these fields. Each loader clears parserResp before its
     * request and sets it only when a non-empty response arrives, and each onPostExecute
     * branches on that value.
     */
    static String userid,usertype,clientid,response,parserResp;
    static Button submit,reset,ok,cancel;
    /**
     * Static and reassigned by the filter dialog and the filter query's error dialog. The ok,
     * cancel and reset handlers act on whatever dialog this field holds when they are clicked.
     */
    public static Dialog dialog;
    static TextView errormsg;
    public static TextView filter;
    View.OnClickListener filterlistener;
    LinearLayout btn_addevent, btn_vieevent, btn_archive, archivefilter,lifilter;
    TextView addtext, viewtext, archtext;
    String workgp_label, cust_label, loc_label, asset_label;


    String[] userid_arry, username_arry;
    String[] customerid_arry, customername_arry;
    /**
     * Number of filter users reported by Parser; it decides whether the user id and name arrays
     * are replaced.
     */
    static int usrsflen;
    String useid;
    /**
     * Row count of the last filtered query; when it is zero the results are not shown.
     */
    int upcominglen = 0;
    /**
     * One array per result column, filled together from Parser, so the same index in each
     * describes one task.
     */
    String[] filter_userid, filter_clientid, filter_project_id, filter_workgroup, filter_taskdatetime, filter_tasktitle, filter_asset, filter_preferdate, filter_prefertime, filter_priority, filter_comments, filter_entrysendsms, filter_entrysendemail, filter_assignsendsms, filter_assignsendemail, filter_rejectsendsms, filter_rejectsendemail, filter_finishsendsms, filter_finishsendemail, filter_transaction_date, filter_assign_to, filter_assign_from, filter_assigneddate, filter_workstatus, filter_workgroupname, filter_statusdesc, filter_prioritydesc, filter_assetname, filter_assignfromuser, filter_assigntouser, filter_createduser;
    String[] workgroupid_arry, workgroupname_arry, assetid_arry, assetname_arry;
    String[] branchid_arry, branchname_arry, statid_arry, status_arry;

    ArrayList<GroupModel> grpmodel = null;
    ArrayList<GroupModel> view_group_array =new ArrayList<GroupModel>();
    ArrayList<GroupModel> view_archivegroup_array =new ArrayList<GroupModel>();
    /**
     * Default group names written by callmethodforaddgrop when the local group table is empty.
     */
    String[] grparray = {"General",  "Personal", "Work", "Family","Wish List"};
    String groupid = "";
    /**
     * Passed as the archive flag to the filtered query; it is not reassigned in this class.
     */
    String arch = "N";
    String filteruserid = "";
    String filterworkgroup = "";
    String filterassetid = "";
    String filterbranchid = "";
    String filterstatid = "";
    String filtertaskid = "";
    /**
     * Set on the worker thread and read in onPostExecute to tell a missing network apart from a
     * server-side failure.
     */
    private Boolean neterror = false;
    String archivegroupid="";
    String filtercustomerid="";

    int upcomingdlen = 0;

    /**
     * Posts the user, customer and two dates to GETEVENT_URL. The response is read as JSON: when
     * errorresponse is 1, one event is built from the named fields, otherwise a placeholder "No
     * events" entry is built. Either way the entry goes to the front of event_model_Array and the
     * whole list is shown in ViewEvent_Fragment. The list is not cleared here, so earlier entries
     * remain behind newer ones.
     */
    private void upcomingevents(final String userid, final String customerid, final String date, final String nextdate) {
        class RegisterUser extends AsyncTask<String,Void,String> {
            ProgressDialog loading;

            RegisterUserClass ruc = new RegisterUserClass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Indeterminate and cancelable by the user, with no message text.
                loading = ProgressDialog.show(getActivity(),"Please Wait",null, true,true);

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The progress dialog is closed before parsing, so a JSON failure does not leave
                // it on screen.
                loading.dismiss();
                Log.d("sugar", s);

                try {
                    JSONObject obj = new JSONObject(s);

                    Log.d("erroralex", s);
                    int errorresp = Integer.parseInt(obj.getString("errorresponse"));

                    // Only the value 1 takes the event path; any other number falls through to the
                    // placeholder branch.
                    if (errorresp == 1) {

                        String eventsid = obj.getString("events_id");
                        String eventname = obj.getString("events_name");
                        String eventdate = obj.getString("events_date");
                        String events_time = obj.getString("events_time");
                        String events_notes = obj.getString("events_notes");
                        String events_startdate = obj.getString("start_datetime");
                        String events_enddate = obj.getString("end_datetime");
                        String events_startloc = obj.getString("start_location");
                        String events_endloc = obj.getString("end_location");
                        String events_contactname = obj.getString("name");
                        String events_contactplace = obj.getString("place");
                        String events_contactmobile = obj.getString("mobile");

                        model_event = new Event_Model(eventsid, eventname, eventdate, events_time, events_notes, events_startdate, events_enddate, events_startloc, events_endloc, events_contactname, events_contactplace, events_contactmobile);


                        // Inserting at index 0 puts the newest event first in the list handed to
                        // the next fragment.
                        event_model_Array.add(0, model_event);

                        Fragment fragment = new ViewEvent_Fragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("eventarray", event_model_Array);
                        fragment.setArguments(bundle);
                        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ViewEvent_Fragment", getActivity());

                    } else {
                        // The placeholder puts "No events" in the same argument position as the
                        // notes of a real event.
                        model_event = new Event_Model("null", "null", "null", "", "No events", "null", "null", "null", "null", "null", "null", "null");
                        event_model_Array.add(0, model_event);


                        Fragment fragment = new ViewEvent_Fragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("eventarray", event_model_Array);
                        fragment.setArguments(bundle);
                        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ViewEvent_Fragment", getActivity());
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(String... params) {
                // The parameters are read by position, so execute must receive user, customer,
                // date and next date in that order.
                HashMap<String,String> data = new HashMap<String,String>();

                data.put("userid",params[0]);
                data.put("customerid",params[1]);
                data.put("event_date",params[2]);
                data.put("event_nextdate",params[3]);
                String result = ruc.sendPostRequest(GETEVENT_URL,data);

                return result;
            }
        }

        RegisterUser ru = new RegisterUser();

        ru.execute(userid,customerid,date,nextdate);
    }

    ArrayList<Event_Model> event_model_Array = new ArrayList<Event_Model>();



    Event_Model model_event;

    /**
     * Puts each result column into the Bundle under a key equal to its parameter name, then shows
     * ViewScheduleFilterFragment registered under the tag "ViewTaskFilterFragment". The receiving
     * fragment must read the arrays with the same keys.
     */
    private void callmethodforupcomelist(String[] filter_userid, String[] filter_clientid, String[] filter_project_id, String[] filter_workgroup, String[] filter_taskdatetime, String[] filter_tasktitle, String[] filter_asset, String[] filter_preferdate, String[] filter_prefertime, String[] filter_priority, String[] filter_comments, String[] filter_entrysendsms, String[] filter_entrysendemail, String[] filter_assignsendsms, String[] filter_assignsendemail, String[] filter_rejectsendsms, String[] filter_rejectsendemail, String[] filter_finishsendsms, String[] filter_finishsendemail, String[] filter_transaction_date, String[] filter_assign_to, String[] filter_assign_from, String[] filter_assigneddate, String[] filter_workstatus, String[] filter_workgroupname, String[] filter_statusdesc, String[] filter_prioritydesc, String[] filter_assetname, String[] filter_assignfromuser, String[] filter_assigntouser, String[] filter_createduser) {

        Fragment fragment = new ViewScheduleFilterFragment();

        Bundle bundle = new Bundle();

        bundle.putStringArray("filter_userid", filter_userid);
        bundle.putStringArray("filter_clientid", filter_clientid);
        bundle.putStringArray("filter_project_id", filter_project_id);
        bundle.putStringArray("filter_workgroup", filter_workgroup);
        bundle.putStringArray("filter_taskdatetime", filter_taskdatetime);
        bundle.putStringArray("filter_tasktitle", filter_tasktitle);
        bundle.putStringArray("filter_asset", filter_asset);
        bundle.putStringArray("filter_preferdate", filter_preferdate);
        bundle.putStringArray("filter_prefertime", filter_prefertime);
        bundle.putStringArray("filter_priority", filter_priority);
        bundle.putStringArray("filter_comments", filter_comments);
        bundle.putStringArray("filter_entrysendsms", filter_entrysendsms);
        bundle.putStringArray("filter_entrysendemail", filter_entrysendemail);
        bundle.putStringArray("filter_assignsendsms", filter_assignsendsms);
        bundle.putStringArray("filter_assignsendemail", filter_assignsendemail);
        bundle.putStringArray("filter_rejectsendsms", filter_rejectsendsms);
        bundle.putStringArray("filter_rejectsendemail", filter_rejectsendemail);
        bundle.putStringArray("filter_finishsendsms", filter_finishsendsms);
        bundle.putStringArray("filter_finishsendemail", filter_finishsendemail);
        bundle.putStringArray("filter_transaction_date", filter_transaction_date);
        bundle.putStringArray("filter_assign_to", filter_assign_to);
        bundle.putStringArray("filter_assign_from", filter_assign_from);
        bundle.putStringArray("filter_assigneddate", filter_assigneddate);
        bundle.putStringArray("filter_workstatus", filter_workstatus);
        bundle.putStringArray("filter_workgroupname", filter_workgroupname);
        bundle.putStringArray("filter_statusdesc", filter_statusdesc);
        bundle.putStringArray("filter_prioritydesc", filter_prioritydesc);
        bundle.putStringArray("filter_assetname", filter_assetname);
        bundle.putStringArray("filter_assignfromuser", filter_assignfromuser);
        bundle.putStringArray("filter_assigntouser", filter_assigntouser);
        bundle.putStringArray("filter_createduser", filter_createduser);


        fragment.setArguments(bundle);


        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ViewTaskFilterFragment", getActivity());



    }


    // Loads the options shown in the filter dialog
    private class GetSchedulefilter extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request; the dialog is not cancelable, so the user
            // waits until onPostExecute dismisses it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }



        @Override
        protected String doInBackground(String... params) {
            parserResp = null;
            try {
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    // Requests the manager filter options for the logged-in client and user.
                    response = WebServices.getmanagerfilterdata(clientid,userid);
                    System.out.println("responsee ofe login==="+response);

                    if (response != null && response.length() > 0) {

                        // The Parser call returns a status string and keeps the parsed option
                        // arrays in its own static state, which onPostExecute then reads through
                        // its getters.
                        parserResp = Parser.parserresposegetmanagerfilterdata(response);
                        System.out.println("*********************************parse result"+parserResp);

                    }
                } else {
                    neterror = true;
                }
            } catch (Exception ex) {
                // Any exception is only printed; parserResp stays null unless parsing had already
                // set it, so onPostExecute falls to one of its failure branches.
                ex.printStackTrace();
            }
            return parserResp;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            // Three outcomes: "1" loads the option arrays, neterror shows a toast, and anything
            // else, including an empty response with the network up, shows the server's message in
            // a dialog.
            if("1".equals(parserResp)) {

                pDialog.dismiss();
                workgroupid_arry = Parser.getMng_workgroupfid();
                workgroupname_arry = Parser.getMng_workgroupfname();
                System.out.println("workgroup"+workgroupname_arry.toString());
                assetid_arry = Parser.getMng_assetfid();
                assetname_arry =Parser.getMng_assetfname();


                branchid_arry = Parser.getMng_branchfid();
                branchname_arry = Parser.getMng_branchfname();

                statid_arry = Parser.getMng_statfid();
                status_arry = Parser.getMng_statusf();

                usrsflen = Parser.getfilter_usrsflen();

                customerid_arry = Parser.getCustomerfid();
                customername_arry = Parser.getCustomerfname();



                // The user arrays are replaced only when users were returned; with a count of zero
                // they keep whatever the previous load left, or null on a first load.
                if (usrsflen > 0)
                {
                    userid_arry = Parser.getmng_userfid();
                    username_arry = Parser.getmng_userfname();
                }

            }

            else if (neterror==true)
            {
                Toast.makeText(getActivity(),"No Internet Connectivity", Toast.LENGTH_LONG).show();
                pDialog.dismiss();

            }
            else{
                pDialog.dismiss();
                String wrkgperror = Parser.getWrkgperror();
                // A local dialog here, unlike the other task's error branch, so the static filter
                // dialog field is left untouched.
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(wrkgperror);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.cancel();
                    }
                });


                dialog.show();
            }
            // Stores an unstarted instance, because this one cannot run again.
            obj1 = new GetSchedulefilter();


        }
    }

    /**
     * Sends the filter selections to the server and, on success with at least one row, opens the
     * results fragment with every result column.
     */
    private class GetviewScheduleFilter extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            parserResp = null;
            try {
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    // Unselected filters go as empty strings. For example, if only a status was
                    // picked, filterstatid holds that id and the other five filter ids are "".
                    response = WebServices.getschedulefilterview(clientid, filteruserid, arch,filterworkgroup,filterassetid,filterbranchid,filterstatid,filtercustomerid);
                    System.out.println("filter***********"+response);

                    if (response != null && response.length() > 0) {

                        parserResp = Parser.parseresponsegetschedulefilter(response);

                    }
                } else {
                    neterror = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return parserResp;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            // Branches on the shared parserResp in the same way as GetSchedulefilter: "1" shows
            // results, neterror shows a toast, and anything else shows Parser's view-task message.
            if("1".equals(parserResp)) {

                pDialog.dismiss();
                System.out.println("incoming data******************");
                upcominglen = Parser.getUpcominglen();
                System.out.println("upcoming length"+upcominglen);
                // With zero rows the progress dialog is already gone and nothing else happens, so
                // the current child fragment stays on screen.
                if (upcominglen > 0) {
                    filter_userid = Parser.getFilter_userid();
                    filter_clientid = Parser.getFilter_clientid();
                    filter_project_id = Parser.getFilter_project_id();
                    filter_workgroup = Parser.getFilter_workgroup();
                    filter_taskdatetime = Parser.getFilter_taskdatetime();
                    filter_tasktitle = Parser.getFilter_tasktitle();
                    filter_asset = Parser.getFilter_asset();
                    filter_preferdate = Parser.getFilter_preferdate();
                    filter_prefertime = Parser.getFilter_prefertime();
                    filter_priority = Parser.getFilter_priority();
                    filter_comments = Parser.getFilter_comments();
                    filter_entrysendsms = Parser.getFilter_entrysendsms();
                    filter_entrysendemail = Parser.getFilter_entrysendemail();
                    filter_assignsendsms = Parser.getFilter_assignsendsms();
                    filter_assignsendemail = Parser.getFilter_assignsendemail();
                    filter_rejectsendsms = Parser.getFilter_rejectsendsms();
                    filter_rejectsendemail = Parser.getFilter_rejectsendemail();
                    filter_finishsendsms = Parser.getFilter_finishsendsms();
                    filter_finishsendemail = Parser.getFilter_finishsendemail();
                    filter_transaction_date = Parser.getFilter_transaction_date();
                    filter_assign_to = Parser.getFilter_assign_to();
                    filter_assign_from = Parser.getFilter_assign_from();
                    filter_assigneddate = Parser.getFilter_assigneddate();
                    filter_workstatus = Parser.getFilter_workstatus();
                    filter_workgroupname = Parser.getFilter_workgroupname();
                    filter_statusdesc = Parser.getFilter_statusdesc();
                    filter_prioritydesc = Parser.getFilter_prioritydesc();
                    filter_assetname = Parser.getFilter_assetname();
                    filter_assignfromuser = Parser.getFilter_assignfromuser();
                    filter_assigntouser = Parser.getFilter_assigntouser();
                    filter_createduser = Parser.getFilter_createduser();

                    callmethodforupcomelist(filter_userid, filter_clientid, filter_project_id, filter_workgroup, filter_taskdatetime, filter_tasktitle, filter_asset, filter_preferdate, filter_prefertime, filter_priority, filter_comments, filter_entrysendsms, filter_entrysendemail, filter_assignsendsms, filter_assignsendemail, filter_rejectsendsms, filter_rejectsendemail, filter_finishsendsms, filter_finishsendemail, filter_transaction_date, filter_assign_to, filter_assign_from, filter_assigneddate, filter_workstatus, filter_workgroupname, filter_statusdesc, filter_prioritydesc, filter_assetname, filter_assignfromuser, filter_assigntouser, filter_createduser);

                }
            }
            else if (neterror==true)
            {
                Toast.makeText(getActivity(),"No Internet Connectivity", Toast.LENGTH_LONG).show();
                pDialog.dismiss();

            }
            else{
                pDialog.dismiss();
                String viewtaskderror = Parser.getViewtaskderror();
                // Assigns the static dialog field; the OK handler reads that field when tapped, so
                // it closes whichever dialog the field holds at that moment.
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(viewtaskderror);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.cancel();
                    }
                });


                dialog.show();
            }

            // Stores a fresh instance, since this finished task cannot be executed again.
            obj2 = new GetviewScheduleFilter();


        }
    }



}
