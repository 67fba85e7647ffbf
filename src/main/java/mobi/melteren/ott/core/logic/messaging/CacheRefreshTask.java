/*
 * Background job started by ThreadedCallback.onStart: sets the contact sync status to 2, then runs
 * a contact sync with the manager's context.
 */
package mobi.melteren.ott.core.logic.messaging;

import mobi.melteren.ott.core.sync.ContactSynchronizer;

class CacheRefreshTask implements Runnable {
    final ThreadedCallback owner;

    CacheRefreshTask(ThreadedCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ContactSynchronizer.setSyncStatus(owner.facade.context, 2);
        ContactSynchronizer.runSync(owner.facade.context);

    }
}
