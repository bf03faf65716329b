package com.dorledor.dorledor.Adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads an image from a URL into an ImageView through Picasso, which does the download and caching.
 */
public class ImageLoader {
    Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void DisplayImage(String url, Activity activity, ImageView imageView) {
        Picasso.with(context).load(url).into(imageView);
    }
}
