/*
 * Key handler that dismisses the captured dialog when Back is pressed and then notifies
 * SIPUri.dismissCallback if one is set.
 */
package com.melteren.syna.view.components.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.melteren.syna.view.tools.SIPUri;

class DismissOnKeyListener implements DialogInterface.OnKeyListener {

  private final Dialog dialog;

  DismissOnKeyListener(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Back key closes the dialog and notifies the registered callback
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      this.dialog.dismiss();
      if (SIPUri.dismissCallback != null) {
        SIPUri.dismissCallback.onDismiss();
      }
    }
    // Returning false leaves the event unconsumed, so the dialog's own Back handling still runs
    // after the dismiss, and every other key passes through untouched.
    return false;
  }

}
