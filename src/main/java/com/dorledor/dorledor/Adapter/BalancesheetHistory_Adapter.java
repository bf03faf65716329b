package com.dorledor.dorledor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorledor.dorledor.Model.ReturnLedger_Model;
import com.dorledor.dorledor.R;

import java.util.ArrayList;

/**
 * Ledger rows of one account head: the date and amount, then the reference number, the type ("W" for
 * a withdrawal, "D" for a deposit), the other account and the note.
 */
public class BalancesheetHistory_Adapter extends BaseAdapter {
    Context context;
    ArrayList<ReturnLedger_Model> return_ledger_model_arry;

    public BalancesheetHistory_Adapter(Context context, ArrayList<ReturnLedger_Model> return_ledger_model_arry) {
        this.context = context;
        this.return_ledger_model_arry = return_ledger_model_arry;
    }

    @Override
    public int getCount() {
        return return_ledger_model_arry.size();
    }

    @Override
    public Object getItem(int position) {
        return return_ledger_model_arry.get(position);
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
        ReturnLedger_Model model = return_ledger_model_arry.get(position);
        ((TextView) convertView.findViewById(R.id.row_title)).setText(model.getDate() + "   " + model.getAmount());
        ((TextView) convertView.findViewById(R.id.row_detail)).setText("Ref " + model.getRefno() + ", " + model.getType() + ", " + model.getOthername()
                + "\n" + model.getNote());
        return convertView;
    }
}
