/*
 * Shows pending tasks as list rows backed by six parallel string arrays, where one index across
 * all of them describes one task. getCount takes its size from the title array alone, so every
 * other array must be at least as long. getView inflates the row layout only when no recycled view
 * is offered, caches its text views in a ViewHolder stored as the view's tag, and then writes the
 * row's values, turning the assigned date from year-first into day-first order.
 */
package com.dorledor.dorledor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ViewPendingdetls_Adapter extends BaseAdapter {

    Context context;
    String[] pendingtsktitle;
    String[] pendingtskaset;
    String[] pendingtskworkgrp;
    String[] pendingtskbranch;
    String[] pendingassingdate;
    String[] customername;
    AppUtils utils;


    /**
     * Keeps the caller's arrays by reference without copying, so later edits to their contents
     * show up on the next bind; the custname argument is stored as customername.
     */
    public ViewPendingdetls_Adapter(Context context,
                                    String[] pendingtsktitle,
                                    String[] pendingtskaset,
                                    String[] pendingtskworkgrp,
                                    String[] pendingtskbranch,
                                    String[] pendingassingdate,
                                    String[] custname)
    {
        this.context = context;
        this.pendingtsktitle=pendingtsktitle;
        this.pendingtskaset=pendingtskaset;
        this.pendingtskworkgrp=pendingtskworkgrp;
        this.pendingtskbranch=pendingtskbranch;
        this.pendingassingdate=pendingassingdate;
        this.customername=custname;
    }

    @Override
    public int getCount() {
        // A companion array shorter than the titles makes getView throw
        // ArrayIndexOutOfBoundsException for the extra rows.
        return pendingtsktitle.length;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.dialogviewpendingdetails, null);

            holder = new ViewHolder();
            holder.upcom_evtname = (TextView) convertView.findViewById(R.id.upcom_evtname);
            holder.upcom_workgroup = (TextView) convertView.findViewById(R.id.upcom_workgroup);
            holder.upcom_branch = (TextView) convertView.findViewById(R.id.upcom_branch);
            holder.upcom_asset = (TextView) convertView.findViewById(R.id.upcom_asset);
            holder.txtdate = (TextView) convertView.findViewById(R.id.txtdate);
            holder.txtcustomename = (TextView) convertView.findViewById(R.id.txtcustomername);

            // Holding the holder on the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Bind on every call so recycled rows show the current item
        holder.txtcustomename.setText(customername[position]);

        String strdate = pendingassingdate[position];
        // Input must match the year-first pattern; DateFormat.parse reads from the start of the
        // string and ignores any text left after the seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat newDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date date1 = null;
        try {
            date1 = sdf.parse(strdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When parsing failed, date1 is still null and the raw stored string is shown unchanged
        // rather than a blank.
        String cDate = date1 != null ? newDateFormat.format(date1) : strdate;
        holder.txtdate.setText(cDate);
        holder.upcom_evtname.setText(pendingtsktitle[position]);
        holder.upcom_workgroup.setText(pendingtskworkgrp[position]);
        holder.upcom_branch.setText(pendingtskbranch[position]);
        holder.upcom_asset.setText(pendingtskaset[position]);
        return convertView;
    }

    static class ViewHolder{
        private TextView upcom_evtname;
        private TextView upcom_workgroup;
        private TextView upcom_branch;
        private TextView upcom_asset;
        private TextView txtdate;
        private TextView txtcustomename;
    }
}
