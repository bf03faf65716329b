/*
 * Shows the users of a client in a list, fetched through WebServices and parsed by Parser.
 * Non-admin users load their own client's users as soon as the view is created. Admins first tap
 * the client row, which fetches the clients (Getclientdata), offers them in a chooser, and loads
 * users for the chosen one (Getuser). Parser keeps the parsed data in its own state; each task's
 * onPostExecute reads it back through getters and passes the arrays positionally to
 * view_useradapter. The two tasks share pDialog, neterror and the static response, parserResp and
 * dialog fields. Each task creates a fresh instance of itself when it finishes, because an
 * AsyncTask may be executed only once.
 */
package com.dorledor.dorledor.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Activity.HomeActivity;
import com.dorledor.dorledor.Adapter.view_useradapter;
import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

public class ViewUserFragment extends Fragment{
	/**
	 * Holds the user-loading task; replaced by a new instance after each run so it can be executed
	 * again.
	 */
	Getuser ob1;
	String userid;
	/**
	 * Client id chosen by an admin in the chooser; Getuser sends it in place of the user's own
	 * client id.
	 */
	String selected_id;
	static Button ok,cancel;
	ListView upcomelist;
	static TextView errormsg;
	public static Dialog dialog;
	/**
	 * Static, and read by Getuser on the background thread to pick which client id to send.
	 */
	static String type;
	int upcominglen = 0;
	Getclientdata obj1;
	TextView client;
	LinearLayout li_client;
	view_useradapter adapter;
	/**
	 * parserResp is reset to null at the start of each doInBackground; only the value "1" counts
	 * as success.
	 */
	static String clientid,response,parserResp;
	/**
	 * Shared by both tasks; whichever task ran onPreExecute last owns the dialog being dismissed.
	 */
	ProgressDialog pDialog;
	String[]  clientid_arr, clientname,
			manager,teamlead,
			uid,name,email,phone,password,mobile,zipcode,usertype,user_type,status,location,branch_name,manager_name,
			teamlead_name,client_name,cid,msg_status,workpname,workpid,mail_notification,gender;
	
	/**
	 * Set on the worker thread so onPostExecute can tell a missing connection apart from a failed
	 * or rejected response.
	 */
	private Boolean neterror=false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.view_user_fragment,
				container, false);

		HomeActivity.bottomNavigationView.setVisibility(View.GONE);

		UserMasterFragment.add.setTextColor(Color.parseColor("#0ea5c4"));

		UserMasterFragment.view.setTextColor(Color.parseColor("#d22e2e"));
		Utilities.setVisibilitiesFoBottombar(getActivity());
		AppUtils utils = new AppUtils(getActivity());
		type = utils.getUserType();

		userid = utils.getLoginuserid();

		clientid = utils.getClientid();

		initVies(rootView);

		// The comparison is exact and case-sensitive; any other type takes the non-admin path and
		// loads users at once.
		if (type.equals("Admin")) {
			/*If we are searching with client details*/
			li_client.setVisibility(View.VISIBLE);
			client.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					webservicegetclient();		
				}				
			});


		} else {

			webservicegetuser();

		}
		
		// Runs after any Getuser start above; when offline, that task also reports the problem
		// with its own toast.
		if (Utilities.getInstance(getActivity()).isNetAvailable()){
		
		} else {
			dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.singledialog);
			dialog.setCancelable(false);
			ok = (Button) dialog.findViewById(R.id.ok);
			errormsg = (TextView) dialog.findViewById(R.id.errormsg);
			errormsg.setText("Sorry,no Internet connection,"
					+ "Please connect to Mobiledata or Wifi");
			ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
		return rootView;
	}
	
	/**
	 * The "" argument is ignored; doInBackground reads fields, not params.
	 */
	void webservicegetclient(){
		obj1 = new Getclientdata();
		obj1.execute("");
	}
	
	void webservicegetuser(){
		ob1=new Getuser();
		ob1.execute("");	
	}
	/**
	 * Chooser rows follow clientname, and the same index into clientid_arr gives the id, so both
	 * arrays must line up.
	 */
	private void callfunctionforclient() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity());
		builder.setTitle("Select Client");
		builder.setItems(clientname, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int item) {

				
				String value = clientname[item];
				
				selected_id=clientid_arr[item];
				
				client.setText(value);
					
				webservicegetuser();
			
			}
		});
		builder.show();
	}
	
	private void initVies(View rootView) {
		
		upcomelist = (ListView) rootView.findViewById(R.id.upcomingevent_list);
		client = (TextView) rootView.findViewById(R.id.clientid);
		li_client = (LinearLayout) rootView.findViewById(R.id.li_client);
	}

	
	/**
	 * Arrays are passed by position, so this order must match the view_useradapter constructor;
	 * the caller passes the mobile array in the phone slot.
	 */
	private void callmethodforupcomelist(String[] uid,String[] manager,String teamlead[],String name[],String email[],String password[],String phone[],String zipcode[],String usertype[],String user_type[],String status[],String location[],
			 String[] branchname,String manname[],String teamname[],String clientname[],String cid[],String msg_status[],String wkgroupname[],String wkgroupid[]) {
		adapter = new view_useradapter(getActivity(), uid,manager,teamlead,name,email,password,phone,zipcode,usertype,user_type,status,location,branchname,manname,teamname,clientname,cid,msg_status,wkgroupname,wkgroupid);
		upcomelist.setAdapter(adapter);

		Utilities.setListViewHeightBasedOnChildren(upcomelist);
	}
	
	public class Getuser extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... unused) {
			parserResp = null;
			try {
				// Connectivity is checked again here because the network may have dropped since
				// onCreateView.
				if (NetworkInformation.isNetworkAvailable(getActivity())) {
					neterror=false;
					// For an admin this runs only after a chooser pick, which sets selected_id.
					if (type.equals("Admin"))
					{
						response = WebServices.getuserview(selected_id,userid);
					}

					else
					{
						response = WebServices.getuserview(clientid,userid);
					}

					System.out.println("view user***************");
					if (response != null && response.length() > 0) {
						
						// Returns a status string and leaves the parsed arrays in Parser, to be
						// read through its getters in onPostExecute.
						parserResp =Parser.parseresponseuserview(response);
					}
				} else {
					neterror = true;
				}

			} catch (Exception e) {
				// An exception leaves parserResp null and neterror unchanged, so onPostExecute
				// goes to the error branch.
				e.printStackTrace();
			}
			return parserResp;
		}

		protected void onProgressUpdate(Void... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(String result) {
			// Tests the shared field, which holds the same value that doInBackground returned as
			// result.
			if ("1".equals(parserResp)) {
				pDialog.dismiss();
				System.out.println("**" + result);
				upcominglen = Parser.getUpcominglen();

				// When the count is zero, the progress dialog is closed but the list keeps its
				// earlier adapter.
				if (upcominglen > 0) {
			
					uid=Parser.getUview_id();
					manager=Parser.getUmanager();
					teamlead=Parser.getUteamlead();

					name=Parser.getUname();
					email=Parser.getUemail();
					password=Parser.getUpassword();
					mobile=Parser.getUmobile();
					zipcode=Parser.getUzipcode();
					usertype=Parser.getUusertype();
					user_type=Parser.getView_user_type();
					status=Parser.getUstatus();
					location=Parser.getUlocation();
					
					branch_name=Parser.getUser_branchname();
					manager_name=Parser.getUser_managername();
					teamlead_name=Parser.getUser_teamleadname();
					client_name=Parser.getUser_clientname();
					cid=Parser.getUclientid();
					msg_status=Parser.getMsg_status();
					workpname=Parser.getUser_workgroup();
					workpid=Parser.getUser_workgroupid();
					
					callmethodforupcomelist(uid,manager,teamlead,name,email,password,mobile,zipcode,usertype,user_type,status,location,branch_name,manager_name,teamlead_name,client_name,cid,msg_status,workpname,workpid);

				}

			} else {
				if (neterror) {
					Toast.makeText(getActivity(),
							"No Internet Connectivity", Toast.LENGTH_LONG)
							.show();
					pDialog.dismiss();
				} else {
					pDialog.dismiss();
					
					// The message text comes from the last Parser run, not from this fragment.
					String uerrmsg = Parser.getUerror();
					
					
					dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.getWindow().setBackgroundDrawable(

							new ColorDrawable(Color.TRANSPARENT));
					dialog.setContentView(R.layout.singledialog);
					dialog.setCancelable(false);
					ok = (Button) dialog.findViewById(R.id.ok);
					errormsg = (TextView) dialog.findViewById(R.id.errormsg);
					errormsg.setText(uerrmsg);
					ok.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.cancel();
						}
					});
					dialog.show();
				}
			}
			// Prepares a fresh task, since this one cannot be executed again.
			ob1=new Getuser();
		}
		

	}

	/*Get Client Details*/
	public class Getclientdata extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			// Replaces any earlier progress dialog reference with a new one.
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... unused) {
			parserResp = null;
			try {
				if (NetworkInformation.isNetworkAvailable(getActivity())) {
					neterror = false;
					// Client list is requested with the logged-in user's own client id.
					response = WebServices.clientview(clientid);
					System.out.println("add User asset)******client"
							+ response);
					if (response != null && response.length() > 0) {
						parserResp = Parser.parseclientresponse(response);
						System.out.println("view client(add Asset)******"
								+ parserResp);
					}
				} else {
					neterror = true;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return parserResp;
		}

		@Override
		protected void onPostExecute(String result2) {
			if ("1".equals(parserResp)) {
				pDialog.dismiss();
				
				System.out.println("*" +parserResp + "*"+ result2);
				
				clientid_arr= Parser.getClient_id();
				clientname= Parser.getClient_name();
				
				// The chooser opens only when ids were parsed and there is at least one name;
				// otherwise nothing more happens after the dialog closes.
				if (clientid_arr != null && clientname.length > 0) {
					callfunctionforclient();
				}
			} else {
				if (neterror) {
					Toast.makeText(getActivity(),
							"No Internet Connectivity", Toast.LENGTH_LONG)
							.show();
					pDialog.dismiss();
				} else {
					pDialog.dismiss();
					
					dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					dialog.setContentView(R.layout.singledialog);
					dialog.setCancelable(false);
					ok = (Button) dialog.findViewById(R.id.ok);
					errormsg = (TextView) dialog.findViewById(R.id.errormsg);
					// Unlike Getuser, this error shows a fixed message rather than one taken from
					// Parser.
					errormsg.setText("Unable to fetch data..");
					ok.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.cancel();
						}
					});
					dialog.show();
				}
			}
			
			// Fresh instance so the next tap on the client row can execute it.
			obj1 = new Getclientdata();
		}
		
	}

}
