/*
 * OK button of the gender dialog: it commits the spinner choice that GenderSelectedListener left
 * in the host's pickedGender, then closes the dialog.
 */
package com.melteren.syna.view.more.settings.profile;

import android.app.Dialog;
import android.view.View;

import com.melteren.syna.R;

class GenderSaveClick implements View.OnClickListener {

  final ProfileMenuItemClick parent;
  private final Dialog dialog;

  GenderSaveClick(ProfileMenuItemClick parent, Dialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // A null stored gender always counts as a change. Picking the empty first entry stores that
    // placeholder string, and the label shows the placeholder.
    if (parent.host.gender == null || !parent.host.gender.equals(parent.host.pickedGender)) {
      parent.host.gender = parent.host.pickedGender;
      parent.host.markUnsaved();
      parent.host.genderView.setText((parent.host.pickedGender == null || parent.host.pickedGender.length() == 0) ? parent.host.getString(R.string.empty) : parent.host.pickedGender);
    }
    dialog.dismiss();
  }
}
