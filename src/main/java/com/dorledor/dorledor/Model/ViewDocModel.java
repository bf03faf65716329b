/*
 * Carries one document record from whoever builds it to whoever reads it. The constructor stores
 * all eleven values as given, and the getters return them unchanged. Nothing checks, converts or
 * sets them afterwards.
 */
package com.dorledor.dorledor.Model;

/**
 * One row of the document tables, image included.
 */
public class ViewDocModel {

    int docid;
    /**
     * These fields have package access, so other code in the Model package can read or replace
     * them without the getters. A null argument is stored as passed, since nothing checks it.
     */
    String docname, docnum, docissue, docnotif, docexpdate, tasknote, taskgropid, taskgrpnmae, taskexpflag;
    /**
     * The constructor keeps the caller's array, and getImagedoc returns that same array, so a
     * change to its bytes through any holder shows in all of them.
     */
    byte[] imagedoc;

    public ViewDocModel(int docid, String docname, String docnum, String docissue, String docnotif, String docexpdate,
                        String tasknote, String taskgropid, String taskgrpnmae, String taskexpflag, byte[] imagedoc) {
        this.docid = docid;
        this.docname = docname;
        this.docnum = docnum;
        this.docissue = docissue;
        this.docnotif = docnotif;
        this.docexpdate = docexpdate;
        this.tasknote = tasknote;
        this.taskgropid = taskgropid;
        this.taskgrpnmae = taskgrpnmae;
        this.taskexpflag = taskexpflag;
        this.imagedoc = imagedoc;
    }

    public int getDocid() {
        return docid;
    }

    public String getDocname() {
        return docname;
    }

    public String getDocnum() {
        return docnum;
    }

    public String getDocissue() {
        return docissue;
    }

    public String getDocnotif() {
        return docnotif;
    }

    public String getDocexpdate() {
        return docexpdate;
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

    public byte[] getImagedoc() {
        return imagedoc;
    }
}
