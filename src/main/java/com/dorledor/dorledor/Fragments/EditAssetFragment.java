/*
 * A screen for editing an existing asset. onCreateView copies the asset's values from the fragment
 * arguments into the form, loads the client's branch list in the background when a network is
 * available, and then wires the date pickers, the branch picker and the save button. GetDetails
 * fills the bid and bname lists, which the branch picker reads; a pick sets branch_id, which
 * addAsset sends together with the values that buttonclick reads from the form. The static fields
 * response, parserResp, dialog, ok and errormsg are shared by every instance of this class, and
 * pDialog is shared by both background tasks.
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
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Activity.HomeActivity;
import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class EditAssetFragment extends Fragment {

    EditText edtname, edtexpdate, edtwarrentydate, edtbarcode;
    RadioGroup rg;
    RadioButton st1, st2;
    Button save;
    /**
     * Filled from the form by buttonclick just before addAsset starts, and read by addAsset's
     * background thread to build the edit request.
     */
    String assetname, asset_status, expirydate, warrantydate, branchname, vendordt;
    /**
     * These are static, so every instance of this fragment shares them. parserResp holds the
     * Parser result, which both tasks treat as success only when it equals "1".
     */
    static String response, parserResp, clientid, usertype;
    static TextView errormsg;
    /**
     * One static message dialog reused by every popup here. Each new popup replaces the reference,
     * so the OK listeners always dismiss the most recently created dialog.
     */
    public static Dialog dialog;
    static Button ok, cancel;
    /**
     * Start as the values passed in the arguments. branch_id is then overwritten by the branch
     * picker and is the branch id sent by addAsset.
     */
    String asset_id = "", asset_name = "", status = "", branch_id = "", branch_name = "", exp_date = "", asset_barcode = "", asset_wexpdate = "";
    /**
     * Parallel arrays from the branch parse, where index i in each array describes the same
     * branch. lid_arry stays null until a successful load, and that keeps the branch picker
     * closed.
     */
    String[] lid_arry, location_arry, location_status;
    String assetbarcode, lid;
    private Boolean neterror = false;
    /**
     * Written by both date listeners, so they hold whichever date was picked last, for either
     * field.
     */
    int mdate, mmonth, myearof;
    String[] b_name, b_id;
    String userid;
    EditText vendor;
    TextView branch;
    /**
     * Kept so that onDestroyView can cancel whichever task is still running.
     */
    GetDetails getDetailsTask;
    addAsset addAssetTask;
    /**
     * Shared by both tasks. Each onPreExecute creates a new one and replaces this reference.
     */
    ProgressDialog pDialog;
    /**
     * Branch ids and names of active branches only, in matching order: bid.get(i) is the id of
     * bname.get(i).
     */
    ArrayList<String> bid = new ArrayList<>();
    ArrayList<String> bname = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.editasset, container, false);
        Utilities.setVisibilitiesFoBottombar(getActivity());
        // The bottom navigation stays hidden while this edit form is shown.
        HomeActivity.bottomNavigationView.setVisibility(View.GONE);
        // The arguments bundle must be present. A key that is absent gives null for that value.
        Bundle bundle = getArguments();
        asset_id = bundle.getString("assetid");
        asset_name = bundle.getString("assetname");
        status = bundle.getString("status");
        branch_id = bundle.getString("branchid");
        branch_name = bundle.getString("branchname");
        exp_date = bundle.getString("expdate");
        asset_wexpdate = bundle.getString("wexpdate");
        asset_barcode = bundle.getString("barcode");
        vendordt = bundle.getString("vendordata");

        AppUtils pref = new AppUtils(getActivity());
        userid = pref.getLoginuserid();
        clientid = pref.getClientid();
        usertype = pref.getUserType();
        initViews(rootview);
        // The views must be bound by initViews before they can be filled here.
        initializedata(asset_id, asset_name, status, branch_id, branch_name, exp_date, asset_barcode, asset_wexpdate, vendordt);
        // When offline, the branch list is never requested, so lid_arry stays null and tapping the
        // branch field does nothing.
        boolean isNetworkConnected = Utilities.getInstance(getActivity()).isNetAvailable();
        if (isNetworkConnected) {
            getDetailswebservice();
        } else {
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
        // Listeners are attached in both the online and offline cases, so the form stays editable
        // without a branch list.
        initLiseners();
        return rootview;
    }

    @Override
    public void onDestroyView() {
        // Cancelling makes AsyncTask skip onPostExecute, which would otherwise touch getActivity()
        // and the views after they are gone.
        if (addAssetTask != null) {
            addAssetTask.cancel(true);
        }
        if (getDetailsTask != null) {
            getDetailsTask.cancel(true);
        }
        // Dismissing the progress dialog here keeps it from outliving the fragment's view.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroyView();
    }

    public void initViews(View rootview) {
        edtname = (EditText) rootview.findViewById(R.id.edt_name);
        edtbarcode = (EditText) rootview.findViewById(R.id.edt_barcode);
        edtexpdate = (EditText) rootview.findViewById(R.id.edt_expdate);
        edtwarrentydate = (EditText) rootview.findViewById(R.id.edt_warrentydate);
        branch = (TextView) rootview.findViewById(R.id.branch);
        save = (Button) rootview.findViewById(R.id.btn_saveevent);
        rg = (RadioGroup) rootview.findViewById(R.id.radiogroup);
        st1 = (RadioButton) rootview.findViewById(R.id.active);
        st2 = (RadioButton) rootview.findViewById(R.id.inactive);
        vendor = (EditText) rootview.findViewById(R.id.edt_vendordata);
    }

    /**
     * Returns a filter that rejects an inserted chunk when it contains any whitespace character
     * and is being inserted at offset 0. Returning "" drops the whole chunk, and returning null
     * keeps the input unchanged. For example, typing " a" at the start is dropped, and so is
     * pasting "ab c" at the start, but "a b" inserted at offset 3 is accepted.
     */
    public InputFilter ignoreFirstWhiteSpace() {

        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i)) && dstart == 0) {
                        return "";
                    }

                }
                return null;
            }
        };

    }


    /**
     * Status must match "Active" or "Inactive" exactly. Any other value leaves both radio buttons
     * unchecked, and buttonclick then asks the user to select a status.
     */
    public void initializedata(String assetid, String name, String status, String branchid, String branchname, String expdate, String barcode, String wexpdate, String vendordata) {
        edtname.setText(name);
        edtbarcode.setText(barcode);
        vendor.setText(vendordata);
        edtexpdate.setText(expdate);
        edtwarrentydate.setText(wexpdate);

        branch.setText(branchname);
        if (status.equals("Active")) {
            st1.setChecked(true);
        } else if (status.equals("Inactive")) {
            st2.setChecked(true);
        }
    }

    /**
     * Shows msg in a dialog that cannot be dismissed with back or an outside tap. Only its OK
     * button closes it.
     */
    private void callalertdialog(String msg) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.exitapp_fragment);
        dialog.setCancelable(false);
        ok = (Button) dialog.findViewById(R.id.ok);

        errormsg = (TextView) dialog.findViewById(R.id.errormsg);
        errormsg.setText(msg);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Writes the expiry date as day-month-year without zero padding. DatePicker months start at 0,
     * hence the +1: day 5 with month 2 becomes "5-3-" followed by the year.
     */
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int dayOfMonth) {
            edtexpdate.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
            mdate = dayOfMonth;
            mmonth = month + 1;
            myearof = year;
        }
    };
    /**
     * Same formatting as date, but for the warranty field, and it overwrites the same mdate,
     * mmonth and myearof fields.
     */
    final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int dayOfMonth) {
            edtwarrentydate.setText(dayOfMonth + "-" + (month + 1) + "-" + year);

            mdate = dayOfMonth;
            mmonth = month + 1;
            myearof = year;
        }
    };


    private void initLiseners() {
        edtexpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens on today, not on the date already in the field.
                Calendar myCalendar = Calendar.getInstance();
                int day = myCalendar.get(Calendar.DAY_OF_MONTH);
                int month = myCalendar.get(Calendar.MONTH);
                int year = myCalendar.get(Calendar.YEAR);
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), date, year, month, day);
                // Setting the minimum one second before now keeps today selectable while disabling
                // every earlier day.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dialog.show();
            }
        });

        edtwarrentydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar myCalendar = Calendar.getInstance();
                int day = myCalendar.get(Calendar.DAY_OF_MONTH);
                int month = myCalendar.get(Calendar.MONTH);
                int year = myCalendar.get(Calendar.YEAR);
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), date1, year, month, day);
                // Same one-second margin as the expiry picker, so the warranty date can be today
                // or later.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dialog.show();
            }
        });
        branch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("in locaion");
                // The picker opens only after GetDetails has loaded the branch arrays. Before
                // that, or when offline, a tap does nothing.
                if (lid_arry != null && lid_arry.length > 0) {
                    callfunctionforlocation();
                }
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonclick();
            }
        });
    }

    /**
     * Reads the whole form, then checks fields in a fixed order: name, barcode, status, branch.
     * Only the first failing check shows a dialog. Dates and vendor text are not checked, so they
     * can be sent empty.
     */
    private void buttonclick() {
        boolean flag = false;
        if (st1.isChecked()) {
            asset_status = "Active";
        } else if (st2.isChecked()) {
            asset_status = "Inactive";

        } else {
            asset_status = "";
        }

        System.out.println("000000  " + asset_status);
        SimpleDateFormat todateFormat = new SimpleDateFormat("dd-MM-yyyy");
        assetname = edtname.getText().toString();
        asset_barcode = edtbarcode.getText().toString();
        vendordt = vendor.getText().toString();
        expirydate = edtexpdate.getText().toString();
        warrantydate = edtwarrentydate.getText().toString();
        System.out.println("expiry" + expirydate);
        System.out.println("warranty" + warrantydate);
        branchname = branch.getText().toString();

        System.out.println("000000  " + asset_status + assetname + expirydate + warrantydate + asset_barcode + branchname);

        // These are exact empty-string checks, so a value made only of spaces passes.
        if (assetname.equals("")) {
            flag = true;
            edtname.requestFocus();
            callalertdialog("Please enter asset name");

        } else if (asset_barcode.equals("")) {
            flag = true;
            edtbarcode.requestFocus();
            callalertdialog("Please enter barcode");

        } else if (asset_status.equals("")) {
            flag = true;
            rg.requestFocus();
            callalertdialog("Please select status");


        } else if (branchname.equals("")) {
            flag = true;
            branch.requestFocus();
            callalertdialog("Please select branch");
        }

        // The request is sent only when no check above set flag.
        if (flag == true) {

        } else {
            addassetwebservice();

        }
    }

    private void addassetwebservice() {
        // An AsyncTask instance can run only once, so each save creates a new one.
        addAssetTask = new addAsset();
        addAssetTask.execute("");
    }

    /**
     * The arrays are rebuilt from the lists on every open, so the dialog shows the latest loaded
     * branches. which indexes the same position in b_name and b_id, which keeps the displayed name
     * and the stored id matched.
     */
    private void callfunctionforlocation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Branch");
        b_id = bid.toArray(new String[bid.size()]);
        b_name = bname.toArray(new String[bname.size()]);
        builder.setItems(b_name, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = b_name[which];
                branch_id = b_id[which];
                branch.setText(name);
            }
        });
        builder.show();
    }

    private void getDetailswebservice() {
        getDetailsTask = new GetDetails();
        getDetailsTask.execute("");
    }


    /**
     * Shows a blocking progress dialog, sends the edited asset off the main thread, and reports
     * the outcome. On success, pressing OK replaces this screen with ViewAssetFragment. On
     * failure, the dialog just closes and the form stays open.
     */
    public class addAsset extends AsyncTask<String, Void, String> {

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
            // Cleared first so that a "1" left by an earlier call cannot count as success for this
            // one.
            parserResp = null;
            try {
                // Any exception is printed and swallowed, so parserResp stays null and
                // onPostExecute takes the failure path with neterror false.
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;

                    // branch_id is sent as the branch, either the original id or the one picked in
                    // callfunctionforlocation.
                    response = WebServices.editasset(clientid, assetname, asset_barcode, expirydate, branch_id, warrantydate, asset_id, asset_status, vendordt);
                    System.out.println("ADD ASSET*****" + response);
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseeditassetresponse(response);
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
        protected void onPostExecute(String result) {

            // Tests the shared field rather than result. Both hold the same value, because
            // doInBackground returns parserResp.
            if ("1".equals(parserResp)) {

                pDialog.dismiss();
                Parser.getAddassetstatus();
                // The success text shown to the user comes from Parser after
                // parseeditassetresponse.
                String addassete = Parser.getAddasseterror();

                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);

                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(addassete);

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        ViewAssetFragment viewAssetFragment = new ViewAssetFragment();
                        Utilities.getInstance(getActivity()).changeChildEventFragment(viewAssetFragment, "ViewAssetFragment ", getActivity());
                    }
                });
                dialog.show();
            } else {

                // neterror is true only when the network check in doInBackground failed. A server
                // error or exception leads to the Parser error dialog instead.
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                } else {
                    pDialog.dismiss();
                    // The failure text is whatever Parser.getTaskadderror currently holds.
                    String taskadderror = Parser.getTaskadderror();
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);
                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    errormsg.setText(taskadderror);

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            dialog.cancel();
                        }
                    });

                    dialog.show();
                }
            }
            // Leaves a fresh task in the field that has not been started. A later cancel in
            // onDestroyView therefore targets that unstarted instance.
            addAssetTask = new addAsset();
        }

    }


    /**
     * Loads the client's branches with the same progress-dialog pattern as addAsset, then keeps
     * only the active ones for the branch picker.
     */
    public class GetDetails extends AsyncTask<String, Void, String> {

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
            // Reset for the same reason as in addAsset. A thrown exception also leaves it null,
            // which shows "Unable to fetch data..".
            parserResp = null;
            try {
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;

                    response = WebServices.branch(clientid);
                    System.out.println("view branch(add Asset)******" + response);
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parsebranchresponse(response);
                        System.out.println("view branch(add Asset)******" + parserResp);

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
        protected void onPostExecute(String result) {

            if ("1".equals(parserResp)) {
                pDialog.dismiss();
                lid_arry = Parser.getLid();
                location_arry = Parser.getLocation();
                location_status = Parser.getLoc_status();

                // Clearing first stops a repeated load from duplicating entries.
                bid.clear();
                bname.clear();
                for (int i = 0; i < lid_arry.length; i++) {
                    // Keeps only branches whose status is "1". For example, ids {a,b,c} with
                    // statuses {"1","0","1"} give bid {a,c}. location_status and location_arry are
                    // expected to be at least as long as lid_arry.
                    if (location_status[i].equals("1")) {
                        bid.add(lid_arry[i]);
                        bname.add(location_arry[i]);
                    }
                }
            } else {

                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                } else {
                    pDialog.dismiss();
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);
                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    errormsg.setText("Unable to fetch data..");

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                    dialog.show();
                }
            }
            // As with addAsset, a new unstarted task replaces the finished one.
            getDetailsTask = new GetDetails();
        }

    }

}
