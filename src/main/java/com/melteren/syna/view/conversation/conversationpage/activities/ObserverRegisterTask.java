/*
 * Wires the conversation to database changes. It registers the activity's ChangeObserver on the
 * party's contact row and a PresenceObserver on presence rows, and stores both observers on the
 * activity. It has no catch, so an exception stops it partway, with only the observers registered
 * so far in place.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import android.net.Uri;

import mobi.melteren.ott.asmackengine.chat.ChatService;
import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.ott.core.model.database.contact.ContactTable;
import mobi.melteren.ott.core.model.database.presence.chatstate.PresenceTable;

class ObserverRegisterTask implements Runnable {
    final MainConversationActivity activity;

    ObserverRegisterTask(MainConversationActivity mainConversationActivity) {
        this.activity = mainConversationActivity;
    }

    @Override
    public void run() {
        long rowId;
        long contactId = ContactTable.getContactId(this.activity.getApplicationContext(), this.activity.party);
        // A contact id of -1 means there is no contact row: no change observer is created, and the
        // subtitle is cleared on the UI thread instead.
        if (contactId != -1) {
            this.activity.changeObserver = this.activity.new ChangeObserver();
            this.activity.activity.getContentResolver().registerContentObserver(Uri.parse(DatabaseContentProvider.getContactsUri(this.activity.getApplicationContext()) + "/" + contactId), false, this.activity.changeObserver);
            int presence = ChatRoomManager.getInstance(this.activity.getApplicationContext()).getPresence(this.activity.party);
            // Right after registering, the contact row's status is set to ChatRoomManager's
            // current presence for the party.
            ContactTable.setStatus(this.activity.getApplicationContext(), contactId, presence);
        } else {
            this.activity.runOnUiThread(new ClearSubtitleTask(this));
        }
        this.activity.presenceObserver = this.activity.new PresenceObserver();
        if (this.activity.isGroupChat) {
            this.activity.activity.getContentResolver().registerContentObserver(Uri.parse(DatabaseContentProvider.getPresenceUri(this.activity.activity) + "/*"), false, this.activity.presenceObserver);
        } else {
            long presenceId = PresenceTable.findId(this.activity.activity, this.activity.party);
            if (presenceId == -1) {
                // A missing row is inserted with party passed twice and ACTIVE as state. The new
                // id is the last segment of the returned URI, so a URI ending in /5 leads to
                // watching row 5.
                rowId = Long.parseLong(PresenceTable.insert(this.activity.activity, this.activity.party, this.activity.party, "" + ChatService.ChatPacket.ACTIVE).getLastPathSegment());
            } else {
                rowId = presenceId;
            }
            this.activity.activity.getContentResolver().registerContentObserver(Uri.parse(DatabaseContentProvider.getPresenceUri(this.activity.activity) + "/" + rowId), false, this.activity.presenceObserver);
        }
    }
}
