/*
 * Lists users with their pending-task counts and, on a tap, fetches that user's pending tasks in
 * the background. The tap stores the chosen user's id and name in adapter fields, then starts
 * GetPendingTask. doInBackground reads those fields and the filter ids, calls WebServices and
 * hands the reply to Parser, whose static getters later supply the arrays. onPostExecute runs on
 * the UI thread and branches on the parse result: on "1" it opens Calendar_Fragment, with no
 * network it shows a toast, and otherwise it shows an error dialog.
 */
package com.dorledor.dorledor.Adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dorledor.dorledor.Fragments.Calendar_Fragment;
import com.dorledor.dorledor.Fragments.TaskSchedule_mainFragment;
import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

/**
 * One row per user: the user's name and pending-task count. The arrays are parallel; the filter
 * ids are the ones the list was fetched with. A row tap loads that user's pending tasks with those
 * filters and opens Calendar_Fragment.
 */
public class ViewPending_Adapter extends BaseAdapter {

    Context context;
    /**
     * userid, username and pendingcount are parallel: getCount uses userid.length, so the other
     * two must be at least that long.
     */
    String[] userid;
    String[] username;
    String[] pendingcount;
    String filterworkgroup;
    String filterassetid;
    String filterbranchid;
    ProgressDialog pDialog;
    Dialog dialog;
    /**
     * These are shared between the click handler and GetPendingTask: the selected values are
     * written before execute and read in the background, and parserResp carries the outcome to
     * onPostExecute.
     */
    String response, parserResp, selecteduserid, selectedusername;
    /**
     * doInBackground sets this on each run that reaches the network check, and it is consulted
     * only when the parse result is not "1".
     */
    private Boolean neterror = false;
    /**
     * Holds the text of any exception from the background work; the error dialog shows it in
     * preference to the parser's message.
     */
    private String taskerror;

    public ViewPending_Adapter(Context context,
                               String[] userid,
                               String[] username,
                               String[] pendingcount,
                               String filterworkgroup,
                               String filterassetid,
                               String filterbranchid)
    {
        this.context = context;
        this.userid = userid;
        this.username = username;
        this.pendingcount = pendingcount;
        this.filterworkgroup = filterworkgroup;
        this.filterassetid = filterassetid;
        this.filterbranchid = filterbranchid;
    }

    @Override
    public int getCount() {
        return userid.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its TextViews are cached in a ViewHolder stored as the view
        // tag, so recycled rows skip findViewById.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.viewpending_item, null);

            holder = new ViewHolder();
            holder.txtusername = (TextView) convertView.findViewById(R.id.txtusername);
            holder.txtcount = (TextView) convertView.findViewById(R.id.txtcount);

            convertView.setTag(holder);
            // The schedule screen hides its filter link on this tab; rows bring it back.
            TaskSchedule_mainFragment.filter.setVisibility(View.VISIBLE);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtusername.setText(username[position]);
        holder.txtcount.setText(pendingcount[position]);
        // The listener is reattached on each bind, so it uses this call's position even for a
        // recycled row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selecteduserid = userid[position];
                selectedusername = username[position];
                new GetPendingTask().execute("");
            }
        });
        return convertView;
    }

    static class ViewHolder{
        private TextView txtusername;
        private TextView txtcount;
    }

    /* loads the tapped user's pending tasks and opens the calendar with them */
    private class GetPendingTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Reset before each run so that a previous tap's result or error cannot carry into
            // this one.
            parserResp = null;
            taskerror = null;
            try {
                if (NetworkInformation.isNetworkAvailable(context)) {
                    neterror = false;
                    response = WebServices.getpendingtaskview(new AppUtils(context).getClientid(), selecteduserid,
                            filterworkgroup, filterassetid, filterbranchid);
                    // A null or empty reply leaves parserResp null, which leads to the error
                    // dialog with Parser's message.
                    if (response != null && response.length() > 0) {
                        // Parsing fills Parser's static arrays, and onPostExecute reads them back
                        // through the getters, so this must finish before those reads.
                        parserResp = Parser.parseresponsependingtaskview(response);
                    }
                } else {
                    neterror = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                taskerror = e.toString();
            }
            return parserResp;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            // This compares the field rather than result; both hold the same value because
            // doInBackground returns parserResp, and only "1" counts as success.
            if ("1".equals(parserResp)) {
                Calendar_Fragment fragment = new Calendar_Fragment();
                Bundle bundle = new Bundle();
                bundle.putString("pendtaskusername", selectedusername);
                bundle.putString("userid", selecteduserid);
                bundle.putStringArray("counttile", Parser.getCounttile());
                bundle.putStringArray("countassetname", Parser.getCountassetname());
                bundle.putStringArray("countworkgroup", Parser.getCountworkgroup());
                bundle.putStringArray("countbranch", Parser.getCountbranch());
                bundle.putStringArray("countdate", Parser.getCountdate());
                bundle.putStringArray("assigneddateonly", Parser.getAssigneddateonly());
                bundle.putStringArray("customername", Parser.getCustomername());
                fragment.setArguments(bundle);
                // context must be a FragmentActivity, or this cast throws.
                Utilities.getInstance(context).changemainFragment(fragment, "Calendar_Fragment", (FragmentActivity) context);
            } else if (neterror) {
                Toast.makeText(context, "No Internet Connectivity", Toast.LENGTH_LONG).show();
            } else {
                // Reached for parse failures, empty replies and exceptions; the message is the
                // exception text when there was one, otherwise Parser's stored error.
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                Button ok = (Button) dialog.findViewById(R.id.ok);
                ((TextView) dialog.findViewById(R.id.errormsg)).setText(taskerror != null ? taskerror : Parser.getViewtaskderror());
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }
}
