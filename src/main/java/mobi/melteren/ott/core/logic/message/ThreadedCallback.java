/*
 * Answers messaging status events for a MessageManager by moving the work onto new
 * minimum-priority threads. A status change starts a StatusUpdateTask, start launches the cache
 * refresh, initial data load and pending-send tasks, and stop records sync status 2 through
 * ContactSynchronizer on the calling thread.
 */
package mobi.melteren.ott.core.logic.message;

import mobi.melteren.ott.core.sync.ContactSynchronizer;
import mobi.melteren.ott.core.logic.messaging.StatusListener;

class ThreadedCallback implements StatusListener {
	final MessageManager owner;

	ThreadedCallback(MessageManager owner) {
		this.owner = owner;
	}

	/**
	 * Runs on a low-priority thread so the caller's thread is not held by the database work.
	 */
	@Override
	public void onStatusChanged(final String target, final int status) {
		Thread t = new Thread(new StatusUpdateTask(this, target, status));
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}

	@Override
	public void onStart() {
		// The three threads are started one after another but never joined, so their tasks may
		// overlap and finish in any order.
		Thread t = new Thread(new CacheRefreshTask(this));
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
		Thread t1 = new Thread(new SyncTask(this));
		t1.setPriority(Thread.MIN_PRIORITY);
		t1.start();
		Thread t2 = new Thread(new SendPendingTask(this));
		t2.setPriority(Thread.MIN_PRIORITY);
		t2.start();
	}

	@Override
	public void onStop() {
      ContactSynchronizer.setSyncStatus(owner.context, 2);
	}
}
