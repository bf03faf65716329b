/*
 * Carries one event's data as strings: id, name, date, time and notes; start and end date-times
 * and locations; a Days/Hour/Minutes/Seconds breakdown; and a name, place and mobile. Implementing
 * Parcelable lets Android flatten an instance and rebuild it. The public constructor or the
 * setters fill the fields. writeToParcel writes sixteen strings in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Because every field is
 * a String, the time parts are stored as text, not numbers.
 */
package com.dorledor.dorledor.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class EventToDo_Model implements Parcelable {
    /**
     * Every value is a nullable String; Parcel.writeString and readString carry a null across
     * unchanged.
     */
    String eventid,eventname,eventdate,eventtime,eventnotes,start_datetime,end_datetime,start_location,end_location,Days,Hour,Minutes,Seconds,name,place,mobile,duration;

    /**
     * Takes the sixteen values in the same order the parcel uses, with Days, Hour, Minutes and
     * Seconds placed between end_location and name.
     */
    public EventToDo_Model(String eventid, String eventname, String eventdate, String eventtime, String eventnotes, String start_datetime, String end_datetime, String start_location, String end_location,String Days,String Hour,String Minutes,String Seconds, String name, String place, String mobile) {
        this.eventid = eventid;
        this.eventname = eventname;
        this.eventdate = eventdate;
        this.eventtime = eventtime;
        this.eventnotes = eventnotes;
        this.start_datetime = start_datetime;
        this.end_datetime = end_datetime;
        this.start_location = start_location;
        this.end_location = end_location;
        this.Days = Days;
        this.Hour = Hour;
        this.Minutes = Minutes;
        this.Seconds = Seconds;
        this.name = name;
        this.place = place;
        this.mobile = mobile;
    }

    /**
     * Must read in exactly the order writeToParcel writes. Days is the tenth string and name the
     * fourteenth. If a field were added to only one of the two methods, every later value would
     * shift by one, so name would receive place's text.
     */
    protected EventToDo_Model(Parcel in) {
        eventid = in.readString();
        eventname = in.readString();
        eventdate = in.readString();
        eventtime = in.readString();
        eventnotes = in.readString();
        start_datetime = in.readString();
        end_datetime = in.readString();
        start_location = in.readString();
        end_location = in.readString();
        Days=in.readString();
        Hour=in.readString();
        Minutes=in.readString();
        Seconds=in.readString();
        name = in.readString();
        place = in.readString();
        mobile = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild one instance and newArray to allocate a typed
     * array when a list is unparcelled. The framework finds this object through the public static
     * field named CREATOR.
     */
    public static final Creator<EventToDo_Model> CREATOR = new Creator<EventToDo_Model>() {
        @Override
        public EventToDo_Model createFromParcel(Parcel in) {
            return new EventToDo_Model(in);
        }

        @Override
        public EventToDo_Model[] newArray(int size) {
            return new EventToDo_Model[size];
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
        parcel.writeString(Days);
        parcel.writeString(Hour);
        parcel.writeString(Minutes);
        parcel.writeString(Seconds);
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

    /**
     * The time parts are strings, so a caller doing arithmetic must parse them first, for example
     * Integer.parseInt(getHour()).
     */
    public String getDays() {
        return Days;
    }

    public void setDays(String days) {
        this.Days = days;
    }

    public String getHour() {
        return Hour;
    }

    public void setHour(String hour) {
        this.Hour = hour;
    }

    public String getMinutes() {
        return Minutes;
    }

    public void setMinutes(String minutes) {
        this.Minutes = minutes;
    }
    public String getSeconds() {
        return Seconds;
    }

    public void setSeconds(String seconds) {
        this.Seconds = seconds;
    }
}
