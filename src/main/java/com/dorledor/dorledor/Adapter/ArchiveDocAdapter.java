package com.dorledor.dorledor.Adapter;

import android.content.Context;

import com.dorledor.dorledor.Model.ViewDocModel;

import java.util.ArrayList;

/**
 * Locally archived document rows: the document name, then its expiry date, number and group.
 */
public class ArchiveDocAdapter extends PlainListAdapter<ViewDocModel> {

    public ArchiveDocAdapter(Context context, ArrayList<ViewDocModel> archivetask_array) {
        super(context, archivetask_array);
    }

    @Override
    String title(ViewDocModel item) {
        return item.getDocname();
    }

    @Override
    String detail(ViewDocModel item) {
        return "Expiry " + item.getDocexpdate() + ", No. " + item.getDocnum()
                + ", " + item.getTaskgrpnmae();
    }
}
