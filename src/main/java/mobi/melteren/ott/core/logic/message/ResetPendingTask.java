/*
 * Runs once when the manager is built: every content row returned for type 2 gets status 5 and
 * progress 0.
 */
package mobi.melteren.ott.core.logic.message;

import android.net.Uri;

import mobi.melteren.ott.core.model.database.content.ContentTable;

class ResetPendingTask implements Runnable {
	final MessageManager owner;

	ResetPendingTask(MessageManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		for (Uri uri : ContentTable.getUrisByType(this.owner.context, 2)) {
			ContentTable.setStatus(this.owner.context, uri, 5);
			ContentTable.setProgress(this.owner.context, uri, 0);
		}
	}
}
