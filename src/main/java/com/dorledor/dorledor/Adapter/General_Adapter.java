/*
 * Shows one row per General_Model entry with its date, height, weight and temperature. Inflated
 * rows are reused through a ViewHolder, and rows are striped by index.
 */
package com.dorledor.dorledor.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorledor.dorledor.Model.General_Model;
import com.dorledor.dorledor.R;

import java.util.ArrayList;

public class General_Adapter extends BaseAdapter {


    ArrayList<General_Model> generalModel_array = new ArrayList<>();
    Context context;


    /**
     * Keeps the caller's list by reference and replaces the field's initial empty list, so passing
     * null makes getCount throw NullPointerException.
     */
    public General_Adapter(Context context, ArrayList<General_Model> generalModel_array)
    {
        this.context = context;
        this.generalModel_array = generalModel_array;
    }

    @Override
    public int getCount() {
        return generalModel_array.size();
    }

    @Override
    public Object getItem(int i) {
        // Item lookup returns null and ids are 0; getView reads the data from the list by index.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        final ViewHolder holder;
        if (view == null) {

            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without a parent, so layout_* attributes on the layout's root element are
            // not applied.
            view = mInflater.inflate(R.layout.general_list_item, null);

            holder = new ViewHolder();
            holder.txt_generaldate = (TextView) view.findViewById(R.id.gen_date);
            holder.txt_generalheight = (TextView) view.findViewById(R.id.gen_hght);
            holder.txt_generalweight = (TextView) view.findViewById(R.id.gen_weight);
            holder.txt_generaltemperature = (TextView) view.findViewById(R.id.gen_tempr);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.txt_generaldate.setText(generalModel_array.get(i).getGen_date());

        holder.txt_generalheight.setText(generalModel_array.get(i).getGen_height());

        holder.txt_generalweight.setText(generalModel_array.get(i).getGen_weight());

        holder.txt_generaltemperature.setText(generalModel_array.get(i).getGen_tempertre());

        // Odd indexes get the pink colour and even ones the lighter shade, so rows 0, 1 and 2 come
        // out light, pink, light. The colour is set on every bind, so a recycled row does not keep
        // the previous row's colour.
        if (i % 2 == 1)
            view.setBackgroundColor(Color.parseColor("#fad0dc"));
        else
            view.setBackgroundColor(Color.parseColor("#f9f3f5"));

        return view;
    }


    /**
     * Caches the four text views so that findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {

        private TextView txt_generaldate,txt_generalweight,txt_generalheight,txt_generaltemperature;
    }

}
