/*
 * Holds the name, date and time of a reminder with the owning user and client ids, plus a type
 * flag set separately.
 */
package com.dorledor.dorledor.Fragments;

public class Reminder_Model {


    String eventnmae, eventdate, eventtime, userid, typeflag, clientid;

    /**
     * Returns this so calls can be chained; the constructor does not set typeflag, so it stays
     * null until this runs.
     */
    public Reminder_Model setTypeflag(String typeflag) {
        this.typeflag = typeflag;
        return this;
    }

    public Reminder_Model setEventnmae(String eventnmae) {
        this.eventnmae = eventnmae;
        return this;
    }

    /**
     * Only the name, date, time, user and client arguments are stored in fields.
     */
    public Reminder_Model(String userid, String clientid, String eventnmae, String eventdate, String eventtime, String eventnotif, String eventnote) {
        this.eventnmae = eventnmae;
        this.eventdate = eventdate;
        this.eventtime = eventtime;
        this.userid = userid;
        this.clientid = clientid;
    }

    /**
     * Prints only name, date and time, leaving out ids and typeflag.
     */
    @Override
    public String toString() {
        return "Reminder_Model{" +
                "eventnmae='" + eventnmae + '\'' +
                ", eventdate='" + eventdate + '\'' +
                ", eventtime='" + eventtime + '\'' +
                '}';
    }

    public String getEventtime() {
        return eventtime;
    }

    public void setEventtime(String eventtime) {
        this.eventtime = eventtime;
    }

    public String getEventnmae() {
        return eventnmae;
    }


    public String getEventdate() {
        return eventdate;
    }

    public void setEventdate(String eventdate) {
        this.eventdate = eventdate;
    }

    public String getTypeflag() {
        return typeflag;
    }
}
