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

    DialogDismissListener(MainConversationActivity __activity, Dialog __dialog) {
        activity = __activity;
        dialog = __dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
