/*
 * Loads the career entries for the current customer in the background as soon as the view is
 * created and lists them under a header. CarrerrList fetches them with WebServices.findcareers
 * using Utilities.customerid, parses them with Parser.tipsResponse, then reads the id, heading,
 * description and image arrays from Parser's getters. On success the list and header are shown
 * with a CarreersAdapter; otherwise both are hidden and Parser's error text appears in an alert.
 * When the network is missing a toast appears from onProgressUpdate before the failure branch
 * runs.
 */
package com.dorledor.dorledor.Fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Adapter.CarreersAdapter;
import com.dorledor.dorledor.Model.ClinicModel;
import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

public class CareerFragment extends Fragment{
	ProgressDialog pDialog;
	/**
	 * Static and shared across instances; reset at the start of each fetch and read in
	 * onPostExecute.
	 */
	static String parserResp = "";
	static String response;
	/**
	 * Filled from Parser's getters after a successful parse and handed to the adapter.
	 */
	static String[] tipsid,tipscusid,tipshead,tipsdesc,nwuid,tipsimage;
	static String date;
	ListView carrerlist;
	CarrerrList obj1;
	public static String rsltnew="";
	public static String rsltnewurl="";

	String defaulturl = "https://cloud.example/Portal/Portal/";
	String authid;

	LinearLayout lv1;

	WebView webView;
	TextView txtv;
	String username;
	String userid;
	String bookingfee;

	CarreersAdapter carreradapter;
	String hosp_code;

	EditText edt_billno,edt_billdate,edt_patient_id;

	Button btn_submit;


	ClinicModel clinicmodel;

	String databaseurl;
	int login;
	private static final String LOGIN_URL = "http://www.vendor.example/medicaldp/login.php";

	private Boolean neterror = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.careers, container, false);

		initViews(view);
		
		
		
			 // A new task per view creation, since an AsyncTask instance can execute only once.
			 obj1 = new CarrerrList();
		
		 obj1.execute("");
		

		
		
		return view;
	}

	private void initViews(View view) {
		
		
		carrerlist = (ListView) view.findViewById(R.id.carrerList);
		 lv1 = (LinearLayout) view.findViewById(R.id.divtitile);
		
	}
	private class CarrerrList extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... arg) {
			// Cleared so that an offline run or an empty response reaches onPostExecute as a
			// failure.
			parserResp = "";
			try {
				
				if (NetworkInformation.isNetworkAvailable(getActivity())) {
				
					response = WebServices.findcareers(Utilities.customerid);
					System.out.println("responsee dep===" + response);

					if (response != null && response.length() > 0) {
						parserResp = Parser.tipsResponse(response);
					}
				} else {

					// Offline: publishProgress runs onProgressUpdate on the UI thread to toast and
					// dismiss the dialog; onPostExecute then still runs with "" and takes its
					// failure branch.
					publishProgress();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		

			return parserResp;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			Toast.makeText(getActivity(),"No Internet Connectivity", Toast.LENGTH_LONG).show();
			pDialog.dismiss();
		}

		

		@Override
		protected void onPostExecute(String result) {

			if (parserResp.equals("1")) {
				pDialog.dismiss();

				tipsid = Parser.getTipssid();
				tipscusid = Parser.getTipscusid();
				tipsimage = Parser.getTipsimage();
				tipshead = Parser.getTipshead();
				tipsdesc = Parser.getTipsdesc();
			
				System.out.println("news id"+tipsid[0]);
				System.out.println("newshead==="+tipshead[0]);
				
				carrerlist.setVisibility(View.VISIBLE);
				lv1.setVisibility(View.VISIBLE);
				
				// The adapter receives the activity twice, then id, heading, description and image
				// arrays in that order.
				carreradapter = new CarreersAdapter(getActivity(),getActivity(),tipsid,tipshead,tipsdesc,tipsimage);
				carrerlist.setAdapter(carreradapter);
				Utilities.getInstance(getActivity());
				Utilities.setListViewHeightBasedOnChildren(carrerlist);

			} else {

				pDialog.dismiss();
				carrerlist.destroyDrawingCache();
				// INVISIBLE hides the list and header but keeps their layout space, unlike GONE.
				carrerlist.setVisibility(View.INVISIBLE);
				lv1.setVisibility(View.INVISIBLE);
				// The alert text is the error message Parser.getNwsError returns.
				String error = Parser.getNwsError();
				AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
				alertbox.setMessage(error).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.cancel();
												}
											});
				AlertDialog alert = alertbox.create();
				alert.show();
				

			}
			obj1 = new CarrerrList();
		}

	}
}
