/*
 * Opens or creates the local SQLite file through SQLiteOpenHelper and defines the schema of every
 * table in it. On first open, SQLiteOpenHelper calls onCreate, which runs a CREATE TABLE IF NOT
 * EXISTS for each table. The account group table takes its SQL from
 * DatabaseHelperFor_AccountGroup. When DATABASE_VERSION is raised above the stored version,
 * onUpgrade drops a chosen set of tables, alters offertable and then runs onCreate again, so both
 * paths share one set of statements.
 */
package com.dorledor.dorledor.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper  extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares DATABASE_VERSION with the version stored in the file. At 1,
     * onUpgrade runs only after this value is raised, for example to 2 on a device that still
     * holds a version 1 file.
     */
    private static String DATABASE_NAME = "dorledor.db";
    private static int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each statement uses IF NOT EXISTS so that onCreate can run again from onUpgrade without
        // failing on tables that were kept.
        db.execSQL("CREATE TABLE IF NOT EXISTS appsettings(id INTEGER PRIMARY KEY,password TEXT,u_ema1 TEXT,u_ema2 TEXT,u_ema3 TEXT,u_ema4 TEXT,u_ema5 TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS accountheadtable(id INTEGER PRIMARY KEY,accountheadname TEXT,accountgroup TEXT,openingbalance INTEGER,memberid TEXT)");
        // The account group table is created from the constant in DatabaseHelperFor_AccountGroup,
        // so its column names match the ones that class reads and writes.
        db.execSQL(DatabaseHelperFor_AccountGroup.CREATE_TABLE_ACCOUNTGROUP);

        //Archive table
        db.execSQL("CREATE TABLE IF NOT EXISTS archivetask(id INTEGER PRIMARY KEY,taskname TEXT,taskdate TEXT,tasknotification TEXT,tasknote TEXT,taskgroupid TEXT,taskgroupnmae TEXT,expireflag TEXT,tasktime TEXT,datetime TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS archivedoc(id INTEGER PRIMARY KEY,docname TEXT,docnum TEXT,docissue INTEGER,docdatesort TEXT,docnotification TEXT,docexpdate TEXT,docnote TEXT,taskgroupid TEXT,taskgroupnmae TEXT,expireflag TEXT,docimage BLOB )");
        db.execSQL("CREATE TABLE IF NOT EXISTS archiveasset(id INTEGER PRIMARY KEY,assetname TEXT,assetsl TEXT,assetnum TEXT,assetpurchase INTEGER,assetdatesort TEXT,assetnotification TEXT,assetexpdate TEXT,assetnote TEXT,taskgroupid TEXT,taskgroupnmae TEXT,expireflag TEXT,assetimage BLOB )");

        //add country
        db.execSQL("CREATE TABLE IF NOT EXISTS addcountry(id INTEGER PRIMARY KEY,countrycode TEXT,countryname TEXT, countrycurrency TEXT, countrydecimal TEXT )");

        db.execSQL("CREATE TABLE IF NOT EXISTS taskgroup(id INTEGER PRIMARY KEY,groupname TEXT, type TEXT )");
        //Task table
        db.execSQL("CREATE TABLE IF NOT EXISTS tasktable(id INTEGER PRIMARY KEY,taskname TEXT,taskdate TEXT,taskdatesort INTEGER,tasknotification TEXT,tasknote TEXT,taskgroupid TEXT,taskgroupnmae TEXT,expireflag TEXT,tasktime TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS doctable(id INTEGER PRIMARY KEY,docname TEXT,docnum TEXT,docissue INTEGER,docdatesort TEXT,docnotification TEXT,docexpdate TEXT,docnote TEXT,taskgroupid TEXT,taskgroupnmae TEXT,expireflag TEXT,docimage BLOB )");
        //Offer table
        db.execSQL("CREATE TABLE IF NOT EXISTS offertable(id INTEGER PRIMARY KEY,cusid TEXT,country TEXT,sprice TEXT,dprice TEXT,startdate INTEGER,enddate TEXT,vendortel TEXT,vendorcel TEXT,email TEXT,vendorper TEXT,ofrtitle TEXT,odesc TEXT,offerimage TEXT )");
        //Asset table
        db.execSQL("CREATE TABLE IF NOT EXISTS assettable(id INTEGER PRIMARY KEY,assetname TEXT,assetsl TEXT,assetnum TEXT,assetpurchase INTEGER,assetdatesort TEXT,assetnotification TEXT,assetexpdate TEXT,assetnote TEXT,taskgroupid TEXT,taskgroupnmae TEXT,expireflag TEXT,assetimage BLOB )");

        // hospitaldetails, clinicdetails and localnotification declare no key column; SQLite still
        // gives each row its implicit rowid.
        db.execSQL("CREATE TABLE IF NOT EXISTS hospitaldetails(authid TEXT,databseurl TEXT,hoscode TEXT,username TEXT,bookingfee TEXT,appbookingfee TEXT )");

        db.execSQL("CREATE TABLE IF NOT EXISTS clinicdetails(authid TEXT,databseurl TEXT,hoscode TEXT,username TEXT,bookingfee TEXT,clinic_cusid TEXT,clinic_name TEXT,clinichsid TEXT,appbookingfee TEXT )");

        db.execSQL("CREATE TABLE IF NOT EXISTS "+ "localnotification"+ "("
                + "notification_title" + " TEXT,"
                + "notification_message" + " TEXT " + ")");

        //Ledger Table
        db.execSQL("CREATE TABLE IF NOT EXISTS ledgertable(ledgerid INTEGER PRIMARY KEY,refno INTEGER,depodate TEXT,dateforsort INTEGER,depoaccid TEXT,depoaccname TEXT,depoamount INTEGER,depotype TEXT,deporecivename TEXT,deporeciveid TEXT,deponote TEXT,firstgnmae TEXT,secondgname TEXT )");
        // Unlike the other tables, ledgertable and referencetable key their rows on ledgerid and
        // referenceid rather than id.
        db.execSQL("CREATE TABLE IF NOT EXISTS referencetable(referenceid INTEGER PRIMARY KEY,refno INTEGER )");

    }

    /**
     * The eight dropped tables lose all their rows, while offertable, taskgroup, addcountry, the
     * settings and account tables and the others keep theirs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + "tasktable");
        db.execSQL("DROP TABLE IF EXISTS " + "hospitaldetails");
        db.execSQL("DROP TABLE IF EXISTS " + "clinicdetails");
        db.execSQL("DROP TABLE IF EXISTS " + "doctable");
        db.execSQL("DROP TABLE IF EXISTS " + "archivedoc");
        db.execSQL("DROP TABLE IF EXISTS " + "assettable");
        db.execSQL("DROP TABLE IF EXISTS " + "archiveasset");
        db.execSQL("DROP TABLE IF EXISTS " + "ledgertable");

        if(newVersion>oldVersion) {
            // Inside onUpgrade, newVersion is greater than oldVersion, so this ALTER runs on each
            // upgrade. It needs offertable to exist already, because that table is not dropped
            // above.
            db.execSQL("ALTER TABLE offertable ADD COLUMN Dat DEFAULT 0");
        }

        // The dropped tables are recreated from the same statements a fresh install uses. IF NOT
        // EXISTS leaves the tables that were kept, and their rows, as they are.
        onCreate(db);
    }
}
