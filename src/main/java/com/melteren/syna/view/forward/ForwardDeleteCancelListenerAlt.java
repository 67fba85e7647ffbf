/*
 * Handles the cancel button of the delete confirmation: it dismisses the dialog and finishes the
 * action mode, ending the selection with nothing deleted.
 */
package com.melteren.syna.view.forward;

import android.app.Dialog;
import android.view.ActionMode;
import android.view.View;

class ForwardDeleteCancelListenerAlt implements View.OnClickListener {
    final ForwardChoiceModeListenerAlt listener;
    private final Dialog dialog;
    private final ActionMode actionMode;

    ForwardDeleteCancelListenerAlt(ForwardChoiceModeListenerAlt listener, Dialog dialog, ActionMode actionMode) {
        this.listener = listener;
        this.dialog = dialog;
        this.actionMode = actionMode;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        actionMode.finish();
    }
}
