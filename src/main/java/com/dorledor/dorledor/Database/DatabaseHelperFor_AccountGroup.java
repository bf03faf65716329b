/*
 * Stores account group names in the addaccountgroup table of the database that DatabaseHelper
 * opens. The table SQL is built here and DatabaseHelper.onCreate runs it. Each static method opens
 * its own DatabaseHelper, gets a writable database, does one insert, query or delete, and closes
 * the database before returning, so no connection is kept between calls.
 */
package com.dorledor.dorledor.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.dorledor.dorledor.Model.AccountGroupModel;

import java.util.ArrayList;

public class DatabaseHelperFor_AccountGroup {

    public static final String TABLE_GROUP_VIEW = "addaccountgroup";
    public static final String KEY_GROUPID = "id";
    private static final String KEY_GROUPNAME = "groupname";

    /**
     * The table has two columns: an INTEGER PRIMARY KEY id, which SQLite assigns when no id is
     * given, and a text group name.
     */
    public static final String CREATE_TABLE_ACCOUNTGROUP =
            "CREATE TABLE IF NOT EXISTS " + TABLE_GROUP_VIEW + "("
                    + KEY_GROUPID + " INTEGER PRIMARY KEY,"
                    + KEY_GROUPNAME + " TEXT " + ")";

    /**
     * Only the name is inserted, so SQLite picks the id. insert returns the new row id, or -1 on
     * error; a first insert into an empty table gets id 1, so rows > 0 means the insert succeeded.
     */
    public static boolean addgroup(Context context, String groupName) {
        DatabaseHelper database = new DatabaseHelper(context);
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();
        if (sqLiteDatabase != null) {
            ContentValues values = new ContentValues();
            values.put(KEY_GROUPNAME, groupName);
            long rows = sqLiteDatabase.insert(TABLE_GROUP_VIEW, null, values);
            sqLiteDatabase.close();
            if (rows > 0) {
                Log.d("databaseprofile", "group insert completed");
                return true;
            }
            return false;
        } else {
            sqLiteDatabase.close();
            return false;
        }
    }

    /**
     * Reads every row in table order and builds one AccountGroupModel from each id and name. An
     * empty table makes moveToFirst false and returns an empty list. getColumnIndexOrThrow throws
     * if either column is missing.
     */
    public static ArrayList<AccountGroupModel> getGroupOffline(Context fragmentActivity) {
        DatabaseHelper database = new DatabaseHelper(fragmentActivity);
        ArrayList<AccountGroupModel> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();
        if (sqLiteDatabase != null) {
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_GROUP_VIEW, null);
            if (cursor != null) {
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        list.add(new AccountGroupModel(

                                cursor.getInt(cursor.getColumnIndexOrThrow(KEY_GROUPID)),
                                cursor.getString(cursor.getColumnIndexOrThrow(KEY_GROUPNAME))));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        sqLiteDatabase.close();
        return list;
    }

    /**
     * Removes every row but keeps the table, so later inserts still work.
     */
    public static void deleteTable(FragmentActivity fragmentActivity) {

        DatabaseHelper database = new DatabaseHelper(fragmentActivity);
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();

        sqLiteDatabase.execSQL("delete from " + TABLE_GROUP_VIEW);
        sqLiteDatabase.close();

    }

    /**
     * The id is bound as a string, and the column's INTEGER affinity lets "3" match the row with
     * id 3. The method returns true only if at least one row was deleted.
     */
    public static boolean deletetask(Context context, String id) {
        DatabaseHelper database = new DatabaseHelper(context);
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();
        if (sqLiteDatabase != null) {

            ContentValues values = new ContentValues();
            values.put(KEY_GROUPID, id);

            // deleting row
            boolean deleted = sqLiteDatabase.delete(TABLE_GROUP_VIEW, KEY_GROUPID + "=?", new String[]{String.valueOf(id)}) > 0;
            sqLiteDatabase.close();
            return deleted;
        } else {
            sqLiteDatabase.close();
            return false;
        }
    }
}
