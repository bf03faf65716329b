/*
 * Shows workgroups from four parallel string arrays, where one index across all of them is one
 * workgroup. getView inflates the workgroup_adapter layout only when no recycled row is given,
 * reuses the ViewHolder kept in the view's tag, and on every bind shows the title, the industry
 * and a status word derived from the stored code. The edit icon sends the raw values for its index
 * in a Bundle to a new Editworkgroupmaster, opened through Utilities.changeChildEventFragment with
 * the context cast to FragmentActivity.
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

public class view_workgroupadapter extends BaseAdapter {
    ViewHolder viewHolder;
    Context context;
    /**
     * Parallel arrays indexed by row position. Each must be at least as long as com_id, and
     * project_status entries must be non-null because getView calls equals on them.
     */
    String[] com_id,project_title,industry,project_status;
    AppUtils utils;
    public view_workgroupadapter(Context context, String[] com_id, String[] project_title, String[] industry, String[] project_status) {
        this.com_id=com_id;
        this.context=context;
        this.project_status=project_status;
        this.project_title=project_title;
        this.industry=industry;
    }

    @Override
    public int getCount() {
        // com_id alone sets the row count. An empty array gives no rows.
        return com_id.length;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Views are inflated and looked up only for a new row; recycled rows take the holder from
        // their tag.
        if (view==null)
        {
            LayoutInflater inflater=(LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view=inflater.inflate(R.layout.workgroup_adapter,null);
            viewHolder=new ViewHolder();
            viewHolder.wrkgp_name=(TextView)view.findViewById(R.id.wrkgpname);
            viewHolder.status=(TextView)view.findViewById(R.id.status);
            viewHolder.industry=(TextView)view.findViewById(R.id.industry);
            viewHolder.editevent=(ImageView)view.findViewById(R.id.btn_edtevent);
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder=(ViewHolder) view.getTag();
        }
        viewHolder.wrkgp_name.setText(project_title[position]);
        // Only the exact string "0" shows Inactive. Any other code, such as "1" or "2", shows
        // Active.
        if(project_status[position].equals("0"))
        {
            viewHolder.status.setText("Inactive");
        }
        else
        {
            viewHolder.status.setText("Active");
        }
        viewHolder.industry.setText(industry[position]);
        // Opens the edit screen with this row's workgroup data
        viewHolder.editevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils=new AppUtils(context);
                utils.getLoginuserid();
                utils.getUserType();

                Fragment fragment ;
                Bundle bundle;
                fragment=new Editworkgroupmaster();
                bundle=new Bundle();
                // The raw status code, not the Active or Inactive label, is passed on, and com_id
                // goes under the key "comid".
                bundle.putString("comid",com_id[position]);
                bundle.putString("name",project_title[position]);
                bundle.putString("industry",industry[position]);
                bundle.putString("status",project_status[position]);
                fragment.setArguments(bundle);
                // This throws ClassCastException on tap unless the context given to the
                // constructor is a FragmentActivity.
                Utilities.getInstance(context).changeChildEventFragment(fragment, "Editworkgroupmaster", (FragmentActivity)context);

            }
        });
        return view;
    }
    /**
     * One holder per inflated row, kept as the row's tag.
     */
    static class ViewHolder
    {
        private TextView wrkgp_name,status,industry;
        private String datetime;
        private ImageView editevent;
    }
}
