/*
 * Shows a message screen with three text labels that act as tabs: send, general messages and
 * personal messages. onCreateView first reads the logged-in user's details from AppUtils into
 * static fields. It then binds the views and hides the events button when the message permission
 * is "N". Only after that does it attach the click listeners. Each click recolors the three labels
 * so that only the clicked one has the highlight color. It then swaps in a new child fragment
 * through the Utilities singleton, passing a tag equal to the fragment's class name.
 */
package com.dorledor.dorledor.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;

public class MessageFragment extends Fragment {

    LinearLayout btn_viewevents;
    TextView send;
    TextView view, view_general, view_personal;
    /**
     * These fields are static, so every instance shares them, and each new view creation
     * overwrites the values it reads from AppUtils.
     */
    static String userid, clientid, usertype,response,parserResp,allow_msg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.messagemainfragment, container, false);
        AppUtils utils = new AppUtils(getActivity());
        userid = utils.getLoginuserid();
        usertype = utils.getUserType();
        clientid=utils.getClientid();
        allow_msg=utils.getAllowMsgStatus();
        initViews(view);
        // Only the exact value "N" hides the events button. Any other value leaves it as the
        // layout defines it.
        if(allow_msg.equals("N")){
            btn_viewevents.setVisibility(View.GONE);
        }

        // This must run after initViews, because every listener reads the label fields that
        // initViews assigns.
        initLiseners();
        return view;
    }



    public void initViews(View view) {
        send = (TextView) view.findViewById(R.id.txtsend);
        view_personal = (TextView) view.findViewById(R.id.txt_pmsg);
        view_general = (TextView) view.findViewById(R.id.txt_gmsg);
        btn_viewevents = view.findViewById(R.id.btn_viewevents);
    }

    /**
     * The three handlers follow the same pattern. The clicked label gets the highlight color and
     * the other two get the base color, so exactly one label stays highlighted. Each click also
     * builds a fresh child fragment without arguments, even if that same tab is already showing.
     */
    void initLiseners(){
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send.setTextColor(Color.parseColor("#d22e2e"));
                view_personal.setTextColor(Color.parseColor("#0ea5c4"));
                view_general.setTextColor(Color.parseColor("#0ea5c4"));
                SendMessageFragment sendMessageFragment = new SendMessageFragment();
                com.dorledor.dorledor.Utilities.Utilities.getInstance(getActivity()).changeChildEventFragment(sendMessageFragment, "SendMessageFragment", getActivity());
            }
        });

        view_general.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send.setTextColor(Color.parseColor("#0ea5c4"));
                view_personal.setTextColor(Color.parseColor("#0ea5c4"));
                view_general.setTextColor(Color.parseColor("#d22e2e"));
                ViewMessageFragment viewMessageFragment = new ViewMessageFragment();
                com.dorledor.dorledor.Utilities.Utilities.getInstance(getActivity()).changeChildEventFragment(viewMessageFragment, "ViewMessageFragment", getActivity());
            }
        });

        view_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send.setTextColor(Color.parseColor("#0ea5c4"));
                view_personal.setTextColor(Color.parseColor("#d22e2e"));
                view_general.setTextColor(Color.parseColor("#0ea5c4"));
                ViewPersonalmessage viewPersonalmessage= new ViewPersonalmessage();
                com.dorledor.dorledor.Utilities.Utilities.getInstance(getActivity()).changeChildEventFragment(viewPersonalmessage, "ViewPersonalmessage", getActivity());
            }
        });


    }
}
