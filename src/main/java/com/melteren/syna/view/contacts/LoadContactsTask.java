package com.melteren.syna.view.contacts;

import android.app.Activity;

/**
 * Loads both lists afresh off the UI thread when search opens, then opens the search keyboard.
 */
class LoadContactsTask implements Runnable {
    final ContactsFragment owner;

    LoadContactsTask(ContactsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.contactsList.reloadLists();
        owner.favoritesList.reloadLists();
        Activity activity = owner.getActivity();
        if (activity != null)
            activity.runOnUiThread(new ShowKeyboardTask(this));
    }
}
