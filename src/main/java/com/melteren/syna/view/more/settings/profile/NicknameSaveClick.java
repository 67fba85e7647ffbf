/*
 * OK button of the nickname edit dialog: it writes the typed text to the host fragment's nickname
 * field and nickname label, then closes the dialog.
 */
package com.melteren.syna.view.more.settings.profile;

import android.app.Dialog;
import android.view.View;

import com.devspark.robototextview.widget.RobotoEditText;
import com.melteren.syna.R;

class NicknameSaveClick implements View.OnClickListener {

  final ProfileMenuItemClick parent;
  private final RobotoEditText editText;
  private final Dialog dialog;

  NicknameSaveClick(ProfileMenuItemClick parent, RobotoEditText editText, Dialog dialog) {
    this.parent = parent;
    this.editText = editText;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    final String text = editText.getText().toString();
    // Unlike the other fields, an empty nickname is shown with the no_name string rather than the
    // empty placeholder. This matches what the remove action shows.
    if (parent.host.nickname == null || !parent.host.nickname.equals(text)) {
      parent.host.markUnsaved();
      parent.host.nickname = text;
      parent.host.nicknameView.setText(((text == null || text.length() == 0) ? parent.host.getString(R.string.no_name) : text));
    }
    dialog.dismiss();
  }
}
