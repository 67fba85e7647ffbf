/*
 * Runnable started by ContactCache.startSync: it passes the newly seen numbers to
 * ContactSynchronizer.syncContacts, then clears the cache's loading flag, which getInstance polls.
 */
package mobi.melteren.ott.core.model.database;

import java.util.HashMap;

import mobi.melteren.ott.core.sync.ContactSynchronizer;

class ContactSyncTask implements Runnable {

    final ContactCache cache;
    private final HashMap contacts;

    ContactSyncTask(ContactCache cache, HashMap contacts) {
        this.cache = cache;
        this.contacts = contacts;
    }

    @Override
    public void run() {
        if (contacts != null) {
            try {
                // An empty map skips the sync call, and loading is still cleared afterwards.
                if (contacts.size() != 0)
                    ContactSynchronizer.syncContacts(cache.context, contacts, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                cache.loading = false;
            } catch (Exception e) {
                e.printStackTrace();
                cache.loading = false;
            }
        }
    }

}
