/*
 * Shows the about screen: onCreate sets up the action bar with an up arrow, then places a new
 * AboutUsFragment into the my_frame container with a fade transition. Both the up arrow and the
 * back key leave this screen, and the up arrow also sets the exit animation to none.
 */
package com.melteren.syna.view.more;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;

import com.melteren.syna.R;

public class AboutUsActivity extends Activity {
	private AboutUsFragment fragment;
	private ActionBar actionBar;

	@Override
	public void onBackPressed() {
		overridePendingTransition(0, 0);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_activity);

		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setIcon(R.drawable.ic_action_action_about);
		actionBar.setTitle(R.string.about_us);

		fragment = new AboutUsFragment();
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// replace drops whatever already sits in my_frame, so each onCreate, including a
		// re-creation, ends up showing one fresh fragment.
		fragmentTransaction.replace(R.id.my_frame, fragment);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragmentTransaction.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:
			// Calling overridePendingTransition right after finish is what turns off the exit
			// animation for this close.
			finish();
			overridePendingTransition(0, 0);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
