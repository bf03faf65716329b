/*
 * Turns seven parallel string arrays into customer list rows, where the same index in every array
 * describes one customer. getView inflates the customer_adapter layout only for new rows, caches
 * the child views in a ViewHolder held in the view's tag, and fills six text fields on every bind.
 * The row's edit icon packs the seven values for its index into a Bundle and opens an
 * Editcustomermaster through Utilities.changeChildEventFragment, with the context cast to
 * FragmentActivity.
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

public class view_customer_adapter extends BaseAdapter {
    ViewHolder holder;
    /**
     * Each array is indexed by row position and must hold at least cid.length entries, or showing
     * or editing a row throws ArrayIndexOutOfBoundsException.
     */
    String[] name,contactname,phone,email,address,status,cid;
    Context context;
    AppUtils utils;

    public view_customer_adapter(Context context,String[] cid,String[] name,String[] contactname,String[] phone,String[] email,
                                 String[] address,String[] status) {
        this.context=context;
        this.name=name;
        this.contactname=contactname;
        this.phone=phone;
        this.email=email;
        this.address=address;
        this.status=status;
        this.cid=cid;
    }

    @Override
    public int getCount() {
        // The row count follows cid alone. For example, five ids give positions 0 to 4.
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
        // Inflation and child lookups run only when no recycled row is supplied.
        if (view==null)
        {
            LayoutInflater inflater=(LayoutInflater)
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view=inflater.inflate(R.layout.customer_adapter,null);
            holder=new ViewHolder();
            holder.cust_name=(TextView)view.findViewById(R.id.customername);
            holder.status=(TextView)view.findViewById(R.id.status);
            holder.address=(TextView)view.findViewById(R.id.address);
            holder.email=(TextView)view.findViewById(R.id.email);
            holder.cname=(TextView)view.findViewById(R.id.cname);
            holder.mobile=(TextView)view.findViewById(R.id.mobile);
            holder.editevent=(ImageView)view.findViewById(R.id.btn_edtevent);
            view.setTag(holder);
        }
        else
        {
            holder=(ViewHolder) view.getTag();
        }
        // All fields are set on every call so that a recycled row cannot keep values from the
        // customer it showed before.
        holder.cust_name.setText(name[position]);
        holder.status.setText(status[position]);
        holder.address.setText(address[position]);
        holder.email.setText(email[position]);
        holder.cname.setText(contactname[position]);
        holder.mobile.setText(phone[position]);
        // Opens the edit screen with this row's customer data
        holder.editevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils=new AppUtils(context);
                utils.getLoginuserid();
                utils.getUserType();

                Fragment fragment ;
                Bundle bundle;
                // The captured position is final, and the listener is reassigned on each bind, so
                // each tap edits the customer now shown in that row.
                fragment=new Editcustomermaster();
                bundle=new Bundle();
                bundle.putString("cid",cid[position]);
                bundle.putString("name",name[position]);
                // Two keys differ from the field names: phone is sent as "mobile" and contactname
                // as "contact".
                bundle.putString("mobile",phone[position]);
                bundle.putString("email",email[position]);
                bundle.putString("contact",contactname[position]);
                bundle.putString("address",address[position]);
                bundle.putString("status",status[position]);
                fragment.setArguments(bundle);
                // A context that is not a FragmentActivity throws ClassCastException here, when
                // the icon is tapped.
                Utilities.getInstance(context).changeChildEventFragment(fragment, "Editcustomermaster", (FragmentActivity)context);

            }
        });
        return view;
    }
    /**
     * One holder per inflated row, stored as that row's tag.
     */
    static class ViewHolder
    {
        private TextView cust_name,status,address,email,cname,mobile;
        private String datetime;
        private ImageView editevent;
    }
}
