/*
 * Runs the home screen. On view creation it reads the signed-in user's details from AppUtils. When
 * the stored access code is positive, it blocks the screen with a dialog that the back key cannot
 * close, and that dialog either accepts the matching code or clears the stored profile and kills
 * the process. It then binds the views and starts a six-image advert carousel that a Timer
 * advances through a main-thread Handler. It also loads offline tasks and wires the dashboard
 * tiles to fragment swaps. A Login AsyncTask can re-authenticate and compare the subscription end
 * date with the server date through splitingDate. The dialog helpers share the static dialog, ok
 * and errormsg fields, so each new dialog replaces the references of the one before.
 */
package com.dorledor.dorledor.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorledor.dorledor.Adapter.Sliding_Adapter;
import com.dorledor.dorledor.Database.DatabaseHelperFor_AddTask;
import com.dorledor.dorledor.Model.CountryModel;
import com.dorledor.dorledor.Model.TaskModel;
import com.dorledor.dorledor.Model.ViewTaskModel;
import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.Base64;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.RegisterUserClass;
import com.dorledor.dorledor.connection.WebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONException;
import org.json.JSONObject;

public class Home_Fragment extends Fragment{


    /**
     * Declared but never assigned here; onCreateView uses its own local InputMethodManager to hide
     * the keyboard.
     */
    InputMethodManager imm;
    AppUtils utils;
    /**
     * Static, so the client id and access code read in onCreateView are shared by every instance
     * of this fragment and by the Login task.
     */
    static String client_id, access_code;
    /**
     * Shared by the access gate, showAlert, callalertdialog, alerfailvitals and
     * Login.onPostExecute; each assigns a fresh Dialog here, so a listener that calls
     * dialog.cancel() acts on whichever dialog was assigned last.
     */
    public static Dialog dialog, dialog1;
    String countryname, countrycode, countrycurrency1, countryname1, countrycode1;
    LinearLayout btn_dashboard, btn_addtask, btn_viewtask, btn_assigned, btn_notassigned, btn_cancelled;
    ImageView img_add, img_mike;
    EditText edtask, code;
    TextView tv_country, btn_view, txt, btn_result, btn_search;
    Button access_ok, acces_cancel;
    /**
     * Static and reassigned each time a dialog is built, so it always points at the OK button of
     * the newest dialog.
     */
    static Button ok, cancel;
    String clientname, taskflag = "T", advpromocode, offer;
    /**
     * mail and pass are sent by Login; response holds the raw server reply and parserResp holds
     * the parser's status, where "1" means success in onPostExecute.
     */
    static String mail, pass, parserResp, response;
    /**
     * Numeric form of access_code; only a value above zero shows the access-code gate.
     */
    int acc_code;

    /**
     * Holds the pending Login task. onPostExecute stores a new instance here because one AsyncTask
     * object can be executed only once.
     */
    Login obj1;
    /**
     * Set in the background thread of Login and read in onPostExecute to tell a missing network
     * apart from a server-side rejection.
     */
    private Boolean neterror = false;

    /**
     * Static arrays filled from Parser after a successful login; the code reads only index 0 of
     * subscription_end and showcust, the first record returned.
     */
    static String[] userid, username, umail, uphno, pwd, branchname, branchid, accesscode, clientid,subscription_end,showcust, no_users;

    /**
     * Server-side date from the last successful login; it is compared against subscription_end[0]
     * to detect expiry.
     */
    static String currentdate;
    /**
     * Passed as the expire flag to DatabaseHelperFor_AddTask.addtask for every task added from
     * this screen.
     */
    String expireflag = "0";

    String subsription_end_date, taskupgrade, gropid;

    ArrayList<CountryModel> countrymodel = null;
    ArrayList<CountryModel> view_country_array = new ArrayList<>();

    /**
     * Default group applied by addtask: id "1" with the name "General".
     */
    String groupid="1", groupnmae="General";
    /**
     * Endpoint that add_event posts to, built on the shared base URL from Utilities.
     */
    String ADDEVENT_URL = Utilities.mainurl + "med_addevent.php";
    String uniqueid, usertype;
    LinearLayout lay_task, lay_schedule, lay_message, lay_taskudp,lay_analytic,lay_todolist,
            lay_remainder;
    ProgressDialog pDialog;
    static TextView errormsg;


    //IMAGE SLIDER
    ViewPager mPager;
    /**
     * Index of the next carousel page to show. The timer's Runnable advances it, and
     * onPageSelected sets it when the user swipes, so automatic scrolling continues from the page
     * the user chose.
     */
    int currentPage = 0;
    /**
     * Carousel images in display order; they are copied into adImageList for Sliding_Adapter, and
     * their count sets NUM_PAGES.
     */
    final Integer[] adImages = {R.drawable.ad1, R.drawable.ad2,  R.drawable.ad4, R.drawable.ad6,R.drawable.ad5,  R.drawable.ad3};
    private ArrayList<Integer> adImageList = new ArrayList<Integer>();
    private ArrayList<String> imagearry = new ArrayList<String>();
    /**
     * Static page count set to adImages.length (6) in initData; the wrap check in the carousel
     * Runnable compares against it.
     */
    private static int NUM_PAGES = 0;
    CircleIndicator indicator;
    /**
     * Created in initData and cancelled in onDestroyView; it must be cancelled so it stops posting
     * page changes to a pager whose view is gone.
     */
    Timer swipeTimer;
    String current_date;
    ArrayList<ViewTaskModel> task_array = new ArrayList<>();

    /**
     * Builds the home view. It loads user data from AppUtils, optionally shows the blocking
     * access-code dialog, then binds views, starts the carousel, loads offline tasks, re-saves the
     * country settings, hides the keyboard and attaches the tile listeners. The gate dialog does
     * not stop the rest of this method from running; the view is returned behind it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homemainnew, container, false);
        Utilities.setVisibilitiesFoBottombar(getActivity());
        utils = new AppUtils(getActivity());
        usertype = utils.getUserType();
        clientname = utils.getClientname();
        client_id = utils.getClientid();
        mail = utils.getEmail();
        pass = utils.getPassword();
        access_code = utils.getAccesscode();
        // Integer.parseInt throws NumberFormatException when the stored access code is not a whole
        // number, so the stored value must be numeric before this screen opens.
        acc_code = Integer.parseInt(access_code);


        // A code of zero or below skips the gate entirely; any positive code forces the user to
        // type it again before using the screen.
        if (acc_code > 0) {

            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.accesscode_layout);
            // Not cancelable, so the back key cannot dismiss the gate; the only exits are the OK
            // and Cancel buttons.
            dialog.setCancelable(false);
            code = (EditText) dialog.findViewById(R.id.edt_accesscode);
            access_ok = (Button) dialog.findViewById(R.id.ok);
            acces_cancel = (Button) dialog.findViewById(R.id.cancel);
            // access_ok and acces_cancel point at the same two buttons; the listeners are attached
            // through the static ok and cancel fields.
            ok = (Button) dialog.findViewById(R.id.ok);
            cancel = (Button) dialog.findViewById(R.id.cancel);
            // Cancel acts as a forced sign-out. It finishes the activity, blanks every stored
            // profile value in AppUtils so the next launch starts signed out, then kills the app
            // process.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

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

                    // Killing the process ends the app immediately, so the dialog.cancel() after
                    // it has no visible effect.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    dialog.cancel();
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // The comparison is an exact string match against the stored code; for
                    // example, a stored "1234" accepts only "1234", with no trimming of spaces.
                    String codeenter = code.getText().toString();

                    if (access_code.equals(codeenter)) {
                        dialog.cancel();
                    } else {
                        // On a wrong code a second dialog shows "Access Denied.."; its OK performs
                        // the same sign-out and process kill as Cancel, so a mismatch cannot be
                        // retried.
                        dialog1 = new Dialog(getActivity());
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.alertlayout);
                        dialog1.setCancelable(false);
                        // Overwrites the static ok with the error dialog's button, so from here on
                        // it no longer refers to the gate's OK button.
                        ok = (Button) dialog1.findViewById(R.id.ok);
                        errormsg = (TextView) dialog1.findViewById(R.id.errormsg);
                        errormsg.setText("Access Denied..");
                        ok.setOnClickListener(new View.OnClickListener() {


                            @Override
                            public void onClick(View v) {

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

                                android.os.Process.killProcess(android.os.Process.myPid());
                                dialog1.cancel();
                            }
                        });
                        dialog1.show();
                        // The gate is closed only after the error dialog is shown, so the screen
                        // stays covered by a dialog the whole time.
                        dialog.cancel();
                    }

                }
            });


            dialog.show();
        }


        // Must run before txt.setText and initData, because both use view fields that initViews
        // assigns; swapping the order would cause a NullPointerException.
        initViews(view);

        txt.setText(clientname);
        initData();

        // Loads the locally stored tasks into task_array from the offline task database.
        task_array = DatabaseHelperFor_AddTask.gettaskOffline(getActivity());

        // A second AppUtils is created, and the country values are read from it and then written
        // straight back unchanged.
        utils = new AppUtils(getActivity());
        countryname = utils.getCountryName();
        countrycode = utils.getCountry();
        countrycurrency1 = utils.getCountryCur();
        advpromocode = utils.getadvpromocode();
        offer = utils.getUpgradenew();
        taskupgrade=utils.gettaskupgrade();

        utils.setCountry(countrycode);
        utils.setCountryName(countryname);
        utils.setCountryCurrency(countrycurrency1);


        // Hides the soft keyboard if some view in the activity still has focus, for example the
        // search field of the previous screen; with no focused view nothing is hidden.
        InputMethodManager inputMethodManager = (InputMethodManager)
                getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        View f = getActivity().getCurrentFocus();
        if (null != f)
            inputMethodManager.hideSoftInputFromWindow(f.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        iniLiseners();


        return view;
    }

    /**
     * Stops the carousel timer when the view is torn down so no further page changes are posted;
     * setting it to null lets a later initData create a fresh Timer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
    }

    /**
     * Shows a single-button message dialog with the given text. Its OK button signs the user out
     * by blanking the stored profile, finishing the activity and killing the process.
     */
    private void showAlert(String parserResp) {

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.singledialog);
        dialog.setCancelable(false);
        ok = (Button) dialog.findViewById(R.id.ok);

        errormsg = (TextView) dialog.findViewById(R.id.errormsg);
        errormsg.setText(parserResp);

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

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

                android.os.Process.killProcess(android.os.Process.myPid());
                dialog.cancel();

            }
        });

        dialog.show();

    }

    /**
     * Starts a fresh Login task; each call creates a new instance because an AsyncTask can run
     * only once.
     */
    void webservicecall() {
        obj1 = new Login();
        obj1.execute("");

    }

    /**
     * Same as showAlert. It shows message s in a dialog the back key cannot close, and OK clears
     * the stored profile and ends the process; Login uses it for the subscription-expired message.
     */
    private void callalertdialog(String s) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.singledialog);
        dialog.setCancelable(false);
        ok = (Button) dialog.findViewById(R.id.ok);

        errormsg = (TextView) dialog.findViewById(R.id.errormsg);
        errormsg.setText(s);

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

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

                android.os.Process.killProcess(android.os.Process.myPid());
                dialog.cancel();
            }
        });

        dialog.show();

    }

    /**
     * Attaches navigation to each dashboard tile. Every tile builds a new fragment and hands it,
     * with a tag string, to Utilities.changemainFragment, which swaps the main content.
     */
    private void iniLiseners() {

        lay_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventsMain_Fragment fragment = new EventsMain_Fragment();
                Utilities.getInstance(getActivity()).
                        changemainFragment(fragment, "EventsMain_Fragment", getActivity());

            }
        });
        lay_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The schedule tile is the only one gated by role: a user type of exactly "User"
                // gets a toast instead of the schedule screen, and every other type is let
                // through.
                if(usertype.equals("User")){
                    Toast.makeText(getActivity(), "Access Denied for Users", Toast.LENGTH_SHORT).show();
                }else {
                    TaskSchedule_mainFragment fragment = new TaskSchedule_mainFragment();
                    Utilities.getInstance(getActivity()).
                            changemainFragment(fragment, "TaskSchedule_mainFragment", getActivity());
                }

            }
        });
        lay_todolist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ToDoListMain_Fragment fragment = new ToDoListMain_Fragment();
                Utilities.getInstance(getActivity()).
                        changemainFragment(fragment, "ToDoListMain_Fragment", getActivity());

            }
        });
        lay_taskudp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DailyWorkUpdate_Fragment fragment = new DailyWorkUpdate_Fragment();
                Utilities.getInstance(getActivity()).
                        changemainFragment(fragment, "DailyWorkUpdate_Fragment", getActivity());

            }
        });
        lay_analytic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TaskAnalyticsDashFragment fragment = new TaskAnalyticsDashFragment();
                Utilities.getInstance(getActivity()).
                        changemainFragment(fragment, "TaskAnalyticsFragment", getActivity());

            }
        });
        lay_remainder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                TaskRemainderFragment fragment = new TaskRemainderFragment();
                Utilities.getInstance(getActivity()).
                        changemainFragment(fragment, "TaskRemainderFragment", getActivity());

            }
        });
        lay_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MessageFragment fragment = new MessageFragment();
                Utilities.getInstance(getActivity()).
                        changemainFragment(fragment, "MessageFragment", getActivity());

            }
        });
    }

    /**
     * Fills the carousel adapter, links the dot indicator and starts auto-scrolling. Because
     * adImageList is cleared first, calling this again does not duplicate images.
     */
    private void initData() {
        adImageList.clear();
        for (int i = 0; i < adImages.length; i++)
            adImageList.add(adImages[i]);

        mPager.setAdapter(new Sliding_Adapter(getActivity(), adImageList));
        indicator.setViewPager(mPager);

        // Six images give NUM_PAGES = 6, so valid page indexes are 0 to 5.
        NUM_PAGES = adImages.length;

        // Auto start of viewpager
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps around once every page has been shown. For example, currentPage goes 0, 1,
                // … 5 across ticks; after page 5 it becomes 6, and this check resets it to 0
                // before the next setCurrentItem.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // Post-increment shows the current index and then points at the next one, with a
                // smooth-scroll animation.
                mPager.setCurrentItem(currentPage++, true);

            }
        };
        swipeTimer = new Timer();
        // First advance after 3000 ms, then one every 3000 ms until onDestroyView cancels the
        // timer.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);

        //  Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the auto-scroll position in step with manual swipes, so the next tick
                // moves on from the page the user is looking at.
                currentPage = position;

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });
    }

    /**
     * Lists the countries as "name ( code ) " items in a chooser dialog. Picking one saves its
     * code and name to AppUtils and shows the name in tv_country; dismissing without a pick
     * changes nothing.
     */
    public void calldialogforviewcountry(final ArrayList<CountryModel> view_country_array) {
        CharSequence[] cs = new CharSequence[view_country_array.size()];

        for (int i = 0; i < view_country_array.size(); i++) {
            cs[i] = view_country_array.get(i).getCountryname() + " ( " + view_country_array.get(i).getCountrycode() + " ) ";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Country");
        builder.setItems(cs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                // The item index matches the list position because cs was built in the same order
                // as view_country_array.
                countrycode = String.valueOf(view_country_array.get(item).getCountrycode());
                countryname = view_country_array.get(item).getCountryname();
                utils.setCountryName(countryname);
                utils.setCountry(countrycode);
                tv_country.setText(countryname);
            }
        });
        builder.show();
    }


    /**
     * Looks up every view this fragment uses from the inflated layout; all later code assumes
     * these fields are set, so this must run before initData and iniLiseners.
     */
    private void initViews(View view) {

        edtask = (EditText) view.findViewById(R.id.edt_hometask);

        img_mike = (ImageView) view.findViewById(R.id.img_mike);
        img_add = (ImageView) view.findViewById(R.id.img_add);
        tv_country = (TextView) view.findViewById(R.id.txt_countryname);

        txt = (TextView) view.findViewById(R.id.textView2);

        btn_dashboard = (LinearLayout) view.findViewById(R.id.btn_dashboard);
        btn_addtask = (LinearLayout) view.findViewById(R.id.btn_addtask);
        btn_viewtask = (LinearLayout) view.findViewById(R.id.btn_viewtask);
        btn_assigned = (LinearLayout) view.findViewById(R.id.btn_assigned);
        btn_notassigned = (LinearLayout) view.findViewById(R.id.btn_notassigned);
        btn_cancelled = (LinearLayout) view.findViewById(R.id.btn_cancelled);

        mPager = (ViewPager) view.findViewById(R.id.pager);
        indicator = (CircleIndicator) view.findViewById(R.id.indicator);

        lay_task = (LinearLayout) view.findViewById(R.id.lay_task);
        lay_schedule = (LinearLayout) view.findViewById(R.id.lay_schedule);
        lay_message = (LinearLayout) view.findViewById(R.id.lay_message);
        lay_taskudp = (LinearLayout) view.findViewById(R.id.lay_taskudp);
        lay_analytic = (LinearLayout) view.findViewById(R.id.lay_analytic);
        lay_todolist = (LinearLayout) view.findViewById(R.id.lay_todolist);
        lay_remainder = (LinearLayout) view.findViewById(R.id.lay_remainder);



    }

    /**
     * Offers the ad-removal upgrade in a dialog. Save dismisses it and opens
     * RemoveAdvertisement_Fragment; Cancel dismisses it and opens the events screen, so both
     * buttons navigate away from home.
     */
    private void dialogfortaskupgrade() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.advertddialog);

        TextView texttitile = (TextView) dialog.findViewById(R.id.texttitile);
        TextView saveButton = (TextView) dialog.findViewById(R.id.saveButton);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.cancelButton);
        TextView textDialog = (TextView) dialog.findViewById(R.id.textDialog);
        dialog.show();

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                RemoveAdvertisement_Fragment fragment = new RemoveAdvertisement_Fragment();
                Utilities.getInstance(getActivity()).
                        changemainFragment(fragment, "RemoveAdvertisement_Fragment", getActivity());
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                EventsMain_Fragment fragment = new EventsMain_Fragment();
                Utilities.getInstance(getActivity()).
                        changemainFragment(fragment, "EventsMain_Fragment", getActivity());
            }
        });
    }


    /**
     * Re-checks the stored credentials with the login web service off the main thread. On success
     * it copies the user records from Parser's static getters and ends the session with an alert
     * if the subscription has expired; otherwise it shows a network toast or the server's error.
     */
    private class Login extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            // Blocks interaction with a progress dialog that cannot be cancelled; every branch of
            // onPostExecute dismisses it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();

            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... params) {

            try {
                // With no network, the request is skipped and neterror is set so onPostExecute
                // shows the connectivity toast.
                if (NetworkInformation.isNetworkAvailable(getActivity())) {

                    neterror = false;

                    // The password is sent as Base64 of its UTF-8 bytes, together with the email
                    // and client id.
                    byte[] data = pass.getBytes("UTF-8");
                    String base64 = Base64.encodeBytes(data);
                    response = WebServices.Login(mail, base64, client_id);
                    System.out.println("responsee ofe login===" + response);
                    // A null or zero-length reply is not parsed, and parserResp keeps whatever
                    // value it already had.
                    if (response != null && response.length() > 0) {

                        parserResp = Parser.parseRegisterResponse(response);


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
            // Only a parser status of exactly "1" counts as success; the static parserResp is
            // checked here, and it holds the same value returned as result.
            if ("1".equals(parserResp)) {
                pDialog.dismiss();

                userid = Parser.getUserId();
                username = Parser.getUserName();
                umail = Parser.getUserEmail();
                uphno = Parser.getUserPhno();
                pwd = Parser.getUserPassword();
                branchid = Parser.getBranchid();
                branchname = Parser.getBranchname();
                clientid = Parser.getClientid();
                accesscode = Parser.getLogin_access_code();
                showcust = Parser.getShowcust_status();
                subscription_end = Parser.getLogin_subscription_end();
                no_users=Parser.getLogin_nouser();
                currentdate = Parser.getCurrent_date();

                System.out.println("sub end=="+subscription_end[0]);
                System.out.println("curre date=="+currentdate);
                System.out.println("name==" + username[0]);
                System.out.println("Date1"+subscription_end[0]);
                System.out.println("Date2"+currentdate);


                String date1=subscription_end[0];
                String date2 = currentdate;

                // Both dates are turned into integers ordered year, then month, then day by
                // splitingDate, so a numeric comparison follows calendar order.
                int firstTestDate=splitingDate(date1);
                int secondTestDate=splitingDate(date2);
                System.out.println("Date1"+firstTestDate);
                System.out.println("Date2"+secondTestDate);

                System.out.println("show cust=="+showcust[0]);
                System.out.println("userid=="+userid);

                // A subscription end that is strictly earlier than the server date is treated as
                // expired; ending on the current day still passes.
                if(firstTestDate<secondTestDate){

                    System.out.println("Date1 is before Date2");

                    callalertdialog("Subscription to Our Task Manager is expired. Please contact info@vendor.example");

                }



            } else {

                // neterror tells "no network" (toast only) apart from a server rejection, which
                // shows Parser.getRegError() in a dialog.
                if (neterror) {
                    Toast.makeText(getActivity(), "No Internet Connectivity", Toast.LENGTH_LONG).show();
                    pDialog.dismiss();
                } else {
                    pDialog.dismiss();

                    String error = Parser.getRegError();

                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.singledialog);
                    dialog.setCancelable(false);
                    ok = (Button) dialog.findViewById(R.id.ok);

                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    errormsg.setText(error);

                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Unlike the other single dialogs, this OK only closes the dialog and
                            // does not sign the user out.
                            dialog.cancel();
                        }
                    });

                    dialog.show();

                }
            }
            // Prepares a fresh task for the next run, because a finished AsyncTask cannot be
            // executed again.
            obj1 = new Login();

        }


    }

    /**
     * Saves a task to the local database with the default group, "1" and "General", and expireflag
     * "0", then reports the outcome. True shows the success toast and clears the input; false
     * shows the failure dialog. The taskname argument is not passed on.
     */
    private void addtask(String taskname, String desc, String start_date, String end_date, Integer uniquenid, String type){


        TaskModel model = new TaskModel(desc,start_date,end_date);
        Boolean add_task_status = DatabaseHelperFor_AddTask.addtask(getActivity(),model,uniquenid,type,"",groupid, groupnmae,expireflag);
        if(add_task_status) {
            alertaddvitals();
        }else{
            alerfailvitals();
        }


    }


    /**
     * Shows "Sorry!Failed to add Task" in a dialog the back key cannot close; OK only dismisses
     * it.
     */
    private void alerfailvitals() {

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.singledialog);
        dialog.setCancelable(false);
        ok = (Button) dialog.findViewById(R.id.ok);
        errormsg = (TextView) dialog.findViewById(R.id.errormsg);
        errormsg.setText("Sorry!Failed to add Task");

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Posts a new event to ADDEVENT_URL off the main thread. The local RegisterUser task sends the
     * five values as form fields, then reads "eventuniqueid" from the JSON reply into uniqueid.
     */
    private void add_event(final String userid, final String clientid, final String event_name, final String date, final String flag) {

        class RegisterUser extends AsyncTask<String, Void, String> {
            ProgressDialog loading;
            RegisterUserClass ruc = new RegisterUserClass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loading = ProgressDialog.show(getActivity(), null, "Please Wait......");
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();

                Log.d("add", s);
                try {
                    JSONObject json = new JSONObject(s);
                    uniqueid = json.getString("eventuniqueid");
                    Log.d("addunique", uniqueid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs whether or not the reply parsed as JSON, so the success toast and field
                // reset happen even when uniqueid was not updated.
                alertaddvitals();

            }

            @Override
            protected String doInBackground(String... params) {
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("userid", params[0]);
                data.put("customerid", params[1]);
                data.put("event_name", params[2]);
                data.put("event_date", params[3]);
                data.put("apntflag", params[4]);

                String result = ruc.sendPostRequest(ADDEVENT_URL, data);
                return result;
            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute(userid, clientid, event_name, date, flag);
    }

    /**
     * Confirms a saved task with a toast and resets the task input field, clearing both its text
     * and its focus.
     */
    private void alertaddvitals() {

        Toast.makeText(getActivity(), "Task added successfully", Toast.LENGTH_SHORT).show();

        edtask.setText("");
        edtask.clearFocus();

    }

    /**
     * showing speech input dialog
     */
    private void promptSpeechInput() {
        // Asks the system speech recognizer for free-form input in the device's default language.
        // The reply comes back in onActivityResult under REQ_CODE_SPEECH_INPUT (100), and a toast
        // is shown if no app can handle the request.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getActivity(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receiving speech input
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    String txtSpeechInput;

    /**
     * Handles only the speech request code. On RESULT_OK with data it takes the first recognized
     * phrase, shows it in a toast and puts it in the task field; a cancelled or empty result
     * leaves the field unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == Activity.RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    txtSpeechInput = result.get(0).toString();
                    Toast.makeText(getActivity(), txtSpeechInput, Toast.LENGTH_LONG).show();

                    edtask.setText(txtSpeechInput);

                }
                break;
            }
        }
    }
    //********* function for sepreting date **********//

    int splitingDate(String date){
        // Uses the character at index 2 as the separator, so the input must have a two-character
        // first field. For example, "aa-bb-cccc" splits on '-' into "aa", "bb" and "cccc", which
        // are joined in reverse as "ccccbbaa" and parsed as an int. Inputs with fewer than three
        // parts, or with non-digits, throw an exception.
        String parts1 = Character.toString(date.charAt(2));
        System.out.println(parts1);
        String[] parts = date.split(parts1);

        String part1 = parts[0];
        String part2 = parts[1];
        String part3 = parts[2];

        String newSplit = part3 + part2 + part1 ;

        int spdate = Integer.parseInt(newSplit);
        System.out.println("Date1"+spdate);

        return spdate;
    }
}
