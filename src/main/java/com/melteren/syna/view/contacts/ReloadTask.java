package com.melteren.syna.view.contacts;

import android.app.Activity;

/**
 * Reloads both lists off the UI thread, then closes the search keyboard.
 */
class ReloadTask implements Runnable {
    final ContactsFragment owner;

    ReloadTask(ContactsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.contactsList.reloadLists();
        owner.favoritesList.reloadLists();
        Activity activity = owner.getActivity();
        if (activity != null)
            activity.runOnUiThread(new HideKeyboardTask(this));
    }
}
