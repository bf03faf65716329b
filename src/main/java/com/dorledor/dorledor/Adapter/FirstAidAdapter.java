/*
 * Lists first-aid topics by name from parallel arrays, one row per entry in fid. Each row's
 * clickable layout stores its position as text in its content description, and the click listener
 * reads that text back. It then changes the row's arrow background and opens
 * FirstAidDescription_Fragment with that entry's name, description and image as arguments, through
 * Utilities.
 */
package com.dorledor.dorledor.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorledor.dorledor.Fragments.FirstAidDescription_Fragment;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.Utilities;

public class FirstAidAdapter extends BaseAdapter implements View.OnClickListener
{
    private Activity activity;
    private String[] fname;
    private String[] fid;
    private String[]titile;
    Context context;
    Typeface font1;
    private String[] tpsdes;
    private String[] nwsimage;
    /**
     * Static, so each new adapter replaces the inflater that every instance uses.
     */
    private static LayoutInflater inflater = null;
    static String posClicked;
    private String[] data;



    /**
     * The name, description and image arrays must be at least as long as fid, which sets the row
     * count.
     */
    public FirstAidAdapter(Activity a, Context mcontext, String[] fid, String[] fname, String[] tpsdes, String[] nwsimage)
    {
        this.activity = a;
        this.fid = fid;
        this.fname = fname;
        this.tpsdes = tpsdes;
        this.nwsimage = nwsimage;
        this.context = mcontext;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public int getCount()
    {
        return fid.length;
    }

    /**
     * The item and the id are both the position itself.
     */
    public Object getItem(int position)
    {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }



    public static class ViewHolder
    {

        public ImageView btn;
        public TextView newsname;
        public RelativeLayout item;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View vi = convertView;
        ViewHolder holder;
        final int pos = position;
        System.out.println("Reached at conertview of disp adapter==");
        if(convertView==null)
        {
            System.out.println("Reached at conertview==null");
            vi = inflater.inflate(R.layout.newsadapter,parent, false);





            holder = new ViewHolder();
            System.out.println("Reached listview");
            holder.newsname = (TextView)vi.findViewById(R.id.textView1);
            holder.btn = (ImageView) vi.findViewById(R.id.button1);
            holder.item = (RelativeLayout)vi.findViewById(R.id.settings);
            vi.setTag(holder);
        }
        else {
            holder = (ViewHolder)vi.getTag();
        }
        // A new listener is set on every bind; it reads the position at click time from the view
        // rather than capturing it.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                RelativeLayout vwParentRow = (RelativeLayout)v;

                ImageView child = (ImageView) v.findViewById(R.id.button1);
                // Changes the tapped row's arrow background before navigating away.
                child.setBackgroundResource(R.drawable.arrow);

                // the row position is stored in the content description
                Object value = vwParentRow.getContentDescription();
                // Parses the text written at the end of getView, so "3" selects row 3; this local
                // shadows the getView parameter.
                int position = Integer.parseInt(value.toString());

                Fragment fragment1 = new FirstAidDescription_Fragment();
                Bundle bundle = new Bundle();
                bundle.putString("TipsHead", fname[position]);
                bundle.putString("TipsDes", tpsdes[position]);
                bundle.putString("TipsImage", nwsimage[position]);
                fragment1.setArguments(bundle);
                Utilities.getInstance(context).changemainFragment(fragment1, "FirstAidDescription_Fragment", (FragmentActivity) context);

            }
        });
        // Written on every bind, so a recycled row always reports the position it currently shows.
        holder.item.setContentDescription(""+pos);
        holder.newsname.setText(fname[position]+"\n");


        return vi;
    }

    public static String getPosition()
    {

        return posClicked;
    }

    public void onClick(View view)
    {

    }



}
