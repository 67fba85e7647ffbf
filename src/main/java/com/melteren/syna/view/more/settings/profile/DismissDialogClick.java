/*
 * Button listener that dismisses the dialog it was built with, leaving the host fragment's fields
 * and views unchanged.
 */
package com.melteren.syna.view.more.settings.profile;

import android.app.Dialog;
import android.view.View;

class DismissDialogClick implements View.OnClickListener {

  private final Dialog dialog;
  final ProfileFragment host;

  DismissDialogClick(ProfileFragment host, Dialog dialog) {
    this.host = host;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
