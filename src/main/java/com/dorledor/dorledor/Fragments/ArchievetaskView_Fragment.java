/*
 * Shows the user's archived tasks in one list, fetched from a web service in the background. On
 * creation the fragment reads the login user id and client id from AppUtils. It then either starts
 * a GetTask or, when offline, shows a one-button error dialog. GetTask sends those ids and the
 * flag in arch to WebServices and hands a non-empty reply to Parser. On a "1" result it copies
 * Parser's per-field arrays into the uptask_* fields and gives them to ViewArchieveTaskAdapter.
 * Otherwise it shows a toast for lost connectivity or a dialog with Parser's error text.
 */
package com.dorledor.dorledor.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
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

import com.dorledor.dorledor.Adapter.ViewArchieveTaskAdapter;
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

/**
 * A Fragment whose only data path is onCreateView → getallworks → GetTask →
 * callmethodforupcomelist.
 */
public class ArchievetaskView_Fragment extends Fragment {

    ListView  beforelist, upcomelist, todylist;
    int reg_details;


    TextView taskgroup, txt_before, txt_tody, txt_upcoming;
    ViewTaskModel viewTaskModel;

    ArrayList<ViewTaskModel> sortarryaftertoreturn = new ArrayList<ViewTaskModel>();

    ArrayList<ViewTaskModel> sortarrybygrpreturn = new ArrayList<ViewTaskModel>();
    String fetchid;

    /**
     * These are static, so every instance of this fragment shares one dialog, button and message
     * view. Each error path rebuilds the dialog and overwrites all three.
     */
    public static Dialog dialog;
    static Button ok, cancel;
    static TextView errormsg;


    /**
     * Passed unchanged as the third argument of WebServices.gettaskforviewtask on every fetch.
     */
    String arch = "Y";
    ViewArchieveTaskAdapter viewtask_adapter;

    ArrayList<ViewTaskModel> today_task_model_arry = new ArrayList<ViewTaskModel>();
    ArrayList<ViewTaskModel> upcoming_task_model_arry = new ArrayList<ViewTaskModel>();
    ArrayList<ViewTaskModel> before_task_model_arry = new ArrayList<ViewTaskModel>();

    String gid = "1";
    String customer_id;
    ArrayList<GroupModel> view_group_array = new ArrayList<GroupModel>();
    String[] grparray = {"General", "Personal", "Work", "Family", "Wish List"};


    String group_id = "";
    String todate, nextdate;
    ArrayList<ViewTaskModel> view_model_Array = new ArrayList<ViewTaskModel>();

    /**
     * Only upcominglen is written here, from Parser after a successful parse. A value of zero or
     * less means no adapter is built.
     */
    int outdatedlen = 0, todaylen = 0, upcominglen = 0;

    private static final String GETEVENT_URL = Utilities.mainurl + "med_getselectedevent.php";
    ProgressDialog pDialog;
    GetTask obj1;
    String useid;


    Event_Model event_model;
    InputMethodManager imm;


    static String clientid;
    String userid;


    /**
     * After a "1" result these hold Parser's per-field arrays, and all of them go to the adapter
     * in this declared order. If a fetch returns zero rows they are left as they were.
     */
    String[] uptaskid;
    String[] uptask_groupid;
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
    String[] uptask_createdby;
    String[] upassigntaskdate;
    String[] uptask_rejected_date;
    String[] uptask_cancelled_date;
    String[] uptask_finished_date;

    /**
     * Written on the background thread and read in onPostExecute. It separates "no network at
     * fetch time" from every other failure.
     */
    private Boolean neterror=false;
    /**
     * Static, so the values are shared across instances. They also survive between fetches, which
     * is why doInBackground clears parserResp first.
     */
    static String response,parserResp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.archive_fragment, container, false);

        // The ids must be set before getallworks, because GetTask reads clientid and userid when
        // it runs.
        Utilities.setVisibilitiesFoBottombar(getActivity());
        AppUtils utils=new AppUtils(getActivity());
        userid=utils.getLoginuserid();
        clientid=utils.getClientid();
        initVies(rootView);
        // When offline nothing is fetched and the list stays empty. The dialog only closes itself
        // and does not retry.
        if(Utilities.getInstance(getActivity()).isNetAvailable()){
            getallworks(); }else{
            dialog= new Dialog(getActivity());

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.singledialog);
            dialog.setCancelable(false);


            ok = (Button)dialog.findViewById(R.id.ok);
            errormsg=(TextView)dialog. findViewById(R.id.errormsg);
            errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");
            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        }

        initListeners();

        return rootView;

    }

    /**
     * Only the list view is bound. callmethodforupcomelist needs it set before any fetch
     * completes.
     */
    private void initVies(View rootView) {

        upcomelist = (ListView) rootView.findViewById(R.id.list_archive);

    }


    /**
     * A new GetTask is built for each call because an AsyncTask instance can run only once. The ""
     * argument is not read by doInBackground.
     */
    private void getallworks() {

        obj1 = new ArchievetaskView_Fragment.GetTask();
        obj1.execute("");
    }

    private void initListeners() {
    }



    /**
     * Rebuilds the adapter from the given arrays and attaches it. The list height is set only
     * after the new adapter is in place.
     */
    private void callmethodforupcomelist(String[] uptaskid, String[] uptask_groupid, String[] uptask_tasktitle, String[] uptask_assetid, String[] uptask_preferdate, String[] uptask_prefertime, String[] uptask_workstatusid, String[] uptask_priorityid, String[] uptask_comments, String[] uptask_entrysendsms, String[] uptask_entrysendemail, String[] uptask_assignsendsms, String[] uptask_assignsendemail, String[] uptask_rejectsendsms, String[] uptask_rejectsendemail, String[] uptask_finishsendsms, String[] uptask_finishsendemail, String[] uptask_assign_to, String[] uptask_assign_from, String[] uptask_workstatus, String[] uptask_workgroupname, String[] uptask_statusdesc, String[] uptask_prioritydesc, String[] uptask_assetname, String[] uptask_assigntoname, String[] uptask_datetime, String[] uptask_enteredbyid, String[] uptask_createdby, String[] upassigntaskdate, String[] uptask_rejected_date, String[] uptask_cancelled_date, String[] uptask_finished_date) {

        viewtask_adapter = new ViewArchieveTaskAdapter(getActivity(), uptaskid, uptask_groupid, uptask_tasktitle, uptask_assetid, uptask_preferdate, uptask_prefertime, uptask_workstatusid, uptask_priorityid, uptask_comments, uptask_entrysendsms, uptask_entrysendemail, uptask_assignsendsms, uptask_assignsendemail, uptask_rejectsendsms, uptask_rejectsendemail, uptask_finishsendsms, uptask_finishsendemail, uptask_assign_to, uptask_assign_from, uptask_workstatus, uptask_workgroupname, uptask_statusdesc, uptask_prioritydesc, uptask_assetname, uptask_assigntoname, uptask_datetime, uptask_enteredbyid, uptask_createdby, upassigntaskdate, uptask_rejected_date, uptask_cancelled_date, uptask_finished_date);
        upcomelist.setAdapter(viewtask_adapter);
        Utilities.setListViewHeightBasedOnChildren(upcomelist);


    }




    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground does the network
     * call and parsing off it. Results come back through the shared fields as well as the return
     * value.
     */
    private class GetTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            // The dialog is not cancelable, so the user waits until onPostExecute dismisses it.
            // Every branch there does so.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Clears the static result so a "1" left by an earlier fetch cannot be mistaken
                // for this one's success.
                parserResp = null;


                // Connectivity is checked again at fetch time, since the network may drop after
                // onCreateView's check.
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror=false;

                    response = WebServices.gettaskforviewtask(clientid, userid,arch);
                    System.out.println("responsee ofe login===" + response);
                    // A null or empty response skips parsing, and parserResp stays null.
                    if(response != null && response.length() > 0 ) {
                        parserResp = Parser.parseresponsegettask(response);
                    }

                }else{
                    neterror=true;
                }

            } catch (Exception e) {
                // If the call throws before parsing, parserResp stays null and neterror stays
                // false. onPostExecute then shows the Parser error dialog.
                e.printStackTrace();
            }

            // onPostExecute reads the parserResp field, not its result parameter; both hold this
            // same value.
            return parserResp;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {

            // If the fragment is detached, only the progress dialog is closed, because the later
            // branches need an Activity context.
            if (getActivity() == null) {
                pDialog.dismiss();
                return;
            }
            // "1" is the success code. Writing it as "1".equals(...) keeps a null parserResp from
            // throwing.
            if("1".equals(parserResp)){
                pDialog.dismiss();


                upcominglen = Parser.getUpcominglen();
                // With zero rows nothing is updated or shown, and the list keeps whatever adapter
                // it had.
                if (upcominglen > 0) {
                    uptaskid=Parser.getUptaskid();
                    uptask_groupid=Parser.getUptask_groupid();
                    uptask_tasktitle=Parser.getUptask_tasktitle();
                    uptask_assetid=Parser.getUptask_assetid();
                    uptask_preferdate=Parser.getUptask_preferdate();
                    uptask_prefertime=Parser.getUptask_prefertime();
                    uptask_workstatusid=Parser.getUptask_workstatusid();
                    uptask_priorityid=Parser.getUptask_priorityid();
                    uptask_comments=Parser.getUptask_comments();
                    uptask_entrysendsms=Parser.getUptask_entrysendsms();
                    uptask_entrysendemail=Parser.getUptask_entrysendemail();
                    uptask_assignsendsms=Parser.getUptask_assignsendsms();
                    uptask_assignsendemail=Parser.getUptask_assignsendemail();
                    uptask_rejectsendsms=Parser.getUptask_rejectsendsms();
                    uptask_rejectsendemail=Parser.getUptask_rejectsendemail();
                    uptask_finishsendsms=Parser.getUptask_finishsendsms();
                    uptask_finishsendemail=Parser.getUptask_finishsendemail();
                    uptask_assign_to=Parser.getUptask_assign_to();
                    uptask_assign_from=Parser.getUptask_assign_from();
                    uptask_workstatus=Parser.getUptask_workstatus();
                    uptask_workgroupname=Parser.getUptask_workgroupname();
                    uptask_statusdesc=Parser.getUptask_statusdesc();
                    uptask_prioritydesc=Parser.getUptask_prioritydesc();
                    uptask_assetname=Parser.getUptask_assetname();
                    uptask_assigntoname=Parser.getUptask_assigntoname();
                    uptask_datetime=Parser.getUptask_datetime();
                    uptask_enteredbyid=Parser.getUptask_enteredbyid();
                    uptask_createdby=Parser.getUptask_createdby();
                    upassigntaskdate= Parser.getUpassigntaskdate();
                    uptask_rejected_date=Parser.getUptask_rejected_date();
                    uptask_cancelled_date=Parser.getUptask_cancelled_date();
                    uptask_finished_date=Parser.getUptask_finished_date();

                    callmethodforupcomelist(uptaskid,uptask_groupid, uptask_tasktitle, uptask_assetid,uptask_preferdate,uptask_prefertime, uptask_workstatusid,uptask_priorityid, uptask_comments,uptask_entrysendsms, uptask_entrysendemail,uptask_assignsendsms,uptask_assignsendemail,uptask_rejectsendsms,uptask_rejectsendemail,uptask_finishsendsms,uptask_finishsendemail,uptask_assign_to,uptask_assign_from,uptask_workstatus,uptask_workgroupname, uptask_statusdesc, uptask_prioritydesc,uptask_assetname,uptask_assigntoname, uptask_datetime,uptask_enteredbyid, uptask_createdby,upassigntaskdate,uptask_rejected_date, uptask_cancelled_date, uptask_finished_date);


                }


            }  else{
                // The toast appears only when the fetch-time network check failed. Every other
                // non-"1" result, including null, falls through to the error dialog.
                if(neterror){
                    Toast.makeText(getActivity(),"No Internet Connectivity",Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                }else{


                    pDialog.dismiss();
                    // The message text comes from Parser's stored error, not from the raw
                    // response.
                    String viewtaskderror=Parser.getViewtaskderror();
                    dialog= new Dialog(getActivity());

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new
                            ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);


                    ok = (Button)dialog.findViewById(R.id.ok);
                    errormsg=(TextView)dialog. findViewById(R.id.errormsg);
                    errormsg.setText(viewtaskderror);
                    ok.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            }


            // Leaves obj1 holding a fresh task that has not run, because the finished one cannot
            // be executed again.
            obj1 = new ArchievetaskView_Fragment.GetTask();

        }
    }


}
