/*
 * Hosts the credits screen. onCreate places a CreditsFragment in my_frame, inflates a guide view
 * for the action bar and wires a swipe-to-refresh layout. The fragment reports back through
 * onRefreshFinished, which posts RefreshDoneTask to the UI thread and starts an
 * ActionBarRestoreTask on a new thread. The action-bar refresh item instead asks the fragment for a
 * fresh balance. Fields are package-visible because helpers such as CreditsActionBarUpdater read
 * actionBar and guideView directly.
 */
package com.melteren.syna.view.more.credit;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.melteren.syna.R;

public class CreditsActivity extends Activity implements CreditsFragment
        .OnCreditsInteractionListener {
    ActionBar actionBar;
    View guideView;
    SwipeRefreshLayout refreshLayout;
    CreditsFragment creditsFragment;

    @Override
    public void onRefreshFinished() {
        // Every call starts a new thread, so repeated callbacks from the refresh runnables each
        // start their own ActionBarRestoreTask.
        runOnUiThread(new RefreshDoneTask(this));
        new Thread(new ActionBarRestoreTask(this)).start();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credits_activity);
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_action_credits);
        actionBar.setTitle(R.string.credits);
        creditsFragment = new CreditsFragment();
        final FragmentTransaction fr = getFragmentManager().beginTransaction();
        fr.replace(R.id.my_frame, creditsFragment);
        fr.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fr.commit();
        // The guide view is inflated with a null parent against the action bar's themed context,
        // so it is not attached to any view here; CreditsActionBarUpdater later hides it.
        guideView = ((LayoutInflater) getActionBar().getThemedContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout
                .credit_swipe_guide_actionbar, null);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // Four colour resources for the spinning refresh indicator.
        refreshLayout.setColorScheme(R.color.yellow_swipe_refresh, R.color
                        .blue_swipe_refresh,
                R.color
                        .green_swipe_refresh, R.color.gray_swipe_refresh);
        refreshLayout.setOnRefreshListener(new CreditRefreshListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.credits, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // result starts as true so that the refresh case reports the item as handled without
        // setting it again.
        boolean result = true;
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
                finish();
                overridePendingTransition(0, 0);
                result = true;
        } else if (itemId == R.id.action_refresh_credits) {
                creditsFragment.refreshCredits();

        } else {
                result = super.onOptionsItemSelected(item);
        }
        return result;

    }
}
