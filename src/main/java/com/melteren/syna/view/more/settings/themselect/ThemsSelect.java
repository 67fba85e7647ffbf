/*
 * Sets up an action bar with an up arrow, icon and title, then puts a new NightModeFragment into
 * the layout's frame with a fade transition; pressing the up arrow finishes the activity with no
 * animation.
 */
package com.melteren.syna.view.more.settings.themselect;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;

import com.melteren.syna.R;
import com.melteren.syna.view.more.settings.nightmode.NightModeFragment;

/**
 * Activity that only hosts NightModeFragment inside R.id.my_frame, with an up button that closes
 * it.
 */
public class ThemsSelect extends Activity {

    private NightModeFragment themeFragment;

    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.night_mode_activity);
        actionBar = getActionBar();
        // Makes the icon act as an up button, whose clicks arrive in onOptionsItemSelected as
        // android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_action_night_mode);
        actionBar.setTitle(R.string.night_mode);

        // replace removes any fragment already in my_frame, including one the framework restored
        // after recreation, so the frame holds just this new instance.
        themeFragment = new NightModeFragment();
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.my_frame, themeFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Called right after finish with 0 for both animations, this suppresses the
                // closing transition.
                overridePendingTransition(0, 0);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

}
