/*
 * Feeds a ViewPager one page per drawable resource id. instantiateItem inflates a page, adds it
 * and returns its root view as the page key. destroyItem removes that same view, and
 * isViewFromObject matches the key against the view.
 */
package com.dorledor.dorledor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.dorledor.dorledor.R;

import java.util.ArrayList;

/**
 * One page per drawable id, each shown in an ImageView.
 */
public class Sliding_Adapter extends PagerAdapter {

    Context context;
    ArrayList<Integer> images;
    LayoutInflater inflater;

    public Sliding_Adapter(Context context, ArrayList<Integer> images) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // An empty list gives a pager with no pages.
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = inflater.inflate(R.layout.slider_item, container, false);
        ImageView image = (ImageView) layout.findViewById(R.id.slideimage);
        // Each entry must be a valid drawable id; setImageResource loads it synchronously on the
        // UI thread.
        image.setImageResource(images.get(position));
        container.addView(layout, 0);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
