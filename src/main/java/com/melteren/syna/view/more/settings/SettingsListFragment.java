/*
 * Shows the settings entries as a list and reports taps to the host activity. The two-argument
 * constructor builds the adapter, onCreateView finds the ListView, and onActivityCreated joins the
 * two; the fragment lifecycle runs onActivityCreated after onAttach and onCreateView. A tap looks
 * up the SettingsItem at that position and sends its id, one of the Constants values, to the
 * activity cast as SettingsItemListener.
 */
package com.melteren.syna.view.more.settings;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melteren.syna.R;

public class SettingsListFragment extends Fragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    private View rootView;
    private SettingsItemAdapter adapter;
    private SettingsItemListener listener;

    public SettingsListFragment() {
    }

    /**
     * Builds the adapter, with the given items array as its data.
     */
    public SettingsListFragment(Activity context, SettingsItem[] items) {
        adapter = new SettingsItemAdapter(context, items);
    }

    private void bindListView() {
        listView = (ListView) rootView.findViewById(R.id.list);
    }

    private ListView getListView() {
        return listView;
    }

    /**
     * Runs after onCreateView, so listView is already bound here. The divider between rows is set
     * to 1 pixel.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setAdapter(adapter);
        getListView().setOnItemClickListener(this);
        getListView().setDividerHeight(1);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement SettingsItemListener. Any other host fails here
            // with a ClassCastException that carries the activity's name.
            listener = (SettingsItemListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnInteractionListener");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.settings_list_layout, container, false);
        bindListView();

        return rootView;
    }

    /**
     * Sends the item's own id rather than the row position, so reordering the items array does not
     * change which action a row triggers.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SettingsItem item = adapter.getItem(position);
        listener.onSettingSelected(item.getId());
    }

    /**
     * Ids 0 to 4 tag each SettingsItem and are the cases SettingsActivity switches on, so each
     * value must stay unique.
     */
    public static class Constants {
        public static final int myProfile = 0;
        public static final int language = 1;
        public static final int nightMode = 2;
        public static final int introduction = 3;
        public static final int invite = 4;

    }

    public class SettingsItemAdapter extends ArrayAdapter<SettingsItem> {

        private final Activity activity;
        private final SettingsItem[] items;

        public SettingsItemAdapter(Activity context, SettingsItem[] items) {
            super(context, R.layout.settings_list_item, items);
            this.activity = context;
            this.items = items;
        }

        /**
         * Reuses a recycled row when the list passes one in. Only a fresh inflation creates a
         * ViewHolder, which is stored as the row's tag so later calls skip the findViewById
         * lookups.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {

            ViewHolder holder;

            if (view == null) {
                LayoutInflater inflater = activity.getLayoutInflater();
                view = inflater.inflate(R.layout.settings_list_item, null);

                holder = new ViewHolder();
                holder.title = (TextView) view.findViewById(R.id.textView1);
                holder.icon = (ImageView) view.findViewById(R.id.imageView1);

                view.setTag(holder);
            }

            holder = (ViewHolder) view.getTag();

            // Reads from the array held here. It is the same array handed to the superclass, so
            // position matches getItem.
            String title = items[position].getTitle();
            holder.title.setText(title);

            int icon = items[position].getIconRes();
            holder.icon.setImageResource(icon);

            return view;
        }

        class ViewHolder {

            public TextView title;
            public ImageView icon;

        }
    }

    public static interface SettingsItemListener {

        public void onSettingSelected(int id);

    }
}
