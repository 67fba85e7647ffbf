/*
 * Sets the night_mode_activity layout and turns on the action bar's up button with the night-mode
 * icon and title. It then places a new NightModeFragment into R.id.my_frame with a fade
 * transition. Back and the up button both close it and call overridePendingTransition(0, 0) to ask
 * for no transition animation.
 */
package com.melteren.syna.view.more.settings.nightmode;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;

import com.melteren.syna.R;

/**
 * Hosts NightModeFragment inside R.id.my_frame, with an up button that closes it.
 */
public class NightModeActivity extends Activity {

    private ActionBar actionBar;
    private NightModeFragment nightModeFragment;

    @Override
    public void onBackPressed() {
        overridePendingTransition(0, 0);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.night_mode_activity);
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_action_night_mode);
        actionBar.setTitle(R.string.night_mode);

        nightModeFragment = new NightModeFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // replace removes any fragment already in my_frame, such as one the fragment manager
        // restored after recreation, so only the newly created fragment stays.
        transaction.replace(R.id.my_frame, nightModeFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(0, 0);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
