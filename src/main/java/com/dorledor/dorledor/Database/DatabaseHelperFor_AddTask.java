package com.dorledor.dorledor.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorledor.dorledor.Model.TaskModel;
import com.dorledor.dorledor.Model.ViewTaskModel;

import java.util.ArrayList;

/**
 * Static helpers for the tasktable table in the database opened by DatabaseHelper.
 */
public class DatabaseHelperFor_AddTask {

    public static final String TABLE_TASK = "tasktable";
    private static final String KEY_TASKID = "id";
    private static final String KEY_TASKNAME = "taskname";
    private static final String KEY_TASKDATE = "taskdate";
    private static final String KEY_TASKNOTIFICATION = "tasknotification";
    private static final String KEY_TASKNOTE = "tasknote";
    private static final String KEY_GROUPID = "taskgroupid";
    private static final String KEY_GROUPNAME = "taskgroupnmae";
    private static final String KEY_EXPIREFLAG = "expireflag";
    private static final String KEY_TASKTIME = "tasktime";

    /**
     * Stores the task under the given id; a null id lets SQLite pick one.
     */
    public static boolean addtask(Context context, TaskModel task, Integer taskid, String notification, String note,
                                  String groupid, String groupname, String expireflag) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TASKID, taskid);
        values.put(KEY_TASKNAME, task.getTaskname());
        values.put(KEY_TASKDATE, task.getTaskdate());
        values.put(KEY_TASKTIME, task.getTasktime());
        values.put(KEY_TASKNOTIFICATION, notification);
        values.put(KEY_TASKNOTE, note);
        values.put(KEY_GROUPID, groupid);
        values.put(KEY_GROUPNAME, groupname);
        values.put(KEY_EXPIREFLAG, expireflag);
        long result = db.insert(TABLE_TASK, null, values);
        db.close();
        return result > 0;
    }

    /**
     * Every stored task in id order; an empty list when there are none.
     */
    public static ArrayList<ViewTaskModel> gettaskOffline(Context context) {
        return DatabaseHelperFor_Archivetask.query(context, "SELECT * FROM " + TABLE_TASK + " ORDER BY " + KEY_TASKID, null);
    }

    /**
     * Deletes the task with this id; false when no row had it.
     */
    public static boolean deletetask(Context context, String taskid) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        int rows = db.delete(TABLE_TASK, KEY_TASKID + "=?", new String[]{String.valueOf(taskid)});
        db.close();
        return rows > 0;
    }
}
