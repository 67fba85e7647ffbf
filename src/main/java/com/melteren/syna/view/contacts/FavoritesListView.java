package com.melteren.syna.view.contacts;

import android.annotation.SuppressLint;

/**
 * The contacts list narrowed to the device's starred contacts.
 */
@SuppressLint("ValidFragment")
public class FavoritesListView extends ContactsListView {

    public FavoritesListView(ContactsFragment owner) {
        super(owner);
        starredOnly = true;
    }
}
