/*
 * Backs a list of branches held as three parallel arrays indexed by row position: ids, names and
 * status codes. getView recycles rows through a ViewHolder, shows the name and "Active" or
 * "Inactive", and wires the edit icon to open Editbranchmaster with that row's id, name and status
 * as arguments. getItem and getItemId carry no data, so callers identify rows only by position.
 */
package com.dorledor.dorledor.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;

public class view_branchadapter extends BaseAdapter {

    Context context ;
    String[] lid,loc,loc_status;
    ViewHolder holder;
    AppUtils utils;
    String ac,ina;

    /**
     * All three arrays must have at least as many entries as lid, since getCount uses lid's length
     * and getView indexes every array by position.
     */
    public view_branchadapter(Context context,String[] lid, String[] loc, String[] loc_status) {
        this.context = context ;
        this.lid=lid;
        this.loc = loc;
        this.loc_status=loc_status;
    }

    @Override
    public int getCount() {
        return lid.length;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // Rows are inflated only when no recycled view is offered; recycled views keep their
        // holder in the view tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.branch_adapter, null);
            holder = new ViewHolder();
            holder.branch_name = (TextView) view.findViewById(R.id.branchname);
            holder.status = (TextView) view.findViewById(R.id.status);
            holder.editevent = (ImageView) view.findViewById(R.id.btn_edtevent);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }

        holder.branch_name.setText(loc[i]);
        // A status of "0" reads as Inactive, and any other value as Active.
        if(loc_status[i].equals("0")){
            holder.status.setText("Inactive");
        }else {
            holder.status.setText("Active");
        }
        // The listener is replaced on every bind, so a recycled row always edits the branch at its
        // current position.
        holder.editevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils=new AppUtils(context);
                String userid =utils.getLoginuserid();
                String usertype = utils.getUserType();

                Fragment viewadd = new Editbranchmaster();
                Bundle args = new Bundle();
                args.putString("branchid",lid[i]);
                args.putString("name", loc[i]);
                args.putString("status", loc_status[i]);
                viewadd.setArguments(args);
                // The context is cast to FragmentActivity, so the adapter must be built with an
                // activity of that type for this tap to work.
                Utilities.getInstance(context).changeChildEventFragment(viewadd, "Editbranchmaster", ((FragmentActivity) context));


            }
        });

        return view;
    }
    static class ViewHolder{
        private TextView branch_name, status ;
        private String datetime ;
        private ImageView editevent ;


    }
}
