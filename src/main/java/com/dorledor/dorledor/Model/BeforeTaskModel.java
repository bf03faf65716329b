/*
 * The constructor sets each field once, and the getters return them unchanged. taskdate has no
 * getter and is used only by compareTo, so Collections.sort orders a list by it.
 */
package com.dorledor.dorledor.Model;

import java.util.Date;

/**
 * A task with its date parsed, so a list of them sorts by date (oldest first). samedate keeps the
 * date string the task was read with.
 */
public class BeforeTaskModel implements Comparable<BeforeTaskModel> {

    int taskid;
    Date taskdate;
    String taskname, tasktime, tasknote, taskgroupid, taskgrpname, taskexpflag, tasksamedate;

    public BeforeTaskModel(int taskid, String taskname, Date taskdate, String tasktime, String tasknote, String taskgroupid, String taskgrpname, String taskexpflag, String tasksamedate) {
        this.taskid = taskid;
        this.taskname = taskname;
        this.taskdate = taskdate;
        this.tasktime = tasktime;
        this.tasknote = tasknote;
        this.taskgroupid = taskgroupid;
        this.taskgrpname = taskgrpname;
        this.taskexpflag = taskexpflag;
        this.tasksamedate = tasksamedate;
    }

    @Override
    public int compareTo(BeforeTaskModel other) {
        // This delegates to Date.compareTo, so only taskdate decides the order. Equal dates return
        // 0 and keep their order under Collections.sort, which is stable. A null taskdate on
        // either side throws NullPointerException.
        return taskdate.compareTo(other.taskdate);
    }

    public int getTaskid() {
        return taskid;
    }

    public String getTaskname() {
        return taskname;
    }

    public String getTasktime() {
        return tasktime;
    }

    public String getTasknote() {
        return tasknote;
    }

    public String getTaskgroupid() {
        return taskgroupid;
    }

    public String getTaskgrpname() {
        return taskgrpname;
    }

    public String getTaskexpflag() {
        return taskexpflag;
    }

    public String getTasksamedate() {
        return tasksamedate;
    }
}
