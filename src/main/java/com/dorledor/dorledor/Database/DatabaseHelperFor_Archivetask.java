/*
 * Writes archived task rows and reads them back as ViewTaskModel lists. addtask inserts one row,
 * while the two readers send SQL built from the constants below to query. query is
 * package-visible, so other code in this package can reuse its row mapping. Every method opens a
 * connection through DatabaseHelper and closes it before returning, so calls share no state.
 */
package com.dorledor.dorledor.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorledor.dorledor.Model.TaskModel;
import com.dorledor.dorledor.Model.ViewTaskModel;

import java.util.ArrayList;

/**
 * Static helpers for the archivetask table in the database opened by DatabaseHelper.
 */
public class DatabaseHelperFor_Archivetask {

    /**
     * Keys are column names and must match the table as spelled; the group and flag columns carry
     * the same names as in the archived asset and document tables.
     */
    public static final String TABLE_ARCHIVETASK = "archivetask";
    private static final String KEY_TASKID = "id";
    private static final String KEY_TASKNAME = "taskname";
    private static final String KEY_TASKDATE = "taskdate";
    private static final String KEY_TASKNOTIFICATION = "tasknotification";
    private static final String KEY_TASKNOTE = "tasknote";
    private static final String KEY_GROUPID = "taskgroupid";
    private static final String KEY_GROUPNAME = "taskgroupnmae";
    private static final String KEY_EXPIREFLAG = "expireflag";
    private static final String KEY_TASKTIME = "tasktime";
    private static final String KEY_DATETIME = "datetime";

    /**
     * Name, date and time come from the task model and the other columns from the arguments;
     * datetime is stored but query never reads it back.
     */
    public static boolean addtask(Context context, TaskModel task, String notification, String note, String groupid,
                                  String groupname, String expireflag, String datetime) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TASKNAME, task.getTaskname());
        values.put(KEY_TASKDATE, task.getTaskdate());
        values.put(KEY_TASKTIME, task.getTasktime());
        values.put(KEY_TASKNOTIFICATION, notification);
        values.put(KEY_TASKNOTE, note);
        values.put(KEY_GROUPID, groupid);
        values.put(KEY_GROUPNAME, groupname);
        values.put(KEY_EXPIREFLAG, expireflag);
        values.put(KEY_DATETIME, datetime);
        // insert gives the new row id or -1 on failure, so true means the row was stored.
        long result = db.insert(TABLE_ARCHIVETASK, null, values);
        db.close();
        return result > 0;
    }

    /**
     * Every archived task in id order; an empty list when there are none.
     */
    public static ArrayList<ViewTaskModel> gettaskarchive(Context context) {
        return query(context, "SELECT * FROM " + TABLE_ARCHIVETASK + " ORDER BY " + KEY_TASKID, null);
    }

    /**
     * The archived tasks of one group in id order; an empty list when there are none.
     */
    public static ArrayList<ViewTaskModel> gettaskOfflinebygrp(Context context, String groupid) {
        // A null groupid is bound as the text "null" by String.valueOf.
        return query(context, "SELECT * FROM " + TABLE_ARCHIVETASK + " WHERE " + KEY_GROUPID + " = ? ORDER BY " + KEY_TASKID,
                new String[]{String.valueOf(groupid)});
    }

    /** The task rows that sql selects, from this table or tasktable (both have these columns). */
    static ArrayList<ViewTaskModel> query(Context context, String sql, String[] args) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        ArrayList<ViewTaskModel> list = new ArrayList<>();
        Cursor c = db.rawQuery(sql, args);
        // On an empty result moveToFirst is false and the empty list is returned.
        if (c.moveToFirst()) {
            do {
                // The constructor is positional: time comes after notification and before note
                // here, unlike its place in addtask. A missing column makes getColumnIndexOrThrow
                // throw.
                list.add(new ViewTaskModel(c.getInt(c.getColumnIndexOrThrow(KEY_TASKID)),
                        c.getString(c.getColumnIndexOrThrow(KEY_TASKNAME)),
                        c.getString(c.getColumnIndexOrThrow(KEY_TASKDATE)),
                        c.getString(c.getColumnIndexOrThrow(KEY_TASKNOTIFICATION)),
                        c.getString(c.getColumnIndexOrThrow(KEY_TASKTIME)),
                        c.getString(c.getColumnIndexOrThrow(KEY_TASKNOTE)),
                        c.getString(c.getColumnIndexOrThrow(KEY_GROUPID)),
                        c.getString(c.getColumnIndexOrThrow(KEY_GROUPNAME)),
                        c.getString(c.getColumnIndexOrThrow(KEY_EXPIREFLAG))));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }
}
