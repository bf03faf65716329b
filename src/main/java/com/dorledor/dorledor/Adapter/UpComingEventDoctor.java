package com.dorledor.dorledor.Adapter;

import android.content.Context;

import com.dorledor.dorledor.Model.Event_Model;

import java.util.ArrayList;

/**
 * Upcoming appointment rows, shown like the other event rows.
 */
public class UpComingEventDoctor extends UpComingEventAdapter {

    public UpComingEventDoctor(Context context, ArrayList<Event_Model> eventModels) {
        super(context, eventModels);
    }
}
