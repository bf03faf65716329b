package com.dorledor.dorledor.Adapter;

import android.content.Context;

import com.dorledor.dorledor.Model.ViewAssetModel;

import java.util.ArrayList;

/**
 * Locally archived asset rows: the asset name, then its expiry date, number and group.
 */
public class ArchiveAssetAdapter extends PlainListAdapter<ViewAssetModel> {

    public ArchiveAssetAdapter(Context context, ArrayList<ViewAssetModel> archivetask_array) {
        super(context, archivetask_array);
    }

    @Override
    String title(ViewAssetModel item) {
        return item.getAssetname();
    }

    @Override
    String detail(ViewAssetModel item) {
        return "Expiry " + item.getAssetcexpdate() + ", No. " + item.getAssetnum()
                + ", " + item.getTaskgrpnmae();
    }
}
