/*
 * Hosts the rates screen: onCreate sets up the action bar and a swipe-refresh layout, then places
 * a RateFragment in my_frame. The fragment reports the start and end of each fetch through
 * OnRateInteractionListener, and the activity turns those calls into showing or hiding the refresh
 * spinner. Back and up navigation both leave without a transition animation.
 */
package com.melteren.syna.view.more.rate;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MenuItem;

import com.melteren.syna.R;

public class RateActivity extends Activity implements RateFragment.OnRateInteractionListener{
    private ActionBar actionBar;
    private RateFragment fragment;
    /**
     * Package-private so the show and hide runnables can toggle its spinner.
     */
    SwipeRefreshLayout refreshLayout;

    @Override
    public void onFetchStarted() {
        // The fragment may call this from its background fetch, so the view change is posted to
        // the UI thread.
        runOnUiThread(new ShowRefreshRunnable(this));
    }

    @Override
    public void onFetchFinished() {
        runOnUiThread(new HideRefreshRunnable(this));
    }

    @Override
    public void onBackPressed() {
        // Zero resources turn off the exit animation.
        overridePendingTransition(0, 0);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_activity);
        actionBar = this.getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_action_location_map);
        actionBar.setTitle(R.string.rates);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.sfl);
        refreshLayout.setColorScheme(R.color.yellow_swipe_refresh,
                R.color.blue_swipe_refresh,
                R.color.green_swipe_refresh,
                R.color.gray_swipe_refresh);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        fragment = new RateFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.my_frame, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button finishes this activity directly instead of navigating to a parent.
                finish();
                overridePendingTransition(0, 0);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
