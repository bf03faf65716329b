/*
 * Opens the outtaskmanager.db file at schema version 2. onCreate builds the reminder table from
 * the statement in DatabaseHelperFor_Reminder, and onUpgrade replays each version step between the
 * stored version and the current one.
 */
package com.dorledor.dorledor.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelperReminder extends SQLiteOpenHelper {


    private static int DATABASE_VERSION = 2;
    private static String DATABASE_NAME = "outtaskmanager.db";
    public static final String KEYENDDATE = "enddate";


public DatabaseHelperReminder(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

@Override
public void onCreate(SQLiteDatabase db) {

// creating required tables
        db.execSQL(DatabaseHelperFor_Reminder.CREATE_TABLE_REMINDER);
        }

@Override
public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // apply every version step between the old and the new version
        while (++oldVersion <= newVersion) {
                // Version 2 is the only step with work, so any other step is skipped.
                if (oldVersion != 2) {
                        continue;
                }
                // Step 2 creates remindertable and adds typeflag, enddate and endtime columns,
                // each defaulting to '0', to tasktable.
                db.execSQL(DatabaseHelperFor_Reminder.CREATE_TABLE_REMINDER);
                db.execSQL("ALTER TABLE tasktable ADD COLUMN typeflag TEXT DEFAULT '0'");
                db.execSQL("ALTER TABLE tasktable ADD COLUMN "+ KEYENDDATE + " TEXT DEFAULT '0'");
                db.execSQL("ALTER TABLE tasktable ADD COLUMN endtime TEXT DEFAULT '0'");
        }
        }

}
