package com.melteren.syna.view.message;

import android.app.Dialog;
import android.view.View;

class CancelLeaveTask implements View.OnClickListener {
    final ConversationActivity activity;
    private final Dialog dialog;

    CancelLeaveTask(ConversationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
