/*
 * Click handler for the PIN dialog's OK button. It vibrates for 30 ms, reads the typed PIN, closes
 * the dialog, shows the shared progress dialog and starts a CreditTask thread with the PIN.
 */
package com.melteren.syna.view.more.credit;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.melteren.syna.view.components.progress.ProgressDialogManager;

class CreditFragment implements View.OnClickListener {
    final CreditsFragment fragment;
    private final EditText edt;
    private final Dialog dialog;

    CreditFragment(CreditsFragment creditsFragment, EditText edt, Dialog dialog) {
        this.fragment = creditsFragment;
        this.edt = edt;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The vibrator field is set in the fragment's onActivityCreated, which has run by the time
        // the dialog can be opened.
        fragment.vibrator.vibrate(30L);
        final String s = edt.getText().toString();
        dialog.dismiss();
        ProgressDialogManager.getInstance(fragment.getActivity()).show();
        if (s != null && s != "") {
            Thread t = new Thread(new CreditTask(this, s));
            t.start();
        }
    }
}
