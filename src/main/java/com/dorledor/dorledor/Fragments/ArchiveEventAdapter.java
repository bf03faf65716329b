/*
 * Renders archived events from a list of EventToDo_Model as rows showing name, date with time, and
 * a duration split into days, hours, minutes and seconds. getView reuses recycled rows through a
 * ViewHolder kept in the view tag. It sets every visibility and listener on each bind, so a
 * recycled row keeps nothing from its earlier item. The cancel icon opens a confirm dialog. Yes
 * starts a background POST of the event id to the delete endpoint, then at once removes the row
 * from the list and refreshes. Tapping the row body shows the event's notes as a toast.
 */
package com.dorledor.dorledor.Fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorledor.dorledor.Model.EventToDo_Model;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.Utilities;
import com.dorledor.dorledor.connection.RegisterUserClass;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public   class ArchiveEventAdapter extends BaseAdapter {
    /**
     * The constructor replaces this initial list with the caller's list.
     */
    ArrayList<EventToDo_Model> eventModel_array = new ArrayList<EventToDo_Model>();
    Context context;
    /**
     * Set from the errorresponse value of the latest delete reply.
     */
    int val;
    String todate;
    /**
     * Built inside doInBackground from Utilities.mainurl plus med_delete.
     */
    String DELETEEVENT_URL;
    String med_delete="med_delete.php";

    /**
     * Only the reference is stored, so rows removed through the delete dialog also disappear from
     * the caller's list.
     */
    public ArchiveEventAdapter(Context context, ArrayList<EventToDo_Model> eventModel_array) {
        this.context = context;
        this.eventModel_array = eventModel_array;
    }

    @Override
    public int getCount() {
        return eventModel_array.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout's root layout parameters are not taken from
            // the ListView.
            view = inflater.inflate(R.layout.archivelist_item,
                    null);
            holder = new ViewHolder();

            holder.txt_upcomevt_name = (TextView) view.findViewById(R.id.archive_evtname);

            holder.txt_upcomevt_datetime = (TextView) view.findViewById(R.id.archive_evttime);

            holder.img_cancel = (ImageView) view.findViewById(R.id.archive_cancel);
            holder.li_layout=(LinearLayout) view.findViewById(R.id.li_layoutarchive);
            holder.txtDays = (TextView) view.findViewById(R.id.txtDays);
            holder.txthour = (TextView) view.findViewById(R.id.txthour);
            holder.txtminut = (TextView) view.findViewById(R.id.txtminut);
            holder.txtsecond = (TextView) view.findViewById(R.id.txtsecond);
            holder.lytduration = (LinearLayout) view.findViewById(R.id.lytduration);

            // Storing the holder lets a recycled row skip the findViewById lookups in the else
            // branch.
            view.setTag(holder);
        }
        else
        {final   ViewHolder holder1 = (ViewHolder) view.getTag();holder = holder1;


        }

            holder.txt_upcomevt_name.setText(eventModel_array.get(position).getEventname());

            holder.txt_upcomevt_datetime.setText(eventModel_array.get(position).getEventdate() + " " +
                    eventModel_array.get(position).getEventtime());

            // The id is kept on the holder so the cancel listener reads the id of the item now
            // bound to this row.
            holder.str_eventid = eventModel_array.get(position).getEventid();

            // Duration parts arrive as text, and the text "null" and "0" both mean the part is
            // absent.
            String str_day= eventModel_array.get(position).getDays();
            String str_hour=eventModel_array.get(position).getHour();
            String str_minutes=eventModel_array.get(position).getMinutes();
            String str_seconds=eventModel_array.get(position).getSeconds();
            // The whole duration block is hidden only when every duration field is empty. The text
            // "null" and "0" both count as empty.
            if ((str_seconds.equals("null") || str_seconds.equals("0"))
                    && (str_day.equals("null") || str_day.equals("0"))
                    && (str_hour.equals("null") || str_hour.equals("0"))
                    && (str_minutes.equals("null") || str_minutes.equals("0"))){
                holder.lytduration.setVisibility(View.GONE);
            }
            else{
                holder.lytduration.setVisibility(View.VISIBLE);
            }
            // for days
            if (str_day.equals("null")  || str_day.equals("0")){
                // Both branches set visibility because a recycled row may still carry the state of
                // its previous item.
                holder.txtDays.setVisibility(View.GONE);
            }
            else {
                holder.txtDays.setVisibility(View.VISIBLE);
                holder.txtDays.setText(str_day +" Days ");
            }
            // for hours
            if(str_hour.equals("null") || str_hour.equals("0")){
                holder.txthour.setVisibility(View.GONE);
            }
            else
            {
                holder.txthour.setVisibility(View.VISIBLE);
                holder.txthour.setText(str_hour + " Hours ");
            }
            // for minutes
            if (str_minutes.equals("null")|| str_minutes.equals("0")){
                holder.txtminut.setVisibility(View.GONE);
            }
            else
            {
                holder.txtminut.setVisibility(View.VISIBLE);
                holder.txtminut.setText(str_minutes + " Minutes ");
            }
            // for seconds
            if (str_seconds.equals("null")|| str_seconds.equals("0")){
                holder.txtsecond.setVisibility(View.GONE);
            }
            else
            {
                holder.txtsecond.setVisibility(View.VISIBLE);
                holder.txtsecond.setText(str_seconds + " Seconds ");
            }

            // The listener needs an effectively final variable, and holder is assigned in two
            // branches.
            final ViewHolder finalHolder = holder;
            // Listeners are set again on every bind so that they capture this call's position, not
            // the one from when the row was first built.
            holder.img_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String delete_id = finalHolder.str_eventid;
                    alert(delete_id, position);
                }
            });
        holder.li_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row body shows the item's notes in a long toast.
                String nots=eventModel_array.get(position).getEventnotes().toString();
                Toast.makeText(context, nots, Toast.LENGTH_LONG).show();
            }
        });


            return view;
        }

    static class ViewHolder {
        private LinearLayout li_layout;
        private TextView txt_upcomevt_name;
        private TextView txt_upcomevt_datetime;
        private TextView txtDays, txthour, txtminut, txtsecond;
        private TextView txt_status;
        private ImageView img_cancel;
        private String str_eventid;
        private LinearLayout lytduration;
    }


    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must choose Yes or No.
     */
    private void alert(final String delete_id, final int position1) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setMessage("Do you want to delete Task?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The server request only starts here. The row is removed on the next lines
                // without waiting for the reply, so a failed delete still removes it from the
                // screen.
                deleteadapter(delete_id);
                // Removal is by the index captured at bind time, and notifyDataSetChanged then
                // rebinds the rows that remain.
                eventModel_array.remove(position1);
                notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Runs one POST per call on an AsyncTask. onPreExecute and onPostExecute run on the UI thread
     * and doInBackground runs off it. The reply's errorresponse is parsed into val, and a
     * JSONException is only printed.
     */
    private void deleteadapter(final String eventid) {
        class RegisterUser extends AsyncTask<String, Void, String> {
            ProgressDialog loading;
            RegisterUserClass ruc = new RegisterUserClass();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The last two arguments make the dialog indeterminate and cancelable.
                loading = ProgressDialog.show(context, "Please Wait", null, true, true);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                Log.d("sugar", s);
                try {
                    JSONObject jrr = new JSONObject(s);
                    Log.d("errorjesna", s);
                    String reg_details = jrr.getString("errorresponse");
                    val = Integer.parseInt(reg_details);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(String... params) {
                HashMap<String, String> data = new HashMap<String, String>();
                // params[0] is the event id handed to execute below.
                data.put("event_id", params[0]);

                DELETEEVENT_URL = Utilities.mainurl + med_delete;
                String result = ruc.sendPostRequest(DELETEEVENT_URL, data);
                return result;
            }
        }
        RegisterUser ru = new RegisterUser();
        ru.execute(eventid);


    }


}
