/*
 * Cancel button of the family-name edit dialog: it dismisses the dialog without changing the
 * fragment's stored family name or its label.
 */
package com.melteren.syna.view.more.settings.profile;

import android.app.Dialog;
import android.view.View;

class FamilyCancelClick implements View.OnClickListener {

  final ProfileMenuItemClick parent;
  private final Dialog dialog;

  FamilyCancelClick(ProfileMenuItemClick parent, Dialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
