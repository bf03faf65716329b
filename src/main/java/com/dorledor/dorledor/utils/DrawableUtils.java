/*
 * Builds a calendar day icon as two layers. The bottom layer is a fixed-colour oval of 48 by 48
 * pixels. The top layer is the given text, which CalendarUtils draws in white at size 12.
 */
package com.dorledor.dorledor.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.dorledor.dorledor.Utilities.CalendarUtils;

/**
 * The calendar's day icon: a filled circle with a short text (the day's task count) over it.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    public static Drawable getCircleDrawableWithText(Context context, String string) {
        ShapeDrawable background = new ShapeDrawable(new OvalShape());
        background.getPaint().setColor(Color.parseColor("#E53935"));
        background.setIntrinsicWidth(48);
        background.setIntrinsicHeight(48);
        Drawable text = CalendarUtils.getDrawableText(context, string, null, android.R.color.white, 12);
        // LayerDrawable draws its layers in array order, so the circle comes first to sit behind
        // the text.
        return new LayerDrawable(new Drawable[]{background, text});
    }
}
