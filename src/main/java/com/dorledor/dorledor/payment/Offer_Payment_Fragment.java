package com.dorledor.dorledor.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Billing stand-in: the app has no payment provider, so this screen only names the offer and its
 * amount and says that payment is not available. Nothing is charged and nothing is marked paid.
 */
public class Offer_Payment_Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setPadding(32, 32, 32, 32);
        String text = "Payment not available";
        Bundle bundle = getArguments();
        if (bundle != null) {
            // "totalamt" arrives as a double from OfferPaymentConfirmFragment.
            text = bundle.getString("Offerttile") + "\n" + bundle.getDouble("totalamt") + "\n\n" + text;
        }
        view.setText(text);
        return view;
    }
}
