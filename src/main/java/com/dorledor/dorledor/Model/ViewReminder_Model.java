/*
 * Carries one reminder from its builder to its readers. The constructor stores the six values as
 * given, and each getter returns one of them, without parsing the date or time strings.
 */
package com.dorledor.dorledor.Model;

/**
 * One reminder row: id, name, date, notification type ("OnTime", "Daily", "Monthly", "Yearly"),
 * time and note.
 */
public class ViewReminder_Model {

    int eventid;
    /**
     * eventnotif is kept as plain text, and nothing here checks it against the listed notification
     * types, so any string, null included, is stored.
     */
    String eventname, eventdate, eventnotif, eventtime, eventnote;

    public ViewReminder_Model(int eventid, String eventname, String eventdate, String eventnotif, String eventtime, String eventnote) {
        this.eventid = eventid;
        this.eventname = eventname;
        this.eventdate = eventdate;
        this.eventnotif = eventnotif;
        this.eventtime = eventtime;
        this.eventnote = eventnote;
    }

    public int getEventid() {
        return eventid;
    }

    public String getEventname() {
        return eventname;
    }

    public String getEventdate() {
        return eventdate;
    }

    public String getEventnotif() {
        return eventnotif;
    }

    public String getEventtime() {
        return eventtime;
    }

    public String getEventnote() {
        return eventnote;
    }
}
