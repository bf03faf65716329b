/*
 * Binds parallel arrays of message data to list rows, one row per index. Each row shows the
 * heading, the sender name and a reformatted date. Row views are recycled through a holder kept in
 * the view's tag. Tapping a row builds a ViewNewsDescription fragment with that index's heading,
 * body and image path, and Utilities swaps it in. Every array is read at the same position, so
 * each must be at least as long as message_id.
 */
package com.dorledor.dorledor.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.Utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ViewMessageAdapter extends BaseAdapter
{
    /**
     * Used for the inflater service and, cast to FragmentActivity, for the fragment switch on
     * click, so it must be a FragmentActivity.
     */
    Context context;
    String[] msg_clientid;
    String[] message_id;
    String[] msgto_userid;
    String[] messagehead;
    String[] message;
    String[] messagedate;
    String[] preparedby;
    String[] prepareduser;
    String[] imagepath;


    /**
     * Stores the array references as given. Element i of every array describes the same message.
     */
    public ViewMessageAdapter(Context context, String[] msg_clientid, String[] message_id, String[] msgto_userid, String[] messagehead, String[] message, String[] messagedate, String[] preparedby, String[] prepareduser,String[] imagepath)
    {
        this.context = context;
        this.msg_clientid=msg_clientid;
        this.message_id=message_id;
        this.msgto_userid=msgto_userid;
        this.messagehead=messagehead;
        this.message=message;
        this.messagedate=messagedate;
        this.preparedby=preparedby;
        this.prepareduser=prepareduser;
        this.imagepath=imagepath;
    }

    @Override
    public int getCount() {
        // The row count comes from message_id alone. Every other array read in getView is indexed
        // up to this count.
        return message_id.length;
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
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // Inflates and looks up the child views only when no recycled view is passed in. Otherwise
        // the holder is taken back from the tag, so findViewById runs once per row view rather
        // than once per bind.
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.viewmessageadapter, null);
            holder = new ViewHolder();
            holder.txtview=(TextView)convertView.findViewById(R.id.txtview);
            holder.newshead=(TextView)convertView.findViewById(R.id.newshead);
            holder.sentby=(TextView)convertView.findViewById(R.id.sentby);
            holder.date=(TextView)convertView.findViewById(R.id.date);
            holder.linear_layout=(LinearLayout)convertView.findViewById(R.id.linear_layout);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.newshead.setText(messagehead[position]);
        Date date=null;
        // The stored form is year-month-day with a 24-hour time. The shown form puts day, month,
        // year in that order and leaves the time unchanged. Both formatters are created again on
        // each bind.
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        try
        {
            date=(Date)input.parse(messagedate[position]);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        // The date stays null only when parse threw, so that case falls back to the stored text.
        if (date != null)
        {
            holder.date.setText(output.format(date));
        }
        else
        {
            // Unparseable date: show the raw value
            holder.date.setText(messagedate[position]);
        }
        holder.sentby.setText(prepareduser[position]);

        // The listener is set on every bind and replaces the one left from the view's previous
        // position, so a recycled row opens its current message.
        holder.linear_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The captured final position is read when the row is tapped, not when it was
                // bound.
                int mPosition = position;
                Fragment viewnewsdesc;
                viewnewsdesc= new ViewNewsDescription();
                Bundle bundle = new Bundle();
                bundle.putString("newshead",messagehead[mPosition]);
                bundle.putString("newsbody",message[mPosition]);
                bundle.putString("imagepath",imagepath[mPosition]);
                viewnewsdesc.setArguments(bundle);
                Utilities.getInstance(context).changeChildEventFragment(viewnewsdesc,"ViewNewsDescription",(FragmentActivity)context);
            }
        });
        return convertView;
    }

    /**
     * Holds a row's child views after the first lookup so that rebinding skips findViewById.
     */
    static class ViewHolder
    {

        private TextView txtview;
        private TextView newshead;
        private TextView date;
        private TextView sentby;
        private String datetime;
        private LinearLayout linear_layout;
        private TextView branch;
        private TextView barcode;
        private TextView expdate;
        private TextView warrantydate;

    }

}
