/*
 * Handles the popup menu opened from one of five per-field buttons on the profile screen, and the
 * anchor button's id picks the field. Remove clears the host fragment's field, resets its label to
 * a placeholder and marks the profile unsaved. Edit opens a dialog prefilled with the current
 * value. Its Cancel and OK listeners receive this object and reach the fragment through its host
 * field. Any other menu item is reported as not handled.
 */
package com.melteren.syna.view.more.settings.profile;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Spinner;

import com.devspark.robototextview.widget.RobotoEditText;
import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;

class ProfileMenuItemClick implements PopupMenu.OnMenuItemClickListener {

  /**
   * View the popup was opened from. Its id, one of popup_imageButton1 to popup_imageButton5,
   * selects nickname, name, family name, gender or email in that order.
   */
  private final View anchorView;
  final ProfileFragment host;

  ProfileMenuItemClick(ProfileFragment host, View anchorView) {
    this.host = host;
    this.anchorView = anchorView;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // Stays true for remove and edit even when the anchor id matches none of the five buttons.
    // Only an unknown menu item returns false.
    boolean result = true;
    int itemId = item.getItemId();
    // Remove sets the field to null, which the save listeners treat as differing from any typed
    // value. The next edit therefore always writes the field.
    if (itemId == R.id.menu_remove) {
        int anchorId = anchorView.getId();
          if (anchorId == R.id.popup_imageButton1) {
            host.markUnsaved();
            host.nickname = null;
            // The nickname label uses no_name, while the other four fields use the empty
            // placeholder.
            host.nicknameView.setText(R.string.no_name);
          } else if (anchorId == R.id.popup_imageButton2) {
            host.markUnsaved();
            host.name = null;
            host.nameView.setText(R.string.empty);
          } else if (anchorId == R.id.popup_imageButton3) {
            host.markUnsaved();
            host.family = null;
            host.familyNameView.setText(R.string.empty);
          } else if (anchorId == R.id.popup_imageButton4) {
            host.markUnsaved();
            host.gender = null;
            host.genderView.setText(R.string.empty);
          } else if (anchorId == R.id.popup_imageButton5) {
            host.markUnsaved();
            host.email = null;
            host.emailView.setText(R.string.empty);
          }
    } else if (itemId == R.id.menu_edit) {
        // Each edit dialog is shown right away. The fragment changes only when its OK listener
        // runs, and Cancel discards the input.
        int anchorId = anchorView.getId();
          if (anchorId == R.id.popup_imageButton1) {
            // Text dialogs from DialogFactory are expected to contain editText1,
            // dialogButtonCancel and dialogButtonOK. The casts and listener setup rely on those
            // ids.
            final Dialog dialog_nick = DialogFactory.createInputTextDialog(host.activity, host.activity.getString(R.string.nickname_));
            final RobotoEditText nick = (RobotoEditText) dialog_nick.findViewById(R.id.editText1);
            // Prefills the current nickname. A null value after a remove is passed straight to
            // setText.
            nick.setText(host.nickname);
            dialog_nick.findViewById(R.id.dialogButtonCancel).setOnClickListener(new NicknameCancelClick(this, dialog_nick));
            dialog_nick.findViewById(R.id.dialogButtonOK).setOnClickListener(new NicknameSaveClick(this, nick, dialog_nick));
            dialog_nick.show();
          } else if (anchorId == R.id.popup_imageButton2) {
            final Dialog dialog_name = DialogFactory.createInputTextDialog(host.activity, host.activity.getString(R.string.name_));
            final RobotoEditText name = (RobotoEditText) dialog_name.findViewById(R.id.editText1);
            name.setText(host.name);
            dialog_name.findViewById(R.id.dialogButtonCancel).setOnClickListener(new NameCancelClick(this, dialog_name));
            dialog_name.findViewById(R.id.dialogButtonOK).setOnClickListener(new NameSaveClick(this, name, dialog_name));
            dialog_name.show();
          } else if (anchorId == R.id.popup_imageButton3) {
            final Dialog dialog_family = DialogFactory.createInputTextDialog(host.activity, host.activity.getString(R.string.family_));
            final RobotoEditText family = (RobotoEditText) dialog_family.findViewById(R.id.editText1);
            family.setText(host.family);
            dialog_family.findViewById(R.id.dialogButtonCancel).setOnClickListener(new FamilyCancelClick(this, dialog_family));
            dialog_family.findViewById(R.id.dialogButtonOK).setOnClickListener(new FamilySaveClick(this, family, dialog_family));
            dialog_family.show();
          } else if (anchorId == R.id.popup_imageButton4) {
            final Dialog dialog_gender = DialogFactory.createInputSpinnerDialog(host.activity, host.activity.getString(R.string.gender_));
            final Spinner genderSpinner = (Spinner) dialog_gender.findViewById(R.id.spinner1);
            // Entry order fixes the spinner indices: 0 is empty, 1 is male, 2 is female. The
            // selection below and GenderSaveClick rely on that order.
            genderSpinner.setAdapter(new GenderSpinnerAdapter(host.activity, new String[]{host.getString(R.string.empty), host.getString(R.string.male), host.getString(R.string.female)}));
            // The stored gender is matched against the localized strings. A value matching neither
            // leaves the spinner at its default position.
            if (host.gender == null) {
              genderSpinner.setSelection(0);
            } else if (host.gender.equals(host.activity.getString(R.string.male))) {
              genderSpinner.setSelection(1);
            } else if (host.gender.equals(host.activity.getString(R.string.female))) {
              genderSpinner.setSelection(2);
            }
            // The listener keeps host.pickedGender in step with the spinner, and GenderSaveClick
            // reads it when OK is pressed.
            genderSpinner.setOnItemSelectedListener(new GenderSelectedListener(this, genderSpinner));
            dialog_gender.findViewById(R.id.dialogButtonCancel).setOnClickListener(new GenderCancelClick(this, dialog_gender));
            dialog_gender.findViewById(R.id.dialogButtonOK).setOnClickListener(new GenderSaveClick(this, dialog_gender));
            dialog_gender.show();
          } else if (anchorId == R.id.popup_imageButton5) {
            final Dialog dialog_email = DialogFactory.createInputTextDialog(host.activity, host.activity.getString(R.string.e_mail_));
            final RobotoEditText email = (RobotoEditText) dialog_email.findViewById(R.id.editText1);
            email.setText(host.email);
            dialog_email.findViewById(R.id.dialogButtonCancel).setOnClickListener(new EmailCancelClick(this, dialog_email));
            dialog_email.findViewById(R.id.dialogButtonOK).setOnClickListener(new EmailSaveClick(this, email, dialog_email));
            dialog_email.show();
          }
    } else {
        // Tells the popup menu this item was not handled here.
        result = false;
    }
    return result;
  }
}
