/*
 * Shows an about screen. onCreate sets up an action bar with an up arrow, icon and title, then
 * places an AboutUsFragment into my_frame with a fade transaction. Back and the up arrow both
 * close the activity without a transition animation.
 */
package com.melteren.syna.view.more.aboutus;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;

import com.melteren.syna.R;

public class AboutUsActivity extends Activity {
    private ActionBar actionBar;
    private AboutUsFragment aboutFragment;

    @Override
    public void onBackPressed() {
        // The override comes before super.onBackPressed, whose default handling finishes the
        // activity.
        overridePendingTransition(0, 0);

        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_us_activity);
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_action_action_about);
        actionBar.setTitle(R.string.about_us);
        aboutFragment = new AboutUsFragment();
        final FragmentTransaction fr = getFragmentManager().beginTransaction();
        fr.replace(R.id.my_frame, aboutFragment);
        fr.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fr.commit();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up is handled by finishing directly and returning true, so the menu system stops
                // looking for another handler.
                finish();
                overridePendingTransition(0, 0);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
