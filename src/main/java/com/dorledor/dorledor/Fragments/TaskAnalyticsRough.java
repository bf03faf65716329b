/*
 * Loads task counts for the logged-in user and client from a web service and draws them as a pie
 * chart. onCreateView binds the views and reads the user and client ids through AppUtils. It then
 * starts the GetWorkstatus background task or, when offline, shows a no-connection dialog.
 * GetWorkstatus calls WebServices.workcounts off the UI thread and parses the reply with Parser;
 * on success it takes five counts from Parser's static getters and passes them to initData, which
 * adds one slice for each non-zero count. Errors show a single-button dialog kept in static
 * fields, and onDestroyView cancels the task and dismisses any dialogs.
 */
package com.dorledor.dorledor.Fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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

import com.dorledor.dorledor.Model.CountryModel;
import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class TaskAnalyticsRough extends Fragment{

    /**
     * Bound in initViews; receives a new PieChartData each time initData builds slices.
     */
    PieChartView pieChartView;
    PieChartData pieChartData;

    /**
     * Reused across loads; initData clears it before adding slices so a second load does not stack
     * on top of the old slices.
     */
    List<SliceValue> pieData = new ArrayList<>();

    TextView txt_fromdate,txt_todate,txt_getdata;

    /**
     * Wraps the chart; starts hidden in initViews and is made visible only when at least one count
     * is above zero.
     */
    LinearLayout layoutvisibliall;

    public static Dialog dialog;
    String[] uptask_workstatusid,uptask_priorityid,uptask_groupid,uptask_assignsendemail,uptask_assignsendsms,uptask_finishsendemail,uptask_finishsendsms,uptaskid,uptask_assetid,uptask_tasktitle,uptask_preferdate,uptask_prefertime;
    String[]uptask_datetime,uptask_enteredbyid,uptask_assigneddate,uptask_assigntoname,uptask_assetname,uptask_assign_from,uptask_assign_to,uptask_comments,uptask_prioritydesc,uptask_entrysendsms,uptask_entrysendemail,uptask_rejectsendemail,uptask_rejectsendsms;
    String[] uptask_workgroupname,uptask_statusdesc,uptask_workstatus;
    String[]uptask_cancelleddate,uptask_rejecteddate;
    /**
     * These are static, so every instance shares them. parserResp is reset at the start of each request.
     */
    static String parserResp,clientid,response,usertype;
    /**
     * Passed as the date bounds of the request in doInBackground; being static, they are shared by
     * every instance.
     */
    static String fromdate = "";
    static String todate = "";
    String userid,gropid;
    static Button cancel,ok;
    static TextView errormsg;
    ProgressDialog pDialog;
    /**
     * The running or next GetWorkstatus; onDestroyView cancels it, and onPostExecute replaces it
     * with a fresh instance because one AsyncTask object can be executed only once.
     */
    GetWorkstatus obj1;
    AppUtils utils;
    ArrayList<CountryModel> countrymodel = null;
    ArrayList<CountryModel> view_country_array = new ArrayList<CountryModel>();

    String[] countryarray = new String[] { "Baharin", "Canada","Egypt","Germany", "India", "Italy", "Jordan", "Kuwait","Malaysia", "Oman","Pakistan", "Saudi Arabia","Singapore", "Sri Lanka", "UAE", "UK", "USA","Others"
    };

    String[] countrycodearray = new String[] { "+973", "+1","+20","+49", "+91", "+39", "+962", "+965","+60", "+968","+92", "+966","+65", "+94", "+971", "+44", "+1","+999"
    };


    String countrycode,countryname,countryname1;

    TextView tv_country;


    /**
     * Filled from Parser after a successful request and passed to initData; a count of zero gives
     * that status no slice.
     */
    int assigncount= 0;

    int notassigncount= 0;
    int completecount= 0;
    int rejectcount= 0;
    int cancelcount= 0;

    /**
     * Set in doInBackground and read in onPostExecute to tell a missing connection apart from a
     * failed or unreadable reply.
     */
    private Boolean neterror=false;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bookingfragment, container, false);
        initViews(view);

        // userid belongs to this instance, while clientid is a static field shared by every
        // instance and read again in doInBackground.
        utils = new AppUtils(getActivity());
        userid=utils.getLoginuserid();
        clientid=utils.getClientid();




        // Checked before any dialog or task starts, so an offline device never sees the loading
        // spinner; the chart stays hidden because initViews already set it to GONE.
        boolean network=Utilities.getInstance(getActivity()).isNetAvailable();

        if(network){
            getwrkcount();
        }
        else
        {

            // Stored in the static field so onDestroyView can dismiss it if the view is torn down
            // while it is showing.
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));

            dialog.setContentView(R.layout.singledialog);
            dialog.setCancelable(false);

            ok = (Button) dialog.findViewById(R.id.ok);
            errormsg = (TextView) dialog.findViewById(R.id.errormsg);

            errormsg. setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            dialog.show();
        }



        initLiseners();
        return view;
    }

    /**
     * Makes a new task object on each call, since executing one AsyncTask twice throws;
     * doInBackground ignores the string argument.
     */
    private void getwrkcount() {
        obj1 = new GetWorkstatus();
        obj1.execute("");
    }

    /**
     * Hides the chart when all five counts are zero.
     */
    private void initData(int assign, int notassign, int compleet, int reject, int cancel) {

        if(assign==0 && notassign==0 && compleet==0 && reject==0 && cancel==0)
        {
            layoutvisibliall.setVisibility(View.GONE);
        }
        else
        {

            // Cleared only on this branch; when every count is zero the old slices stay in the
            // list but the whole layout is hidden instead.
            pieData.clear();

            layoutvisibliall.setVisibility(View.VISIBLE);

            // Each status has a fixed colour: assigned magenta, not assigned yellow, completed
            // green, rejected red, cancelled cyan. For counts 3, 0, 5, 0, 1 the chart gets three
            // slices labelled 3, 5 and 1, sized in the ratio 3:5:1.
            if(assign>0) {
                String s= String.valueOf(assign);

                pieData.add(new SliceValue(assign, Color.MAGENTA).setLabel(s));
            }

            if(notassign>0) {
                String s= String.valueOf(notassign);

                pieData.add(new SliceValue(notassign, Color.YELLOW).setLabel(s));

            }

            if(compleet>0){

                String s= String.valueOf(compleet);

                pieData.add(new SliceValue(compleet,  Color.GREEN).setLabel(s));

            }

            if(reject>0){

                String s= String.valueOf(reject);

                pieData.add(new SliceValue(reject,Color.RED).setLabel(s));

            }

            if(cancel>0){

                String s= String.valueOf(cancel);

                pieData.add(new SliceValue(cancel,  Color.CYAN).setLabel(s));

            }



            // A new PieChartData wraps the list each time; labels are turned on and drawn at text
            // size 14.
            pieChartData = new PieChartData(pieData);
            pieChartData.setHasLabels(true).setValueLabelTextSize(14);



            pieChartView.setPieChartData(pieChartData);


        }




    }



    private void initViews(View view) {


        layoutvisibliall = (LinearLayout) view.findViewById(R.id.layoutall);



        pieChartView = (PieChartView)view.findViewById(R.id.chart);


        tv_country = (TextView)view.findViewById(R.id.txt_countryname);

        // Hidden until initData finds a count above zero, so no empty chart shows while the
        // request runs or after it fails.
        layoutvisibliall.setVisibility(View.GONE);

    }

    // Turns a dd/MM/yyyy date into an int of the form yyyyMMdd
    private int callfunctionfordatetoint(String s) {

        Date date = null;
        try {
            date = new SimpleDateFormat("dd/MM/yyyy").parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Going through SimpleDateFormat pads month and day to two digits, so a day of 7 and a
        // month of 3 in year Y give Y/03/07 and then Y0307 after the split and join; a later date
        // therefore gives a larger int.
        String formattedDate = new SimpleDateFormat("yyyy/MM/dd").format(date);

        Log.d("newdate", formattedDate);

        String[] token = formattedDate.split("/");

        String year = token[0];
        String month = token[1];
        String day = token[2];

        String frdate1=year+month+day;

        int inttodate = Integer.parseInt(frdate1);

        return  inttodate;
    }

    private void initLiseners() {

    }

    /**
     * Cancelling the task means AsyncTask calls onCancelled instead of onPostExecute, so no chart
     * update or dialog touches a view that is gone. Nulling the static views stops them from
     * holding on to the old activity.
     */
    @Override
    public void onDestroyView() {
        if (obj1 != null) {
            obj1.cancel(true);
        }
        // The spinner is dismissed here because a cancelled task never reaches the dismiss calls
        // in onPostExecute.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        ok = null;
        cancel = null;
        errormsg = null;
        super.onDestroyView();
    }

    private void calldialogforerror(String msg) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        dialog.setContentView(R.layout.singledialog);
        dialog.setCancelable(false);

        ok = (Button) dialog.findViewById(R.id.ok);

        errormsg = (TextView) dialog.findViewById(R.id.errormsg);

        errormsg. setText(msg);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });

        dialog.show();
    }


    final DatePickerDialog.OnDateSetListener date =new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, final int monthOfYear1, final int dayOfMonth1) {


            txt_fromdate.setText(dayOfMonth1 + "/" + (monthOfYear1 + 1) + "/" + year);



            balancefromdate= callfunctionfordatetoint(txt_fromdate.getText().toString().trim());



            mdate = dayOfMonth1;
            mmonth = monthOfYear1+1;
            myearof = year;
        }
    };

    final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, final int monthOfYear1, final int dayOfMonth1) {


            txt_todate.setText(dayOfMonth1 + "/" + (monthOfYear1 + 1) + "/" + year);
            balancetodate = callfunctionfordatetoint(txt_todate.getText().toString().trim());



            mdate1 = dayOfMonth1;
            mmonth1 = monthOfYear1+1;
            myearof1 = year;
        }
    };
    int mdate,mmonth,myearof,mdate1,mmonth1,myearof1,mhouur,mminutr;

    int balancetodate,balancefromdate;


    /**
     * Runs one workcounts request: onPreExecute shows a spinner on the main thread, doInBackground
     * fetches and parses off it, and onPostExecute reads the result and updates the UI back on the
     * main thread.
     */
    private class GetWorkstatus extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            // Not cancelable, so the user cannot close it mid-request; each branch of
            // onPostExecute dismisses it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            parserResp = null;
            try {

                // Connectivity is checked again here because it may have dropped since
                // onCreateView checked it.
                if (NetworkInformation.isNetworkAvailable(getActivity())) {

                    neterror=false;


                    // The five empty strings fill the remaining parameters of workcounts; the
                    // range comes from the static fromdate and todate fields.
                    response = WebServices.workcounts(clientid,fromdate,todate,userid,"","","","","");
                    System.out.println("responsee ofe login===" + response);
                    // Only a non-null, non-empty body is parsed. Otherwise parserResp stays
                    // null.
                    if (response!=null && response.length() > 0) {

                        parserResp = Parser.parseworkstatus(response);
                    }

                } else {
                    neterror=true;
                }
            } catch (Exception e) {


                // Any exception from the call or the parse leaves parserResp null and neterror
                // false, which leads to the generic error branch of onPostExecute.
                e.printStackTrace();
            }
            return parserResp;

        }

        @Override
        protected void onProgressUpdate(Void... values) {

            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(final String result) {

            // Tests the static field rather than result; both hold the same value because
            // doInBackground returns parserResp. Only the reply "1" counts as success.
            if ("1".equals(parserResp)) {

                pDialog.dismiss();


                // The counts are read from Parser's static getters after a successful parse.
                completecount= Parser.getTaskcompletcount();

                assigncount= Parser.getTaskassigncount();
                notassigncount= Parser.getTasknotassigncount();
                rejectcount= Parser.getTaskrejectcount();
                cancelcount= Parser.getTaskcancelcount();

                initData(assigncount,notassigncount,completecount,rejectcount,cancelcount);



            } else if(neterror) {



                Toast.makeText(getActivity(),"No Internet Connectivity",Toast.LENGTH_LONG).show();
                pDialog.dismiss();

            }
            else {

                // Reached when the reply was null, empty or not "1", or when an exception was
                // thrown; the message shown comes from Parser.getTaskcounterror.
                pDialog.dismiss();
                String s = Parser.getTaskcounterror();


                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));

                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);

                ok = (Button) dialog.findViewById(R.id.ok);

                errormsg = (TextView) dialog.findViewById(R.id.errormsg);

                errormsg.setText(s);

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();

                    }
                });

                dialog.show();
            }

            // Leaves obj1 pointing at a fresh, unstarted task, so a later cancel in onDestroyView
            // acts on that new instance.
            obj1 = new GetWorkstatus();

        }
    }

}
