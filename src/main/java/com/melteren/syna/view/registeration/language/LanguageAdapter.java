package com.melteren.syna.view.registeration.language;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melteren.syna.R;

/**
 * This class is an adapter for the languages which used to set names of languages in
 * our custom design.
 *
 * @see android.widget.ArrayAdapter
 */
public class LanguageAdapter extends ArrayAdapter<String> {

    /**
     * Holds the same array passed to the superclass; position indexes into it directly.
     */
    private String[] languages;
    private Activity activity;

    /**
     * Initializes the LanguageAdapter to be used for setting choices in a list
     *
     * @param context  The context which the adapter is in it, which is an activity in our case
     * @param id       Resource id of the text field in layout
     * @param objects  An array of strings to hold the title of languages
     */
    public LanguageAdapter(Activity context, int id, String[] objects) {
        super(context, id, objects);

        languages = objects;
        activity = context;
    }

    /**
     * creates the views for each item in the LanguageAdapter.
     *
     * @param position the index of the item in an array starting from zero
     * @param view  the recycled view (not reused)
     * @param parent    the parent viewGroup
     */
    public View createItemView(int position, View view, ViewGroup parent) {
        // A new row is inflated on every call and the recycled view is never reused, so each call
        // costs one inflation.
        View rowView = activity.getLayoutInflater().inflate(R.layout.lang_spinner_item, parent, false);
        TextView textView = (TextView) rowView.findViewById(R.id.textView);
        // Position must be within the array bounds, or this throws ArrayIndexOutOfBoundsException.
        textView.setText(languages[position]);
        return rowView;
    }

    /**
     * @param position the index of the item in an array starting from zero
     * @param view  the recycled view (not reused)
     * @param parent    the parent viewGroup
     */
    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        // The dropdown rows and the closed spinner share the same row layout.
        return createItemView(position, view, parent);
    }

    /**
     * @param position the index of the item in an array starting from zero
     * @param view  the recycled view (not reused)
     * @param parent    the parent viewGroup
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return createItemView(position, view, parent);
    }
}
