/*
 * Shows a pie chart of task counts by work status (assigned, not assigned, completed, rejected,
 * cancelled) loaded from a web service, and lets the user narrow those counts through a filter
 * form. onCreateView binds the views, reads the login user and client ids, and starts
 * GetWorkstatus when the network is up; that task reads counters from Parser's static getters and
 * hands them to initData, which builds the slices. Tapping filter starts Getfilter, which fills
 * parallel id and name arrays for the pickers, and opens the form straight away; each picker
 * stores the chosen id in a filter field. Submit checks the date range and reruns GetWorkstatus
 * with those fields. The three AsyncTasks share pDialog, neterror and the static response and
 * parserResp, and each treats a parser result of "1" as success.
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
import com.dorledor.dorledor.Model.Event_Model;
import com.dorledor.dorledor.Model.GroupModel;
import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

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
 * Most state is kept in fields rather than locals because the dialog click handlers and the
 * AsyncTask callbacks run later on the UI thread and must read and write the same values.
 */
public class NeWAnalyticsFragment extends Fragment{
    /**
     * Static, as are the other views declared static here, so every instance of this fragment
     * shares one reference and it points at the view bound most recently by initViews or the
     * filter form.
     */
    public static TextView filter;
    static TextView viewtext,addtext,archtext,errormsg;
    TextView customer,txt_wrkgp,txt_branch;
    /**
     * Holds whichever dialog was built last: the no-network notice, the filter form or a task
     * error dialog. Any handler that dismisses or cancels it acts on that latest one.
     */
    public static Dialog dialog;
    /**
     * Reused for every load; initData clears it before adding slices so counts from an earlier
     * load do not stay in the chart.
     */
    List<SliceValue> pieData = new ArrayList<>();
    PieChartData pieChartData;
    PieChartView pieChartView;
    AppUtils utils;String userid;
    static String clientid;
    static String response, parserResp, usertype;
    static LinearLayout btn_vieevent, btn_addevent, btn_archive,li_date,li_user;
    private static final String GETEVENT_URL = Utilities.mainurl + "med_getselectedevent.php";
    LinearLayout lifilter, archivefilter,layoutvisibliall;
    String countryname,asset_label,loc_label,cust_label,workgp_label,countrycode,countryname1;
    TextView tv_country;
    ArrayList<CountryModel> countrymodel = null;
    ArrayList<CountryModel> view_country_array = new ArrayList<>();
    /**
     * Paired with countrycodearray by index, 18 entries each, so entry i of one belongs with entry
     * i of the other; Canada and USA both pair with +1.
     */
    String[] countryarray = {"Baharin","Canada","Egypt","Germany","India","Italy","Jordan","Kuwait","Malaysia","Oman","Pakistan","Saudi Arabia",
            "Singapore","Sri Lanka","UAE","UK","USA","Others"};
    String[] countrycodearray = {"+973","+1","+20","+49","+91","+39","+962","+965","+60","+968","+92","+966",
            "+65","+94","+971","+44","+1","+999"};

    /**
     * Copied from Parser after a successful count load and passed straight to initData.
     */
    int assigncount=0;int notassigncount=0;int completecount=0;int rejectcount=0;int cancelcount=0;
    /**
     * One progress dialog field serves all three tasks, so it refers to the task that started
     * last. neterror is set on the background thread and read in onPostExecute to choose between a
     * toast and an error dialog.
     */
    ProgressDialog pDialog;private Boolean neterror = false;
    ArrayList<GroupModel> grpmodel = null;
    /**
     * Row count reported by Parser for the filtered task list; the uptask arrays below are
     * replaced only when it is above zero, so otherwise they keep whatever they held before.
     */
    int upcominglen = 0;
    String[] uptaskid, uptask_groupid, uptask_tasktitle, uptask_assetid,uptask_preferdate,uptask_prefertime,uptask_workstatusid,uptask_priorityid;
    String[] uptask_comments,uptask_entrysendsms,uptask_entrysendemail,uptask_assignsendsms,uptask_assignsendemail,uptask_rejectsendsms,uptask_rejectsendemail;
    String[] uptask_finishsendsms,uptask_finishsendemail,uptask_assign_to,uptask_assign_from,uptask_workstatus,uptask_workgroupname,uptask_statusdesc,uptask_prioritydesc;
    String[] uptask_assetname,uptask_assigntoname,uptask_datetime,uptask_enteredbyid,uptask_createduser,uptask_assigneddate,uptask_cancelleddate,uptask_rejecteddate;
    String[] uptask_finishedddate,uptask_estimateddate,uptask_consumeddate;

    String[] statusarray = {"Assigned", "Not Assigned"};

    ArrayList<GroupModel> view_group_array = new ArrayList<>();
    ArrayList<GroupModel> view_archivegroup_array = new ArrayList<>();
    String[] grparray = {"General", "Personal", "Work", "Family", "Wish List"};
    /**
     * The filter ids start empty, are cleared each time the filter form is built, are set by the
     * pickers, and go with every count request. arch is passed unchanged to the filtered task
     * request.
     */
    String groupid = "", archivegroupid = "", arch = "N",filteruserid="",filterworkgroup="",filterassetid="",filterbranchid="",filterstatid="",filtercustomerid="";

    /**
     * Parallel arrays filled by Getfilter: the name at index i in a picker list belongs with the
     * id at index i in the matching id array.
     */
    String[] userid_arry,username_arry,assetid_arry,assetname_arry,branchid_arry,branchname_arry,
            statid_arry,status_arry,workgroupid_arry,workgroupname_arry,customerid_arry,customername_arry;
    /**
     * Number of users Parser reported; the user arrays are copied only when it is positive.
     */
    static int usrsflen;
    ArrayList<Event_Model> event_model_Array = new ArrayList<>();
    static TextView user, workgroup, asset, branch, status;
    Event_Model model_event, model_event2;
    /**
     * Picked dates as yyyyMMdd numbers so a plain int comparison orders them; both are 0 until a
     * date is picked and are reset to 0 when the form is built.
     */
    int balancefromdate, balancetodate;
    /**
     * Static, so the last submitted range survives into a new instance of this fragment and is
     * sent with its first count request.
     */
    static String fromdate = "", todate = "";

    /**
     * Set only by buttonClicked on a valid range and read by GetviewFilter.
     */
    String filterfromdate,filtertodate;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The chart container is hidden by initViews and shown only when initData has at least one
        // count to draw.
        View root = inflater.inflate(R.layout.bookingfragment, container, false);

        initViews(root);

        utils = new AppUtils(getActivity());
        userid = utils.getLoginuserid();
        clientid = utils.getClientid();

        // Offline, no request is made and the chart stays hidden; the user only sees the notice.
        if (Utilities.getInstance(getActivity()).isNetAvailable()) {
            getwrkcount();

        } else {

            // The notice is non-cancelable, so the back key does not close it; only its OK button
            // dismisses it.
            dialog = new Dialog(getActivity());
            // The transparent window background lets only the layout's own background show.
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

        // Listeners are attached even when offline, because the filter tap checks the network
        // again on its own.
        initLiseners();

        return root;

    }

    /**
     * A new task object is made on each call because an AsyncTask instance can be executed only
     * once.
     */
    private void getwrkcount() {

        obj1 = new GetWorkstatus();
        obj1.execute("");
    }

    private void initData(int assigncount,int notassigncount, int completecount, int rejectcount, int cancelcount) {

        // The chart is hidden only when all five counts are zero.
        if (assigncount==0 && notassigncount==0 && completecount==0 && rejectcount==0 && cancelcount==0) {
            layoutvisibliall.setVisibility(View.GONE);

        } else {
            // Example: counts assigned 3, not assigned 0, completed 2, rejected 0, cancelled 1
            // give three slices, magenta 3, green 2 and cyan 1, sized 3:2:1 and labelled with
            // those numbers. Zero counts get no slice, so they add no empty label.
            pieData.clear();
            layoutvisibliall.setVisibility(View.VISIBLE);

            if(assigncount>0) {
                String count = String.valueOf(assigncount);
                pieData.add(new SliceValue(assigncount, Color.MAGENTA).setLabel(count));
            }
            if(notassigncount>0) {
                String count = String.valueOf(notassigncount);
                pieData.add(new SliceValue(notassigncount, Color.YELLOW).setLabel(count));
            }

            if(completecount>0) {
                String count= String.valueOf(completecount);
                pieData.add(new SliceValue(completecount, Color.GREEN).setLabel(count));
            }
            if(rejectcount>0) {
                String count = String.valueOf(rejectcount);
                pieData.add(new SliceValue(rejectcount, Color.RED).setLabel(count));
            }
            if(cancelcount>0) {
                String count = String.valueOf(cancelcount);
                pieData.add(new SliceValue(cancelcount, Color.CYAN).setLabel(count));
            }

            // A new PieChartData wraps the rebuilt list each time, and labels are turned on at
            // text size 14 before it is handed to the view.
            pieChartData = new PieChartData(pieData);
            pieChartData.setHasLabels(true).setValueLabelTextSize(14);
            pieChartView.setPieChartData(pieChartData);

        }

    }

    private void initLiseners() {

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The network is checked before Getfilter starts; when it is offline the form is
                // never built.
                if(Utilities.getInstance(getActivity()).isNetAvailable()) {
                    // Getfilter runs in the background while the form below is shown at once, so
                    // the option arrays may still be null or hold an earlier load until it
                    // finishes. The null checks in the field handlers keep the pickers closed
                    // until then.
                    obj3 = new Getfilter();
                    obj3.execute("");
                    System.out.println("hhhhhhhhhh");
                }
                else {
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
                    // Leaves the handler so the filter form is not built while offline.
                    return;
                }

                // The filter dialog is built and shown on every tap that passed the network check
                // above. It reuses the shared dialog field.
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.taskmanagerfiltermainfragment);
                // Clears every chosen filter and both date numbers so each new form starts with no
                // filters, and the range check passes until a date is picked. The static fromdate
                // and todate are not cleared here; they change only on a valid Submit.
                filteruserid = filterworkgroup = filterassetid = filterbranchid = filterstatid = filtercustomerid = ""; balancetodate = balancefromdate = 0;
                dialog.setCancelable(false);
                li_date = (LinearLayout) dialog.findViewById(R.id.li_date);
                li_user = (LinearLayout)  dialog.findViewById(R.id.li_user);
                // This form shows both the user row and the date row.
                li_user.setVisibility(View.VISIBLE);
                li_date.setVisibility(View.VISIBLE);

                cancel = (Button) dialog.findViewById(R.id.cancel);
                submit = (Button) dialog.findViewById(R.id.submit);
                reset = (Button) dialog.findViewById(R.id.reset);
                customer = (TextView) dialog.findViewById(R.id.customer);
                txt_fromdate = (TextView) dialog.findViewById(R.id.txt_fromdate);
                txt_todate = (TextView) dialog.findViewById(R.id.txt_todate);
                txt_asset = (TextView) dialog.findViewById(R.id.txtasset);

                user = (TextView) dialog.findViewById(R.id.user);
                workgroup = (TextView) dialog.findViewById(R.id.workgroup);
                asset = (TextView) dialog.findViewById(R.id.asset);
                branch = (TextView) dialog.findViewById(R.id.branch);
                status = (TextView) dialog.findViewById(R.id.status);
                 // These bind the same views as workgroup and branch, so both pairs of fields
                 // refer to one widget each.
                 txt_wrkgp=(TextView)dialog.findViewById(R.id.workgroup);
                 txt_branch=(TextView)dialog.findViewById(R.id.branch);

                customer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The customer picker opens only after Getfilter has delivered a non-empty
                        // customer list; the other fields below follow the same pattern with their
                        // own arrays.
                        if(customerid_arry!=null && customername_arry.length>0) {
                            callfunctionforassigncustomer();
                        }
                    }
                });

                user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(userid_arry!=null && username_arry.length>0) {
                            callfunctionforassignuser();
                        }
                    }
                });

                workgroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(workgroupid_arry!=null && workgroupid_arry.length>0) {
                            callfunctionforwrkgrp();
                        }
                    }
                });

                asset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(assetid_arry!=null && assetid_arry.length>0) {
                            callfunctionforasset();
                        }
                    }
                });

                branch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(branchid_arry!=null && branchid_arry.length>0) {
                            callfunctionforbranch();
                        }
                    }
                });

                status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(statid_arry!=null && status_arry.length>0) {
                            callfunctionforstatus();
                        }
                    }
                });


                // Each date field opens a picker preset to today, not to the date picked before;
                // its listener writes the text and the numeric value.
                txt_fromdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //To show current date in the datepicker
                        Calendar mcurrentDate = Calendar.getInstance();
                        int mYear = mcurrentDate.get(Calendar.YEAR);
                        int mMonth = mcurrentDate.get(Calendar.MONTH);
                        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(),
                                date, mYear, mMonth, mDay);
                        mDatePicker.show();
                    }
                });

                txt_todate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //To show current date in the datepicker
                        Calendar mcurrentDate = Calendar.getInstance();
                        int mYear = mcurrentDate.get(Calendar.YEAR);
                        int mMonth = mcurrentDate.get(Calendar.MONTH);
                        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(),
                                date1, mYear, mMonth, mDay);
                        mDatePicker.show();
                    }
                });

                // Submit goes through buttonClicked first, which closes the form only on a valid
                // range.
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buttonClicked();
                        // Same check again: on a valid range the trimmed date texts become the
                        // static fromdate and todate, and the counts reload with the filter ids
                        // chosen in this form. Example: from Y0301 and to Y0305 pass; from Y0305
                        // and to Y0301 show the error and leave the form open.
                        if(balancetodate >= balancefromdate) {
                            fromdate = txt_fromdate.getText().toString().trim();
                            todate = txt_todate.getText().toString().trim();
                            getwrkcount();
                        }
                        else {
                            calldialogforerror("Please choose From date lesser than To Date");
                        }
                    }
                });

                // Cancel closes the form without reloading, so the chart keeps its last counts.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                reset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Reset closes the filter dialog and loads ViewTask_Fragment with an empty
                        // groupid. The filter ids are cleared when the form is next built.
                        dialog.cancel();
                        viewtext.setTextColor(Color.parseColor("#d22e2e"));
                        addtext.setTextColor(Color.parseColor("#0ea5c4"));
                        archtext.setTextColor(Color.parseColor("#0ea5c4"));
                        filter.setVisibility(View.VISIBLE);
                        archivefilter.setVisibility(View.GONE);
                        groupid = "";
                        Fragment fragment = new ViewTask_Fragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("groupid", groupid);
                        fragment.setArguments(bundle);
                        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ViewTask_Fragment", getActivity());

                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Shows customer names as a list; tapping index item stores the customer id at the same index
     * in filtercustomerid and puts the name on the field. The other picker methods below work the
     * same way with their own arrays.
     */
    private void callfunctionforassigncustomer() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Customer");
        builder.setItems(customername_arry, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                String result = customername_arry[item];
                filtercustomerid = customerid_arry[item];
                customer.setText(result);
            }
        });
        builder.show();

    }

    TextView txt_fromdate;
    TextView txt_todate, txt_asset;
    int mDay, mMonth, mYear;
    int nextDay;
    int myearof;
    int myearof1;
    int mdate, mmonth;
    int mdate1, mmonth1;
    String nextdate;

    /**
     * Listener for the From field; it keeps both the visible text and the number used for the
     * range check.
     */
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {

            // The picker's month is zero-based, hence +1, and nothing is zero-padded: picking day
            // 5 of the third month of year Y gives i1 = 2 and the text 5/3/Y.
            txt_fromdate.setText(i2 + "/" + (i1 + 1) + "/" + i);
            // Converts that text back to a number, for example 5/3/Y becomes Y0305.
            balancefromdate=callfunctionfordatetoint(txt_fromdate.getText().toString().trim());

            // The picked day, month and year are also kept as separate ints.
            mdate = i2;
            mmonth = i1 + 1;
            myearof = i;

        }
    };

    /**
     * Listener for the To field, the same as date but writing the To text, balancetodate and the
     * second set of ints.
     */
    final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {

            txt_todate.setText(i2 + "/" + (i1 + 1) + "/" + i);
            balancetodate=callfunctionfordatetoint(txt_todate.getText().toString().trim());


            mdate1 = i2;
            mmonth1 = i1 + 1;
            myearof1 = i;

        }
    };

    /**
     * Static, so every instance shares them and each new dialog rebinds them to its own buttons.
     */
    static Button cancel, submit, reset,ok;

    /**
     * Stores the picked date texts for the filtered task request and closes the form only when To
     * is not earlier than From; otherwise a separate message dialog appears and the form stays
     * open.
     */
    private void buttonClicked() {
        if(balancetodate >= balancefromdate) {
            filterfromdate = txt_fromdate.getText().toString().trim();
            filtertodate = txt_todate.getText().toString().trim();
            dialog.dismiss();
        }
        else {
            calldialogforerror("Please choose From date lesser than To Date");
        }
    }
/**
 * Branch picker: the index tapped in branchname_arry selects the id at the same index in
 * branchid_arry.
 */
private void callfunctionforbranch() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle("Select  " + loc_label);
    builder.setItems(branchname_arry, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int item) {
            String result = branchname_arry[item];
            filterbranchid = branchid_arry[item];
            branch.setText(result);
        }
    });
    builder.show();

}

    /**
     * Status picker: the index tapped in status_arry selects the id at the same index in
     * statid_arry.
     */
    private void callfunctionforstatus() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select  status");
        builder.setItems(status_arry, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                String result = status_arry[item];
                filterstatid = statid_arry[item];
                status.setText(result);
            }
        });
        builder.show();

    }



    /**
     * Asset picker: the index tapped in assetname_arry selects the id at the same index in
     * assetid_arry.
     */
    private void callfunctionforasset() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select "+ asset_label);
        builder.setItems(assetname_arry, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                String result = assetname_arry[item];
                filterassetid = assetid_arry[item];
                asset.setText(result);
            }
        });
        builder.show();

    }
/**
 * User picker: the index tapped in username_arry selects the id at the same index in userid_arry.
 */
private void callfunctionforassignuser() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle("Select User");
    builder.setItems(username_arry, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int item) {
            String result = username_arry[item];
            filteruserid = userid_arry[item];
            user.setText(result);
        }
    });
    builder.show();

}
    /**
     * Work group picker: the index tapped in workgroupname_arry selects the id at the same index
     * in workgroupid_arry.
     */
    private void callfunctionforwrkgrp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select "+ workgp_label);
        builder.setItems(workgroupname_arry, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                String result = workgroupname_arry[item];
                filterworkgroup = workgroupid_arry[item];
                workgroup.setText(result);
            }
        });
        builder.show();

    }
    private void calldialogforarchieveviewgroup(final ArrayList<GroupModel> view_group_array) {
        // Names are copied in list order so the tapped index maps back to the same GroupModel.
        String[] archgroupnamearray = new String[view_group_array.size()];
        for (int i = 0; i < view_group_array.size(); i++) {
            archgroupnamearray[i] = view_group_array.get(i).getGroupname();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Group");
        builder.setItems(archgroupnamearray, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                GroupModel obj = view_group_array.get(item);

                // The chosen group's id goes to ArchiveTask_Fragment through its arguments bundle
                // before the child fragment is swapped in.
                archivegroupid = String.valueOf(obj.getGroupid());
                Fragment fragment = new ArchiveTask_Fragment();
                Bundle bundle = new Bundle();
                bundle.putString("groupid", archivegroupid);
                fragment.setArguments(bundle);
                Utilities.getInstance(getActivity()).changeChildEventFragment(fragment, "ArchiveTask_Fragment", getActivity());
                viewtext.setTextColor(Color.parseColor("#d22e2e"));

            }
        });
        builder.show();

    }


    private void initViews(View view) {
        filter = (TextView) view.findViewById(R.id.filter);
        layoutvisibliall=(LinearLayout)view.findViewById(R.id.layoutall);
        pieChartView=(PieChartView)view.findViewById(R.id.chart);
        tv_country=(TextView)view.findViewById(R.id.txt_countryname);
        viewtext=(TextView)view.findViewById(R.id.txtview);
        addtext=(TextView)view.findViewById(R.id.txtadd);
        archtext=(TextView)view.findViewById(R.id.txtarchive);
        archivefilter=(LinearLayout)view.findViewById(R.id.linear_archivefilter);
        // Starts hidden; initData shows it only when at least one count is above zero.
        layoutvisibliall.setVisibility(View.GONE);

    }

    GetWorkstatus obj1;
    /**
     * Loads the status counts for the current date range and filter fields and draws them through
     * initData.
     */
    private class GetWorkstatus extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Non-cancelable, and each branch of onPostExecute dismisses it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... comments) {
            // Cleared first so a failed or empty response cannot leave the success value from an
            // earlier run in place.
            parserResp = null;
            try {
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;

                    // Sends the static fromdate and todate along with the filter fields, so a
                    // plain load after a filtered one reuses the same range.
                    response = WebServices.workcounts(clientid,fromdate,todate,userid,filtercustomerid,filterassetid,filterbranchid,filterstatid,filterworkgroup);

                    System.out.println("responsee ofe login===" + response);

                    // parserResp is static, cleared before the request and only set when a
                    // non-empty response arrives, and onPostExecute tests that.
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseworkstatus(response);

                    }

                } else {
                    neterror = true;
                }

            } catch (Exception ex) {

                // An exception leaves parserResp null, so onPostExecute takes the failure path.
                ex.printStackTrace();
            }

            return parserResp;

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {

            // Reads the static parserResp rather than the parameter s; both carry the same value
            // returned from doInBackground.
            if ("1".equals(parserResp)) {
                pDialog.dismiss();
                completecount = Parser.getTaskcompletcount();
                assigncount = Parser.getTaskassigncount();
                notassigncount = Parser.getTasknotassigncount();
                rejectcount = Parser.getTaskrejectcount();
                cancelcount= Parser.getTaskcancelcount();
                // Counts come from Parser's static getters, filled by the parse call in
                // doInBackground.
                initData(assigncount,notassigncount,completecount,rejectcount,cancelcount);
            } else {
                // With no network only a toast appears; any other failure shows the parser's error
                // text in a dialog.
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();


                } else {
                    pDialog.dismiss();
                    String error=Parser.getTaskcounterror();

                    // This error dialog replaces the shared dialog field, so it becomes the one
                    // that later dismiss calls act on.
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
            // Leaves a new, unstarted task in obj1, since the finished one cannot be executed
            // again.
            obj1 = new GetWorkstatus();
        }
    }

    Getfilter obj3;
    /**
     * Loads the option lists for the filter pickers (work groups, assets, branches, statuses,
     * customers and users) from the web service.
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
        protected String doInBackground(String... comments) {
            parserResp = null;
            try {
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    // Only the client and user ids are sent; the option lists do not depend on the
                    // current filters.
                    response = WebServices.getfilterfieldsdata(clientid,userid);

                    System.out.println("responsee ofe login===" + response);

                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseresponsegetfilterfields(response);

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
        protected void onPostExecute(String s) {
            if ("1".equals(parserResp)) {
                pDialog.dismiss();

                // Each name array is taken together with its id array so the pickers keep index i
                // of both in step.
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
                // The user arrays are replaced only when users were returned; otherwise they keep
                // their earlier value, or stay null and the user field will not open.
                if (usrsflen > 0) {
                    userid_arry = Parser.getUserfid();
                    username_arry =Parser.getUserfname();
                    System.out.println("%%%%%"+username_arry.toString());
                }


            } else {
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();


                } else {
                    pDialog.dismiss();
                    String error = Parser.getWrkgperror();

                    // A local dialog is used so the shared dialog field keeps the filter form that
                    // was opened while this task ran.
                    final Dialog errordialog = new Dialog(getActivity());
                    errordialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    errordialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    errordialog.setContentView(R.layout.singledialog);
                    errordialog.setCancelable(false);
                    ok = (Button) errordialog.findViewById(R.id.ok);
                    errormsg = (TextView) errordialog.findViewById(R.id.errormsg);
                    errormsg.setText(error);

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            errordialog.cancel();
                        }
                    });
                    errordialog.show();
                }
            }
            // Leaves a new, unstarted task in obj3, since the finished one cannot be executed
            // again.
            obj3 = new Getfilter();
        }
    }

    // Turns a dd/MM/yyyy date into a yyyyMMdd number so dates can be compared
    private int callfunctionfordatetoint(String value) {
        Date date = null;
        try {
            // Lenient number parsing accepts unpadded parts, so text from the date listeners such
            // as 5/3/Y parses.
            date = new SimpleDateFormat("dd/MM/yyyy").parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reformatting with the year first and zero padding makes the digits sort like the dates:
        // 5/3/Y becomes Y/03/05.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        String newdate = formatter.format(date);

        Log.d("newdate", newdate);

        String splitdate[] = newdate.split("/");

        // Joining the three parts drops the slashes, giving Y0305; any later date in the same
        // year, or any date in a later year, gives a larger number.
        String finaldate = splitdate[0] + splitdate[1] + splitdate[2];

        int intdatenew = Integer.parseInt(finaldate);

        return intdatenew;
    }

    GetviewFilter obj2;
    /**
     * Requests the filtered task list with arch, the chosen filter ids and the range stored by
     * buttonClicked, then copies Parser's per-task arrays into the uptask fields.
     */
    private class GetviewFilter extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... comments) {
            // Cleared first so only a fresh non-empty response can report success.
            parserResp = null;
            try {
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    response = WebServices.getfilterview(clientid,filteruserid,arch,filterworkgroup,filterassetid,filterbranchid,filterstatid,filtercustomerid,filterfromdate,filtertodate);

                    System.out.println("filter***********" + response);

                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseresponsegetfiltertask(response);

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
        protected void onPostExecute(String s) {


            if ("1".equals(parserResp)) {
                pDialog.dismiss();
                upcominglen = Parser.getUpcominglen();
                // Each uptask array is copied from its matching Parser getter only when at least
                // one row came back.
                if (upcominglen > 0) {
                    uptaskid =Parser.getUptaskid();
                    uptask_groupid = Parser.getUptask_groupid();
                    uptask_tasktitle = Parser.getUptask_tasktitle();
                    uptask_assetid = Parser.getUptask_assetid();
                    uptask_preferdate = Parser.getUptask_preferdate();
                    uptask_prefertime = Parser.getUptask_prefertime();
                    uptask_workstatusid = Parser.getUptask_workstatusid();
                    uptask_priorityid = Parser.getUptask_priorityid();
                    uptask_comments =Parser.getUptask_comments();
                    uptask_entrysendsms = Parser.getUptask_entrysendsms();
                    uptask_entrysendemail = Parser.getUptask_entrysendemail();
                    uptask_assignsendsms = Parser.getUptask_assignsendsms();
                    uptask_assignsendemail = Parser.getUptask_assignsendemail();
                    uptask_rejectsendsms = Parser.getUptask_rejectsendsms();
                    uptask_rejectsendemail = Parser.getUptask_rejectsendemail();
                    uptask_finishsendsms = Parser.getUptask_finishsendsms();
                    uptask_finishsendemail =Parser.getUptask_finishsendemail();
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
                    uptask_assigneddate =Parser.getUpassigntaskdate();
                    uptask_cancelleddate = Parser.getUptask_cancelled_date();
                    uptask_rejecteddate = Parser.getUptask_rejected_date();
                    uptask_finishedddate = Parser.getUptask_finished_date();
                    uptask_estimateddate = Parser.getUptask_estimated_time();
                    uptask_consumeddate =Parser.getUptask_consumed_time();

                }
            } else {
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();


                } else {
                    pDialog.dismiss();
                    // The error text comes from Parser, filled while parsing the failed response.
                    String error =Parser.getViewtaskderror();

                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
            // Leaves a new, unstarted task in obj2, since the finished one cannot be executed
            // again.
            obj2 =new GetviewFilter();
        }
    }

    /**
     * Builds the same non-cancelable single-message dialog used elsewhere. It is kept local, so the
     * shared dialog field still holds the filter dialog that Cancel closes.
     */
    private void calldialogforerror(String msg) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.singledialog);
        dialog.setCancelable(false);
        ok = (Button) dialog.findViewById(R.id.ok);
        errormsg = (TextView) dialog.findViewById(R.id.errormsg);
        errormsg.setText(msg);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this message, so after a bad range the filter form is still open and
                // the user can pick new dates.
                dialog.cancel();

            }
        });
        dialog.show();
    }

}
