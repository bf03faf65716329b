package com.dorledor.dorledor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorledor.dorledor.Model.MedicationModel;
import com.dorledor.dorledor.R;

import java.util.ArrayList;

/**
 * Medication rows: the medicine name, then start date, time, frequency and dosage.
 */
public class UpComingMedicationAdapter extends BaseAdapter {
    Context context;
    ArrayList<MedicationModel> medmodel_array;

    public UpComingMedicationAdapter(Context context, ArrayList<MedicationModel> medmodel_array) {
        this.context = context;
        this.medmodel_array = medmodel_array;
    }

    @Override
    public int getCount() {
        return medmodel_array.size();
    }

    @Override
    public Object getItem(int position) {
        return medmodel_array.get(position);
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
        MedicationModel model = medmodel_array.get(position);
        ((TextView) convertView.findViewById(R.id.row_title)).setText(model.getMedicinename());
        ((TextView) convertView.findViewById(R.id.row_detail)).setText("From " + model.getStartdate() + " at " + model.getTime()
                + "\n" + model.getFrequency() + ", " + model.getDosage());
        return convertView;
    }
}
