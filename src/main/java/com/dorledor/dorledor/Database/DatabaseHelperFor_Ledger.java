/*
 * Records ledger entries and answers balance and history questions about one account head.
 * addaccount writes a row and getledgerid reads the latest reference number. The two balance
 * methods share sum, and the three list methods share query. Sums and histories filter by
 * depoaccname, except getaccounthistoryofflinewith, which filters by deporecivename, so a head's
 * own entries and the entries naming it as the other side come from separate calls. Each method
 * opens and closes its own connection through DatabaseHelper.
 */
package com.dorledor.dorledor.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorledor.dorledor.Model.LedgerModel;
import com.dorledor.dorledor.Model.ReturnLedger_Model;

import java.util.ArrayList;

/**
 * Static helpers for the ledgertable table in the database opened by DatabaseHelper. Dates are
 * compared through dateforsort, the yyyyMMdd number of each entry.
 */
public class DatabaseHelperFor_Ledger {

    /**
     * These keys are column names and must match the table as spelled.
     */
    public static final String TABLE_LEDGER = "ledgertable";
    private static final String KEY_LEDGERID = "ledgerid";
    private static final String KEY_REFNO = "refno";
    private static final String KEY_DATE = "depodate";
    private static final String KEY_DATESORT = "dateforsort";
    private static final String KEY_ACCID = "depoaccid";
    private static final String KEY_ACCNAME = "depoaccname";
    private static final String KEY_AMOUNT = "depoamount";
    private static final String KEY_TYPE = "depotype";
    private static final String KEY_RECEIVENAME = "deporecivename";
    private static final String KEY_RECEIVEID = "deporeciveid";
    private static final String KEY_NOTE = "deponote";
    private static final String KEY_FIRSTGROUP = "firstgnmae";
    private static final String KEY_SECONDGROUP = "secondgname";

    /**
     * Copies each model field into its column, including getDateinint into dateforsort, which
     * every date filter below reads.
     */
    public static boolean addaccount(Context context, LedgerModel entry) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_REFNO, entry.getRefno());
        values.put(KEY_DATE, entry.getDepodate());
        values.put(KEY_DATESORT, entry.getDateinint());
        values.put(KEY_ACCID, entry.getDepoaccointid());
        values.put(KEY_ACCNAME, entry.getDepoaccountnae());
        values.put(KEY_AMOUNT, entry.getDepoamout());
        values.put(KEY_TYPE, entry.getDepkey());
        values.put(KEY_RECEIVENAME, entry.getRecivefromname());
        values.put(KEY_RECEIVEID, entry.getRecivefromid());
        values.put(KEY_NOTE, entry.getKeynote());
        values.put(KEY_FIRSTGROUP, entry.getFirstgroupnmae());
        values.put(KEY_SECONDGROUP, entry.getSecondgroupname());
        // insert returns the row id or -1 on failure, so the result is true only when the row was
        // stored.
        long result = db.insert(TABLE_LEDGER, null, values);
        db.close();
        return result > 0;
    }

    /**
     * The reference number of the latest entry, or 0 when the ledger is empty.
     */
    public static int getledgerid(Context context) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        int refno = 0;
        // Descending ledgerid with limit 1 picks the row inserted last, not the largest refno; an
        // empty table yields no row and refno stays 0.
        Cursor c = db.rawQuery("SELECT " + KEY_REFNO + " FROM " + TABLE_LEDGER + " ORDER BY " + KEY_LEDGERID + " DESC limit 1", null);
        if (c.moveToFirst()) {
            refno = c.getInt(0);
        }
        c.close();
        db.close();
        return refno;
    }

    /**
     * Every ledger entry in the order it was written; an empty list when there are none.
     */
    public static ArrayList<ReturnLedger_Model> getdepositoffline(Context context) {
        return query(context, "SELECT * FROM " + TABLE_LEDGER + " ORDER BY " + KEY_LEDGERID, null);
    }

    /**
     * Sum of the head's entries dated before fromdate.
     */
    public static int getbalanceopening(Context context, String headname, int fromdate) {
        // Strictly before fromdate, so an entry on fromdate counts in the period and not the
        // opening; with 300 and 200 before it and 50 on it, this returns 500.
        return sum(context, KEY_DATESORT + " < ?", headname, fromdate);
    }

    /**
     * Sum of the head's entries dated up to and including todate.
     */
    public static int getbalancefromallaccounts(Context context, String headname, int todate) {
        // Includes todate itself; with the same entries and todate equal to that fromdate, it
        // returns 550.
        return sum(context, KEY_DATESORT + " <= ?", headname, todate);
    }

    /**
     * The head's own entries from fromdate to todate, by date.
     */
    public static ArrayList<ReturnLedger_Model> getaccounthistoryoffline(Context context, String headname, int fromdate, int todate) {
        // BETWEEN includes both ends, and ordering by dateforsort then ledgerid keeps entries of
        // the same day in the order they were written.
        return query(context, "SELECT * FROM " + TABLE_LEDGER + " WHERE " + KEY_ACCNAME + " = ? AND " + KEY_DATESORT
                        + " BETWEEN ? AND ? ORDER BY " + KEY_DATESORT + ", " + KEY_LEDGERID,
                new String[]{String.valueOf(headname), String.valueOf(fromdate), String.valueOf(todate)});
    }

    /**
     * The entries from fromdate to todate whose other side is the head, by date.
     */
    public static ArrayList<ReturnLedger_Model> getaccounthistoryofflinewith(Context context, String headname, int fromdate, int todate) {
        return query(context, "SELECT * FROM " + TABLE_LEDGER + " WHERE " + KEY_RECEIVENAME + " = ? AND " + KEY_DATESORT
                        + " BETWEEN ? AND ? ORDER BY " + KEY_DATESORT + ", " + KEY_LEDGERID,
                new String[]{String.valueOf(headname), String.valueOf(fromdate), String.valueOf(todate)});
    }

    private static int sum(Context context, String datecondition, String headname, int date) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        int total = 0;
        // IFNULL turns the NULL that SUM gives over no matching rows into 0. The date condition is
        // one of the two fixed texts above, and the head and date are bound as parameters.
        Cursor c = db.rawQuery("SELECT IFNULL(SUM(" + KEY_AMOUNT + "), 0) FROM " + TABLE_LEDGER + " WHERE " + KEY_ACCNAME
                + " = ? AND " + datecondition, new String[]{String.valueOf(headname), String.valueOf(date)});
        if (c.moveToFirst()) {
            // An aggregate query returns one row even when no entry matches, so this branch still
            // runs and reads the 0.
            total = c.getInt(0);
        }
        c.close();
        db.close();
        return total;
    }

    private static ArrayList<ReturnLedger_Model> query(Context context, String sql, String[] args) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        ArrayList<ReturnLedger_Model> list = new ArrayList<>();
        Cursor c = db.rawQuery(sql, args);
        if (c.moveToFirst()) {
            do {
                // Only seven columns reach the model; ledgerid, dateforsort, account id, receive
                // id and the two group names are not read back. Positions matter in this
                // constructor.
                list.add(new ReturnLedger_Model(c.getInt(c.getColumnIndexOrThrow(KEY_REFNO)),
                        c.getString(c.getColumnIndexOrThrow(KEY_DATE)),
                        c.getString(c.getColumnIndexOrThrow(KEY_ACCNAME)),
                        c.getInt(c.getColumnIndexOrThrow(KEY_AMOUNT)),
                        c.getString(c.getColumnIndexOrThrow(KEY_TYPE)),
                        c.getString(c.getColumnIndexOrThrow(KEY_RECEIVENAME)),
                        c.getString(c.getColumnIndexOrThrow(KEY_NOTE))));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }
}
