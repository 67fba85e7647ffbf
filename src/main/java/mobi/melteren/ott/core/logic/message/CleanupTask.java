package mobi.melteren.ott.core.logic.message;

import mobi.melteren.ott.core.helper.ContactSynchronizer;

class CleanupTask implements Runnable {
	final TransmitterCallback owner;

	CleanupTask(TransmitterCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
     ContactSynchronizer.setSyncState(owner.owner.context, 2);
     ContactSynchronizer.syncAll(owner.owner.context);
	}
}
