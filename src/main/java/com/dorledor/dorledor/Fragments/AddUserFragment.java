/*
 * Shows a form for creating a user and submits it to a web service. Tapping the client, workgroup,
 * branch, manager or team lead field starts an AsyncTask that fetches a list, keeps only active
 * entries and offers them in an AlertDialog; the chosen id is stored in a field. Save checks the
 * inputs in a fixed order and, if all pass, runs Adduser; on success its OK button opens
 * ViewUserFragment. For an "Admin" login the picked client id (cid) goes to every request, and for
 * others the login client id does. All tasks share the static response and parserResp strings,
 * pDialog, and the static dialog with its ok and errormsg views.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddUserFragment extends Fragment {

    TextView txt_clientid, txt_teamlead, txt_branch, txt_manager, txt_userlevel, txt_workgroup;
    RadioGroup rg_status, rg_msg;
    RadioButton yes, no, active, inactive;
    EditText edt_name, edt_email, edt_password, edt_cpassword, edt_mobile, edt_zipcode;
    /**
     * Set in onCreateView from AppUtils. Being static, they are shared by every instance of this
     * fragment. usertype equal to "Admin" shows the client picker, makes the client required on
     * save, and makes each task send cid instead of clientid.
     */
    static String clientid, usertype;
    Button save;
    LinearLayout li_cpwd, li_pwd, li_client;
    /**
     * Raw form values, copied from the views each time save is pressed in buttonclick and read by
     * Adduser on its background thread.
     */
    String client, name, workgroup, teamlead, manager, branch, email, password, cpwd, mobile, level, zipcode, status;
    /**
     * The first three are filled only by the manager, team lead and branch pickers. If never
     * picked, they stay null and are passed to WebServices.adduser as they are. msg_status is set
     * from the yes/no notification radio buttons.
     */
    String managerid, teamleadid, branchid, msg_status;
    /**
     * Both fields are static and shared by every task in this fragment. Each task clears
     * parserResp before its request, so a missing reply is not read as an earlier result.
     */
    static String response = "", parserResp = "";
    RadioGroup rg_type;
    RadioButton internal, external;
    String user_type;

    /**
     * Parallel id and name lists rebuilt by each fetch task from active entries only. Index i in
     * an id list always belongs to index i in its name list, because both are appended in the same
     * loop step.
     */
    ArrayList<String> clid, clname, wid, wname, tid, tname, mid, mname, lid, lname;

    /**
     * One progress dialog slot for all tasks. Each onPreExecute replaces it with a new one, and
     * each onPostExecute dismisses the one held at that moment.
     */
    ProgressDialog pDialog;
    /**
     * Raw arrays read from Parser's static getters after a successful parse. user_id is written by
     * both the team lead and the manager tasks.
     */
    String[] clientid_arr, clientname, client_status, wrkid_arry, wrkdesc_arry, workgp_status,
            user_id, user_clientid, user_name, user_phone, user_mobile,
            teamlead_arr, manager_name_arr, manager_status, manager_arr, lid_arr, teamlead_status, name_arr;
    /**
     * Latest instance of each task. An AsyncTask can execute only once, so each webservice method
     * creates a new instance before calling execute. Each onPostExecute also stores a fresh one.
     */
    Getclientdata getClientDataTask;
    Getbranchdata getBranchDataTask;
    Getteamleaddata getTeamleadDataTask;
    Getmanagerdata getManagerDataTask;
    Adduser addUserTask;
    GetWorkgroup getWorkgroupTask;
    /**
     * Static slots for whichever custom dialog is showing. Every dialog built here overwrites
     * them, and onDestroyView dismisses and clears them.
     */
    public static Dialog dialog;
    static Button ok, cancel;
    static TextView errormsg;
    String userid;
    // client
    String cid;
    String[] cl_id, cl_name;
    // workgp
    String wrkgpid = "";
    String[] w_id, w_name;
    // teamlead
    String[] t_id, t_name;
    // manager
    String[] m_id, m_name;
    // branch
    String[] l_id, l_name, loc_status, loc_arr;
    // userlevel
    String[] userlevel = {"User", "Manager", "Team Lead", "Super User"};
    String[] user_status, user_usertype, user_gender, user_address,
            user_location, user_password, user_email, user_idate, user_udate, user_zipcode,
            mail_notification;

    /**
     * Written by each task's doInBackground on a worker thread and read in onPostExecute. It tells
     * "no network" (a toast) apart from a failed or empty reply (a dialog).
     */
    private Boolean neterror = false;
    RadioButton st, type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, as onCreateView requires. The fragment manager
        // attaches the returned view.
        View rootView = inflater.inflate(R.layout.add_user_fragment, container, false);

        // Hides the home screen's bottom navigation while this form is open.
        Utilities.setVisibilitiesFoBottombar(getActivity());
        HomeActivity.bottomNavigationView.setVisibility(View.GONE);

        // userid, clientid and user type
        AppUtils appUtils = new AppUtils(getActivity());
        // Login values read once per view creation. clientid and usertype are static, so the
        // latest creation wins for all instances.
        userid = appUtils.getLoginuserid();
        clientid = appUtils.getClientid();
        usertype = appUtils.getUserType();

        // Must run before the next line and before the listeners, because every view field is null
        // until initView assigns it.
        initView(rootView);

        // Preselects "active", so the status check in buttonclick only fails if neither status
        // button is checked.
        active.setChecked(true);

        // For hide the particular buttons. if the user type is ADMIN then the client drop option can show
        if (usertype.equals("Admin")) {
            li_client.setVisibility(View.VISIBLE);
        }

        // no network connection: show message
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

        initializedata();
        initLiseners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The static dialog, ok, cancel and errormsg fields outlive this view. Dismissing and
        // nulling them stops them from holding views of a destroyed hierarchy.
        super.onDestroyView();
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        ok = null;
        cancel = null;
        errormsg = null;
    }

    /**
     * Wires each picker field to its fetch task and Save to buttonclick. The user level picker
     * needs no network because its items are the fixed userlevel array.
     */
    private void initLiseners() {
        // get client data
        txt_clientid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webservicegetclient();
            }
        });

        // user level selection
        txt_userlevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                builder.setTitle("Select UserLevel");

                builder.setItems(userlevel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int position) {
                                // position is the row tapped in the list built from userlevel, so
                                // it always indexes that same array.
                                String item = userlevel[position];
                                txt_userlevel.setText(item);

                            }
                        });
                builder.show();
            }
        });
        txt_workgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webserviceworkgroup();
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
     * Starts GetWorkgroup. Its onPostExecute calls callfunctionforwrkgp once the list has been
     * parsed.
     */
    public void webserviceworkgroup() {
        getWorkgroupTask = new GetWorkgroup();
        getWorkgroupTask.execute("");
    }

    /**
     * Must run only after GetWorkgroup has filled wid and wname. It copies them into w_id and
     * w_name so that the row tapped maps to the id at the same index. Example: ids "10","11","12"
     * with statuses "1","0","1" give w_id {"10","12"}, and tapping the second row sets wrkgpid to
     * "12".
     */
    public void callfunctionforwrkgp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle("Select Workgroup");

        w_id = wid.toArray(new String[wid.size()]);
        w_name = wname.toArray(new String[wname.size()]);
        builder.setItems(w_name,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        String item = w_name[position];
                        wrkgpid = w_id[position];
                        txt_workgroup.setText(item);
                    }
                });
        builder.show();
    }

    /**
     * Shows a validation message using the exitapp layout with its cancel button hidden, so only
     * OK remains. It replaces whatever the static dialog held.
     */
    private void callalertdialog(String text) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.exitapp_fragment);
        dialog.setCancelable(false);
        ok = (Button) dialog.findViewById(R.id.ok);
        errormsg = (TextView) dialog.findViewById(R.id.errormsg);
        cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);
        errormsg.setText(text);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    // button click
    void buttonclick() {
        client = txt_clientid.getText().toString();
        name = edt_name.getText().toString();
        workgroup = txt_workgroup.getText().toString();
        branch = txt_branch.getText().toString();
        teamlead = txt_teamlead.getText().toString();
        manager = txt_manager.getText().toString();
        email = edt_email.getText().toString();
        password = edt_password.getText().toString();
        cpwd = edt_cpassword.getText().toString();
        mobile = edt_mobile.getText().toString();
        level = txt_userlevel.getText().toString();
        zipcode = edt_zipcode.getText().toString();

        // If neither yes nor no is checked, msg_status keeps its earlier value, which is null
        // before any choice, and that value is sent.
        if (yes.isChecked()) {
            msg_status = "Y";
        } else if (no.isChecked()) {
            msg_status = "N";
        }

        Pattern pattern = Pattern
                .compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");

        Pattern
                .compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        // Built before the email is known to be non-empty. matches() is evaluated only in the last
        // check, after the empty-email check.
        Matcher matcher = pattern.matcher(email);

        // Status is sent as "1" for active and "0" for inactive. "" marks that neither is checked
        // and fails the first check.
        if (active.isChecked()) {
            status = "1";
        } else if (inactive.isChecked()) {
            status = "0";
        } else {
            status = "";
        }

        System.out.println(status);

        // User type is sent as "I" for internal or "E" for external. "" fails its check further
        // down.
        if (internal.isChecked()) {
            user_type = "I";
        } else if (external.isChecked()) {
            user_type = "E";
        } else {
            user_type = "";
        }

        // Order matters, because only the first failure is reported. Example: password "abc" with
        // confirmation "" reports "Incorrect password", because the mismatch is checked before
        // emptiness. The client is required only when usertype is "Admin".
        if (status.equals("")) {
            rg_status.requestFocus();
            callalertdialog("Please select status");
        } else if (name.equals("")) {
            edt_name.requestFocus();
            callalertdialog("Please enter name");
        } else if (client.equals("") && usertype.equals("Admin")) {
            txt_clientid.requestFocus();
            callalertdialog("Please select client");
        } else if (level.equals("")) {
            txt_userlevel.requestFocus();
            callalertdialog("Please select User level");
        } else if (wrkgpid.equals("")) {
            txt_workgroup.requestFocus();
            callalertdialog("Please select Workgroup");
        } else if (!password.equals(cpwd)) {
            edt_cpassword.requestFocus();
            callalertdialog("Incorrect password");
        } else if (user_type.equals("")) {
            rg_type.requestFocus();
            callalertdialog("Please select user type");
        } else if (password.equals("")) {
            edt_password.requestFocus();
            callalertdialog("Please enter password");
        } else if (cpwd.equals("")) {
            edt_cpassword.requestFocus();
            callalertdialog("Please confirm password");
        } else if (email.equals("")) {
            edt_email.requestFocus();
            callalertdialog("Please enter email");
        } else if (!matcher.matches()) {
            edt_email.requestFocus();
            callalertdialog("Please enter valid email");
        } else {
            adduserwebservice();
        }
    }

    /**
     * Starts a new Adduser, which reads the fields that buttonclick just set.
     */
    public void adduserwebservice() {
        addUserTask = new Adduser();
        addUserTask.execute("");
    }

    // for teamlead dialog
    private void callfunctionforteamlead() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle("Select Teamlead");
        t_id = tid.toArray(new String[tid.size()]);
        t_name = tname.toArray(new String[tname.size()]);
        builder.setItems(t_name,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        String item = t_name[position];
                        teamleadid = t_id[position];
                        txt_teamlead.setText(item);
                    }
                });
        builder.show();
    }

    // for manager dialog
    private void callfunctionformanager() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle("Select Manager");
        m_id = mid.toArray(new String[mid.size()]);
        m_name = mname.toArray(new String[mname.size()]);
        builder.setItems(m_name,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        String item = m_name[position];
                        managerid = m_id[position];
                        txt_manager.setText(item);
                    }
                });
        builder.show();
    }

    // for branch dialog
    private void callfunctionforbranch() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle("Select Branch");

        l_id = lid.toArray(new String[lid.size()]);
        l_name = lname.toArray(new String[lname.size()]);
        builder.setItems(l_name,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        String item = l_name[position];
                        branchid = l_id[position];
                        txt_branch.setText(item);
                    }
                });
        builder.show();
    }

    // for client dialog
    private void callfunctionforclient() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setTitle("Select Client");

        cl_id = clid.toArray(new String[clid.size()]);
        cl_name = clname.toArray(new String[clname.size()]);
        builder.setItems(cl_name,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        String item = cl_name[position];
                        cid = cl_id[position];
                        txt_clientid.setText(item);

                    }
                });
        builder.show();
    }

    /**
     * Looks up every view field from the inflated layout. It has to run before any code touches
     * those fields.
     */
    private void initView(View rootview) {
        // for visibilities
        li_cpwd = (LinearLayout) rootview.findViewById(R.id.li_cpwd);
        li_pwd = (LinearLayout) rootview.findViewById(R.id.li_pwd);
        li_client = (LinearLayout) rootview.findViewById(R.id.li_client);

        // status radio group
        rg_status = (RadioGroup) rootview.findViewById(R.id.radiogroup);
        // msg notification
        rg_msg = (RadioGroup) rootview.findViewById(R.id.msg_gp);
        yes = (RadioButton) rootview.findViewById(R.id.yes);
        no = (RadioButton) rootview.findViewById(R.id.no);
        // active and inactive
        active = (RadioButton) rootview.findViewById(R.id.active);
        inactive = (RadioButton) rootview.findViewById(R.id.inactive);

        txt_clientid = (TextView) rootview.findViewById(R.id.clientid);
        edt_name = (EditText) rootview.findViewById(R.id.edt_name);
        txt_userlevel = (TextView) rootview.findViewById(R.id.userlevel);
        txt_branch = (TextView) rootview.findViewById(R.id.branch);
        txt_manager = (TextView) rootview.findViewById(R.id.manager);
        txt_teamlead = (TextView) rootview.findViewById(R.id.teamlead);
        edt_email = (EditText) rootview.findViewById(R.id.edt_email);

        edt_password = (EditText) rootview.findViewById(R.id.edt_password);
        edt_cpassword = (EditText) rootview.findViewById(R.id.edt_confrmpassword);
        edt_mobile = (EditText) rootview.findViewById(R.id.edt_mobile);
        edt_zipcode = (EditText) rootview.findViewById(R.id.edt_zipcode);


        // type
        rg_type = (RadioGroup) rootview.findViewById(R.id.rgtype);
        internal = (RadioButton) rootview.findViewById(R.id.internal);
        external = (RadioButton) rootview.findViewById(R.id.external);
        // save event button
        save = (Button) rootview.findViewById(R.id.btn_saveevent);
        // workgroup text view
        txt_workgroup = (TextView) rootview.findViewById(R.id.wrkgp);
    }

    /**
     * Returning null accepts the typed text unchanged, and returning "" drops it. The filter drops
     * the whole insertion when it lands at the start of the field and contains any whitespace.
     * Example: a space typed into an empty field is dropped, and pasting "a b" at the start is
     * dropped in full, while a space typed at offset 3 is kept.
     */
    public InputFilter ignoreFirstWhiteSpace() {

        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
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

    /**
     * Each of these four methods makes a new task before execute, since an AsyncTask instance runs
     * only once.
     */
    void webservicegetclient() {
        getClientDataTask = new Getclientdata();
        getClientDataTask.execute("");
    }

    void webservicegetbranch() {
        getBranchDataTask = new Getbranchdata();
        getBranchDataTask.execute("");
    }

    void webservicegetteamlead() {
        getTeamleadDataTask = new Getteamleaddata();
        getTeamleadDataTask.execute("");
    }

    void webservicegetmanager() {
        getManagerDataTask = new Getmanagerdata();
        getManagerDataTask.execute("");
    }

    private void initializedata() {

    }

    /**
     * Fetches the client list for the login clientid and opens the client picker with clients
     * whose status is "Active".
     */
    public class Getclientdata extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // A non-cancelable progress dialog blocks the form until onPostExecute dismisses it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                parserResp = "";
                // With no network, no request is made and parserResp stays "". onPostExecute then
                // takes the failure branch and, because neterror is true, shows a toast.
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    response = WebServices.clientview(clientid);
                    System.out.println("add User asset)******client" + response);
                    // A null or empty reply skips parsing, so parserResp stays "" and the "Unable
                    // to fetch data" dialog appears.
                    if (response != null && response.length() > 0) {

                        parserResp = Parser.parseclientresponse(response);

                        System.out.println("view client(add Asset)******"
                                + parserResp);
                    }

                } else {
                    neterror = true;
                }
            } catch (Exception e) {
                // Any exception is printed and swallowed. parserResp keeps the value it had at
                // that point, which is "" unless parsing had already returned.
                e.printStackTrace();
            }
            return parserResp;
        }

        @Override
        protected void onPostExecute(String result) {
            int i;
            // Tests the static parserResp, the same value doInBackground returned as result. Only
            // "1" counts as success.
            if (parserResp.equals("1")) {
                pDialog.dismiss();
                System.out.println("*" + parserResp + "*" + result);
                // Parser's static getters return the arrays from the parse just done, so they must
                // be read here before another parse replaces them.
                clientid_arr = Parser.getClient_id();
                clientname = Parser.getClient_name();
                client_status = Parser.getClient_status();
                clid = new ArrayList<>();
                clname = new ArrayList<>();
                for (i = 0; i < clientid_arr.length; i++) {
                    // Clients are filtered by the text "Active", while branches, users and
                    // workgroups are filtered by "1".
                    if (client_status[i].equals("Active")) {
                        clid.add(clientid_arr[i]);
                        clname.add(clientname[i]);
                    }
                }
                // The picker opens whenever the parser returned any clients, even when none passed
                // the filter. In that case the list it shows is empty.
                if (clientid_arr == null || clientname.length <= 0) {

                } else {
                    callfunctionforclient();
                }
            } else {
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity",
                            Toast.LENGTH_LONG).show();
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
            // Keeps a fresh, unexecuted instance in the field.
            getClientDataTask = new Getclientdata();

        }

    }

    // add user
    public class Adduser extends AsyncTask<String, Void, String> {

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
                parserResp = "";
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    System.out.println(cid);
                    System.out.println(clientid);
                    System.out.println(name);
                    System.out.println(branchid);
                    System.out.println(managerid);
                    System.out.println(teamleadid);
                    System.out.println(branchid);
                    System.out.println(status);
                    System.out.println(user_type);

                    // An Admin sends the picked client id, and other users send their own login
                    // client id.
                    if (usertype.equals("Admin")) {
                        response = WebServices.adduser(name, cid, level, branchid, teamleadid, managerid, email, password, mobile, zipcode, status, user_type, msg_status, wrkgpid);
                    } else {
                        response = WebServices.adduser(name, clientid, level, branchid, teamleadid, managerid, email, password, mobile, zipcode, status, user_type, msg_status, wrkgpid);
                    }

                    System.out.println("add User asset)******client" + response);
                    if (response != null && response.length() > 0) {

                        parserResp = Parser.parseadduserresponse(response);

                        System.out.println("add user(add Asset)******"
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
        protected void onPostExecute(String result) {
            Parser.getAdduserstatus();
            // The parser's message text is shown in both the success and the failure dialog.
            String addusererror = Parser.getAddusererror();

            // On success, OK replaces this screen with ViewUserFragment through
            // Utilities.changeChildEventFragment, after closing the dialog.
            if (parserResp.equals("1")) {

                pDialog.dismiss();
                System.out.println("*" + parserResp + "*" + result);

                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(addusererror);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        ViewUserFragment viewUserFragment = new ViewUserFragment();
                        Utilities utils = Utilities.getInstance(getActivity());
                        utils.changeChildEventFragment(viewUserFragment, "ViewUserFragment ", getActivity());
                    }
                });
                dialog.show();
            } else {
                // A toast appears only when the network check failed. Any other failure, including
                // an empty reply, shows the parser's message.
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity",
                            Toast.LENGTH_LONG).show();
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
                    errormsg.setText(addusererror);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }
            }
            // Keeps a fresh, unexecuted instance in the field.
            addUserTask = new Adduser();

        }

    }

    // for branch
    public class Getbranchdata extends AsyncTask<String, Void, String> {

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
                parserResp = "";
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;

                    // For an Admin login with no client picked yet, cid is null and is passed as
                    // it is.
                    if (usertype.equals("Admin")) {
                        response = WebServices.branchview(cid);
                    } else {
                        response = WebServices.branchview(clientid);
                    }


                    System.out.println("add User asset)******branch" + response);
                    if (response != null && response.length() > 0) {

                        parserResp = Parser.parsebranchresponse(response);

                        System.out.println("view branch(add Asset)******"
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
        protected void onPostExecute(String result) {
            int i;
            if (parserResp.equals("1")) {
                pDialog.dismiss();
                System.out.println("*" + parserResp + "*" + result);
                // Branch ids, names and statuses come back as separate arrays that share an index.
                // Only entries with status "1" enter lid and lname.
                lid_arr = Parser.getLid();
                loc_arr = Parser.getLocation();
                loc_status = Parser.getLoc_status();
                lid = new ArrayList<>();
                lname = new ArrayList<>();
                for (i = 0; i < lid_arr.length; i++) {
                    if (loc_status[i].equals("1")) {
                        lid.add(lid_arr[i]);
                        lname.add(loc_arr[i]);
                    }
                }
                // The picker opens whenever any branch was returned, even if none was active.
                if (loc_arr == null || lid_arr.length <= 0) {

                } else {
                    callfunctionforbranch();
                }
            } else {
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity",
                            Toast.LENGTH_LONG).show();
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
                    // Any result other than "1" with a working network lands here, including an
                    // empty reply, so this text covers every such failure.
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
            getBranchDataTask = new Getbranchdata();

        }

    }

    // for teamlead
    public class Getteamleaddata extends AsyncTask<String, Void, String> {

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
                parserResp = "";
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    if (usertype.equals("Admin")) {
                        response = WebServices.viewteamlead(cid);
                    } else {
                        response = WebServices.viewteamlead(clientid);
                    }


                    System.out.println("add User asset)******teamlead" + response);
                    if (response != null && response.length() > 0) {

                        // Team leads and managers both go through parseuserresponse and the same
                        // getUser_* getters. Each task reads them right after its own parse.
                        parserResp = Parser.parseuserresponse(response);

                        System.out.println("view teamlead(add Asset)******"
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
        protected void onPostExecute(String result) {
            int i;
            if (parserResp.equals("1")) {
                pDialog.dismiss();
                System.out.println("*" + parserResp + "*" + result);
                // The picker uses name_arr and user_id. teamlead_arr is stored but not used to
                // build the list.
                name_arr = Parser.getUser_name();
                teamlead_arr = Parser.getTeamlead();
                user_id = Parser.getUser_id();
                teamlead_status = Parser.getUser_status();

                tid = new ArrayList<>();
                tname = new ArrayList<>();
                // Example: user_id {"5","6"} with statuses {"1","0"} leaves only "5" and its name
                // in the team lead list.
                for (i = 0; i < user_id.length; i++) {
                    if (teamlead_status[i].equals("1")) {
                        tid.add(user_id[i]);
                        tname.add(name_arr[i]);
                    }
                }
                if (name_arr == null || user_id.length <= 0) {

                } else {
                    callfunctionforteamlead();
                }
            } else {
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity",
                            Toast.LENGTH_LONG).show();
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
            // Keeps a fresh, unexecuted instance in the field.
            getTeamleadDataTask = new Getteamleaddata();

        }

    }

    // for manager
    public class Getmanagerdata extends AsyncTask<String, Void, String> {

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
                parserResp = "";
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    if (usertype.equals("Admin")) {
                        response = WebServices.viewmanager(cid);
                    } else {
                        response = WebServices.viewmanager(clientid);
                    }


                    System.out.println("add User asset)******manager" + response);
                    if (response != null && response.length() > 0) {

                        parserResp = Parser.parseuserresponse(response);

                        System.out.println("view manager(add Asset)******"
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
        protected void onPostExecute(String result) {
            int i;
            if (parserResp.equals("1")) {
                pDialog.dismiss();
                System.out.println("*" + parserResp + "*" + result);
                // These reads overwrite the user_id shared with the team lead task. That task
                // rebuilds tid and tname on its next run, so its picker is not affected.
                manager_name_arr = Parser.getUser_name();
                manager_arr = Parser.getManager();
                user_id = Parser.getUser_id();
                manager_status = Parser.getUser_status();

                mid = new ArrayList<>();
                mname = new ArrayList<>();
                for (i = 0; i < user_id.length; i++) {
                    if (manager_status[i].equals("1")) {
                        mid.add(user_id[i]);
                        mname.add(manager_name_arr[i]);
                    }
                }
                // The picker opens whenever any user was returned, even if none was active.
                if (manager_name_arr == null || user_id.length <= 0) {

                } else {
                    callfunctionformanager();
                }
            } else {
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity",
                            Toast.LENGTH_LONG).show();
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
                    errormsg.setText("No manager found");
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();


                }
            }
            // Keeps a fresh, unexecuted instance in the field.
            getManagerDataTask = new Getmanagerdata();

        }

    }


    // for workgroup

    public class GetWorkgroup extends AsyncTask<String, Void, String> {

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
                parserResp = "";
                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                    neterror = false;
                    if (usertype.equals("Admin")) {
                        response = WebServices.workgroup(cid, usertype, userid);
                    } else {
                        response = WebServices.workgroup(clientid, usertype, userid);
                    }

                    System.out.println("responsee ofe login===" + response);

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
        protected void onPostExecute(String result) {
            int i;
            if (parserResp.equals("1")) {
                pDialog.dismiss();
                wrkid_arry = Parser.getWrkgpid();
                wrkdesc_arry = Parser.getWrkgpdesc();
                workgp_status = Parser.getWrkgpstat();
                wid = new ArrayList<>();
                wname = new ArrayList<>();
                // Keeps only workgroups with status "1". Their ids and descriptions go into wid
                // and wname at the same index.
                for (i = 0; i < wrkid_arry.length; i++) {

                    if (workgp_status[i].equals("1")) {
                        wid.add(wrkid_arry[i]);
                        wname.add(wrkdesc_arry[i]);
                    }
                }


                // The picker opens whenever any workgroup was returned, even if none was active.
                if (wrkdesc_arry == null || wrkid_arry.length <= 0) {

                } else {
                    callfunctionforwrkgp();
                }
            } else {
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity",
                            Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                } else {
                    pDialog.dismiss();
                    // On failure the dialog shows the parser's own error text, not a fixed
                    // message.
                    String wrkgperror = Parser.getWrkgperror();
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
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
            // Keeps a fresh, unexecuted instance in the field.
            getWorkgroupTask = new GetWorkgroup();

        }

    }


}
