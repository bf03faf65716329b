/*
 * Confirms an offer purchase before payment. It is the middle step between
 * OffersDescription_Fragment and Offer_Payment_Fragment. It reads the offer and its amounts from
 * the arguments bundle under the keys the description screen writes, and shows them as prices. It
 * prefills the contact fields from the saved profile. On pay, it checks the form and, if every
 * check passes, forwards the offer plus the edited contact details under a different set of keys.
 * The back key rebuilds the description screen with that screen's own argument keys, so the offer
 * data makes the round trip in both directions through bundles.
 */
package com.dorledor.dorledor.Fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.connection.ConnectionDetector;
import com.dorledor.dorledor.payment.Offer_Payment_Fragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OfferPaymentConfirmFragment extends Fragment {
    Button btn_pay;
    EditText edt_name, edt_mobileno, edt_emailid;
    TextView txt_netpackprice, txt_discountprice, txt_bookingfee, txt_packnmae, txt_terms;
    String sellingpr, disprice, bookfee, conviencefee, offerid, offerimage, offerhead, offerdis;
    AppUtils utils;
    String email, mobile, name, fname, mob, mail, userid;
    ConnectionDetector cd;
    CheckBox checkBox;
    /**
     * This is the booking plus convenience fee total computed by the description screen. It is
     * sent on as the amount to pay.
     */
    int t_amt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.offerpayconfirm_fragment, container, false);
        initViews(view);
        if (getArguments() != null) {
            offerid = getArguments().getString("offerid");
            offerhead = getArguments().getString("packtitile");
            offerdis = getArguments().getString("offdescription");
            offerimage = getArguments().getString("offimage");
            // getInt returns 0 when the key is absent, so a bundle without "totalamt" shows and
            // pays 0.
            t_amt = getArguments().getInt("totalamt");
            bookfee = getArguments().getString("bookfee");
            conviencefee = getArguments().getString("conviencefee");
            sellingpr = getArguments().getString("actualpr");
            disprice = getArguments().getString("discountp");
            // initlizeData ends by calling initData, so both branches fill the contact fields.
            // Without arguments, the price views and button keep their layout text.
            initlizeData(offerid, offerhead, offerdis, offerimage, t_amt, bookfee, conviencefee, sellingpr, disprice);
        } else {
            initData();
        }
        initListeners();
        return view;
    }

    /**
     * The amounts are shown by appending ".00" to the raw strings, whatever the currency. For
     * example, t_amt 150 shows "150.00" and the button reads "Pay now (₹) : 150.00". The
     * booking-fee label shows t_amt, the combined booking and convenience fees, not bookfee alone.
     */
    private void initlizeData(String offerid, String offerhead, String offerdis, String offerimage, int t_amt, String bookfee, String convinence, String sellingpr, String disprice) {
        txt_packnmae.setText(offerhead);
        txt_netpackprice.setText(sellingpr + ".00");
        txt_discountprice.setText(disprice + ".00");
        String x = String.valueOf(t_amt);
        txt_bookingfee.setText(x + ".00");
        btn_pay.setText("Pay now (\u20b9) : " + x + ".00");
        initData();
    }

    /**
     * This prefills name, mobile and email from the saved profile. The user may edit them, and
     * submitClicked reads the edited text. userid is stored only to be forwarded on pay.
     */
    private void initData() {
        cd = new ConnectionDetector(getActivity());
        utils = new AppUtils(getActivity());
        name = utils.getName();
        mobile = utils.getTelephone();
        email = utils.getEmail();
        edt_name.setText(name);
        edt_mobileno.setText(mobile);
        edt_emailid.setText(email);
        userid = utils.getLoginuserid();

    }

    private void initViews(View view) {
        checkBox = view.findViewById(R.id.checkBox);
        txt_terms = view.findViewById(R.id.txt_terms);
        edt_name = (EditText) view.findViewById(R.id.edt_name);
        edt_emailid = (EditText) view.findViewById(R.id.edt_email);
        edt_mobileno = (EditText) view.findViewById(R.id.edt_mobile);
        txt_packnmae = view.findViewById(R.id.text_packname);
        txt_netpackprice = (TextView) view.findViewById(R.id.txt_netpackprice);
        txt_discountprice = (TextView) view.findViewById(R.id.txt_discountprice);
        txt_bookingfee = (TextView) view.findViewById(R.id.txt_bookingfee);
        btn_pay = (Button) view.findViewById(R.id.btn_pay);

    }

    private void initListeners() {
        // The dialog is not cancelable, so only its Ok button dismisses it. It only informs the
        // user; accepting the terms is recorded by checkBox, not here.
        txt_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle("Terms and Conditions").setMessage("Booking/convenience Fee cannot be cancelled or refunded due to any reason.")
                        .setCancelable(false)
                        .setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.cancel();
                                    }
                                });

                AlertDialog alertDialog = alert.create();
                alertDialog.show();
            }
        });
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitClicked();

            }
        });

    }

    /**
     * The checks run in a fixed order: name, mobile present, mobile length, email present, email
     * format, terms checkbox. The first one that fails shows a single dialog, and nothing more
     * happens on that tap. Navigation happens only when all six pass.
     */
    private void submitClicked() {
        fname = edt_name.getText().toString();
        mob = edt_mobileno.getText().toString();
        mail = edt_emailid.getText().toString();
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");

        // The matcher is built from the untrimmed text. matches() is tested only after the
        // empty-email check, so surrounding spaces make a non-empty address fail the format step.
        Matcher mm = pattern.matcher(mail);

        if (fname.trim().equals("")) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setMessage("Please enter your Fullname").setCancelable(
                    false).setPositiveButton(
                    "Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert1 = alert.create();
            alert1.show();

        } else if (mob.trim().equals("")) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setMessage("Please enter your Mobile Number").setCancelable(
                    false).setPositiveButton(
                    "Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert1 = alert.create();
            alert1.show();

        } else if (mob.trim().length() != 10) {
            AlertDialog.Builder alert = new AlertDialog.Builder(
                    getActivity());
            alert.setMessage("Please enter valid 10 digit Mobile No")
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alert1 = alert.create();
            alert1.show();
        } else if (mail.trim().equals("")) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setMessage("Please enter your E-mail address!").setCancelable(
                    false).setPositiveButton(
                    "Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert1 = alert.create();
            alert1.show();

        } else if (mm.matches() == false) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setMessage("Please enter a valid E-mail address!").setCancelable(
                    false).setPositiveButton(
                    "Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert1 = alert.create();
            alert1.show();
        } else if (!checkBox.isChecked()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setMessage("Please accept terms and conditions!").setCancelable(
                    false).setPositiveButton(
                    "Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert1 = alert.create();
            alert1.show();

        } else {
            // The int amount is sent as a double under "totalamt". The receiving screen gets 150.0
            // for a t_amt of 150.
            Double C = Double.valueOf(t_amt);
            Fragment fragment = new Offer_Payment_Fragment();
            Bundle bundle = new Bundle();
            // These outgoing keys differ from the incoming ones. For example, "offerid" is
            // forwarded as "Offerid", and "packtitile" as "Offerttile".
            bundle.putString("Offerid", offerid);
            bundle.putString("Offerttile", offerhead);
            bundle.putDouble("totalamt", C);
            bundle.putString("OfferImage", offerimage);
            bundle.putString("SellingP", sellingpr);
            bundle.putString("DiscountP", disprice);
            bundle.putString("Bookingfee", bookfee);
            bundle.putString("Conviencefee", conviencefee);
            // The typed name, mobile and email are sent, not the profile values that initData
            // loaded.
            bundle.putString("Useremail", mail);
            bundle.putString("usermobile", mob);
            bundle.putString("Username", fname);
            bundle.putString("userid", userid);
            fragment.setArguments(bundle);
            com.dorledor.dorledor.Utilities.Utilities.getInstance(getActivity()).changemainFragment(fragment, "Offer_Payment_Fragment", getActivity());

        }
    }




    /**
     * The root view takes focus and a key listener on each resume, because the back key reaches a
     * view's OnKeyListener only while that view has focus.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getView() == null) {
            return;
        }

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only ACTION_UP is acted on, so one back press triggers a single navigation
                // instead of one for the key-down and one for the key-up. Returning true consumes
                // the event.
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    // This bundle uses the same keys that OffersDescription_Fragment reads. With
                    // arguments present, that screen reloads this offer instead of clearing its
                    // static fields.
                    Fragment fragment = new OffersDescription_Fragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("Offerid", offerid);
                    bundle.putString("TipsHead", offerhead);
                    bundle.putString("TipsDes", offerdis);
                    bundle.putString("TipsImage", offerimage);
                    bundle.putString("Selling", sellingpr);
                    bundle.putString("Discount", disprice);
                    bundle.putString("Bookingfee", bookfee);
                    bundle.putString("convientfee", conviencefee);

                    fragment.setArguments(bundle);
                    com.dorledor.dorledor.Utilities.Utilities.getInstance(getActivity()).changemainFragment(fragment, "OffersDescription_Fragment", getActivity());

                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
