/*
 * Shows one list row per user from parallel String arrays, and opens EditUserFragment for the row
 * whose edit button is tapped. A ListView sizes the list with getCount and builds or recycles each
 * row through getView. getView maps raw codes to display text, such as the status flag and the
 * messaging flag, and attaches a tap handler. That handler packs every array entry at its position
 * into the fragment's arguments. Only the arrays are shared state, and they are read in no fixed
 * order.
 */
package com.dorledor.dorledor.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorledor.dorledor.Fragments.EditUserFragment;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;

/**
 * Adapter over twenty parallel String arrays indexed by row position. getView and the edit tap
 * together read every one of them, so each needs at least uid.length entries.
 */
public class view_useradapter extends BaseAdapter {
    Context context;
    String[] uid;
    String[] cid;
    String[] msg_status;
    String[] manager;
    String[] teamlead;
    String[] name;
    String[] email;
    String[] password;
    String[] mobile;
    String[] zipcode;
    String[] userlevel;
    String[] user_type;
    String[] status;
    String[] branch;
    String[] branch_name;
    String[] manager_name;
    String[] teamlead_name;
    String[] client_name;
    String[] workgroup;
    String[] workgroupid;

    AppUtils utils;


    /**
     * The parameter order differs from the field order: cid, msg_status, workgroup and workgroupid come last.
     * Every argument is String[], so a swapped argument still compiles.
     */
    public view_useradapter(Context context, String[] uid, String[] manager, String[] teamlead,
                            String[] name, String[] email, String[] password, String[] mobile,
                            String[] zipcode, String[] userlevel, String[] user_type,
                            String[] status, String[] branch, String[] branch_name,
                            String[] manager_name, String[] teamlead_name, String[] client_name,
                            String[] cid,String[] msg_status,String[] workgroup,String[] workgroupid) {
        this.context=context;
        this.uid = uid;
        this.cid = cid;
        this.msg_status = msg_status;
        this.manager = manager;
        this.teamlead = teamlead;
        this.name = name;
        this.email = email;
        this.password = password;
        this.mobile = mobile;
        this.zipcode = zipcode;
        this.userlevel = userlevel;
        this.user_type = user_type;
        this.status = status;
        this.branch = branch;
        this.branch_name = branch_name;
        this.manager_name = manager_name;
        this.teamlead_name = teamlead_name;
        this.client_name = client_name;
        this.workgroup = workgroup;
        this.workgroupid = workgroupid;
    }

    /**
     * The count comes from uid.length alone, so with an empty uid array the list shows no rows,
     * even if other arrays hold entries.
     */
    @Override
    public int getCount() { return uid.length; }

    /**
     * Rows are identified only by position: getItem returns null and getItemId returns 0 for every
     * row.
     */
    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * The inflate and findViewById work runs only when convertView is null. Recycled rows come
     * back with their ViewHolder on the tag, so for each position only the text updates and the
     * listener below run.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.view_user_adapter, null);

            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name );
            holder.manager = (TextView) convertView.findViewById(R.id.manager );
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.teamlead = (TextView) convertView.findViewById(R.id.teamlead );
            holder.email = (TextView) convertView.findViewById(R.id.email );
            holder.mobile = (TextView) convertView.findViewById(R.id.mobile);
            holder.id = (TextView) convertView.findViewById(R.id.id);
            holder.userid = (TextView) convertView.findViewById(R.id.userid);
            holder.userlevel = (TextView) convertView.findViewById(R.id.userlevel);
            holder.msging = (TextView) convertView.findViewById(R.id.msgstatus);
            holder.editevent = (ImageView) convertView.findViewById(R.id.btn_edtevent);
            holder.wname = (TextView) convertView.findViewById(R.id.wname);
            convertView.setTag(holder);
        }
        else
        {
            // The tag holds the ViewHolder stored when this row was first inflated, so no lookup
            // by id is needed here.
            holder=(ViewHolder)convertView.getTag();
        }
        holder.name.setText(name[position]);
        // Only the exact string "0" shows Inactive. Any other value, such as "1", "2" or "", shows
        // Active. A null entry throws NullPointerException at equals.
        if (status[position].equals("0")) {
            holder.status.setText("Inactive");
        } else {
            holder.status.setText("Active");
        }
        // The display names are shown, while the matching raw ids in manager and teamlead reach
        // only the edit Bundle.
        holder.manager.setText(manager_name[position]);
        holder.teamlead.setText(teamlead_name[position]);
        holder.mobile.setText(mobile[position]);
        holder.email.setText(email[position]);
        // The id cell shows the client id from cid, and the userid cell shows uid, so the two
        // cells hold different identifiers.
        holder.id.setText(cid[position]);
        holder. userlevel.setText(userlevel[position]);
        // The workgroup name is shown, while workgroupid is passed on only when the row is tapped.
        holder.wname.setText(workgroup[position]);
        holder.userid.setText(uid[position]);
        // "Y" shows Yes and "N" shows No. Any other value clears the text, so a recycled row
        // does not keep the previous row's Yes or No.
        if(msg_status[position].equals("Y"))
        {
            holder.msging.setText("Yes");
        }else if(msg_status[position].equals("N"))
        {
            holder.msging.setText("No");
        }else
        {
            holder.msging.setText("");
        }

        // The listener is replaced on every bind, so the final position it captures always matches
        // the row being shown, even after recycling.
        holder.editevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils = new AppUtils(context);
                final String userid = utils.getLoginuserid();
                final	String usertype = utils.getUserType();
                final Fragment fragment = new EditUserFragment();
                final Bundle bundle = new Bundle();
                // These keys must match what EditUserFragment reads. The bundle sends raw ids
                // (manager, teamlead, branchid, clientid, wrkgpid) alongside their display names, and it
                // also includes the password entry.
                bundle.putString("userid",	uid[position]);
                bundle.putString("name",	name[position]);
                bundle.putString("manager",	manager[position]);
                bundle.putString("teamlead",	teamlead[position]);
                bundle.putString("email",	email[position]);
                bundle.putString("password",	password[position]);
                bundle.putString("mobile",	mobile[position]);
                bundle.putString("zipcode",	zipcode[position]);
                bundle.putString("userlevel",	userlevel[position]);
                bundle.putString("user_type",	user_type[position]);
                // The raw status string is passed on, not the Active or Inactive label, so "0"
                // reaches the fragment as "0".
                bundle.putString("status",	status[position]);
                bundle.putString("branchname",	branch_name[position]);
                bundle.putString("managername",	manager_name[position]);
                bundle.putString("teamleadname",	teamlead_name[position]);
                bundle.putString("clientname",	client_name[position]);
                bundle.putString("branchid",	branch[position]);
                bundle.putString("clientid",	cid[position]);
                bundle.putString("wname",	workgroup[position]);
                bundle.putString("wrkgpid",	workgroupid[position]);
                bundle.putString("msg_status",	msg_status[position]);
                fragment.setArguments(bundle);
                // The fragment is handed to Utilities with the tag "EditUserFragment". The cast
                // throws ClassCastException unless the adapter's context is a FragmentActivity.
                Utilities.getInstance(context).changeChildEventFragment(fragment,"EditUserFragment",((FragmentActivity) context));
            }
        });
        return convertView;
    }

    /**
     * Caches the child views of one inflated row. getView sets only the fields it looks up; client
     * and li_client stay null.
     */
    static class ViewHolder {
        private TextView name;
        private TextView email;
        private TextView mobile;
        private TextView manager;
        private TextView teamlead;
        private TextView client;
        private TextView userlevel;
        private String datetime;
        private TextView id;
        private TextView userid;
        private TextView status;
        private TextView msging;
        private ImageView editevent;
        private LinearLayout li_client;
        private TextView wname;
    }
}
