/*
 * Maps each medication to its name as the title and a schedule detail for PlainListAdapter;
 * ArchiveMedicationAdapter inherits this unchanged.
 */
package com.dorledor.dorledor.Adapter;

import android.content.Context;

import com.dorledor.dorledor.Model.MedicationModel;

import java.util.ArrayList;

/**
 * Medication rows: the medicine name, then start date, time, frequency and dosage.
 */
public class UpComingMedicationAdapter extends PlainListAdapter<MedicationModel> {

    public UpComingMedicationAdapter(Context context, ArrayList<MedicationModel> medmodel_array) {
        super(context, medmodel_array);
    }

    @Override
    String title(MedicationModel item) {
        return item.getMedicinename();
    }

    @Override
    String detail(MedicationModel item) {
        // The first line is the start date and time; after the newline come frequency and then
        // dosage.
        return "From " + item.getStartdate() + " at " + item.getTime()
                + "\n" + item.getFrequency() + ", " + item.getDosage();
    }
}
