/*
 * Hosts the registration screen and serves as its RegistrationListener. onCreate sets the layout
 * and action bar, then places a new RegistrationFragment in my_frame, which attaches it and lets
 * it cast this activity to the listener. After the fragment's registration succeeds,
 * openAccessCode moves on to AccessCodeActivity and closes this activity.
 */
package com.melteren.syna.view.registeration.registernumber;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.melteren.syna.R;
import com.melteren.syna.view.registeration.accesscode.AccessCodeActivity;

public class RegistrationActivity extends Activity implements RegistrationFragment.RegistrationListener {
    private ActionBar actionBar;
    private RegistrationFragment registrationFragment;

    @Override
    public void openAccessCode() {
        Intent myIntent = new Intent(RegistrationActivity.this, AccessCodeActivity.class);
        startActivity(myIntent);
        // overridePendingTransition(0, 0) follows both startActivity and finish so that neither
        // the opening nor the closing switch is animated.
        overridePendingTransition(0, 0);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_activity);
        actionBar = getActionBar();
        actionBar.setIcon(R.drawable.ic_action_register);
        actionBar.setTitle(R.string.registration);
        registrationFragment = new RegistrationFragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace, not add, so a recreated activity does not stack a second fragment in the frame.
        transaction.replace(R.id.my_frame, registrationFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
}
