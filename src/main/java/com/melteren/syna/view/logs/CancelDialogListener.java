/*
 * Closes the delete-all confirmation dialog without deleting anything. The stored tabs reference
 * is not used by the click.
 */
package com.melteren.syna.view.logs;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final LogsTabsFragment tabs;
    private final Dialog dialog;

    CancelDialogListener(LogsTabsFragment tabs, Dialog dialog) {
        this.tabs = tabs;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
