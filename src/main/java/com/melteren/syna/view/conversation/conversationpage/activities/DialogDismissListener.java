/*
 * Click listener that only dismisses the Dialog it was built with; onClick never uses the
 * MainConversationActivity it also holds.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;
    final MainConversationActivity activity;

    DialogDismissListener(MainConversationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
