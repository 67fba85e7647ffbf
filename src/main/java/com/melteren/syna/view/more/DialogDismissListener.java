/*
 * Closes the dialog it was given when its view is clicked. The exit dialog's cancel button uses
 * it, which leaves the activity and the login state untouched.
 */
package com.melteren.syna.view.more;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final MoreActivity activity;
    private final Dialog dialog;

    DialogDismissListener(MoreActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
