package com.dorledor.dorledor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorledor.dorledor.R;

/**
 * One row per user: the user's name and pending-task count. The arrays are parallel; the filter
 * ids are the ones the list was fetched with.
 */
public class ViewPending_Adapter extends BaseAdapter {

    Context context;
    String[] userid;
    String[] username;
    String[] pendingcount;
    String filterworkgroup;
    String filterassetid;
    String filterbranchid;

    public ViewPending_Adapter(Context context,
                               String[] userid,
                               String[] username,
                               String[] pendingcount,
                               String filterworkgroup,
                               String filterassetid,
                               String filterbranchid)
    {
        this.context = context;
        this.userid = userid;
        this.username = username;
        this.pendingcount = pendingcount;
        this.filterworkgroup = filterworkgroup;
        this.filterassetid = filterassetid;
        this.filterbranchid = filterbranchid;
    }

    @Override
    public int getCount() {
        return userid.length;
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
            convertView = vi.inflate(R.layout.viewpending_item, null);

            holder = new ViewHolder();
            holder.txtusername = (TextView) convertView.findViewById(R.id.txtusername);
            holder.txtcount = (TextView) convertView.findViewById(R.id.txtcount);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtusername.setText(username[position]);
        holder.txtcount.setText(pendingcount[position]);
        return convertView;
    }

    static class ViewHolder{
        private TextView txtusername;
        private TextView txtcount;
    }
}
