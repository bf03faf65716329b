package com.dorledor.dorledor.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Static helpers for the assettable table in the database opened by DatabaseHelper.
 */
public class DatabaseHelperFor_AddAssets {

    public static final String TABLE_ASSET = "assettable";
    private static final String KEY_ASSETID = "id";

    /**
     * Deletes the asset with this id; false when no row had it.
     */
    public static boolean deletetask(Context context, String assetid) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        int rows = db.delete(TABLE_ASSET, KEY_ASSETID + "=?", new String[]{String.valueOf(assetid)});
        db.close();
        return rows > 0;
    }
}
