/*
 * Shows the registration result screen by hosting RegistrationResultFragment and acting as its
 * listener, so the fragment's next and info buttons call onNextClicked and onInfoClicked here.
 * Next moves to MainActivity and closes this screen. Info opens the profile screen only once
 * ChatRoomManager reports the profile fetched, and otherwise shows an error dialog. Back presses
 * do nothing.
 */
package com.melteren.syna.view.registeration.registerationresult;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;
import com.melteren.syna.view.main.MainActivity;
import com.melteren.syna.view.more.settings.profile.MyProfileActivity;

import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;

public class RegistrationResultActivity extends Activity implements RegistrationResultFragment.OnRegistrationResultInteractionListener {

    private RegistrationResultFragment resultFragment;
    private ActionBar actionBar;

    private void goToMain() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task, and the
        // finish below drops this screen, so back cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
        overridePendingTransition(0, 0);
    }

    private void openProfile() {
        // If the profile is not fetched yet, the profile screen stays closed and the error dialog
        // is shown over this activity instead.
        if (!ChatRoomManager.getInstance(getApplicationContext()).isProfileFetched()) {
            DialogFactory.createErrorDialog(RegistrationResultActivity.this, getString(R.string.error_off_service)).show();
        } else {
            Intent intent = new Intent(getApplicationContext(), MyProfileActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onNextClicked() {
        goToMain();
    }

    @Override
    public void onInfoClicked() {
        openProfile();
    }

    /**
     * Back navigation is disabled on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_result_activity);

        actionBar = getActionBar();
        actionBar.setIcon(R.drawable.ic_action_success);
        actionBar.setTitle(R.string.registration_result);

        // The fragment casts this activity to its listener interface when it is attached, so the
        // interface this class implements must stay in place.
        resultFragment = new RegistrationResultFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.my_frame, resultFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();
    }
}
