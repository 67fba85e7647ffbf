/*
 * Supplies the rows for the country spinner. Each row shows a country name and its flag. getView
 * and getDropDownView both delegate to bindView, so the closed spinner and its open list look the
 * same. The flag is found in two steps through PhoneNumberHelper: the row's name is turned into a
 * country code, and that code into a drawable resource.
 */
package com.melteren.syna.view.registeration.registernumber;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melteren.syna.R;
import mobi.melteren.ott.core.phone.PhoneNumberHelper;

import java.util.List;

public class CountryAdapter extends ArrayAdapter<String> {
    private List<String> countries;
    /**
     * Kept so bindView can inflate rows with the activity's own LayoutInflater.
     */
    private Activity activity;

    public CountryAdapter(Activity context, int resource, List<String> objects) {
        super(context, resource, objects);
        this.countries = objects;
        this.activity = context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    public View bindView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.simple_spinner_item, parent, false);
        }
        // set item text
        TextView txtTitle = (TextView) rowView.findViewById(R.id.textView);
        // Recycled rows still hold old text and image, so both are always overwritten.
        txtTitle.setText(countries.get(position));
        // set item image
        ImageView imageView = (ImageView) rowView.findViewById(R.id.flag);
        imageView.setImageResource(PhoneNumberHelper.getInstance().getFlagResource(PhoneNumberHelper.getInstance().getCountryCode(countries.get(position))));
        return rowView;
    }
}
