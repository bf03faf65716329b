/*
 * Binds personal messages, held as parallel string arrays, to list rows. Each row shows a heading,
 * a date converted from year-first to day-first, and the sender name. Tapping a row opens
 * ViewPersonalMsgDesc with that message's heading, body and image name. The row count comes from
 * message_id, so every array that getView reads must have at least that many entries. Inflated
 * rows are recycled, with their views cached in a ViewHolder stored as the view tag.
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

public class ViewpersonalMsgAdapter extends BaseAdapter {

	Context context;
	/**
	 * Index i across these arrays is row i.
	 */
	String msg_clientid[], message_id[], msgto_userid[], messagehead[], message[], messagedate[],
			preparedby[], prepareduser[],perimagename[];
    public ViewpersonalMsgAdapter(Context context, String msg_clientid[],String message_id[], String msgto_userid[],
                                  String messagehead[], String message[],
                                  String messagedate[], String preparedby[],
                                  String prepareduser[],String perimagename[]) {
        this.context = context;
        this.msg_clientid=msg_clientid;
        this.message_id = message_id;
        this.msgto_userid=msgto_userid;
        this.messagehead = messagehead;
        this.message = message;
        this.messagedate = messagedate;
        this.preparedby = preparedby;
        this.prepareduser = prepareduser;
        this.prepareduser = prepareduser;
        this.perimagename = perimagename;
    }
	@Override
	public int getCount() {
		// Any array that getView indexes and that is shorter than message_id throws
		// ArrayIndexOutOfBoundsException for the extra rows.
		return message_id.length;
	}

	@Override
	public Object getItem(int pos) {
    	return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	static class ViewHolder {
        private TextView txtview,newshead,sentby,date,barcode,branch,expdate,warrantydate;
		private LinearLayout linear_layout;
		private String datetime;
    }
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder;
		LayoutInflater layoutInflater;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// views are looked up once. Otherwise the cached holder is reused and findViewById is
		// skipped.
		if (convertView == null)
		{
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.viewmessageadapter, null);	
			holder = new ViewHolder();
		

			
			holder.txtview = (TextView) convertView.findViewById(R.id.txtview);
			holder.newshead = (TextView) convertView.findViewById(R.id.newshead);
			holder.sentby = (TextView) convertView.findViewById(R.id.sentby);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.linear_layout = (LinearLayout) convertView.findViewById(R.id.linear_layout);
			
			// Keeping the holder in the tag lets the else branch recover it when ListView passes
			// this view back for another position.
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}


        holder.newshead.setText(messagehead[position]);
		// A value such as yyyy-MM-dd HH:mm:ss is reordered to dd-MM-yyyy HH:mm:ss with the same
		// time. The formatters are built per call, so no SimpleDateFormat is shared across rows.
		SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		Date date1 = null;
		try {
			// A string that does not match the pattern throws ParseException, which is caught
			// here, so date1 stays null.
			date1 = originalFormat.parse(messagedate[position]);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Fall back to the raw text when the date could not be parsed
		String formattedDate = date1 != null ? targetFormat.format(date1) : messagedate[position];
		holder.date.setText(formattedDate);
        holder.sentby.setText(prepareduser[position]);
		// The listener is reassigned on every bind so a recycled row opens the message for its
		// current position, not the one it was first built for.
		holder.linear_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                Fragment Fragmentobject = new ViewPersonalMsgDesc();
				Bundle bundle = new Bundle();
				bundle.putString("newshead", messagehead[position]);
				bundle.putString("newsbody", message[position]);
				bundle.putString("imagepath", perimagename[position]);
				Fragmentobject.setArguments(bundle);
				// context is cast to FragmentActivity, so the adapter must be created with one, or
				// a tap throws ClassCastException.
				Utilities.getInstance(context).changeChildEventFragment(Fragmentobject, "ViewPersonalMsgDesc", (FragmentActivity) context);
			}
		});
		return convertView;
	}
}
