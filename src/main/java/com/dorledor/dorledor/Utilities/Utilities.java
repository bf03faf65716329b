/*
 * Shared helpers for the screens: the server base address and customer id held in static fields, a
 * connectivity check, fragment swaps into the containers of the hosting activity, sizing a
 * ListView to its rows and showing HomeActivity's bottom bar. Instances only carry a Context for
 * the network check and are created anew by getInstance on each call.
 */
package com.dorledor.dorledor.Utilities;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorledor.dorledor.Activity.HomeActivity;
import com.dorledor.dorledor.R;

/**
 * Helpers every screen uses: the server address, the network check, fragment swaps into the
 * activity's containers, list heights inside scroll views and showing the home bottom bar.
 */
public class Utilities {

    /**
     * Read from the dorledor.server system property, falling back to the local address when it is
     * unset; it is mutable, so a change here is seen by every later reader.
     */
    public static String mainurl = System.getProperty("dorledor.server", "http://127.0.0.1:8080/");
    public static String customerid = "";

    private final Context context;

    private Utilities(Context context) {
        this.context = context;
    }

    /**
     * Returns a new instance on each call, not a shared one.
     */
    public static Utilities getInstance(Context context) {
        return new Utilities(context);
    }

    public boolean isNetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False when the service is missing, no network is active, or the active one is not
        // connected.
        return info != null && info.isConnected();
    }

    private static void replace(int containerId, Fragment fragment, String tag, FragmentActivity activity) {
        // The replace is committed without adding to the back stack, so Back does not return to
        // the previous fragment; commit() also throws if the activity has already saved its state.
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).commit();
    }

    public void changemainFragment(Fragment fragment, String tag, FragmentActivity activity) {
        replace(R.id.frame_main, fragment, tag, activity);
    }

    public void changeChildEventFragment(Fragment fragment, String tag, FragmentActivity activity) {
        replace(R.id.frame_eventchild, fragment, tag, activity);
    }

    public void changeChildFragment(Fragment fragment, String tag, FragmentActivity activity) {
        replace(R.id.frame_child, fragment, tag, activity);
    }

    public void changeHistoryFragment(Fragment fragment, String tag, FragmentActivity activity) {
        replace(R.id.framehistory, fragment, tag, activity);
    }

    public void changeAccountFragment(Fragment fragment, String tag, FragmentActivity activity) {
        // Uses the same frame_main container as changemainFragment.
        replace(R.id.frame_main, fragment, tag, activity);
    }

    public void changesignupmainFragment(Fragment fragment, String tag, FragmentActivity activity) {
        replace(R.id.frame_signup, fragment, tag, activity);
    }

    /** Sets the list's height to the sum of its rows, so it shows whole inside a ScrollView. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // With a known width, rows are measured at most that wide so text wraps as on screen;
        // before layout the width is 0 and rows are measured unconstrained.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers lie only between rows: three rows of 40 px with a 2 px divider give 120 + 2 × 2
        // = 124 px; an empty list gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    private static void showBottomBar() {
        // Does nothing while HomeActivity has no bottom bar set.
        if (HomeActivity.bottomNavigationView != null) {
            HomeActivity.bottomNavigationView.setVisibility(View.VISIBLE);
        }
    }

    public static void setVisibilitiesFoBottombar(Activity activity) {
        showBottomBar();
    }

    public static void setVisibilitiesFoBottombarreminder(Activity activity) {
        showBottomBar();
    }

    public static void setVisibilitiesFoBottombardailyvitals(Activity activity) {
        showBottomBar();
    }

    public static void setVisibilitiesConsulBottombar(Activity activity) {
        showBottomBar();
    }

    public static void setVisibilitiesMedFoBottombar(Activity activity) {
        showBottomBar();
    }

    public static void setVisibilitiesFoBottomacc(Activity activity) {
        showBottomBar();
    }
}
