/*
 * Sets the contact sync status to 2 for the owner's context, then runs the contact synchronization
 * on the calling thread.
 */
package mobi.melteren.ott.core.logic.message;

import mobi.melteren.ott.core.sync.ContactSynchronizer;

class CacheRefreshTask implements Runnable {
	final ThreadedCallback owner;

	CacheRefreshTask(ThreadedCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
     ContactSynchronizer.setSyncStatus(owner.owner.context, 2);
     ContactSynchronizer.runSync(owner.owner.context);
	}
}
