/*
 * Stores one user profile in a local SQLite table with static methods to insert it, read it back,
 * update it and clear the table. Each method builds a new DatabaseHelper, opens a writable
 * database, runs one statement and closes the database before returning, so no connection is kept
 * between calls. Insert and update write seven of the twelve columns; insert leaves databaseurl,
 * authid, hospitalcode, username and bbokingfee as NULL, and update leaves them unchanged.
 */
package com.dorledor.dorledor.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.dorledor.dorledor.Model.Profile_Model;

public class DatabaseHelperFor_ProfileView {

    public static final String TABLE_PROFILE_VIEW = "profile";
    private static final String KEY_PROFILEVIEW_FNAME = "fname";
    private static final String KEY_PROFILEVIEW_LNAME = "lname";
    private static final String KEY_PROFILEVIEW_MOBILENO = "mobileno";
    private static final String KEY_PROFILEVIEW_EMAILID = "emailid";
    private static final String KEY_PROFILEVIEW_PASSWORD = "password";
    private static final String KEY_PROFILEVIEW_USERID = "userid";
    private static final String KEY_PROFILEVIEW_AGE = "age";
    private static final String KEY_PROFILEVIEW_AUTHID = "authid";
    private static final String KEY_PROFILEVIEW_HOSPITALCODE = "hospitalcode";
    private static final String KEY_PROFILEVIEW_USERNAME="username";
    private static final String KEY_PROFILEVIEW_DATABASEURL="databaseurl";
    private static final String KEY_PROFILEVIEW_BOOKINGFEE="bbokingfee";

    /**
     * Every column is TEXT and there is no primary key or unique constraint, so repeated inserts
     * with the same userid create duplicate rows rather than failing.
     */
    public static final String CREATE_TABLE_PROFILE_VIEW = "CREATE TABLE "+TABLE_PROFILE_VIEW
            +"("+KEY_PROFILEVIEW_USERID+" TEXT,"+KEY_PROFILEVIEW_FNAME+" TEXT,"+KEY_PROFILEVIEW_LNAME+" TEXT,"+KEY_PROFILEVIEW_MOBILENO+" TEXT,"+KEY_PROFILEVIEW_EMAILID+" TEXT,"
            +KEY_PROFILEVIEW_PASSWORD+" TEXT,"+KEY_PROFILEVIEW_AGE+" TEXT, "+KEY_PROFILEVIEW_DATABASEURL+" TEXT,"+KEY_PROFILEVIEW_AUTHID+" TEXT,"+KEY_PROFILEVIEW_HOSPITALCODE+" TEXT,"+KEY_PROFILEVIEW_USERNAME+" TEXT,"+KEY_PROFILEVIEW_BOOKINGFEE+" TEXT )";

    //Insert profile details

    public static  boolean addproflie(Context context,Profile_Model profiledetails) {

        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        long result;
        if(db!=null) {

            ContentValues values = new ContentValues();

            // The userid column is filled from getCustomerid, and updateTableProfile uses the same
            // value to find the row.
            values.put(KEY_PROFILEVIEW_USERID, profiledetails.getCustomerid());

            values.put(KEY_PROFILEVIEW_FNAME, profiledetails.getFname());
            values.put(KEY_PROFILEVIEW_LNAME, profiledetails.getLname());
            values.put(KEY_PROFILEVIEW_MOBILENO, profiledetails.getMobile());
            values.put(KEY_PROFILEVIEW_EMAILID, profiledetails.getEmail());
            values.put(KEY_PROFILEVIEW_PASSWORD, profiledetails.getPassword());
            values.put(KEY_PROFILEVIEW_AGE, profiledetails.getAge());



            // insert row
            result = db.insert(TABLE_PROFILE_VIEW, null, values);
            db.close();
            // SQLiteDatabase.insert returns the new row id, or -1 on error, so any positive result
            // means a row was added.
            if (result > 0) {
                Log.d("databaseprofile","profile insert completed");
                return true;
            } else {
                return false;
            }


        }
        else
        {
            db.close();
            return false;
        }
    }

    //get the last stored profile, or null if there is none

    public static Profile_Model getProfileOffline(Context context)  {

        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        Profile_Model profiledetails=null;

        if(db!=null) {

            String selectQuery = "SELECT * FROM " + DatabaseHelperFor_ProfileView.TABLE_PROFILE_VIEW;

            Cursor c = db.rawQuery(selectQuery, null);

            // Each row overwrites profiledetails, so the method returns the last row the cursor
            // yields; with no ORDER BY, that follows SQLite's scan order. With two stored rows,
            // the second one is returned.
            if(c != null && c.moveToFirst()) {
                do {


                    profiledetails=new Profile_Model(c.getString(c.getColumnIndexOrThrow(KEY_PROFILEVIEW_FNAME)),
                            c.getString(c.getColumnIndexOrThrow(KEY_PROFILEVIEW_LNAME)),
                            c.getString(c.getColumnIndexOrThrow(KEY_PROFILEVIEW_MOBILENO)),
                            c.getString(c.getColumnIndexOrThrow(KEY_PROFILEVIEW_EMAILID)),
                            c.getString(c.getColumnIndexOrThrow(KEY_PROFILEVIEW_PASSWORD)),
                            c.getString(c.getColumnIndexOrThrow(KEY_PROFILEVIEW_USERID)),
                            c.getString(c.getColumnIndexOrThrow(KEY_PROFILEVIEW_AGE)));
                } while (c.moveToNext());
            }
            if (c != null) {
                c.close();
            }

        }

        // profiledetails stays null when the table is empty, so callers must handle null.
        db.close();
        return profiledetails;
    }


    /**
     * Removes every row but keeps the table, so addproflie can be called straight afterwards.
     */
    public static void deleteTable(FragmentActivity activity) {
        SQLiteDatabase db = new DatabaseHelper(activity).getWritableDatabase();
        db.execSQL("delete from "+TABLE_PROFILE_VIEW);
        db.close();
    }

    public static boolean updateTableProfile(Context context, Profile_Model profiledetails) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
if(db!=null) {


    ContentValues values = new ContentValues();
    values.put(KEY_PROFILEVIEW_USERID, profiledetails.getCustomerid());

    values.put(KEY_PROFILEVIEW_FNAME, profiledetails.getFname());
    values.put(KEY_PROFILEVIEW_LNAME, profiledetails.getLname());
    values.put(KEY_PROFILEVIEW_MOBILENO, profiledetails.getMobile());
    values.put(KEY_PROFILEVIEW_EMAILID, profiledetails.getEmail());
    values.put(KEY_PROFILEVIEW_PASSWORD, profiledetails.getPassword());
    values.put(KEY_PROFILEVIEW_AGE, profiledetails.getAge());


    // Matches every row whose userid equals the model's customer id and returns how many were
    // changed. If no row exists yet, nothing is inserted and the method returns false, so
    // addproflie has to run first.
    long result = db.update(TABLE_PROFILE_VIEW, values, KEY_PROFILEVIEW_USERID + "=?",
            new String[]{String.valueOf(profiledetails.getCustomerid())});

    db.close();
    return result > 0;
}
else {
    db.close();
    return false;
}
    }




}
