package com.dorledor.dorledor.Model;

/**
 * One ledgertable row as read back: reference number, date, account, signed amount, type ("W" or
 * "D"), the other account and the note.
 */
public class ReturnLedger_Model {

    int refno, amount;
    String date, accountname, type, othername, note;

    public ReturnLedger_Model(int refno, String date, String accountname, int amount, String type, String othername, String note) {
        this.refno = refno;
        this.date = date;
        this.accountname = accountname;
        this.amount = amount;
        this.type = type;
        this.othername = othername;
        this.note = note;
    }

    public int getRefno() {
        return refno;
    }

    public String getDate() {
        return date;
    }

    public String getAccountname() {
        return accountname;
    }

    public int getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getOthername() {
        return othername;
    }

    public String getNote() {
        return note;
    }
}
