/*
 * Loads the client's assets and shows them in a ListView. onCreateView marks the view tab in
 * AssetmasterFragment's labels, hides the bottom navigation, and reads the user and client ids
 * from AppUtils. If the network is up it starts a Getasset task; otherwise it shows a
 * no-connection dialog. Getasset calls WebServices.getassetview off the main thread, and Parser
 * turns the reply into a status string plus static arrays that onPostExecute reads back to build a
 * view_assetadapter. The static fields dialog, ok, errormsg, response, parserResp and clientid are
 * shared by every instance of this fragment.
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
import com.dorledor.dorledor.Adapter.view_assetadapter;
import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

public class ViewAssetFragment extends Fragment{
	  public static Dialog dialog;
	  static TextView errormsg;
	  static Button ok,cancel;
	  ListView upcomelist;
	  /**
	   * Row count reported by Parser; the list is filled only when it is above zero.
	   */
	  int upcominglen=0;
	  ProgressDialog pDialog;
	  Getasset assetTask;
	  /**
	   * Set in doInBackground and read in onPostExecute to tell a lost connection apart from a
	   * server or parse failure.
	   */
	  private Boolean neterror=false;
	  static String response,parserResp,clientid;
	  String userid;
	  String[] viewassetid, viewassetname, viewbarcode, viewexpdate,viewbranchid,viewwarrantyexpdt,assetclientid;
	  String assetidate[],assetudate[],branchname[],vendordata[];
	  String[] viewstatus;
	  view_assetadapter adapter;
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle bundle) {

		View view= inflater.inflate(R.layout.view_asset_fragment, container,false);
		AssetmasterFragment.add.setTextColor(Color.parseColor("#0ea5c4"));
		AssetmasterFragment.view.setTextColor(Color.parseColor("#d22e2e"));
		Utilities.setVisibilitiesFoBottombar(getActivity());
		HomeActivity.bottomNavigationView.setVisibility(View.GONE);
		AppUtils utils=new AppUtils(getActivity());
		userid=utils.getLoginuserid();
		clientid=utils.getClientid();
		// Must run before the task starts, because onPostExecute fills upcomelist.
		initVies(view);

		if(Utilities.getInstance(getActivity()).isNetAvailable()) {
			assetTask = new Getasset();
			assetTask.execute("");
		}else{

			// Offline branch: the dialog cannot be cancelled and closes only through its ok
			// button. No task is started, so the list stays empty.
			dialog=new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.singledialog);
			dialog.setCancelable(false);

			ok =(Button)dialog.findViewById(R.id.ok);
			errormsg =(TextView)dialog.findViewById(R.id.errormsg);
			errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();

		}

		return view;

	}

	private void initVies(View view) {
		upcomelist =(ListView)view.findViewById(R.id.upcomingevent_list);
	}
	private void callmethodforupcomelist(String[] viewassetid, String[] viewassetname, String[] viewbarcode, String[] viewexpdate,String[] viewbranchid,String[] viewwarrantyexpdt,
			String assetidate[],String assetudate[],String[] clientid,String[] status,String[] branchname,String[] vendordata){

		adapter=new view_assetadapter(getActivity(), viewassetid,viewassetname,viewbarcode,viewexpdate,viewbranchid,viewwarrantyexpdt,
				assetidate,assetudate,clientid,status,branchname,vendordata);
		upcomelist.setAdapter(adapter);
		// Called after setAdapter so that the height helper has rows to measure.
		Utilities.setListViewHeightBasedOnChildren(upcomelist);
	}
	public class Getasset extends AsyncTask<String, Void, String> {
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

			try {

				// Cleared first because parserResp is static, so a value left by an earlier run
				// would otherwise be returned when this run fails or skips parsing.
				parserResp = null;
				// The connection is checked again here because it may have dropped since
				// onCreateView's check.
				if (!NetworkInformation.isNetworkAvailable(getActivity())) {
					neterror = true;
				} else {
					neterror = false;
					response = WebServices.getassetview(clientid);
					System.out.println("view asset***************"+response);
					// A null or empty response skips parsing, so parserResp stays null.
					if( response!=null&&response.length()>0){
						parserResp =  Parser.parseresponseassetview(response);

					}

				}

			}  catch (Exception e) {
				// An exception from the web call or the parser leaves parserResp null, which
				// onPostExecute treats as a failure with neterror false.
				e.printStackTrace();
			}


			return parserResp;
		}

		@Override
		protected void onProgressUpdate(Void... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(String result) {

			// Only the status "1" counts as success, and "1".equals also copes with null. For
			// example, a null result while the network is up goes to the else branch and shows
			// Parser.getAsseterror() in a dialog.
			if ("1".equals(parserResp)) {
				pDialog.dismiss();

				upcominglen = Parser.getUpcominglen();

				if (upcominglen > 0) {

					// These arrays come from Parser's static state set by parseresponseassetview
					// and are passed on in the order the adapter constructor takes them.
					viewassetid = Parser.getViewassetid();
					viewassetname = Parser.getViewassetname();
					viewbarcode = Parser.getViewbarcode();
					viewexpdate = Parser.getViewexpdate();
					viewbranchid = Parser.getViewbranch();
					viewwarrantyexpdt = Parser.getViewwarrantyexpdt();
					assetidate = Parser.getAssetidate();
					assetudate = Parser.getAssetudate();
					assetclientid = Parser.getAssetclientid();
					viewstatus = Parser.getViewstatus();
					branchname = Parser.getViewbranchname();
					vendordata = Parser.getVendorservicedetails();


					callmethodforupcomelist(viewassetid, viewassetname,viewbarcode,viewexpdate,viewbranchid,viewwarrantyexpdt,assetidate,assetudate,assetclientid,
							viewstatus,branchname,vendordata);
				}

			} else {

				if (neterror) {

					Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
					pDialog.dismiss();

				} else {
					// The progress dialog is dismissed on each branch, so it never stays over the
					// screen after the task ends.
					pDialog.dismiss();
					String asseterror = Parser.getAsseterror();

					dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialog.setContentView(R.layout.singledialog);
					dialog.setCancelable(false);

					ok = (Button) dialog.findViewById(R.id.ok);
					errormsg = (TextView) dialog.findViewById(R.id.errormsg);
					errormsg.setText(asseterror);

					ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.cancel();

						}
					});
					dialog.show();

				}

			}


			// An AsyncTask instance can run only once, so a fresh Getasset replaces the finished
			// one.
			assetTask = new Getasset();
		}

	}
}
