/*
 * Handles the OK button of the exit dialog. It dismisses the dialog, marks the user logged out,
 * stops services through ServiceManager.exit, then ends MoreActivity with result 15648.
 */
package com.melteren.syna.view.more;

import android.app.Dialog;
import android.view.View;

import mobi.melteren.ott.core.logic.ServiceManager;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

class ExitConfirmListener implements View.OnClickListener {
    final MoreActivity activity;
    private final Dialog dialog;

    ExitConfirmListener(MoreActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        UserPreferences.getInstance(activity.getApplicationContext()).setLoggedOut(true);
        ServiceManager.exit(activity.getApplicationContext());
        // The result is set before finish so that the caller receives it.
        activity.setResult(15648);
        activity.finish();
    }
}
