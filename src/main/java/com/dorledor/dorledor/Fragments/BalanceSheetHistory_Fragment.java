/*
 * Shows one account head's ledger history between two dates, with opening and closing balances
 * computed by local database helpers. onCreateView reads the head name, fromdate, todate and a
 * period label from the arguments, then finds the views. initData then fills in the header
 * balances and binds the ledger rows from DatabaseHelperFor_Ledger to BalancesheetHistory_Adapter.
 * The closing-balance caption is built afterwards from the currency of the stored country. Both
 * the back key and the dialog's Ok button replace this screen with Balance_Fragment through
 * Utilities.changeAccountFragment.
 */
package com.dorledor.dorledor.Fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Adapter.BalancesheetHistory_Adapter;
import com.dorledor.dorledor.Database.DatabaseHelperFor_AccountHead;
import com.dorledor.dorledor.Database.DatabaseHelperFor_AddCountry;
import com.dorledor.dorledor.Database.DatabaseHelperFor_Ledger;
import com.dorledor.dorledor.Model.ReturnLedger_Model;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class BalanceSheetHistory_Fragment extends Fragment{
    String userid,accountheadname,customerid, fetchid;
    ListView list_view_balancesheet;
    TextView txt_closingbalance,txt_acchead,txt_openingbalance,txt_dateperiod,forcurrency;
    BalancesheetHistory_Adapter balancesheetHistory_adapter;
    ArrayList<ReturnLedger_Model> return_ledger_model_arry = new ArrayList<>();
    ArrayList<ReturnLedger_Model> returnwith_ledger_model_arry = new ArrayList<>();
    /**
     * Date bounds passed to the ledger queries; they are read with getInt, so a missing argument
     * gives 0.
     */
    int fromdate,todate;
    String dateperod,countryname,balancecurrency,eventdateissue,accountgroupname;
    InputMethodManager imm;
    AppUtils utils;
    LinearLayout heading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.balancesheethistory_fragment, container, false);
        // getArguments() must be non-null. A missing string key gives null text, while a missing
        // int key gives 0.
        accountheadname=getArguments().getString("accounthead");
        fromdate=getArguments().getInt("fromdate");
        todate=getArguments().getInt("todate");
        dateperod=getArguments().getString("accountperiod");
        Utilities.setVisibilitiesFoBottombar(getActivity());
        // The views must be found before initData runs, because initData writes into them.
        initViews(view);
        utils = new AppUtils(getActivity());
        fetchid = utils.getLoginuserid();
        initData();
        countryname = utils.getCountryName();
        // The caption is set after initData, which looks up the country and currency again on its
        // own.
        balancecurrency = DatabaseHelperFor_AddCountry.getcurrency(getActivity(), countryname);
        forcurrency.setText("Closing Balance (" + balancecurrency + ") :");
        return view;
    }

    private void initViews(View view) {
        list_view_balancesheet = (ListView) view.findViewById(R.id.list_view_balancesheet);
        txt_closingbalance = (TextView) view.findViewById(R.id.txt_closingbalance);
        txt_openingbalance=(TextView) view.findViewById(R.id.txt_openingbalance);
        txt_acchead=(TextView) view.findViewById(R.id.txt_accounthead);
        txt_dateperiod=(TextView) view.findViewById(R.id.txt_dateperiod);
        forcurrency = (TextView) view.findViewById(R.id.cur);
        heading = (LinearLayout)view.findViewById(R.id.heading);
    }

    private void initData() {
        txt_acchead.setText(accountheadname);
        txt_dateperiod.setText(dateperod);
        // Opening balance is the head's stored opening amount plus the ledger balance up to
        // fromdate. Closing balance is the same stored amount plus the ledger balance up to
        // todate. Every value is an int, so the decimal suffix added below is always zeros.
        int openingdata=DatabaseHelperFor_AccountHead.getopeningbalnce(getActivity(),accountheadname);
        int openingbalance=DatabaseHelperFor_Ledger.getbalanceopening(getActivity(),accountheadname,fromdate);
        int getbalancefromallaccounts = DatabaseHelperFor_Ledger.getbalancefromallaccounts(getActivity(), accountheadname, todate);
        // Example: a stored opening amount of 500 and 200 in the ledger before fromdate give
        // "700"; with 900 up to todate, the closing value is 1400.
        String opendatasum=String.valueOf(openingbalance+openingdata);
        String countryname = new AppUtils(getActivity()).getCountryName();
        String currency = DatabaseHelperFor_AddCountry.getcurrency(getActivity(), countryname);
        // The branches differ only in suffix. Rs, CAD, EUR, JOD, MYR, SAR, SGD, AED, GBP and USD
        // get ".00"; BHD, KWD and OMR get ".000". So 700 shows as 700.00 in USD and as 700.000 in
        // KWD.
        if (currency.equals("Rs")) {
            txt_openingbalance.setText(opendatasum + ".00");
            String openingdata1 = String.valueOf(getbalancefromallaccounts + openingdata);
            txt_closingbalance.setText(openingdata1 + ".00");
        } else if (currency.equals("CAD")) {
            txt_openingbalance.setText(opendatasum + ".00");
            String openingdata1 = String.valueOf(getbalancefromallaccounts + openingdata);
            txt_closingbalance.setText(openingdata1 + ".00");
        } else if (currency.equals("EUR")) {
            txt_openingbalance.setText(opendatasum + ".00");
            String openingdata1 = String.valueOf(getbalancefromallaccounts + openingdata);
            txt_closingbalance.setText(openingdata1 + ".00");
        } else if (currency.equals("JOD")) {
            txt_openingbalance.setText(opendatasum + ".00");
            String openingdata1 = String.valueOf(getbalancefromallaccounts + openingdata);
            txt_closingbalance.setText(openingdata1 + ".00");
        } else if (currency.equals("MYR")) {
            txt_openingbalance.setText(opendatasum + ".00");
            String openingdata1 = String.valueOf(getbalancefromallaccounts + openingdata);
            txt_closingbalance.setText(openingdata1 + ".00");
        } else if (currency.equals("SAR")) {
            txt_openingbalance.setText(opendatasum + ".00");
            String openingdata1 = String.valueOf(getbalancefromallaccounts + openingdata);
            txt_closingbalance.setText(openingdata1 + ".00");
        } else if (currency.equals("SGD")) {
            txt_openingbalance.setText(opendatasum + ".00");
            String openingdata1 = String.valueOf(getbalancefromallaccounts + openingdata);
            txt_closingbalance.setText(openingdata1 + ".00");
        } else if (currency.equals("AED")) {
            txt_openingbalance.setText(opendatasum + ".00");
            String openingdata1 = String.valueOf(getbalancefromallaccounts + openingdata);
            txt_closingbalance.setText(openingdata1 + ".00");
        } else if (currency.equals("GBP")) {
            txt_openingbalance.setText(opendatasum + ".00");
            String openingdata1 = String.valueOf(getbalancefromallaccounts + openingdata);
            txt_closingbalance.setText(openingdata1 + ".00");
        } else if (currency.equals("USD")) {
            txt_openingbalance.setText(opendatasum + ".00");
            String openingdata1 = String.valueOf(getbalancefromallaccounts + openingdata);
            txt_closingbalance.setText(openingdata1 + ".00");
        } else if (currency.equals("BHD")) {
            txt_openingbalance.setText(opendatasum + ".000");
            String openingdata1 = String.valueOf(getbalancefromallaccounts + openingdata);
            txt_closingbalance.setText(openingdata1 + ".000");
        } else if (currency.equals("KWD")) {
            txt_openingbalance.setText(opendatasum + ".000");
            String openingdata1 = String.valueOf(getbalancefromallaccounts + openingdata);
            txt_closingbalance.setText(openingdata1 + ".000");
        } else if (currency.equals("OMR")) {
            txt_openingbalance.setText(opendatasum + ".000");
            String openingdata1 = String.valueOf(getbalancefromallaccounts + openingdata);
            txt_closingbalance.setText(openingdata1 + ".000");
        } else {
            // Any currency string not matched above ends up here, with a single decimal zero.
            txt_openingbalance.setText(opendatasum + ".0");
            String openingdata1 = String.valueOf(getbalancefromallaccounts + openingdata);
            txt_closingbalance.setText(openingdata1 + ".0");
        }
        // Both queries use the same head and date bounds; return_ledger_model_arry is the list
        // bound below.
        return_ledger_model_arry = DatabaseHelperFor_Ledger.getaccounthistoryoffline(getActivity(),accountheadname,fromdate,todate);
        returnwith_ledger_model_arry = DatabaseHelperFor_Ledger.getaccounthistoryofflinewith(getActivity(), accountheadname, fromdate, todate);
        // The null check comes first so that size() is never called on null. A null or empty
        // result hides the column heading, but viewdata is still called in both branches.
        if (return_ledger_model_arry==null || return_ledger_model_arry.size()<=0){
            heading.setVisibility(View.INVISIBLE);
            viewdata(return_ledger_model_arry);
        }else {
            viewdata(return_ledger_model_arry);
        }

    }

    /**
     * The dialog is not cancelable, so only Ok closes it. Ok cancels the dialog and then replaces
     * this screen with a new Balance_Fragment.
     */
    private void callfunctionfornodata(String ledger_is_empty) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setMessage(ledger_is_empty).setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                Fragment fragment = new Balance_Fragment();
                                Utilities.getInstance(getActivity()).changeAccountFragment(fragment, "Balance_Fragment", getActivity());

                            }
                        });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    private void viewdata(ArrayList<ReturnLedger_Model> return_ledger_model_arry) {
        // A new adapter is made on each call and set before the height helper runs, so the helper
        // measures these rows.
        balancesheetHistory_adapter = new BalancesheetHistory_Adapter(getActivity(), return_ledger_model_arry);
        list_view_balancesheet.setAdapter(balancesheetHistory_adapter);
        Utilities.getInstance(getActivity());
        Utilities.setListViewHeightBasedOnChildren(list_view_balancesheet);

    }

    @Override
    public void onResume() {
        super.onResume();

        if (getView() == null) {
            return;
        }

        // The root must be focusable in touch mode and hold focus, or its key listener does not
        // receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_UP makes one press navigate once, not on both the down and
                // the up event. Returning true consumes the release, while other keys return false
                // and are handled as usual.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Fragment fragment = new Balance_Fragment();
                    Utilities.getInstance(getActivity()).changeAccountFragment(fragment, "Balance_Fragment", getActivity());
                    return true;
                }

                return false;
            }
        });
    }
}
