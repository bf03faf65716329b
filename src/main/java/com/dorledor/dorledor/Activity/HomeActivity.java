/*
 * Hosts the app's main screen. On creation it reads the stored client id, e-mail and password from
 * AppUtils, then shows Home_Fragment if the network is available or a blocking exit dialog if not,
 * and wires the bottom bar to switch between the home, information and dashboard screens.
 * onBackPressed looks at the fragment in frame_main, and for several screens also at the child in
 * frame_eventchild, to pick the screen above it; anything it does not recognise ends at an exit
 * prompt. Every screen change here goes through a Utilities singleton helper with a string tag.
 * Image results for request codes 0 and 1 arrive in onActivityResult and are handed to a static
 * setter on DailyWorkAdd_Fragment. Two private helpers seed the country and account-group tables
 * from the parallel arrays below when the stored lists come back empty.
 */
package com.dorledor.dorledor.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dorledor.dorledor.Database.DatabaseHelperFor_AccountGroup;
import com.dorledor.dorledor.Database.DatabaseHelperFor_AddCountry;
import com.dorledor.dorledor.Fragments.AccountMain_Fragment;
import com.dorledor.dorledor.Fragments.Appsettings_Fragment;
import com.dorledor.dorledor.Fragments.AppsettingsinDash_Fragment;
import com.dorledor.dorledor.Fragments.AssetmasterFragment;
import com.dorledor.dorledor.Fragments.BalanceSheetHistory_Fragment;
import com.dorledor.dorledor.Fragments.Balance_Fragment;
import com.dorledor.dorledor.Fragments.Bmi_Fragment;
import com.dorledor.dorledor.Fragments.BranchMasterFragment;
import com.dorledor.dorledor.Fragments.Calendar_Fragment;
import com.dorledor.dorledor.Fragments.CareerDescriptionFragment;
import com.dorledor.dorledor.Fragments.CareerFragment;
import com.dorledor.dorledor.Fragments.ClientMasterFragment;
import com.dorledor.dorledor.Fragments.CustomerMasterFragment;
import com.dorledor.dorledor.Fragments.DailyVital_Fragment;
import com.dorledor.dorledor.Fragments.DailyWorkAdd_Fragment;
import com.dorledor.dorledor.Fragments.DailyWorkRegister;
import com.dorledor.dorledor.Fragments.DailyWorkUpdate_Fragment;
import com.dorledor.dorledor.Fragments.DashBoard_Fragment;
import com.dorledor.dorledor.Fragments.EditAssetFragment;
import com.dorledor.dorledor.Fragments.EditProfile_Fragment;
import com.dorledor.dorledor.Fragments.EditScheduleTask_Fragment;
import com.dorledor.dorledor.Fragments.EditTask_Fragment;
import com.dorledor.dorledor.Fragments.EditToDo_Fragment;
import com.dorledor.dorledor.Fragments.EditUserFragment;
import com.dorledor.dorledor.Fragments.Editbranchmaster;
import com.dorledor.dorledor.Fragments.EditclientFragment;
import com.dorledor.dorledor.Fragments.Editcustomermaster;
import com.dorledor.dorledor.Fragments.Editworkgroupmaster;
import com.dorledor.dorledor.Fragments.EventsMainAssets_Fragment;
import com.dorledor.dorledor.Fragments.EventsMainDoc_Fragment;
import com.dorledor.dorledor.Fragments.EventsMain_Fragment;
import com.dorledor.dorledor.Fragments.EventsMain_doctor;
import com.dorledor.dorledor.Fragments.FeedBack_Fragment;
import com.dorledor.dorledor.Fragments.FirstAidDescription_Fragment;
import com.dorledor.dorledor.Fragments.FirstAid_Fragment;
import com.dorledor.dorledor.Fragments.GeneralTipsDescription_Fragment;
import com.dorledor.dorledor.Fragments.GeneralTips_Fragment;
import com.dorledor.dorledor.Fragments.Health_Fragment;
import com.dorledor.dorledor.Fragments.Home_Fragment;
import com.dorledor.dorledor.Fragments.Information_DashFragment;
import com.dorledor.dorledor.Fragments.Information_Fragment;
import com.dorledor.dorledor.Fragments.MapsFragment2;
import com.dorledor.dorledor.Fragments.MedicationMain_fragment;
import com.dorledor.dorledor.Fragments.MessageFragment;
import com.dorledor.dorledor.Fragments.MyHealth_Fragment;
import com.dorledor.dorledor.Fragments.OffersDescription_Fragment;
import com.dorledor.dorledor.Fragments.Offers_Fragment;
import com.dorledor.dorledor.Fragments.PregnancyDescription_Fragment;
import com.dorledor.dorledor.Fragments.PregnancyTips_Fragment;
import com.dorledor.dorledor.Fragments.PrivacyPolicy_Fragment;
import com.dorledor.dorledor.Fragments.ReminderFragment;
import com.dorledor.dorledor.Fragments.RemoveAdvertisement_Fragment;
import com.dorledor.dorledor.Fragments.SecurityPassword;
import com.dorledor.dorledor.Fragments.SubOffersMain_Fragment;
import com.dorledor.dorledor.Fragments.TaskAnalyticsDashFragment;
import com.dorledor.dorledor.Fragments.TaskAnalyticsFragment;
import com.dorledor.dorledor.Fragments.TaskAnalyticsRegister;
import com.dorledor.dorledor.Fragments.TaskRemainderFragment;
import com.dorledor.dorledor.Fragments.TaskSchedule_mainFragment;
import com.dorledor.dorledor.Fragments.TaskSettingsShow_Fragment;
import com.dorledor.dorledor.Fragments.TermsOfuse_Fragment;
import com.dorledor.dorledor.Fragments.ToDoListMain_Fragment;
import com.dorledor.dorledor.Fragments.UserMasterFragment;
import com.dorledor.dorledor.Fragments.ViewAssetFragment;
import com.dorledor.dorledor.Fragments.ViewAsset_Fragment;
import com.dorledor.dorledor.Fragments.ViewDoc_Fragment;
import com.dorledor.dorledor.Fragments.ViewMessageFragment;
import com.dorledor.dorledor.Fragments.ViewNewsDescription;
import com.dorledor.dorledor.Fragments.ViewPersonalMsgDesc;
import com.dorledor.dorledor.Fragments.ViewPersonalmessage;
import com.dorledor.dorledor.Fragments.ViewTaskSchedule_Fragment;
import com.dorledor.dorledor.Fragments.ViewTask_Fragment;
import com.dorledor.dorledor.Fragments.ViewToDoList_Fragment;
import com.dorledor.dorledor.Fragments.ViewUserFragment;
import com.dorledor.dorledor.Fragments.ViewbranchFragment;
import com.dorledor.dorledor.Fragments.ViewclientFragment;
import com.dorledor.dorledor.Fragments.ViewcustomerFragment;
import com.dorledor.dorledor.Fragments.ViewworkgroupFragment;
import com.dorledor.dorledor.Fragments.WorkgroupMasterFragment;
import com.dorledor.dorledor.Model.AccountGroupModel;
import com.dorledor.dorledor.Model.CountryModel;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.payment.Advertisement_Payment_Fragment;
import com.dorledor.dorledor.payment.Offer_Payment_Fragment;
import com.dorledor.dorledor.payment.SubOffer_Payment_Fragment;

import java.io.IOException;
import java.util.ArrayList;

/**
 * onCreate registers this activity as the bottom bar's item listener, so every tap on bottombar
 * reaches onNavigationItemSelected.
 */
public class HomeActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {


    /**
     * Public and static, so other classes can reach the bar without a reference to this activity.
     * It is null until onCreate assigns it, and each new instance overwrites it.
     */
    public static BottomNavigationView bottomNavigationView;
    AppUtils utils;
    /**
     * Static copies of the login values read from AppUtils in onCreate. They are shared by all
     * instances and refreshed whenever an instance is created.
     */
    static String client_id, pass, mail;
    ProgressDialog pDialog;
    static String parserResp;
    InputMethodManager imm;
    Bundle bun;
    static String[] userid, username, accesscode;
    String countryname, countrycode;
    ArrayList<CountryModel> countrymodel = null;
    ArrayList<CountryModel> view_country_array = new ArrayList<>();
    static String currentdate;
    static String[] usertype;
    String countrycurrency1;
    private Boolean neterror = false;
    String backpress = "0";
    static String response;
    static String[] umail, uphno, subscription_end;

    /**
     * One static dialog serves both the offline notice in onCreate and the exit prompt in
     * onBackPressed. Each path builds a new Dialog and overwrites this reference, and ok and
     * errormsg are rebound to the views of whichever layout was inflated last.
     */
    public static Dialog dialog;
    static Button ok, cancel;
    static TextView errormsg;
    String fromactivity = "";
//Country Details


    String[] countryarray = {
            "Baharin", "Canada", "Egypt", "Germany", "India", "Italy", "Jordan",
            "Kuwait", "Malaysia", "Oman", "Pakistan", "Saudi Arabia", "Singapore", "Sri Lanka", "UAE", "UK", "USA", "Others"
    };
    /**
     * Parallel to countryarray: index i of countryarray, countrycodearray, countrycurrency and
     * countrydecimal describes one country, and each array holds 18 entries. For example, index 4
     * pairs India with +91, Rs and "1". A dial code alone does not identify a country, because
     * Canada and USA both use +1.
     */
    String[] countrycodearray = {"+973", "+1", "+20", "+49", "+91", "+39", "+962", "+965", "+60", "+968", "+92",
            "+966", "+65", "+94", "+971", "+44", "+1", "+999"
    };
    /**
     * Currency labels in the same index order; Germany and Italy share EUR.
     */
    String[] countrycurrency = {"BHD", "CAD", "EGP", "EUR", "Rs", "EUR", "JOD", "KWD", "MYR", "OMR", "PKR", "SAR", "SGD", "LKR", "AED", "GBP", "USD", ""
    };
    /**
     * Kept as strings and passed to addcountry exactly as given, in the same index order as the
     * other arrays.
     */
    String[] countrydecimal = {"3", "2", "1", "2", "1", "2", "2", "3", "2", "3", "0.5", "2", "2", "0.43", "2", "2", "2", "INR"
    };


    /**
     * Filled from DatabaseHelperFor_AccountGroup.getGroupOffline in callmethodforaddgroup; it
     * stays null until that method runs.
     */
    ArrayList<AccountGroupModel> accountgroupmodel = null;
    ArrayList<AccountGroupModel> view_group_array = new ArrayList<>();
    //Acccount Group Details
    String[] accountgrouparray = {
            "A/c Payable", "A/c Receivable", "Assets", "Cash & Bank", "Expense", "Income"
    };


    static String[] showcust;
    static String[] no_users;
    static String[] pwd;
    static String[] branchid;
    static String[] branchname;
    static String[] clientid;
    /**
     * Holds the last image decoded from a request-code-1 result in onActivityResult, and is
     * replaced on each successful decode.
     */
    Bitmap FixBitmap;


    /**
     * Order matters here: setContentView must run before findViewById looks up the toolbar and
     * bottom bar, and AppUtils must exist before the login values are read from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        utils = new AppUtils(getApplicationContext());

        // Read into the static fields so that code running later in this process sees the
        // logged-in client's values.
        client_id = utils.getClientid();
        mail = utils.getEmail();
        pass = utils.getPassword();
        //hide keyboard
        InputMethodManager mgr = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view has focus, so the keyboard is hidden only when
        // a focused view can supply a window token.
        View view = this.getCurrentFocus();
        if (view != null) {

            mgr.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));


        // The network check decides the first screen. With a connection, Home_Fragment is
        // installed under the tag Home_Fragment. Without one, no fragment is added and a blocking
        // dialog is shown instead.
        if (Utilities.getInstance(HomeActivity.this).isNetAvailable()) {
            Home_Fragment homeFragment = new Home_Fragment();
            Utilities.getInstance(HomeActivity.this).changemainFragment(homeFragment, "Home_Fragment", HomeActivity.this);
        } else {
            dialog = new Dialog(HomeActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.singledialog);
            // setCancelable(false) stops the back key and outside taps from closing the dialog, so
            // OK is the only way out.
            dialog.setCancelable(false);
            ok = (Button) dialog.findViewById(R.id.ok);
            errormsg = (TextView) dialog.findViewById(R.id.errormsg);
            errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");

            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                // finish ends this activity, moveTaskToBack sends the task behind other apps, and
                // killProcess then ends the whole app process.
                finish();
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());

                }
            });

            dialog.show();
        }


        // This runs in both branches, after the offline dialog is shown, so the bar is wired
        // whether or not Home_Fragment was installed.
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottombar);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
    }

//Account Group Insert
    private void callmethodforaddgroup() {

        // Seeds the account-group table. The six names are inserted only when getGroupOffline
        // returns a non-null, empty list; a null result or any existing row means nothing is
        // inserted.
        accountgroupmodel = DatabaseHelperFor_AccountGroup.getGroupOffline(this);
        if (accountgroupmodel != null) {

            if (accountgroupmodel.size() == 0) {
                // One addgroup call per name, in array order from A/c Payable to Income.
                for (int i = 0; i < accountgrouparray.length; i++) {
                    //Insert Account Group Relative Data
                    if (i == 1) {
                        DatabaseHelperFor_AccountGroup.addgroup(this, accountgrouparray[i]);


                    } else {
                        DatabaseHelperFor_AccountGroup.addgroup(this, accountgrouparray[i]);

                    }

                }

            }
        }
    }

//Country Details
    private void callmethodforaddcountry() {


        // Same seeding rule as the account groups: rows are added only when getCountryOffline
        // returns a non-null, empty list.
        countrymodel = DatabaseHelperFor_AddCountry.getCountryOffline(this);
        if (countrymodel != null) {


            if (countrymodel.size() == 0) {
                // The loop bound is countryarray.length, so the other three arrays must be at
                // least as long. With 18 entries each, the last pass, i = 17, adds Others with
                // +999.
                for (int i = 0; i < countryarray.length; i++) {

                    //Insert Country Relative Data

                    if (i == 1) {
                        DatabaseHelperFor_AddCountry.addcountry(this, countryarray[i], countrycodearray[i], countrycurrency[i], countrydecimal[i]);


                    } else {
                        DatabaseHelperFor_AddCountry.addcountry(this, countryarray[i], countrycodearray[i], countrycurrency[i], countrydecimal[i]);

                    }

                }

            }

        }

    }

//on back press detail
    public void onBackPressed() {

        // Back works as upward navigation. The fragment in frame_main chooses a parent screen, and
        // for master and list screens the child in frame_eventchild decides whether to step back
        // from an edit view to its list view. The else-if chain is tested from top to bottom, so
        // the first branch naming a type wins. super.onBackPressed is never called, so the
        // fragment back stack is not popped here.
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.frame_main);
        // Closing an open drawer does not end the handling. The branches below still run on the
        // same press, so one press both closes the drawer and changes the screen.
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        // Top-level screens return to Home_Fragment. First, the country name and code saved at
        // login are copied back through setCountryName and setCountry, so the current country
        // values equal the login values when Home is shown.
        if (frag instanceof DashBoard_Fragment || frag instanceof EventsMainDoc_Fragment || frag instanceof ViewDoc_Fragment || frag instanceof EventsMainAssets_Fragment || frag instanceof Offers_Fragment
                || frag instanceof ViewAsset_Fragment || frag instanceof MyHealth_Fragment || frag instanceof Appsettings_Fragment || frag instanceof Information_Fragment
                || frag instanceof TaskRemainderFragment || frag instanceof TaskAnalyticsDashFragment) {
            countryname = utils.getCountryNameLogin();
            countrycode = utils.getCountryLogin();
            utils.setCountryName(countryname);
            utils.setCountry(countrycode);
            final Home_Fragment fragment = new Home_Fragment();
            Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "Home_Fragment", HomeActivity.this);
            //Hide keyboard
            InputMethodManager mgr = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden after the screen change is requested, and only if some view
            // still holds focus.
            View view = this.getCurrentFocus();
            if (view != null) {

                mgr.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }


        } else if (frag instanceof MessageFragment) {

            // MessageFragment hosts a child frame. From a news description, back goes to the news
            // list; from a personal message description, to the personal message list. From any
            // other child, or from none (findFragmentById returns null and every instanceof is
            // false), back goes to Home.
            Fragment frags = getSupportFragmentManager().findFragmentById(R.id.frame_eventchild);
            if (frags instanceof ViewNewsDescription) {
                System.out.println("###### msg#####");
                final ViewMessageFragment fragment = new ViewMessageFragment();
                Utilities.getInstance(HomeActivity.this).changeChildEventFragment(fragment, "ViewMessageFragment", HomeActivity.this);

            } else if (frags instanceof ViewPersonalMsgDesc) {
                System.out.println("###### msg#####");
                final ViewPersonalmessage fragment = new ViewPersonalmessage();
                Utilities.getInstance(HomeActivity.this).changeChildEventFragment(fragment, "ViewPersonalmessage", HomeActivity.this);

            } else {
                final Home_Fragment fragment = new Home_Fragment();
                Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "Home_Fragment", HomeActivity.this);
            }


        } else if (frag instanceof AssetmasterFragment) {


            // The asset, customer, workgroup, branch, user and client master screens all follow
            // this two-level rule. An Edit child is replaced by its View list inside
            // frame_eventchild through changeChildEventFragment; any other child sends the user to
            // AppsettingsinDash_Fragment in the main frame.
            Fragment frags = getSupportFragmentManager().findFragmentById(R.id.frame_eventchild);
            if (frags instanceof EditAssetFragment) {
                System.out.println("###### Edit task fragment#####");
                final ViewAssetFragment fragment = new ViewAssetFragment();
                Utilities.getInstance(HomeActivity.this).changeChildEventFragment(fragment, "ViewAssetFragment", HomeActivity.this);

            } else {
                final AppsettingsinDash_Fragment fragment = new AppsettingsinDash_Fragment();
                Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "AppsettingsinDash_Fragment", HomeActivity.this);
            }

        } else if (frag instanceof CustomerMasterFragment) {

            Fragment frags = getSupportFragmentManager().findFragmentById(R.id.frame_eventchild);
            if (frags instanceof Editcustomermaster) {
                System.out.println("###### Edit task fragment#####");
                final ViewcustomerFragment fragment = new ViewcustomerFragment();
                Utilities.getInstance(HomeActivity.this).changeChildEventFragment(fragment, "ViewcustomerFragment", HomeActivity.this);

            } else {
                final AppsettingsinDash_Fragment fragment = new AppsettingsinDash_Fragment();
                Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "AppsettingsinDash_Fragment", HomeActivity.this);
            }

        } else if (frag instanceof WorkgroupMasterFragment) {


            Fragment frags = getSupportFragmentManager().findFragmentById(R.id.frame_eventchild);
            if (frags instanceof Editworkgroupmaster) {
                System.out.println("###### Edit task fragment#####");
                final ViewworkgroupFragment fragment = new ViewworkgroupFragment();
                Utilities.getInstance(HomeActivity.this).changeChildEventFragment(fragment, "ViewworkgroupFragment", HomeActivity.this);

            } else {
                final AppsettingsinDash_Fragment fragment = new AppsettingsinDash_Fragment();
                Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "AppsettingsinDash_Fragment", HomeActivity.this);
            }
        } else if (frag instanceof BranchMasterFragment) {


            Fragment frags = getSupportFragmentManager().findFragmentById(R.id.frame_eventchild);
            if (frags instanceof Editbranchmaster) {
                System.out.println("###### Edit task fragment#####");
                final ViewbranchFragment fragment = new ViewbranchFragment();
                Utilities.getInstance(HomeActivity.this).changeChildEventFragment(fragment, "ViewbranchFragment", HomeActivity.this);

            } else {
                final AppsettingsinDash_Fragment fragment = new AppsettingsinDash_Fragment();
                Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "AppsettingsinDash_Fragment", HomeActivity.this);
            }


        } else if (frag instanceof EventsMain_Fragment) {
            // Task, schedule and to-do screens take the same edit-to-view step inside
            // frame_eventchild, but their fallback is Home_Fragment rather than the settings
            // dashboard.
            Fragment frags = getSupportFragmentManager().findFragmentById(R.id.frame_eventchild);
            if (frags instanceof EditTask_Fragment) {
                final ViewTask_Fragment fragment = new ViewTask_Fragment();
                Utilities.getInstance(HomeActivity.this).changeChildEventFragment(fragment, "ViewTask_Fragment", HomeActivity.this);

            } else {
                final Home_Fragment fragment = new Home_Fragment();
                Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "Home_Fragment", HomeActivity.this);

            }

        } else if (frag instanceof TaskSchedule_mainFragment) {
            Fragment frags = getSupportFragmentManager().findFragmentById(R.id.frame_eventchild);
            if (frags instanceof EditScheduleTask_Fragment) {
                final ViewTaskSchedule_Fragment fragment = new ViewTaskSchedule_Fragment();
                Utilities.getInstance(HomeActivity.this).changeChildEventFragment(fragment, "ViewTaskSchedule_Fragment", HomeActivity.this);

            } else {
                final Home_Fragment fragment = new Home_Fragment();
                Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "Home_Fragment", HomeActivity.this);

            }

        } else if (frag instanceof DailyWorkUpdate_Fragment) {

            // The daily work update screen has no child check; back from it always goes to Home.
            final Home_Fragment fragment = new Home_Fragment();
            Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "Home_Fragment", HomeActivity.this);

        } else if (frag instanceof ToDoListMain_Fragment) {
            Fragment frags = getSupportFragmentManager().findFragmentById(R.id.frame_eventchild);
            if (frags instanceof EditToDo_Fragment) {
                final ViewToDoList_Fragment fragment = new ViewToDoList_Fragment();
                Utilities.getInstance(HomeActivity.this).changeChildEventFragment(fragment, "ViewToDoList_Fragment", HomeActivity.this);

            } else {
                final Home_Fragment fragment = new Home_Fragment();
                Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "Home_Fragment", HomeActivity.this);

            }

        } else if (frag instanceof UserMasterFragment) {

            Fragment frags = getSupportFragmentManager().findFragmentById(R.id.frame_eventchild);
            if (frags instanceof EditUserFragment) {
                System.out.println("###### Edit task fragment#####");
                final ViewUserFragment fragment = new ViewUserFragment();
                Utilities.getInstance(HomeActivity.this).changeChildEventFragment(fragment, "ViewUserFragment()t", HomeActivity.this);

            } else {
                final AppsettingsinDash_Fragment fragment = new AppsettingsinDash_Fragment();
                Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "AppsettingsinDash_Fragment", HomeActivity.this);
            }


        } else if (frag instanceof ClientMasterFragment) {


            Fragment frags = getSupportFragmentManager().findFragmentById(R.id.frame_eventchild);
            if (frags instanceof EditclientFragment) {
                System.out.println("###### Edit task fragment#####");
                final ViewclientFragment fragment = new ViewclientFragment();
                Utilities.getInstance(HomeActivity.this).changeChildEventFragment(fragment, "ViewclientFragment", HomeActivity.this);

            } else {
                final AppsettingsinDash_Fragment fragment = new AppsettingsinDash_Fragment();
                Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "AppsettingsinDash_Fragment", HomeActivity.this);
            }
        } else if (frag instanceof Bmi_Fragment || frag instanceof DailyVital_Fragment || frag instanceof EventsMain_doctor || frag instanceof MedicationMain_fragment || frag instanceof Health_Fragment || frag instanceof FirstAid_Fragment ||
                frag instanceof Information_Fragment) {
            // Health subscreens go back to MyHealth_Fragment, which the first branch then sends to
            // Home on the next press.
            final MyHealth_Fragment fragment = new MyHealth_Fragment();
            Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "MyHealth_Fragment", HomeActivity.this);

        } else if (frag instanceof TaskAnalyticsFragment || frag instanceof DailyWorkRegister || frag instanceof TaskAnalyticsRegister) {

            // Analytics and register screens go up to TaskAnalyticsDashFragment, a top-level
            // screen in the first branch, so a second press reaches Home.
            final TaskAnalyticsDashFragment fragment = new TaskAnalyticsDashFragment();
            Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "TaskAnalyticsDashFragment", HomeActivity.this);

        } else if (frag instanceof AccountMain_Fragment) {
            final Home_Fragment fragment = new Home_Fragment();
            Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "Home_Fragment", HomeActivity.this);

        } else if (frag instanceof Calendar_Fragment) {
            // Calendar returns to TaskSchedule_mainFragment. From there, the next press goes to
            // Home if no edit child is open.
            final TaskSchedule_mainFragment fragment = new TaskSchedule_mainFragment();
            Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "TaskSchedule_mainFragment", HomeActivity.this);

        } else if (frag instanceof GeneralTips_Fragment || frag instanceof PregnancyTips_Fragment) {
            final Health_Fragment fragment = new Health_Fragment();
            Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "Health_Fragment", HomeActivity.this);

        } else if (frag instanceof OffersDescription_Fragment || frag instanceof SubOffersMain_Fragment) {
            final Offers_Fragment fragment = new Offers_Fragment();
            Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "Offers_Fragment", HomeActivity.this);

        } else if (frag instanceof GeneralTipsDescription_Fragment) {
            // Worked chain: from GeneralTipsDescription_Fragment, back goes to
            // GeneralTips_Fragment, then to Health_Fragment, then to MyHealth_Fragment, and
            // finally to Home, one press per step.
            final GeneralTips_Fragment fragment = new GeneralTips_Fragment();
            Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "GeneralTips_Fragment", HomeActivity.this);

        } else if (frag instanceof PregnancyDescription_Fragment) {
            final PregnancyTips_Fragment fragment = new PregnancyTips_Fragment();
            Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "PregnancyTips_Fragment", HomeActivity.this);

        } else if (frag instanceof FirstAidDescription_Fragment) {
            final FirstAid_Fragment fragment = new FirstAid_Fragment();
            Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "PregnancyTips_Fragment", HomeActivity.this);

        } else if (frag instanceof Advertisement_Payment_Fragment) {
            // Leaving the advertisement payment returns to RemoveAdvertisement_Fragment. Back from
            // there goes to DashBoard_Fragment through the dashboard branch below, and then to
            // Home.
            final RemoveAdvertisement_Fragment fragment = new RemoveAdvertisement_Fragment();
            Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "RemoveAdvertisement_Fragment", HomeActivity.this);
        } else if (frag instanceof Offer_Payment_Fragment || frag instanceof SubOffer_Payment_Fragment) {
            // Offer payments skip the offer list and go straight to Home.
            final Home_Fragment fragment = new Home_Fragment();
            Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "Home_Fragment", HomeActivity.this);

        } else if (frag instanceof CareerDescriptionFragment) {
            final CareerFragment fragment = new CareerFragment();
            Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "CareerFragment", HomeActivity.this);
        } else if (frag instanceof AssetmasterFragment || frag instanceof WorkgroupMasterFragment || frag instanceof UserMasterFragment || frag instanceof ClientMasterFragment
                || frag instanceof SecurityPassword || frag instanceof TaskSettingsShow_Fragment || frag instanceof BranchMasterFragment || frag instanceof CustomerMasterFragment) {
            // SecurityPassword and TaskSettingsShow_Fragment reach this branch and return to the
            // settings dashboard.
            final AppsettingsinDash_Fragment fragment = new AppsettingsinDash_Fragment();
            Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "AppsettingsinDash_Fragment", HomeActivity.this);

        } else if (frag instanceof EditProfile_Fragment || frag instanceof MapsFragment2 || frag instanceof FeedBack_Fragment ||
                frag instanceof Information_DashFragment || frag instanceof AppsettingsinDash_Fragment || frag instanceof PrivacyPolicy_Fragment || frag instanceof TermsOfuse_Fragment
                || frag instanceof CareerFragment || frag instanceof RemoveAdvertisement_Fragment || frag instanceof ReminderFragment) {
            // Dashboard subscreens also restore the login country values before DashBoard_Fragment
            // is shown. AppsettingsinDash_Fragment lands here too, so a master screen reaches the
            // dashboard in two presses and Home in three.
            countryname = utils.getCountryNameLogin();
            countrycode = utils.getCountryLogin();
            utils.setCountryName(countryname);
            utils.setCountry(countrycode);
            final DashBoard_Fragment fragment = new DashBoard_Fragment();
            Utilities.getInstance(HomeActivity.this).changemainFragment(fragment, "DashBoard_Fragment", HomeActivity.this);

        } else if (frag instanceof BalanceSheetHistory_Fragment) {
            final Balance_Fragment fragment = new Balance_Fragment();
            // Only this branch uses changeAccountFragment rather than changemainFragment, so the
            // balance screen goes through the account helper.
            Utilities.getInstance(HomeActivity.this).changeAccountFragment(fragment, "Balance_Fragment", HomeActivity.this);

        } else {

            // Any other screen, including Home_Fragment itself and an empty frame_main, ends at
            // the exit prompt. A new Dialog is built on every such press.
            dialog = new Dialog(HomeActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.exitapp_fragment);
            dialog.setCancelable(false);
            cancel = (Button) dialog.findViewById(R.id.cancel);
            ok = (Button) dialog.findViewById(R.id.ok);
            errormsg = (TextView) dialog.findViewById(R.id.errormsg);
            errormsg.setText("Do you want to exit the app ?");

            // Cancel only dismisses the prompt and leaves the current fragment as it was.
            cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });

            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Same exit sequence as the offline dialog: finish the activity, move the task
                    // back, then kill the process.
                    finish();
                    moveTaskToBack(true);
                    android.os.Process.killProcess(android.os.Process.myPid());

                }
            });

            dialog.show();
        }


    }


    /**
     * Each of the three known items replaces the main frame with a fresh fragment instance, even
     * when that screen is already showing. Returning true marks the tapped item as selected, and
     * that also happens for ids that match no case.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        getSupportFragmentManager().findFragmentById(R.id.frame_main);

        switch (item.getItemId()) {


            case R.id.home:
                final Home_Fragment fragment5 = new Home_Fragment();
                Utilities.getInstance(HomeActivity.this).changemainFragment(fragment5, "Home_Fragment", HomeActivity.this);
                break;
            case R.id.info:
                final Information_Fragment fragment1 = new Information_Fragment();
                Utilities.getInstance(HomeActivity.this).changemainFragment(fragment1, "Information_Fragment", HomeActivity.this);
                break;
            case R.id.settings:
                final DashBoard_Fragment fragment4 = new DashBoard_Fragment();
                Utilities.getInstance(HomeActivity.this).changemainFragment(fragment4, "DashBoard_Fragment", HomeActivity.this);

                break;
        }

        return true;

    }


    /**
     * Request code 1 expects a content Uri in the result and decodes the full image with
     * MediaStore.Images.Media.getBitmap. Request code 0 expects a Bitmap under the "data" extra.
     * Other codes, cancelled results and missing data are ignored. The bitmap is passed through a
     * static method, so no fragment instance is looked up here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {

            Uri imageUri = data.getData();
            try {
                FixBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                DailyWorkAdd_Fragment.setimageprofile(FixBitmap);


            } catch (IOException e) {
                // If getBitmap throws, the exception is only printed and setimageprofile is
                // skipped for this result.
                e.printStackTrace();
            }

        } else if (requestCode == 0 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {

            // get returns Object, so the cast assumes the "data" extra is a Bitmap; a value of
            // another type would throw ClassCastException here.
            DailyWorkAdd_Fragment.setimageprofile((Bitmap) data.getExtras().get("data"));

        }

    }
}
