package com.melteren.syna.view.message;

import android.app.Dialog;
import android.view.View;

class LeaveCancelListener implements View.OnClickListener {
    final MultiMessageActivity activity;
    private final Dialog dialog;

    LeaveCancelListener(MultiMessageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
