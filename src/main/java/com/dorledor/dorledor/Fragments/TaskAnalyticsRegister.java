/*
 * Fragment that acts as a task register hub: it opens group pickers built from locally stored
 * groups, opens a view tab, and offers an online filter form for daily work. Tapping the filter
 * control starts Getfilter, which fetches option lists (work groups, assets, tasks, branches,
 * statuses, users) into parallel id and name arrays that the form's pickers read. Submitting the
 * form starts GetviewFilter, which sends the chosen ids and dates and, on success, passes the
 * parsed result arrays to a Viewdailyfilter child fragment. Both tasks share the response,
 * parserResp, neterror and pDialog fields, read results back through Parser's static getters, and
 * treat the string "1" as a successful parse. Static view and dialog fields are released in
 * onDestroyView.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state lives in fields shared by the listeners, pickers and AsyncTasks. Several view and
 * dialog fields are static, so they are shared by every instance of this fragment and outlive any
 * one view.
 */
public class TaskAnalyticsRegister extends Fragment {

    /**
     * lifilter opens the view-group picker and is bound from R.id.linear_filter in initViews.
     */
    LinearLayout btn_addevent, btn_vieevent, lifilter;

    /**
     * archivefilter opens the archive-group picker; onCreateView, the view tab and reset all set
     * it to GONE.
     */
    LinearLayout archivefilter;

    LinearLayout btn_archive;
    /**
     * archivegroupid holds, as text, the id of the group last picked in the archive picker.
     */
    String useid, archivegroupid = "";
    /**
     * Endpoint that upcomingevents posts to, formed by appending the script name to
     * Utilities.mainurl.
     */
    private static final String GETEVENT_URL = Utilities.mainurl + "med_getselectedevent.php";
    /**
     * model_event holds the last Event_Model built in upcomingevents.
     */
    Event_Model model_event, model_event2;

    /**
     * These are static, so they point at the buttons of whichever filter form was built last;
     * onDestroyView sets them to null.
     */
    static Button reset,cancel, submit;
    /**
     * Holds the filter form while it is open. GetviewFilter reassigns it to its error dialog, so
     * onDestroyView dismisses whichever was set last.
     */
    public static Dialog dialog;
    TextView edt_task;
    TextView  branch, asset, user, workgroupt;
    /**
     * txt_fromdate and txt_todate show picked dates as d/M/yyyy; buttonClicked reads this text
     * back and sends it.
     */
    TextView txt_fromdate, txt_todate,txtwrkgp, txtbranch;
    /**
     * balancefromdate and balancetodate hold picked dates as yyyyMMdd integers so the range can be
     * checked by plain integer comparison; mdate, mmonth and myearof keep the from-date parts with
     * a 1-based month.
     */
    int mdate, mmonth, myearof, balancefromdate, balancetodate;
    /**
     * To-date parts, stored the same way as the from-date parts above.
     */
    int mdate1, mmonth1, myearof1;

    static TextView filter;
    static TextView viewtext,addtext,archtext;
    int mhouur,mminutr,mDay,mMonth,nextDay;
    String cust_label,loc_label, workgp_label, todate, nextdate;

    ProgressDialog pDialog;
    /**
     * Raw text returned by the last web service call made by either task.
     */
    static String response;
    /**
     * Result of the last parse. "1" means success; null means no call was made, the response was
     * empty, or an exception was caught.
     */
    static String parserResp;
    /**
     * Ids chosen in the filter form. Each is reset to "" whenever the form is built and stays ""
     * for any field left unpicked; the user, work group, asset, branch and task ids are sent
     * unchanged to WebServices.getdailyfilterview.
     */
    String filteruserid = "", filterworkgroup = "", filterassetid = "", filterbranchid = "", filterstatid = "", filtertaskid = "";
    String filterfromdate, filtertodate;
    /**
     * Static copies of the logged-in user's id and type and the client id, set in onCreateView
     * from AppUtils; both tasks send clientid and userid.
     */
    static String usertype,userid;
    static String clientid;
    /**
     * Parallel arrays filled by Getfilter. A picker shows the name at index i and stores the id at
     * the same index, so each id and name pair must share length and order.
     */
    String[] userid_arry, username_arry,  assetid_arry, assetname_arry, workgroupid_arry, workgroupname_arry;
    String[] branchid_arry, branchname_arry, statid_arry, status_arry, taskid_arry, taskname_arry;

    /**
     * Set inside doInBackground; onPostExecute consults it only when the parse did not return "1".
     */
    private Boolean neterror = false;

    /**
     * obj1 and obj2 hold the running tasks. Each onPostExecute replaces its holder with a fresh,
     * unstarted task, because an AsyncTask instance can execute only once.
     */
    Getfilter obj1;
    GetviewFilter obj2;




   /**
    * Seeds the local group table with the five names in grparray, each with an empty second value.
    * It does this only when the stored list is non-null and empty, so groups already present are
    * never duplicated, and a null list skips seeding.
    */
   private void callmethodforaddgrop(){

        grpmodel = DatabaseHelperFor_AddGroup.getgroupOffline(getActivity());

       if (grpmodel != null && grpmodel.size() == 0) {

           for(int i=0; i<grparray.length; i++)
           {
               DatabaseHelperFor_AddGroup.addgroup(getActivity(),grparray[i], "");

           }
       }


    }
    /**
     * Id of the group picked in the view-group picker, as text. It is set to "" on create, on the
     * view tab and on reset, and is passed under the "groupid" argument key.
     */
    String groupid="";

    /**
     * Login ids and labels are read before the listeners are wired because the filter form and
     * pickers use them. initViews must run before initLiseners and the setVisibility calls, since
     * those act on the fields it binds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.taskanalyticsregister, container, false);
        AppUtils appUtils = new AppUtils(getActivity());
        userid = appUtils.getLoginuserid();
        usertype = appUtils.getUserType();
        clientid=appUtils.getClientid();
        workgp_label = appUtils.getWorkgroup_label();
        cust_label = appUtils.getCustomer_label();
        loc_label = appUtils.getLocation_label();

        initViews(rootView);
        initLiseners();
        filter.setVisibility(View.GONE);
        archivefilter.setVisibility(View.GONE);

        groupid = "";
        return rootView;
    }

    /**
     * Static fields outlive this fragment's view. Dismissing the dialog and nulling them closes
     * any open dialog and drops references to views of the destroyed layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        reset = null;
        cancel = null;
        submit = null;
        filter = null;
        viewtext = null;
        addtext = null;
        archtext = null;
        ok = null;
        errormsg = null;
    }

    /**
     * Wires the four top-level controls. The filter listener rebuilds the whole form, with its
     * nested listeners, on every tap.
     */
    private void initLiseners() {
        lifilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Groups are reloaded from the local database on every tap; a null or empty list
                // opens nothing.
                view_group_array = DatabaseHelperFor_AddGroup.getgroupOffline(getActivity());
                if (view_group_array != null && view_group_array.size()>0) {
                      calldialogforviewgroup(view_group_array);
                }

            }
        });

        archivefilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                view_group_array = DatabaseHelperFor_AddGroup.getgroupOffline(getActivity());
                if (view_group_array != null && view_group_array.size()>0) {
                    calldialogforarchieveviewgroup(view_group_array);
                }

            }
        });

        btn_vieevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the view tab in red, shows the filter control, hides the archive filter,
                // and opens ViewTaskRegister with an empty group id under the tag
                // "ViewDailyWork_Fragment".
                viewtext.setTextColor(Color.parseColor("#d22e2e"));
                filter.setVisibility(View.VISIBLE);
                archivefilter.setVisibility(View.GONE);

                groupid = "";
                Fragment fragment = new ViewTaskRegister();
                Bundle args = new Bundle();
                args.putString("groupid", groupid);
                fragment.setArguments(args);
                Utilities.getInstance(getActivity()).changeChildEventFragment(fragment,
                        "ViewDailyWork_Fragment", getActivity());
            }
        });

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            // Getfilter runs alongside the form built below. Until its onPostExecute fills the
            // arrays, pickers whose arrays are still null ignore taps. Arrays loaded by an earlier
            // tap stay in place.
            if (Utilities.getInstance(getActivity()).isNetAvailable()) {
                obj1 = new Getfilter();
                obj1.execute("");
            } else {
                // Offline branch. This local dialog shadows the static field, so onDestroyView
                // never sees it, and the return skips building the form.
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return;
            }

                // The filter dialog is built and shown only when online, and it becomes the
                // object held in the static dialog field.
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dailyupdatefiltermainfragment);
                // Ids and both date numbers are cleared on each build, so picks from an earlier
                // form do not carry into the new query.
                filteruserid = filterworkgroup = filterassetid = filterbranchid = filterstatid = filtertaskid = "";
                balancefromdate = 0;
                balancetodate = 0;
                dialog.setCancelable(false);




                cancel = (Button) dialog.findViewById(R.id.cancel);
                submit = (Button) dialog.findViewById(R.id.submit);
                reset = (Button) dialog.findViewById(R.id.reset);
                txt_fromdate = (TextView) dialog.findViewById(R.id.txt_fromdate);
                txt_todate = (TextView) dialog.findViewById(R.id.txt_todate);

                user = (TextView) dialog.findViewById(R.id.user);
                workgroupt = (TextView) dialog.findViewById(R.id.workgroup);
                asset = (TextView) dialog.findViewById(R.id.asset);
                branch = (TextView) dialog.findViewById(R.id.branch);
                edt_task = (TextView) dialog.findViewById(R.id.edt_task);
                txtwrkgp = (TextView) dialog.findViewById(R.id.txtworkgp);
                txtbranch = (TextView) dialog.findViewById(R.id.txtbranch);
                // Work group and branch captions use the labels read from AppUtils in
                // onCreateView.
                txtwrkgp.setText(workgp_label);
                txtbranch.setText(loc_label);

                edt_task.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The task picker opens only once the task arrays are present and the name
                        // list has at least one entry.
                        if (taskid_arry != null && taskname_arry.length > 0) {
                            callfunctionfortask();
                        }
                    }
                });
                user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The user picker needs the user arrays, which Getfilter sets only when
                        // the user count is above zero.
                        if (userid_arry != null && username_arry.length > 0) {
                            callfunctionforassignuser();
                        }
                    }
                });
                workgroupt.setOnClickListener(new View.OnClickListener() {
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

                // Each picker starts on today's date. The chosen value reaches the listener date
                // (from-date) or date1 (to-date).
                txt_fromdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Calendar cal = Calendar.getInstance();
                        int mDay = cal.get(Calendar.DAY_OF_MONTH);
                        int mMonth = cal.get(Calendar.MONTH);
                        int mYear = cal.get(Calendar.YEAR);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                                date, mYear, mMonth, mDay);

                        datePickerDialog.show();
                    }
                });
                txt_todate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Calendar cal = Calendar.getInstance();
                        int mDay = cal.get(Calendar.DAY_OF_MONTH);
                        int mMonth = cal.get(Calendar.MONTH);
                        int mYear = cal.get(Calendar.YEAR);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                                date1, mYear, mMonth, mDay);
                        datePickerDialog.show();
                    }
                });

                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The form is cancelled before the range check. If the check fails, the
                        // toast appears over the closed form, and reopening it rebuilds the form
                        // with cleared picks.
                        dialog.cancel();
                        buttonClicked();
                    }
                });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Closes the form without a query; picks stay in the fields until the
                            // next build resets them.
                            dialog.cancel();

                        }
                    });

                reset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Reset navigates with an empty group id. The chosen filter ids and dates
                        // are cleared when the form is next built.
                        dialog.cancel();
                        viewtext.setTextColor(Color.parseColor("#d22e2e"));
                        addtext.setTextColor(Color.parseColor("#0ea5c4"));
                        archtext.setTextColor(Color.parseColor("#0ea5c4"));

                        filter.setVisibility(View.VISIBLE);
                        archivefilter.setVisibility(View.GONE);

                        groupid = "";
                        Fragment fragment = new ViewTaskRegister();
                        Bundle args = new Bundle();
                        args.putString("groupid", groupid);
                        fragment.setArguments(args);
                        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment,
                                "ViewDailyWork_Fragment", getActivity());

                    }
                });


                dialog.show();
            }
        });
    }

    /**
     * Shows task names. The tapped index selects the name to display and the id at the same index
     * for filtertaskid.
     */
    private void callfunctionfortask() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Task");
        builder.setItems(taskname_arry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String items = taskname_arry[i];
                filtertaskid = taskid_arry[i];

                edt_task.setText(items);
            }
        });
        builder.show();
    }
    private void buttonClicked() {

        // Both bounds are reset to 0 when the filter dialog opens and only the pickers set them
        // after that. With no dates picked the check
        // passes (0 >= 0), and with only a to-date it passes. With only a from-date it fails and
        // shows the toast.
        if (balancetodate >= balancefromdate) {
            // Dates are sent as the d/M/yyyy text shown in the fields, not as the yyyyMMdd numbers
            // used for the check.
            filterfromdate = txt_fromdate.getText().toString().trim();
            filtertodate = txt_todate.getText().toString().trim();
            // Dismisses the form again; this was already cancelled by the submit listener, so the
            // call only ensures it is closed before the query starts.
            dialog.dismiss();
            obj2 = new GetviewFilter();
            obj2.execute("");
        } else {

            Toast.makeText(getActivity(), "less than from date", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The parameter names shadow the fields mdate1 and myearof1, so the fields are written through
     * TaskAnalyticsRegister.this. monthOfYear is zero-based, hence the +1 before display and
     * storage.
     */
    final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int myearof1, int monthOfYear, int mdate1) {
            txt_todate.setText(mdate1 + "/" + (monthOfYear + 1) + "/" + myearof1);
            // The text is written first and then read back and converted, so balancetodate always
            // matches what the field shows.
            balancetodate = callfunctionfordatetoint(txt_todate.getText().toString().trim());
            TaskAnalyticsRegister.this.mdate1 = mdate1;
            mmonth1 = monthOfYear + 1;
            TaskAnalyticsRegister.this.myearof1 = myearof1;
        }
    };
    /**
     * From-date counterpart of date1, with the same shadowing and zero-based month handling.
     */
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int myearof, int monthOfYear, int mdate) {
            txt_fromdate.setText(mdate + "/" + (monthOfYear + 1) + "/" + myearof);
            balancefromdate = callfunctionfordatetoint(txt_fromdate.getText().toString().trim());
            TaskAnalyticsRegister.this.mdate = mdate;
            mmonth = monthOfYear + 1;
            TaskAnalyticsRegister.this.myearof = myearof;
        }
    };
    /**
     * Branch picker titled with the location label; the tapped index sets the display text and
     * filterbranchid from matching positions.
     */
    private void callfunctionforbranch() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select  " + loc_label);
        builder.setItems(branchname_arry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String items = branchname_arry[i];
                filterbranchid = branchid_arry[i];

                branch.setText(items);
            }
        });
        builder.show();
    }

    /**
     * Asset picker; the tapped index picks the name to show and the id at the same position for
     * filterassetid.
     */
    private void callfunctionforasset() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select  Asset");
        builder.setItems(assetname_arry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String items = assetname_arry[i];
                filterassetid = assetid_arry[i];

                asset.setText(items);
            }
        });
        builder.show();

    }

    /**
     * Work group picker titled with the work group label; it stores the id at the tapped index in
     * filterworkgroup.
     */
    private void callfunctionforwrkgrp() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select " + workgp_label);
        builder.setItems(workgroupname_arry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String items = workgroupname_arry[i];
                filterworkgroup = workgroupid_arry[i];

                workgroupt.setText(items);
            }
        });
        builder.show();
    }

    /**
     * User picker; the tapped index sets filteruserid from userid_arry and the shown name from
     * username_arry.
     */
    private void callfunctionforassignuser() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select User");
        builder.setItems(username_arry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String items = username_arry[i];
                filteruserid = userid_arry[i];

                user.setText(items);
            }
        });
        builder.show();
    }

    // Turns a dd/MM/yyyy date into a comparable yyyyMMdd number.
    private int callfunctionfordatetoint(String date) {
        String outputDate = "";
        Date d1 = null;

        // The input pattern also accepts the unpadded d/M/yyyy text the pickers write. The output
        // pattern pads month and day to two digits, so day 5 of month 3 becomes 03/05 after the
        // year. That padding makes later dates always produce larger numbers.
        SimpleDateFormat df_input = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat df_output = new SimpleDateFormat("yyyy/MM/dd");

        try {
            d1 = df_input.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        outputDate = df_output.format(d1);
        Log.d("newdate", outputDate);

        // Splitting the yyyy/MM/dd text gives year, month and day, which are joined into yyyyMMdd.
        // For four-digit years the largest value, 99991231, fits in an int.
        String[] parts = outputDate.split("/");
        String year = parts[0];
        String month = parts[1];
        String day = parts[2];

        String date1 = year + month + day;
        return Integer.parseInt(date1);
    }

    /**
     * ok and errormsg point at the widgets of the last error dialog built. usrsflen holds the user
     * count from the last filter-fields parse.
     */
    static Button ok;
    static TextView errormsg;
    static int usrsflen;

    /**
     * Sends the filter form's current fields and, on success, opens the result list.
     */
    private class GetviewFilter extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // pDialog is shared with Getfilter; every branch of onPostExecute dismisses it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Cleared first so that a skipped or failed call cannot leave an earlier "1" in place.
            parserResp = null;
            try {
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    response = WebServices.getdailyfilterview(clientid, userid, filterfromdate, filtertodate,
                            filteruserid, filterworkgroup, filterassetid, filterbranchid, filtertaskid);
                    System.out.println("responsee ofe login===" + response);

                    if (response != null) {
                        if (response.length() > 0) {
                            // Parsing returns a status string; the parsed columns are read back
                            // later through Parser's static getters.
                            parserResp = Parser.parseresponsedailyworktask(response);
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
        protected void onPostExecute(String result) {
            // Tests the shared parserResp rather than result; both hold the same value because
            // doInBackground returns it. On success with zero rows, only the progress dialog
            // closes and nothing opens.
            if ("1".equals(parserResp)) {
                pDialog.dismiss();
                // The nine arrays read below are parallel result columns, one entry per row, and
                // are passed on in that order.
                upcomingdlen = Parser.getUpcomingdlen();
                if (upcomingdlen > 0) {
                    transation_date = Parser.getUptransation_date();
                    project_description = Parser.getUpproject_description();
                    target_time = Parser.getUptarget_time();
                    target_end_time = Parser.getUptarget_end_time();
                    workstatus = Parser.getUpworkstatus();
                    finished_date = Parser.getUpfinished_date();
                    taskname = Parser.getUptaskname();
                    workgroup = Parser.getUpworkgroup();
                    assetname = Parser.getUpassetname();
                    callmethodforupcomelist(transation_date, project_description, target_time, target_end_time,
                            workstatus, finished_date, taskname, workgroup, assetname);
                }

            } else if (neterror) {
                Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                pDialog.dismiss();

            } else {
                pDialog.dismiss();
                String errorMessage1 = Parser.getdailytaskderror();

                // The error dialog is stored in the static field, replacing the form reference
                // dismissed earlier, so onDestroyView can close it.
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(errorMessage1);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
            // A fresh task is needed for the next submit, since this instance has already run.
            obj2 = new GetviewFilter();
        }
    }


    /**
     * Lists group names in stored order. The tapped index reads the matching GroupModel, and its
     * id opens ArchiveTask_Fragment under the "groupid" key.
     */
    private void calldialogforarchieveviewgroup(ArrayList<GroupModel> view_group_array) {

            String[] optionsArray = new String[view_group_array.size()];
            for (int i = 0; i < view_group_array.size(); i++) {
                optionsArray[i] = view_group_array.get(i).getGroupname();
            }
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select Group");
            builder.setItems(optionsArray, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    archivegroupid = String.valueOf(view_group_array.get(i).getGroupid());

                    Fragment fragment = new ArchiveTask_Fragment();
                    Bundle args = new Bundle();
                    args.putString("groupid", archivegroupid);
                    fragment.setArguments(args);
                    Utilities.getInstance(getActivity()).changeChildEventFragment(fragment,
                            "ArchiveTask_Fragment", getActivity());
                    // Colours the view caption in the same red used by the view tab.
                    viewtext.setTextColor(Color.parseColor("#d22e2e"));


                }
            });
            builder.show();


    }

    /**
     * Same as the archive picker, but the chosen id goes into groupid and opens ViewTask_Fragment.
     */
    private void calldialogforviewgroup(ArrayList<GroupModel> view_group_array) {
        String[] optionsArray = new String[view_group_array.size()];
        for (int i = 0; i < view_group_array.size(); i++) {
            optionsArray[i] = view_group_array.get(i).getGroupname();
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Group");
        builder.setItems(optionsArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                groupid = String.valueOf(view_group_array.get(i).getGroupid());

                Fragment fragment = new ViewTask_Fragment();
                Bundle args = new Bundle();
                args.putString("groupid", groupid);
                fragment.setArguments(args);
                Utilities.getInstance(getActivity()).changeChildEventFragment(fragment,
                        "ViewTask_Fragment", getActivity());
                viewtext.setTextColor(Color.parseColor("#d22e2e"));


            }
        });
        builder.show();


    }

    /**
     * grpmodel is filled by callmethodforaddgrop; view_group_array is reloaded from the database
     * on every group picker tap.
     */
    ArrayList<GroupModel> grpmodel = null;
    ArrayList<GroupModel> view_group_array = new ArrayList<GroupModel>();
    ArrayList<GroupModel> view_archivegroup_array = new ArrayList<GroupModel>();

    /**
     * Default names seeded into an empty group table, in this order.
     */
    String[] grparray = {"General", "Personal", "Work", "Family", "Wish List"};

    /**
     * Binds only the controls used by the listeners and tab colouring; these are the fields that
     * onCreateView and initLiseners need to be non-null.
     */
    private void initViews(View rootView) {

        lifilter = (LinearLayout) rootView.findViewById(R.id.linear_filter);
        filter = (TextView) rootView.findViewById(R.id.filter);
        btn_vieevent = (LinearLayout) rootView.findViewById(R.id.btn_viewevents);
        archivefilter = (LinearLayout) rootView.findViewById(R.id.linear_archivefilter);
        viewtext = (TextView)rootView.findViewById(R.id.txtview) ;
        archtext = (TextView)rootView.findViewById(R.id.txtarchive) ;
        addtext = (TextView)rootView.findViewById(R.id.txtadd) ;

    }

    String customer_id;


    /**
     * Posts userid, customer id, event date and next date to GETEVENT_URL through a local
     * AsyncTask, then shows the result in ViewEvent_Fragment. The parameters shadow the fields of
     * the same names.
     */
    private void upcomingevents(String userid, String cutid, final String mdate1, String nextDate) {

        class RegisterUser extends AsyncTask<String, Void, String> {
            RegisterUserClass ruc = new RegisterUserClass();

            ProgressDialog loading;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // An indeterminate progress dialog that can be cancelled; onPostExecute dismisses
                // it.
                loading = ProgressDialog.show(getActivity(), "Please Wait", null, true, true);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                Log.d("sugar", s);
                try {
                    JSONObject c = null;
                    c = new JSONObject(s);


                    Log.d("errordebug", s);
                    // "errorresponse" is parsed as an integer; 1 means the event fields are
                    // present in the same object.
                    String errorcode = c.getString("errorresponse");
                    int error = Integer.parseInt(errorcode);

                    if (error == 1) {
                        String events_id = c.getString("events_id");
                        String events_name = c.getString("events_name");
                        String events_date = c.getString("events_date");
                        String events_time = c.getString("events_time");
                        String events_notes = c.getString("events_notes");
                        String start_datetime = c.getString("start_datetime");
                        String end_datetime = c.getString("end_datetime");
                        String start_location = c.getString("start_location");
                        String end_location = c.getString("end_location");
                        String name = c.getString("name");
                        String place = c.getString("place");
                        String mobile = c.getString("mobile");


                        model_event = new Event_Model(events_id, events_name, events_date, events_time, events_notes, start_datetime,
                                end_datetime, start_location, end_location, name, place, mobile);
                        // Inserts at the front of event_model_Array, which is a field that no
                        // shown code clears. Repeated calls therefore accumulate models newest
                        // first, and the whole list goes out under "eventarray".
                        event_model_Array.add(0, model_event);

                        Fragment fragment = new ViewEvent_Fragment();
                        Bundle args = new Bundle();
                        args.putParcelableArrayList("eventarray", event_model_Array);
                        fragment.setArguments(args);
                        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment,
                                "ViewEvent_Fragment", getActivity());

                    } else {
                        // Failure path: a placeholder model with "No events" in the notes position
                        // and "null" text elsewhere is added the same way, so the event screen
                        // always receives a list.
                        model_event = new Event_Model("null", "null", "null", "", "No events", "null",
                                "null", "null", "null", "null", "null", "null");
                        event_model_Array.add(0, model_event);

                        Fragment fragment = new ViewEvent_Fragment();
                        Bundle args = new Bundle();
                        args.putParcelableArrayList("eventarray", event_model_Array);
                        fragment.setArguments(args);
                        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment,
                                "ViewEvent_Fragment", getActivity());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(String... params) {
                // The order of params must match the execute call: user id, customer id, event
                // date, next date.
                HashMap<String, String> data = new HashMap<String, String>();

                data.put("userid", params[0]);
                data.put("customerid", params[1]);
                data.put("event_date", params[2]);
                data.put("event_nextdate", params[3]);

                String result = ruc.sendPostRequest(GETEVENT_URL, data);
                return result;
            }
        }

        RegisterUser ru1 = new RegisterUser();
        ru1.execute(userid, cutid, mdate1, nextDate);


    }

    /**
     * Result arrays from GetviewFilter, kept in fields and also passed to callmethodforupcomelist;
     * upcomingdlen is the row count.
     */
    ArrayList<Event_Model> event_model_Array = new ArrayList<>();
    int upcomingdlen = 0;
    String[] transation_date, project_description, target_time, target_end_time, workstatus, finished_date, taskname,
            workgroup, assetname;

    /**
     * Packs the nine parallel result arrays, plus Parser's image paths, under one key each and
     * opens Viewdailyfilter with them under that tag.
     */
    private void callmethodforupcomelist(String[] transation_date, String[] project_description, String[] target_time, String[] target_end_time, String[] workstatus, String[] finished_date, String[] taskname, String[] workgroup, String[] assetname) {

        Fragment fragment = new Viewdailyfilter();
        Bundle args = new Bundle();
        args.putStringArray("transation_date", transation_date);
        args.putStringArray("project_description", project_description);
        args.putStringArray("target_time", target_time);
        args.putStringArray("target_end_time", target_end_time);
        args.putStringArray("workstatus", workstatus);
        args.putStringArray("finished_date", finished_date);
        args.putStringArray("taskname", taskname);
        args.putStringArray("workgroup", workgroup);
        args.putStringArray("assetname", assetname);
        args.putStringArray("imagepath", Parser.getImagepath());
        fragment.setArguments(args);
        Utilities.getInstance(getActivity()).changeChildEventFragment(fragment,
                "Viewdailyfilter", getActivity());

    }

    /**
     * Loads the option lists for the filter form's pickers.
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
        protected String doInBackground(String... arg0) {
            // Cleared so that an earlier success cannot be mistaken for this call's result.
            parserResp = null;
            try {
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    response = WebServices.getfilterfieldsdata(clientid, userid);
                    System.out.println("responsee ofe login===" + response);

                    if (response != null) {
                        if (response.length() > 0) {
                            parserResp = Parser.parseresponsegetfilterfields(response);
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
        protected void onPostExecute(String result) {
            if ("1".equals(parserResp)) {
                pDialog.dismiss();
                // Every list is replaced on success. User arrays are set only when the count is
                // positive, so the previous user lists remain after a result with no users.
                workgroupid_arry = Parser.getWorkgroupfid();
                workgroupname_arry = Parser.getWorkgroupfname();
                assetid_arry = Parser.getAssetfid();
                assetname_arry = Parser.getAssetfname();
                taskname_arry = Parser.getTasfname();
                taskid_arry = Parser.getTasfid();
                branchid_arry = Parser.getBranchfid();
                branchname_arry = Parser.getBranchfname();
                statid_arry = Parser.getStatfid();
                status_arry = Parser.getStatusf();


                usrsflen = Parser.getUserslen();
                if (usrsflen > 0) {
                    userid_arry = Parser.getUserfid();
                    username_arry = Parser.getUserfname();
                }

            } else if (neterror) {
                Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            } else {
                pDialog.dismiss();
                String errorMessage1 = Parser.getWrkgperror();

                // This error dialog is local, unlike GetviewFilter's, so the static dialog field
                // still refers to the open filter form.
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(errorMessage1);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
            // Prepares a new task for the next filter tap, as this one cannot be executed again.
            obj1 = new Getfilter();
        }
    }
}
