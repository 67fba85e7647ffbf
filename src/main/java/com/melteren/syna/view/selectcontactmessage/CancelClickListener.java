/*
 * Cancel action for a dialog shown by NewGroupChatContactListActivity. It dismisses the dialog
 * first, then finishes the activity with the exit animation suppressed.
 */
package com.melteren.syna.view.selectcontactmessage;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final NewGroupChatContactListActivity activity;
    private final Dialog dialog;

    CancelClickListener(NewGroupChatContactListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
