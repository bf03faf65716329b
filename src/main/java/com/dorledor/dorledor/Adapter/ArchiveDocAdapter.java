package com.dorledor.dorledor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorledor.dorledor.Model.ViewDocModel;
import com.dorledor.dorledor.R;

import java.util.ArrayList;

/**
 * Locally archived document rows: the document name, then its expiry date, number and group.
 */
public class ArchiveDocAdapter extends BaseAdapter {
    Context context;
    ArrayList<ViewDocModel> archivetask_array;

    public ArchiveDocAdapter(Context context, ArrayList<ViewDocModel> archivetask_array) {
        this.context = context;
        this.archivetask_array = archivetask_array;
    }

    @Override
    public int getCount() {
        return archivetask_array.size();
    }

    @Override
    public Object getItem(int position) {
        return archivetask_array.get(position);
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
        ViewDocModel model = archivetask_array.get(position);
        ((TextView) convertView.findViewById(R.id.row_title)).setText(model.getDocname());
        ((TextView) convertView.findViewById(R.id.row_detail)).setText("Expiry " + model.getDocexpdate() + ", No. " + model.getDocnum()
                + ", " + model.getTaskgrpnmae());
        return convertView;
    }
}
