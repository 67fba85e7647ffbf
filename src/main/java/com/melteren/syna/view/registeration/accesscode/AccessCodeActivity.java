/*
 * Hosts AccessCodeFragment and acts as its listener: when the fragment reports a verified code,
 * this activity opens RegistrationResultActivity and closes itself. Leaving by the back key or the
 * up arrow first clears the stored phone number and country code. The back key then returns to
 * RegistrationActivity, and the up arrow to TermsAndConditionsActivity. Every screen change here
 * calls overridePendingTransition(0, 0) after both startActivity and finish, so neither the
 * opening nor the closing animation plays.
 */
package com.melteren.syna.view.registeration.accesscode;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.melteren.syna.R;
import com.melteren.syna.view.registeration.registerationresult.RegistrationResultActivity;
import com.melteren.syna.view.registeration.registernumber.RegistrationActivity;
import com.melteren.syna.view.registeration.termandconditions.TermsAndConditionsActivity;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

public class AccessCodeActivity extends Activity implements AccessCodeFragment.OnAccessCodeInteractionListener {


    private ActionBar actionBar;

    private AccessCodeFragment accessCodeFragment;


    /**
     * VerifyCodeThread calls this on its worker thread, after saving the credentials and access
     * code in UserPreferences.
     */
    @Override
    public void onAccessCodeVerified() {
        Intent intent= new Intent(this, RegistrationResultActivity.class);
        startActivity(intent);
        overridePendingTransition(0,0);
        finish();
        overridePendingTransition(0,0);

    }

    @Override
    public void onBackPressed() {
        // Clearing both values means the number entry screen starts without the previously entered
        // number.
        UserPreferences.getInstance(getApplicationContext()).setPhoneNumber(null);
        UserPreferences.getInstance(getApplicationContext()).setCountryCode(null);
        Intent intent = new Intent(getApplicationContext(), RegistrationActivity.class);
        startActivity(intent);
        overridePendingTransition(0,0);

        finish();
        overridePendingTransition(0,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.access_code_activity);

        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_action_confirmation);
        actionBar.setTitle(R.string.confirming_access_code);

        // Each onCreate places a new fragment in my_frame; replace drops any fragment already
        // there.
        accessCodeFragment = new AccessCodeFragment();
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.my_frame, accessCodeFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // This clears the same values as onBackPressed, but the up arrow leads to the
                // terms screen instead of the number entry screen.
                UserPreferences.getInstance(getApplicationContext()).setPhoneNumber(null);
                UserPreferences.getInstance(getApplicationContext()).setCountryCode(null);
                Intent intent = new Intent(getApplicationContext(), TermsAndConditionsActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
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
