/*
 * Turns each lipid reading into a date title and a two-line detail for PlainListAdapter, which
 * inflates and recycles the rows.
 */
package com.dorledor.dorledor.Adapter;

import android.content.Context;

import com.dorledor.dorledor.Model.Cholestrol_Model;

import java.util.ArrayList;

/**
 * Lipid profile rows: the date, then total cholesterol, LDL, HDL, triglyceride and VLDL.
 */
public class Cholestrol_Adapter extends PlainListAdapter<Cholestrol_Model> {

    public Cholestrol_Adapter(Context context, ArrayList<Cholestrol_Model> cholestrolmodel_array) {
        super(context, cholestrolmodel_array);
    }

    @Override
    String title(Cholestrol_Model item) {
        return item.getDate();
    }

    @Override
    String detail(Cholestrol_Model item) {
        // The embedded newline splits the detail: cholesterol, LDL and HDL on the first line,
        // triglyceride and VLDL on the second.
        return "Cholesterol " + item.getCholestrol()
                + "   LDL " + item.getLdl() + "   HDL " + item.getHdl()
                + "\nTriglyceride " + item.getTriglyceride() + "   VLDL " + item.getVldl();
    }
}
