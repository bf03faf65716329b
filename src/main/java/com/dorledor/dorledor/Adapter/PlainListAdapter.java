/*
 * Holds the context and item list shared by the row adapters. Subclasses only turn one item into
 * two strings. getView calls title and then detail for the item at the position and writes the
 * results into the row's two TextViews.
 */
package com.dorledor.dorledor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorledor.dorledor.R;

import java.util.ArrayList;

/**
 * A list of rows in R.layout.plain_list_row: a title line and a detail line for each item.
 */
public abstract class PlainListAdapter<T> extends BaseAdapter {
    Context context;
    ArrayList<T> items;

    public PlainListAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * These are package-private, so only subclasses in this package can implement them.
     */
    abstract String title(T item);

    abstract String detail(T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; both TextViews are overwritten below, so no stale
        // text remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.plain_list_row, parent, false);
        }
        T item = items.get(position);
        ((TextView) convertView.findViewById(R.id.row_title)).setText(title(item));
        ((TextView) convertView.findViewById(R.id.row_detail)).setText(detail(item));
        return convertView;
    }
}
