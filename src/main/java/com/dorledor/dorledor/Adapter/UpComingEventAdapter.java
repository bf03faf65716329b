package com.dorledor.dorledor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorledor.dorledor.Model.Event_Model;
import com.dorledor.dorledor.R;

import java.util.ArrayList;

/**
 * Event rows: the name, then the date, time and notes.
 */
public class UpComingEventAdapter extends BaseAdapter {
    Context context;
    ArrayList<Event_Model> eventModels;

    public UpComingEventAdapter(Context context, ArrayList<Event_Model> eventModels) {
        this.context = context;
        this.eventModels = eventModels;
    }

    @Override
    public int getCount() {
        return eventModels.size();
    }

    @Override
    public Object getItem(int position) {
        return eventModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.plain_list_row, parent, false);
        }
        Event_Model model = eventModels.get(position);
        ((TextView) convertView.findViewById(R.id.row_title)).setText(model.getEventname());
        ((TextView) convertView.findViewById(R.id.row_detail)).setText(model.getEventdate() + " "
                + model.getEventtime() + "\n" + model.getEventnotes());
        return convertView;
    }
}
