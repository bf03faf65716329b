/*
 * Loads and lists the logged-in client's workgroups. onCreateView hides the bottom navigation,
 * recolours WorkgroupMasterFragment's two labels and reads the user and client ids. It then starts
 * Getworkgroup if the network is up, or shows a one-button error dialog if it is not. Getworkgroup
 * shows a progress dialog and fetches and parses the workgroup data off the main thread. On a "1"
 * result it reads parallel arrays from Parser's static getters and binds them to
 * view_workgroupadapter. Otherwise it shows a toast for lost connectivity or a dialog with
 * Parser's error text. clientid, response, parserResp, dialog, ok and errormsg are static, so all
 * instances share them.
 */
package com.dorledor.dorledor.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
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

public class ViewworkgroupFragment extends Fragment{
	ProgressDialog pDialog ;
	/**
	 * Number of workgroups reported by Parser after a successful parse; zero leaves the list
	 * unbound.
	 */
	int upcominglen =0; 
	static String clientid,response,parserResp;
	String userid,com_id[], industry[],project_status[],project_title[];
	ListView upcomelist;
	view_workgroupadapter adapter;
	static Button ok,cancel;
	public static Dialog dialog;
    /**
     * Written in doInBackground and read in onPostExecute. AsyncTask finishes the former before
     * running the latter on the main thread.
     */
    private Boolean neterror=false;
    static TextView errormsg;
	Getworkgroup ob;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.view_workgroupfragment, container, false);
		HomeActivity.bottomNavigationView.setVisibility(View.GONE);
        // Relies on WorkgroupMasterFragment having already set its static add and view, or this
        // throws NullPointerException.
        WorkgroupMasterFragment.add.setTextColor(Color.parseColor("#0ea5c4"));
        WorkgroupMasterFragment.view.setTextColor(Color.parseColor("#d22e2e"));
		Utilities.setVisibilitiesFoBottombar(getActivity());
		AppUtils utils=new AppUtils(getActivity());
		userid=utils.getLoginuserid();
		clientid=utils.getClientid();
		initVies(rootView);
	    // Connectivity is checked here before the task starts, and again inside doInBackground at
	    // request time.
	    if(Utilities.getInstance(getActivity()).isNetAvailable()){
			ob=new Getworkgroup();
			ob.execute("");
		}else {

			dialog = new Dialog(getActivity());

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

			dialog.setContentView(R.layout.singledialog);

			// Not cancelable, so only the OK button closes it.
			dialog.setCancelable(false);

			ok = (Button)dialog.findViewById(R.id.ok);
			errormsg=(TextView)dialog.findViewById(R.id.errormsg);
			errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");
			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.dismiss();

				}

			});

			dialog.show();

		}

		return rootView;
	}


	private void initVies(View rootview) {
		upcomelist=(ListView)rootview.findViewById(R.id.upcomingevent_list);
	}
	/**
	 * The four arrays are parallel by index and are passed to the adapter as id, title, industry,
	 * status.
	 */
	private void callmethodforupcomelist(String[] com_id, String[] project_title, String[] industry,
										 String[] project_status) {
			adapter = new view_workgroupadapter(getActivity(),com_id,project_title,industry,project_status);
			upcomelist.setAdapter(adapter);
		System.out.println("in adapter call function..");
			Utilities.setListViewHeightBasedOnChildren(upcomelist);	
	}

	public class Getworkgroup extends AsyncTask<String, Void, String>  {

		@Override
		protected void onPreExecute() {
			// Runs on the main thread before the background work. Every branch of onPostExecute
			// dismisses this dialog.
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String...arg0) {		
			// Reset so that a caught exception, an empty response or no network all return null,
			// which onPostExecute treats as a failure.
			parserResp = null;

			try{

				if(NetworkInformation.isNetworkAvailable(getActivity()))

				{
					neterror=false;
					response = WebServices.workgroupview(clientid);
					System.out.println("view branch***************"+response);
					// The parser runs only on a non-empty response. Otherwise parserResp is left
					// null.
					if(response!=null && response.length()>0){
						parserResp = Parser.parseworkgroupview(response);
					}
				}else{
                    neterror=true;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return parserResp;
		}


		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}


		@Override
		protected void onPostExecute(String parserResp) {

			// Only the exact string "1" counts as success, and equals on the literal tolerates a
			// null result. A success with zero workgroups shows nothing.
			if("1".equals(parserResp)){

				pDialog.dismiss();
				upcominglen = Parser.getWorkgrouplen();
				System.out.println("view workgp***************"+parserResp+upcominglen);
				if(upcominglen>0){
					// These getters expose what parseworkgroupview stored, so they are read only
					// after a successful parse.
					com_id= Parser.getCom_id();
					project_title=Parser.getProject_title();
					industry = Parser.getIndustry();
					project_status = Parser.getProject_status();
					callmethodforupcomelist(com_id,project_title,industry,project_status);
				}
			}else{
                if(neterror){
                    Toast.makeText(getActivity(),"No Internet Connectivity",Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                }else{
                    pDialog.dismiss();
                    // Reached for any result other than "1" while neterror is false, including
                    // null from an empty response or a caught exception.
                    String error_msg = Parser.getWorkgrouperror();
                    dialog = new Dialog(getActivity());

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                    dialog.setContentView(R.layout.singledialog);

                    dialog.setCancelable(false);

                    ok = (Button)dialog.findViewById(R.id.ok);
                    errormsg=(TextView)dialog.findViewById(R.id.errormsg);
                    errormsg.setText(error_msg);

                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override

                        public void onClick(View v) { dialog.cancel();  }

                    });
                    dialog.show();

                }
			}
			// An AsyncTask instance can execute only once, so ob now holds a new, unstarted task.
			ob=new Getworkgroup();
		}

	}



}
