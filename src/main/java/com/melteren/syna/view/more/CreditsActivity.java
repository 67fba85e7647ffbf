/*
 * Hosts the credits in a CreditsFragment inside a swipe-to-refresh layout. A pull gesture goes to
 * CreditsRefreshListener, which is built with this activity as its CreditsRefreshCallback.
 * refresh() posts CreditsStopRefreshTask to the UI thread and runs CreditsRefreshTask on a new
 * thread. The refresh menu item goes to the fragment directly through refreshCredits() instead.
 */
package com.melteren.syna.view.more;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.melteren.syna.R;

public class CreditsActivity extends Activity implements CreditsRefreshCallback{

	ActionBar actionBar;
	CreditsFragment fragment;
	SwipeRefreshLayout refreshLayout;
	View guideView;
	
	@Override
	public void refresh() {
		// runOnUiThread queues the task when called off the UI thread, so refresh() may be called
		// from any thread; the worker thread below starts without waiting for that task.
		runOnUiThread(new CreditsStopRefreshTask(this));
		Thread t = new Thread(new CreditsRefreshTask(this));
		t.start();
	}
	
	@Override
	public void onBackPressed() {
		// Finishes directly instead of calling super, so the transition override right after it
		// applies to this finish.
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.credits_activity);
		
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setIcon(R.drawable.ic_action_credits);
		actionBar.setTitle(R.string.credits);
		
		fragment = new CreditsFragment();
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.my_frame, fragment);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragmentTransaction.commit();
		
		LayoutInflater inflator = (LayoutInflater) getActionBar().getThemedContext()
		        .getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated from the action bar's themed context with no parent, so it takes the action
		// bar's styling rather than the activity's.
		guideView = inflator.inflate(R.layout.credit_swipe_guide_actionbar, null);
		
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refreshLayout.setColorScheme(R.color.yellow_swipe_refresh, R.color.blue_swipe_refresh, R.color.green_swipe_refresh, R.color.gray_swipe_refresh);
		refreshLayout.setOnRefreshListener(new CreditsRefreshListener(this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			overridePendingTransition(0, 0);
			return true;
			
		// Handled here rather than through the pull gesture, so the menu refresh skips the
		// refresh() path and its UI-thread task.
		case R.id.action_refresh_credits:
			fragment.refreshCredits();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
