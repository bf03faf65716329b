/*
 * Keeps a table of reference numbers in the DatabaseHelper database. addaccount appends a row
 * holding a LedgerModel's refno, and getreferenceid reports the highest row id stored so far; each
 * call opens and closes its own connection.
 */
package com.dorledor.dorledor.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorledor.dorledor.Model.LedgerModel;

public class DatabaseHelperFor_ReferenceNo {

    public static final String TABLE_REFERENCE ="referencetable";
    public static final String KEY_REFERNO="refno";
    public static final String KEY_REFERENCEID ="referenceid";


    /**
     * referenceid is INTEGER PRIMARY KEY, an alias for SQLite's rowid, so insert assigns it when
     * it is left out. The new id normally follows the largest existing one, which lets
     * getreferenceid return the id of the row just added.
     */
    public static final String CREATE_TABLE_REFERENCE = "CREATE TABLE "+TABLE_REFERENCE
            +"("+KEY_REFERENCEID +" INTEGER PRIMARY KEY,"+KEY_REFERNO+" INTEGER )";


    //Insert reference number

    public static  boolean addaccount(Context context,LedgerModel accountdetails) {

        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        long result;
        if(db!=null) {


            ContentValues values = new ContentValues();

            values.put(KEY_REFERNO, accountdetails.getRefno());



            // insert row
            result = db.insert(TABLE_REFERENCE, null, values);
            db.close();
            // insert returns the new row id or -1 on error, so a positive value means the row was
            // written.
            if (result > 0) {
                Log.d("dbledger","reference insert completed");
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



    public static  int getreferenceid(Context context) {

        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        int maxid=0;
        if (db != null) {



            // Descending order with limit 1 yields the largest id; for ids 1, 2 and 5 the result
            // is 5. An empty table leaves maxid at 0.
            String selectQuery = "SELECT " + KEY_REFERENCEID + " FROM " + DatabaseHelperFor_ReferenceNo.TABLE_REFERENCE +
                    " ORDER BY " + KEY_REFERENCEID + " DESC limit 1 ";

            Cursor c = db.rawQuery(selectQuery, null);

            if (c != null && c.moveToFirst()) {
                // The long id is narrowed to int, so ids above Integer.MAX_VALUE would wrap to
                // negative values.
                maxid = (int) c.getLong(0);

            }
            if (c != null) {
                c.close();
            }

        } //end of if
        db.close();
        return maxid;
    }



}
