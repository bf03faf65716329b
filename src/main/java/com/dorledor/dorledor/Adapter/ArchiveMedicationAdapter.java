package com.dorledor.dorledor.Adapter;

import android.content.Context;

import com.dorledor.dorledor.Model.MedicationModel;

import java.util.ArrayList;

/**
 * Past medication rows, shown like the current ones.
 */
public class ArchiveMedicationAdapter extends UpComingMedicationAdapter {

    public ArchiveMedicationAdapter(Context context, ArrayList<MedicationModel> medmodel_array) {
        super(context, medmodel_array);
    }
}
