/*
 * Holds the title, message and time value of a local event notification as three strings, and
 * makes them Parcelable so they can be placed in Android parcels. writeToParcel writes title,
 * message and time in that order, and the Parcel constructor, reached through CREATOR, reads them
 * back in the same order.
 */
package com.dorledor.dorledor.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalEventNotificationModel implements Parcelable {

    /**
     * event_timeval is stored as text; this class fixes no format or unit for it.
     */
    String event_title,event_message,event_timeval;

    public LocalEventNotificationModel(String event_title, String event_message, String event_timeval) {
        this.event_title = event_title;
        this.event_message = event_message;
        this.event_timeval = event_timeval;
    }

    /**
     * Reads the title, message and time value in the exact order writeToParcel writes them.
     * Swapping two reads would, for example, show the message as the title.
     */
    protected LocalEventNotificationModel(Parcel in) {
        event_title = in.readString();
        event_message = in.readString();
        event_timeval = in.readString();
    }

    /**
     * Android finds this object through the CREATOR field, then uses it to rebuild instances and
     * to allocate typed arrays.
     */
    public static final Creator<LocalEventNotificationModel> CREATOR = new Creator<LocalEventNotificationModel>() {
        @Override
        public LocalEventNotificationModel createFromParcel(Parcel in) {
            return new LocalEventNotificationModel(in);
        }

        @Override
        public LocalEventNotificationModel[] newArray(int size) {
            return new LocalEventNotificationModel[size];
        }
    };

    public String getEvent_title() {
        return event_title;
    }

    public void setEvent_title(String event_title) {
        this.event_title = event_title;
    }

    public String getEvent_message() {
        return event_message;
    }

    public void setEvent_message(String event_message) {
        this.event_message = event_message;
    }

    public String getEvent_timeval() {
        return event_timeval;
    }

    public void setEvent_timeval(String event_timeval) {
        this.event_timeval = event_timeval;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(event_title);
        parcel.writeString(event_message);
        parcel.writeString(event_timeval);
    }
}
