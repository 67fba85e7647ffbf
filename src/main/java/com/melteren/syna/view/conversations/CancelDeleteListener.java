/*
 * Closes the delete confirmation dialog and ends the selection action mode without deleting
 * anything.
 */
package com.melteren.syna.view.conversations;

import android.app.Dialog;
import android.view.ActionMode;
import android.view.View;

class CancelDeleteListener implements View.OnClickListener
{
    final ConversationActionModeListener owner;
    private final ActionMode mode;
    private final Dialog dialog;

    CancelDeleteListener(final ConversationActionModeListener owner, final Dialog dialog, final ActionMode mode) {
        this.owner = owner;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
        // Finishing the mode triggers onDestroyActionMode, which resets the count and clears the
        // shared selection.
        this.mode.finish();
    }
}
