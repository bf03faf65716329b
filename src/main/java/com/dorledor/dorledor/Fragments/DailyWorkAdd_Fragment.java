package com.dorledor.dorledor.Fragments;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

public class DailyWorkAdd_Fragment extends Fragment {
    static Bitmap imageprofile;

    /**
     * Called by HomeActivity with the photo picked from the camera or the gallery.
     */
    public static void setimageprofile(Bitmap bitmap) {
        imageprofile = bitmap;
    }
}
