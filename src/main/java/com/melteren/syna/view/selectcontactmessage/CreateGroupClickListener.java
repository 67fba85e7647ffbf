/*
 * Confirm action of the group-name dialog. It dismisses the dialog and any loading indicator, then
 * shows a progress dialog. If ChatRoomManager's setOnline(true) reports success, it starts
 * CreateGroupTask on a new thread with the typed name and the members. Otherwise it dismisses the
 * progress dialog and shows a not-connected error dialog.
 */
package com.melteren.syna.view.selectcontactmessage;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;
import com.melteren.syna.view.components.progress.ProgressDialogManager;

import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;

class CreateGroupClickListener implements View.OnClickListener {
    final NewGroupChatContactListActivity activity;
    private final Dialog dialog;
    private final EditText groupNameField;
    private final String[] members;

    CreateGroupClickListener(NewGroupChatContactListActivity activity, Dialog dialog, EditText groupNameField, String[] members) {
        this.activity = activity;
        this.dialog = dialog;
        this.groupNameField = groupNameField;
        this.members = members;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.dismissLoading();
        ProgressDialogManager.getInstance(activity.getDialogContext()).show();

        // The name is read on the UI thread before the hand-off and passed as typed, even when
        // empty.
        String groupName = groupNameField.getText().toString();
        if (ChatRoomManager.getInstance(activity).setOnline(true)) {
            (new Thread(new CreateGroupTask(this, groupName, members))).start();
        } else {
            ProgressDialogManager.getInstance(activity.getDialogContext()).dismiss();
            DialogFactory.createErrorDialog(activity, activity.getString(R.string.error_not_connected)).show();
        }
    }
}
