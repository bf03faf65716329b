/*
 * Backs a list from four string arrays indexed by position, and id.length sets the row count. Rows
 * are inflated once and then recycled. Each getView call writes the head text and attaches a new
 * click listener that builds a CareerDescriptionFragment from the same index and swaps it in
 * through Utilities.
 */
package com.dorledor.dorledor.Adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorledor.dorledor.Fragments.CareerDescriptionFragment;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.Utilities;

/**
 * Career rows from the parallel arrays id, head, desc and image: the head on each row; a tap
 * opens CareerDescriptionFragment with that career's head, description and image.
 */
public class CarreersAdapter extends BaseAdapter {
    Context context;
    Activity activity;
    /**
     * These arrays are parallel: head, desc and image must be at least as long as id, because rows
     * up to id.length read them at the same index.
     */
    String[] id, head, desc, image;

    public CarreersAdapter(Context context, Activity activity, String[] id, String[] head, String[] desc, String[] image) {
        this.context = context;
        this.activity = activity;
        this.id = id;
        this.head = head;
        this.desc = desc;
        this.image = image;
    }

    @Override
    public int getCount() {
        return id.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.newsadapter, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.textView1)).setText(head[position]);
        // The listener is rebound on every call, so a recycled row captures the current position,
        // not the one it was first built for.
        convertView.findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new CareerDescriptionFragment();
                Bundle bundle = new Bundle();
                bundle.putString("TipsHead", head[position]);
                bundle.putString("TipsDes", desc[position]);
                bundle.putString("TipsImage", image[position]);
                fragment.setArguments(bundle);
                // context must be a FragmentActivity, or this cast throws ClassCastException when
                // the row is tapped.
                Utilities.getInstance(context).changemainFragment(fragment, "CareerDescriptionFragment", (FragmentActivity) context);
            }
        });
        return convertView;
    }
}
