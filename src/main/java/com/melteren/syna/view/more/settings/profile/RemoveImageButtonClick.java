/*
 * Builds the discard dialog with the remove-picture question and wires its OK and Cancel buttons,
 * found by the same ids as the profile's save dialog, to RemoveImageClick and DismissDialogClick.
 * Both listeners get the host and the dialog.
 */
package com.melteren.syna.view.more.settings.profile;

import android.app.Dialog;
import android.view.View;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;

/**
 * Asks before removing the profile picture: OK removes it (RemoveImageClick), Cancel keeps it.
 */
class RemoveImageButtonClick implements View.OnClickListener {

  final ProfileFragment host;

  RemoveImageButtonClick(ProfileFragment host) {
    this.host = host;
  }

  @Override
  public void onClick(View v) {
    Dialog dialog = DialogFactory.createDiscardDialog(host.activity, host.getString(R.string.remove_picture_));
    dialog.findViewById(R.id.exitDialogButtonOK).setOnClickListener(new RemoveImageClick(host, dialog));
    dialog.findViewById(R.id.exitDialogButtonCancel).setOnClickListener(new DismissDialogClick(host, dialog));
    dialog.show();
  }
}
