/*
 * Reads archived document rows as ViewDocModel lists; no method here writes. Both public readers
 * pass SQL built from the constants below to query. query opens a connection through
 * DatabaseHelper, maps each row, and closes cursor and connection before returning, so each call
 * stands alone.
 */
package com.dorledor.dorledor.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorledor.dorledor.Model.ViewDocModel;

import java.util.ArrayList;

/**
 * Static readers for the archivedoc table in the database opened by DatabaseHelper.
 */
public class DatabaseHelperFor_Archivedoc {

    /**
     * The keys are column names of the table and must match it as spelled, since rows are read by
     * name.
     */
    public static final String TABLE_ARCHIVEDOC = "archivedoc";
    private static final String KEY_DOCID = "id";
    private static final String KEY_DOCNAME = "docname";
    private static final String KEY_DOCNUM = "docnum";
    private static final String KEY_DOCISSUE = "docissue";
    private static final String KEY_NOTIFICATION = "docnotification";
    private static final String KEY_EXPDATE = "docexpdate";
    private static final String KEY_NOTE = "docnote";
    private static final String KEY_GROUPID = "taskgroupid";
    private static final String KEY_GROUPNAME = "taskgroupnmae";
    private static final String KEY_EXPIREFLAG = "expireflag";
    private static final String KEY_IMAGE = "docimage";

    /**
     * Every archived document in id order; an empty list when there are none.
     */
    public static ArrayList<ViewDocModel> gettaskarchive(Context context) {
        return query(context, "SELECT * FROM " + TABLE_ARCHIVEDOC + " ORDER BY " + KEY_DOCID, null);
    }

    /**
     * The archived documents of one group in id order; an empty list when there are none.
     */
    public static ArrayList<ViewDocModel> gettaskOfflinebygrp(Context context, String groupid) {
        // The group id is bound as a parameter; a null groupid becomes the text "null" through
        // String.valueOf.
        return query(context, "SELECT * FROM " + TABLE_ARCHIVEDOC + " WHERE " + KEY_GROUPID + " = ? ORDER BY " + KEY_DOCID,
                new String[]{String.valueOf(groupid)});
    }

    private static ArrayList<ViewDocModel> query(Context context, String sql, String[] args) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        ArrayList<ViewDocModel> list = new ArrayList<>();
        // With null args the SQL runs with no bindings, as gettaskarchive needs.
        Cursor c = db.rawQuery(sql, args);
        // An empty result leaves moveToFirst false and the list empty.
        if (c.moveToFirst()) {
            do {
                // A missing column makes getColumnIndexOrThrow throw. The constructor takes its
                // values by position: id, name, number, issue, notification, expiry, note, group
                // id, group name, flag, then image.
                list.add(new ViewDocModel(c.getInt(c.getColumnIndexOrThrow(KEY_DOCID)),
                        c.getString(c.getColumnIndexOrThrow(KEY_DOCNAME)),
                        c.getString(c.getColumnIndexOrThrow(KEY_DOCNUM)),
                        c.getString(c.getColumnIndexOrThrow(KEY_DOCISSUE)),
                        c.getString(c.getColumnIndexOrThrow(KEY_NOTIFICATION)),
                        c.getString(c.getColumnIndexOrThrow(KEY_EXPDATE)),
                        c.getString(c.getColumnIndexOrThrow(KEY_NOTE)),
                        c.getString(c.getColumnIndexOrThrow(KEY_GROUPID)),
                        c.getString(c.getColumnIndexOrThrow(KEY_GROUPNAME)),
                        c.getString(c.getColumnIndexOrThrow(KEY_EXPIREFLAG)),
                        c.getBlob(c.getColumnIndexOrThrow(KEY_IMAGE))));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }
}
