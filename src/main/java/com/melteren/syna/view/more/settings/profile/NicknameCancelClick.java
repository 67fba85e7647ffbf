/*
 * Cancel button of the nickname edit dialog: it dismisses the dialog without changing the
 * fragment's stored nickname or its label.
 */
package com.melteren.syna.view.more.settings.profile;

import android.app.Dialog;
import android.view.View;

class NicknameCancelClick implements View.OnClickListener {

  final ProfileMenuItemClick parent;
  private final Dialog dialog;

  NicknameCancelClick(ProfileMenuItemClick parent, Dialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
