/*
 * A list adapter that draws each to-do event as a row and handles archiving and editing it.
 * getView fills a cached ViewHolder from the event at that position: name, mobile, place, duration
 * parts, and a "Meeting In Progress" label when the event has a start but no end. The cancel icon
 * opens a confirm dialog whose OK button cancels the event's alarms, posts its id to the server in
 * a background task and removes the row at once. The edit icon opens EditToDo_Fragment with the
 * list and row data, and a row tap shows the notes. The static dialog fields are shared by both
 * alert methods, and datenullornotflag carries state from getView to the edit screen.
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
import android.util.Log;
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

import com.dorledor.dorledor.Fragments.EditToDo_Fragment;
import com.dorledor.dorledor.Model.EventToDo_Model;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Reciever.MyBroadcastEditEventReceiver;
import com.dorledor.dorledor.Reciever.MyBroadcastEventReceiver;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.RegisterUserClass;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpcomingtodoAdapter extends BaseAdapter {
    Context context;
    String upcoming = "med_delete.php";
    /**
     * The constructor stores the caller's list reference rather than a copy, so removing an
     * archived row here also removes it from the caller's list.
     */
    ArrayList<EventToDo_Model> eventModel_array = new ArrayList<EventToDo_Model>();
    String servertime, DELETEEVENT_URL;
    /**
     * Starts as "false" and is set to "true" in getView when a bound row has a start but no end.
     * Nothing in this class sets it back, and it is passed to the edit screen as a string.
     */
    String datenullornotflag = "false";
    /**
     * Set in onPostExecute from the server's errorresponse field. Only the value 1 leads to the
     * success dialog.
     */
    int errorCode;
    /**
     * Static and shared by both alert methods, and each call replaces it. The button listeners
     * read this field when clicked, so they dismiss whichever dialog was stored last.
     */
    public static Dialog dialog;
    static TextView errormsg;
    static Button cancel, ok;

    /**
     * The time argument is not used in this class except to pass it to the edit screen as
     * "servertime".
     */
    public UpcomingtodoAdapter(Context context, ArrayList<EventToDo_Model> selectedarry, String time) {
        this.context = context;
        this.eventModel_array = selectedarry;
        this.servertime = time;
    }

    @Override
    public int getCount() {
        return eventModel_array.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers get no item object here; rows are read straight from eventModel_array by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // here we used view holder concept to bind view with adapter
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the row's own root layout params are not applied against
            // the list.
            view = inflater.inflate(R.layout.upcomingtodolist_item, null);
            holder = new ViewHolder();
            holder.txt_upcomevt_name = (TextView) view
                    .findViewById(R.id.upcom_evtname);
            holder.txt_upcomevt_datetime = (TextView) view
                    .findViewById(R.id.upcom_evttime);
            holder.txt_editevent = (ImageView) view
                    .findViewById(R.id.btn_edtevent);
            holder.img_cancel = (ImageView) view
                    .findViewById(R.id.txt_cancel);
            holder.li_layout = (LinearLayout) view
                    .findViewById(R.id.linear_layout);
            holder.txt_status = (TextView) view
                    .findViewById(R.id.txt_status);
            holder.txtDays = (TextView) view
                    .findViewById(R.id.txtDays);
            holder.txthour = (TextView) view
                    .findViewById(R.id.txthour);
            holder.txtminut = (TextView) view
                    .findViewById(R.id.txtminut);
            holder.txtsecond = (TextView) view
                    .findViewById(R.id.txtsecond);
            holder.lytduration = (LinearLayout) view
                    .findViewById(R.id.lytduration);
            holder.txtname = (TextView) view
                    .findViewById(R.id.txtname);
            holder.txtmobile = (TextView) view
                    .findViewById(R.id.txtmobile);
            holder.txtplace = (TextView) view
                    .findViewById(R.id.txtplace);
            holder.lytname = (LinearLayout) view
                    .findViewById(R.id.lytname);
            holder.lytmobile = (LinearLayout) view
                    .findViewById(R.id.lytmobile);
            holder.lytplace = (LinearLayout) view
                    .findViewById(R.id.lytplace);

            // here setTag method used to stores the values in Holder class
            view.setTag(holder);

        } else {
            // view not equal null then here getTag method used for retrieve the values from holder class
            holder = (ViewHolder) view.getTag();
        }

        // Dates arrive as strings, and the literal text "null", an empty string or the all-zero
        // date all count as "not set".
        String startdate = eventModel_array.get(position).getStart_datetime();
        String enddate = eventModel_array.get(position).getEnd_datetime();

        // The text "null" and an empty string are both treated as missing; the label and its
        // surrounding layout are hidden together.
        if ((!eventModel_array.get(position).getname().equals("null")) && (!eventModel_array.get(position).getname().equals(""))) {
            holder.txtname.setVisibility(View.VISIBLE);
            holder.lytname.setVisibility(View.VISIBLE);
            holder.txtname.setText(eventModel_array.get(position).getname());
        } else {
            holder.txtname.setVisibility(View.GONE);
            holder.lytname.setVisibility(View.GONE);
        }

        if ((!eventModel_array.get(position).getmobile().equals("null")) && (!eventModel_array.get(position).getmobile().equals(""))) {
            holder.txtmobile.setVisibility(View.VISIBLE);
            holder.lytmobile.setVisibility(View.VISIBLE);
            holder.txtmobile.setText(eventModel_array.get(position).getmobile());
        } else {
            holder.txtmobile.setVisibility(View.GONE);
            holder.lytmobile.setVisibility(View.GONE);
        }

        if ((!eventModel_array.get(position).getplace().equals("null")) && (!eventModel_array.get(position).getplace().equals(""))) {
            holder.txtplace.setVisibility(View.VISIBLE);
            holder.lytplace.setVisibility(View.VISIBLE);
            holder.txtplace.setText(eventModel_array.get(position).getplace());
        } else {
            holder.txtplace.setVisibility(View.GONE);
            holder.lytplace.setVisibility(View.GONE);
        }

        // For example, a start time with end "0000-00-00 00:00:00" shows the in-progress label.
        // When both are set, or no start is set, the label is hidden.
        if (((!startdate.equals("null")) && (!startdate.equals("0000-00-00 00:00:00")) && (!startdate.equals("")))) {
            if (((!enddate.equals("")) && (!enddate.equals("null")) && (!enddate.equals("0000-00-00 00:00:00")))) {
                holder.txt_status.setVisibility(View.GONE);
            } else {
                // started but not yet ended
                datenullornotflag = "true";

                holder.txt_status.setVisibility(View.VISIBLE);
                holder.txt_status.setText("Meeting In Progress");
            }
        } else {
            holder.txt_status.setVisibility(View.GONE);
        }

        String days = eventModel_array.get(position).getDays();
        String hour = eventModel_array.get(position).getHour();
        String minute = eventModel_array.get(position).getMinutes();
        String second = eventModel_array.get(position).getSeconds();

        // The whole duration block is shown when any part is set; days, hours, minutes and
        // seconds are then shown or hidden one by one. For example days "0", hour "2", minute "5", second "30"
        // gives "2 Hours 5 Minutes 30 Seconds ".
        if (((!days.equals("null")) && (!days.equals("0"))) || ((!hour.equals("null")) && (!hour.equals("0")))
                || ((!minute.equals("null")) && (!minute.equals("0"))) || ((!second.equals("null")) && (!second.equals("0")))) {
            holder.lytduration.setVisibility(View.VISIBLE);
        } else {
            holder.lytduration.setVisibility(View.GONE);
        }

        // Each part is shown only when it is neither "null" nor "0"; days "0" hides just the days
        // text.
        if ((!days.equals("null")) && (!days.equals("0"))) {
            holder.txtDays.setVisibility(View.VISIBLE);
            holder.txtDays.setText(days + " Days ");
        } else {
            holder.txtDays.setVisibility(View.GONE);
        }
        if ((!hour.equals("null")) && (!hour.equals("0"))) {
            holder.txthour.setVisibility(View.VISIBLE);
            holder.txthour.setText(hour + " Hours ");
        } else {
            holder.txthour.setVisibility(View.GONE);
        }
        if ((!minute.equals("null")) && (!minute.equals("0"))) {
            holder.txtminut.setVisibility(View.VISIBLE);
            holder.txtminut.setText(minute + " Minutes ");
        } else {
            holder.txtminut.setVisibility(View.GONE);
        }
        if ((!second.equals("null")) && (!second.equals("0"))) {
            holder.txtsecond.setVisibility(View.VISIBLE);
            holder.txtsecond.setText(second + " Seconds ");
        } else {
            holder.txtsecond.setVisibility(View.GONE);
        }

        // Set data
        holder.txt_upcomevt_name.setText(eventModel_array.get(position).getEventname());
        // Date and time are joined with one space.
        holder.txt_upcomevt_datetime.setText(eventModel_array.get(position).getEventdate() + " " + eventModel_array.get(position).getEventtime());
        // The id is kept on the holder so the click listeners below read the id of the row last
        // bound to this view.
        holder.str_eventid = eventModel_array.get(position).getEventid();

        eventModel_array.get(position).getEventdate();
        Calendar.getInstance().getTime();

        // A final copy is needed because the anonymous listener captures it.
        final ViewHolder finalHolder = holder;
        holder.img_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A visible status label means the event is still in progress, so archiving is
                // refused with a toast instead of opening the dialog.
                if (finalHolder.txt_status.getVisibility() == View.VISIBLE) {
                    Toast.makeText(context, "Task not Completed", Toast.LENGTH_SHORT).show();
                } else {
                    String str_eventId = finalHolder.str_eventid;
                    alert(str_eventId, position);
                }

            }
        });

        final ViewHolder mHolder = holder;
        // OnclickListener for opening the edit screen with this item's values
        holder.txt_editevent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String str_editid = mHolder.str_eventid;
                String str_position = String.valueOf(position);

                // The bundle carries the whole list, the row's id, its position as a string, the
                // in-progress flag and the server time. The context must be a FragmentActivity,
                // because it is cast to one here.
                Fragment editadd = new EditToDo_Fragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("selectedarry", eventModel_array);
                bundle.putString("eventid", str_editid);
                bundle.putString("position", str_position);
                bundle.putString("datenullornotflag", datenullornotflag);
                bundle.putString("servertime", servertime);
                editadd.setArguments(bundle);
                Utilities.getInstance(context).changeChildEventFragment(editadd, "EditToDo_Fragment", (FragmentActivity) context);
            }

        });

        holder.li_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row shows the event's notes in a long toast.
                String toastmessage = eventModel_array.get(position).getEventnotes().toString();
                Toast.makeText(context, toastmessage, Toast.LENGTH_LONG).show();

            }

        });


        return view;
    }

    /**
     * Confirm dialog for archiving. It is not cancelable, so only its two buttons close it.
     */
    private void alert(final String id, final int position) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.exitapp_fragment);
        dialog.setCancelable(false);
        cancel = (Button) dialog.findViewById(R.id.cancel);
        ok = (Button) dialog.findViewById(R.id.ok);
        errormsg = (TextView) dialog.findViewById(R.id.errormsg);
        errormsg.setText("Do you want to archive Task?");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Alarms are cancelled and the delete request is started before the row is removed
                // locally. The local removal does not wait for the server's answer.
                cancelAlarm(id);
                deleteadapter(id);
                // Uses the position captured when this row was bound, then notifyDataSetChanged
                // redraws the list from the shortened array.
                eventModel_array.remove(position);
                notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    private void cancelAlarm(String id) {
        // the event id is used as request code for the pending intent
        int posid = Integer.parseInt(id);
        Intent intent = new Intent(context, MyBroadcastEventReceiver.class);
        // A matching PendingIntent is rebuilt from the same receiver class and request code, so
        // AlarmManager can find and cancel the alarm scheduled under it.
        PendingIntent sender = PendingIntent.getBroadcast(context, posid, intent, 0);

        // Get the AlarmManager service
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
        // The same request code is also used for the alarm targeting the edit-event receiver, and
        // both are cancelled.
        PendingIntent edited = PendingIntent.getBroadcast(context, posid, new Intent(context, MyBroadcastEditEventReceiver.class), 0);
        am.cancel(edited);
        // This also cancels the PendingIntent itself, not only its alarm.
        edited.cancel();
    }

    /**
     * Sends the delete request off the UI thread. onPreExecute and onPostExecute run on the UI
     * thread around doInBackground, which does the POST.
     */
    private void deleteadapter(final String id) {

        class RegisterUser extends AsyncTask<String, Void, String> {
            ProgressDialog loading;
            RegisterUserClass ruc = new RegisterUserClass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress dialog is created with cancelable set to true, so the user can
                // dismiss it before the request ends.
                loading = ProgressDialog.show(context, "Please Wait", null, true, true);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The progress dialog is dismissed before parsing, so it closes whatever the
                // response holds.
                loading.dismiss();
                Log.d("sugar", s);
                System.out.println("output:" + s);

                try {
                    // The body must be JSON with an "errorresponse" string holding a number. A
                    // body that is not JSON, or lacks that key, lands in the catch and is only
                    // printed.
                    JSONObject jsonObject = new JSONObject(s);
                    Log.d("errorjesna", s);
                    String errorres = jsonObject.getString("errorresponse");
                    errorCode = Integer.parseInt(errorres);

                    // Only errorresponse 1 means the server archived or deleted the event, and
                    // only then is the success dialog shown.
                    if (errorCode == 1) {
                        alert();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(String... params) {
                HashMap<String, String> data = new HashMap<String, String>();

                // The server receives the event id under the key "event_id".
                data.put("event_id", params[0]);

                System.out.println("input:" + data);

                // The URL is rebuilt on each call from Utilities.mainurl followed by the upcoming
                // endpoint name.
                DELETEEVENT_URL = Utilities.mainurl + upcoming;
                System.out.println("url:" + DELETEEVENT_URL);
                return ruc.sendPostRequest(DELETEEVENT_URL, data);
            }
        }

        RegisterUser ru = new RegisterUser();
        ru.execute(id);
    }

    /**
     * Success dialog with a single OK button. It reuses the same static dialog, ok and errormsg
     * fields as the confirm dialog, replacing their values.
     */
    private void alert() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.singledialog);
        dialog.setCancelable(false);
        ok = (Button) dialog.findViewById(R.id.ok);
        errormsg = (TextView) dialog.findViewById(R.id.errormsg);
        errormsg.setText("Event Deleted Successfully!");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    // view holder class caches the views of a list row
    static class ViewHolder {
        private TextView txt_upcomevt_name, txt_upcomevt_datetime, txt_status, txthour, txtminut, txtsecond, txtname, txtmobile, txtplace;
        private ImageView txt_editevent;
        private ImageView img_cancel;
        private LinearLayout li_layout, lytduration, lytname, lytmobile, lytplace;
        private String str_eventid;
        private TextView txtDays;
    }

}
