/*
 * Holds four text fields that describe a document: its name, number, issue date and expiry date.
 * They are filled together by the constructor or one at a time through setters. Each setter
 * returns the same instance, so calls can be chained, as in new DocModel(a, b, c,
 * d).setDocnum(x).setDocexpdate(y).
 */
package com.dorledor.dorledor.Model;

public class DocModel
{
    public String getDocknmae() {
        return docname;
    }

    /**
     * Returns this, so setDocnmae(a).setDocnum(b) updates both fields on one object.
     */
    public DocModel setDocnmae(String docname) {
        this.docname = docname;
        return this;
    }

    String docname;

    public DocModel(String docname, String docnum, String docissuedate, String docexpdate) {
        this.docname = docname;
        this.docnum = docnum;
        this.docissuedate = docissuedate;
        this.docexpdate = docexpdate;
    }

    @Override
    public String toString() {
        return "DocModel{" +
                "docname='" + docname + '\'' +
                ", docnum='" + docnum + '\'' +
                ", docissuedate='" + docissuedate + '\'' +
                ", docexpdate='" + docexpdate + '\'' +
                '}';
    }

    public String getDocissudate() {
        return docissuedate;
    }

    public DocModel setdocissuekdate(String docissuedate) {
        this.docissuedate = docissuedate;
        return this;
    }

    String docnum;
    /**
     * Both dates are kept as plain strings; this class neither parses them nor checks their
     * format.
     */
    String docissuedate;
    String docexpdate;

    public String getDocexpdate() {
        return docexpdate;
    }

    public DocModel setDocexpdate(String docexpdate) {
        this.docexpdate = docexpdate;
        return this;
    }

    public String getDocnum() {
        return docnum;
    }

    public DocModel setDocnum(String docnum) {
        this.docnum = docnum;
        return this;
    }


}
