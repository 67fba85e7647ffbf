package mobi.melteren.ott.core.logic.message;

import mobi.melteren.ott.core.phone.FileNameBuilder;
import mobi.melteren.ott.core.model.database.contact.ContactPhotoLookup;

class StatusUpdateTask implements Runnable {
	final TransmitterCallback owner;
	private final String messageId;
	private final int type;

	StatusUpdateTask(TransmitterCallback owner, String messageId, int type) {
		this.owner = owner;
		this.messageId = messageId;
		this.type = type;
	}

	@Override
	public void run() {
		try {
			long contactId = ContactPhotoLookup.getContactId(this.owner.owner.context, this.messageId);
			if (contactId != -1L) {
				if (this.type == 1) {
					ContactPhotoLookup.setStatus(this.owner.owner.context, contactId, this.type);
					MessageManager.getInstance(owner.owner.context).sendPendingForTarget(
							this.owner.owner.context,
							FileNameBuilder.getInstance().toContactId(this.messageId),
							false);
				} else {
					ContactPhotoLookup.setStatus(this.owner.owner.context, contactId, 2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
