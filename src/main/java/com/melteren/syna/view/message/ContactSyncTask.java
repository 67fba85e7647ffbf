package com.melteren.syna.view.message;

import mobi.melteren.ott.core.sync.ContactSynchronizer;

/**
 * Synchronizes the contacts with the chat server.
 */
class ContactSyncTask implements Runnable {
    final MultiMessageActivity activity;

    ContactSyncTask(MultiMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ContactSynchronizer.runSync(activity.getApplicationContext());
    }
}
