/*
 * Receives shared content, logs which kind of payload the incoming intent carries, and lets the
 * user pick a contact from a list fragment. Picking a contact resolves its phone number and opens
 * a conversation with that party. The start mode and forward-message fields go along as intent
 * extras before this screen closes.
 */
package com.melteren.sipclient.view.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import mobi.melteren.ott.core.model.database.Contact;
import mobi.melteren.ott.core.model.database.contact.ContactTable;
import com.melteren.syna.R;
import com.melteren.syna.view.message.ConversationActivity;
import com.melteren.syna.view.selectcontactmessage.ContactListFragment;

import java.util.Objects;

import org.linphone.mediastream.Log;

public class ShareActivity extends FragmentActivity implements ContactListFragment.ContactListListener {


    private int startMode = 0;
    private int forwardMessageType = 1;
    private String forwardMessage="";
    private String forwardMessageBindData="";


    @Override
    public void onContactSelected(Uri uri) {
        // The contact URI's last path segment is read as a numeric contact id; a non-numeric
        // segment makes parseLong throw NumberFormatException.
        String party = ContactTable.getContactById(this, Long.parseLong(uri.getLastPathSegment()
        )).getNumber();
        Intent intent = new Intent(this, ConversationActivity.class);
        intent.putExtra("party", party);
        // A second lookup by number supplies the display name, falling back to the number itself
        // when no contact matches.
        Contact contact = ContactTable.getContact(this, party, false);
        if (contact != null) {
            intent.putExtra("party_name", contact.getName());
        } else {
            intent.putExtra("party_name", party);
        }
        intent.putExtra("ConversationActivity_start_mode", startMode);
        intent.putExtra("KEY_TO_FORWARD_MESSAGE_TYPE", forwardMessageType);
        intent.putExtra("KEY_TO_FORWARD_MESSAGE",forwardMessage);
        intent.putExtra("KEY_TO_FORWARD_MESSAGE_BIND_DATA", forwardMessageBindData);
        startActivity(intent);
        finish();
    }

    @Override
    public void onContactsLoaded() {

    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);

        Intent intent = getIntent();

        if(intent != null){
            Uri data = intent.getData();
            Bundle extras = getIntent().getExtras();
            // With a null default, Objects.toString yields null for a missing extra and the string
            // form otherwise, so CharSequence text is accepted.
            String text = extras != null ? Objects.toString(extras.get(Intent.EXTRA_TEXT), null) : null;
            Uri stream = extras != null ? (Uri) extras.get(Intent.EXTRA_STREAM) : null;
            // Checks run in the order data, stream, text, and only the first one present is
            // logged; an intent with both a stream and text logs only the stream path.
            if (data != null) {
                Log.e("Path", data.getPath());
            } else if (stream != null) {
                Log.e("Path1", stream.getPath());
            } else if (text != null) {
                Log.e("path2", text);

            }else {
                Log.e("Uri1","Uri is null");
            }

        }else {
           Log.e("Intent","Intent is null");
        }



    }

}
