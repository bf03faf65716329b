/*
 * Bundles six hospital settings as strings: an auth code, a database URL, a hospital code, a user
 * name, a booking fee and an in-app booking fee. It implements Parcelable so Android can pass the
 * bundle between components. writeToParcel writes the six values in declaration order, and the
 * Parcel constructor, reached through CREATOR, reads them back in the same order. Values can also
 * be set through the public constructor or the setters.
 */
package com.dorledor.dorledor.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class HospitalDetails_Model implements Parcelable {

    String authcode,databaseurl,hospital_code,username,bookingfee,bookingapp_fee;

    /**
     * The sixth parameter, bookinapp_fee, fills the field bookingapp_fee. The parameters follow
     * the same order as the parcel.
     */
    public HospitalDetails_Model(String authcode, String databaseurl, String hospital_code, String username, String bookingfee, String bookinapp_fee) {
        this.authcode = authcode;
        this.databaseurl = databaseurl;
        this.hospital_code = hospital_code;
        this.username = username;
        this.bookingfee = bookingfee;
        this.bookingapp_fee = bookinapp_fee;
    }

    /**
     * Reads the six strings in exactly the order writeToParcel writes them. Reordering only one
     * side would shift values, for example putting the hospital code into databaseurl.
     */
    protected HospitalDetails_Model(Parcel in) {
        authcode = in.readString();
        databaseurl = in.readString();
        hospital_code = in.readString();
        username = in.readString();
        bookingfee = in.readString();
        bookingapp_fee = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild one instance and newArray to allocate typed
     * arrays; it locates this object through the field named CREATOR.
     */
    public static final Creator<HospitalDetails_Model> CREATOR = new Creator<HospitalDetails_Model>() {
        @Override
        public HospitalDetails_Model createFromParcel(Parcel in) {
            return new HospitalDetails_Model(in);
        }

        @Override
        public HospitalDetails_Model[] newArray(int size) {
            return new HospitalDetails_Model[size];
        }
    };

    @Override
    public String toString() {
        return "HospitalDetails_Model{" +
                "authcode='" + authcode + '\'' +
                ", databaseurl='" + databaseurl + '\'' +
                ", hospital_code='" + hospital_code + '\'' +
                ", username='" + username + '\'' +
                ", bookingfee='" + bookingfee + '\'' +
                ", bookingapp_fee='" + bookingapp_fee + '\'' +
                '}';
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public String getDatabaseurl() {
        return databaseurl;
    }

    public void setDatabaseurl(String databaseurl) {
        this.databaseurl = databaseurl;
    }

    public String getHospital_code() {
        return hospital_code;
    }

    public void setHospital_code(String hospital_code) {
        this.hospital_code = hospital_code;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Fees are held as text, so a caller must parse them, for example with Double.parseDouble,
     * before doing any arithmetic.
     */
    public String getBookingfee() {
        return bookingfee;
    }

    public void setBookingfee(String bookingfee) {
        this.bookingfee = bookingfee;
    }

    public String getBookingapp_fee() {
        return bookingapp_fee;
    }

    /**
     * Stores the argument in bookingapp_fee, the same field that getBookingapp_fee returns.
     */
    public void setBookingapp_fee(String bookinapp_fee) {
        this.bookingapp_fee = bookinapp_fee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(authcode);
        parcel.writeString(databaseurl);
        parcel.writeString(hospital_code);
        parcel.writeString(username);
        parcel.writeString(bookingfee);
        parcel.writeString(bookingapp_fee);

    }
}
