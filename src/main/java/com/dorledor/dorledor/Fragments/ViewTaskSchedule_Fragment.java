/*
 * Loads the logged-in user's task schedule from a web service on a background thread and lists the
 * upcoming tasks. onCreateView reads the user and client ids, binds the list view, then starts
 * GetTask or, with no connection, shows a dialog instead. GetTask shows a progress dialog, calls
 * WebServices.gettaskforschedule, and lets Parser turn the reply into a status code plus one
 * static array per task attribute. On status "1", onPostExecute copies those arrays into fields
 * and callmethodforupcomelist wraps them in a ViewScheduleAdapter. Any other status ends in a
 * toast or an error dialog. The static dialog and its views are shared by both dialog builders and
 * released in onDestroy.
 */
package com.dorledor.dorledor.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Adapter.ViewScheduleAdapter;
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

public class ViewTaskSchedule_Fragment extends Fragment {

    TextView taskgroup;
    String gid = "1";
    private static final String GETEVENT_URL = Utilities.mainurl + "med_getselectedevent.php";

    ListView upcomelist;
    String useid;
    Event_Model event_model;
    String fetchid;
    ViewScheduleAdapter viewtask_adapter;
    ListView todylist;
    String nextdate;
    ViewTaskAdapterBefore viewtask_adapter1;
    ViewTaskAdapterAfter viewtask_adapter2;
    ListView beforelist;
    String todate;
    private Boolean neterror = false;

    ProgressDialog pDialog;
    /**
     * Static, so it outlives this fragment instance; each dialog builder replaces it, and only the
     * latest dialog is reachable here for onDestroy to dismiss.
     */
    public static Dialog dialog;
    static Button ok;
    static Button cancel;
    static TextView errormsg;
    /**
     * One array per task attribute, filled from Parser's getters in onPostExecute and passed in
     * this same order to ViewScheduleAdapter, so entry i of each array belongs to the same task.
     */
    String[] uptaskid, uptask_groupid, uptask_tasktitle, uptask_assetid, uptask_preferdate, uptask_prefertime,
            uptask_workstatusid, uptask_priorityid, uptask_comments, uptask_entrysendsms, uptask_entrysendemail,
            uptask_assignsendsms, uptask_assignsendemail, uptask_rejectsendsms, uptask_rejectsendemail,
            uptask_finishsendsms, uptask_finishsendemail, uptask_assign_to, uptask_assign_from, uptask_workstatus,
            uptask_workgroupname, uptask_statusdesc, uptask_prioritydesc, uptask_assetname, uptask_assigntoname, uptask_datetime,
            uptask_enteredbyid, uptask_createduser, uptask_assignedtaskdate, uptask_estimmatedtime;
    /**
     * Sent unchanged as the third argument of the schedule request.
     */
    String arch = "N";
    ViewTaskModel viewTaskModel;
    ArrayList<ViewTaskModel> sortarryaftertoreturn = new ArrayList<>();
    ArrayList<ViewTaskModel> sortarrybygrpreturn = new ArrayList<>();
    ArrayList<ViewTaskModel> today_task_model_arry = new ArrayList<>();
    ArrayList<ViewTaskModel> upcoming_task_model_arry = new ArrayList<>();
    ArrayList<ViewTaskModel> before_task_model_arry = new ArrayList<>();
    TextView txt_tody;
    TextView txt_upcoming;
    TextView txt_before;

    ArrayList<GroupModel> view_group_array = new ArrayList<>();
    String[] grparray = new String[]{"General", "Personal", "Work", "Family", "Wish List",};
    String group_id = "";
    ArrayList<ViewTaskModel> view_model_Array = new ArrayList<>();

    /**
     * Written on the background thread in doInBackground and read on the main thread in
     * onPostExecute; "1" is the only value treated as success.
     */
    static String parserResp;
    static String response;
    GetTask obj1;

    String customer_id, userid;
    static String clientid;
    int reg_details;

    /**
     * Counts of tasks per category; only upcominglen is set here, from Parser after a successful
     * parse.
     */
    int outdatedlen=0;
    int todaylen=0;
    int upcominglen=0;

    InputMethodManager imm;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewtaskschedule_fragment, container, false);
        // Runs before the views are bound so the activity's bottom bar is set up for this screen
        // each time the view is created.
        Utilities.setVisibilitiesFoBottombar(getActivity());
        AppUtils utils = new AppUtils(getActivity());
        userid = utils.getLoginuserid();
        clientid = utils.getClientid();
        // The list must be bound before the task starts, because onPostExecute sets its adapter.
        initVies(view);

        // With no network the fetch is skipped entirely; the user gets a dialog and the list stays
        // empty with no retry.
        if (Utilities.getInstance(getActivity()).isNetAvailable()) {
            getallworks();
        } else {
            dialogfornonet();
        }
        initListeners();
        return view;
    }

    /**
     * The dialog is not cancelable, so back or outside taps do not close it; only the OK button
     * dismisses it.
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
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A new GetTask is created here because an AsyncTask instance can be executed only once.
     */
    private void getallworks() {
        obj1 = new ViewTaskSchedule_Fragment.GetTask();
        obj1.execute("");

    }


    private void initVies(View view) {
        upcomelist = (ListView) view.findViewById(R.id.upcomingevent_list);

    }

    /**
     * Empties the task lists that hold view models; none of them feeds the upcoming list, which is
     * built from the string arrays.
     */
    private void upcomingevents() {
        view_model_Array.clear();
        view_model_Array.clear();
        view_model_Array.clone();
        today_task_model_arry.clear();
        upcoming_task_model_arry.clear();
        before_task_model_arry.clear();

    }

    /**
     * Same layout and non-cancelable behaviour as the no-internet dialog, but shows the error text
     * passed in, which comes from the parser after a failed request.
     */
    private void dialogforer(String viewtaskderror) {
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
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Builds a fresh adapter on each call, replacing any earlier one, so the list always shows
     * exactly the arrays passed in.
     */
    private void callmethodforupcomelist(final String[] uptaskid, String[] uptask_groupid, String[] uptask_tasktitle,
                                         String[] uptask_assetid, String[] uptask_preferdate, String[] uptask_prefertime,
                                         String[] uptask_workstatusid, String[] uptask_priorityid, String[] uptask_comments,
                                         String[] uptask_entrysendsms, String[] uptask_entrysendemail,
                                         String[] uptask_assignsendsms, String[] uptask_assignsendemail, String[] uptask_rejectsendsms,
                                         String[] uptask_rejectsendemail, String[] uptask_finishsendsms, String[] uptask_finishsendemail,
                                         String[] uptask_assign_to, String[] uptask_assign_from, String[] uptask_workstatus,
                                         String[] uptask_workgroupname, String[] uptask_statusdesc, String[] uptask_prioritydesc,
                                         String[] uptask_assetname, String[] uptask_assigntoname, String[] uptask_datetime,
                                         String[] uptask_enteredbyid,String[] uptask_createduser,String[] uptask_assignedtaskdate,String[] uptask_estimmatedtime) {
        viewtask_adapter = new ViewScheduleAdapter(getActivity(),uptaskid, uptask_groupid, uptask_tasktitle,
                uptask_assetid, uptask_preferdate, uptask_prefertime,
                uptask_workstatusid, uptask_priorityid, uptask_comments,
                uptask_entrysendsms, uptask_entrysendemail,
                uptask_assignsendsms, uptask_assignsendemail, uptask_rejectsendsms,
                uptask_rejectsendemail, uptask_finishsendsms, uptask_finishsendemail,
                uptask_assign_to, uptask_assign_from, uptask_workstatus,
                uptask_workgroupname, uptask_statusdesc, uptask_prioritydesc,
                uptask_assetname, uptask_assigntoname, uptask_datetime,
                uptask_enteredbyid,uptask_createduser,uptask_assignedtaskdate,uptask_estimmatedtime);
        upcomelist.setAdapter(viewtask_adapter);
        // Runs after setAdapter so the height is recomputed for the rows of the new adapter.
        Utilities.setListViewHeightBasedOnChildren(upcomelist);
    }


    private void initListeners() {
    }

    /**
     * The dialog and its views sit in static fields, so they are cleared here; otherwise they
     * would keep views tied to the destroyed fragment's activity alive.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        ok = null;
        cancel = null;
        errormsg = null;
    }

    /**
     * Fetches the schedule off the main thread; onPreExecute and onPostExecute run on the main
     * thread around doInBackground.
     */
    private class GetTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            pDialog = new ProgressDialog(getActivity());
            // The progress dialog cannot be cancelled by the user; every branch of onPostExecute
            // dismisses it.
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // parserResp is static, so it is reset first to keep a result from an earlier run from
            // being read as this run's status.
            parserResp = null;
            try {
                // Connectivity is checked again here because it can change between onCreateView's
                // check and the moment the task runs.
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    response = WebServices.gettaskforschedule(clientid, userid,arch);
                    System.out.println("view schedule00000000000*****" + response);
                    // parserResp is assigned only for a non-empty response. Otherwise it stays
                    // null.
                    if (null != response && response.length() > 0) {
                        parserResp = Parser.parseresponsegettask(response);
                    }
                } else {
                    // Marks the offline case so onPostExecute shows a toast instead of the
                    // parser's error dialog.
                    neterror = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns parserResp, so the result parameter in onPostExecute always equals the
            // static field it checks.
            return parserResp;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }


        @Override
        protected void onPostExecute(String result) {
            // Only a parsed status of exactly "1" counts as success; null (empty reply, offline or
            // exception) or any other code takes the else branch.
            if ("1".equals(parserResp)) {
                pDialog.dismiss();

                upcominglen=Parser.getUpcominglen();
                // With zero upcoming tasks nothing is bound, so the list keeps no adapter and
                // shows nothing, with no message.
                if (upcominglen > 0) {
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
                    // The last three arrays come from getters whose names differ from their field
                    // names, so a change to Parser must keep this mapping in mind.
                    uptask_createduser=Parser.getUptask_createdby();
                    uptask_assignedtaskdate=Parser.getUpassigntaskdate();
                    uptask_estimmatedtime=Parser.getUptask_estimated_time();

                    // Passes the freshly read arrays on in the adapter's parameter order; changing
                    // their order would put values under the wrong attribute.
                    callmethodforupcomelist(uptaskid, uptask_groupid, uptask_tasktitle,
                            uptask_assetid, uptask_preferdate, uptask_prefertime,
                            uptask_workstatusid, uptask_priorityid, uptask_comments,
                            uptask_entrysendsms, uptask_entrysendemail,
                            uptask_assignsendsms, uptask_assignsendemail, uptask_rejectsendsms,
                            uptask_rejectsendemail, uptask_finishsendsms, uptask_finishsendemail,
                            uptask_assign_to, uptask_assign_from, uptask_workstatus,
                            uptask_workgroupname, uptask_statusdesc, uptask_prioritydesc,
                            uptask_assetname, uptask_assigntoname, uptask_datetime,
                            uptask_enteredbyid,uptask_createduser,uptask_assignedtaskdate,uptask_estimmatedtime);

                }
            } else {
                // neterror is set only when doInBackground found no network, so a failed request
                // while online always reaches the error dialog instead.
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                } else {
                    pDialog.dismiss();
                    // The error text is read from Parser's static state, filled by the parse of
                    // this response.
                    String viewtaskderror = Parser.getViewtaskderror();
                   // The task can finish after the fragment has left its activity; the dialog
                   // needs the activity as its context, so it is skipped then.
                   if (getActivity() != null) {
                       dialogforer(viewtaskderror);
                   }
                }
            }
            // An AsyncTask instance can be executed only once, so an unstarted one is kept in obj1
            // after each run.
            obj1 = new ViewTaskSchedule_Fragment.GetTask();
        }
    }

}
