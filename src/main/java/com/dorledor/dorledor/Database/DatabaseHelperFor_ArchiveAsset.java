/*
 * Writes archived asset rows and reads them back as ViewAssetModel lists. Each public method opens
 * its own connection through DatabaseHelper and closes it before returning, so nothing is held
 * between calls and they may come in any order. Both readers build their SQL from the constants
 * below and hand it to query, which turns each row into one model. The insert side also writes
 * assetdatesort, which the readers never map back.
 */
package com.dorledor.dorledor.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorledor.dorledor.Model.AssetModel;
import com.dorledor.dorledor.Model.ViewAssetModel;

import java.util.ArrayList;

/**
 * Static helpers for the archiveasset table in the database opened by DatabaseHelper.
 */
public class DatabaseHelperFor_ArchiveAsset {

    /**
     * Every key below is a column name of the table and must match it exactly as spelled, since
     * both the insert and the by-name cursor lookups use these strings.
     */
    public static final String TABLE_ARCHIVEASSET = "archiveasset";
    private static final String KEY_ASSETID = "id";
    private static final String KEY_ASSETNAME = "assetname";
    private static final String KEY_ASSETSL = "assetsl";
    private static final String KEY_ASSETNUM = "assetnum";
    private static final String KEY_PURCHASE = "assetpurchase";
    private static final String KEY_DATESORT = "assetdatesort";
    private static final String KEY_NOTIFICATION = "assetnotification";
    private static final String KEY_EXPDATE = "assetexpdate";
    private static final String KEY_NOTE = "assetnote";
    private static final String KEY_GROUPID = "taskgroupid";
    private static final String KEY_GROUPNAME = "taskgroupnmae";
    private static final String KEY_EXPIREFLAG = "expireflag";
    private static final String KEY_IMAGE = "assetimage";

    /**
     * Stores one asset: name, serial, number, purchase and expiry date come from the model and the
     * rest from the arguments, with sort going to assetdatesort and image to the blob column.
     */
    public static boolean addtask(Context context, AssetModel asset, int sort, String notification, String note, String groupid,
                                  String groupname, String expireflag, byte[] image) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ASSETNAME, asset.getAssetname());
        values.put(KEY_ASSETSL, asset.getAssetsl());
        values.put(KEY_ASSETNUM, asset.getAssetnum());
        values.put(KEY_PURCHASE, asset.getPurchedate());
        values.put(KEY_EXPDATE, asset.getAssetcexpdate());
        values.put(KEY_DATESORT, sort);
        values.put(KEY_NOTIFICATION, notification);
        values.put(KEY_NOTE, note);
        values.put(KEY_GROUPID, groupid);
        values.put(KEY_GROUPNAME, groupname);
        values.put(KEY_EXPIREFLAG, expireflag);
        values.put(KEY_IMAGE, image);
        // insert returns the new row id, or -1 when the row could not be written, so the result is
        // true only for a stored row.
        long result = db.insert(TABLE_ARCHIVEASSET, null, values);
        db.close();
        return result > 0;
    }

    /**
     * Every archived asset in id order; an empty list when there are none.
     */
    public static ArrayList<ViewAssetModel> gettaskarchive(Context context) {
        return query(context, "SELECT * FROM " + TABLE_ARCHIVEASSET + " ORDER BY " + KEY_ASSETID, null);
    }

    /**
     * The archived assets of one group in id order; an empty list when there are none.
     */
    public static ArrayList<ViewAssetModel> gettaskOfflinebygrp(Context context, String groupid) {
        // The group id is bound as a parameter rather than joined into the SQL text; a null
        // groupid becomes the text "null" through String.valueOf.
        return query(context, "SELECT * FROM " + TABLE_ARCHIVEASSET + " WHERE " + KEY_GROUPID + " = ? ORDER BY " + KEY_ASSETID,
                new String[]{String.valueOf(groupid)});
    }

    private static ArrayList<ViewAssetModel> query(Context context, String sql, String[] args) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        ArrayList<ViewAssetModel> list = new ArrayList<>();
        Cursor c = db.rawQuery(sql, args);
        // moveToFirst is false on an empty result, which leaves the list empty instead of entering
        // the loop.
        if (c.moveToFirst()) {
            do {
                // Columns are found by name, so their order in the table does not matter, but a
                // missing column makes getColumnIndexOrThrow throw; the constructor arguments are
                // positional and must keep this order.
                list.add(new ViewAssetModel(c.getInt(c.getColumnIndexOrThrow(KEY_ASSETID)),
                        c.getString(c.getColumnIndexOrThrow(KEY_ASSETNAME)),
                        c.getString(c.getColumnIndexOrThrow(KEY_ASSETSL)),
                        c.getString(c.getColumnIndexOrThrow(KEY_ASSETNUM)),
                        c.getString(c.getColumnIndexOrThrow(KEY_PURCHASE)),
                        c.getString(c.getColumnIndexOrThrow(KEY_NOTIFICATION)),
                        c.getString(c.getColumnIndexOrThrow(KEY_EXPDATE)),
                        c.getString(c.getColumnIndexOrThrow(KEY_NOTE)),
                        c.getString(c.getColumnIndexOrThrow(KEY_GROUPID)),
                        c.getString(c.getColumnIndexOrThrow(KEY_GROUPNAME)),
                        c.getString(c.getColumnIndexOrThrow(KEY_EXPIREFLAG)),
                        c.getBlob(c.getColumnIndexOrThrow(KEY_IMAGE))));
            } while (c.moveToNext());
        }
        // The cursor is closed before the database it reads from.
        c.close();
        db.close();
        return list;
    }
}
