package com.dorledor.dorledor.Adapter;

import android.content.Context;

import com.dorledor.dorledor.Model.Event_Model;

import java.util.ArrayList;

/**
 * Past event and appointment rows from the server, shown like the upcoming ones.
 */
public class ArchiveEventAdapter extends UpComingEventAdapter {

    public ArchiveEventAdapter(Context context, ArrayList<Event_Model> eventModels) {
        super(context, eventModels);
    }
}
