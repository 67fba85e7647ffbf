/*
 * Spinner listener for the gender dialog that copies the selected item's string into the host's
 * pickedGender. The item is cast to String, so the adapter must supply strings. Clearing the
 * selection leaves pickedGender unchanged.
 */
package com.melteren.syna.view.more.settings.profile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class GenderSelectedListener implements AdapterView.OnItemSelectedListener {

  final ProfileMenuItemClick parent;
  private final Spinner spinner;

  GenderSelectedListener(ProfileMenuItemClick parent, Spinner spinner) {
    this.parent = parent;
    this.spinner = spinner;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    // keeps the picked gender until the dialog's OK button applies it
    parent.host.pickedGender = (String) spinner.getItemAtPosition(i);
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
