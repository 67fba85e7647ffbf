package com.melteren.syna.view.contacts;

import android.net.Uri;

/**
 * What the contact lists ask of the contacts page that holds them.
 */
public interface ContactsActions {

    void openProfile(Uri uri, boolean isSunShowing);

    void onListChanged();

    /**
     * Returns false when a refresh is already running and none was started.
     */
    boolean refreshContacts();

    void onReloadRequested();
}
