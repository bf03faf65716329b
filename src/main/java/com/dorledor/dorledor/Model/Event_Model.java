/*
 * Carries one event's data as twelve strings: id, name, date, time and notes; start and end
 * date-times and locations; and a name, place and mobile. It implements Parcelable so Android can
 * flatten and rebuild it. The constructor or the setters fill the fields. writeToParcel writes the
 * twelve strings in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package com.dorledor.dorledor.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Event_Model implements Parcelable {

    /**
     * All values are nullable strings; dates, times and the mobile number are kept as text, with
     * no parsing or format check in this class.
     */
    String eventid,eventname,eventdate,eventtime,eventnotes,start_datetime,end_datetime,start_location,end_location,name,place,mobile,duration;

    /**
     * The parameter order matches the parcel order, from eventid first to mobile last.
     */
    public Event_Model(String eventid, String eventname, String eventdate, String eventtime, String eventnotes, String start_datetime, String end_datetime, String start_location, String end_location, String name, String place, String mobile) {
        this.eventid = eventid;
        this.eventname = eventname;
        this.eventdate = eventdate;
        this.eventtime = eventtime;
        this.eventnotes = eventnotes;
        this.start_datetime = start_datetime;
        this.end_datetime = end_datetime;
        this.start_location = start_location;
        this.end_location = end_location;
        this.name = name;
        this.place = place;
        this.mobile = mobile;
    }

    /**
     * Must read in exactly the order writeToParcel writes. name is the tenth string, place the
     * eleventh and mobile the twelfth. Reordering either method alone would, for example, put the
     * place text into name.
     */
    protected Event_Model(Parcel in) {
        eventid = in.readString();
        eventname = in.readString();
        eventdate = in.readString();
        eventtime = in.readString();
        eventnotes = in.readString();
        start_datetime = in.readString();
        end_datetime = in.readString();
        start_location = in.readString();
        end_location = in.readString();
        name = in.readString();
        place = in.readString();
        mobile = in.readString();
    }

    /**
     * Android uses createFromParcel to rebuild one instance and newArray to allocate typed arrays
     * when unparcelling lists. The field must stay public static and be named CREATOR for the
     * framework to find it.
     */
    public static final Creator<Event_Model> CREATOR = new Creator<Event_Model>() {
        @Override
        public Event_Model createFromParcel(Parcel in) {
            return new Event_Model(in);
        }

        @Override
        public Event_Model[] newArray(int size) {
            return new Event_Model[size];
        }
    };

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public String getEventdate() {
        return eventdate;
    }

    public void setEventdate(String eventdate) {
        this.eventdate = eventdate;
    }

    public String getEventtime() {
        return eventtime;
    }

    public void setEventtime(String eventtime) {
        this.eventtime = eventtime;
    }

    public String getEventnotes() {
        return eventnotes;
    }

    public void setEventnotes(String eventnotes) {
        this.eventnotes = eventnotes;
    }

    public String getStart_datetime() {
        return start_datetime;
    }

    public void setStart_datetime(String start_datetime) {
        this.start_datetime = start_datetime;
    }

    public String getEnd_datetime() {
        return end_datetime;
    }

    public void setEnd_datetime(String end_datetime) {
        this.end_datetime = end_datetime;
    }

    public String getStart_location() {
        return start_location;
    }

    public void setStart_location(String start_location) {
        this.start_location = start_location;
    }

    public String getEnd_location() {
        return end_location;
    }

    public void setEnd_location(String end_location) {
        this.end_location = end_location;
    }

    public String getmobile() {
        return mobile;
    }

    public void setmobile(String mobile) {
        this.mobile = mobile;
    }

    public String getplace() {
        return place;
    }

    public void setplace(String place) {
        this.place = place;
    }

    public String getname() {
        return name;
    }

    public void setname(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(eventid);
        parcel.writeString(eventname);
        parcel.writeString(eventdate);
        parcel.writeString(eventtime);
        parcel.writeString(eventnotes);
        parcel.writeString(start_datetime);
        parcel.writeString(end_datetime);
        parcel.writeString(start_location);
        parcel.writeString(end_location);
        parcel.writeString(name);
        parcel.writeString(place);
        parcel.writeString(mobile);

    }

    @Override
    public String toString() {
        return "Event_Model{" +
                "eventid='" + eventid + '\'' +
                ", eventname='" + eventname + '\'' +
                ", eventdate='" + eventdate + '\'' +
                ", eventtime='" + eventtime + '\'' +
                ", eventnotes='" + eventnotes + '\'' +
                ", start_datetime='" + start_datetime + '\'' +
                ", end_datetime='" + end_datetime + '\'' +
                ", start_location='" + start_location + '\'' +
                ", end_location='" + end_location + '\'' +
                ", name='" + name + '\'' +
                ", place='" + place + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
