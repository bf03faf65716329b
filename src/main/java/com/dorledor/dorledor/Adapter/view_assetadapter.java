/*
 * Shows one list row per asset from parallel String arrays, and opens an edit screen for the asset
 * that was tapped. A ListView calls getCount to size the list and getView to build or recycle each
 * row; getView fills the row's text from the arrays at that position and attaches a tap handler.
 * The handler copies that row's values into a Bundle and passes an EditAssetFragment, with that
 * Bundle, to Utilities. The arrays are the only shared state, and each is read at the same
 * position.
 */
package com.dorledor.dorledor.Adapter;

import android.app.ProgressDialog;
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

import com.dorledor.dorledor.Fragments.EditAssetFragment;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;
import com.dorledor.dorledor.Utilities.Utilities;

public class view_assetadapter extends BaseAdapter {

    Context context;
    String[] assetid;
    String[] assetname;
    String[] assetbarcode;
    String[] assetexpdate;
    String[] assetbranch;
    String[] assetclientid;
    String[] assetidate;
    String[] assetudate;
    String[] warrantyexpdt;
    String[] viewstatus;
    String[] branchname;
    String[] vendordata;
    TextView name, status, barcode, branch, expdate, wdate;
    ImageView editevent;
    ViewHolder holder;
    private Boolean neterror = false;
    ProgressDialog pDialog;
    AppUtils utils;
    static String response;
    static String parserResp;
    static String clientid;

    /**
     * Every argument is String[], so passing two of them in the wrong order still compiles; note
     * that warrantyexpdt comes before assetidate, assetudate and assetclientid here, and that the
     * field order differs from the parameter order.
     */
    public view_assetadapter(Context context, String[] assetid, String[] assetname, String[] assetbarcode,
                             String[] assetexpdate, String[] assetbranch, String[] warrantyexpdt,
                             String[] assetidate, String[] assetudate, String[] assetclientid, String[] viewstatus,String[] branchname,String[] vendordata) {
        this.context=context;
        this.assetid = assetid;
        this.assetname = assetname;
        this.assetbarcode = assetbarcode;
        this.assetexpdate = assetexpdate;
        this.assetbranch = assetbranch;
        this.warrantyexpdt = warrantyexpdt;
        this.assetidate = assetidate;
        this.assetudate = assetudate;
        this.assetclientid = assetclientid;
        this.viewstatus = viewstatus;
        this.branchname = branchname;
        this.vendordata = vendordata;
    }

    /**
     * The row count comes from assetid alone. getView and the tap handler also index assetname,
     * assetbarcode, branchname, viewstatus, assetexpdate, warrantyexpdt, assetbranch and
     * vendordata, so each of these needs at least assetid.length entries, or
     * ArrayIndexOutOfBoundsException is thrown.
     */
    @Override
    public int getCount() { return assetid.length; }

    /**
     * Rows are identified only by position: getItem always returns null and getItemId always
     * returns 0.
     */
    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if(convertView==null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.viewassetadapter, null);

            holder = new ViewHolder();
            holder.asset_name = (TextView) convertView.findViewById(R.id.assetname);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.barcode = (TextView) convertView.findViewById(R.id.barcode);
            holder.branch = (TextView) convertView.findViewById(R.id.branch);
            holder.expdate = (TextView) convertView.findViewById(R.id.expdate);
            holder.warrantydate = (TextView) convertView.findViewById(R.id.wexpdate);
            holder.editevent = (ImageView) convertView.findViewById(R.id.btn_edtevent);
            convertView.setTag(holder);
        }
        else
        {
            holder=(ViewHolder)convertView.getTag();
        }

        holder.asset_name.setText(assetname[position]);
        holder.barcode.setText(assetbarcode[position]);
        // The branch cell shows the display name from branchname, while the raw branch value in
        // assetbranch goes into the edit Bundle only.
        holder.branch.setText(branchname[position]);
        holder.status.setText(viewstatus[position]);

        String expDT = assetexpdate[position];
        String wExDT = warrantyexpdt[position];

        holder.expdate.setText(assetexpdate[position]);
        holder.warrantydate.setText(warrantyexpdt[position]);

        // A new listener is set on every bind, so a recycled row's button always uses the position
        // it is showing now, not the one it was first built for.
        holder.editevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils = new AppUtils(context);
                String userid = utils.getLoginuserid();
                String usertype = utils.getUserType();
                final Fragment fragment = new EditAssetFragment();
                final Bundle bundle = new Bundle();
                // The keys pair raw and display values: "branchid" gets assetbranch[position] and
                // "branchname" gets branchname[position].
                bundle.putString("assetid",	assetid[position]);
                bundle.putString("assetname",	assetname[position]);
                bundle.putString("status",	viewstatus[position]);
                bundle.putString("branchid",	assetbranch[position]);
                bundle.putString("branchname",	branchname[position]);
                bundle.putString("expdate",	assetexpdate[position]);
                bundle.putString("wexpdate",	warrantyexpdt[position]);
                bundle.putString("barcode",	assetbarcode[position]);
                bundle.putString("vendordata",	vendordata[position]);
                fragment.setArguments(bundle);
                // The cast needs the adapter's context to be a FragmentActivity; any other Context
                // makes the tap throw ClassCastException.
                Utilities.getInstance(context).changeChildEventFragment(fragment,"EditAssetFragment",((FragmentActivity) context));
            }
        });
        return convertView;
    }

    static class ViewHolder {
        private TextView asset_name;
        private TextView barcode;
        private TextView status;
        private String datetime;
        private ImageView editevent;
        private TextView branch;
        private TextView expdate;
        private TextView warrantydate;
    }
}
