/*
 * Compose screen for one text sent to several numbers: the numbers come from the intent, the title
 * shows how many there are, and a non-group VoiceMessageController is built for all of them.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import android.content.Intent;
import android.os.Bundle;

import com.melteren.syna.R;
import com.melteren.syna.view.main.MainActivity;
import mobi.melteren.ott.asmackengine.chat.ChatService;
import mobi.melteren.ott.core.logic.message.VoiceMessageController;

public class MultipleRecipientMessageActivity extends MainConversationActivity
{
  private String[] recipientNumbers = new String[0];
  
  @Override
  protected boolean sendText(String recipient, String body)
  {
      body = body == null ? "" : body;
      this.messageController.sendText(body);
      hideKeyboard();
      MainActivity.backFromConversation = true;
      Intent intent = new Intent(activity, MainActivity.class);
      intent.putExtra("com.melteren.sipclient.view.MainActivity.JOB_VALUE", 2);

      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      overridePendingTransition(0, 0);

      return true;
  }

  @Override
  public void onComposingStateChanged(ChatService.ChatPacket chatPacket)
  {
    // Several recipients: no typing state goes out, as on the earlier multi-message screen.
  }

  @Override
  public void onMessageSent(String messageData)
  {
    // Sending runs RecipientMessageSender on a new thread, off the UI thread.
    new Thread(new RecipientMessageSender(this, messageData)).start();

  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.isGroupChat = false;
    this.actionBar.setIcon(R.drawable.ic_action_email55);
    if (getIntent().hasExtra("multi_message_numbers"))
      this.recipientNumbers = getIntent().getStringArrayExtra("multi_message_numbers");
    // With no extra the array is empty, so the title reads 0.
    this.actionBar.setTitle(Integer.toString(this.recipientNumbers.length));
    this.messageController = new VoiceMessageController(this.activity, false, this.recipientNumbers);
    showTextBoxFragment();

    showConversationsFragment();
  }
}
