/*
 * Shows a list of pending-task counts per user, fetched from a web service, and lets the user
 * narrow it with a filter dialog opened from a button owned by TaskSchedule_mainFragment.
 * onCreateView clears the saved filters, reads the login and client ids from AppUtils and starts
 * GetTask, which loads the rows and fills the list. Tapping the filter button starts
 * GetSchedulefilter, which loads the option arrays for users, work groups, assets and branches,
 * and opens a dialog whose pickers write the chosen ids into filter fields. Submit reruns GetTask
 * with those ids. Both AsyncTasks share the static parserResp, response and neterror fields and
 * the pDialog progress dialog.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Adapter.ViewPending_Adapter;
import com.dorledor.dorledor.Adapter.ViewTaskAdapterAfter;
import com.dorledor.dorledor.Adapter.ViewTaskAdapterBefore;
import com.dorledor.dorledor.Model.Event_Model;
import com.dorledor.dorledor.Model.GroupModel;
import com.dorledor.dorledor.Model.ViewTaskModel;
import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

import java.util.ArrayList;

public class ViewPending_Fragment extends Fragment {



    /**
     * Static, so every instance of this fragment shares it, including the fresh one the reset
     * button creates.
     */
    static String clientid;
    /**
     * userid is the user id sent by both tasks. It starts as the login user and is replaced by
     * buttonClicked when a user is picked in the filter.
     */
    String userid,useid,gid = "1",fetchid;
    ProgressDialog pDialog;
    int reg_details;
    AppUtils utils;
    /**
     * Shared by both AsyncTasks: each clears parserResp at the start of doInBackground, and each
     * onPostExecute reads it back. A value of "1" means the parser accepted the response.
     */
    static String response, parserResp;
    /**
     * Static and reassigned by the filter dialog, the no-network dialog and the error dialog.
     * Whatever was assigned last is the dialog that buttonClicked dismisses.
     */
    public static Dialog dialog;
    static Button ok,cancel,submit,reset;
    static TextView errormsg;
    LinearLayout lifilter,archivefilter,listatus;
    TextView addtext,viewtext,archtext,filter;




    private static final String GETEVENT_URL = Utilities.mainurl + "med_getselectedevent.php";

    String arch = "N";
   GetTask obj1;
    GetSchedulefilter obj;



    /****** branch filtering ****/
    static TextView user,workgp,asset,branch,status,txt_fromdate,txt_todate;
    String customer_id;

    /**
     * Parallel arrays filled by GetSchedulefilter.onPostExecute. Index i of an id array belongs to
     * index i of the matching name array, and the pickers rely on that pairing when they map a
     * tapped row to its id.
     */
    String[] statid_arry,status_arry,customerid_arry,customername_arry, userid_arry, username_arry, workgroupid_arry, workgroupname_arry, assetid_arry, assetname_arry,branchid_arry, branchname_arry;
    /**
     * Count of filter users reported by the parser. The user arrays are refreshed only when it is
     * above zero.
     */
    static int usrsflen;
    /**
     * Selected filter ids. An empty string means no filter on that field. They are all reset to ""
     * each time the filter dialog is built, and GetTask sends the work group, asset and branch ids
     * as they stand.
     */
    String filteruserid = "",filterworkgroup = "",filterassetid="",filterbranchid="",filterstatid="",filtertaskid="";


    ArrayList<ViewTaskModel> sortarryaftertoreturn = new ArrayList<>();
    ArrayList<ViewTaskModel> sortarrybygrpreturn = new ArrayList<>();
    String filterfromdate, filtertodate, groupid = "",nextdate,todate;
    ViewTaskAdapterAfter viewtask_adapter2;
    ViewTaskAdapterBefore viewtask_adapter1;
    ViewPending_Adapter viewtask_adapter;
    Event_Model event_model;




    // sorting

    ArrayList<ViewTaskModel> today_task_model_arry = new ArrayList<ViewTaskModel>();
    ArrayList<ViewTaskModel> upcoming_task_model_arry = new ArrayList<ViewTaskModel>();
    ArrayList<ViewTaskModel> before_task_model_arry = new ArrayList<ViewTaskModel>();

    // add groups
    ArrayList<GroupModel> view_group_array = new ArrayList<GroupModel>();
    String[] grparray = {"General", "Personal", "Work", "Family", "Wish List"};

    String group_id = "";

    InputMethodManager imm;
    ViewTaskModel viewTaskModel;

    ArrayList<ViewTaskModel> view_model_Array = new ArrayList<ViewTaskModel>();



    /**
     * upcominglen holds the row count of the last successful GetTask. Zero leads to the "No task
     * found" message.
     */
    int outdatedlen =0,todaylen =0,upcominglen = 0;

    ListView beforelist, todylist,upcomelist;
    TextView txt_before, txt_tody,txt_upcoming;

    /**
     * Parallel arrays from the pending-task response, with one entry per row: user id, user name
     * and pending count. They are passed to the list adapter together.
     */
    String[] upuserid,upusername,uppendtask;




    /**
     * Written in doInBackground on the worker thread and read in onPostExecute. It is true only
     * when the network check inside the task failed.
     */
    private Boolean neterror = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewpendingfragment, container, false);
        // Any filters saved by an earlier instance are wiped, so a newly created fragment starts
        // unfiltered.
        Utilities.setVisibilitiesFoBottombar(getActivity());
       utils= new AppUtils(getActivity());
        utils.setfilterworkgrp("");
        utils.setfilterbranch("");
        utils.setfilterasset("");
        userid = utils.getLoginuserid();
        clientid = utils.getClientid();

        initVies(view);


        // Without a network no request is started, and the list stays empty until a filter submit
        // runs GetTask.
        if (Utilities.getInstance(getActivity()).isNetAvailable()) {
            getallworks();
        } else {
            dialogfornonet();
        }
        initListeners();


        // The listener goes on a static view of the parent fragment, so each onCreateView replaces
        // the previous listener with one bound to this instance.
        TaskSchedule_mainFragment.filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utilities.getInstance(getActivity()).isNetAvailable()) {



                    // The option arrays load in the background while the dialog below is shown at
                    // once. A picker tapped before the load finishes finds null arrays and does
                    // nothing, or uses arrays left from an earlier load.
                    obj = new ViewPending_Fragment.GetSchedulefilter();
                    obj.execute("");
                System.out.println("hhhhhhhhhh");

                } else {

                    // A local dialog, separate from the static field, so the no-network notice
                    // does not become the dialog that buttonClicked dismisses.
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);
                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");
                    ok.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                    // Returning here means the filter dialog is never built without a network.
                    return;
                }
                Log.d("hhhhhh","jhkjfg");
                // The filter dialog is built and shown on every tap that passed the network
                // check above. It replaces whatever the static dialog field held.
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.taskschedulefilter_fragment);
                // Every previous selection is dropped, so only choices made in this dialog reach
                // GetTask on submit.
                filteruserid = filterworkgroup = filterassetid = filterbranchid = filterstatid = filtertaskid = "";
                dialog.setCancelable(false);
                cancel = (Button) dialog.findViewById(R.id.cancel);
                submit = (Button) dialog.findViewById(R.id.submit);
                reset= (Button) dialog.findViewById(R.id.reset);
                txt_fromdate = (TextView) dialog.findViewById(R.id.txt_fromdate);
                txt_todate = (TextView) dialog.findViewById(R.id.txt_todate);
                user = (TextView) dialog.findViewById(R.id.user);
                workgp = (TextView) dialog.findViewById(R.id.workgroup);
                asset = (TextView) dialog.findViewById(R.id.asset);
                branch = (TextView) dialog.findViewById(R.id.branch);
                status = (TextView) dialog.findViewById(R.id.status);
                listatus= (LinearLayout) dialog.findViewById(R.id.listatus);



                // The status row is hidden, so filterstatid is never set from this dialog.
                listatus.setVisibility(View.GONE);


                user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The null check is on the id array and the length check is on the name
                        // array. Both are assigned together, and only when usrsflen > 0.
                        if (userid_arry != null) {
                            if (username_arry.length > 0) {
                                callfunctionforassignuser();
                            }
                        }
                    }
                });

                //work group filter
                workgp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (workgroupid_arry != null) {
                            if (workgroupid_arry.length > 0) {
                                callfunctionforwrkgrp();
                            }
                        }


                    }
                });

                asset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (assetid_arry != null) {
                            if (assetid_arry.length > 0) {
                                callfunctionforasset();
                            }
                        }


                    }
                });

                branch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (branchid_arry != null) {
                            if (branchid_arry.length > 0) {
                                callfunctionforbranch();
                            }
                        }


                    }
                });



                // Submit copies the picked user into userid and reloads the list through GetTask.
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buttonClicked();
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                reset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reset discards the dialog and swaps in a new instance of this fragment
                        // with the same groupid argument. Its onCreateView clears the saved
                        // filters and reloads for the login user.
                        dialog.cancel();

                        Fragment viewtaskbydate_Ftagment = new ViewPending_Fragment();
                        Bundle arguments = new Bundle();
                        arguments.putString("groupid", groupid);

                        viewtaskbydate_Ftagment.setArguments(arguments);
                        Utilities.getInstance(getActivity()).changeChildEventFragment(viewtaskbydate_Ftagment, "ViewPending_Fragment", getActivity());
                    }
                });
                dialog.show();
            }
        });

        return view;
    }

    /**
     * Lists the branch names. The tapped index picks the id from the parallel id array: for
     * example, tapping the second name sets filterbranchid to branchid_arry[1] and writes that
     * name into the dialog's branch field.
     */
    void callfunctionforbranch() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select  branch");
        builder.setItems(branchname_arry, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                String selectedText = branchname_arry[item];


                filterbranchid = branchid_arry[item];
                branch.setText(selectedText);

            }
        });
        builder.show();
    }

    /**
     * Same pattern for assets: the tapped index selects both the shown name and the id stored in
     * filterassetid.
     */
    void callfunctionforasset() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select  Asset");
        builder.setItems(assetname_arry, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                String selectedText = assetname_arry[item];

                filterassetid = assetid_arry[item];
                asset.setText(selectedText);

            }
        });
        builder.show();
    }

    /**
     * Same pattern for users. The chosen id is stored in filteruserid and applied to userid only
     * when submit is pressed.
     */
    private void callfunctionforassignuser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select User");
        builder.setItems(username_arry, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                String selectedText = username_arry[item];


                filteruserid = userid_arry[item];
                user.setText(selectedText);

            }
        });
        builder.show();
    }


    /**
     * Same pattern for work groups, storing the id in filterworkgroup.
     */
    void callfunctionforwrkgrp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select  Work Group");
        builder.setItems(workgroupname_arry, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                String selectedText = workgroupname_arry[item];
                filterworkgroup = workgroupid_arry[item];
                workgp.setText(selectedText);
            }
        });
        builder.show();
    }

    void buttonClicked()
    {
        // The chosen user replaces the user id that GetTask sends. If no user was picked,
        // the login user id is sent.
        userid = filteruserid.isEmpty() ? utils.getLoginuserid() : filteruserid;

        // Closes whichever dialog the static field holds last, normally the filter dialog built on
        // the tap.
        dialog.dismiss();

        // GetTask reads userid and the three filter ids from fields at run time, so they must be
        // set before this call.
        getallworks();
    }

    /**
     * Shown from onCreateView when no network is found. It reassigns the shared static dialog
     * field.
     */
    private void dialogfornonet() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.singledialog);
        dialog.setCancelable(false);
        ok = (Button) dialog.findViewById(R.id.ok);
        errormsg = (TextView) dialog.findViewById(R.id.errormsg);
        errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void getallworks() {
        // A new task object is made for each load, since an AsyncTask instance can be executed
        // only once.
        obj1 = new GetTask();
        obj1.execute("");
    }

    private void initVies(View view) {
        lifilter= (LinearLayout) view.findViewById(R.id.linear_filter);
        filter=(TextView)view.findViewById(R.id.filter);
        addtext=(TextView)view.findViewById(R.id.txtadd);
        viewtext=(TextView)view.findViewById(R.id.txtview);
        archtext=(TextView)view.findViewById(R.id.txtarchive);
        archivefilter=(LinearLayout)view.findViewById(R.id.linear_archivefilter);


        // The list view is the one GetTask fills or clears.
        upcomelist =(ListView)view.findViewById(R.id.upcomingevent_list);







    }

    private void upcomingevents()
    {
        view_model_Array.clear();
        view_model_Array.clear();
        view_model_Array.clone();
        today_task_model_arry.clear();
        upcoming_task_model_arry.clear();
        before_task_model_arry.clear();


    }


    /**
     * Shows s in the single-button dialog and replaces the static dialog field. OK cancels it.
     */
    private void dialogforer(String s) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.singledialog);
        dialog.setCancelable(false);
        ok = (Button) dialog.findViewById(R.id.ok);
        errormsg = (TextView) dialog.findViewById(R.id.errormsg);
        errormsg.setText(s);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.cancel();
            }
        });

        dialog.show();
    }

    private void initListeners() {

    }



    /**
     * Loads the option lists for the filter dialog, sending clientid and userid. It stores the
     * results in the fragment's parallel arrays for the pickers.
     */
    private class GetSchedulefilter extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Non-cancelable progress dialog kept in the shared pDialog field. Each of the three
            // onPostExecute branches dismisses it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");

            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            parserResp = null;
            try {
                // The check runs again on the worker thread, and a failure sets neterror instead
                // of sending a request.
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;


                    response = WebServices.getmanagerfilterdata(clientid,userid);

                    System.out.println("responsee ofe login===" + response);
                    if (response != null) {
                        // Only a non-null, non-empty response is parsed, so any other response
                        // leaves parserResp null and leads to the error branch.
                        if (response.length() > 0) {

                            parserResp = Parser.parserresposegetmanagerfilterdata(response);

                            System.out.println("*********************************parse result" + parserResp);
                        }
                    }
                } else {
                    neterror = true;


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This returns the shared static parserResp. If nothing was parsed in this run, it is
            // null.
            return parserResp;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {

            // The check reads the static parserResp, not the returned s. Both tasks write that
            // same field and clear it before a request, so an empty or null response, or an
            // exception, leaves it null.
            if ("1".equals(parserResp)) {
                pDialog.dismiss();

                // The arrays are copied from static getters on Parser, which the parse call just
                // filled.
                workgroupid_arry = Parser.getMng_workgroupfid();
                workgroupname_arry = Parser.getMng_workgroupfname();
                System.out.println("workgroup"+workgroupname_arry.toString());

                assetid_arry = Parser.getMng_assetfid();
                assetname_arry = Parser.getMng_assetfname();

                branchid_arry = Parser.getMng_branchfid();
                branchname_arry = Parser.getMng_branchfname();

                statid_arry = Parser.getMng_statfid();
                status_arry = Parser.getMng_statusf();

                customerid_arry =Parser.getCustomerfid();
                customername_arry =Parser.getCustomerfname();


                usrsflen = Parser.getfilter_usrsflen();
                // With no users reported, the user arrays keep their previous values. If they were
                // never loaded, they stay null and the user picker does nothing.
                if (usrsflen > 0)
                {
                    userid_arry = Parser.getmng_userfid();
                    username_arry = Parser.getmng_userfname();

                }
            } else if(neterror){
                // Only a toast is shown, and the option arrays keep whatever they held before.
                Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();

                pDialog.dismiss();
            }else{

                pDialog.dismiss();
                // The error text shown comes from Parser.getWrkgperror, filled during parsing.
                String wrkgperror = Parser.getWrkgperror();
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(wrkgperror);
                ok.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        dialog.cancel();


                    }
                });

                dialog.show();
            }
            // A fresh task object is stored for the next run, since this one has now finished.
            obj = new GetSchedulefilter();

        }
    }




    /**
     * The parameter names shadow the fields of the same name. GetTask passes user ids, user names
     * and pending counts into them. The adapter also receives the current work group, asset and
     * branch filter ids.
     */
    private void callmethodforupcomelist(String[] statid_arry, String[] status_arry, String[] customerid_arry) {

        viewtask_adapter = new ViewPending_Adapter(getActivity(), statid_arry, status_arry,customerid_arry,filterworkgroup,filterassetid,filterbranchid);
        upcomelist.setAdapter(viewtask_adapter);
        // Runs after setAdapter so the helper works with the new adapter's rows.
        Utilities.setListViewHeightBasedOnChildren(upcomelist);


    }

    /**
     * Loads the pending-task rows for clientid and userid with the work group, asset and branch
     * filters, then fills or clears the list.
     */
    private class GetTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Same progress handling as GetSchedulefilter: the dialog is stored in the shared
            // pDialog and dismissed in each result branch.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");

            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            parserResp = null;
            try {
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    // Empty filter strings are sent as they are, which is the unfiltered case.
                    response = WebServices.usercounts(clientid,userid,filterworkgroup,filterassetid,filterbranchid);

                    System.out.println("pending frag response**************" + response);
                    if (response != null) {
                        if (response.length() > 0) {

                            parserResp = Parser.parseresponsependingtask(response);

                        }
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



                // Row count reported by the parser for this response. It is read before the row
                // arrays to decide which branch runs.
                upcominglen = Parser.getPendinglen();

                // When no rows come back, the list is cleared, a message is shown, and the
                // chosen filters are not saved.
                if (upcominglen > 0)
                {

                    // The three arrays come from Parser's static getters and are passed on as
                    // parallel rows.
                    upuserid = Parser.getPenduserid();
                    upusername= Parser.getPendname();
                    uppendtask= Parser.getPendassigned_cnt();


                    callmethodforupcomelist(upuserid, upusername, uppendtask);

                    // The filters are saved to AppUtils only after a non-empty result, so a filter
                    // that finds nothing is not kept.
                    utils.setfilterworkgrp(filterworkgroup);
                    utils.setfilterbranch(filterbranchid);
                    utils.setfilterasset(filterassetid);

                }
                else
                {
                    // Removing the adapter empties the list, so rows from an earlier search are
                    // not left on screen.
                    upcomelist.setAdapter(null);
                    dialogforer("No task found");
                }

            }
            else if (neterror)
            {
                // On network loss the old list stays on screen and only a toast is shown.
                Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();

                pDialog.dismiss();
            }

            else {

                pDialog.dismiss();
                // A null or failed parse is treated the same as zero rows: the list is cleared and
                // the same message is shown.
                upcomelist.setAdapter(null);
                dialogforer("No task found");
            }

            // A fresh instance is stored for later use, since an executed AsyncTask cannot be run
            // again.
            obj1 = new GetTask();

        }
    }


}
