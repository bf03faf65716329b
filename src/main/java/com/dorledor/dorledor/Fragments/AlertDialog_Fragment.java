/*
 * Shows an upgrade prompt asking whether to remove online ads, and sends the user to another
 * screen from either of its two buttons. onCreateView inflates the layout and sets the title
 * before wiring the listeners, because the listeners need the button fields already assigned. Each
 * click builds a new fragment and hands it to the Utilities singleton, which swaps it in.
 */
package com.dorledor.dorledor.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.Utilities;

public class AlertDialog_Fragment extends Fragment{


    Button paynow, paylater;

    public AlertDialog_Fragment() {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.advertddialog, container, false);

        TextView title= (TextView) rootView.findViewById(R.id.texttitile);

         // paylater is bound to the layout's saveButton and paynow to cancelButton. The click
         // handlers below follow these fields, not the layout ids.
         paylater= (Button) rootView.findViewById(R.id.saveButton);
         paynow= (Button) rootView.findViewById(R.id.cancelButton);
        TextView msg= (TextView) rootView.findViewById(R.id.textDialog);

        title.setText("Would you like to upgrade and remove online adds? ");

        initLiseners();



        return rootView;
    }

    private void initLiseners()
    {
        // Pay later goes back to the account head screen through changeAccountFragment, while pay
        // now opens the ad-removal screen through changemainFragment. The string passed with each
        // fragment is its tag.
        paylater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AccountHead_Fragment account_head_fragment=new AccountHead_Fragment();
                Utilities.getInstance(getActivity()).changeAccountFragment(account_head_fragment, "AccountHead_Fragment", getActivity());
            }
        });

        paynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoveAdvertisement_Fragment account_head_fragment=new RemoveAdvertisement_Fragment();

                Utilities.getInstance(getActivity()).changemainFragment(account_head_fragment, "RemoveAdvertisement_Fragment", getActivity());

            }
        });
    }

}
