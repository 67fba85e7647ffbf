/*
 * Hosts the terms-and-conditions screen. onCreate sets the layout and action bar, then places a
 * new TermsAndConditionsFragment into the frame. When the fragment reports acceptance through
 * onTermsAccepted, the activity starts RegistrationActivity and finishes itself, with window
 * animations suppressed.
 */
package com.melteren.syna.view.registeration.termandconditions;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.melteren.syna.R;
import com.melteren.syna.view.registeration.registernumber.RegistrationActivity;

public class TermsAndConditionsActivity extends Activity implements
		TermsAndConditionsFragment.TermsAndConditionsListener {

	private ActionBar actionBar;
	private TermsAndConditionsFragment fragment;

	@Override
	public void onTermsAccepted() {
		startActivity(new Intent(this, RegistrationActivity.class));
		// Zero resources turn off the transition animation; it is applied both after starting the
		// next activity and after finishing this one.
		overridePendingTransition(0, 0);
		this.finish();
	overridePendingTransition(0, 0);
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms_and_conditions_activity);

		actionBar = this.getActionBar();
		actionBar.setIcon(R.drawable.ic_action_terms_and_conditions);
		actionBar.setTitle(R.string.terms_and_conditions);

		// A new fragment is built on every onCreate, and replace drops whatever already occupies
		// the frame.
		fragment = new TermsAndConditionsFragment();
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.my_frame, fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
	}

}
