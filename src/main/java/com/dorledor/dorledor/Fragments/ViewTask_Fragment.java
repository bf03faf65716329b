/*
 * Loads the signed-in user's tasks and shows them in one ListView. onCreateView reads the user and
 * client ids from AppUtils, binds the list, and then either starts a GetTask background job when
 * the network is up or shows a one-button error dialog. GetTask shows a blocking progress dialog
 * and fetches the raw response through WebServices on a worker thread, where Parser parses it.
 * Back on the main thread it reads parallel per-field arrays from Parser's static getters and
 * passes them to ViewTaskAdapter. Each branch of onPostExecute closes the progress dialog, and
 * onDestroyView cancels the job and closes the dialog if the view goes away first.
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

import com.dorledor.dorledor.Adapter.ViewTaskAdapter;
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

public class ViewTask_Fragment extends Fragment {

    /**
     * Of these lists, upcomelist is the one bound in initVies and the one that receives the task
     * adapter.
     */
    ListView todylist,upcomelist,beforelist;

    TextView txt_tody,txt_upcoming,txt_before;

    String userid,fetchid;
    String customer_id,nextdate,todate,useid;

    int reg_details;

    ProgressDialog pDialog;

    ViewTaskAdapterBefore viewtask_adapter1;
    ViewTaskAdapterAfter viewtask_adapter2;
    ViewTaskAdapter viewtask_adapter;

    /**
     * Static, so shared by every instance of this fragment: doInBackground writes them on the
     * worker thread and onPostExecute reads parserResp on the main thread.
     */
    static String response,parserResp;
    static TextView viewtext;
    Event_Model event_model;
    ArrayList<ViewTaskModel> sortarryaftertoreturn = new ArrayList<ViewTaskModel>();
    ArrayList<ViewTaskModel> sortarrybygrpreturn = new ArrayList<ViewTaskModel>();

    /**
     * Sent as the third argument of gettaskforviewtask on every load; nothing shown here changes
     * it from "N".
     */
    String arch="N";
    ArrayList<ViewTaskModel> today_task_model_arry = new ArrayList<ViewTaskModel>();
    ArrayList<ViewTaskModel> upcoming_task_model_arry = new ArrayList<ViewTaskModel>();
    ArrayList<ViewTaskModel> before_task_model_arry = new ArrayList<ViewTaskModel>();

    InputMethodManager imm;
    private static final String GETEVENT_URL = Utilities.mainurl + "med_getselectedevent.php";
    TextView taskgroup;
    ViewTaskModel viewTaskModel;
    String gid="1";
    ArrayList<GroupModel> view_group_array = new ArrayList<GroupModel>();
    String[] grparray = {"General", "Personal", "Work", "Family", "Wish List"};

    String group_id="";
    ArrayList<ViewTaskModel> view_model_Array = new ArrayList<ViewTaskModel>();

    int outdatedlen=0;
    int todaylen=0;

    /**
     * Set only by doInBackground; onPostExecute uses it to choose between the no-connectivity
     * toast and the server error dialog.
     */
    private Boolean neterror = false;
    /**
     * Row count read from Parser after a successful parse; zero means no adapter is set.
     */
    int upcominglen=0;
    /**
     * Parallel arrays filled from Parser in onPostExecute: index i in each one describes the same
     * task, so all must keep the same length and order.
     */
    String[] uptask_groupid;
    String[] uptaskid;
    String[] uptask_tasktitle;
    String[] uptask_assetid;
    String[] uptask_preferdate;
    String[] uptask_prefertime;
    String[] uptask_workstatusid;
    String[] uptask_priorityid;
    String[] uptask_comments;
    String[] uptask_entrysendsms;
    String[] uptask_entrysendemail;
    String[] uptask_assignsendsms;
    String[] uptask_assignsendemail;
    String[] uptask_rejectsendsms;
    String[] uptask_rejectsendemail;
    String[] uptask_finishsendsms;
    String[] uptask_finishsendemail;
    String[] uptask_assign_to;
    String[] uptask_assign_from;
    String[] uptask_workstatus;
    String[] uptask_workgroupname;
    String[] uptask_statusdesc;
    String[] uptask_prioritydesc;
    String[] uptask_assetname;
    String[] uptask_assigntoname;
    String[] uptask_datetime;
    String[] uptask_enteredbyid;
    String[] uptask_createduser;
    String[] upassigntaskdate;
    String[] uptask_cancelleddate;
    String[] uptask_rejecteddate;
    String[] uptask_finishedddate;
    String[] uptask_estimatedtime;
    String[] uptask_consumedtime;
    String[] uptask_shareduser1;
    String[] uptask_shareduser2;
    String[] uptask_shareduser3;


    /**
     * The current background job, kept so onDestroyView can cancel it.
     */
    GetTask getTask;
    /**
     * Static and shared by both error dialogs (offline at start, server error after load), so a
     * later dialog replaces the reference to an earlier one.
     */
    static Button ok, cancel;
    public static Dialog dialog;
    static TextView errormsg;
    /**
     * Static; set in onCreateView and read by doInBackground on the worker thread, so it must be
     * assigned before the task starts.
     */
    static String clientid;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        // These static views belong to EventsMain_Fragment, which is not there when this list is
        // opened from another hub. Red marks the view tab and blue the add tab.
        if (EventsMain_Fragment.viewtext != null) {
            EventsMain_Fragment.viewtext.setTextColor(Color.parseColor("#d22e2e"));
            EventsMain_Fragment.addtext.setTextColor(Color.parseColor("#0ea5c4"));
        }

        View view=inflater.inflate(R.layout.viewtask_fragment,container,false);

        Utilities.setVisibilitiesFoBottombar(getActivity());
        AppUtils obj = new AppUtils(getActivity());

        // Both ids are read before the load starts because doInBackground passes them straight to
        // the web service.
        userid = obj.getLoginuserid();

        clientid = obj.getClientid();



        // The list must be bound before the load finishes, since onPostExecute sets the adapter on
        // upcomelist.
        initVies(view);



        // Offline path starts no task, so no progress dialog exists; the dialog below only
        // dismisses itself.
        if (Utilities.getInstance(getActivity()).isNetAvailable()) {
            getallworks();
        } else {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.singledialog);
            // Not cancelable, so the back key does not close it; only the ok button does.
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





        initListeners();



        return view;
    }


    // Loads the tasks in the background
    private void getallworks() {
        getTask=new GetTask();
        getTask.execute("");
    }

    //Initialise the widgets
    private void initVies(View view) {
        upcomelist = (ListView) view.findViewById(R.id.upcomingevent_list);
    }


    //Calling to the adapter

    private void callmethodforupcomelist(String[] taskid, String[] groupid, String[] tasktitle, String[] assignid, String[] task_prefer_date, String[] task_prefer_time, String[] task_workstatus_id, String[] task_priority_id, String[] task_comments, String[] uptask_entrysendsms, String[] uptask_entrysendemail, String[] uptask_assignsendsms, String[] uptask_assignsendemail, String[] uptask_rejectsendsms, String[] uptask_rejectsendemail, String[] uptask_finishsendsms, String[] uptask_finishsendemail, String[] uptask_assign_to, String[] uptask_assign_from, String[] uptask_workstatus, String[] uptask_workgroupname, String[] uptask_statusdesc, String[] uptask_prioritydesc, String[] uptask_assetname, String[] uptask_assigntoname, String[] uptask_datetime, String[] uptask_enteredbyid, String[] uptask_createduser, String[] upassigntaskdate, String[] uptask_cancelleddate, String[] uptask_rejecteddate, String[] uptask_finishedddate, String[] uptask_estimatedtime, String[] uptask_consumedtime, String[] uptask_shareduser1, String[] uptask_shareduser2, String[] uptask_shareduser3) {

        // All arguments are String[], so the order must match ViewTaskAdapter's constructor
        // exactly; a swapped pair still compiles but shows one field in another's place.
        viewtask_adapter=new ViewTaskAdapter(getActivity(),taskid,groupid,tasktitle,assignid,task_prefer_date,task_prefer_time,task_workstatus_id,task_priority_id,task_comments,uptask_entrysendsms,uptask_entrysendemail,uptask_assignsendsms,uptask_assignsendemail,uptask_rejectsendsms,uptask_rejectsendemail,uptask_finishsendsms,uptask_finishsendemail,uptask_assign_to,uptask_assign_from,uptask_workstatus,uptask_workgroupname,uptask_statusdesc,uptask_prioritydesc,uptask_assetname,uptask_assigntoname,uptask_datetime,uptask_enteredbyid,uptask_createduser,upassigntaskdate,uptask_cancelleddate,uptask_rejecteddate,uptask_finishedddate,uptask_estimatedtime,uptask_consumedtime,uptask_shareduser1,uptask_shareduser2,uptask_shareduser3);
        upcomelist.setAdapter(viewtask_adapter);
        // Closes the progress dialog opened in onPreExecute on the success path, the only path
        // that reaches this method.
        pDialog.dismiss();
        Utilities.setListViewHeightBasedOnChildren(upcomelist);

    }




    private void initListeners() {

    }

    @Override
    public void onDestroyView() {
        // cancel(true) also interrupts the worker thread; a cancelled AsyncTask does not call
        // onPostExecute, so the progress dialog is closed here instead.
        if (getTask != null) {
            getTask.cancel(true);
        }
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroyView();
    }





    /**
     * Runs one fetch-and-parse cycle: onPreExecute and onPostExecute on the main thread,
     * doInBackground on a worker thread.
     */
    private class GetTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Not cancelable, so the dialog stays until one of the dismiss calls in onPostExecute,
            // callmethodforupcomelist or onDestroyView.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }



        @Override
        protected String doInBackground(String... params) {
            try {
                // Reset because the field is static: a "1" left from an earlier run would
                // otherwise count as success if this run fails or throws before parsing.
                parserResp = null;
                // Checks again on the worker thread, since connectivity can drop after
                // onCreateView; when it is down, no request is made and neterror routes
                // onPostExecute to the toast.
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    response = WebServices.gettaskforviewtask(clientid, userid,arch);


                        System.out.println("view task***************"+response);
                    // Only a non-empty response is parsed; null or "" leaves parserResp null,
                    // which onPostExecute treats as a failure with neterror false.
                    if(response!=null&&response.length()>0) {
                        parserResp = Parser.parseresponsegettask(response);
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
        protected void onPostExecute(String result) {

            // Reads the static field, which holds the same value as result at this point; "1" is
            // the success code, and "1".equals also handles null.
            if ("1".equals(parserResp)) {

                // Parser keeps its results in static state, so the count and the arrays are read
                // right after this run's parse.
                upcominglen = Parser.getUpcominglen();

                // With zero tasks no adapter is set, and only the progress dialog is closed.
                if(upcominglen>0){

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
                    // The creator names come from getUptask_createdby, whose name differs from
                    // this field's.
                    uptask_createduser = Parser.getUptask_createdby();
                     upassigntaskdate = Parser.getUpassigntaskdate();
                    uptask_cancelleddate = Parser.getUptask_cancelled_date();
                    uptask_rejecteddate = Parser.getUptask_rejected_date();
                    uptask_finishedddate = Parser.getUptask_finished_date();
                    uptask_estimatedtime = Parser.getUptask_estimated_time();
                    uptask_consumedtime = Parser.getUptask_consumed_time();
                    uptask_shareduser1 = Parser.getUptask_shareduser1();
                    uptask_shareduser2 = Parser.getUptask_shareduser2();
                    uptask_shareduser3 = Parser.getUptask_shareduser3();

                    System.out.println("***estimated time in viewtask fragment****"+uptask_estimatedtime);



                    // Passes the arrays in the same order as callmethodforupcomelist's parameters,
                    // which sets the adapter and closes the progress dialog.
                    callmethodforupcomelist(uptaskid,uptask_groupid,uptask_tasktitle,uptask_assetid,uptask_preferdate,uptask_prefertime,uptask_workstatusid,uptask_priorityid,uptask_comments,uptask_entrysendsms,uptask_entrysendemail,uptask_assignsendsms,uptask_assignsendemail,uptask_rejectsendsms,uptask_rejectsendemail,uptask_finishsendsms,uptask_finishsendemail,uptask_assign_to,uptask_assign_from,uptask_workstatus,uptask_workgroupname,uptask_statusdesc,uptask_prioritydesc,uptask_assetname,uptask_assigntoname,uptask_datetime,uptask_enteredbyid,uptask_createduser,upassigntaskdate,uptask_cancelleddate,uptask_rejecteddate,uptask_finishedddate,uptask_estimatedtime,uptask_consumedtime,uptask_shareduser1,uptask_shareduser2,uptask_shareduser3);

                } else {
                    pDialog.dismiss();
                }




            } else {
                // neterror true means the worker saw no network and never called the web service.
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                } else {
                    pDialog.dismiss();


                    // The server's error text, taken from Parser, is shown in the reusable error
                    // dialog.
                    String viewtaskderror=Parser.getViewtaskderror();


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
            }

            // An AsyncTask instance can execute only once, so getTask is replaced with a new,
            // unstarted instance; onDestroyView then cancels that one instead of the finished
            // task.
            getTask = new GetTask();
        }


    }


}
