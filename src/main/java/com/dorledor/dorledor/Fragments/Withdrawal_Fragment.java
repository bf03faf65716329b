/*
 * Drives a form that records a withdrawal as two opposite ledger rows sharing one reference
 * number. onCreateView fills in today's date and the next reference number, taken as the stored
 * ledger id plus one, or 1 when the ledger is empty. The user then picks a date and two account
 * heads from dialogs that also capture each head's group name. On save, validatedeposit runs, and
 * the two heads must differ. callmethodfordatabase then writes a negative "W" row and a positive
 * "D" row through DatabaseHelperFor_Ledger, and callmsg reports the outcome.
 */
package com.dorledor.dorledor.Fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Database.DatabaseHelperFor_AccountHead;
import com.dorledor.dorledor.Database.DatabaseHelperFor_Ledger;
import com.dorledor.dorledor.Model.AccountHeadModel;
import com.dorledor.dorledor.Model.LedgerModel;
import com.dorledor.dorledor.Model.ReturnLedger_Model;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.Utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Withdrawal_Fragment extends Fragment {

    EditText edt_amount, edt_note;
    TextView txt_date, txt_withacc, txt_refno, txt_recievedto;
    Button btn_depositsave;
    /**
     * mdate, mmonth and myearof are written by the date picker listener; refno holds the reference
     * number shown in txt_refno.
     */
    int mdate, mminutr, mhouur, mmonth, myearof, refno;
    /**
     * The group names are filled by the two account dialogs and are passed into both ledger rows
     * in swapped order.
     */
    String str_deposit_accountid = "", str_deposit_accountname = "", str_recieveaccountid = "",
            str_recieveaccountname = "", strfirstgname = "", strsecondgroupname = "";
    ArrayList<AccountHeadModel> account_head_array = new ArrayList<>();
    ArrayList<ReturnLedger_Model> ledger_model_array = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.withdrawal_fragment, container, false);
        Utilities.setVisibilitiesFoBottomacc(getActivity());
        initViews(view);
        initData();

        //for getting refno from local database
        ledger_model_array = DatabaseHelperFor_Ledger.getdepositoffline(getActivity());
        // The deposit list is read here only to test whether any ledger rows exist.
        if (ledger_model_array != null && ledger_model_array.size() > 0) {
            // Continues numbering from the stored ledger id, so a stored id of 41 shows 42.
            refno = DatabaseHelperFor_Ledger.getledgerid(getActivity());
            refno=refno+1;
            String textforref = String.valueOf(refno);
            txt_refno.setText(textforref);
        } else {
            refno = 1;
            String textforref = String.valueOf(refno);
            txt_refno.setText(textforref);
        }

        //listener for button and contants
        initLiseners();

        return view;
    }

    /**
     * Pre-fills the date field with today in dd-MM-yyyy, the same pattern callmethodfordatabase
     * parses on save.
     */
    private void initData() {
        Date currentTime = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(currentTime);
        c.set(Calendar.DATE, 1);
        Date dateInFirstDay = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = sdf.format(currentTime);
        txt_date.setText(formattedDate);
    }


    private void initLiseners() {

        //save button working from local database
        btn_depositsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validatedeposit returns true when a check failed, so saving proceeds only on
                // false.
                if (!validatedeposit()) {

                    String new_deposit = txt_withacc.getText().toString().trim();
                    String new_recieveto = txt_recievedto.getText().toString().trim();

                    // Compares the displayed account names, so picking the same head on both sides
                    // is refused before anything is written.
                    if (new_deposit.equals(new_recieveto)) {
                        callmsg("Deposit account and Recieve account should not be same");
                    } else {
                        // The reference number is read back from the text view, so both ledger
                        // rows get the number shown on screen.
                        int str_refno = Integer.parseInt(txt_refno.getText().toString());
                        String str_date = txt_date.getText().toString().trim();
                        String str_withacc = txt_withacc.getText().toString();
                        String str_amount = edt_amount.getText().toString();
                        String str_received = txt_recievedto.getText().toString();
                        // The amount is stored twice, for example 250 as -250 on the withdrawal
                        // row and 250 on the received row.
                        int neg_amt = Integer.parseInt(str_amount) * -1;
                        int int_amt = Integer.parseInt(str_amount);
                        String str_notes = edt_note.getText().toString();
                        callmethodfordatabase(str_refno, str_date, str_withacc, str_amount, str_received, neg_amt, int_amt, str_notes);
                    }
                }
            }
        });

        //click listener for withdrawal account head
        txt_withacc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Account heads are reloaded from the local database on every tap, so the dialog
                // reflects heads added since the form opened.
                account_head_array = DatabaseHelperFor_AccountHead.getaccountheadOffline(getActivity());
                if (account_head_array != null && account_head_array.size() > 0) {
                    calldialogfordeposithead(account_head_array);
                }
            }
        });

        //click listener for received account head
        txt_recievedto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                account_head_array = DatabaseHelperFor_AccountHead.getaccountheadOffline(getActivity());
                if (account_head_array != null && account_head_array.size() > 0) {
                    calldialogrecieved(account_head_array);
                }
            }
        });

        txt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Calender class's instance and get current date , month and year from calender
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        date, mYear, mMonth, mDay);
                // Caps the picker at the current moment, so future dates cannot be chosen.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();

            }
        });
    }

    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        // above method is used to set date , month and year on text view
        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            // Month is zero-based in the callback, hence the +1; the text is not zero-padded, so
            // day 5 of month 3 shows as 5-3 followed by the year.
            txt_date.setText(dayOfMonth + "-"
                    + (monthOfYear + 1) + "-" + year);
            mdate = dayOfMonth;
            mmonth = monthOfYear + 1;
            myearof = year;

        }
    };

    private void callmethodfordatabase(int str_refno, String str_date, String str_withacc, String str_amount, String str_received, int neg_amt, int int_amt, String str_notes) {
        // convert the dd-MM-yyyy date into a yyyyMMdd number
        Date parsedDate;
        try {
            parsedDate = new SimpleDateFormat("dd-MM-yyyy").parse(str_date);
        } catch (ParseException e) {
            e.printStackTrace();
            parsedDate = null;
        }
        String newdate = new SimpleDateFormat("yyyy-MM-dd").format(parsedDate);
        Log.d("newdate", newdate);
        String[] parts = newdate.split("-");
        // Joining the year, month and day parts gives a sortable int: day 5 of month 3 becomes the
        // four-digit year followed by 0305. The original text date is stored alongside it.
        int change = Integer.parseInt(parts[0] + parts[1] + parts[2]);

        // First row: the withdrawal account with the negated amount, type "W", naming the received
        // account as its counterpart.
        DatabaseHelperFor_Ledger.addaccount(getActivity(), new LedgerModel(str_refno, str_date, change, str_withacc, "1",
                neg_amt, "1", "W", str_received, str_notes, strfirstgname, strsecondgroupname));

        // Second row mirrors the first for the received account with the positive amount, type
        // "D". Only this insert's result chooses the message shown.
        if (DatabaseHelperFor_Ledger.addaccount(getActivity(), new LedgerModel(str_refno, str_date, change, str_received, "1",
                int_amt, "1", "D", str_withacc, str_notes, strsecondgroupname, strfirstgname))) {
            callmsg("add");
        } else {
            callmsg("notadded");
        }

    }

    /**
     * Lists every account head name; the chosen head's name goes into the withdrawal field and its
     * group into strfirstgname.
     */
    private void calldialogfordeposithead(final ArrayList<AccountHeadModel> account_head_array) {
        String[] items = new String[account_head_array.size()];

        for (int i = 0; i < account_head_array.size(); i++) {
            items[i] = account_head_array.get(i).getAccounthead();
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Accounts Head");
        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.setCancelable(true);
                str_deposit_accountname = account_head_array.get(which).getAccounthead();
                strfirstgname = account_head_array.get(which).getGroupname();
                txt_withacc.setText(str_deposit_accountname);
            }
        });
        alertDialog.show();
    }

    /**
     * Same list as the withdrawal dialog, but the selection fills the received field and
     * strsecondgroupname.
     */
    private void calldialogrecieved(final ArrayList<AccountHeadModel> account_head_array) {
        String[] items = new String[account_head_array.size()];

        for (int i = 0; i < account_head_array.size(); i++) {
            items[i] = account_head_array.get(i).getAccounthead();
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Accounts Head");
        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.setCancelable(true);
                str_recieveaccountname = account_head_array.get(which).getAccounthead();
                strsecondgroupname = account_head_array.get(which).getGroupname();
                txt_recievedto.setText(str_recieveaccountname);
            }
        });
        alertDialog.show();
    }

    /**
     * The literal "add" triggers the success dialog; any other text, including "notadded", is
     * shown as the message itself.
     */
    private void callmsg(String msg) {
        if (msg.equals("add")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Added successfully")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // Confirming success swaps in a fresh instance, which clears the form
                            // and recomputes the next reference number.
                            Withdrawal_Fragment viewdetails = new Withdrawal_Fragment();
                            Utilities.getInstance(getActivity()).changeAccountFragment(viewdetails, "Withdrawal_Fragment", getActivity());

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    private void initViews(View view) {
        txt_refno = (TextView) view.findViewById(R.id.txt_with_refno);
        txt_date = (TextView) view.findViewById(R.id.txt_with_date);
        txt_withacc = (TextView) view.findViewById(R.id.txt_with_withacc);
        edt_amount = (EditText) view.findViewById(R.id.edt_with_amount);
        txt_recievedto = (TextView) view.findViewById(R.id.txt_with_receiveto);
        edt_note = (EditText) view.findViewById(R.id.edt_note);
        btn_depositsave = (Button) view.findViewById(R.id.btn_withsubmit);
    }


    /**
     * Checks the date, withdrawal account, amount and received account, marking each empty field
     * with an error, and returns true if any check failed.
     */
    public boolean validatedeposit() {

        // Current values of the form fields.
        String str_with_date = txt_date.getText().toString();
        String str_withacc = txt_withacc.getText().toString();
        String str_withamount = edt_amount.getText().toString();
        String str_recieveto = txt_recievedto.getText().toString();

        boolean cancel = false;
        View focusView = null;


        if (TextUtils.isEmpty(str_with_date)) {
            txt_date.setError(getString(R.string.error_field_date));
            focusView = txt_date;
            cancel = true;
        }
        if (TextUtils.isEmpty(str_withacc)) {
            txt_withacc.setError(getString(R.string.errror_field_withacc));
            focusView = txt_withacc;
            cancel = true;
        }
        if (TextUtils.isEmpty(str_withamount)) {
            edt_amount.setError(getString(R.string.errror_field_depositamount));
            focusView = edt_amount;
            cancel = true;
        }
        // Only the exact texts "0" and "00" are refused as a zero amount at this point.
        if (!TextUtils.isEmpty(str_withamount) && (str_withamount.equals("0") || str_withamount.equals("00"))) {
            edt_amount.setError(getString(R.string.errror_field_depoamt));
            focusView = edt_amount;
            cancel = true;
        }
        if (TextUtils.isEmpty(str_recieveto)) {
            txt_recievedto.setError(getString(R.string.errror_field_recievedaccount));
            focusView = txt_recievedto;
            cancel = true;
        }


        // Each failing check overwrites focusView, so focus goes to the last failing field in
        // check order, e.g. the received account when both it and the amount are empty.
        if (cancel) {
            // There was an error; focus the last form field with an error.
            focusView.requestFocus();
        }
        return cancel;

    }

}
