/*
 * Loads the signed-in user's task register from the web service and shows it in one list.
 * onCreateView reads the login user id and client id and binds the list. If the network is up, it
 * starts GetTask; otherwise it shows a one-button message dialog. GetTask shows a blocking
 * progress dialog and fetches and parses the response on a background thread. It then copies the
 * parsed columns out of Parser's static getters as parallel string arrays and hands them to
 * ViewTaskRegisterAdapter. A non-success status ends in either a toast for lost connectivity or a
 * dialog carrying Parser's error text, and onDestroyView tears down the dialogs and the static
 * widget fields.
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
import com.dorledor.dorledor.Adapter.ViewTaskRegisterAdapter;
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

public class ViewTaskRegister extends Fragment {


    String useid;
    ListView todylist, upcomelist, beforelist;

    TextView txt_tody, txt_upcoming, txt_before;

    Event_Model event_model;

    private static final String GETEVENT_URL = Utilities.mainurl + "med_getselectedevent.php";
    String nextdate, todate, customer_id, group_id;
    // Progress Dialog
    ProgressDialog pDialog;

    ViewTaskAdapter viewtask_adapter;
    ViewTaskAdapterBefore viewtask_adapter1;
    ViewTaskAdapterAfter viewtask_adapter2;

    ArrayList<ViewTaskModel> sortarryaftertoreturn = new ArrayList<ViewTaskModel>();
    ArrayList<ViewTaskModel> sortarrybygrpreturn = new ArrayList<ViewTaskModel>();


    /**
     * Status string produced by Parser.parseresponsegettask. onPostExecute reads this field rather
     * than its result argument, and only the value "1" counts as success.
     */
    static String parserResp;

    static String response;

    /**
     * arch is sent unchanged as the third argument of the task request. userid is filled in
     * onCreateView before the task can start.
     */
    String arch = "N", userid;
    ArrayList<ViewTaskModel> today_task_model_arry = new ArrayList<ViewTaskModel>();

    ArrayList<ViewTaskModel> upcoming_task_model_arry = new ArrayList<ViewTaskModel>();

    ArrayList<ViewTaskModel> before_task_model_arry = new ArrayList<ViewTaskModel>();

    ViewTaskModel viewTaskModel;

    String gid = "1";
    GetTask obj1;
    TextView taskgroup;
    ArrayList<GroupModel> view_group_array = new ArrayList<GroupModel>();
    String grparray[] = new String[]{"General", "Personal", "Work", "Family", "Wish List"};

    /**
     * Parallel column arrays for the fetched tasks, one entry per task from Parser. They are
     * copied in onPostExecute and passed in this same order to the adapter, and stay unset when
     * the fetch returns no rows.
     */
    String[] uptaskid, uptask_tasktitle, uptask_workstatus,
            uptask_statusdesc, uptask_assetname, uptask_assignsendemail, uptask_workgroupname, uptask_priorityid, uptask_preferdate, uptask_comments,
            uptask_assigntoname, uptask_assetid, uptask_assignsendsms, uptask_assign_to, uptask_assign_from;

    String[] uptask_prefertime, uptask_groupid, uptask_workstatusid;


    String[] uptask_entrysendsms, uptask_entrysendemail, uptask_rejectsendsms,
            uptask_rejectsendemail, uptask_finishsendsms, uptask_finishsendemail,
            uptask_prioritydesc, uptask_datetime;

    String[] uptask_enteredbyid, uptask_createduser, upassigntaskdate, uptask_cancelleddate, uptask_rejecteddate, uptask_finishedddate;
    String[] uptask_estimatedtime, uptask_consumedtime;
    String[] uptask_shareduser1, uptask_shareduser2, uptask_shareduser3;


    ArrayList<ViewTaskModel> view_model_Array = new ArrayList<ViewTaskModel>();

    /**
     * Only upcominglen is assigned in this class: it holds the row count reported by Parser, and
     * zero skips building the adapter.
     */
    int outdatedlen = 0, todaylen = 0, upcominglen = 0;


    ViewTaskRegisterAdapter viewTaskRegisterAdapter1;

    /**
     * Being static, one dialog and its widgets are shared by every instance of this fragment.
     * onDestroyView nulls them so the class does not keep a dismissed dialog, and through it an
     * Activity context, alive.
     */
    static Button ok, cancel;
    public static Dialog dialog;
    static TextView viewtext, errormsg;
    /**
     * Written on the background thread and read in onPostExecute, where it chooses the
     * connectivity toast over the error dialog.
     */
    private Boolean neterror = false;
    String fetchid;
    int reg_details;
    InputMethodManager imm;
    /**
     * Static, set in onCreateView and read by GetTask when it builds the request.
     */
    static String clientid;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Colors a static TextView owned by TaskAnalyticsRegister as soon as this view is built.
        // That field must already be bound, or this line throws a NullPointerException.
        TaskAnalyticsRegister.viewtext.setTextColor(Color.parseColor("#d22e2e"));
        View view = inflater.inflate(R.layout.viewtaskregister, container, false);

        Utilities.setVisibilitiesFoBottombar(getActivity());

        AppUtils utils = new AppUtils(getActivity());
        // Both ids are read before the task starts because doInBackground sends them with the
        // request.
        userid = utils.getLoginuserid();
        clientid = utils.getClientid();

        // Must run before the task can finish, since callmethodforupcomelist sets the adapter on
        // upcomelist.
        initVies(view);
        // Connectivity is checked here and again in doInBackground; the second check decides
        // neterror if the network drops between the two.
        if (Utilities.getInstance(getActivity()).isNetAvailable()) {
            getallworks();
        } else {

            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.singledialog);
            // Not cancelable, so the message closes only through OK. No fetch is started on this
            // path, so the list stays empty.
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

    private void getallworks() {
        obj1 = new GetTask();
        // execute runs onPreExecute on the calling thread first, so the progress dialog is already
        // showing when onCreateView returns. The empty string argument is not read by
        // doInBackground.
        obj1.execute("");

    }

    private void initVies(View view) {

        // Only the upcoming list is bound; the other list and text view fields are never assigned
        // here, and the layout must contain this id.
        upcomelist = (ListView) view.findViewById(R.id.upcomingevent_list);

    }

    /**
     * Wraps the parallel arrays in one ViewTaskRegisterAdapter, attaches it to the list, closes
     * the loader and resizes the list. Every array is expected to be indexed by the same task
     * position, so all of them must come from the same parse.
     */
    private void callmethodforupcomelist(final String[] uptaskid,
                                         String[] uptask_groupid, String[] uptask_tasktitle, String[] uptask_assetid,
                                         String[] uptask_preferdate, String[] uptask_prefertime,
                                         String[] uptask_workstatusid, String[] uptask_priorityid,
                                         String[] uptask_comments, String[] uptask_entrysendsms,
                                         String[] uptask_entrysendemail, String[] uptask_assignsendsms,
                                         String[] uptask_assignsendemail, String[] uptask_rejectsendsms,
                                         String[] uptask_rejectsendemail, String[] uptask_finishsendsms,
                                         String[] uptask_finishsendemail, String[] uptask_assign_to,
                                         String[] uptask_assign_from, String[] uptask_workstatus,
                                         String[] uptask_workgroupname, String[] uptask_statusdesc,
                                         String[] uptask_prioritydesc, String[] uptask_assetname,
                                         String[] uptask_assigntoname, String[] uptask_datetime, String[] uptask_enteredbyid, String[] uptask_createduser, String[] upassigntaskdate,
                                         String[] uptask_cancelleddate, String[] uptask_rejecteddate, String[] uptask_finishedddate, String[] uptask_estimatedtime,
                                         String[] uptask_consumedtime, String[] uptask_shareduser1, String[] uptask_shareduser2, String[] uptask_shareduser3) {


        viewTaskRegisterAdapter1 = new ViewTaskRegisterAdapter(getActivity(),
                uptaskid, uptask_groupid, uptask_tasktitle, uptask_assetid,
                uptask_preferdate, uptask_prefertime, uptask_workstatusid,
                uptask_priorityid, uptask_comments, uptask_entrysendsms,
                uptask_entrysendemail, uptask_assignsendsms,
                uptask_assignsendemail, uptask_rejectsendsms,
                uptask_rejectsendemail, uptask_finishsendsms,
                uptask_finishsendemail, uptask_assign_to, uptask_assign_from,
                uptask_workstatus, uptask_workgroupname, uptask_statusdesc,
                uptask_prioritydesc, uptask_assetname, uptask_assigntoname, uptask_datetime, uptask_enteredbyid, uptask_createduser, upassigntaskdate, uptask_cancelleddate, uptask_rejecteddate, uptask_finishedddate, uptask_estimatedtime, uptask_consumedtime, uptask_shareduser1, uptask_shareduser2, uptask_shareduser3);


        upcomelist.setAdapter(viewTaskRegisterAdapter1);
        // pDialog was created in onPreExecute of the same run, so it is non-null here. Closing it
        // only after setAdapter keeps the screen blocked until the rows are attached.
        pDialog.dismiss();

        // Runs after setAdapter so the helper sees the list with its adapter in place.
        Utilities.setListViewHeightBasedOnChildren(upcomelist);


    }


    private void initListeners() {
    }

    @Override
    public void onDestroyView() {
        // Cancelling with interruption stops a running fetch. AsyncTask then calls onCancelled
        // instead of onPostExecute, so no dialog is built for a view that is gone.
        if (obj1 != null) {
            obj1.cancel(true);
        }
        // Both dialogs are tied to the Activity window and are closed here before the view goes
        // away.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // These fields are static, so they are cleared explicitly; otherwise they would outlive
        // this fragment and the dialog it built.
        dialog = null;
        ok = null;
        cancel = null;
        viewtext = null;
        errormsg = null;
        super.onDestroyView();
    }


    /**
     * Fetch pipeline: onPreExecute shows the loader, doInBackground makes the network call and
     * parses it, and onPostExecute on the main thread chooses among list, toast or error dialog.
     * Each instance can execute only once, which is why onPostExecute replaces obj1.
     */
    private class GetTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // A new progress dialog is made for each run, tied to the Activity current at that
            // time.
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
                    // Blocking network call, kept on the background thread; clientid and userid
                    // were set in onCreateView.
                    response = WebServices.gettaskforviewtask(clientid, userid, arch);
                    System.out.println("view task***************" + response);
                    if (response != null && response.length() > 0) {
                        // Parser keeps the parsed rows in its own static state, which
                        // onPostExecute reads back through its getters.
                        parserResp = Parser.parseresponsegettask(response);
                    }

                } else {
                    neterror = true;
                }
            } catch (Exception e) {
                // The exception is only printed, and neterror stays false because it was cleared
                // before the call. A throwing request therefore reaches the error-dialog branch of
                // onPostExecute.
                e.printStackTrace();
            }
            // parserResp is static. It is cleared at the start of each run and only assigned
            // when a non-empty response arrives, so a skipped, failed or empty request returns
            // null.
            return parserResp;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {

            // Putting the literal first makes a null status fall through to the other branches
            // instead of throwing.
            if ("1".equals(parserResp)) {
                upcominglen = Parser.getUpcominglen();
                // With zero rows only the loader is closed, and the list keeps whatever adapter it
                // had.
                if (upcominglen > 0) {
                    // These getters return what the last parseresponsegettask call stored, so they
                    // are read here, after the background parse has finished.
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
                    upassigntaskdate = Parser.getUpassigntaskdate();
                    uptask_cancelleddate = Parser.getUptask_cancelled_date();
                    uptask_rejecteddate = Parser.getUptask_rejected_date();
                    uptask_finishedddate = Parser.getUptask_finished_date();
                    uptask_estimatedtime = Parser.getUptask_estimated_time();
                    uptask_consumedtime = Parser.getUptask_consumed_time();
                    uptask_shareduser1 = Parser.getUptask_shareduser1();
                    uptask_shareduser2 = Parser.getUptask_shareduser2();
                    uptask_shareduser3 = Parser.getUptask_shareduser3();

                    System.out.println("***estimated time in viewtask fragment****" + uptask_estimatedtime);
                    callmethodforupcomelist(uptaskid, uptask_groupid,
                            uptask_tasktitle, uptask_assetid, uptask_preferdate,
                            uptask_prefertime, uptask_workstatusid,
                            uptask_priorityid, uptask_comments,
                            uptask_entrysendsms, uptask_entrysendemail,
                            uptask_assignsendsms, uptask_assignsendemail,
                            uptask_rejectsendsms, uptask_rejectsendemail,
                            uptask_finishsendsms, uptask_finishsendemail,
                            uptask_assign_to, uptask_assign_from,
                            uptask_workstatus, uptask_workgroupname,
                            uptask_statusdesc, uptask_prioritydesc,
                            uptask_assetname, uptask_assigntoname,
                            uptask_datetime, uptask_enteredbyid, uptask_createduser, upassigntaskdate, uptask_cancelleddate, uptask_rejecteddate
                            , uptask_finishedddate, uptask_estimatedtime, uptask_consumedtime, uptask_shareduser1, uptask_shareduser2, uptask_shareduser3);
                } else {
                    pDialog.dismiss();
                }
            } else if (neterror) {
                Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            } else {
                pDialog.dismiss();
                // Covers a status other than "1", an empty response and a thrown exception. For
                // example, an empty response leaves parserResp null and neterror false, so the
                // dialog shows whatever message Parser currently holds.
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
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }


            // Leaves obj1 as a fresh, unstarted instance because a finished AsyncTask cannot be
            // executed again. onDestroyView then cancels this new instance rather than the
            // finished one.
            obj1 = new GetTask();
        }
    }

}
