/*
 * Loads the MessageManager's initial data, reaching it through the ThreadedCallback that started
 * this task.
 */
package mobi.melteren.ott.core.logic.message;

class SyncTask implements Runnable {
	final ThreadedCallback owner;

	SyncTask(ThreadedCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.owner.loadInitialData();
	}
}
