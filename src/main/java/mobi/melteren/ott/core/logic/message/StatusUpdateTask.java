/*
 * Applies a presence change for one contact. An unknown contact (id -1) is ignored. Status 1 is
 * stored as given and starts a one-to-one resend for that contact, while any other status is
 * stored as 2. Every exception is printed and dropped.
 */
package mobi.melteren.ott.core.logic.message;

import mobi.melteren.ott.core.phone.PhoneNumberHelper;
import mobi.melteren.ott.core.model.database.contact.ContactTable;

class StatusUpdateTask implements Runnable {
	final ThreadedCallback owner;
	private final String contact;
	private final int status;

	StatusUpdateTask(ThreadedCallback owner, String contact, int status) {
		this.owner = owner;
		this.contact = contact;
		this.status = status;
	}

	@Override
	public void run() {
		try {
			long contactId = ContactTable.getContactId(this.owner.owner.context, this.contact);
			if (contactId != -1L) {
				if (this.status == 1) {
					ContactTable.setStatus(this.owner.owner.context, contactId, this.status);
					// The contact is converted by PhoneNumberHelper for the resend lookup, and
					// false means group rows are skipped.
					MessageManager.getInstance(owner.owner.context).sendPendingForTarget(
							this.owner.owner.context,
							PhoneNumberHelper.getInstance().toContactId(this.contact),
							false);
				} else {
					ContactTable.setStatus(this.owner.owner.context, contactId, 2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
