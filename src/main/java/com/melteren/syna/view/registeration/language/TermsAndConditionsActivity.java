/*
 * Shows the terms screen by putting a terms fragment into the layout's frame. When that fragment
 * reports acceptance, it starts registration and closes itself.
 */
package com.melteren.syna.view.registeration.language;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.melteren.syna.R;
import com.melteren.syna.view.registeration.registernumber.RegistrationActivity;
import com.melteren.syna.view.registeration.termandconditions.TermsAndConditionsFragment;

/**
 * Hosts the terms fragment and, through TermsAndConditionsListener, moves on to registration once
 * the fragment calls back.
 */
@SuppressWarnings("FieldCanBeLocal")
public class TermsAndConditionsActivity extends Activity implements TermsAndConditionsFragment.TermsAndConditionsListener {
  private ActionBar actionBar;
  private TermsAndConditionsFragment contentFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.terms_and_conditions_activity);
    actionBar = getActionBar();
    actionBar.setIcon(R.drawable.ic_action_terms_and_conditions);
    actionBar.setTitle(R.string.terms_and_conditions);
    // The fragment goes into my_frame with a fade on every onCreate, so a recreated activity gets
    // a new instance in place of any restored one.
    contentFragment = new TermsAndConditionsFragment();
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    transaction.replace(R.id.my_frame, contentFragment);
    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
    transaction.commit();
  }

  @Override
  public void onTermsAccepted() {
    startActivity(new Intent(TermsAndConditionsActivity.this, RegistrationActivity.class));
    // Zero animations here and after finish turn off both the enter animation of registration and
    // the exit animation of this screen, so the switch looks instant.
    overridePendingTransition(0, 0);
    finish();
    overridePendingTransition(0, 0);
  }
}
