/*
 * Feeds a list of scheduled work entries from parallel string arrays, where index i in every array
 * describes the same entry. getView fills a recycled row from those arrays and attaches a click
 * listener that opens a detail dialog for the same position. That dialog loads the entry's image
 * with Picasso when its path is non-empty, and hands that image to AssetFullSizeImage on tap.
 * Dialogs, dialog views and the image list are kept in fields, several of them static, so each tap
 * overwrites what the previous tap stored. The private helpers archive or delete a task, then show
 * a toast and swap in a fresh ViewDailyWork_Fragment.
 */
package com.dorledor.dorledor.Adapter;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorledor.dorledor.Activity.AssetFullSizeImage;
import com.dorledor.dorledor.Database.DatabaseHelperFor_AddTask;
import com.dorledor.dorledor.Database.DatabaseHelperFor_Archivetask;
import com.dorledor.dorledor.Fragments.ViewDailyWork_Fragment;
import com.dorledor.dorledor.Model.TaskModel;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Reciever.MyBroadcastEventReceiver;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DailyorkAdapter extends BaseAdapter{

    Context context;
    /**
     * Parallel arrays indexed by row position; each must be at least as long as tasknamearr, which
     * sets the row count, or getView throws ArrayIndexOutOfBoundsException for the missing index.
     */
    String[] transation_datearr, project_descriptionarr, target_timearr, target_end_timearr,workstatusarr,
            finished_datearr, tasknamearr,workgrouparr,assetnamearr,imagepatharr;


    /**
     * Keeps the caller's arrays by reference, so changes made to them later show up on the next
     * getView without rebuilding the adapter.
     */
    public DailyorkAdapter(Context context, String[] transation_datearr, String[] project_descriptionarr,
                           String[] target_timearr, String[] target_end_timearr,String[] workstatusarr,
                           String[] finished_datearr, String[] tasknamearr, String[] workgrouparr,
                           String[] assetnamearr, String[] imagepatharr
    )
    {
        this.context = context;
        this.transation_datearr =transation_datearr;
        this.project_descriptionarr =project_descriptionarr;
        this.target_timearr=target_timearr;
        this.target_end_timearr=target_end_timearr;
        this.workstatusarr=workstatusarr;
        this.finished_datearr=finished_datearr;
        this.tasknamearr=tasknamearr;
        this.workgrouparr=workgrouparr;
        this.assetnamearr=assetnamearr;
        this.imagepatharr=imagepatharr;
    }

    @Override
    public int getCount() {
        // The row count comes from the task names alone; the lengths of the other arrays are not
        // compared with it.
        return tasknamearr.length;
    }

    @Override
    public Object getItem(int i) {
        // Every row reports a null item and id 0; row data is reached only through the arrays by
        // position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Static, so it holds the dialog most recently built by any instance; the back button handler
     * dismisses whatever dialog this field holds at the moment of the click.
     */
    public static Dialog dialog;
    AppUtils utils;
    /**
     * Shared by the row binding and the detail dialog, each of which overwrites it before reading
     * it.
     */
    String dateString4;
    int val;
    /**
     * Refreshed from AppUtils on every getView and used as the dialog title, so the dialog shows
     * the label read at the latest bind of any row.
     */
    String workgp_label;
    /**
     * Static, cleared and refilled on each image tap, so it holds only the image being opened.
     */
    static ArrayList<String> imageArray = new ArrayList<String>();
    static TextView errormsg;
    /**
     * These fields are bound to the detail dialog's views on each row tap and are replaced by the
     * next tap.
     */
    LinearLayout imagelyt;
    ImageView viewimage;
    TextView txtevent;
    TextView txt_job;
    TextView txt_date;
    TextView txt_time;
    TextView txt_workgroup;
    TextView txt_taskname;
    TextView txt_status;
    TextView txt_by;
    TextView txt_description;
    TextView txt_created;
    TextView txt_ast;
    TextView txt_sts;
    TextView asset;
    TextView txt_desciption;
    Button back;
    static Button ok;
    static Button cancel;

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup)
    {
        final ViewHolder holder;
        Date date = null;
        // Inflates and caches child views only when no recycled row is given; otherwise the
        // ViewHolder stored in the row's tag is reused.
        if (view == null)
        {

            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without a parent, so layout_* attributes on the layout's root element are
            // not applied.
            view = mInflater.inflate(R.layout.upcomingdaily, null);

            holder = new ViewHolder();
            holder.upcom_evtname = (TextView) view.findViewById(R.id.upcom_evtname);
            holder.upcom_date = (TextView) view.findViewById(R.id.upcom_date);
            holder.upcom_desc = (TextView) view.findViewById(R.id.upcom_desc);
            holder.upcom_startime = (TextView) view.findViewById(R.id.upcom_startime);
            holder.upcom_endtime = (TextView) view.findViewById(R.id.upcom_endtime);
            holder.upcom_status = (TextView) view.findViewById(R.id.upcom_status);
            holder.upcom_asset = (TextView) view.findViewById(R.id.upcom_asset);
            holder.txt_editevent = (ImageView) view.findViewById(R.id.btn_edtevent);
            holder.img_cancel = (ImageView) view.findViewById(R.id.txt_cancel);
            holder.li_layout = (LinearLayout)view.findViewById(R.id.linear_layout);
            holder.imgview=(ImageView)view.findViewById(R.id.docimage);
            view.setTag(holder);
        }
        else
            {
                holder = (ViewHolder) view.getTag();
            }
        final String datefinal=transation_datearr[position];
                try {
                    // Expects text such as "yyyy-MM-dd HH:mm:ss". If parsing fails, date stays
                    // null and the format call below throws.
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(datefinal);
                } catch (ParseException e)
                {
                    e.printStackTrace();
                }
                 // Reorders the value to day-month-year. HH is the 24-hour field in both patterns,
                 // so the hour passes through unchanged.
                 dateString4 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(date);
                holder.upcom_date.setText(dateString4);
                // A new AppUtils is built on each bind just to read the label.
                workgp_label = new AppUtils(context).getWorkgroup_label();
                holder.upcom_evtname.setText(tasknamearr[position]);
                holder.upcom_desc.setText(project_descriptionarr[position]);
                holder.upcom_startime.setText(target_timearr[position]);
                holder.upcom_endtime.setText(target_end_timearr[position]);
                holder.upcom_asset.setText(assetnamearr[position]);
                holder.upcom_status.setText(workstatusarr[position]);

                // The listener is set again on every bind and captures this call's position, so a
                // recycled row opens the entry it now shows.
                holder.li_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // With no network, a notice dialog is built and shown first; control then
                        // continues and the detail dialog below is also built and shown, replacing
                        // the notice in the dialog field.
                        if (!Utilities.getInstance(context).isNetAvailable()) {
                            dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setContentView(R.layout.singledialog);
                            dialog.setCancelable(false);

                            // keep a reference, the shared dialog field is replaced below
                            final Dialog netDialog = dialog;
                            ok = (Button)dialog.findViewById(R.id.ok);
                            errormsg = (TextView)dialog.findViewById(R.id.errormsg);
                            errormsg.setText("Sorry,no Internet connection,Please connect to Mobiledata or Wifi");

                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    netDialog.dismiss();
                                }
                            });
                            dialog.show();
                        }

                        // A new detail dialog is created on every tap.
                        dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.viewservicerequesttaskdetails);

                        txtevent =  (TextView)dialog.findViewById(R.id.txtevent);
                        txt_date = (TextView)dialog.findViewById(R.id.txt_date);
                        txt_taskname = (TextView)dialog.findViewById(R.id.txt_taskname);
                        txt_workgroup = (TextView)dialog.findViewById(R.id.txt_workgroup);
                        txt_status = (TextView)dialog.findViewById(R.id.txt_status);
                        asset = (TextView)dialog.findViewById(R.id.asset);
                        txt_desciption = (TextView)dialog.findViewById(R.id.txt_desciption);
                        back = (Button)dialog.findViewById(R.id.btn_backevent);
                        viewimage = (ImageView) dialog.findViewById(R.id.viewimage);
                        imagelyt = (LinearLayout) dialog.findViewById(R.id.imagelyt);

                        txtevent.setText(workgp_label);
                        // The date is parsed again here instead of reusing the row's text, with
                        // the same patterns and the same null result on a value that does not
                        // parse.
                        final String datefinal = transation_datearr[position];
                        Date date = null;

                        try {
                            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(datefinal);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        dateString4 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(date);
                        txt_date.setText(dateString4);
                        txt_taskname.setText(tasknamearr[position]);
                        txt_workgroup.setText(workgrouparr[position]);
                        txt_status.setText(workstatusarr[position]);
                        asset.setText(assetnamearr[position]);
                        txt_desciption.setText(project_descriptionarr[position]);
                        // An empty path hides the image; calling equals on a null entry would
                        // throw, so the array has to hold empty strings rather than nulls.
                        if (imagepatharr[position].equals("")) {
                            viewimage.setVisibility(View.GONE);
                        } else {
                            // Picasso loads the path asynchronously, and fit() scales the image to
                            // the ImageView's measured size.
                            Picasso.with(context)
                                    .load(imagepatharr[position])
                                    .fit()
                                    .into(viewimage);
                        }

                        // Not cancelable, so a touch outside does not close it; only the back
                        // button or the BACK key closes it.
                        dialog.setCancelable(false);
                        dialog.show();

                        viewimage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                imageArray.clear();
                                imageArray.add(0, imagepatharr[position]);
                                // The full-size screen receives a one-item list with position 0,
                                // plus the same path and the asset name as separate extras.
                                Intent imagelist = new Intent(context, AssetFullSizeImage.class);
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("imageArray", imageArray);
                                bundle.putInt("position", 0);
                                bundle.putString("image",imagepatharr[position]);
                                bundle.putString("name",assetnamearr[position]);
                                imagelist.putExtras(bundle);
                                context.startActivity(imagelist);
                            }
                        });

                        back.setOnClickListener(new View.OnClickListener()
                        {
                            public void onClick(View v)
                            {
                                // Dismisses the dialog held in the static field at click time,
                                // which is this one unless a later tap has replaced it.
                                dialog.dismiss();
                            }
                        });

                        // Returns true only for BACK, so other keys keep working. The
                        // parameter shadows the field, so BACK closes this exact dialog.
                        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                {
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        dialog.dismiss();
                                        return true;
                                    }
                                    return false;
                                }
                            }
                        });
                    }
                });

        return view;
    }


    /**
     * Copies the task into the archive table, then removes it from the task table by eventid. The
     * success toast and fragment refresh follow only the archive result; the delete result is not
     * read.
     */
    private void deleteadapter(String eventid, int position, TaskModel taskModel, String transation_datearr,
                               String s2, String time, String endtime, String listViewDailyWork, String workgrplabel) {

        Boolean success = DatabaseHelperFor_Archivetask.addtask(context, taskModel, transation_datearr,
                s2,time ,endtime,listViewDailyWork, workgrplabel);
        final Boolean delete = DatabaseHelperFor_AddTask.deletetask(context, eventid);
        if (success) {
            alert();
        } else {
            Toast.makeText(context, "Failed to finish task", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Deletes without archiving; the delete result decides between the refresh and the failure
     * toast.
     */
    private void deleteadapter(String eventid, int position, TaskModel taskModel,
                               String listViewDailyWork, String time, String endtime, String workgrplabel) {

        final Boolean delete = DatabaseHelperFor_AddTask.deletetask(context, workgrplabel);
        if (delete) {
            alert();
        } else {
            Toast.makeText(context, "Failed to finish task", Toast.LENGTH_SHORT).show();
        }

    }

   /**
    * Shows a styled toast, then replaces the child fragment with a new ViewDailyWork_Fragment that
    * has a groupid argument. The context must be a FragmentActivity, or the cast throws
    * ClassCastException.
    */
   private void alert() {
        final Toast toast = Toast.makeText(context, "Task moved to completed List-Archive", Toast.LENGTH_SHORT);
        toast.getView().setBackgroundResource(R.drawable.toast_drawable);
        toast.show();
        final Fragment fragment = new ViewDailyWork_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupid", "");
        fragment.setArguments(bundle);
        Utilities.getInstance(context).changeChildEventFragment(fragment,
                "ViewDailyWork_Fragment", (FragmentActivity) context);
    }

   /**
    * The event id doubles as the PendingIntent request code, and cancel matches only a
    * PendingIntent made with the same code and an equivalent intent to MyBroadcastEventReceiver. A
    * non-numeric id makes parseInt throw NumberFormatException.
    */
   private void cancelAlarm(String str_eventid) {
        int eventidint = Integer.parseInt(str_eventid);
        Intent intent = new Intent(context, MyBroadcastEventReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, eventidint, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

    }

    /**
     * Caches a row's child views so that findViewById runs once per inflated row, not once per
     * bind.
     */
    static class ViewHolder {

        private TextView upcom_evtname,upcom_date,upcom_desc,upcom_startime,upcom_endtime,
                upcom_status,upcom_asset;
        private ImageView txt_editevent, img_cancel, imgview;
        private LinearLayout li_layout;
        private String datetime, str_eventid ;
        private TextView txt_upcomevt_datetime,  txt_upcomevt_group;
    }


}
