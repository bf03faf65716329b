/*
 * Shows the signed-in user's stored profile as read-only fields, lets the user change the password
 * and send the profile to a web service, then locks the form again. onCreateView binds the views,
 * seeds the country table, fills every field from AppUtils, disables them and wires the listeners.
 * Edit, via editClicked, enables only the password field and shows Save and Cancel. Save, via
 * submitClicked, copies the field text into static strings and then starts the Register task,
 * which reads those statics on a background thread, so the copy must come first. onPostExecute
 * stores the returned password, relocks the fields and replaces the spent task.
 */
package com.dorledor.dorledor.Fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Database.DatabaseHelperFor_AddCountry;
import com.dorledor.dorledor.Model.CountryModel;
import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.connection.Base64;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * Keeps its state in instance and static fields shared by the listeners, the dialogs and the
 * background task.
 */
public class EditProfile_Fragment extends Fragment {
	private View foo;
	private View head;
	EditText ed_uname, confirmpwd, newpwd, oldpwd,ed_fname, ed_password, mob, ed_email,ed_mobile, ed_dob, ed_pin, ed_alter, countryspinner;
	Button save, edit, cancel, ok, cancelp;
    String userlevel;
    TextView txtclientname;
    private ImageButton dash;
	String confirmp;
	static String regerror;
	int selectedId;
	/**
	 * Both are AppUtils built on the hosting activity; utils is read in onCreateView and uts
	 * supplies the stored profile values and the password check.
	 */
	AppUtils uts, utils;
	/**
	 * submitClicked writes these statics and Register.doInBackground reads them; dob1, pin1 and
	 * alter1 receive the parsed reply.
	 */
	static String fname, dob, pass, gend, mail, phno, phnoo, ucity, uaddr,
			pin, genderr, gencount, pat_dob[], dob1[], pat_id[],
			patientid, alter, alter1[], pin1[], countrycode, selectedgender;
	String select;
	/**
	 * Shared task instance; onPostExecute swaps in a new Register after every run, because a
	 * finished AsyncTask cannot be started again.
	 */
	static Register registerTask;
	static String regstatus, response, pwd;
	public static String rslt = "", rsltreturn = "", country;
	public static String email1, name;
	RadioButton radioFemale,radioMale,radioOthers;
	/**
	 * Submit state: at 0 the next Save press only enables the password field; at 1 it submits.
	 * editClicked and cancelClicked leave it at 1, and a submit resets it to 0.
	 */
	int clicked;
	RadioGroup radiogroup;
	ProgressDialog pDialog;
	public static Dialog dialog;
	static TextView errormsg;
	ArrayList<CountryModel> countrymodel = null;
	String countryname, countryname1, strdt = "", month, 
			clientname, c2, regIdsaved, regId,spin;
	int hour, minute;
	private int myYear;
	private int myMonth;
	private int myDay;
	int selectedDay, selectedMonth, selectedYear, mnoth;
	Bundle bun;
	private Boolean neterror = false;
	static String[] userid, username, umail, ucountry, ucountrycode, uphno, upwd, ugend;
	LinearLayout rltvDim,pwdPopUp;

	/**
	 * clientid comes from AppUtils in onCreateView and is both sent to the server and checked
	 * before a password change.
	 */
	static String user_id, clientid, parserResp="";

	private final int GENDER = 1;

	DatePickerDialog mDate;
	final Calendar myCalendar = Calendar.getInstance();
	final String[] gen = { "Male", "Female" };

	static final int DATE_DIALOG_ID_F = 0;
	private boolean today = false;
	ArrayList<CountryModel> view_country_array = new ArrayList<CountryModel>();

	static String address[], city[];
	String gropid = "";

	String oldp, newp;

	/**
	 * These four arrays are parallel, each with 18 entries, and index j in each describes the same
	 * row that callmethodforaddcountry inserts. Canada and USA share "+1", so a dialing code alone
	 * does not identify one row.
	 */
	String[] countryarray = { "Baharin", "Canada", "Egypt", "Germany", "India",
			"Italy", "Jordan", "Kuwait", "Malaysia", "Oman", "Pakistan",
			"Saudi Arabia", "Singapore", "Sri Lanka", "UAE", "UK", "USA",
			"Others" },countrycodearray = {"+973","+1","+20","+49","+91","+39","+962","+965","+60","+968","+92",
		"+966","+65","+94","+971","+44","+1","+999"};
	
	String[] countrycurrency = { "BHD","CAD","EGP","EUR","INR","EUR","JOD","KWD","MYR","OMR","PKR",
			"SAR", "SGD","LKR","AED","GBP","USD",""},countrydecimal={"3","2","1","2","1","2","2","3","2","3","0.5",
			"2", "2","0.43","2","2","2",""};
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.editprofile_fragment,
				container, false);
		// initViews must run first, because every line below reads the view fields it sets.
		initViews(rootView);
	
		 utils=new AppUtils(getActivity());
		 clientid = utils.getClientid();
		 userlevel=utils.getUserType();
		 clientname=utils.getClientname();
		 // A fresh task is created for each view, so submitClicked always has an instance to check
		 // and run.
		 registerTask = new Register();
		 edit.setVisibility(View.VISIBLE);
		 cancel.setVisibility(View.GONE);
		 save.setVisibility(View.GONE);
		 
			// Seeding happens before any listener can open the country dialog, which reads the
			// same table.
			callmethodforaddcountry();

			
			ed_password.setEnabled(false);
			uts = new AppUtils(getActivity());
		 uts.getName();
		 uts.getDob();
		 // The country field shows the stored login country value, while the country name is kept
		 // separately in countryname and written back to AppUtils.
		 spin =uts.getCountryLogin();
		 countryname =uts.getCountryNameLogin();
		 uts.setCountryName(countryname);
		
		System.out.println(clientname);
		txtclientname.setText(clientname);
		ed_fname.setText(uts.getName());
		countryspinner.setText(spin);
		mob.setText(uts.getTelephone());
		ed_mobile.setText(uts.getTelephone());
		ed_password.setText(uts.getPassword());
		ed_email.setText(uts.getEmail());
		ed_dob.setText(uts.getDob());
		ed_pin.setText(uts.getPin());
		ed_alter.setText(uts.getAlter());
		
		// The fields are disabled and also kept from taking touch focus, so nothing can be typed
		// until Edit is pressed.
		ed_fname.setEnabled(false);
		countryspinner.setEnabled(false);
		ed_pin.setEnabled(false);
		ed_alter.setEnabled(false);
		ed_email.setEnabled(false);
		mob.setEnabled(false);
		ed_mobile.setEnabled(false);
		ed_password.setEnabled(false);
		ed_dob.setEnabled(false);
		radiogroup.setEnabled(false);
		radioMale.setEnabled(false);
		radioFemale.setEnabled(false);
		radioOthers.setEnabled(false);
		
		 ed_fname.setFocusableInTouchMode(false);
		 ed_pin.setFocusableInTouchMode(false);
		 countryspinner.setFocusableInTouchMode(false);
		 ed_alter.setFocusableInTouchMode(false);
		 ed_email.setFocusableInTouchMode(false);
		 mob.setFocusableInTouchMode(false);
		 ed_mobile.setFocusableInTouchMode(false);
		 ed_password.setFocusableInTouchMode(false);
		 ed_dob.setFocusableInTouchMode(false);
		 radiogroup.setFocusableInTouchMode(false);
		 radioMale.setFocusableInTouchMode(false);
		 radioFemale.setFocusableInTouchMode(false);
		 radioOthers.setFocusableInTouchMode(false);

		 iniLiseners();
		return rootView;
	}

	
	
	// Seeds the country table with the default list when it is empty
	private void callmethodforaddcountry() {

		// Rows are inserted only when the table exists but holds no rows, so repeated calls add no
		// duplicates; a null result skips seeding.
		countrymodel = DatabaseHelperFor_AddCountry
				.getCountryOffline(getActivity());

		if (countrymodel != null) {
			if (countrymodel.size() == 0) {
				for (int j = 0; j < countryarray.length; j++) {

					DatabaseHelperFor_AddCountry.addcountry(getActivity(),
							countryarray[j], countrycodearray[j],countrycurrency[j],countrydecimal[j]);
				}

			}
		}

	}
	
		/**
		 * Reuses the exitapp_fragment layout as a message box. It stores the dialog and errormsg
		 * in static fields and reassigns ok, the same field the password dialog uses for its save
		 * button.
		 */
		private void callalertdialog(String text) {


		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.exitapp_fragment);
		// Not cancelable, so only the OK button closes it.
		dialog.setCancelable(false);

		ok = (Button) dialog.findViewById(R.id.ok);
		errormsg = (TextView) dialog.findViewById(R.id.errormsg);
		errormsg.setText(text);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();

			}
		});
		dialog.show();

	}
	
	

	private void iniLiseners() {
		
		countryspinner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The table is read again on every click; a null or empty result opens no dialog.
				view_country_array = DatabaseHelperFor_AddCountry
						.getCountryOffline(getActivity());

				if (view_country_array != null) {
					if (view_country_array.size() > 0) {
						calldialogforviewcountry(view_country_array);

					}

				}

			}
		});
		
		ed_dob.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The picker always opens on today's date rather than on the current field value;
				// the chosen date arrives through the date listener.
				final Calendar c = Calendar.getInstance();
				int mDay = c.get(Calendar.DAY_OF_MONTH);
				int mMonth = c.get(Calendar.MONTH);
				int mYear = c.get(Calendar.YEAR);

				mDate = new DatePickerDialog(getActivity(), date, mYear, mMonth,
						mDay);
				mDate.show();

			}
		});

		ed_password.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This local dialog shadows the static dialog field, so dismiss() inside these
				// listeners closes the password dialog, not the one built by callalertdialog.
				final Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				dialog.setContentView(R.layout.payment_fragment);

				// Each open builds a new dialog, and these fields are rebound to its views.
				oldpwd = (EditText) dialog.findViewById(R.id.oldpwd);
				newpwd = (EditText) dialog.findViewById(R.id.newpwd);
				confirmpwd = (EditText) dialog.findViewById(R.id.confirmpwd);
				cancelp = (Button) dialog.findViewById(R.id.cancelp);
				ok = (Button) dialog.findViewById(R.id.savep);

				cancelp.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						oldpwd.setText("");
						newpwd.setText("");
						confirmpwd.setText("");
						dialog.dismiss();
					}
				});

				ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						oldp = oldpwd.getText().toString().trim();
						newp = newpwd.getText().toString().trim();
						confirmp = confirmpwd.getText().toString().trim();
						
						// When the client id equals "100", the change is refused with a message
						// and the dialog is closed.
						if(clientid.equals("100")){
							callalertdialog("Trial Version.. Password cannot be changed.");
							dialog.dismiss();
						}else {

						// Checks run in order and the first failure shows its message. The old
						// password must equal the stored password. Confirm is compared after
						// trimming, so new "x1" with confirm "x1 " is accepted.
						if (oldp.trim().equals("")) {
							showAlert("Please enter your old password!");
						} else if (!oldp.trim().equals(uts.getPassword())) {
							showAlert("Old password you entered is not correct!");
						} else if (newp.trim().equals("")) {
							showAlert("Please enter your new password!");
						} else if (!newp.equals(confirmp)) {
							showAlert("Your new password and confirm password must be same!");
						} else {
							// Only the password field changes here; nothing is sent until Save
							// runs Register, which reads this field.
							ed_password.setText(newp);
							oldpwd.setText("");
							newpwd.setText("");
							confirmpwd.setText("");
							dialog.dismiss();
						}
						}

					}
				});
				dialog.show();
			}
		});

		edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editClicked();
			}
		});

		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				submitClicked();

			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				cancelClicked();
			}
		});

	}

	private void calldialogforviewcountry(ArrayList<CountryModel> view_country_array) {


		// Each entry reads as name plus code, e.g. "India ( +91 ) ", and its index matches the
		// list, so `which` picks the same row.
		final String[] items = new String[view_country_array.size()];

		for (int i = 0; i < view_country_array.size(); i++) {

			items[i] = view_country_array.get(i).getCountryname() + " ( "
					+ view_country_array.get(i).getCountrycode() + " ) ";

		}

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());
		alertDialogBuilder.setTitle("Select Country");

		alertDialogBuilder.setItems(items,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

								// The field shows only the code; countryname keeps the chosen
								// name, which Register sends along with the code. This is what
								// tells apart rows that share "+1".
								gropid = String.valueOf((view_country_array.get(which).getCountrycode()));
								countryname=view_country_array.get(which).getCountryname();

								countryspinner.setText(gropid);
							
						}
				
				});

		alertDialogBuilder.show();

	}

	
	/**
	 * Plain message box whose single OK button is the only way to close it.
	 */
	private void showAlert(String reason) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(reason)
				.setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(
							final DialogInterface dialog,
							@SuppressWarnings("unused") final int id) {
						dialog.cancel();
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	
	
	private void initViews(View rootView) {

		ed_fname = (EditText) rootView.findViewById(R.id.fstname);
		ed_mobile = (EditText) rootView.findViewById(R.id.mobile);
		ed_email = (EditText) rootView.findViewById(R.id.email);
		mob = (EditText) rootView.findViewById(R.id.mob);
		ed_password = (EditText) rootView.findViewById(R.id.password);
		ed_dob = (EditText) rootView.findViewById(R.id.eddob);
		ed_pin = (EditText) rootView.findViewById(R.id.zipcode);
		ed_alter = (EditText) rootView.findViewById(R.id.alt_email);
		countryspinner=(EditText) rootView.findViewById(R.id.countryspinner);

		radiogroup=(RadioGroup)rootView.findViewById(R.id.radio_group);
		radioMale = (RadioButton)rootView.findViewById(R.id.radio_male);
		radioFemale = (RadioButton)rootView.findViewById(R.id.radio_female);
		radioOthers = (RadioButton)rootView.findViewById(R.id.radio_others);
		// The Edit button is the view with id submit, while Save is the view with id save.
		edit = (Button) rootView.findViewById(R.id.submit);
		save = (Button) rootView.findViewById(R.id.save);
		txtclientname = (TextView) rootView.findViewById(R.id.txt_clientname);
		
		// Blocks leading whitespace in the password field.
		ed_password.setFilters(new InputFilter[] { ignoreFirstWhiteSpace() });
	 	cancel= (Button) rootView.findViewById(R.id.cancel);

	}
	
	// Rejects whitespace typed at the start of the field
	public InputFilter ignoreFirstWhiteSpace() {
		return new InputFilter() {

			@Override
			public CharSequence filter(CharSequence src, int start, int end,
					Spanned dst, int dstart, int dend) {

				// If the text being inserted at position 0 contains any whitespace, the whole
				// insertion is dropped. Pasting " ab" or "a b" at the start inserts nothing, while
				// a space typed after the first character is kept.
				for (int i = start; i < end; i++) {
					if (Character.isWhitespace(src.charAt(i))) {
						if (dstart == 0)
							return "";
					}
				}

				// Returning null accepts the input unchanged.
				return null;
			}
		};
	}

	/**
	 * Switches to edit mode: hides Edit, shows Save and Cancel, and enables only the password
	 * field. It sets clicked to 1 so the next Save press submits.
	 */
	public void editClicked(){
		edit.setVisibility(View.GONE);
		save.setVisibility(View.VISIBLE);
		
		ed_password.setEnabled(true);
		ed_password.setFocusableInTouchMode(true);
		ed_password.setEnabled(true);
		ed_password.setFocusable(true);
		
		clicked = 1;
		save.setBackgroundResource(R.drawable.button_background);
		save.setText("Save");
		save.setTextColor(Color.WHITE);
		cancel.setVisibility(View.VISIBLE);
	}
	
	/**
	 * With clicked at 0, the first press only unlocks the password field; with clicked at 1, it
	 * gathers the form and starts Register.
	 */
	public void submitClicked() {
		if (clicked == 0) {
			clicked = 1;
			ed_password.setEnabled(true);
			ed_password.setFocusableInTouchMode(true);
			ed_password.setEnabled(true);
			ed_password.setFocusable(true);
			
		} else {
			clicked = 0;
			edit.setVisibility(View.GONE);
			save.setVisibility(View.VISIBLE);
			cancel.setVisibility(View.VISIBLE);
			// These reads fill the statics Register uses, and must finish before execute() hands
			// work to the background thread.
			fname = ed_fname.getText().toString().trim();
			countrycode = countryspinner.getText().toString().trim();
			pin = ed_pin.getText().toString().trim();
			alter = ed_alter.getText().toString().trim();
			mail = ed_email.getText().toString().trim();
			phno = ed_mobile.getText().toString().trim();
			phnoo = mob.getText().toString().trim();
			pass = ed_password.getText().toString().trim();
			dob = ed_dob.getText().toString().trim();
		
			// A checked female id maps to "female" and others to "others"; male or no selection
			// (-1) both map to "male".
			selectedId = radiogroup.getCheckedRadioButtonId();
			if(selectedId == radioFemale.getId())
				gend="female";
			else
				if(selectedId == radioOthers.getId())
					gend="others";
				else
					gend="male";
			select = gend;

			String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
			Pattern pattern = Pattern.compile(emailPattern);
			Pattern pattern1 = Pattern.compile(emailPattern);
			pattern.matcher(mail);
			pattern1.matcher(alter);

			// Only an empty password stops the submit; the other fields are sent as they are.
			if (pass.trim().equals("")) {

				AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
				alert.setMessage("Please enter a password!")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											@SuppressWarnings("unused") final int id) {
										dialog.cancel();
									}
								});
				final AlertDialog alertt = alert.create();
				alertt.show();

			}

			else {
				// A press while the task is still running is ignored. The finished instance is
				// replaced in onPostExecute before the next press.
				if (registerTask.getStatus() != AsyncTask.Status.RUNNING) {
					System.out.println("reached inside follower " );
					registerTask.execute("");
				}
			}

		}
	}

	private class Register extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			
			// The progress dialog cannot be cancelled and is dismissed on every path of
			// onPostExecute.
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Reset so a failed or skipped call returns "" rather than an earlier result.
			parserResp = "";
			try {
				// When the network check fails, no request is made and neterror tells
				// onPostExecute to show the connectivity toast.
				if (NetworkInformation.isNetworkAvailable(getActivity())) {
					neterror = false;
					// The password is sent as the Base64 form of its UTF-8 bytes.
					String base64pass = Base64.encodeBytes(pass.getBytes("UTF-8"));
					
					response = WebServices.ediProfile(uts.getLoginuserid(), clientid, fname, dob, countrycode, phnoo,  select, pin, mail, base64pass, alter,countryname);
					System.out.println("response of my register received");
					// Only a non-null, non-empty reply is parsed. Any exception is printed and
					// leaves parserResp at "", which leads to the error branch.
					if (response != null) {
						if (response.length() > 0) {
							parserResp = Parser.parseRegisterResponse(response);
						}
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
		protected void onProgressUpdate(Void... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(String result) {

			// "1" from the parser means success. The static parserResp is read directly and equals
			// the returned result.
			if (parserResp.equals("1")) {
				pDialog.dismiss();
				userid = Parser.getUserId();
				username = Parser.getUserName();
				umail = Parser.getUserEmail();
				dob1 = Parser.getDob();
				pin1 = Parser.getPin();
				alter1 = Parser.getAlter();
				ucountry = Parser.getUserCountry();
				ucountrycode = Parser.getUserCountryCode();
				uphno = Parser.getUserPhno();
				upwd = Parser.getUserPassword();
				System.out.println(username);
				AppUtils utils=new AppUtils(getActivity());
				
				// Only the first element of the parsed password array is stored.
				utils.setPassword(upwd[0]);
				
			
				String name =  utils.getName();
				try {
					// The name is rewritten only when it contains a space. Otherwise the field
					// keeps its text, and a null name is swallowed by the catch.
					if (name.contains(" ")) {
						String[] words = name.split(" ");
						ed_fname.setText(name);
					}
				} catch (Exception e) {
				} 
				// The form is refilled from AppUtils, so it shows the stored values after the
				// update.
				mob.setText(utils.getTelephone());
				ed_mobile.setText(utils.getTelephone());
				ed_password.setText(utils.getPassword());
				ed_email.setText(utils.getEmail());
				ed_dob.setText(utils.getDob());
				ed_pin.setText(utils.getPin());
				ed_alter.setText(utils.getAlter());				
				
				System.out.println("userid==" + userid);
				AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
				alert.setMessage("You have successfully updated your profile")
						.setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog,
									@SuppressWarnings("unused") final int id) {										
								dialog.cancel();
								// Closing the success message restores view mode: Edit shown, Save
								// and Cancel hidden, and every field unfocusable and disabled.
								edit.setVisibility(View.VISIBLE);
								save.setVisibility(View.GONE);
								cancel.setVisibility(View.GONE);
								ed_fname.setFocusable(false);
								countryspinner.setFocusable(false);
								ed_pin.setFocusable(false);
								ed_alter.setFocusable(false);
								ed_email.setFocusable(false);
								ed_mobile.setFocusable(false);
								mob.setFocusable(false);
								ed_password.setFocusable(false);
								ed_dob.setFocusable(false);
								radiogroup.setFocusable(false);
								radioMale.setFocusable(false);
								radioFemale.setFocusable(false);
								radioOthers.setFocusable(false);
								
								 ed_dob.setFocusableInTouchMode(false);
								 ed_fname.setFocusableInTouchMode(false);
								 countryspinner.setFocusableInTouchMode(false);
								 ed_pin.setFocusableInTouchMode(false);
								 ed_alter.setFocusableInTouchMode(false);
								 ed_email.setFocusableInTouchMode(false);
								 ed_mobile.setFocusableInTouchMode(false);
								 mob.setFocusableInTouchMode(false);
								 ed_password.setFocusableInTouchMode(false);
								 radioFemale.setFocusableInTouchMode(false);
								 radioOthers.setFocusableInTouchMode(false);
								 radioMale.setFocusableInTouchMode(false);
								 radiogroup.setFocusableInTouchMode(false);
									cancel.setVisibility(View.GONE);
								 ed_dob.setEnabled(false);
								 ed_fname.setEnabled(false);
								 countryspinner.setEnabled(false);
								 ed_pin.setEnabled(false);
								 ed_alter.setEnabled(false);
								 ed_email.setEnabled(false);
								 ed_mobile.setEnabled(false);
								 mob.setEnabled(false);
								 ed_password.setEnabled(false);
								 radiogroup.setEnabled(false);
								 radioMale.setEnabled(false);
								 radioFemale.setEnabled(false);
								 radioOthers.setEnabled(false);
								}
						});
				final AlertDialog alertt = alert.create();
				alertt.show();

			} else if (neterror) {
				Toast.makeText(getActivity(),"No Internet Connectivity",Toast.LENGTH_LONG).show();
				pDialog.dismiss();

			} else {
				pDialog.dismiss();
				// Shows the parser's error text after clearing the name, email, password and both
				// phone fields.
				String regerror = Parser.getRegError();
				ed_fname.setText("");
				ed_email.setText("");
				ed_password.setText("");
				ed_mobile.setText("");
				mob.setText("");
				AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
				alert.setMessage(regerror).setCancelable(false)
						.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog,
									@SuppressWarnings("unused") final int id) {

								dialog.cancel();

							}
						});
				final AlertDialog alertt = alert.create();
				alertt.show();

			}
			// An AsyncTask can run only once, so prepare a fresh one
			registerTask = new Register();			
		}
	}

	/**
	 * Leaves edit mode without sending anything. Only the name (when it contains a space) and both
	 * phone fields are reloaded from AppUtils; other fields keep their current text.
	 */
	public void cancelClicked(){
		String name = uts.getName();
		clicked = 0;
		edit.setVisibility(View.VISIBLE);
		
		try {
			if (name.contains(" ")) {
				ed_fname.setText(name);
				
			}
		} catch (Exception e) {
		} 
		
			ed_mobile.setText(uts.getTelephone());
		mob.setText(uts.getTelephone());
		save.setVisibility(View.GONE);
		cancel.setVisibility(View.GONE);
		save.setVisibility(View.GONE);
		// clicked ends at 1 here, so the next Save press after Edit submits straight away.
		clicked=1;
		edit.setVisibility(View.VISIBLE);
		
		 ed_fname.setFocusable(false);
		 countryspinner.setFocusable(false);
		 ed_pin.setFocusable(false);
		 ed_alter.setFocusable(false);
		 ed_email.setFocusable(false);
		 ed_mobile.setFocusable(false);
		 mob.setFocusable(false);
		 ed_password.setFocusable(false);
		 ed_dob.setFocusable(false);
		 radiogroup.setFocusable(false);
		 radioMale.setFocusable(false);
		 radioFemale.setFocusable(false);
		 radioOthers.setFocusable(false);
	
		 ed_dob.setFocusableInTouchMode(false);
		 ed_fname.setFocusableInTouchMode(false);
		 countryspinner.setFocusableInTouchMode(false);
		 ed_pin.setFocusableInTouchMode(false);
		 ed_alter.setFocusableInTouchMode(false);
		 ed_email.setFocusableInTouchMode(false);
		 ed_mobile.setFocusableInTouchMode(false);
		 mob.setFocusableInTouchMode(false);
		 ed_password.setFocusableInTouchMode(false);
	
		 radioFemale.setFocusableInTouchMode(false);
		 radioOthers.setFocusableInTouchMode(false);
		 radioMale.setFocusableInTouchMode(false);
		 radiogroup.setFocusableInTouchMode(false);
		 cancel.setVisibility(View.GONE);
			ed_dob.setEnabled(false);
			ed_fname.setEnabled(false);
			countryspinner.setEnabled(false);
			ed_pin.setEnabled(false);
			ed_alter.setEnabled(false);
			ed_email.setEnabled(false);
			ed_mobile.setEnabled(false);
			mob.setEnabled(false);
			ed_password.setEnabled(false);
			radiogroup.setEnabled(false);
			radioMale.setEnabled(false);
			radioFemale.setEnabled(false);
			radioOthers.setEnabled(false);
	}

	final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			
			// The picker's month is 0-based, so it is incremented before formatting. Picking 5
			// March 2001 gives month 2 and the text "5-3-2001"; selectedMonth then holds 3.
			ed_dob.setText(dayOfMonth + "-" + (++monthOfYear) + "-" + year);
            selectedDay = dayOfMonth;
            selectedMonth = monthOfYear;
          selectedYear = year;
		}
	};
}
