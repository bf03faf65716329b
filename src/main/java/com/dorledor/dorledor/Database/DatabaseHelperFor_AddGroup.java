/*
 * Inserts and lists task groups in the local SQLite database, opening and closing a fresh
 * connection through DatabaseHelper in each call.
 */
package com.dorledor.dorledor.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorledor.dorledor.Model.GroupModel;

import java.util.ArrayList;

/**
 * Static helpers for the taskgroup table in the database opened by DatabaseHelper.
 */
public class DatabaseHelperFor_AddGroup {

    public static final String TABLE_GROUP = "taskgroup";
    private static final String KEY_GROUPID = "id";
    private static final String KEY_GROUPNAME = "groupname";
    private static final String KEY_TYPE = "type";

    public static boolean addgroup(Context context, String groupname, String type) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_GROUPNAME, groupname);
        // type is stored, but getgroupOffline does not read it back.
        values.put(KEY_TYPE, type);
        long result = db.insert(TABLE_GROUP, null, values);
        db.close();
        // SQLiteDatabase.insert returns -1 on failure, so only a real row id yields true.
        return result > 0;
    }

    /**
     * Every group in the order it was added; an empty list when there are none.
     */
    public static ArrayList<GroupModel> getgroupOffline(Context context) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        ArrayList<GroupModel> list = new ArrayList<>();
        // On an empty table moveToFirst returns false, so the loop is skipped and an empty list is
        // returned.
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_GROUP + " ORDER BY " + KEY_GROUPID, null);
        if (c.moveToFirst()) {
            do {
                // Each GroupModel carries the row's integer id and name, in ascending id order.
                list.add(new GroupModel(c.getInt(c.getColumnIndexOrThrow(KEY_GROUPID)),
                        c.getString(c.getColumnIndexOrThrow(KEY_GROUPNAME))));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }
}
