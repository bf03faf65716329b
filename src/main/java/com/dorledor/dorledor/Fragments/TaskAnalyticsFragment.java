/*
 * Shows a pie chart of task counts in five statuses: assigned, not assigned, completed, rejected
 * and cancelled. On creation GetWorkstatus fetches the counts through WebServices.workcounts, and
 * initData draws one slice per count above zero. Tapping the filter view runs Getfilter to load
 * the option lists and at the same time opens a form. In that form, pick dialogs store chosen ids
 * and date pickers store yyyyMMdd numbers. Submit runs GetViewFilter with those values, and
 * initFilteredData either redraws the chart or reports no tasks and moves to
 * TaskAnalyticsDashFragment. All three tasks share the static response fields, neterror, pDialog
 * and the static dialog, and onDestroyView cancels them.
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

import com.dorledor.dorledor.Model.CountryModel;
import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * Many views and strings here are static, so they belong to the class rather than to one fragment
 * instance, and each new view or dialog overwrites them.
 */
public class TaskAnalyticsFragment extends Fragment {

    static Button cancel;
    static Button submit;
    TextView tv_country;
    /**
     * One shared dialog slot for the offline notice, the filter form and the error popups; each OK
     * or cancel listener dismisses whatever this field holds at click time.
     */
    public static Dialog dialog;
    TextView txt_fromdate,txt_todate;
    TextView txt_getdata;

    /**
     * balancefromdate holds the picked from date as a yyyyMMdd number, and 0 means none has been
     * picked since the filter form last opened.
     */
    int mhouur, mminutr, mdate, mmonth, myearof, balancefromdate;
    /**
     * balancetodate is the to-date counterpart of balancefromdate, and buttonClicked compares the
     * two.
     */
    int mdate1, mmonth1, myearof1, balancetodate;
    /**
     * Passed as the date range on the initial, unfiltered load; both start as empty strings.
     */
    static String fromdate = "", todate = "";
    LinearLayout archivefilter;
    TextView filter;
    PieChartView pieChartView;
    PieChartData pieChartData;
    /**
     * Reused slice list; both chart builders clear it before adding slices, so old slices never
     * carry over.
     */
    List<SliceValue> pieData = new ArrayList<>();
    static LinearLayout li_date,li_user;
    static TextView user,workgroup,asset,branch,status;
    static Button ok,reset;
    static TextView errormsg;
    static String clientid,usertype;
    static int usrsflen;
    AppUtils utils;
    String userid;
    String gropid;
    ProgressDialog pDialog;
    /**
     * response is written by all three tasks, and parserResp is written by both GetWorkstatus and
     * Getfilter; each onPostExecute reads these fields rather than its jsonStr argument.
     */
    static String response,parserResp,parserResp1;
    ArrayList<CountryModel> countrymodel=null;
    ArrayList<CountryModel> view_country_array = new ArrayList<>();
    String[] countryarray={"Baharin","Canada","Egypt","Germany","India","Italy","Jordan","Kuwait","Malaysia","Oman","Pakistan","Saudi Arabia","Singapore","Sri Lanka","UAE","UK","USA","Others"};
    String[] countrycodearray={"+973","+1","+20","+49","+91","+39","+962","+965","+60","+968","+92","+966","+65","+94","+971","+44","+1","+999"};

    /**
     * The latest counts read back from Parser after a successful parse; initData or
     * initFilteredData receives them as arguments.
     */
    int assigncount = 0,notassigncount = 0 ,completecount =0,rejectcount =0 ,cancelcount=0;

    /**
     * Set in each doInBackground when NetworkInformation reports no network; onPostExecute reads
     * it only when the parser result is not "1".
     */
    private Boolean neterror=false;
    TextView txt_wrkgp,txt_branch,customer,txt_asset;
    static TextView viewtext,addtext,archtext;
    String countryname,countrycode;
    String filterfromdate;
    String filtertodate;
    String countryname1;
    /**
     * These filter values (customer, archive flag, user, work group, asset, branch, status) start
     * empty, are cleared each time the filter form opens, and are filled by the pick dialogs
     * before being sent to WebServices.workcounts.
     */
    String filtercustomerid="";
    String arch="N";
    String filteruserid="";
    String filterworkgroup="";
    String filterassetid="";
    String filterbranchid="";
    String filterstatid="";
    String groupid = "";
    LinearLayout lifilter;
    LinearLayout layoutvisibliall;
    /**
     * Parallel id and name arrays filled by Getfilter; position i in a name array matches position
     * i in its id array, and the pick dialogs rely on that.
     */
    String[] customerid_arry,customername_arry,userid_arry,username_arry,workgroupid_arry,workgroupname_arry,assetid_arry,assetname_arry,branchid_arry,branchname_arry,statid_arry,status_arry,uptask_workstatus,uptask_workstatusid;
    String workgp_label,loc_label,asset_label;
    int upcominglen=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before anything touches filter, the chart or layoutvisibliall,
        // because it binds those fields from this inflated view.
        View view = inflater.inflate(R.layout.bookingfragment, container, false);
        initViews(view);
        // userid and clientid come from the stored login and must be set before getwrkcount, since
        // GetWorkstatus sends both.
        utils=new AppUtils(getActivity());
        userid=utils.getLoginuserid();
        clientid=utils.getClientid();
        // With no network the initial load is skipped, so the chart container stays hidden as
        // initViews left it.
        if (Utilities.getInstance(getActivity()).isNetAvailable()) {
            getwrkcount();
        }else{
            // A non-cancelable single-button dialog; its OK button only closes the dialog and does
            // not retry the load.
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.singledialog);
            dialog.setCancelable(false);
            ok = dialog.findViewById(R.id.ok);
            errormsg = dialog.findViewById(R.id.errormsg);
            errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }


        // Listeners are attached whether or not the load ran, so the filter button still works
        // later; it runs its own network check.
        initLiseners();
        return view;
    }

    /**
     * Keeps the task in obj1 so onDestroyView can cancel it; the empty string argument is ignored
     * by doInBackground.
     */
    private void getwrkcount() {
        obj1 = new GetWorkstatus();
        obj1.execute("");
    }

    @Override
    public void onDestroyView() {
        // cancel(true) interrupts any running background request. On an unstarted task such as the
        // fresh instances left by onPostExecute, it only marks the task cancelled.
        if (obj1 != null) {
            obj1.cancel(true);
        }
        if (obj2 != null) {
            obj2.cancel(true);
        }
        if (obj3 != null) {
            obj3.cancel(true);
        }
        // Dismissing here stops the progress dialog from outliving the fragment's view.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroyView();
    }

    private void initData(int assigncount,int notassigncount,int completecount ,int rejectcount ,int cancelcount) {
        // The chart is hidden only when all five counts are zero.
        if (assigncount== 0&&notassigncount==0&&completecount==0&&rejectcount==0&&cancelcount==0)
        {
            layoutvisibliall.setVisibility(View.GONE);
            pieData.clear();
        }
        else
            {


            pieData.clear();
            layoutvisibliall.setVisibility(View.VISIBLE);

            // Only counts above zero get a slice, in a fixed colour order. For example, assigned
            // 3, not assigned 0 and completed 5 give two slices labelled "3" and "5", sized 3 to
            // 5.
            if (assigncount>0)
            {
                String valAssign = String.valueOf(assigncount);
                pieData.add(new SliceValue(assigncount, Color.parseColor("#6678DC")).setLabel(valAssign));
            }
            if (notassigncount>0)
            {
                String valnAssign = String.valueOf(notassigncount);
                pieData.add(new SliceValue(notassigncount, Color.GRAY).setLabel(valnAssign));
            }
            if (completecount>0)
            {
                String valcomplet = String.valueOf(completecount);
                pieData.add(new SliceValue(completecount, Color.GREEN).setLabel(valcomplet));
            }
            if (rejectcount>0)
            {
                String valreject = String.valueOf(rejectcount);
                pieData.add(new SliceValue(rejectcount, Color.parseColor("#DD8A0F")).setLabel(valreject));
            }
            if (cancelcount>0)
            {
                String valcancel = String.valueOf(cancelcount);
                pieData.add(new SliceValue(cancelcount, Color.CYAN).setLabel(valcancel));
            }
            // A new PieChartData is built each time from the refilled list; labels on the slices
            // show the raw counts.
            pieChartData = new PieChartData(pieData);
            pieChartData.setHasLabels(true).setValueLabelTextSize(14);

            pieChartView.setPieChartData(pieChartData);
        }

    }

    private void initLiseners() {
        // Each tap reloads the option lists and rebuilds the form, so the form always starts
        // empty.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utilities.getInstance(getActivity()).isNetAvailable()) {
                    // Getfilter starts first and the form is shown right after without waiting.
                    // Until the task finishes, the id arrays may still be null or hold the
                    // previous load.
                    obj3 = new Getfilter();
                    obj3.execute("");
                }else{
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);
                    ok = dialog.findViewById(R.id.ok);
                    errormsg = dialog.findViewById(R.id.errormsg);
                    errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                }
                // Reached only when the network is available; the offline branch above returns
                // before this point.
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.taskmanagerfiltermainfragment);
                // Clears every chosen filter and zeroes both date numbers, so a new form never
                // inherits the last submit's choices.
                filteruserid = filterworkgroup = filterassetid = filterbranchid = filterstatid = filtercustomerid = ""; balancetodate = balancefromdate = 0;
                dialog.setCancelable(false);
                li_date = dialog.findViewById(R.id.li_date);
                li_user = dialog.findViewById(R.id.li_user);

                li_user.setVisibility(View.VISIBLE);
                li_date.setVisibility(View.VISIBLE);
                cancel = dialog.findViewById(R.id.cancel);
                submit = dialog.findViewById(R.id.submit);
                reset=dialog.findViewById(R.id.reset);
                txt_fromdate = dialog.findViewById(R.id.txt_fromdate);
                txt_todate = dialog.findViewById(R.id.txt_todate);
                txt_asset = dialog.findViewById(R.id.txtasset);
                user = dialog.findViewById(R.id.user);
                workgroup = dialog.findViewById(R.id.workgroup);
                asset = dialog.findViewById(R.id.asset);
                branch = dialog.findViewById(R.id.branch);
                status = dialog.findViewById(R.id.status);
                // txt_wrkgp and workgroup look up the same view id, as do txt_branch and branch,
                // so each pair names one view.
                txt_wrkgp = dialog.findViewById(R.id.workgroup);
                txt_branch = dialog.findViewById(R.id.branch);
                customer = dialog.findViewById(R.id.customer);

                customer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps do nothing until Getfilter has stored a non-null id array; the same
                        // guard pattern is used for each option list below.
                        if (customerid_arry != null && customername_arry.length > 0) {

                            callfunctionforassigncustomer();
                        }
                    }
                });
                user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (userid_arry != null && username_arry.length > 0) {

                            callfunctionforassignuser();
                        }
                    }
                });


                workgroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (workgroupid_arry != null && workgroupid_arry.length > 0) {

                            callfunctionforwrkgrp();
                        }
                    }
                });
                asset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (assetid_arry != null && assetid_arry.length > 0) {

                            callfunctionforasset();
                        }
                    }
                });
                branch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (branchid_arry != null && branchid_arry.length > 0) {

                            callfunctionforbranch();
                        }
                    }
                });
                status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (statid_arry != null && status_arry.length > 0) {

                            callfunctionforstatus();
                        }
                    }
                });
                // Both date pickers open at today's date; the chosen date goes to the date or
                // date1 listener.
                txt_fromdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Calendar c = Calendar.getInstance();
                        int day = c.get(Calendar.DAY_OF_MONTH);
                        int month = c.get(Calendar.MONTH);
                        int year = c.get(Calendar.YEAR);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), date, year, month, day);
                        datePickerDialog.show();

                    }
                });
                txt_todate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Calendar c = Calendar.getInstance();
                        int day = c.get(Calendar.DAY_OF_MONTH);
                        int month = c.get(Calendar.MONTH);
                        int year = c.get(Calendar.YEAR);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), date1, year, month, day);
                        datePickerDialog.show();

                    }
                });

                // Validation and the filtered request happen in buttonClicked; the form stays open
                // if validation fails.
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
                // Reset restyles the tab texts and opens ViewTask_Fragment with an empty groupid.
                // The chosen filter ids and dates are cleared when the form is next built.
                reset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                        viewtext.setTextColor(Color.parseColor("#d22e2e"));
                        addtext.setTextColor(Color.parseColor("#0ea5c4"));
                        archtext.setTextColor(Color.parseColor("#0ea5c4"));
                        filter.setVisibility(View.VISIBLE);
                        archivefilter.setVisibility(View.GONE);

                        groupid = "";

                        ViewTask_Fragment fr = new ViewTask_Fragment();

                        Bundle bundle = new Bundle();
                        bundle.putString("groupid", groupid);

                        fr.setArguments(bundle);

                            Utilities.getInstance(getActivity()).changeChildEventFragment(fr, "ViewTask_Fragment", getActivity());

                    }
                });

                // The form is non-cancelable, so only cancel, reset or a valid submit closes it.
                dialog.show();


            }
        });

    }

    private void callfunctionforbranch() {
        AlertDialog.Builder alertdialog =
                new AlertDialog.Builder(getActivity());
        alertdialog.setTitle("Select  "+loc_label);
        // The tapped index selects the branch name for display and the id at the same index for
        // the request.
        alertdialog.setItems(branchname_arry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String locationct = branchname_arry[which];


                // For example, tapping the second entry shows branchname_arry[1] and stores
                // branchid_arry[1] in filterbranchid.
                filterbranchid = branchid_arry[which];


                branch.setText(locationct);
            }
        });
        alertdialog.show();
    }

    private void callfunctionforstatus() {
        AlertDialog.Builder alertdialog =
                new AlertDialog.Builder(getActivity());
        alertdialog.setTitle("Select  status");
        // Same index pairing as the branch picker: status_arry supplies the label and statid_arry
        // the value stored in filterstatid.
        alertdialog.setItems(status_arry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String locationct = status_arry[which];


                filterstatid = statid_arry[which];


                status.setText(locationct);
            }
        });
        alertdialog.show();
    }

    private void callfunctionforasset() {
        AlertDialog.Builder alertdialog =
                new AlertDialog.Builder(getActivity());
        alertdialog.setTitle("Select "+asset_label);
        // assetname_arry supplies the label and assetid_arry, at the same index, the value stored
        // in filterassetid.
        alertdialog.setItems(assetname_arry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String locationct = assetname_arry[which];


                filterassetid = assetid_arry[which];


                asset.setText(locationct);
            }
        });
        alertdialog.show();
    }

    private void callfunctionforassignuser() {


        AlertDialog.Builder alertdialog =
                new AlertDialog.Builder(getActivity());
        alertdialog.setTitle("Select User");
        // username_arry supplies the label and userid_arry the value stored in filteruserid. These
        // arrays exist only when Getfilter saw a user count above zero.
        alertdialog.setItems(username_arry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String locationct = username_arry[which];


                filteruserid = userid_arry[which];


                user.setText(locationct);
            }
        });
        alertdialog.show();
    }

    private void callfunctionforassigncustomer() {


        AlertDialog.Builder alertdialog =
                new AlertDialog.Builder(getActivity());
        alertdialog.setTitle("Select Customer");
        // customername_arry supplies the label and customerid_arry, at the same index, the value
        // stored in filtercustomerid.
        alertdialog.setItems(customername_arry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String locationct = customername_arry[which];


                filtercustomerid = customerid_arry[which];


                customer.setText(locationct);
            }
        });
        alertdialog.show();
    }

    /**
     * Reference to the initial-count task, kept so onDestroyView can cancel it; onPostExecute
     * swaps it for an unstarted instance.
     */
    GetWorkstatus obj1;
    private void callfunctionforwrkgrp() {
        AlertDialog.Builder alertdialog =
                new AlertDialog.Builder(getActivity());
        alertdialog.setTitle("Select "+workgp_label);
        // workgroupname_arry supplies the label and workgroupid_arry the value stored in
        // filterworkgroup.
        alertdialog.setItems(workgroupname_arry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String locationct = workgroupname_arry[which];


                filterworkgroup = workgroupid_arry[which];


                workgroup.setText(locationct);
            }
        });
        alertdialog.show();
    }


    /**
     * Listener for the from date; it writes the text shown to the user and the numeric form used
     * for validation.
     */
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // DatePicker months are zero-based, so 1 is added; March arrives as 2 and is shown and
            // stored as 3.
            int mo=monthOfYear+1;

            txt_fromdate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
            // The text just written, for example "5/3/2024", is parsed back into 20240305 so it
            // can be compared as a number.
            balancefromdate = callfunctionfordatetoint(txt_fromdate.getText().toString().trim());
            mdate = dayOfMonth;
            mmonth =mo;
            myearof = year;
        }
    };
    /**
     * Listener for the to date; it mirrors date but fills txt_todate, balancetodate and the ...1
     * fields.
     */
    final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            int m=monthOfYear+1;

            txt_todate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
            balancetodate = callfunctionfordatetoint(txt_todate.getText().toString().trim());
            mdate1 = dayOfMonth;
            mmonth1 =m;
            myearof1 = year;
        }

    };

    private void buttonClicked() {
        // A to date on or after the from date passes. From 20240310 with to 20240305 fails, while
        // equal days pass. If only the from date was picked, balancetodate is still 0 and submit
        // is refused. With neither picked, both are 0 and the request goes out with whatever text
        // the date views hold.
        if (balancetodate>=balancefromdate)
        {
            filterfromdate=txt_fromdate.getText().toString().trim();
            filtertodate=txt_todate.getText().toString().trim();
            // Closes the filter form through the shared dialog field before the request starts.
            dialog.dismiss();
            obj2 = new GetViewFilter();
            obj2.execute("");
        }
        else
        {
            Toast.makeText(getActivity(),"less than from date",Toast.LENGTH_SHORT).show();
        }
    }

    private void initFilteredData(int assigncount, int notassigncount, int completecount, int rejectcount, int cancelcount) {
        // Unlike initData, an all-zero filtered result keeps the container visible and shows a "No
        // Task Found" dialog instead of hiding the chart.
        if (assigncount== 0&&notassigncount==0&&completecount==0&&rejectcount==0&&cancelcount==0)
        {
            pDialog.dismiss();
            layoutvisibliall.setVisibility(View.VISIBLE);
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.singledialog);
            dialog.setCancelable(false);
            ok = dialog.findViewById(R.id.ok);
            errormsg = dialog.findViewById(R.id.errormsg);
            errormsg.setText("No Task Found");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // OK on the no-task dialog replaces the main fragment with
                    // TaskAnalyticsDashFragment through changemainFragment.
                    Fragment fr=new TaskAnalyticsDashFragment();

                    Utilities.getInstance(getActivity()).changemainFragment(fr, "TaskAnalyticsDashFragment", getActivity());
                }
            });
            dialog.show();


        }
        else
        {


            // Same slice building as initData: only positive counts get slices, with the same
            // colours and labels.
            pieData.clear();
            layoutvisibliall.setVisibility(View.VISIBLE);

            if (assigncount>0)
            {
                String valAssign = String.valueOf(assigncount);
                pieData.add(new SliceValue(assigncount, Color.parseColor("#6678DC")).setLabel(valAssign));
            }
            if (notassigncount>0)
            {
                String valnAssign = String.valueOf(notassigncount);
                pieData.add(new SliceValue(notassigncount, Color.GRAY).setLabel(valnAssign));
            }
            if (completecount>0)
            {
                String valcomplet = String.valueOf(completecount);
                pieData.add(new SliceValue(completecount, Color.GREEN).setLabel(valcomplet));
            }
            if (rejectcount>0)
            {
                String valreject = String.valueOf(rejectcount);
                pieData.add(new SliceValue(rejectcount, Color.parseColor("#DD8A0F")).setLabel(valreject));
            }
            if (cancelcount>0)
            {
                String valcancel = String.valueOf(cancelcount);
                pieData.add(new SliceValue(cancelcount, Color.CYAN).setLabel(valcancel));
            }
            pieChartData = new PieChartData(pieData);
            pieChartData.setHasLabels(true).setValueLabelTextSize(14);

            pieChartView.setPieChartData(pieChartData);
        }
    }

    /**
     * Reference to the filtered-count task, started by buttonClicked and cancelled in
     * onDestroyView.
     */
    GetViewFilter obj2;
    /**
     * Binds the fragment's own views; the filter form views are bound separately each time the
     * form opens.
     */
    private void initViews(View view) {
        filter=view.findViewById(R.id.filter);
       layoutvisibliall=view.findViewById(R.id.layoutall);
        pieChartView = (PieChartView)view.findViewById(R.id.chart);
        tv_country=view.findViewById(R.id.txt_countryname);
        viewtext=view.findViewById(R.id.txtview);
        addtext=view.findViewById(R.id.txtadd);
        archtext=view.findViewById(R.id.txtarchive);
        archivefilter=view.findViewById(R.id.linear_archivefilter);
        // Hidden until a successful load with at least one non-zero count makes it visible.
        layoutvisibliall.setVisibility(View.GONE);



    }
    // Turns a dd/MM/yyyy date into a comparable yyyyMMdd number.
    private int callfunctionfordatetoint(String s) {
        Date date1 = null;
        try {
            // Single-digit day and month such as "5/3/2024" parse under dd/MM/yyyy, because
            // numeric fields accept fewer digits than the pattern shows.
            date1 = new SimpleDateFormat("dd/MM/yyyy").parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Rewriting with yyyy/MM/dd zero-pads month and day, so every result has eight digits.
        DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        String newdate = formatter.format(date1);
        Log.d("newdate", newdate);
        String[] newd=newdate.split("/");

        String year=newd[0];
        String month=newd[1];
        String date=newd[2];

        // "2024/03/05" splits into 2024, 03 and 05, which are joined into "20240305" and parsed as
        // 20240305; a later date always gives a larger number.
        String finaldate=year+month+date;
        int fdate=Integer.parseInt(finaldate);
        return fdate;
    }

    /**
     * Loads the unfiltered counts shown when the fragment opens, behind a non-cancelable progress
     * dialog.
     */
    private class GetWorkstatus extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so the progress dialog
            // shows before the request starts.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // This second network check runs on the worker thread; on failure only neterror is
                // set and parserResp keeps its previous value.
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    // Cleared first, so a null response or an exception leaves it null and
                    // onPostExecute takes the error branch.
                    parserResp = null;
                    // Sends the logged-in userid with the static fromdate and todate and the
                    // current filter fields, which are empty unless a filter form has set them.
                    response = WebServices.workcounts(clientid, fromdate,todate,userid,filtercustomerid,filterassetid,filterbranchid,filterstatid,filterworkgroup);
                    System.out.println("responsee ofe login===" + response);

                    // With a null response parsing is skipped, and the parser result stays null.
                    if (response != null) {
                        parserResp = Parser.parseworkstatus(response);


                    }


                } else {
                    neterror = true;

                }
            } catch (Exception e) {
                // Any exception from the request or the parse is only printed; the result is
                // whatever parserResp held at that point.
                e.printStackTrace();


            }
            return parserResp;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);


        }

        @Override
        protected void onPostExecute(String jsonStr) {
            // Only a parser result of "1" counts as success; null or any other value falls to the
            // network or error branches.
            if ("1".equals(parserResp)) {
                pDialog.dismiss();

                // The counts are read back through Parser's static getters after parsing, not from
                // this method's argument.
                completecount=Parser.getTaskcompletcount();
                assigncount = Parser.getTaskassigncount();
                notassigncount = Parser.getTasknotassigncount();
                rejectcount = Parser.getTaskrejectcount();
                cancelcount = Parser.getTaskcancelcount();

                initData(assigncount,notassigncount,completecount,rejectcount,cancelcount);



            } else if(neterror) {


                // Shown when doInBackground found no network; the chart is left as it was.
                Toast.makeText(getActivity(), "No Internet Connectivity",
                        Toast.LENGTH_LONG).show();

                pDialog.dismiss();

            } else {
                pDialog.dismiss();
                // Any other failure shows the message from Parser.getViewtaskderror in a
                // single-button dialog held in the shared dialog field.
                String err=Parser.getViewtaskderror();

                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = dialog.findViewById(R.id.ok);
                errormsg = dialog.findViewById(R.id.errormsg);
                errormsg.setText(err);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();

            }
            // Replaces the finished task with an unstarted one, since an AsyncTask can run only
            // once; obj1 then never points at a completed task.
            obj1 = new GetWorkstatus();
        }


    }
    /**
     * Runs the same count request as GetWorkstatus but with the values chosen in the filter form,
     * then hands the counts to initFilteredData.
     */
    private class GetViewFilter extends AsyncTask<String, Void, String> {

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

            try {
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    parserResp1 = null;
                    // Uses filteruserid, filterfromdate and filtertodate from the submitted form
                    // in place of the logged-in userid and the static dates.
                    response = WebServices.workcounts(clientid, filterfromdate,filtertodate,filteruserid,filtercustomerid,filterassetid,filterbranchid,filterstatid,filterworkgroup);
                    System.out.println("filter***********" + response);

                    // Unlike GetWorkstatus, an empty response is also skipped here, so parserResp1
                    // stays null and the error dialog shows.
                    if (response != null && response.length() > 0) {
                        parserResp1 =  Parser.parseworkstatus(response);


                    }


                } else {
                    neterror = true;

                }
            } catch (Exception e) {
                e.printStackTrace();


            }
            return parserResp1;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);


        }

        @Override
        protected void onPostExecute(String jsonStr) {
            // Success again means a parser result of "1", stored in parserResp1, so this task does
            // not share a result field with the other two.
            if ("1".equals(parserResp1)) {
                pDialog.dismiss();

                completecount=Parser.getTaskcompletcount();
                assigncount = Parser.getTaskassigncount();
                notassigncount = Parser.getTasknotassigncount();
                rejectcount = Parser.getTaskrejectcount();
                cancelcount = Parser.getTaskcancelcount();

                // initFilteredData, not initData, handles the result, so zero filtered tasks
                // trigger the no-task dialog and navigation.
                initFilteredData(assigncount,notassigncount,completecount,rejectcount,cancelcount);



            } else if(neterror) {


                Toast.makeText(getActivity(), "No Internet Connectivity",
                        Toast.LENGTH_LONG).show();

                pDialog.dismiss();

            } else {
                pDialog.dismiss();
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = dialog.findViewById(R.id.ok);
                errormsg = dialog.findViewById(R.id.errormsg);
                errormsg.setText(Parser.getViewtaskderror());
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
            // Leaves an unstarted GetViewFilter in obj2, as GetWorkstatus does with obj1.
            obj2 = new GetViewFilter();
        }


    }
    /**
     * Builds the same single-button message dialog as the inline copies and stores it in the
     * shared dialog field; OK cancels it.
     */
    private void calldialogforerror(String descmsg) {

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.singledialog);
        dialog.setCancelable(false);
        ok = dialog.findViewById(R.id.ok);
        errormsg = dialog.findViewById(R.id.errormsg);
        errormsg.setText(descmsg);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });

        dialog.show();

    }
    /**
     * Reference to the option-list task, started by each filter tap and cancelled in
     * onDestroyView.
     */
    Getfilter obj3;
    /**
     * Loads the option lists (work groups, assets, branches, statuses, customers, users) that the
     * filter form's pick dialogs show.
     */
    private class Getfilter extends AsyncTask<String, Void, String> {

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

            try {
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    parserResp = null;
                    // Only clientid and the logged-in userid are sent; an empty or null response
                    // leaves parserResp null.
                    response = WebServices.getfilterfieldsdata(clientid, userid);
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
        protected void onPostExecute(String jsonStr) {
            // On "1" the arrays are replaced together, so each name array stays paired with the id
            // array from the same load.
            if ("1".equals(parserResp)) {
                pDialog.dismiss();

                // These assignments happen while the filter form is already open; taps made before
                // this point find null or older arrays.
                workgroupid_arry=Parser.getWorkgroupfid();
                workgroupname_arry=Parser.getWorkgroupfname();

                assetid_arry=Parser.getAssetfid();
                assetname_arry=Parser.getAssetfname();
                branchid_arry=Parser.getBranchfid();
                branchname_arry=Parser.getBranchfname();

                statid_arry=Parser.getStatfid();
                status_arry=Parser.getStatusf();

                customerid_arry=Parser.getCustomerfid();
                customername_arry=Parser.getCustomerfname();

                // The user arrays are replaced only when the user count is above zero; otherwise
                // they keep their earlier values, which stay null on a first load.
                usrsflen=Parser.getUsrsflen();
                if (usrsflen>0)
                {
                    userid_arry=Parser.getUserfid();
                    username_arry=Parser.getUserfname();
                    System.out.println("%%%%%"+username_arry.toString());
                }

            } else if(neterror) {


                Toast.makeText(getActivity(), "No Internet Connectivity",
                        Toast.LENGTH_LONG).show();

                pDialog.dismiss();

            } else {

                pDialog.dismiss();
                String err=Parser.getViewtaskderror();

                // A local dialog is used here, so the shared dialog field keeps pointing at the
                // filter form opened next to this task.
                final Dialog errordialog = new Dialog(getActivity());
                errordialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                errordialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                errordialog.setContentView(R.layout.singledialog);
                errordialog.setCancelable(false);
                ok = errordialog.findViewById(R.id.ok);
                errormsg = errordialog.findViewById(R.id.errormsg);
                errormsg.setText(err);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        errordialog.cancel();
                    }
                });
                errordialog.show();

            }
            // Leaves an unstarted Getfilter in obj3 for onDestroyView; each filter tap creates its
            // own new task anyway.
            obj3 = new Getfilter();
        }


    }
}
