/*
 * Cancels the unfollow confirmation by dismissing the dialog and finishing the action mode, which
 * makes ChatMultiChoiceListener reset its count and clear the fragment's selection.
 */
package com.melteren.syna.view.conversation.publicchat;

import android.app.Dialog;
import android.view.ActionMode;
import android.view.View;

class DialogCancelListener
implements android.view.View.OnClickListener
{
    final ChatMultiChoiceListener listener;
    private final ActionMode actionMode;
    private final Dialog dialog;

    DialogCancelListener(ChatMultiChoiceListener listener, Dialog dialog, ActionMode actionMode)
    {
        this.listener = listener;
        this.dialog = dialog;
        this.actionMode = actionMode;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        actionMode.finish();
    }
}
