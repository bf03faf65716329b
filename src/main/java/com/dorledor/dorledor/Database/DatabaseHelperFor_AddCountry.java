/*
 * Writes and reads country rows (name, code, currency and decimal) in the local SQLite database.
 * Each method opens its own connection through a new DatabaseHelper and closes it before
 * returning, so the calls share no state and need no order. Rows written by addcountry are read
 * back either as name and code pairs or as a single currency looked up by name.
 */
package com.dorledor.dorledor.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorledor.dorledor.Model.CountryModel;

import java.util.ArrayList;

/**
 * Static helpers for the addcountry table in the database opened by DatabaseHelper.
 */
public class DatabaseHelperFor_AddCountry {

    public static final String TABLE_COUNTRY = "addcountry";
    private static final String KEY_COUNTRYCODE = "countrycode";
    private static final String KEY_COUNTRYNAME = "countryname";
    private static final String KEY_COUNTRYCURRENCY = "countrycurrency";
    private static final String KEY_COUNTRYDECIMAL = "countrydecimal";

    public static boolean addcountry(Context context, String countryname, String countrycode, String currency, String decimal) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_COUNTRYNAME, countryname);
        values.put(KEY_COUNTRYCODE, countrycode);
        values.put(KEY_COUNTRYCURRENCY, currency);
        values.put(KEY_COUNTRYDECIMAL, decimal);
        // insert returns the new row id, or -1 on failure, and the check below turns that into a
        // boolean.
        long result = db.insert(TABLE_COUNTRY, null, values);
        db.close();
        return result > 0;
    }

    /**
     * Every country in the order it was added; an empty list when there are none.
     */
    public static ArrayList<CountryModel> getCountryOffline(Context context) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        ArrayList<CountryModel> list = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_COUNTRY + " ORDER BY id", null);
        if (c.moveToFirst()) {
            do {
                // Only name and code are copied into each CountryModel; currency and decimal stay
                // in the table.
                list.add(new CountryModel(c.getString(c.getColumnIndexOrThrow(KEY_COUNTRYNAME)),
                        c.getString(c.getColumnIndexOrThrow(KEY_COUNTRYCODE))));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * The currency of the named country, or "" when the country is not stored.
     */
    public static String getcurrency(Context context, String countryname) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        String currency = "";
        // The name is bound as a ? argument rather than joined into the SQL text; when several
        // rows share a name, the first row returned wins.
        Cursor c = db.rawQuery("SELECT " + KEY_COUNTRYCURRENCY + " FROM " + TABLE_COUNTRY + " WHERE " + KEY_COUNTRYNAME + " = ?",
                new String[]{String.valueOf(countryname)});
        // A missing row and a NULL currency both leave the default empty string.
        if (c.moveToFirst() && c.getString(0) != null) {
            currency = c.getString(0);
        }
        c.close();
        db.close();
        return currency;
    }
}
