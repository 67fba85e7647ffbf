/*
 * Confirm action of the remove-photo dialog: it closes the dialog, deletes the photo file, marks
 * the profile unsaved and shows the unknown-person drawable. It also hides the remove button and,
 * in landscape only, its separator line.
 */
package com.melteren.syna.view.more.settings.profile;

import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;

import com.melteren.syna.R;

import java.io.File;

class RemoveImageClick implements View.OnClickListener {

  private final Dialog dialog;
  final ProfileFragment host;

  RemoveImageClick(ProfileFragment host, Dialog dialog) {
    this.host = host;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    String imageToDelete = null;
    // A newly selected image path takes precedence over the stored image address, so only one of
    // the two files is deleted.
    if (host.selectedImagePath != null) {
      imageToDelete = host.selectedImagePath;
    } else if (host.imageAddress != null) {
      imageToDelete = host.imageAddress;
    }
    new File(imageToDelete).delete();
    host.markUnsaved();
    host.hasPhoto = false;
    // hasPhoto was just set to false, so this always hides the remove button.
    host.rootView.findViewById(R.id.removeImage_imageButton).setVisibility(host.hasPhoto ? View.VISIBLE : View.GONE);
    // The separator line is only updated in landscape orientation.
    if (host.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      host.rootView.findViewById(R.id.line_removeImage).setVisibility(host.hasPhoto ? View.VISIBLE : View.GONE);
    }
    host.photoView.setImageResource(R.drawable.b_unknown_person);
  }
}
