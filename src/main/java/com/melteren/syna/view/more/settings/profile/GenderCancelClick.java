/*
 * Cancel button of the gender dialog: it closes the dialog, leaving the stored gender as it was
 * even if the spinner selection changed.
 */
package com.melteren.syna.view.more.settings.profile;

import android.app.Dialog;
import android.view.View;

class GenderCancelClick implements View.OnClickListener {

  final ProfileMenuItemClick parent;
  private final Dialog dialog;

  GenderCancelClick(ProfileMenuItemClick parent, Dialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
