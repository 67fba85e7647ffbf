/*
 * Handles clicks on the All tab by switching the owning fragment to the full contact list, unless
 * that list already shows.
 */
package com.melteren.syna.view.contacts;

import android.view.View;

class AllTabClickListener implements View.OnClickListener {
    final ContactsFragment owner;

    AllTabClickListener(ContactsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(this.owner.favoritesSelected) {
            this.owner.showAllContacts();
        }

    }
}
