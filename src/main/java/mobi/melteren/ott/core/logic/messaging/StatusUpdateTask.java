/*
 * Applies one presence change to the contact table on a thread started by
 * ThreadedCallback.onStatusChanged. The jid is already a contact id from EngineEventHandler.
 * Status 1 is stored and triggers pending sends, and any other value is stored as 2.
 */
package mobi.melteren.ott.core.logic.messaging;

import mobi.melteren.ott.core.phone.PhoneNumberHelper;
import mobi.melteren.ott.core.logic.message.MessageManager;
import mobi.melteren.ott.core.model.database.contact.ContactTable;

class StatusUpdateTask implements Runnable {
    final ThreadedCallback owner;
    private final String jid;
    private final int status;

    StatusUpdateTask(ThreadedCallback owner, String jid, int status) {
        this.owner = owner;
        this.jid = jid;
        this.status = status;
    }

    /**
     * Presence changes only touch the app's contacts. Coming online also sends
     * messages queued for that contact.
     */
    @Override
    public void run() {
        try {
            // getContactId returns -1 for someone not in the table; errors from any step are
            // printed and dropped.
            long contactId = ContactTable.getContactId(owner.facade.context, jid);

            if (contactId != -1) {
                if (status == 1) {
                    ContactTable.setStatus(owner.facade.context, contactId, status);
                    MessageManager.getInstance(owner.facade.context).sendPendingForTarget(owner.facade.context, PhoneNumberHelper.getInstance().toContactId(jid), false);
                } else {
                    ContactTable.setStatus(owner.facade.context, contactId, 2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
