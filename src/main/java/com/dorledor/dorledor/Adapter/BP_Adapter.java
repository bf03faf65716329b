package com.dorledor.dorledor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorledor.dorledor.Model.BPModel;
import com.dorledor.dorledor.R;

import java.util.ArrayList;

/**
 * Blood pressure rows: the date, then systolic/diastolic and pulse.
 */
public class BP_Adapter extends BaseAdapter {
    Context context;
    ArrayList<BPModel> bpmodel_array;

    public BP_Adapter(Context context, ArrayList<BPModel> bpmodel_array) {
        this.context = context;
        this.bpmodel_array = bpmodel_array;
    }

    @Override
    public int getCount() {
        return bpmodel_array.size();
    }

    @Override
    public Object getItem(int position) {
        return bpmodel_array.get(position);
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
        BPModel model = bpmodel_array.get(position);
        ((TextView) convertView.findViewById(R.id.row_title)).setText(model.getBpdate());
        ((TextView) convertView.findViewById(R.id.row_detail)).setText("BP " + model.getSystolic() + "/" + model.getDiastolic()
                + "   Pulse " + model.getPulse());
        return convertView;
    }
}
