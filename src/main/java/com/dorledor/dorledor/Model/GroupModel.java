/*
 * Pairs an integer group id with a group name and makes the pair Parcelable. The id is written as
 * an int and the name as a string, and the Parcel constructor reads them back in that order.
 * Setters return this, so they can be chained.
 */
package com.dorledor.dorledor.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupModel implements Parcelable {
    int groupid;

    public GroupModel(int groupid, String groupname) {
        this.groupid = groupid;
        this.groupname = groupname;

    }

    String groupname;

    /**
     * Reads the int before the string, mirroring writeToParcel; swapping the order on only one
     * side would misread the id.
     */
    protected GroupModel(Parcel in) {
        groupid = in.readInt();
        groupname = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupid);
        dest.writeString(groupname);

    }

    /**
     * Android finds this object through the CREATOR field and uses it to rebuild instances and
     * allocate typed arrays.
     */
    public static final Creator<GroupModel> CREATOR = new Creator<GroupModel>() {
        @Override
        public GroupModel createFromParcel(Parcel in) {
            return new GroupModel(in);
        }

        @Override
        public GroupModel[] newArray(int size) {
            return new GroupModel[size];
        }
    };

    public int getGroupid() {
        return groupid;
    }

    public GroupModel setGroupid(int groupid) {
        this.groupid = groupid;
        return this;
    }

    public String getGroupname() {
        return groupname;
    }

    public GroupModel setGroupname(String groupname) {
        this.groupname = groupname;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
