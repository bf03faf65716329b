/*
 * Carries one task from its builder to its readers. The constructor stores the nine values as
 * given, and each getter returns one unchanged. Nothing parses taskdate or tasktime or enforces
 * the date format.
 */
package com.dorledor.dorledor.Model;

/**
 * One locally stored task: id, name, date ("yyyy-MM-dd"), notification, time, note, group id,
 * group name and expire flag.
 */
public class ViewTaskModel {

    int taskid;
    /**
     * These fields have package access, so other Model classes can change them without going
     * through the getters. The misspelled names taskgropid and taskgrpnmae are part of the public
     * getter names, so renaming a field means renaming its getter too.
     */
    String taskname, taskdate, tasknotif, tasktime, tasknote, taskgropid, taskgrpnmae, taskexpflag;

    public ViewTaskModel(int taskid, String taskname, String taskdate, String tasknotif, String tasktime, String tasknote, String taskgropid, String taskgrpnmae, String taskexpflag) {
        this.taskid = taskid;
        this.taskname = taskname;
        this.taskdate = taskdate;
        this.tasknotif = tasknotif;
        this.tasktime = tasktime;
        this.tasknote = tasknote;
        this.taskgropid = taskgropid;
        this.taskgrpnmae = taskgrpnmae;
        this.taskexpflag = taskexpflag;
    }

    public int getTaskid() {
        return taskid;
    }

    public String getTaskname() {
        return taskname;
    }

    public String getTaskdate() {
        return taskdate;
    }

    public String getTasknotif() {
        return tasknotif;
    }

    public String getTasktime() {
        return tasktime;
    }

    public String getTasknote() {
        return tasknote;
    }

    public String getTaskgropid() {
        return taskgropid;
    }

    public String getTaskgrpnmae() {
        return taskgrpnmae;
    }

    public String getTaskexpflag() {
        return taskexpflag;
    }
}
