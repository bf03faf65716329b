package com.dorledor.dorledor.Adapter;

import android.content.Context;

import com.dorledor.dorledor.Model.ViewTaskModel;

import java.util.ArrayList;

/**
 * Locally archived task rows: the task name, then its date, time and group, and its note.
 */
public class ArchiveTaskAdapter extends PlainListAdapter<ViewTaskModel> {

    public ArchiveTaskAdapter(Context context, ArrayList<ViewTaskModel> archivetask_array) {
        super(context, archivetask_array);
    }

    @Override
    String title(ViewTaskModel item) {
        return item.getTaskname();
    }

    @Override
    String detail(ViewTaskModel item) {
        return item.getTaskdate() + " " + item.getTasktime() + ", " + item.getTaskgrpnmae()
                + "\n" + item.getTasknote();
    }
}
