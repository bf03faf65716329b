package com.dorledor.dorledor.Model;

/**
 * One row of the addaccountgroup table: its id and the group name.
 */
public class AccountGroupModel {

    int groupid;
    String groupname;

    public AccountGroupModel(int groupid, String groupname) {
        this.groupid = groupid;
        this.groupname = groupname;
    }

    public int getGroupid() {
        return groupid;
    }

    public String getGroupname() {
        return groupname;
    }
}
