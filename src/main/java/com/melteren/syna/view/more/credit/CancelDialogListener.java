/*
 * Cancel handler for the PIN dialog. It only dismisses the dialog, so no request is made and the
 * typed PIN is discarded.
 */
package com.melteren.syna.view.more.credit;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final CreditsFragment fragment;
    private final Dialog dialog;

    CancelDialogListener(CreditsFragment creditsFragment, Dialog dialog) {
        this.fragment = creditsFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
