package com.dorledor.dorledor.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorledor.dorledor.Model.AccountHeadModel;

import java.util.ArrayList;

/**
 * Static readers for the accountheadtable table in the database opened by DatabaseHelper.
 */
public class DatabaseHelperFor_AccountHead {

    public static final String TABLE_ACCOUNTHEAD = "accountheadtable";
    private static final String KEY_ID = "id";
    private static final String KEY_HEADNAME = "accountheadname";
    private static final String KEY_GROUP = "accountgroup";
    private static final String KEY_OPENINGBALANCE = "openingbalance";

    /**
     * Every account head in id order; an empty list when there are none.
     */
    public static ArrayList<AccountHeadModel> getaccountheadOffline(Context context) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        ArrayList<AccountHeadModel> list = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_ACCOUNTHEAD + " ORDER BY " + KEY_ID, null);
        if (c.moveToFirst()) {
            do {
                list.add(new AccountHeadModel(c.getString(c.getColumnIndexOrThrow(KEY_HEADNAME)),
                        c.getString(c.getColumnIndexOrThrow(KEY_GROUP))));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * The opening balance of the named head, or 0 when the head is not stored.
     */
    public static int getopeningbalnce(Context context, String headname) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        int balance = 0;
        Cursor c = db.rawQuery("SELECT " + KEY_OPENINGBALANCE + " FROM " + TABLE_ACCOUNTHEAD + " WHERE " + KEY_HEADNAME + " = ?",
                new String[]{String.valueOf(headname)});
        if (c.moveToFirst()) {
            balance = c.getInt(0);
        }
        c.close();
        db.close();
        return balance;
    }
}
