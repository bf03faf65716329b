/*
 * Backs a list of filtered tasks held as parallel string arrays, one array per task field, all
 * indexed by row position. getView fills each row with the task's title, dates, creator, assignee
 * and status, and uses the status text to choose which widgets to show. The edit icon passes the
 * row's fields to EditTask_Fragment in a Bundle. The cancel icon asks for confirmation and then
 * runs GetTask, which calls the archive web service off the UI thread and, on a "1" result, moves
 * to ViewTask_Fragment through alert(). The click handler sets taskid and the shared clientid
 * before GetTask starts, because doInBackground reads them.
 */
package com.dorledor.dorledor.Adapter;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dorledor.dorledor.Fragments.EditTask_Fragment;
import com.dorledor.dorledor.Fragments.ViewTask_Fragment;
import com.dorledor.dorledor.Model.Event_Model;
import com.dorledor.dorledor.Parsing.Parser;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Reciever.MyBroadcastEventReceiver;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.NetworkInformation;
import com.dorledor.dorledor.connection.WebServices;

import java.util.ArrayList;

public class ViewScheduleFilterAdapter extends BaseAdapter {
    /**
     * Each filter_ array is one column: entry i of every array describes the same task, and
     * getCount takes the row count from filter_project_id.
     */
    Context context;
    String[] filter_userid;
    String[] filter_clientid;
    String[] filter_project_id;
    String[] filter_workgroup;
    String[] filter_taskdatetime;
    String[] filter_tasktitle;
    String[] filter_asset;
    String[] filter_preferdate;
    String[] filter_prefertime;
    String[] filter_priority;
    String[] filter_comments;
    String[] filter_entrysendsms;
    String[] filter_entrysendemail;
    String[] filter_assignsendsms;
    String[] filter_assignsendemail;
    String[] filter_rejectsendsms;
    String[] filter_rejectsendemail;
    String[] filter_finishsendsms;
    String[] filter_finishsendemail;
    String[] filter_transaction_date;
    String[] filter_assign_to;
    String[] filter_assign_from;
    String[] filter_assigneddate;
    String[] filter_workstatus;
    String[] filter_workgroupname;
    String[] filter_statusdesc;
    String[] filter_prioritydesc;
    String[] filter_assetname;
    String[] filter_assignfromuser;
    String[] filter_assigntouse;
    String[] filter_createduser;
    /**
     * Holds the archive task; a new instance is stored after each run because an AsyncTask
     * instance can be executed only once.
     */
    GetTask task;
    /**
     * Id of the task to archive, copied from filter_project_id when the cancel icon is clicked and
     * read later by GetTask in the background.
     */
    String taskid="";
    /**
     * These are static, so all adapter instances and all GetTask runs share them. parserResp is
     * cleared at the start of each run.
     */
    static String response, parserResp, clientid;
    ProgressDialog pDialog;

    /**
     * These static dialog widgets are reassigned whenever a dialog is built, so a listener acts on
     * whatever dialog and button the fields hold at the moment it fires.
     */
    static Button cancel, ok;
    static TextView errormsg;
    public static Dialog dialog;
    /**
     * Written in doInBackground and read in onPostExecute; true when no network was found or any
     * exception was thrown during the call.
     */
    private Boolean neterror = false;
    ArrayList<Event_Model> eventModel_array = new ArrayList<>();
    int val;
    String userid;
    AppUtils utils;
    /**
     * Stores the array references as given. Every array must have at least
     * filter_project_id.length entries, or getView and the click handlers index past the end.
     */
    public ViewScheduleFilterAdapter(Context context, String[] filter_userid, String[] filter_clientid,
                                    String[] filter_project_id,
                                    String[] filter_workgroup,
                                    String[] filter_taskdatetime,
                                    String[] filter_tasktitle,
                                    String[] filter_asset,
                                    String[] filter_preferdate,
                                    String[] filter_prefertime,
                                    String[] filter_priority,
                                    String[] filter_comments,
                                    String[] filter_entrysendsms,
                                    String[] filter_entrysendemail,
                                    String[] filter_assignsendsms,
                                    String[] filter_assignsendemail,
                                    String[] filter_rejectsendsms,
                                    String[] filter_rejectsendemail,
                                    String[] filter_finishsendsms,
                                    String[] filter_finishsendemail,
                                    String[] filter_transaction_date,
                                    String[] filter_assign_to,
                                    String[] filter_assign_from,
                                    String[] filter_assigneddate,
                                    String[] filter_workstatus,
                                    String[] filter_workgroupname,
                                    String[] filter_statusdesc,
                                    String[] filter_prioritydesc,
                                    String[] filter_assetname,
                                    String[] filter_assignfromuser,
                                    String[] filter_assigntouse,
                                    String[] filter_createduser


    ){
        this.context=context;
        this.filter_userid=filter_userid;
        this.filter_clientid=filter_clientid;
        this.filter_project_id=filter_project_id;
        this.filter_workgroup=filter_workgroup;
        this.filter_taskdatetime=filter_taskdatetime;
        this.filter_tasktitle=filter_tasktitle;
        this.filter_asset=filter_asset;
        this.filter_preferdate=filter_preferdate;
        this.filter_prefertime=filter_prefertime;
        this.filter_priority=filter_priority;
        this.filter_comments=filter_comments;
        this.filter_entrysendsms=filter_entrysendsms;
        this.filter_entrysendemail=filter_entrysendemail;
        this.filter_assignsendsms=filter_assignsendsms;
        this.filter_assignsendemail=filter_assignsendemail;
        this.filter_rejectsendsms=filter_rejectsendsms;
        this.filter_rejectsendemail=filter_rejectsendemail;
        this.filter_finishsendsms=filter_finishsendsms;
        this.filter_finishsendemail=filter_finishsendemail;
        this.filter_transaction_date=filter_transaction_date;
        this.filter_assign_to=filter_assign_to;
        this.filter_assign_from=filter_assign_from;
        this.filter_assigneddate=filter_assigneddate;
        this.filter_workstatus=filter_workstatus;
        this.filter_workgroupname=filter_workgroupname;
        this.filter_statusdesc=filter_statusdesc;
        this.filter_prioritydesc=filter_prioritydesc;
        this.filter_assetname=filter_assetname;
        this.filter_assignfromuser=filter_assignfromuser;
        this.filter_assigntouse=filter_assigntouse;
        this.filter_createduser=filter_createduser;

    }
    @Override
    public int getCount() {
        // The row count comes from filter_project_id alone, so the other arrays are assumed to be
        // at least as long.
        return filter_project_id.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object is offered; rows are addressed only by position into the arrays.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final  ViewHolder holder;
        // A new row view is inflated and its widgets are looked up once. The holder is kept as the
        // view's tag, so recycled views skip the findViewById calls.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the root layout parameters from the layout file
            // are not applied.
            convertView = inflater.inflate(R.layout.xxxxxxxxxxxxxxxxx, null);

            holder = new ViewHolder();
            holder.txt_upcomevt_name = (TextView) convertView.findViewById(R.id.upcom_evtname);
            holder.upcom_date = (TextView) convertView.findViewById(R.id.upcom_date);
            holder.upcom_desc = (TextView) convertView.findViewById(R.id.upcom_desc);
            holder.upcom_createdby = (TextView) convertView.findViewById(R.id.upcom_createdby);
            holder.upcom_assignedto = (TextView) convertView.findViewById(R.id.upcom_assignedto);
            holder.upcom_status = (TextView) convertView.findViewById(R.id.upcom_status);
            holder.li_assignedto = (LinearLayout) convertView.findViewById(R.id.linear_assignedto);
            holder.assigneddate = (TextView) convertView.findViewById(R.id.txtdate);
            holder.dateon = (TextView) convertView.findViewById(R.id.ass_dateon);
            holder.li_date = (LinearLayout) convertView.findViewById(R.id.linear_date);
            holder.li_status = (LinearLayout) convertView.findViewById(R.id.li_status);
            holder.txt_upcomevt_datetime = (TextView) convertView.findViewById(R.id.upcom_evttime);
            holder.txt_editevent = (ImageView) convertView.findViewById(R.id.btn_edtevent);
            holder.img_cancel = (ImageView) convertView.findViewById(R.id.txt_cancel);
            holder.li_layout = (LinearLayout) convertView.findViewById(R.id.linear_layout);
            holder.imgview = (ImageView) convertView.findViewById(R.id.docimage);


            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }

            // Recycled views keep their old text and visibility, so every bound field and every
            // visibility below is set again on each call.
            holder.txt_upcomevt_name.setText(filter_tasktitle[position]);
            holder.upcom_assignedto.setText(filter_assigntouse[position]);
            holder.upcom_status.setText(filter_statusdesc[position]);
            holder.upcom_desc.setText(filter_comments[position]);
            holder.upcom_date.setText(filter_taskdatetime[position]);
            holder.upcom_createdby.setText(filter_createduser[position]);

            // Exact, case-sensitive match. A "Not Assigned" row shows the edit icon and the status
            // block and hides the assignee and assigned-date views. Any other status does the
            // reverse. The status entry must be non-null, or equals throws.
            if (filter_statusdesc[position].equals("Not Assigned")) {
                holder.txt_editevent.setVisibility(View.VISIBLE);
                holder.li_assignedto.setVisibility(View.GONE);
                holder.li_date.setVisibility(View.GONE);
                holder.dateon.setVisibility(View.GONE);
                holder.assigneddate.setVisibility(View.GONE);
                holder.li_status.setVisibility(View.VISIBLE);

            } else {
                holder.li_assignedto.setVisibility(View.VISIBLE);
                holder.li_date.setVisibility(View.VISIBLE);
                holder.dateon.setVisibility(View.VISIBLE);
                // The assigned date is filled in only in this branch; the "Not Assigned" branch
                // hides the view instead.
                holder.assigneddate.setText(filter_assigneddate[position]);
                holder.assigneddate.setVisibility(View.VISIBLE);
                holder.li_status.setVisibility(View.GONE);
                holder.txt_editevent.setVisibility(View.GONE);

            }




        // Listeners are set anew on every bind, so a recycled row's click uses the current
        // position rather than the one the row was first built for.
        holder.txt_editevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String getid = holder.str_eventid;
                final int finalposition = position;
                utils=new AppUtils(context);
                String uid = utils.getLoginuserid();
                String empid = utils.getUserType();
                // The status is checked again at click time: editing goes ahead only for "Not
                // Assigned" rows, and otherwise a toast is shown.
                if (filter_statusdesc[finalposition].equals("Not Assigned")) {
                    EditTask_Fragment editTaskFragment = new EditTask_Fragment();

                    Bundle bundle = new Bundle();
                    // The clicked row's fields, under the keys EditTask_Fragment reads.
                    bundle.putString("taskid", filter_project_id[finalposition]);
                    bundle.putString("wrkgrpname", filter_workgroupname[finalposition]);
                    bundle.putString("tasktitile", filter_tasktitle[finalposition]);
                    bundle.putString("taskdesc", filter_comments[finalposition]);
                    bundle.putString("preferdate", filter_preferdate[finalposition]);
                    bundle.putString("prefertime", filter_prefertime[finalposition]);
                    bundle.putString("priorityname", filter_prioritydesc[finalposition]);
                    bundle.putString("assigntoid", filter_assign_to[finalposition]);
                    bundle.putString("entrysms", filter_entrysendsms[finalposition]);
                    bundle.putString("entryemail", filter_entrysendemail[finalposition]);
                    bundle.putString("assignsms", filter_assignsendsms[finalposition]);
                    bundle.putString("assignemail", filter_assignsendemail[finalposition]);
                    bundle.putString("rejectsms", filter_rejectsendsms[finalposition]);
                    bundle.putString("rejectemail", filter_rejectsendemail[finalposition]);
                    bundle.putString("finishsms", filter_finishsendsms[finalposition]);
                    bundle.putString("finishemail", filter_finishsendemail[finalposition]);
                    bundle.putString("assigntoname", filter_assigntouse[finalposition]);
                    bundle.putString("taskdatetime", filter_taskdatetime[finalposition]);
                    bundle.putString("assetname", filter_assetname[finalposition]);
                    bundle.putString("statusdesc", filter_statusdesc[finalposition]);
                    bundle.putString("enteredby", filter_userid[finalposition]);


                    editTaskFragment.setArguments(bundle);

                    // context must be a FragmentActivity for this cast; otherwise a
                    // ClassCastException is thrown.
                    Utilities.getInstance(context).changeChildEventFragment(editTaskFragment, "EditTask_Fragment", (FragmentActivity) context);
                } else {
                    Toast.makeText(context, " Task Cnnot be edit", Toast.LENGTH_LONG).show();
                }

            }
        });
        holder.img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int pos = position;
                utils=new AppUtils(context);
                userid=utils.getLoginuserid();
                // clientid is static, so this click overwrites the value that any GetTask run will
                // send.
                clientid=utils.getClientid();

                String status = filter_statusdesc[pos];

                // taskid is set here, before the dialog shows, and GetTask reads it once the user
                // confirms.
                taskid=filter_project_id[pos];

                // Archiving is offered for every status except "Assigned" and "Not Assigned". For
                // example, "Assigned" gets the toast, while any other text opens the confirmation
                // dialog. The comparison is exact, so a different casing counts as another status.
                if (!(status.equals("Assigned") || status.equals("Not Assigned"))) {
                    dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.exitapp_fragment);
                    // Not cancelable, so the dialog closes only through its buttons.
                    dialog.setCancelable(false);
                    cancel = (Button) dialog.findViewById(R.id.cancel);
                    ok = (Button) dialog.findViewById(R.id.ok);
                    errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                    errormsg.setText("Do you want to add to " + "Archieve ?");
                    cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // The confirmation closes first, which leaves the static dialog field
                            // free to hold the no-network dialog built below.
                            dialog.dismiss();
                            Boolean isInternetPresent;
                            // Connectivity is checked here on the UI thread and again inside
                            // doInBackground, so a connection lost in between still ends as
                            // neterror.
                            isInternetPresent = Utilities.getInstance(context).isNetAvailable();

                            if (isInternetPresent) {

                                // A new GetTask is created for each confirmation, since an
                                // AsyncTask instance can run only once; the empty parameter is not
                                // read.
                                task = new GetTask();
                                task.execute("");

                            } else {
                                dialog = new Dialog(context);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setContentView(R.layout.singledialog);
                                dialog.setCancelable(false);
                                ok = (Button) dialog.findViewById(R.id.ok);
                                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                                errormsg.setText("Sorry,no Internet connection," +
                                        "Please connect to Mobiledata or Wifi");
                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    });
                    dialog.show();
                }else
                    Toast.makeText(context,"Only Finished task can be Archieved",Toast.LENGTH_SHORT).show();

            }});


        return convertView;
    }

    /**
     * Shows a toast with a custom background, then replaces the current child fragment with a new
     * ViewTask_Fragment whose groupid argument is empty.
     */
    private void alert() {
        Toast toast= Toast.makeText(context, "Task moved to completed List-Archive", Toast.LENGTH_SHORT);
        View view=toast.getView();
        view.setBackgroundResource(R.drawable.toast_drawable);
        toast.show();

        ViewTask_Fragment fragment=new ViewTask_Fragment();
        Bundle bundle=new Bundle();
        bundle.putString("groupid","");
        fragment.setArguments(bundle);
        Utilities.getInstance(context).changeChildEventFragment(fragment,"ViewTask_Fragment",(FragmentActivity) context);
    }

    /**
     * Rebuilds a broadcast PendingIntent for MyBroadcastEventReceiver with the numeric id as its
     * request code. AlarmManager cancels only an alarm whose PendingIntent matches on request code
     * and intent. A non-numeric id makes Integer.parseInt throw NumberFormatException.
     */
    private void cancelAlarm(String getid) {
        int notificationId = Integer.parseInt(getid);
        Intent intent = new Intent(context, MyBroadcastEventReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Caches a row's widgets so they are looked up once per inflated view and reused when the view
     * is recycled.
     */
    static class ViewHolder {
        private ImageView img_cancel, txt_editevent;
        private TextView txt_upcomevt_name, txt_upcomevt_group, txt_upcomevt_datetime;
        private TextView upcom_evtworkgroup, upcom_date, upcom_desc, upcom_assignedto, upcom_status, assigneddate;
        private TextView upcom_createdby, dateon;
        private LinearLayout li_layout, li_assignedto, li_date, li_status;
        private String str_eventid, datetime;
        private ImageView imgview;

    }
    /*archives the selected task*/
    private class GetTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            // The progress dialog is not cancelable; every branch of onPostExecute dismisses it.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            // Cleared first so that a result left by an earlier run cannot be taken for this one.
            parserResp = null;
            try {
                if (NetworkInformation.isNetworkAvailable(context)) {
                    neterror = false;
                    // Blocking call to the archive service, using the static clientid and this
                    // adapter's taskid as set by the last cancel-icon click.
                    response = WebServices.archievetaskviewforuser(clientid,taskid);
                    System.out.println("responsee ofe login===" + response);
                    // Parsing happens only for a non-empty response. If the response is empty or
                    // null, parserResp stays null.
                    if (response != null && response.length() > 0) {
                        parserResp = Parser.archieveresponseresponse(response);

                    }

                } else {
                    neterror = true;

                }
            } catch (Exception e) {
                // Exceptions are printed and reported to onPostExecute as a connectivity failure.
                e.printStackTrace();
                neterror = true;
            }
            return parserResp;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            // Success is exactly the string "1", tested before neterror. Putting the literal first
            // makes a null parserResp fall through without an exception. alert() then shows it.
            if("1".equals(parserResp)){
                pDialog.dismiss();
                alert();

            }
            else if(neterror){
                Toast.makeText(context, "No Internet Connectivity", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }
            else{
                // The server answered without success or returned nothing; the text from
                // Parser.getArchivestatuserror is shown in a single-button dialog.
                pDialog.dismiss();
                String archivestatuserror=Parser.getArchivestatuserror();
                /*Dialog Box*/
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.singledialog);
                dialog.setCancelable(false);
                ok = (Button) dialog.findViewById(R.id.ok);
                errormsg = (TextView) dialog.findViewById(R.id.errormsg);
                errormsg.setText(archivestatuserror);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
            // Prepares a fresh instance, because the one that just finished can't be executed
            // again.
            task = new GetTask();
        }
    }


}
