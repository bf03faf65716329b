package com.dorledor.dorledor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorledor.dorledor.Model.Cholestrol_Model;
import com.dorledor.dorledor.R;

import java.util.ArrayList;

/**
 * Lipid profile rows: the date, then total cholesterol, LDL, HDL, triglyceride and VLDL.
 */
public class Cholestrol_Adapter extends BaseAdapter {
    Context context;
    ArrayList<Cholestrol_Model> cholestrolmodel_array;

    public Cholestrol_Adapter(Context context, ArrayList<Cholestrol_Model> cholestrolmodel_array) {
        this.context = context;
        this.cholestrolmodel_array = cholestrolmodel_array;
    }

    @Override
    public int getCount() {
        return cholestrolmodel_array.size();
    }

    @Override
    public Object getItem(int position) {
        return cholestrolmodel_array.get(position);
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
        Cholestrol_Model model = cholestrolmodel_array.get(position);
        ((TextView) convertView.findViewById(R.id.row_title)).setText(model.getDate());
        ((TextView) convertView.findViewById(R.id.row_detail)).setText("Cholesterol " + model.getCholestrol()
                + "   LDL " + model.getLdl() + "   HDL " + model.getHdl()
                + "\nTriglyceride " + model.getTriglyceride() + "   VLDL " + model.getVldl());
        return convertView;
    }
}
