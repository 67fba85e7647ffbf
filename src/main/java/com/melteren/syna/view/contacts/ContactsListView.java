package com.melteren.syna.view.contacts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melteren.syna.R;
import com.melteren.syna.view.components.pulltorefresh.PullToRefreshListView;
import com.melteren.syna.view.tools.image.cache.AsyncBitmapLoader;

import java.io.IOException;

/**
 * The device's contacts that have a phone number, by name, optionally narrowed by a search text.
 * Pulling the list down asks the contacts page for a sync; a tap opens the contact's profile.
 */
@SuppressLint("ValidFragment")
public class ContactsListView extends ListFragment {
    ContactsActions contactsActions;
    /**
     * Shared with ScrollListener, which pauses it while the list flings.
     */
    AsyncBitmapLoader bitmapLoader;
    /**
     * Set by FavoritesListView: only starred contacts are listed.
     */
    boolean starredOnly = false;
    String filterText;
    ContactsAdapter adapter;
    PullToRefreshListView listView;

    public ContactsListView(ContactsFragment owner) {
        this.contactsActions = owner;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ContactsAdapter(getActivity());
        bitmapLoader = new BitmapLoader(this, getActivity(), getResources().getDimensionPixelSize(R.dimen.contact_list_photo_size));
        bitmapLoader.setLoadingImage(R.drawable.ic_contact_picture_holo_light);
        bitmapLoader.addImageCache(getActivity().getFragmentManager(), 0.1f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.contacts_listview, container, false);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.contacts_listview);
        listView.setOnRefreshListener(new RefreshListener(this));
        return rootView;
    }

    @Override
    public ListView getListView() {
        return listView.getRefreshableView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(adapter);
        getListView().setOnScrollListener(new ScrollListener(this));
        getListView().setOnTouchListener(new TouchListener(this));
        reloadLists();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        contactsActions.openProfile(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id), false);
    }

    /**
     * Queries on the calling thread and hands the rows to the list on the UI thread; a list that is
     * not shown does nothing.
     */
    public void reloadLists() {
        Activity activity = getActivity();
        if (activity == null)
            return;
        String selection = ContactsContract.Contacts.HAS_PHONE_NUMBER + " = 1";
        String[] args = null;
        if (starredOnly)
            selection += " AND " + ContactsContract.Contacts.STARRED + " = 1";
        if (filterText != null) {
            selection += " AND " + ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?";
            args = new String[]{"%" + filterText + "%"};
        }
        Cursor cursor = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts.PHOTO_THUMBNAIL_URI},
                selection, args, ContactsContract.Contacts.DISPLAY_NAME + " COLLATE NOCASE ASC");
        activity.runOnUiThread(new SwapCursorTask(this, cursor, filterText));
    }

    /**
     * Null shows every contact again.
     */
    public void filter(String text) {
        filterText = text;
        reloadLists();
    }

    /**
     * Decodes the photo a contact's thumbnail URI points to; null when there is none.
     */
    static Bitmap loadBitmap(ContactsListView owner, String photoUri, int size) {
        Activity activity = owner.getActivity();
        if (activity == null)
            return null;
        AssetFileDescriptor afd = null;
        try {
            afd = activity.getContentResolver().openAssetFileDescriptor(Uri.parse(photoUri), "r");
            return afd == null ? null : AsyncBitmapLoader.decodeSampledBitmapFromDescriptor(afd.getFileDescriptor(), size, size);
        } catch (IOException e) {
            return null;
        } finally {
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class ContactsAdapter extends CursorAdapter {
        private final LayoutInflater inflater;

        ContactsAdapter(Context context) {
            super(context, null, 0);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return inflater.inflate(R.layout.contacts_list_item, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ((TextView) view.findViewById(R.id.contact_name)).setText(cursor.getString(1));
            bitmapLoader.loadImage(cursor.getString(2), (ImageView) view.findViewById(R.id.contact_image));
        }
    }
}
