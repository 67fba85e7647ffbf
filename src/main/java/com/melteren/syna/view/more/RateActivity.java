/*
 * Shows rates in a RateFragment placed inside a swipe-to-refresh layout. As a RateListener,
 * showLoading and hideLoading post RateShowLoadingTask and RateHideLoadingTask to the UI thread,
 * each built with this activity. Pulling the layout calls RateRefreshListener, which is also given
 * this activity.
 */
package com.melteren.syna.view.more;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MenuItem;

import com.melteren.syna.R;

public class RateActivity extends Activity implements RateListener{
	private RateFragment fragment;
	private ActionBar actionBar;
	/**
	 * Package-visible rather than private, so classes in this package that receive the activity
	 * can reach the layout.
	 */
	SwipeRefreshLayout refreshLayout;
	

	@Override
	public void showLoading(){
		// runOnUiThread makes these callbacks usable from background threads; when already on the
		// UI thread the task runs at once.
		runOnUiThread(new RateShowLoadingTask(this));
	}
	
	@Override
	public void hideLoading(){
		runOnUiThread(new RateHideLoadingTask(this));
	}
	
	@Override
	public void onBackPressed() {
		overridePendingTransition(0, 0);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rate_activity);

		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setIcon(R.drawable.ic_action_location_map);
		actionBar.setTitle(R.string.rates);
		
		// Looked up right after setContentView, because findViewById only finds views of the
		// layout already set.
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sfl);
		refreshLayout.setColorScheme(R.color.yellow_swipe_refresh, R.color.blue_swipe_refresh, R.color.green_swipe_refresh, R.color.gray_swipe_refresh);
		refreshLayout.setOnRefreshListener(new RateRefreshListener(this));

		fragment = new RateFragment();
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.my_frame, fragment);
		fragmentTransaction
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragmentTransaction.commit();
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
