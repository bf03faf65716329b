/*
 * Shows a two-button switcher for user screens: tapping a button highlights its own label, dims
 * the other one, and swaps in the add-user or view-user child fragment through
 * Utilities.changeChildEventFragment. onCreateView inflates the layout, then initViews must bind
 * the views before initData attaches the click listeners that use them.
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
import com.dorledor.dorledor.Utilities.Utilities;

public class UserMasterFragment extends Fragment{
	LinearLayout adduser,viewevent;
	/**
	 * Static, so the labels are shared across instances; the one named view is reached as
	 * UserMasterFragment.view wherever a local View of the same name shadows it.
	 */
	static TextView add,view;
	AppUtils utils;
	String usertype;
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle bundle) {

		View view= inflater.inflate(R.layout.usermaster_fragment, container,false);
		utils=new AppUtils(getActivity());
		usertype=utils.getUserType();
		initViews(view);
		initData();
		return view;
	}
	private void initViews(View view) {

		adduser=(LinearLayout)view.findViewById(R.id.btn_adduser);
		viewevent=(LinearLayout)view.findViewById(R.id.btn_viewevents);
		add=(TextView)view.findViewById(R.id.txtadd);
		UserMasterFragment.view=(TextView)view.findViewById(R.id.txtview);
	}
	private void initData() {

		adduser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No local shadows view here, so it is the static label; the tapped button's label
				// gets #d22e2e and the other one gets #0ea5c4.
				add.setTextColor(Color.parseColor("#d22e2e"));
				view.setTextColor(Color.parseColor("#0ea5c4"));

				AddUserFragment addUserFragment = new AddUserFragment() ;
				Utilities.getInstance(getActivity()).changeChildEventFragment(addUserFragment, "AddUserFragment",getActivity());

			}
		});
		viewevent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				add.setTextColor(Color.parseColor("#0ea5c4"));
				view.setTextColor(Color.parseColor("#d22e2e"));

				ViewUserFragment viewUserFragment = new ViewUserFragment() ;
				Utilities.getInstance(getActivity()).changeChildEventFragment(viewUserFragment, "ViewUserFragment",getActivity());
			}
		});
	}
}
