package com.dorledor.dorledor.Model;

/**
 * The name, date and time of a task stored in the local task tables.
 */
public class TaskModel {

    String taskname, taskdate, tasktime;

    public TaskModel(String taskname, String taskdate, String tasktime) {
        this.taskname = taskname;
        this.taskdate = taskdate;
        this.tasktime = tasktime;
    }

    public String getTaskname() {
        return taskname;
    }

    public String getTaskdate() {
        return taskdate;
    }

    public String getTasktime() {
        return tasktime;
    }
}
