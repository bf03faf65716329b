/*
 * Holds one set of general measurements as four strings: a date, a height, a weight and a
 * temperature. It implements Parcelable so Android can pass it between components. writeToParcel
 * writes the four strings in declaration order, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order. Values can also be set through the public
 * constructor or the setters.
 */
package com.dorledor.dorledor.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class General_Model implements Parcelable {

    String gen_date,gen_height,gen_weight,gen_tempertre;

    /**
     * Reads the date, height, weight and temperature in the order writeToParcel writes them.
     * Swapping two reads would silently exchange values, for example putting weight into height.
     */
    protected General_Model(Parcel in) {
        gen_date = in.readString();
        gen_height = in.readString();
        gen_weight = in.readString();
        gen_tempertre = in.readString();
    }

    public String getGen_date() {
        return gen_date;
    }

    /**
     * Stores values exactly as given. No units are attached and no numeric check is made, so a
     * height of "170" and one of "abc" are both accepted.
     */
    public General_Model(String gen_date, String gen_height, String gen_weight, String gen_tempertre) {
        this.gen_date = gen_date;
        this.gen_height = gen_height;
        this.gen_weight = gen_weight;
        this.gen_tempertre = gen_tempertre;
    }

    public void setGen_date(String gen_date) {
        this.gen_date = gen_date;
    }

    public String getGen_height() {
        return gen_height;
    }

    public void setGen_height(String gen_height) {
        this.gen_height = gen_height;
    }

    public String getGen_weight() {
        return gen_weight;
    }

    public void setGen_weight(String gen_weight) {
        this.gen_weight = gen_weight;
    }

    public String getGen_tempertre() {
        return gen_tempertre;
    }

    public void setGen_tempertre(String gen_tempertre) {
        this.gen_tempertre = gen_tempertre;
    }

    @Override
    public String toString() {
        return "General_Model{" +
                "gen_date='" + gen_date + '\'' +
                ", gen_height='" + gen_height + '\'' +
                ", gen_weight='" + gen_weight + '\'' +
                ", gen_tempertre='" + gen_tempertre + '\'' +
                '}';
    }

    /**
     * Android calls createFromParcel to rebuild one instance and newArray for typed arrays; it
     * finds this object through the public static field named CREATOR.
     */
    public static final Creator<General_Model> CREATOR = new Creator<General_Model>() {
        @Override
        public General_Model createFromParcel(Parcel in) {
            return new General_Model(in);
        }

        @Override
        public General_Model[] newArray(int size) {
            return new General_Model[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(gen_date);
        parcel.writeString(gen_height);
        parcel.writeString(gen_weight);
        parcel.writeString(gen_tempertre);
    }
}
