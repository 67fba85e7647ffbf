/*
 * Opens the contact profile for the number in the clicked row's phonenumber_message column. It
 * looks up the contact id, appends it to the provider's content URI, and starts the profile
 * activity with an extra flag set and no transition animation. Rows whose number has no contact
 * open nothing.
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.melteren.syna.view.contactprofile.ContactProfileActivity;

import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.ott.core.model.database.contact.ContactTable;

class OpenContactProfileListener implements View.OnClickListener {

    final ConversationContainer.MessageAdapter adapter;

    private final Cursor cursor;
    private final int position;

    OpenContactProfileListener(ConversationContainer.MessageAdapter adapter, Cursor cursor, int position) {
        this.adapter = adapter;
        this.cursor = cursor;
        this.position = position;
    }

    public void onClick(View v) {
        cursor.moveToPosition(position);
        // The URI is built before the check, so for an unknown number it ends in /-1 and is then
        // never used.
        Uri uri = Uri.parse(DatabaseContentProvider.getContentUri(adapter.container.getActivity()) + "/" +
                ContactTable.getContactId(adapter.container.getActivity(), cursor.getString(cursor.getColumnIndex("phonenumber_message"))));


        // A result of -1 means no contact matches the number. The same lookup runs again here with
        // the same input.
        if (ContactTable.getContactId(adapter.container.getActivity(), cursor.getString(cursor.getColumnIndex("phonenumber_message"))) != -1L) {
            Intent intent = new Intent(adapter.container.getActivity(), ContactProfileActivity.class);
            intent.setData(uri);
            intent.putExtra("com.melteren.sipclient.view.contact.ContactProfileActivity.KEY_IS_SUN_SHOWING", true);

            adapter.container.getActivity().startActivity(intent);
            // Zero for both animation resources removes the enter and exit transitions.
            adapter.container.getActivity().overridePendingTransition(0, 0);
        }
    }
}
