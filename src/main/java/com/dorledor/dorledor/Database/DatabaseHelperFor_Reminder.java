/*
 * Stores reminder tasks in a separate database opened through DatabaseHelperReminder. The static
 * methods cover inserting a task, reading the highest task id, listing tasks by user or by
 * notification value, marking a task as expired and deleting a task. Each call opens a fresh
 * writable database and closes it before returning. Tasks are identified by the auto-assigned id
 * column, which endtask and deletetask take as a string.
 */
package com.dorledor.dorledor.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorledor.dorledor.Fragments.Reminder_Model;
import com.dorledor.dorledor.Model.ViewReminder_Model;

import java.util.ArrayList;

public class DatabaseHelperFor_Reminder {

    public static final String TABLE_REMINDER_VIEW = "remindertable";
    public static final String KEY_EVENTID ="id";
    private static final String KEY_CLIENTID ="clientid";
    private static final String KEY_EVENTNAME = "taskname";
    private static final String KEY_USERID = "userid";
    private static final String KEY_EVENTDATE = "taskdate";
    private static final String KEY_EVENTNOTIFICATION = "tasknotification";
    private static final String  KEY_EVENTNOTE = "tasknote";
    private static final String  KEY_EVENTTIME = "tasktime";
    private static final String  KEY_EXPIREFLAG = "expireflag";
    private static final String  KEY_EVENTDATESORT = "taskdatesort";

    /**
     * id is INTEGER PRIMARY KEY, so SQLite assigns it on insert. expireflag stays NULL until
     * endtask sets it to "1".
     */
    public static final String CREATE_TABLE_REMINDER = "CREATE TABLE "+TABLE_REMINDER_VIEW
            +"("+KEY_EVENTID+" INTEGER PRIMARY KEY,"+KEY_EVENTNAME+" TEXT,"+KEY_USERID+" INTEGER,"+KEY_EVENTDATE+" TEXT,"+KEY_EVENTDATESORT+" INTEGER,"+KEY_EVENTNOTIFICATION+" TEXT,"+KEY_EVENTNOTE+" TEXT,"+KEY_EXPIREFLAG+" TEXT,"
            +KEY_EVENTTIME+" TEXT )";

    static String userid;


    public static  boolean addtask(Context context, Reminder_Model reminderdetails, String eventname, String user, String eventnote, String eventdate, String eventtime, String sort, String eventnotification) {

        SQLiteDatabase db = new DatabaseHelperReminder(context).getWritableDatabase();
        long result;
        if(db!=null) {

            ContentValues values = new ContentValues();

            // Name, date and time come from the Reminder_Model, while notification, note and user
            // come from the separate parameters.
            values.put(KEY_EVENTNAME, reminderdetails.getEventnmae());
            values.put(KEY_EVENTDATE, reminderdetails.getEventdate());
            values.put(KEY_EVENTNOTIFICATION, eventnotification);
            values.put(KEY_EVENTTIME, reminderdetails.getEventtime());
            values.put(KEY_EVENTNOTE, eventnote);
            // user is a String stored in an INTEGER column; SQLite's type affinity stores numeric
            // text such as "5" as the integer 5. A bound "5" in gettaskOffline's WHERE clause
            // still matches it.
            values.put(KEY_USERID, user);


            // insert row
            result = db.insert(TABLE_REMINDER_VIEW, null, values);
            db.close();
            // A positive row id from insert means success; -1 signals an error.
            if (result > 0) {
                Log.d("databaseprofile","task insert completed");
                return true;
            } else {
                return false;
            }


        }
        else
        {
            db.close();
            return false;
        }
    }


    /**
     * Returns the largest task id, or 0 when the table is empty; the long is narrowed to int.
     */
    public static  int gettaskid(Context context) {

        SQLiteDatabase db = new DatabaseHelperReminder(context).getWritableDatabase();
        int maxid=0;
        if (db != null) {

            String selectQuery = "SELECT " + DatabaseHelperFor_Reminder.KEY_EVENTID + " FROM " + DatabaseHelperFor_Reminder.TABLE_REMINDER_VIEW +
                    " ORDER BY " + DatabaseHelperFor_Reminder.KEY_EVENTID + " DESC limit 1 ";


            Cursor c = db.rawQuery(selectQuery, null);

            if (c != null && c.moveToFirst()) {
                maxid = (int) c.getLong(0);

            }
            if (c != null) {
                c.close();
            }

        } //end of if
        db.close();
        return maxid;
    }

    public static ArrayList<ViewReminder_Model> gettaskOffline(Context context,String userid,String flag) {
        DatabaseHelperReminder dbHelper = new DatabaseHelperReminder(context);

        ArrayList<ViewReminder_Model> taskdetails = new ArrayList<ViewReminder_Model>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db!=null) {

            // Filters only on userid; there is no ORDER BY, so tasks come back in SQLite's scan
            // order, including ones marked expired.
            String selectQuery = "SELECT * FROM " + DatabaseHelperFor_Reminder.TABLE_REMINDER_VIEW + " WHERE " + KEY_USERID + " = ?";


            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(userid)});

            if (c != null && c.moveToFirst()) {
                do {
                    // The constructor takes id, name, date, notification, time and note in that
                    // order; userid and expireflag are not read into the model.
                    ViewReminder_Model event = new ViewReminder_Model(c.getInt(c.getColumnIndexOrThrow(KEY_EVENTID)),
                            c.getString(c.getColumnIndexOrThrow(KEY_EVENTNAME)),
                            c.getString(c.getColumnIndexOrThrow(KEY_EVENTDATE)),
                            c.getString(c.getColumnIndexOrThrow(KEY_EVENTNOTIFICATION)),
                            c.getString(c.getColumnIndexOrThrow(KEY_EVENTTIME)),
                            c.getString(c.getColumnIndexOrThrow(KEY_EVENTNOTE)));


                    taskdetails.add(event);


                } while (c.moveToNext());
            }
            if (c != null) {
                c.close();
            }
        }
        db.close();
        return taskdetails;
    }

    public static ArrayList<ViewReminder_Model> gettaskOfflinebyNotification(Context context,String notification) {
        DatabaseHelperReminder dbHelper = new DatabaseHelperReminder(context);

        ArrayList<ViewReminder_Model> taskdetails = new ArrayList<ViewReminder_Model>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db!=null) {

            // Matches tasknotification exactly as text, so a task whose notification differs only
            // in case or whitespace is not returned.
            String selectQuery = "SELECT * FROM " + DatabaseHelperFor_Reminder.TABLE_REMINDER_VIEW + " WHERE  "+KEY_EVENTNOTIFICATION+"=?";


            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(notification)});

            if (c != null && c.moveToFirst()) {
                do {
                    ViewReminder_Model event = new ViewReminder_Model(c.getInt(c.getColumnIndexOrThrow(KEY_EVENTID)),
                            c.getString(c.getColumnIndexOrThrow(KEY_EVENTNAME)),
                            c.getString(c.getColumnIndexOrThrow(KEY_EVENTDATE)),
                            c.getString(c.getColumnIndexOrThrow(KEY_EVENTNOTIFICATION)),
                            c.getString(c.getColumnIndexOrThrow(KEY_EVENTTIME)),
                            c.getString(c.getColumnIndexOrThrow(KEY_EVENTNOTE)));


                    taskdetails.add(event);


                } while (c.moveToNext());
            }
            if (c != null) {
                c.close();
            }
        }
        db.close();
        return taskdetails;
    }



    /**
     * flag is compared with the task id column. The row is kept and only its expireflag becomes
     * "1". The result is true when at least one row matched.
     */
    public static boolean endtask(Context context, String flag) {
        SQLiteDatabase db = new DatabaseHelperReminder(context).getWritableDatabase();
      if(db!=null) {
          ContentValues values = new ContentValues();

          values.put(KEY_EXPIREFLAG, "1");

          long result = db.update(TABLE_REMINDER_VIEW, values, KEY_EVENTID + "=?", new String[]{String.valueOf(flag)});
          db.close();

          return result > 0;
      }
      else {
          db.close();
          return false;
      }
    }

    public static boolean deletetask(Context context, String taskid) {
        SQLiteDatabase db = new DatabaseHelperReminder(context).getWritableDatabase();
      if(db!=null) {
          ContentValues values = new ContentValues();
          values.put(KEY_EVENTID,taskid);
          // Deletes by id and returns true only when a row was removed; an unknown id gives false.
          long result = db.delete(TABLE_REMINDER_VIEW, KEY_EVENTID + "=?", new String[]{String.valueOf(taskid)});
          db.close();

          return result > 0;
      }
      else
      {
          db.close();
          return  false;
      }

    }




}
