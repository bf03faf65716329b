/*
 * Backs a list view of assets held in an ArrayList of ViewAssetModel. Each row shows a thumbnail
 * decoded from the asset's image bytes, the asset name and a summary line built from the expiry
 * weekday and date, the asset number and the group name. The cancel icon asks for confirmation,
 * copies the asset into the archive table, deletes it from the active table and drops it from the
 * list. The edit icon opens EditAssets_Fragment with the whole list and the row position, and
 * touching the thumbnail opens a dialog with the full image. The list is shared by reference with
 * the caller, so removing a row here also changes the caller's list.
 */
package com.dorledor.dorledor.Adapter;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorledor.dorledor.Database.DatabaseHelperFor_AddAssets;
import com.dorledor.dorledor.Database.DatabaseHelperFor_ArchiveAsset;
import com.dorledor.dorledor.Fragments.EditAssets_Fragment;
import com.dorledor.dorledor.Fragments.ViewAsset_Fragment;
import com.dorledor.dorledor.Model.AssetModel;
import com.dorledor.dorledor.Model.ViewAssetModel;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Reciever.MyBroadcastEventReceiver;
import com.dorledor.dorledor.Utilities.Utilities;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ViewAssetAdapter extends BaseAdapter{
    Context context;
    /**
     * The empty list set here is replaced by the one passed to the constructor, which is the list
     * that rows read from and remove from.
     */
    ArrayList<ViewAssetModel> viewtask_array=new ArrayList<>();
    int val;
    /**
     * Overwritten on every cancel-icon click with a model built from the clicked row.
     */
    AssetModel task;
    static class ViewHolder{
        private ImageView txt_editevent;
        private TextView  txt_upcomevt_name,txt_upcomevt_datetime;
        private LinearLayout li_layout;
        private String str_eventid;
        private String datetime;
        private ImageView img_cancel;
        private ImageView imgview;
    }
    public ViewAssetAdapter(Context context,ArrayList<ViewAssetModel> viewtask_array) {
        this.context=context;
        this.viewtask_array=viewtask_array;

    }

    @Override
    public int getCount() {
        // Row count follows the live list, so after a removal plus notifyDataSetChanged the list
        // view asks for one row fewer.
        return viewtask_array.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches a holder only when no recycled row is offered; otherwise the holder
        // comes back from the row's tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.upcominglist_itemasset, null);
            holder = new ViewHolder();

            holder.txt_upcomevt_name = (TextView) convertView.findViewById(R.id.upcom_evtname);
            holder.txt_upcomevt_datetime = (TextView) convertView.findViewById(R.id.upcom_evttime);
            holder.txt_editevent=(ImageView)convertView.findViewById(R.id.btn_edtevent);
            holder.img_cancel=(ImageView)convertView.findViewById(R.id.txt_cancel);
            holder.imgview=convertView.findViewById(R.id.docimage);
            holder.li_layout=(LinearLayout)convertView.findViewById(R.id.linear_layout);


            convertView.setTag(holder);
        }
        else{
            holder=(ViewHolder)convertView.getTag();
        }

        // A null or empty image clears the thumbnail, so a recycled row does not keep the previous
        // asset's bitmap.
        byte[] imageByteArray = viewtask_array.get(position).getImagedoc();

        if (imageByteArray!= null && imageByteArray.length != 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
            holder.imgview.setImageBitmap(bitmap);

        } else {
            holder.imgview.setImageBitmap(null);
        }

        holder.txt_upcomevt_name.setText(viewtask_array.get(position).getAssetname());

        // Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1 through
        // Saturday as 7.
        String days[] = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };

        DateFormat simple = new SimpleDateFormat("dd-MM-yyyy");

        DateFormat editedsimple = new SimpleDateFormat("dd MMM yyyy");

        Date result = null;

        // The expiry date must be in dd-MM-yyyy form. If parsing fails, result stays null and the
        // weekday stays empty.
        String dateStr = viewtask_array.get(position).getAssetcexpdate();

        String weekday = "";

        try {
            result =  simple.parse(dateStr);
            SimpleDateFormat sdf = new SimpleDateFormat("E");
            System.out.println(sdf.format(result));

            Calendar c = Calendar.getInstance();
            c.setTime(result);

            // For example, DAY_OF_WEEK 2 gives index 1, which is "Mon".
            weekday = days[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        // A parsed date is re-shown as day, short month name and year; an unparsed date becomes an
        // empty string.
        String finaleventdate   =  result != null ? editedsimple.format(result) : "";

        Log.d("dateout",finaleventdate);
        // With a failed parse, asset number A12 and group Home, the line reads ", ,A12 , Home".
        String settext = weekday + "," +finaleventdate + " " + "," + viewtask_array.get(position).getAssetnum()+ " " + ", " + viewtask_array.get(position).getTaskgrpnmae();
        holder.txt_upcomevt_datetime.setText(settext);

        // The asset id is stored in the holder so that the click listeners below can read it
        // through finalHolder.
        holder.str_eventid = String.valueOf(viewtask_array.get(position).getAssetid());

        // Anonymous classes may only capture effectively final locals, and holder is assigned in
        // two branches, so this final alias is what the listeners capture.
        final ViewHolder finalHolder = holder;

        // Listeners are set again on every bind, so a recycled row's listeners always capture the
        // position it currently shows.
        holder.img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_eventid=finalHolder.str_eventid;
                int adapterposition=position;
                String str_assetname=viewtask_array.get(position).getAssetname();
                String str_cexpdate=viewtask_array.get(position).getAssetcexpdate();
                String str_assetnum=viewtask_array.get(position).getAssetnum();
                String str_assetlocn=viewtask_array.get(position).getAssetsl();
                String str_purchasedate=viewtask_array.get(position).getPurchedate();
                String str_docnotif=viewtask_array.get(position).getAssetnotif();
                String str_tasknote=viewtask_array.get(position).getTasknote();
                String str_groupid=viewtask_array.get(position).getTaskgropid();
                String str_groupname=viewtask_array.get(position).getTaskgrpnmae();
                String str_expireflag=viewtask_array.get(position).getTaskexpflag();
                final byte[] imagefile=viewtask_array.get(position).getImagedoc();

                // Only name, location, number, purchase date and expiry date go into the model;
                // the remaining fields are passed to the archive call separately.
                task=new AssetModel(str_assetname,str_assetlocn,str_assetnum,str_purchasedate,str_cexpdate);

                alertfordele(str_eventid,adapterposition,task,str_docnotif,str_tasknote,str_groupid,str_groupname,str_expireflag,imagefile);

            }
        });

        holder.txt_editevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_eventid=finalHolder.str_eventid;

                String str_position=String.valueOf(position);
                Fragment fagment = new EditAssets_Fragment();
                Bundle args = new Bundle();
                // Passes the entire list plus the position as a string, so the edit fragment works
                // out the selected asset from these two arguments.
                args.putParcelableArrayList("selectedarry",  viewtask_array);
                args.putString("eventid",str_eventid);
                args.putString("position",str_position);
                fagment.setArguments(args);
                Utilities.getInstance(context).changeChildEventFragment(fagment, "EditAssets_Fragment", (FragmentActivity) context);

            }
        });

        // onTouch runs for every MotionEvent the image receives, not only for a complete tap, and
        // returning false leaves the event unconsumed.
        holder.imgview.setOnTouchListener(new View.OnTouchListener() {
            AlertDialog dialog;

            @Override
            public boolean onTouch( final View v, MotionEvent motionEvent) {

                int imgx = 100;

                if (v.getTag() != null) {
                    // When the image view carries an integer tag n, imgx is (n + 1) times the view
                    // height; for example, tag 2 with height 80 gives 240.
                    imgx = ((int)v.getTag() + 1) * v.getHeight();
                }

                loadPhoto(v.getRight(), imgx,viewtask_array.get(position).getImagedoc());

                return false;
            }
            // The image is read again from the list at the bound position rather than from the
            // bytes argument.
            private void loadPhoto(int i, final int imgx, byte[] bytes) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.fullsizedocimage,null);
                ImageView enlargedImage = (ImageView) layout.findViewById(R.id.enlargedImage);
                byte[] imageByteArray =viewtask_array.get(position).getImagedoc();

                // Only a non-empty image gets the custom layout as the dialog view; otherwise the
                // dialog is built without it and a toast is shown.
                if (imageByteArray!= null && imageByteArray.length != 0) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
                    enlargedImage.setImageBitmap(bitmap);
                    builder.setView(layout);
                } else {
                    // Handle null image byte array
                    enlargedImage.setImageBitmap(null);
                    Toast.makeText(context,"No image found",Toast.LENGTH_SHORT).show();
                }


                // The dialog is kept in the listener's field, so each touch replaces the reference
                // to the last dialog shown.
                dialog = builder.create();
                dialog.show();
            }
        });

        return convertView;
    }
    /**
     * Asks for confirmation in a dialog that back or outside taps cannot dismiss. Yes archives the
     * asset and removes the row, and No only closes the dialog.
     */
    private void alertfordele(final String eventid, final int position, final AssetModel task,String notification,String note,String groupid,String groupname,String expireflag,byte[] imagefile) {

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setCancelable(false);

        alert.setMessage("Do you transfer to Archive?");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteadapter(eventid, position, task,notification,note,groupid,groupname,expireflag,imagefile);
                // The row is removed from the shared list even when archiving fails, using the
                // position captured when the row was bound.
                viewtask_array.remove(position);
                notifyDataSetChanged();
            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }
    /**
     * Copies the asset and its image into the archive table, then deletes it from the active asset
     * table by eventid. The delete runs only when the archive insert succeeds, and the archive
     * insert decides the message.
     */
    private void deleteadapter(String eventid, int position, AssetModel task,String notification,String note,String groupid,String groupname,String expireflag, byte[] imagefile) {
        Boolean isDeleted = DatabaseHelperFor_ArchiveAsset.addtask(context, task,2,notification,note,groupid,groupname,expireflag,imagefile);
        if(isDeleted) {
            DatabaseHelperFor_AddAssets.deletetask(context,eventid);
            alert();
        }else{
            Toast.makeText(context,"Failed to finish",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes from the active asset table using str_groupname as the key, and the delete result
     * chooses between alert and the failure toast.
     */
    private void deleteadapter(String eventid, int position, AssetModel task, String str_docname, String str_docmasterbarcode, String str_docnumber, String str_groupname) {
        Boolean isDeletedfromDb = DatabaseHelperFor_AddAssets.deletetask(context,str_groupname);
        if(isDeletedfromDb) {
            alert();
        }else{
            Toast.makeText(context,"Failed to finish",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the styled toast, then replaces the visible fragment with a new ViewAsset_Fragment.
     * Context must be a FragmentActivity for the cast to succeed.
     */
    private void alert() {
        Toast toast1= Toast.makeText(context,"Document moved to completed List-Archive",
                Toast.LENGTH_SHORT);
        toast1.getView().setBackgroundResource(R.drawable.toast_drawable);
        toast1.show();

        Fragment viewAsset_Fragment = new ViewAsset_Fragment();
        Utilities.getInstance(context).changeChildEventFragment(viewAsset_Fragment, "ViewAsset_Fragment", (FragmentActivity) context);
    }

    /**
     * Cancels the alarm whose PendingIntent has the same receiver class and a request code equal
     * to the numeric eventid; a non-numeric id throws NumberFormatException.
     */
    private void cancelAlarm(String eventid) {
        int REQUEST_CODE = Integer.parseInt(eventid);

        Intent notifyintent = new Intent(context, MyBroadcastEventReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, notifyintent, 0);

        AlarmManager alarm_manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm_manager.cancel(pendingIntent);
    }

}
