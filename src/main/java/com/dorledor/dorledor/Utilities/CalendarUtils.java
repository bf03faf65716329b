/*
 * Static helpers for calendar views that share no state. One renders a short string centred in a
 * 48×48 pixel bitmap drawable. The other lists the Calendar days strictly between two dates,
 * accepting them in either order.
 */
package com.dorledor.dorledor.Utilities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class CalendarUtils {
	private CalendarUtils() {
	}

	public static Drawable getDrawableText(Context context, String text, Typeface typeface, int colorResId, int textSize) {

		Resources resources = context.getResources();
		float scale = resources.getDisplayMetrics().density;
		// The bitmap is a fixed 48 pixels while the text size is scaled by density. For example,
		// textSize 14 at density 3 gives 42 px text.
		Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (typeface == null)
			typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
		paint.setTypeface(typeface);
		paint.setColor(ContextCompat.getColor(context, colorResId));
		paint.setTextSize((int) (textSize * scale));
		Rect bounds = new Rect();
		// The text must not be null, since its length is read here.
		paint.getTextBounds(text, 0, text.length(), bounds);
		int x = (bitmap.getWidth() - bounds.width()) / 2;
		// x centres the text's width. y is the baseline, placed so the text's height is centred; a
		// bounds height of 20 gives a baseline at 34.
		int y = (bitmap.getHeight() + bounds.height()) / 2;

		canvas.drawText(text, x, y, paint);

		return new BitmapDrawable(context.getResources(), bitmap);
	}

	public static ArrayList<Calendar> getDatesRange(Calendar startDate, Calendar endDate) {

		// Swapping the dates keeps the earlier one first, so the result is the same whichever
		// order the caller uses.
		if (endDate.before(startDate)) {
			return getCalendarsBetweenDates(endDate.getTime(), startDate.getTime());
		}
		return getCalendarsBetweenDates(startDate.getTime(), endDate.getTime());
	}

	private static ArrayList<Calendar> getCalendarsBetweenDates(Date startDate, Date endDate) {
		ArrayList<Calendar> datesInRange = new ArrayList<>();

		Calendar startCalendar = Calendar.getInstance();
		startCalendar.setTime(startDate);

		Calendar endCalendar = Calendar.getInstance();
		endCalendar.setTime(endDate);

		long endTimeMillis = endCalendar.getTimeInMillis();
		long startTimeMillis = startCalendar.getTimeInMillis();

		long diffMillis = endTimeMillis - startTimeMillis;

		// toDays truncates, so a gap of 2.9 days counts as 2.
		long diffDays = TimeUnit.MILLISECONDS.toDays(diffMillis);

		// Starting at 1 and stopping before diffDays leaves out both ends. From Jan 1 to Jan 4,
		// diffDays is 3, giving Jan 2 and Jan 3; dates one day apart or equal give an empty list.
		for (int i = 1; i < diffDays; i++) {
			Calendar calendar = (Calendar) startCalendar.clone();

			datesInRange.add(calendar);
			// Shifting after add still changes the listed entry, because the list holds this same
			// clone.
			calendar.add(Calendar.DATE, i);
		}

		return datesInRange;
	}
}
