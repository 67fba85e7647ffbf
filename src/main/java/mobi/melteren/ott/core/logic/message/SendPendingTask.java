/*
 * Runs MessageManager.sendPendingMessages on whatever thread executes it, reaching the context
 * through ThreadedCallback's owner.
 */
package mobi.melteren.ott.core.logic.message;

class SendPendingTask implements Runnable {
	final ThreadedCallback owner;

	SendPendingTask(ThreadedCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		MessageManager.getInstance(this.owner.owner.context).sendPendingMessages();
	}
}
