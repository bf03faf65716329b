/*
 * Shows an existing user's details in an editable form, lets the operator change them, and submits
 * the edit to the server. The fragment's arguments seed both the form and the id fields (branch,
 * manager, team lead, workgroup, client). Tapping a picker field starts an AsyncTask that fetches
 * a list, keeps only active rows, and opens a chooser that writes the chosen id back into those
 * fields. The save button validates the form in a fixed order and then starts the Adduser task,
 * which sends every field plus the current ids to WebServices.edituser. All tasks share the static
 * response, parserResp and dialog fields, the single pDialog progress dialog and the neterror
 * flag.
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
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import java.util.ArrayList;

/**
 * Must be created with an arguments Bundle holding the user's current values, because onCreateView
 * reads it without a null check.
 */
public class EditUserFragment extends Fragment {


    EditText edt_name, edt_email, edt_password, edt_cpassword, edt_mobile, edt_zipcode;
    TextView txt_clientid, txt_userlevel, txt_workgroup, txt_branch, txt_manager, txt_teamlead;
    /**
     * These start as argument values, are overwritten with the form's text in buttonclick, and are
     * then read by Adduser when it builds the edit request.
     */
    String name, email, password, cpwd, phone, mobile, zipcode, user_type, level;
    LinearLayout li_cpwd, li_pwd, li_client;
    RadioGroup rg_status, rg_type, rg_msg;
    RadioButton active, inactive, internal, external, type, st, yes, no;
    /**
     * Fixed choices for the user-level picker; the chosen text itself, for example "Team Lead", is
     * what later goes into level and is sent.
     */
    String[] userlevel = {"User", "Manager", "Team Lead", "Super User"};
    String[] cl_id, cl_name;
    /**
     * branchid, managerid, teamleadid and wrkgpid start from the arguments and change only when a
     * picker selection is made, so a field left untouched resubmits its original id; cid is the
     * edited user's client id and uid is the edited user's id.
     */
    String branchid, teamleadid, managerid, cid, userid, uid, manager, branch;
    /**
     * Static, so every instance of this fragment shares it; it holds the logged-in user's type and
     * decides throughout whether cid or the login clientid is sent.
     */
    static String usertype;
    /**
     * Parallel pairs: position i of an id array matches position i of its name array, which the
     * chooser dialogs rely on to map a tapped row back to an id.
     */
    String[] t_id, m_id, l_id, w_id, t_name, m_name, l_name, w_name;
    /**
     * Rebuilt by each fetch task from the parser arrays, holding only the rows whose status marks
     * them active.
     */
    ArrayList<String> tid, tname, mid, mname, lid, lname, wid, wname, clid, clname;
    /**
     * One progress dialog for all tasks; each onPreExecute replaces it, and the following
     * onPostExecute dismisses whichever one is current.
     */
    ProgressDialog pDialog;
    /**
     * Task handles; each task creates a fresh instance at the end of onPostExecute because an
     * AsyncTask object can be executed only once.
     */
    Getclientdata obj1;
    Getbranchdata obj2;
    Getteamleaddata obj3;
    Getmanagerdata obj4;
    GetWorkgroup ob2;
    Adduser obj5;
    /**
     * Written on the background thread and read in onPostExecute, where it chooses between the "No
     * Internet Connectivity" toast and the server-error dialog.
     */
    private Boolean neterror = false;
    /**
     * Static and shared by every task: each task clears parserResp in onPreExecute, and a value of
     * "1" after parsing is what every onPostExecute treats as success.
     */
    static String response = "", parserResp = "";
    String[] name_arr, user_id, manager_name_arr, manager_arr;
    String[] manager_status, loc_status, loc_arr, lid_arr;
    String teamlead, teamlead_arr[], teamlead_status[];
    String client, branchname, teamleadname, managername, client_name, wrkgp_name;
    String[] wrkid_arry, wrkdesc_arry, workgp_status;
    String[] client_status, clientname, clientid_arr;
    /**
     * Static views of whichever message dialog was built last; they are rebound each time a dialog
     * is created and cleared in onDestroy.
     */
    static Button ok, cancel;
    static TextView errormsg;
    String status, wrkgpid, msg_status;
    Button save;
    String[] user_name, user_email, user_password, user_mobile, user_phone, user_zipcode, user_clientid, user_usertype;
    String[] user_status, user_location, user_address, user_gender, user_udate, user_idate, mail_notification;
    /**
     * The most recently created message dialog; onDestroy dismisses it.
     */
    public static Dialog dialog;
    /**
     * Static client id of the logged-in user, used as the client for requests when usertype is not
     * "Admin".
     */
    static String clientid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The form layout is shared with adding a user; this fragment fills it with existing
        // values instead of leaving it blank.
        View view = inflater.inflate(R.layout.add_user_fragment, container, false);

        // Hides the bottom navigation while the form is open, so nothing outside the form can be
        // tapped from the bar.
        Utilities.setVisibilitiesFoBottombar(getActivity());
        HomeActivity.bottomNavigationView.setVisibility(View.GONE);
        AppUtils appUtils = new AppUtils(getActivity());

        // Values of the logged-in user, as opposed to the user being edited, which come from the
        // arguments below.
        userid = appUtils.getLoginuserid();
        clientid = appUtils.getClientid();
        usertype = appUtils.getUserType();

        // Every key is read with getString; status, msg_status and user_type are later compared
        // with equals in initializedata, so the caller must supply those three.
        uid = getArguments().getString("userid");
        name = getArguments().getString("name");
        managerid = getArguments().getString("manager");
        teamleadid = getArguments().getString("teamlead");
        email = getArguments().getString("email");
        password = getArguments().getString("password");
        mobile = getArguments().getString("mobile");
        zipcode = getArguments().getString("zipcode");
        level = getArguments().getString("userlevel");
        user_type = getArguments().getString("user_type");
        status = getArguments().getString("status");
        branchid = getArguments().getString("branchid");
        branchname = getArguments().getString("branchname");
        managername = getArguments().getString("managername");
        teamleadname = getArguments().getString("teamleadname");
        client_name = getArguments().getString("clientname");
        wrkgp_name = getArguments().getString("wname");
        wrkgpid = getArguments().getString("wrkgpid");
        cid = getArguments().getString("clientid");
        msg_status = getArguments().getString("msg_status");
        System.out.println(branchid);
        System.out.println(managerid);
        System.out.println(teamleadid);
        // Must run before the visibility changes below and before initializedata, because both use
        // the view fields that initView binds.
        initView(view);
        // The password rows are hidden for non-Admin users whose login client id is "100";
        // initializedata still fills both password fields with the argument password, so
        // validation passes and the existing password is resent unchanged.
        if (!usertype.equals("Admin") && clientid.equals("100")) {
            li_cpwd.setVisibility(View.GONE);
            li_pwd.setVisibility(View.GONE);
        }
        // The client row is made visible only for Admin, matching the cases where cid rather than
        // the login clientid is sent.
        if (usertype.equals("Admin")) {
            li_client.setVisibility(View.VISIBLE);
        }
        // When offline, a notice dialog is shown but setup continues, so the form is still filled
        // and its listeners are still attached.
        if (!Utilities.getInstance(getActivity()).isNetAvailable()) {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.singledialog);
            dialog.setCancelable(false);
            ok = (Button) dialog.findViewById(R.id.ok);
            errormsg = (TextView) dialog.findViewById(R.id.errormsg);
            errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");
            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
        // Fills the views bound by initView; it then attaches the listeners, so populating the
        // form does not trigger any click handlers.
        initializedata();
        initLiseners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog field is static, so it is dismissed and cleared here together with its button
        // and message views so they do not hold this fragment's dialog after it is destroyed.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        ok = null;
        cancel = null;
        errormsg = null;
    }

    /**
     * Maps stored codes onto the radio buttons: status "1"/"0" to active/inactive, msg_status
     * "Y"/"N" to yes/no, and user_type "I"/"E" to internal/external. Any other code leaves both
     * buttons of that pair unchecked, which buttonclick then reports for status and type.
     */
    private void initializedata() {
        if (status.equals("1")) {
            active.setChecked(true);
        } else if (status.equals("0")) {
            inactive.setChecked(true);
        }
        if (msg_status.equals("Y")) {
            yes.setChecked(true);
        } else if (msg_status.equals("N")) {
            no.setChecked(true);
        }
        txt_workgroup.setText(wrkgp_name);
        edt_name.setText(name);
        txt_userlevel.setText(level);
        txt_branch.setText(branchname);
        txt_manager.setText(managername);
        txt_teamlead.setText(teamleadname);
        edt_email.setText(email);
        // Both password fields receive the same stored password, so an unchanged form passes the
        // password-match check in buttonclick.
        edt_password.setText(password);
        edt_mobile.setText(mobile);
        edt_zipcode.setText(zipcode);
        edt_cpassword.setText(password);
        txt_clientid.setText(client_name);
        if (user_type.equals("I")) {
            internal.setChecked(true);
        } else if (user_type.equals("E")) {
            external.setChecked(true);
        }
    }

    private void initLiseners() {
        // The user level comes from the fixed userlevel array without any network call; the other
        // picker fields each start a fetch task instead.
        txt_userlevel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());

                builder1.setTitle("Select UserLevel");
                builder1.setItems(userlevel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This local usertype shadows the static field, so picking a level changes
                        // only the displayed text; buttonclick later reads the level back from
                        // txt_userlevel.
                        String usertype = userlevel[which];
                        txt_userlevel.setText(usertype);
                    }
                });
                builder1.show();

            }
        });

        txt_branch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                webservicegetbranch();
            }
        });

        txt_manager.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                webservicegetmanager();
            }
        });

        txt_workgroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                webserviceworkgroup();
            }
        });

        txt_teamlead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                webservicegetteamlead();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                buttonclick();
            }
        });
    }

    /**
     * Shows validation messages using the exitapp_fragment layout; its OK button only cancels the
     * dialog, so the form stays open for correction.
     */
    private void callalertdialog(String msg) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.exitapp_fragment);
        dialog.setCancelable(false);
        ok = (Button) dialog.findViewById(R.id.ok);
        errormsg = (TextView) dialog.findViewById(R.id.errormsg);
        errormsg.setText(msg);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });

        dialog.show();

    }


    /*Validate the form and submit the user edit
     * */
    void buttonclick() {
        client = txt_clientid.getText().toString();
        name = edt_name.getText().toString();
        branch = txt_branch.getText().toString();
        teamlead = txt_teamlead.getText().toString();
        manager = txt_manager.getText().toString();
        email = edt_email.getText().toString();
        password = edt_password.getText().toString();
        cpwd = edt_cpassword.getText().toString();
        phone = edt_mobile.getText().toString();
        level = txt_userlevel.getText().toString();
        zipcode = edt_zipcode.getText().toString();
        /*get user status......*/
        if (active.isChecked()) {
            status = "1";
        } else if (inactive.isChecked()) {
            status = "0";
        } else {
            status = "";
        }
    /*get user type*/
        if (internal.isChecked()) {
            user_type = "I";
        } else if (external.isChecked()) {
            user_type = "E";
        } else {
            user_type = "";
        }
    /*get Message status*/
        if (yes.isChecked()) {
            msg_status = "Y";
        } else if (no.isChecked()) {
            msg_status = "N";
        }

        // Checks run in a fixed order and stop at the first failure. For example, with a client
        // and level chosen, both radio groups set, and name left empty, the result is "Please
        // enter name" even if the email is also empty.
        if (client.equals("")) {
            txt_clientid.requestFocus();
            callalertdialog("Please select client");
        } else if (level.equals("")) {
            txt_userlevel.requestFocus();
            callalertdialog("Please select User level");
        } else if (status.equals("")) {
            rg_status.requestFocus();
            callalertdialog("Please select status");
        } else if (user_type.equals("")) {
            rg_type.requestFocus();
            callalertdialog("Please select user type");
        } else if (name.equals("")) {
            edt_name.requestFocus();
            callalertdialog("Please enter name");
        } else if (email.equals("")) {
            edt_email.requestFocus();
            callalertdialog("Please enter email");
        } else if (zipcode.equals("")) {
            edt_zipcode.requestFocus();
            callalertdialog("Please enter zipcode");
        } else if (password.equals("")) {
            edt_password.requestFocus();
            callalertdialog("Please enter password");
        } else if (cpwd.equals("")) {
            edt_cpassword.requestFocus();
            callalertdialog("Please confirm password");
        } else if (!password.equals(cpwd)) {
            edt_cpassword.requestFocus();
            callalertdialog("Password and confirm password do not match");
        } else {
            // This is the only path that submits the edit, and it is reached only after every
            // check above passes.
            adduserwebservice();
        }
    }

    public void adduserwebservice() {
        // A new task is created per submission because an AsyncTask instance cannot be executed
        // twice.
        obj5 = new Adduser();
        obj5.execute("");
    }

    /*--------------call function for  teamlead list---------------------*/
    private void callfunctionforteamlead() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setTitle("Select Teamlead");
        t_id = tid.toArray(new String[tid.size()]);
        t_name = tname.toArray(new String[tname.size()]);
        builder1.setItems(t_name, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                String permission_name = t_name[which];
                teamleadid = t_id[which];
                txt_teamlead.setText(permission_name);
            }
        });
        builder1.show();
    }

    /*-------------call function for manager list------------*/
    private void callfunctionformanager() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setTitle("Select Manager");
        m_id = mid.toArray(new String[mid.size()]);
        m_name = mname.toArray(new String[mname.size()]);
        builder1.setItems(m_name, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                String permission_name = m_name[which];
                managerid = m_id[which];
                System.out.println(managerid);
                txt_manager.setText(permission_name);
            }
        });
        builder1.show();
    }

    /*-------------call function for branch list---------------------*/
    private void callfunctionforbranch() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setTitle("Select Branch");
        System.out.println("In branch.....");
        l_id = lid.toArray(new String[lid.size()]);
        l_name = lname.toArray(new String[lname.size()]);
        builder1.setItems(l_name, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                String permission_name = l_name[which];
                branchid = l_id[which];
                System.out.println("branchid" + branchid);
                txt_branch.setText(permission_name);
            }
        });
        builder1.show();
    }
    /*-------------call function for client list------------------*/

    private void callfunctionforclient() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setTitle("Select Client");
        cl_id = clid.toArray(new String[clid.size()]);
        cl_name = clname.toArray(new String[clname.size()]);
        builder1.setItems(cl_name, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                String permission_name = cl_name[which];
                cid = cl_id[which];
                txt_clientid.setText(permission_name);
            }
        });
        builder1.show();
    }
    /*------------intialize views---------------*/

    private void initView(View view) {
        li_cpwd = (LinearLayout) view.findViewById(R.id.li_cpwd);
        li_pwd = (LinearLayout) view.findViewById(R.id.li_pwd);
        li_client = (LinearLayout) view.findViewById(R.id.li_client);
        rg_status = (RadioGroup) view.findViewById(R.id.radiogroup);
        rg_msg = (RadioGroup) view.findViewById(R.id.msg_gp);
        active = (RadioButton) view.findViewById(R.id.active);
        yes = (RadioButton) view.findViewById(R.id.yes);
        no = (RadioButton) view.findViewById(R.id.no);
        inactive = (RadioButton) view.findViewById(R.id.inactive);
        txt_clientid = (TextView) view.findViewById(R.id.clientid);
        edt_name = (EditText) view.findViewById(R.id.edt_name);
        txt_userlevel = (TextView) view.findViewById(R.id.userlevel);
        txt_workgroup = (TextView) view.findViewById(R.id.wrkgp);
        txt_branch = (TextView) view.findViewById(R.id.branch);
        txt_manager = (TextView) view.findViewById(R.id.manager);
        txt_teamlead = (TextView) view.findViewById(R.id.teamlead);
        edt_email = (EditText) view.findViewById(R.id.edt_email);
        edt_password = (EditText) view.findViewById(R.id.edt_password);
        edt_cpassword = (EditText) view.findViewById(R.id.edt_confrmpassword);
        edt_mobile = (EditText) view.findViewById(R.id.edt_mobile);
        edt_zipcode = (EditText) view.findViewById(R.id.edt_zipcode);
        rg_type = (RadioGroup) view.findViewById(R.id.rgtype);
        internal = (RadioButton) view.findViewById(R.id.internal);
        external = (RadioButton) view.findViewById(R.id.external);
        save = (Button) view.findViewById(R.id.btn_saveevent);
        // Passing zeros removes any compound drawables the layout gave the client field.
        txt_clientid.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // setFilters replaces any filter array the layout set on these fields, so this whitespace
        // filter becomes the only filter on each of them.
        edt_zipcode.setFilters(new InputFilter[]{ignoreFirstWhiteSpace()});
        edt_mobile.setFilters(new InputFilter[]{ignoreFirstWhiteSpace()});
        edt_cpassword.setFilters(new InputFilter[]{ignoreFirstWhiteSpace()});
        edt_password.setFilters(new InputFilter[]{ignoreFirstWhiteSpace()});
        edt_email.setFilters(new InputFilter[]{ignoreFirstWhiteSpace()});
        edt_name.setFilters(new InputFilter[]{ignoreFirstWhiteSpace()});
    }
    /*------------- validation of whitespace of edittext---------------------*/

    public InputFilter ignoreFirstWhiteSpace() {

        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        // Because i == start is required, only the first inserted character can
                        // cause a rejection; later whitespace in the same chunk falls through to
                        // return null.
                        if (dstart == 0 && i == start)
                            return "";
                    }
                }
                return null;
            }
        };
    }
    /*----------------web services calling----------------------*/

    public class GetWorkgroup extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Clearing parserResp first means that an empty response, a network failure or an
            // exception leaves it "", which sends onPostExecute to the error branch.
            parserResp = "";
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                // The connectivity check runs on the background thread, and its result is passed
                // to onPostExecute through neterror.
                boolean status = NetworkInformation.isNetworkAvailable(getActivity());
                if (status) {
                    neterror = false;
                    response = WebServices.workgroup(usertype.equals("Admin") ? cid : clientid, usertype, userid);
                    System.out.println("responsee ofe login===" + response);
                    // A null or empty response is not parsed, so parserResp stays "".
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseworkgroupresponse(response);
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
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            if (parserResp.equals("1")) {
                pDialog.dismiss();

                // The parser exposes the results of its last parse through static getters as
                // parallel arrays, which are read here by index.
                wrkid_arry = Parser.getWrkgpid();
                wrkdesc_arry = Parser.getWrkgpdesc();
                workgp_status = Parser.getWrkgpstat();
                wid = new ArrayList<String>();
                wname = new ArrayList<String>();
                // Only rows whose status is "1" reach the chooser, and their ids and names are
                // added together so the two lists stay aligned.
                for (int i = 0; i < wrkid_arry.length; i++) {
                    if (workgp_status[i].equals("1")) {
                        wid.add(wrkid_arry[i]);
                        wname.add(wrkdesc_arry[i]);
                    }
                }

                // The test uses the unfiltered arrays, so when every row is inactive the chooser
                // still opens with no items.
                if ((wrkdesc_arry != null) && (wrkid_arry.length > 0)) {
                    callfunctionforwrkgp();

                }
            } else {
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();

                } else {
                    pDialog.dismiss();
                    // In the failure case the message shown is the error text taken from the
                    // parser, not a fixed string.
                    String wrkgperror = Parser.getWrkgperror();
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);
                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    errormsg.setText(wrkgperror);
                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            }
            // A fresh instance replaces the finished one so that a later call can execute again.
            ob2 = new GetWorkgroup();
        }
    }

    public void webserviceworkgroup() {
        ob2 = new GetWorkgroup();
        ob2.execute("");
    }

    /*------create workgroup dialog---------*/
    public void callfunctionforwrkgp() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setTitle("Select Workgroup");
        w_id = wid.toArray(new String[wid.size()]);
        w_name = wname.toArray(new String[wname.size()]);

        builder1.setItems(w_name, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                String permission_name = w_name[which];
                wrkgpid = w_id[which];
                txt_workgroup.setText(permission_name);
            }
        });
        builder1.show();
    }

    /*--client web service -----*/
    void webservicegetclient() {
        obj1 = new Getclientdata();
        obj1.execute("");
    }

    public class Getclientdata extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            parserResp = "";

            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                boolean status = NetworkInformation.isNetworkAvailable(getActivity());
                if (status) {
                    neterror = false;

                    // Unlike the other fetches, this one does not switch to cid for Admin users.
                    response = WebServices.clientview(clientid);

                    System.out.println("add User asset)******client" + response);
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseclientresponse(response);
                        System.out.println("view client(add Asset)******" + parserResp);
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
        protected void onPostExecute(String s) {
            if (parserResp.equals("1")) {
                pDialog.dismiss();
                System.out.println("*" + parserResp + "*" + s);

                clientid_arr = Parser.getClient_id();
                clientname = Parser.getClient_name();
                client_status = Parser.getClient_status();
                clid=new ArrayList<String>();
                clname=new ArrayList<String>();
                for (int i=0;i<clientid_arr.length;i++) {
                    // Client rows are filtered on the text "Active", whereas the other lists are
                    // filtered on "1".
                    if (client_status[i].equals("Active")) {
                        clid.add(clientid_arr[i]);
                        clname.add(clientname[i]);
                    }
                }

                    // This tests the unfiltered arrays, so the chooser opens even when the
                    // filtered lists are empty.
                    if ((clientid_arr != null) && (clientname.length > 0)) {
                        callfunctionforclient();
                    }
                } else {
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                } else {
                    pDialog.dismiss();
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);
                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    // A fixed message is shown here; the parser's error text is not read for
                    // clients.
                    errormsg.setText("Unable to fetch data..");
                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            }
            obj1 = new Getclientdata();
        }
    }

    /*--branch web services-------*/
    void webservicegetbranch() {
        obj2 = new Getbranchdata();
        obj2.execute("");
    }

    /**
     * Fetches branches for cid when the user is Admin, otherwise for the login clientid; keeps
     * rows whose location status is "1" and opens the branch chooser.
     */
    public class Getbranchdata extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            parserResp = "";

            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                boolean status = NetworkInformation.isNetworkAvailable(getActivity());
                if (status) {
                    neterror = false;
                    if (usertype.equals("Admin")) {
                        response = WebServices.branchview(cid);
                    } else {
                        response = WebServices.branchview(clientid);
                    }
                    System.out.println("add User asset)******branch" + response);
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parsebranchresponse(response);
                        System.out.println("view branch(add Asset)******" + parserResp);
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
        protected void onPostExecute(String s) {
            if (parserResp.equals("1")) {
                pDialog.dismiss();
                System.out.println("*" + parserResp + "*" + s);

                // Location ids, names and statuses are parallel arrays from the last branch parse.
                lid_arr = Parser.getLid();
                loc_arr = Parser.getLocation();
                loc_status = Parser.getLoc_status();
                lid = new ArrayList<String>();
                lname = new ArrayList<String>();
                for (int i = 0; i < lid_arr.length; i++) {
                    if (loc_status[i].equals("1")) {
                        lid.add(lid_arr[i]);
                        lname.add(loc_arr[i]);
                    }
                }

                // The chooser opens whenever loc_arr is non-empty, before any filtering is taken
                // into account.
                if ((lid_arr != null) && (loc_arr.length > 0)) {
                    callfunctionforbranch();
                }
            } else {
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                } else {
                    pDialog.dismiss();
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);
                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    // The same fixed text is shown for a server error, an unparseable reply and an
                    // exception, since all of them leave parserResp different from "1".
                    errormsg.setText("No branch found.");
                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            }
            obj2 = new Getbranchdata();
        }
    }

    /*---------------teamlead web services-----------*/
    void webservicegetteamlead() {
        obj3 = new Getteamleaddata();
        obj3.execute("");
    }

    /**
     * Fetches team leads through viewteamlead and parses them with parseuserresponse, the same
     * parser the manager fetch uses; rows are kept when the user status is "1".
     */
    public class Getteamleaddata extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            parserResp = "";

            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                boolean status = NetworkInformation.isNetworkAvailable(getActivity());
                if (status) {
                    neterror = false;
                    if (usertype.equals("Admin")) {
                        response = WebServices.viewteamlead(cid);
                    } else {
                        response = WebServices.viewteamlead(clientid);
                    }
                    System.out.println("add User asset)******teamlead" + response);
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseuserresponse(response);
                        System.out.println("view teamlead(add Asset)******" + parserResp);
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
        protected void onPostExecute(String s) {
            if (parserResp.equals("1")) {
                pDialog.dismiss();
                System.out.println("*" + parserResp + "*" + s);

                // Ids and display names come from the generic user getters, and the team lead's
                // name is what fills the chooser.
                name_arr = Parser.getUser_name();
                teamlead_arr = Parser.getTeamlead();
                user_id = Parser.getUser_id();
                teamlead_status = Parser.getUser_status();
                tid = new ArrayList<String>();
                tname = new ArrayList<String>();
                for (int i = 0; i < user_id.length; i++) {
                    if (teamlead_status[i].equals("1")) {
                        tid.add(user_id[i]);
                        tname.add(name_arr[i]);
                    }
                }
                // The team lead chooser opens when user_id is non-empty, even if the status filter
                // removed every row.
                if ((name_arr != null) && (user_id.length > 0)) {
                    callfunctionforteamlead();
                }
            } else {
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                } else {
                    pDialog.dismiss();
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);
                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    errormsg.setText("No teamlead found");
                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            }
            obj3 = new Getteamleaddata();
        }
    }

    /*-----manager web services------------*/
    void webservicegetmanager() {
        obj4 = new Getmanagerdata();
        obj4.execute("");
    }

    /**
     * Mirrors the team lead fetch but calls viewmanager; it also overwrites the shared user_id
     * array, which the team lead task fills as well.
     */
    public class Getmanagerdata extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            parserResp = "";

            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                boolean status = NetworkInformation.isNetworkAvailable(getActivity());
                if (status) {
                    neterror = false;
                    if (usertype.equals("Admin")) {
                        response = WebServices.viewmanager(cid);
                    } else {
                        response = WebServices.viewmanager(clientid);
                    }
                    System.out.println("add User asset)******manager" + response);
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseuserresponse(response);
                        System.out.println("view manager(add Asset)******" + parserResp);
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
        protected void onPostExecute(String s) {
            if (parserResp.equals("1")) {
                pDialog.dismiss();
                System.out.println("*" + parserResp + "*" + s);

                // These arrays are read from the parser's static state and belong to the most
                // recent parseuserresponse call.
                manager_name_arr = Parser.getUser_name();
                manager_arr = Parser.getManager();
                user_id = Parser.getUser_id();
                manager_status = Parser.getUser_status();
                mid = new ArrayList<String>();
                mname = new ArrayList<String>();
                for (int i = 0; i < user_id.length; i++) {
                    if (manager_status[i].equals("1")) {
                        mid.add(user_id[i]);
                        mname.add(manager_name_arr[i]);
                    }
                }
                if ((manager_name_arr != null) && (user_id.length > 0)) {
                // Reads index 0 of manager_arr and user_id, which is reached only after
                // user_id.length > 0 has been checked.
                System.out.println("managerid..." + manager_arr[0]);
                System.out.println("managerid..." + user_id[0]);
                    callfunctionformanager();
                }
            } else {
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                } else {
                    pDialog.dismiss();
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);
                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    errormsg.setText("No manager found.");
                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            }
            obj4 = new Getmanagerdata();
        }
    }
/*---------------save user web services------------------*/

    public class Adduser extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            parserResp = "";

            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                // Runs after buttonclick has copied the form into the fields, so the values sent
                // are the ones that passed validation.
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    System.out.println(cid);
                    System.out.println(uid);
                    System.out.println(name);
                    System.out.println(branchid);
                    System.out.println(managerid);
                    System.out.println(teamleadid);
                    System.out.println(branchid);
                    System.out.println(status);
                    System.out.println(user_type);
                    if (usertype.equals("Admin")) {
                        // Level is sent as the displayed text, for example "Super User", and
                        // status, user_type and msg_status are sent as the one-letter or one-digit
                        // codes set in buttonclick.
                        response = WebServices.edituser(cid, uid, name, level, branchid, teamleadid, managerid, email, password, phone, zipcode, status, user_type, msg_status, wrkgpid);
                    } else {
                        response = WebServices.edituser(clientid, uid, name, level, branchid, teamleadid, managerid, email, password, phone, zipcode, status, user_type, msg_status, wrkgpid);
                    }
                    System.out.println("add User asset)******client" + response);
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.parseadduserresponse(response);
                        System.out.println("add user(add Asset)******" + parserResp);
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
        protected void onPostExecute(String s) {
            // Building dialogs needs an attached Activity, so the result is ignored when the
            // fragment has already been detached.
            if (getActivity() == null) {
                return;
            }
            // "1" means the reply was parsed; the message text shown is still read from
            // getAddusererror, so the server's text is displayed in both outcomes.
            if (parserResp.equals("1")) {
                pDialog.dismiss();
                System.out.println("*" + parserResp + "*" + s);
                Parser.getAdduserstatus();
                String errormessage = Parser.getAddusererror();

                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(errormessage);
                // Dismissing the success dialog replaces this fragment with ViewUserFragment,
                // returning the user to the list.
                ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        ViewUserFragment fr = new ViewUserFragment();
                        Utilities.getInstance(getActivity()).changeChildEventFragment(fr, "ViewUserFragment ", getActivity());
                    }
                });
                dialog.show();
            } else {
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                } else {
                    pDialog.dismiss();
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);
                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    // On failure the parser's error text is shown, and the dialog only cancels,
                    // leaving the form open so it can be corrected and saved again.
                    String errormessage = Parser.getAddusererror();
                    errormsg.setText(errormessage);
                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            }
            // A fresh instance lets the save button submit again after a failure.
            obj5 = new Adduser();
        }
    }
}
