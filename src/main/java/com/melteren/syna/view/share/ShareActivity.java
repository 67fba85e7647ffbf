/*
 * Takes content handed in by a share intent, then opens a conversation once the contact list
 * fragment reports a pick. onContactSelected builds the conversation intent from the picked
 * contact's number and the forward-message fields below, then closes this screen.
 */
package com.melteren.syna.view.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.melteren.syna.R;
import mobi.melteren.ott.core.model.database.contact.ContactTable;
import mobi.melteren.ott.core.model.database.Contact;
import com.melteren.syna.view.message.ConversationActivity;
import com.melteren.syna.view.selectcontactmessage.ContactListFragment;

import java.util.Objects;

import org.linphone.mediastream.Log;

/**
 * Receives shared content and, via ContactListListener, opens a conversation with the chosen contact.
 */
@SuppressWarnings("FieldCanBeLocal")
public class ShareActivity extends FragmentActivity implements ContactListFragment.ContactListListener {
  /**
   * Defaults sent as extras on the conversation intent.
   */
  private int startMode = 0;
  private int forwardMessageType = 1;
  private String forwardMessage = "";
  private String forwardMessageBindData = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_share);
    Intent intent = getIntent();
    if (intent != null) {
      Uri data = intent.getData();
      Bundle extras = getIntent().getExtras();
      // EXTRA_TEXT may hold any CharSequence, so it is turned into a String, or null when the
      // extra is absent.
      String text =
          extras != null ? Objects.toString(extras.get(Intent.EXTRA_TEXT), null) : null;
      Uri uri = extras != null ? (Uri) extras.get(Intent.EXTRA_STREAM) : null;
      // The data URI takes precedence over EXTRA_STREAM, which takes precedence over EXTRA_TEXT.
      // The error is logged only when all three are missing.
      if (data != null) {
        String path1 = data.getPath();
      } else {
        if (uri != null) {
          String path2 = uri.getPath();
        } else {
          if (text != null) {
          } else {
            Log.e("Uri1", "Uri is null");
          }
        }
      }
    } else {
      Log.e("Intent", "Intent is null");
    }
  }

  @Override
  public void onContactSelected(Uri shareData) {
    // The picked URI's last segment is read as a numeric contact id: a URI ending in /42 looks up
    // contact 42, and a non-numeric segment throws NumberFormatException.
    String destinationPeer =
        ContactTable.getContactById(this, Long.parseLong(shareData.getLastPathSegment()))
            .getNumber();
    Intent intent = new Intent(this, ConversationActivity.class);
    intent.putExtra("party", destinationPeer);
    Contact destinationContact = ContactTable.getContact(this, destinationPeer, false);
    // When no stored contact matches the number, the raw number becomes the display name.
    if (destinationContact != null) {
      intent.putExtra("party_name",
          destinationContact.getName());
    } else {
      intent.putExtra("party_name",
          destinationPeer);
    }
    intent.putExtra("ConversationActivity_start_mode", startMode);
    intent.putExtra("KEY_TO_FORWARD_MESSAGE_TYPE", forwardMessageType);
    intent.putExtra("KEY_TO_FORWARD_MESSAGE", forwardMessage);
    intent.putExtra("KEY_TO_FORWARD_MESSAGE_BIND_DATA",
        forwardMessageBindData);
    startActivity(intent);
    // Finishing drops the share screen, so Back from the conversation skips it.
    finish();
  }

  @Override
  public void onContactsLoaded() {

  }
}
