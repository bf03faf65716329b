/*
 * Shows the signed-in user's daily work entries in a single list, fetched from the server. On
 * creation it colours two static labels on DailyWorkUpdate_Fragment and reads the user and client
 * ids from AppUtils. If Utilities reports a connection it starts GetTask; otherwise it shows a
 * fixed-message dialog. GetTask calls WebServices and Parser off the main thread. On a "1" result
 * it pulls ten column arrays from Parser's static getters and binds them through DailyorkAdapter.
 * Results pass through static fields of both Parser and this class, and the progress dialog is
 * closed on every outcome branch of onPostExecute.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Adapter.DailyorkAdapter;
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

public class ViewDailyWork_Fragment extends Fragment {

    private static final String GETEVENT_URL = Utilities.mainurl+"med_getselectedevent.php";
    String userid;
    /**
     * Static, so shared across instances of this fragment. It is reset in onCreateView before
     * GetTask reads it.
     */
    static String  clientid;
    String fetchid,customer_id,useid;
    InputMethodManager imm;
    private Boolean neterror = false;
    /**
     * Written in doInBackground on a worker thread and read in onPostExecute on the main thread.
     * parserResp is cleared first on each run, so an old "1" cannot pass as success.
     */
    static String response;
    static String parserResp;
    int reg_details;
    /**
     * Refers to whichever dialog was built last, the offline one or the server-error one. Each OK
     * listener closes the dialog this field holds when it is clicked.
     */
    public static Dialog dialog;
    static Button ok, cancel;
    static TextView errormsg;


    TextView taskgroup;
    String todate;
    String nextdate;

    TextView txt_upcoming;
    TextView txt_tody;
    TextView txt_before;
    ListView upcomelist;
    ListView todylist;
    ListView beforelist;

    ViewTaskAdapterBefore viewtask_adapter1;
    ViewTaskAdapterAfter viewtask_adapter2;
    DailyorkAdapter viewtask_adapter;
    ViewTaskModel viewTaskModel;
    Event_Model event_model;

    ProgressDialog pDialog;
    GetTask obj1;
    ArrayList<ViewTaskModel> sortarryaftertoreturn = new ArrayList<>();
    ArrayList<ViewTaskModel> sortarrybygrpreturn = new ArrayList<>();

    ArrayList<ViewTaskModel> today_task_model_arry = new ArrayList<>();
    ArrayList<ViewTaskModel> upcoming_task_model_arry = new ArrayList<>();
    ArrayList<ViewTaskModel> before_task_model_arry = new ArrayList<>();
    String gid="1";
    ArrayList<GroupModel> view_group_array=new ArrayList<>();
    String grparray[] ={"General","Personal","Work","Family","Wish List"};
    String group_id="";
    ArrayList<ViewTaskModel> view_model_Array=new ArrayList<>();

    /**
     * Null until a load returns "1" with a count above zero. After that they keep the last arrays
     * read from Parser.
     */
    String transation_date[];
    String project_description[];
    String target_time[];
    String target_end_time[];
    String workstatus[];
    String finished_date[];
    String taskname[];
    String workgroup[];
    String assetname[];
    String imagepath[];
    /**
     * A count of 0 after a "1" result leaves the list without a new adapter.
     */
    int upcomingdlen=0;
    @Nullable
    @Override
    public View onCreateView(@NonNull  LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment attaches the returned view itself.
        View view= inflater.inflate(R.layout.viewdailyworkfragment, container, false);
        Utilities.setVisibilitiesFoBottombar(getActivity());


        AppUtils utils = new AppUtils(getActivity());
        // Both labels are static fields of DailyWorkUpdate_Fragment and must be set before this
        // view is created, or these lines throw. viewtext turns #d22e2e and addtext turns #0ea5c4.
        DailyWorkUpdate_Fragment.viewtext.setTextColor(Color.parseColor("#d22e2e"));
        DailyWorkUpdate_Fragment.addtext.setTextColor(Color.parseColor("#0ea5c4"));

        // These ids must be ready before the task runs, because doInBackground sends them to
        // WebServices.
        userid = utils.getLoginuserid();
        clientid = utils.getClientid();

        // upcomelist has to be found before GetTask can bind an adapter to it.
        initVies(view);

        // NetworkInformation checks the network again in doInBackground. A connection lost between
        // the two checks ends on the Toast branch.
        if(Utilities.getInstance(getActivity()).isNetAvailable()){
            getallworks();
        }
        else{
            // Non-cancelable with a transparent window, so only the OK button closes it. The list
            // stays empty and no reload is attempted.
            dialog = new Dialog(getActivity());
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

        }
        return view;
    }
    /**
     * A new GetTask is created each time because an AsyncTask instance can execute only once.
     */
    private void getallworks() {
        obj1 = new GetTask();
        // The "" parameter is ignored by doInBackground.
        obj1.execute("");
    }

    private void initVies(View view) {
        upcomelist = (ListView) view.findViewById(R.id.upcomingevent_list);
    }


    private void upcomingevents() {
        view_model_Array.clear();
        view_model_Array.clear();
        view_model_Array.clone();

        //updating arrylist
        today_task_model_arry.clear();
        upcoming_task_model_arry.clear();
        before_task_model_arry.clear();

    }


    //calling method to bind data in upcoming list.
    private void callmethodforupcomelist(String[] transation_date, String[] project_description, String[] target_time, String[] target_end_time, String[] workstatus, String[] finished_date, String[] taskname, String[] workgroup, String[] assetname, String[] imagepath) {
        // The arrays go to DailyorkAdapter in the same order they arrive here. The list height is
        // set from its children after the adapter is in place.
        viewtask_adapter=new DailyorkAdapter(getActivity(), transation_date, project_description, target_time, target_end_time, workstatus, finished_date, taskname, workgroup, assetname, imagepath);
        upcomelist.setAdapter(viewtask_adapter);

		/*******************************************************************************************Dynamically height set to listview**********************************************************************************************/

        Utilities.setListViewHeightBasedOnChildren(upcomelist);
    }




    /**
     * Non-static inner class: it reads and writes the fragment's fields and calls getActivity from
     * both threads.
     */
    private class GetTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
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
                // neterror is assigned on both branches, so its value always reflects this run.
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    response = WebServices.getdailyworkupdatetask(clientid,userid);
                    System.out.println("responsee ofe login===" + response);
                    // A failed connection gives "", which the Parser reads as its error: it empties
                    // the rows and sets the message that the error dialog shows.
                    if (response != null) {
                        // Parser stores the parsed rows statically. onPostExecute fetches them
                        // through getters after this returns.
                        parserResp = Parser.parseresponsedailyworktask(response);

                    }
                } else {
                    neterror = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception is only printed, and parserResp then stays null for onPostExecute.
            return parserResp;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {

            // Tests the field; result holds the same value. For example, "1" with 5 entries binds
            // five rows, and "1" with 0 entries just closes the progress dialog.
            if ("1".equals(parserResp)) {
                pDialog.dismiss();
                upcomingdlen=Parser.getUpcomingdlen();
                if(upcomingdlen>0){
                    transation_date=Parser.getUptransation_date();
                    project_description=Parser.getUpproject_description();
                    target_time=Parser.getUptarget_time();
                    target_end_time=Parser.getUptarget_end_time();
                    workstatus=Parser.getUpworkstatus();
                    finished_date=Parser.getUpfinished_date();
                    taskname=Parser.getUptaskname();
                    workgroup=Parser.getUpworkgroup();
                    assetname=Parser.getUpassetname();
                    imagepath=Parser.getImagepath();
                    callmethodforupcomelist(transation_date,project_description,target_time,target_end_time,workstatus,finished_date,taskname,workgroup,assetname,imagepath);
                }
            } else {
                // True only when NetworkInformation found no network. Exceptions and non-"1"
                // results fall to the dialog that shows Parser's stored error text.
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                } else {
                    pDialog.dismiss();
                    String error=Parser.getdailytaskderror();
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);
                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    errormsg.setText(error);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                    dialog.show();

                }

            }


            obj1 = new GetTask();

        }


    }






}
