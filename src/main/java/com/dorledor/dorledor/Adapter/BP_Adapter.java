/*
 * Gives PlainListAdapter the two text lines for each blood pressure reading; the base class
 * inflates and recycles the rows.
 */
package com.dorledor.dorledor.Adapter;

import android.content.Context;

import com.dorledor.dorledor.Model.BPModel;

import java.util.ArrayList;

/**
 * Blood pressure rows: the date, then systolic/diastolic and pulse.
 */
public class BP_Adapter extends PlainListAdapter<BPModel> {

    public BP_Adapter(Context context, ArrayList<BPModel> bpmodel_array) {
        super(context, bpmodel_array);
    }

    @Override
    String title(BPModel item) {
        return item.getBpdate();
    }

    @Override
    String detail(BPModel item) {
        // For systolic 120, diastolic 80 and pulse 72 this yields "BP 120/80   Pulse 72".
        return "BP " + item.getSystolic() + "/" + item.getDiastolic()
                + "   Pulse " + item.getPulse();
    }
}
