/*
 * OK button of the name edit dialog: it writes the typed text to the host fragment's name field
 * and name label, then closes the dialog.
 */
package com.melteren.syna.view.more.settings.profile;

import android.app.Dialog;
import android.view.View;

import com.devspark.robototextview.widget.RobotoEditText;
import com.melteren.syna.R;

class NameSaveClick implements View.OnClickListener {

  final ProfileMenuItemClick parent;
  private final RobotoEditText editText;
  private final Dialog dialog;

  NameSaveClick(ProfileMenuItemClick parent, RobotoEditText editText, Dialog dialog) {
    this.parent = parent;
    this.editText = editText;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    final String text = editText.getText().toString();
    // A null stored name always counts as a change, and only a change marks the profile unsaved.
    // Empty input is stored as an empty string and shown as the empty placeholder.
    if (parent.host.name == null || !parent.host.name.equals(text)) {
      parent.host.markUnsaved();
      parent.host.name = text;
      parent.host.nameView.setText(((text == null || text.length() == 0) ? parent.host.getString(R.string.empty) : text));
    }
    dialog.dismiss();
  }
}
