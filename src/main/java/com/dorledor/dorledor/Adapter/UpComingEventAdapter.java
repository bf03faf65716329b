/*
 * Maps each event to a name title and a date, time and notes detail for PlainListAdapter; the
 * archive and doctor adapters reuse this unchanged.
 */
package com.dorledor.dorledor.Adapter;

import android.content.Context;

import com.dorledor.dorledor.Model.Event_Model;

import java.util.ArrayList;

/**
 * Event rows: the name, then the date, time and notes.
 */
public class UpComingEventAdapter extends PlainListAdapter<Event_Model> {

    public UpComingEventAdapter(Context context, ArrayList<Event_Model> eventModels) {
        super(context, eventModels);
    }

    @Override
    String title(Event_Model item) {
        return item.getEventname();
    }

    @Override
    String detail(Event_Model item) {
        // Date and time share the first line; the notes follow on a second.
        return item.getEventdate() + " "
                + item.getEventtime() + "\n" + item.getEventnotes();
    }
}
