/*
 * Shows the terms and conditions in a fragment placed in this activity's frame, then moves on to
 * registration when that fragment reports acceptance. The fragment reports acceptance through the
 * listener interface this activity implements.
 */
package com.melteren.sipclient.view.registeration.language;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.melteren.syna.R;
import com.melteren.syna.view.registeration.registernumber.RegistrationActivity;
import com.melteren.syna.view.registeration.termandconditions.TermsAndConditionsFragment;

public class TermsAndConditionsActivity extends Activity implements TermsAndConditionsFragment.TermsAndConditionsListener {

    private ActionBar actionBar;
    private TermsAndConditionsFragment termsFragment;

    @Override
    public void onTermsAccepted() {
        startActivity(new Intent(this, RegistrationActivity.class));
        // Passing zero for both animations turns off the window transition for the launch, and
        // again after finish so the closing is not animated either.
        overridePendingTransition(0, 0);
        // Finishing drops this screen from the back stack, so Back from registration does not
        // return here.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_and_conditions_activity);
        actionBar = getActionBar();
        actionBar.setIcon(R.drawable.ic_action_terms_and_conditions);
        actionBar.setTitle(R.string.terms_and_conditions);
        termsFragment = new TermsAndConditionsFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.my_frame, termsFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();
    }
}
