/*
 * Fills the full-size image layout from the launching intent's extras: the caption goes into the
 * text view, and Picasso loads the chosen URL into the image view after onCreate returns.
 */
package com.dorledor.dorledor.Activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorledor.dorledor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows the image at "position" of "imageArray" full size, with "name" above it.
 */
public class AssetFullSizeImage extends AppCompatActivity {

    ImageView fullimage;
    TextView imagename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_full_size_image);

        fullimage = (ImageView) findViewById(R.id.fullimage);
        imagename = (TextView) findViewById(R.id.imagename);

        Bundle bundle = getIntent().getExtras();
        // The extras must hold imageArray with position inside its bounds, or get throws; an
        // absent position reads as 0.
        ArrayList<String> imageArray = bundle.getStringArrayList("imageArray");
        int position = bundle.getInt("position");

        imagename.setText(bundle.getString("name"));
        Picasso.with(this).load(imageArray.get(position)).into(fullimage);
    }
}
