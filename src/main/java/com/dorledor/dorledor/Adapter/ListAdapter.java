/*
 * Shows one row per entry name, filling each list_item view with a draw date, series, number,
 * amount and image. The arrays share one index per row.
 */
package com.dorledor.dorledor.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorledor.dorledor.R;

public class ListAdapter extends ArrayAdapter<String> {

    private final Activity Context;
    private final String[] ListItemsName;
    private final String[] DrawDate;
    private final String[] Series;
    private final String[] LotteryNo;
    private final String[] LotteryAmount;
    private final Integer[] ImageName;

    public ListAdapter(Activity Context, String[] ListItemsName, String[] DrawDate, String[] Series, String[] LotteryNo, String[] LotteryAmount, Integer[] ImageName) {
        // The names array is the ArrayAdapter's data, so getCount and getItem follow it; the other
        // arrays must be at least that long.
        super(Context, R.layout.list_item, ListItemsName);

        this.Context = Context;
        this.ListItemsName = ListItemsName;
        this.DrawDate = DrawDate;
        this.Series = Series;
        this.LotteryNo = LotteryNo;
        this.LotteryAmount = LotteryAmount;
        this.ImageName = ImageName;

    }

    @Override
    public View getView(int position, View view, ViewGroup parem)
    {
        LayoutInflater inflater = Context.getLayoutInflater();
        // A fresh row is inflated on every call and the recycled view is not used, so findViewById
        // also runs for every row.
        View list = inflater.inflate(R.layout.list_item, null, true);

        TextView listItemsName = (TextView) list.findViewById(R.id.lotname);
        TextView drawDate = (TextView) list.findViewById(R.id.date);
        TextView series = (TextView) list.findViewById(R.id.series);
        TextView lotteryNo = (TextView) list.findViewById(R.id.lotNo);
        TextView lotteryAmount = (TextView) list.findViewById(R.id.lotamt);
        ImageView imageDraw = (ImageView) list.findViewById(R.id.ticketImage);



        listItemsName.setText(ListItemsName[position]);
        drawDate.setText(DrawDate[position]);
        series.setText(Series[position]);
        lotteryNo.setText(LotteryNo[position]);
        lotteryAmount.setText(LotteryAmount[position]);
        // ImageName holds drawable resource ids, which are set directly as the image resource.
        imageDraw.setImageResource(ImageName[position]);

        return list;
    }
}
