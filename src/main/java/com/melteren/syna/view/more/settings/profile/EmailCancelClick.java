/*
 * Cancel button of the email edit dialog: it dismisses the dialog without changing the fragment's
 * stored email or its label.
 */
package com.melteren.syna.view.more.settings.profile;

import android.app.Dialog;
import android.view.View;

class EmailCancelClick implements View.OnClickListener {

  final ProfileMenuItemClick parent;
  private final Dialog dialog;

  EmailCancelClick(ProfileMenuItemClick parent, Dialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
