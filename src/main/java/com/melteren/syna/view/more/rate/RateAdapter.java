/*
 * Adapts the RateEntry list built by RateTask to list rows, each showing a title, a subtitle and a
 * formatted value.
 */
package com.melteren.syna.view.more.rate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melteren.syna.R;

import java.util.List;

public class RateAdapter extends ArrayAdapter<RateEntry> {

    /**
     * Groups the three text views of one row while getView fills them.
     */
    static class RateViewHolder {
        protected TextView titleView;
        protected TextView subtitleView;
        protected TextView valueView;
    }

    /**
     * The same list handed to the ArrayAdapter superclass; getView reads entries from it by
     * position.
     */
    private final List<RateEntry> items;
    private LayoutInflater inflater;


    public RateAdapter(Activity context, List<RateEntry> items) {
        super(context, R.layout.rate_dialog_list_item_layout, items);
        this.items = items;
        inflater = context.getLayoutInflater();
    }

    /**
     * Inflates a new row on every call, with no parent, and fills its three text views from the
     * entry at position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = inflater.inflate(R.layout.rate_dialog_list_item_layout, null);
        RateViewHolder vh = new RateViewHolder();
        vh.titleView = (TextView) view.findViewById(R.id.text1);
        vh.subtitleView = (TextView) view.findViewById(R.id.text2);
        vh.valueView = (TextView) view.findViewById(R.id.text3);


        vh.titleView.setText(items.get(position).getTitle());
        vh.subtitleView.setText(items.get(position).getSubtitle());
        vh.valueView.setText(items.get(position).getValue());

        return view;
    }

}
