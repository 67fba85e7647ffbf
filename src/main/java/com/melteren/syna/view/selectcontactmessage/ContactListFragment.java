/*
 * Lists the contacts from the app's contacts provider as two-line rows of nick name and phone
 * number, sorted by nick name. search filters on a substring of either column and swaps the
 * adapter's cursor. The adapter only exists after onActivityCreated, so a search made earlier is
 * kept in query and run then. The host activity must implement ContactListListener, which hears of
 * each load and of each pick.
 */
package com.melteren.syna.view.selectcontactmessage;

import android.content.ContentUris;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import mobi.melteren.ott.core.model.database.DatabaseContentProvider;

/**
 * The app's contacts to pick one from, by name or number as the search narrows them; a pick goes
 * to the host as the uri of its device contact.
 */
public class ContactListFragment extends ListFragment {

    public interface ContactListListener {
        void onContactSelected(android.net.Uri uri);

        void onContactsLoaded();
    }

    SimpleCursorAdapter adapter;
    /**
     * Kept so a search made before the adapter exists can be replayed in onActivityCreated; never
     * null, since search turns null into the empty string.
     */
    String query = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2, null,
                new String[]{"nick_name", "phonenumber"}, new int[]{android.R.id.text1, android.R.id.text2}, 0);
        setListAdapter(adapter);
        // Runs the stored query; with the initial empty text the pattern is %% and every contact
        // matches.
        search(query);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // changeCursor closes the previous cursor, so passing null here releases the last
            // query's cursor.
            adapter.changeCursor(null);
        }
    }

    public void search(String query) {
        this.query = query == null ? "" : query;
        if (adapter == null) {
            return;
        }
        // Wraps the text in % wildcards for a contains match, e.g. "an" becomes "%an%" and matches
        // the nick name "Dana"; it goes in as a selection argument, and a typed % or _ also acts
        // as a wildcard.
        String like = "%" + this.query + "%";
        adapter.changeCursor(getActivity().getContentResolver().query(DatabaseContentProvider.getContactsUri(getActivity()),
                new String[]{"_id", "nick_name", "phonenumber", "contact_id"}, "nick_name LIKE ? OR phonenumber LIKE ?",
                new String[]{like, like}, "nick_name"));
        ((ContactListListener) getActivity()).onContactsLoaded();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The adapter's item is its cursor moved to the tapped row; that row's contact_id builds
        // the device contact uri, e.g. contact_id 42 gives the Contacts content uri ending in /42.
        Cursor cursor = (Cursor) adapter.getItem(position);
        ((ContactListListener) getActivity()).onContactSelected(ContentUris.withAppendedId(
                ContactsContract.Contacts.CONTENT_URI, cursor.getLong(cursor.getColumnIndex("contact_id"))));
    }
}
