/*
 * Dismisses the dialog it was built with on a click and does nothing else.
 */
package com.melteren.syna.view.message;

import android.app.Dialog;
import android.view.View;

class LeaveCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    LeaveCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
