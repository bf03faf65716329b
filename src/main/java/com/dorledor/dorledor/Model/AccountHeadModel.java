package com.dorledor.dorledor.Model;

/**
 * One account head of accountheadtable: its name and the account group it belongs to.
 */
public class AccountHeadModel {

    String accounthead, groupname;

    public AccountHeadModel(String accounthead, String groupname) {
        this.accounthead = accounthead;
        this.groupname = groupname;
    }

    public String getAccounthead() {
        return accounthead;
    }

    public String getGroupname() {
        return groupname;
    }
}
