/*
 * Turns sixteen parallel string arrays into the rows of a client list, where the same index in
 * every array describes one client. getView inflates the client_adapter layout only when no
 * recycled row is passed in, keeps the row's child views in a ViewHolder stored as the view's tag,
 * and writes eight of the values into it on every call. The row's edit icon copies all sixteen
 * values for its index into a Bundle and opens an EditclientFragment through
 * Utilities.changeChildEventFragment, which needs the context to be a FragmentActivity.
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

public class view_clientadapter extends BaseAdapter {
    ViewHolder holder;
    Context context;
    /**
     * Parallel arrays indexed by row position. Each one needs at least cid.length entries; a
     * shorter array throws ArrayIndexOutOfBoundsException when that row is drawn or its edit icon
     * is tapped.
     */
    String[] name,subcription_sdate,subcription_edate,contactname,phone,email,accesscode,status,cid,no_user,remarks,asset_label,workgroup_label,location_label,customer_label,deviceaccess;
    AppUtils utils;
    /**
     * Only the array references are stored, so later changes to the caller's arrays show up on the
     * next getView. cid is passed first even though it is declared later among the fields.
     */
    public view_clientadapter(Context context, String[] cid, String[] name, String[] subcription_sdate, String[] subcription_edate, String[] contactname, String[] phone, String[] email, String[] accesscode, String[] status, String[] no_user, String[] remarks, String[] asset_label, String[] workgroup_label, String[] location_label,String[] customer_label,String[] deviceaccess) {
        this.context =context;
        this.name=name;
        this.subcription_sdate=subcription_sdate;
        this.subcription_edate=subcription_edate;
        this.contactname=contactname;
        this.phone=phone;
        this.email=email;
        this.accesscode=accesscode;
        this.status=status;
        this.cid=cid;
        this.no_user=no_user;
        this.remarks=remarks;
        this.asset_label=asset_label;
        this.workgroup_label=workgroup_label;
        this.location_label=location_label;
        this.customer_label=customer_label;
        this.deviceaccess=deviceaccess;
    }

    @Override
    public int getCount() {
        // The row count comes from cid alone. For example, three ids give rows 0 to 2, and an
        // empty cid array gives an empty list.
        return cid.length;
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
        ViewHolder holder;
        // A null view means the list has no row to recycle, so this is the only place where
        // inflation and child lookups happen.
        if (view==null)
        {
            LayoutInflater inflater=(LayoutInflater)
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view=inflater.inflate(R.layout.client_adapter,null);
            holder=new ViewHolder();
            holder.client_name=(TextView)view.findViewById(R.id.clientname);
            holder.status=(TextView)view.findViewById(R.id.status);
            holder.accesscode=(TextView)view.findViewById(R.id.accesscode);
            holder.sdate=(TextView)view.findViewById(R.id.sdate);
            holder.edate=(TextView)view.findViewById(R.id.edate);
            holder.mobile=(TextView)view.findViewById(R.id.mobile);
            holder.clientid=(TextView)view.findViewById(R.id.clientid);
            holder.editevent=(ImageView)view.findViewById(R.id.btn_edtevent);
            holder.nouser=(TextView)view.findViewById(R.id.nouser);

            // The holder is kept as the view's tag so that recycled rows skip findViewById in the
            // else branch.
            view.setTag(holder);
        }
        else
        {
            holder=(ViewHolder) view.getTag();
        }
        // Every field is rewritten on each call, because a recycled row may still show another
        // client's values.
        holder.client_name.setText(name[position]);
        holder.status.setText(status[position]);
        holder.accesscode.setText(accesscode[position]);
        holder.sdate.setText(subcription_sdate[position]);
        holder.edate.setText(subcription_edate[position]);
        holder.mobile.setText(phone[position]);
        holder.clientid.setText(cid[position]);
        holder.nouser.setText(no_user[position]);
        // Opens the edit screen with this row's client data
        holder.editevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                utils=new AppUtils(context);
                utils.getLoginuserid();
                utils.getUserType();

                Fragment fragment;
                Bundle bundle;
                // The listener is replaced on each bind and captures the final position. A tap on
                // a recycled row therefore edits the client the row currently shows.
                fragment = new EditclientFragment();
                bundle = new Bundle();
                bundle.putString("cid", cid[position]);
                bundle.putString("name", name[position]);
                bundle.putString("sdate", subcription_sdate[position]);
                bundle.putString("edate", subcription_edate[position]);
                bundle.putString("contactname", contactname[position]);
                bundle.putString("phone", phone[position]);
                bundle.putString("email", email[position]);
                bundle.putString("accesscode", accesscode[position]);
                bundle.putString("status", status[position]);
                bundle.putString("no_user", no_user[position]);
                bundle.putString("remarks", remarks[position]);
                // asset_label is sent under the key "asset", while the other label arrays use
                // their own field names as keys.
                bundle.putString("asset", asset_label[position]);
                bundle.putString("workgroup_label", workgroup_label[position]);
                bundle.putString("location_label", location_label[position]);
                bundle.putString("customer_label", customer_label[position]);
                bundle.putString("deviceaccess", deviceaccess[position]);
                System.out.println(location_label[position]);
                fragment.setArguments(bundle);
                // The context is cast to FragmentActivity at tap time, so an adapter built with
                // any other kind of Context throws ClassCastException here.
                Utilities.getInstance(context).changeChildEventFragment(fragment, "EditclientFragment", (FragmentActivity) context);
            }
        });
        return view;
    }
    /**
     * There is one holder per inflated row, and it is reached only through that row's tag.
     */
    static class ViewHolder
    {
        private TextView client_name,status,accesscode,mobile,sdate,edate,clientid,nouser;
        private String datetime;
        private ImageView editevent;
    }
}
