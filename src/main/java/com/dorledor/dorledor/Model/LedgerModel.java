/*
 * Describes one ledger entry: a reference number, a deposit date held both as text and as an int,
 * a deposit account name and id, an integer amount, the sender's id and name, a key, a note and
 * two group names. It is a plain object and does not implement Parcelable. The twelve-argument
 * constructor sets every field. Each setter returns this, so several fields can be changed in one
 * chained expression.
 */
package com.dorledor.dorledor.Model;

public class LedgerModel
{

    @Override
    public String toString() {
        return "LedgerModel{" +
                "refno=" + refno +
                ", depodate='" + depodate + '\'' +
                ", dateinint=" + dateinint +
                ", depoaccountnae='" + depoaccountnae + '\'' +
                ", depoaccointid='" + depoaccointid + '\'' +
                ", depoamout='" + depoamout + '\'' +
                ", recivefromid='" + recivefromid + '\'' +
                ", depkey='" + depkey + '\'' +
                ", recivefromname='" + recivefromname + '\'' +
                ", keynote='" + keynote + '\'' +
                '}';
    }

    public int getRefno() {
        return refno;
    }

    public LedgerModel setRefno(int refno) {
        this.refno = refno;
        return this;
    }

    public String getDepodate() {
        return depodate;
    }

    public LedgerModel setDepodate(String depodate) {
        this.depodate = depodate;
        return this;
    }

    /**
     * dateinint is an int kept beside the string depodate. Nothing here keeps the two in step, so
     * setting one leaves the other unchanged.
     */
    public int getDateinint() {
        return dateinint;
    }

    public LedgerModel setDateinint(int dateinint) {
        this.dateinint = dateinint;
        return this;
    }

    public String getDepoaccountnae() {
        return depoaccountnae;
    }

    public LedgerModel setDepoaccountnae(String depoaccountnae) {
        this.depoaccountnae = depoaccountnae;
        return this;
    }

    public String getDepoaccointid() {
        return depoaccointid;
    }

    public LedgerModel setDepoaccointid(String depoaccointid) {
        this.depoaccointid = depoaccointid;
        return this;
    }

    /**
     * The amount is an int, so it holds only whole numbers, up to 2,147,483,647.
     */
    public int getDepoamout() {
        return depoamout;
    }

    public LedgerModel setDepoamout(int depoamout) {
        this.depoamout = depoamout;
        return this;
    }

    public String getRecivefromid() {
        return recivefromid;
    }

    /**
     * Takes twelve arguments: ints at positions 1, 3 and 6 and strings everywhere else. Swapping
     * two String arguments, such as depoaccountnae and depoaccointid, still compiles but stores
     * each value in the wrong field.
     */
    public LedgerModel(int refno, String depodate, int dateinint, String depoaccountnae, String depoaccointid, int depoamout, String recivefromid, String depkey, String recivefromname, String keynote, String firstgroupnmae, String secondgroupname) {
        this.refno = refno;
        this.depodate = depodate;
        this.dateinint = dateinint;
        this.depoaccountnae = depoaccountnae;
        this.depoaccointid = depoaccointid;
        this.depoamout = depoamout;
        this.recivefromid = recivefromid;
        this.depkey = depkey;
        this.recivefromname = recivefromname;
        this.keynote = keynote;
        this.firstgroupnmae = firstgroupnmae;
        this.secondgroupname = secondgroupname;
    }

    public LedgerModel setRecivefromid(String recivefromid) {
        this.recivefromid = recivefromid;
        return this;
    }

    /**
     * These three are primitives, so they are never null, unlike the String fields below.
     */
    int refno,dateinint,depoamout;

    public String getDepkey() {
        return depkey;
    }

    public LedgerModel setDepkey(String depkey) {
        this.depkey = depkey;
        return this;
    }

    /**
     * All nine strings are assigned only from the constructor or their setters, and each may be
     * null.
     */
    String depodate,depoaccountnae,depoaccointid,recivefromid,depkey,recivefromname,keynote,firstgroupnmae,secondgroupname;

    public String getRecivefromname() {
        return recivefromname;
    }

    public LedgerModel setRecivefromname(String recivefromname) {
        this.recivefromname = recivefromname;
        return this;
    }

    public String getKeynote() {
        return keynote;
    }

    public LedgerModel setKeynote(String keynote) {
        this.keynote = keynote;
        return this;
    }

    public String getFirstgroupnmae() {
        return firstgroupnmae;
    }

    /**
     * Returns this, so setFirstgroupnmae(a).setSecondgroupname(b) sets both group names on one
     * entry.
     */
    public LedgerModel setFirstgroupnmae(String firstgroupnmae) {
        this.firstgroupnmae = firstgroupnmae;
        return this;
    }

    public String getSecondgroupname() {
        return secondgroupname;
    }

    public LedgerModel setSecondgroupname(String secondgroupname) {
        this.secondgroupname = secondgroupname;
        return this;
    }
}
