/*
 * Login screen for the app. On creation it checks the stored session and skips straight to
 * HomeActivity when a user id is already saved; otherwise it prepares a Login task and starts a
 * GetVersion task that can block the app with an update dialog. The sign-in button validates the
 * fields, then runs Login on a background thread, which reads the credentials from static fields.
 * On a "1" parse result, Login saves the first element of each parsed array through AppUtils. It
 * then compares the subscription end date with the server's current date to pick between an expiry
 * dialog and HomeActivity. Each AsyncTask instance can execute only once, so both tasks replace
 * their instance after finishing.
 */
package com.dorledor.dorledor.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Activity.HomeActivity;
import com.dorledor.dorledor.Model.SetModel;
import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AlertDialogManager;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.Base64;
import com.dorledor.dorledor.connection.ConnectionDetector;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Login_Fragment extends Fragment {

	/**
	 * Written in doInBackground and read in onPostExecute to choose between the "No Internet
	 * Connectivity" toast and the other failure handling.
	 */
	private Boolean neterror = false;
	/**
	 * parserResp is the value each task returns, and onPostExecute tests this static field rather
	 * than its argument. Login resets it to null before each request, so an empty response reads
	 * as failure.
	 */
	static String parserResp, response;
	AppUtils utils;
	String regId, regIdsaved;
	/**
	 * client_id, mail and pass are filled on the UI thread by signinClicked and read by
	 * Login.doInBackground on the worker thread. currentdate is the server date from the parser.
	 */
	static String client_id, mail, pass, currentdate;
	Bundle bun;
    /**
     * Per-user arrays filled from Parser after a successful login; only index 0 of each is ever
     * read.
     */
    static String[] userid, pwd, username, umail, uphno, usertype, branchid, branchname,clientid,accesscode,showcust,subscription_end,no_users,clientname,workgp_label,cust_label,loc_label,asset_label,deviceaccess,share_task;
	String[] allow_msg_status;
	static String u_ema1, u_ema2, u_ema3, u_ema4, u_ema5;
	/**
	 * Shared by GetVersion and Login: each onPreExecute assigns a new progress dialog here, and
	 * onPostExecute dismisses whichever dialog the field holds at that moment.
	 */
	ProgressDialog pDialog;
	TextView btn_signup, ForgotPassword;
	Button btn_login;
	EditText email, password,edclientid;
	InputMethodManager imm;
	RelativeLayout signInView;
	static String passwordapp;
	/**
	 * Created in checkSignInStatus only when no saved session exists. It is replaced after every
	 * run, because execute throws on an instance that has already started.
	 */
	Login obj1;
	GetVersion obj2;
	String email1, countryname, countrycode1;
	static Login_Fragment activityMain;
	ConnectionDetector cd;
	/**
	 * Every error dialog is assigned to dialog, and each OK listener cancels whatever this field
	 * holds when it is clicked. fdialog is kept separate for the version prompt.
	 */
	public static Dialog dialog,fdialog;
	static Button ok,cancel;
	static TextView errormsg;
	AlertDialogManager alert = new AlertDialogManager();
	String name;
	ArrayList<SetModel> view_model_Array = new ArrayList<SetModel>();
	AsyncTask<Void, Void, Void> mRegisterTask;
	private Handler h = new Handler();
	private double lat, log;
	ImageView signout;
	TextView forgotpass;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// Get Values from layouts
		View view = inflater.inflate(R.layout.login_fragment, container,
				false);
		// Initialize Views
		initViews(view);
		activityMain = this;
		obj2 = new GetVersion();
		utils = new AppUtils(getActivity());
		// Must follow the creation of utils, which it reads. If it redirects to HomeActivity, the
		// remaining setup below still runs before the activity finishes.
		checkSignInStatus();
		// ORs the underline flag into the existing paint flags so the other flags are kept.
		forgotpass.setPaintFlags(forgotpass.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		forgotpass.setTextColor(Color.BLUE);

		cd = new ConnectionDetector(getActivity());

		Calendar c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String formattedDate = df.format(c.getTime());
		System.out.println("dateeeeeee=="+formattedDate);

		// obj2 was just created, so it is PENDING here; the status check keeps execute from being
		// called on a running instance.
		if (obj2.getStatus() != AsyncTask.Status.RUNNING) {
			obj2.execute("");

		}

		// set Listeners
		initLiseners();

		return view;

	}

	public void checkSignInStatus() {

		// An empty flag together with a non-empty stored user id counts as an existing session.
		// For example, user id "42" with flag "" redirects, while user id "" shows the login form.
		String flag = utils.getFlag();

		countryname = utils.getCountryNameLogin();
		countrycode1 = utils.getCountryLogin();

		// The country name and code are read and written back unchanged.
		utils.setCountryNameLogin(countryname);
		utils.setCountryLogin(countrycode1);

		if (!(utils.getLoginuserid()).equals("") && flag.equals("")) {

			// To check Login is already been there

			System.out.println("check sign2");
			Intent go = new Intent(getActivity(), HomeActivity.class);
			startActivity(go);
			getActivity().finish();

		} else {

			System.out.println("in else****");

			// Only this branch creates obj1, and signinClicked calls getStatus on it.
			obj1 = new Login();

		}

	}

	private void initLiseners() {

		// Set Listeners
		email.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		password.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}

		});



		btn_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				/**   hide input method manager**/

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus returns null when no view has focus, so the keyboard is hidden
                // only when there is a focused view to take the window token from.
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                signinClicked();
			}
		});

		btn_signup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Replace Registration Fragment

				Registration_Fragment rf = new Registration_Fragment();
				// Swaps this screen for registration through the shared Utilities helper, under
				// the tag "Registration_Fragment".
				Utilities.getInstance(getActivity()).changesignupmainFragment(rf, "Registration_Fragment", getActivity());

			}
		});

		forgotpass.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Replace forgot password Fragment

				ForgotPassword_Fragment rf = new ForgotPassword_Fragment();
				Utilities.getInstance(getActivity()).changesignupmainFragment(rf, "ForgotPassword_Fragment", getActivity());

			}
		});

	}

	// Initiate Views
	private void initViews(View v) {

		btn_signup = (TextView) v.findViewById(R.id.signup);
		btn_login = (Button) v.findViewById(R.id.signin);
		edclientid = (EditText)v.findViewById(R.id.clientid);
		email = (EditText) v.findViewById(R.id.email);
		password = (EditText) v.findViewById(R.id.password);
		forgotpass = (TextView)v.findViewById(R.id.forgotpass);
		// Each field gets the same filter, so whitespace can't begin any of them.
		edclientid.setFilters(new InputFilter[] { ignoreFirstWhiteSpace() });
		email.setFilters(new InputFilter[] { ignoreFirstWhiteSpace() });
		password.setFilters(new InputFilter[] { ignoreFirstWhiteSpace() });
		forgotpass.setFilters(new InputFilter[] { ignoreFirstWhiteSpace() });


	}

	/**
	 * Returning "" discards the inserted text and returning null accepts it unchanged. The whole
	 * insertion is rejected when it lands at position 0 and holds any whitespace. For example,
	 * pasting "a b" into an empty field is dropped, while typing a space after "abc" (dstart 3) is
	 * kept.
	 */
	public InputFilter ignoreFirstWhiteSpace() {

		return new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end,
									   Spanned dest, int dstart, int dend) {
				for (int i = start; i < end; i++) {
					if (Character.isWhitespace(source.charAt(i))) {
						if (dstart == 0)
							return "";
					}
				}
				return null;
			}
		};
	}

	// Validates the input fields and starts the login
	public void signinClicked() {

		// Trimmed values go into static fields because the Login task reads them from its
		// background thread.
		client_id = edclientid.getText().toString().trim();
		mail = email.getText().toString().trim();
		pass = password.getText().toString().trim();

		String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";


		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(mail);

		// The checks run in order (client ID, empty email, email format, password), and only the
		// first failure shows a dialog.
		if (client_id.trim().equals("")) {

			dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.singledialog);
			dialog.setCancelable(false);
			ok = (Button)dialog.findViewById(R.id.ok);
			errormsg = (TextView)dialog.findViewById(R.id.errormsg);
			errormsg.setText("Please enter your Client ID!");
			ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.cancel();
				}
			});

			dialog.show();
		}

		else if (mail.trim().equals("")) {

			dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.singledialog);
			dialog.setCancelable(false);
			ok = (Button)dialog.findViewById(R.id.ok);
			errormsg = (TextView)dialog.findViewById(R.id.errormsg);
			errormsg.setText("Please enter your User / Email ID!");
			ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.cancel();
				}
			});

			dialog.show();
		}

		else if (!matcher.matches()){
			dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.singledialog);
			dialog.setCancelable(false);
			ok = (Button)dialog.findViewById(R.id.ok);
			errormsg = (TextView)dialog.findViewById(R.id.errormsg);
			errormsg.setText("Please enter a valid User / Email ID");
			ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.cancel();
				}
			});

			dialog.show();

		}

		else if (pass.trim().equals("")) {
			dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.singledialog);
			dialog.setCancelable(false);
			ok = (Button)dialog.findViewById(R.id.ok);
			errormsg = (TextView)dialog.findViewById(R.id.errormsg);
			errormsg.setText("Please enter a password!");
			ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.cancel();
				}
			});

			dialog.show();

		}

		else if (obj1.getStatus() != AsyncTask.Status.RUNNING) {

			System.out.println("reached inside follower ");

			if(Utilities.getInstance(getActivity()).isNetAvailable()) {

				obj1.execute("");
			}
			else {

				dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setContentView(R.layout.singledialog);
				dialog.setCancelable(false);
				ok = (Button)dialog.findViewById(R.id.ok);
				errormsg = (TextView)dialog.findViewById(R.id.errormsg);
				errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");
				ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// In the offline case, pressing OK ends the whole app process rather than
						// returning to the form.
						dialog.show();
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});

				dialog.show();
			}
		}


		}


	/**
	 * Non-cancelable message whose OK finishes the activity, moves the task back, and clears the
	 * stored login fields before ending the process. With the user id empty, the next launch shows
	 * the login form. Used for the subscription-expiry case.
	 */
	private void callalertdialog(String s) {

		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.singledialog);
		dialog.setCancelable(false);
		ok = (Button) dialog.findViewById(R.id.ok);
		errormsg = (TextView) dialog.findViewById(R.id.errormsg);
		errormsg.setText(s);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getActivity().finish();
				getActivity().moveTaskToBack(true);
				utils.setLoginuserid("");
				utils.setLoginusername("");
				utils.setName("");
				utils.setTelephone("");
				utils.setEmail("");
				utils.setPassword("");
				utils.setCountry("");
				utils.setCountryName("");
				utils.setDob("");
				utils.setadvpromocode("");
				utils.setadvamount("");
				utils.setupgradenew("");
				utils.setClientname("");
				android.os.Process.killProcess(android.os.Process.myPid());
				dialog.cancel();
			}
		});

		dialog.show();
	}


	// Turns a date like dd-MM-yyyy (separator taken from the third character) into the number yyyyMMdd
	int splitingDate(String s) {

		// The separator is taken from index 2, so the input must start with a two-digit day, as in
		// dd-MM-yyyy or dd/MM/yyyy.
		String sep = Character.toString(s.charAt(2));

		System.out.println(sep);
		String[] parts = s.split(sep);

		String date = parts[0];
		String month = parts[1];
		String year = parts[2];

		// Joining the parts as year, month, day yields yyyyMMdd. With two-digit day and month,
		// comparing these integers orders the dates chronologically.
		String f = year+month+date;
		int l = Integer.parseInt(f);
		System.out.println("Date1" + l);


		return l;

	}

	//to check for new version
	private void calldialogforversion(int versioncode) {

		// Non-cancelable, and OK both dismisses and finishes the activity, so the user can't
		// continue past this prompt.
		fdialog = new Dialog(getActivity());
		fdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		fdialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		fdialog.setContentView(R.layout.mindialog);
		fdialog.setCancelable(false);

		TextView txtcntnt = (TextView) fdialog.findViewById(R.id.txtcontent);
		txtcntnt.setText("New version of app is available in playstore .Please update and continue");
		Button btnok = (Button) fdialog.findViewById(R.id.ok);
		btnok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				fdialog.dismiss();
				getActivity().finish();
			}
		});

		fdialog.show();

	}



	/**
	 * Shows a progress dialog, fetches the version through WebServices.getversion, and parses it
	 * with Parser.versionResponse. A "1" result makes Parser.getVersioncode available in
	 * onPostExecute.
	 */
	private class GetVersion extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			// Showing Progress Dialog
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			try {

				// Checking Internet

				if (!NetworkInformation.isNetworkAvailable(getActivity())) {

					neterror = true;
				}

				else {

					neterror = false;
					parserResp = null;
					response = WebServices.getversion();

					System.out.println("responsee ofe login===" + response);

					// A null or empty response leaves parserResp unchanged and skips parsing.
					if (response != null && response.length() > 0) {
						// Parsing the response
						parserResp = Parser.versionResponse(response);
					}
				}

			} catch (Exception e) {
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

			if ("1".equals(parserResp)) {
				// dismissing progress dialog
				pDialog.dismiss();

				int result1 = Parser.getVersioncode();

				// For example, a server code of 12 opens the update dialog; 10 or less only
				// dismisses the progress dialog.
				if (result1 > 10) {
					calldialogforversion(result1);
				}
			}

			// Not able to retrive data from url or null value
			else {
				if (neterror) {
					Toast.makeText(getActivity(), "No Internet Connectivity",
							Toast.LENGTH_LONG).show();

					// dismissing progress dialog
					pDialog.dismiss();
				} else {
					// dismissing progress dialog
					pDialog.dismiss();
				}
			}

			// A fresh instance is needed because an AsyncTask can execute only once.
			obj2 = new GetVersion();
		}
	}

	private class Login extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			// Showing Progress Dialog
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			try {

				// Checking Internet

				if (!NetworkInformation.isNetworkAvailable(getActivity())) {

					neterror = true;
				}

				else {

					neterror = false;
					parserResp = null;

					// The password is sent as the Base64 form of its UTF-8 bytes, together with
					// the email and client ID.
					String en = Base64.encodeBytes(pass.getBytes("UTF-8"));

					response = WebServices.Login(mail,en,client_id);

					// A null or empty response leaves parserResp null, which onPostExecute treats
					// as a server-side failure and reports with Parser.getRegError.
					if (response != null && response.length() > 0) {
						// Parsing the response
						parserResp = Parser.parseRegisterResponse(response);
					}
				}

			} catch (Exception e) {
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

			// Login succeeded

			if ("1".equals(parserResp)) {

				// dismissing progress dialog
				pDialog.dismiss();

				userid = Parser.getUserId();
				username = Parser.getUserName();
				umail = Parser.getUserEmail();
				uphno = Parser.getUserPhno();
				pwd = Parser.getUserPassword();
				usertype = Parser.getUsertype();
				branchid = Parser.getBranchid();
				branchname = Parser.getBranchname();
				clientid = Parser.getClientid();
				accesscode = Parser.getLogin_access_code();
				showcust = Parser.getShowcust_status();
				subscription_end = Parser.getLogin_subscription_end();
				no_users = Parser.getLogin_nouser();
				currentdate  = Parser.getCurrent_date();
				clientname = Parser.getClientname();
				workgp_label = Parser.getWorkgp_label();
				cust_label = Parser.getCusomer_label();
				loc_label = Parser.getLocation_label();
				asset_label = Parser.getAsset_label();
				deviceaccess = Parser.getDeviceaccess();
				share_task = Parser.getShare_task();
				allow_msg_status = Parser.getAllow_msg_status();

                System.out.println("sub end=="+subscription_end[0]);
                System.out.println("curre date=="+currentdate);

				System.out.println("phone"+uphno[0]);
				System.out.println("access code"+accesscode[0]);
				System.out.println("location"+loc_label[0]);
				System.out.println("customer"+cust_label[0]);
				System.out.println("workgroup"+workgp_label[0]);



				// The profile is saved before the subscription check. An expired account's user id
				// therefore stays stored until the expiry dialog's OK clears it.
				utils.setLoginuserid(userid[0]);
				utils.setName(username[0]);
				utils.setTelephone(uphno[0]);
				utils.setEmail(umail[0]);
				utils.setPassword(pwd[0]);
				utils.setUserType(usertype[0]);
				utils.setBranchid(branchid[0]);
				utils.setBranchname(branchname[0]);
				utils.setClientid(clientid[0]);
				utils.setShow_cust_status((showcust[0]));
				utils.setClientname(clientname[0]);
				utils.setAccesscode(accesscode[0]);
				utils.setAllowMsgStatus(allow_msg_status[0]);
				utils.setWorkgroup_label(workgp_label[0]);
				utils.setLocation_label(loc_label[0]);
				utils.setCustomer_label(cust_label[0]);
				System.out.println(allow_msg_status[0]);
				utils.setAsset_labell(asset_label[0]);
				utils.setDeviceAccess(deviceaccess[0]);
				utils.setShare_task(share_task[0]);

                String s1 = subscription_end[0];
                String s2 = currentdate;


                System.out.println("Date1" + s1);
                System.out.println("Date2" +s2);

                // Both dates become yyyyMMdd integers; firstDate below secondDate means the
                // subscription ended before the server's current date, and equal dates still allow
                // sign-in.
                int firstDate = splitingDate(s1);
                int secondDate = splitingDate(s2);

                System.out.println("Date1" + firstDate);
                System.out.println("Date2" + secondDate);

				System.out.println("show cust=="+showcust[0]);
				System.out.println("userid=="+userid);



				// A second connectivity check through ConnectionDetector. The early return skips
				// the replacement at the end of the method, so obj1 is renewed just before it.
				if (!cd.isConnectingToInternet()) {
					// Internet Connection is not present
					alert.showAlertDialog(getActivity(),
							"Internet Connection Error",
							"Please connect to working Internet connection",
							false);
					// stop executing code by return
					obj1 = new Login();
					return;

				} else {


					// These are the same eight values already saved above, written again.
					utils.setLoginuserid(userid[0]);
					utils.setName(username[0]);
					utils.setTelephone(uphno[0]);
					utils.setEmail(umail[0]);
					utils.setPassword(pwd[0]);
					utils.setUserType(usertype[0]);
					utils.setBranchid(branchid[0]);
					utils.setBranchname(branchname[0]);

                    // An expired subscription goes to callalertdialog. Otherwise HomeActivity is
                    // started, but unlike checkSignInStatus this path does not finish the hosting
                    // activity.
                    if (firstDate < secondDate) {
                        System.out.println("Date1 is before Date2");

						callalertdialog("Subscription to Our Task Manager is expired. Please contact info@company.example");

                    }
                    else {
                    // Navigate to home screen or dash board
                    Intent go = new Intent(getActivity(), HomeActivity.class);
                    startActivity(go);
						System.out.println("user id in register class" + userid);

                    Toast.makeText(getActivity(), "You have successfully signed in", Toast.LENGTH_SHORT).show();
                }

				}

			}
			// Not able to retrive data from url or null value
			else {

				// neterror is only true when doInBackground found no network; any other failure
				// shows the server's error text.
				if (neterror) {
					Toast.makeText(getActivity(), "No Internet Connectivity",
							Toast.LENGTH_LONG).show();

					// dismissing progress dialog
					pDialog.dismiss();
				}

				else {
					// dismissing progress dialog
					pDialog.dismiss();

					String regresp = Parser.getRegError();

					// Only the email and password fields are cleared, so the client ID stays
					// filled for the next attempt.
					email.setText("");
					password.setText("");

					dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					dialog.setContentView(R.layout.singledialog);
					dialog.setCancelable(false);
					ok = (Button) dialog.findViewById(R.id.ok);
					errormsg = (TextView) dialog.findViewById(R.id.errormsg);
					errormsg.setText(regresp);
					ok.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dialog.cancel();
						}
					});

					dialog.show();
				}
			}
			// Renews the task after both the success and failure branches, so signinClicked can
			// execute it again.
			obj1 = new Login();

		}

        /**
         * Shows a logout notice whose Ok button clears the stored user id, username, country,
         * password and date of birth. With an empty user id, checkSignInStatus keeps the login
         * form on the next launch.
         */
        public void signOutClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("You have successfully  logged out!").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {

					dialog.cancel();

					utils.setLoginuserid("");
					utils.setLoginusername("");
					utils.setCountry("");
					utils.setPassword("");
					utils.setDob("");

				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}

	}
}
