/*
 * An asset is built once through the public constructor or rebuilt from a Parcel, and then only
 * read through getters. writeToParcel and the Parcel constructor form a pair: each handles the
 * twelve fields in one fixed order. CREATOR is what Android calls to run that constructor when the
 * list is unparcelled. Adding or reordering a field means changing both methods in step, or every
 * later field is read from the wrong slot.
 */
package com.dorledor.dorledor.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the asset tables, image included. Parcelable, because the asset list is handed to the
 * edit screen in a Bundle.
 */
public class ViewAssetModel implements Parcelable {

    int assetid;
    String assetname, assetsl, assetnum, purchedate, assetnotif, assetcexpdate, tasknote, taskgropid, taskgrpnmae, taskexpflag;
    byte[] imagedoc;

    public ViewAssetModel(int assetid, String assetname, String assetsl, String assetnum, String purchedate, String assetnotif, String assetcexpdate,
                          String tasknote, String taskgropid, String taskgrpnmae, String taskexpflag, byte[] imagedoc) {
        this.assetid = assetid;
        this.assetname = assetname;
        this.assetsl = assetsl;
        this.assetnum = assetnum;
        this.purchedate = purchedate;
        this.assetnotif = assetnotif;
        this.assetcexpdate = assetcexpdate;
        this.tasknote = tasknote;
        this.taskgropid = taskgropid;
        this.taskgrpnmae = taskgrpnmae;
        this.taskexpflag = taskexpflag;
        this.imagedoc = imagedoc;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ViewAssetModel(Parcel in) {
        assetid = in.readInt();
        assetname = in.readString();
        assetsl = in.readString();
        assetnum = in.readString();
        purchedate = in.readString();
        assetnotif = in.readString();
        assetcexpdate = in.readString();
        tasknote = in.readString();
        taskgropid = in.readString();
        taskgrpnmae = in.readString();
        taskexpflag = in.readString();
        // createByteArray pairs with writeByteArray, so an image written as null comes back as
        // null.
        imagedoc = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(assetid);
        dest.writeString(assetname);
        dest.writeString(assetsl);
        dest.writeString(assetnum);
        dest.writeString(purchedate);
        dest.writeString(assetnotif);
        dest.writeString(assetcexpdate);
        dest.writeString(tasknote);
        dest.writeString(taskgropid);
        dest.writeString(taskgrpnmae);
        dest.writeString(taskexpflag);
        // The image bytes travel inside the parcel. A large image makes the Bundle large and can
        // exceed the Binder transaction limit when it is passed to another screen.
        dest.writeByteArray(imagedoc);
    }

    @Override
    public int describeContents() {
        // 0 means none of the fields holds a file descriptor.
        return 0;
    }

    public static final Creator<ViewAssetModel> CREATOR = new Creator<ViewAssetModel>() {
        @Override
        public ViewAssetModel createFromParcel(Parcel in) {
            return new ViewAssetModel(in);
        }

        @Override
        public ViewAssetModel[] newArray(int size) {
            // newArray returns an array of nulls for the Parcel code to fill.
            return new ViewAssetModel[size];
        }
    };

    public int getAssetid() {
        return assetid;
    }

    public String getAssetname() {
        return assetname;
    }

    public String getAssetsl() {
        return assetsl;
    }

    public String getAssetnum() {
        return assetnum;
    }

    public String getPurchedate() {
        return purchedate;
    }

    public String getAssetnotif() {
        return assetnotif;
    }

    public String getAssetcexpdate() {
        return assetcexpdate;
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
        // The getter returns the stored array itself, so a caller's change to its bytes also
        // changes this object.
        return imagedoc;
    }
}
