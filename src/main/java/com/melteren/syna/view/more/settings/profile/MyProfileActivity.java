/*
 * Puts a new ProfileFragment into R.id.my_frame and sends both back and the action bar's up button
 * through close. close reads the fragment's unsavedChanges flag: with nothing changed it finishes
 * at once, otherwise it shows the save dialog. That dialog's OK starts the fragment's save and its
 * Cancel finishes without saving. profileFragment is package-visible because SaveProfileClick
 * calls saveProfile on it.
 */
package com.melteren.syna.view.more.settings.profile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;

/**
 * Hosts ProfileFragment, the user's own profile. Leaving with unsaved changes asks whether to save
 * them to the chat server's profile first.
 */
public class MyProfileActivity extends Activity {

  private ActionBar actionBar;
  ProfileFragment profileFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.my_profile_activity);
    actionBar = getActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setIcon(R.drawable.ic_action_profile);
    actionBar.setTitle(R.string.my_profile);

    profileFragment = new ProfileFragment();
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    transaction.replace(R.id.my_frame, profileFragment);
    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    transaction.commit();
  }

  /** Closes at once when nothing changed; otherwise the save dialog decides. */
  private void close() {
    // This relies on profileFragment being set in onCreate. After a failed save
    // ProfileSavedRunnable leaves the flag true, so the next back press shows the dialog again.
    if (!profileFragment.unsavedChanges) {
      finish();
      overridePendingTransition(0, 0);
      return;
    }
    final Dialog dialog = DialogFactory.createSaveDialog(this, getString(R.string.save_profile_changes_));
    // Each button gets the dialog so it can dismiss it itself before saving or finishing.
    dialog.findViewById(R.id.exitDialogButtonOK).setOnClickListener(new SaveProfileClick(this, dialog));
    dialog.findViewById(R.id.exitDialogButtonCancel).setOnClickListener(new DiscardProfileClick(this, dialog));
    dialog.show();
  }

  @Override
  public void onBackPressed() {
    close();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      close();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
