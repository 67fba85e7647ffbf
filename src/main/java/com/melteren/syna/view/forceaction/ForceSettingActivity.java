/*
 * Holds registration until automatic time and automatic time zone are both on. onCreate offers a
 * button into the system date settings. onResume runs on first show and again on return from those
 * settings, and moves on to the terms screen once both flags are set.
 */
package com.melteren.syna.view.forceaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.melteren.syna.R;
import com.melteren.syna.view.registeration.termandconditions.TermsAndConditionsActivity;
import mobi.melteren.util.TimeUtils;

/**
 * Asks the user to turn on automatic date/time and time zone; once both are on, registration goes
 * on to the terms screen.
 */
public class ForceSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.force_setting_activity);
        findViewById(R.id.open_settings_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system date and time settings; coming back runs onResume again.
                startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both settings are needed; with either one off, the screen stays.
        if (TimeUtils.isAutoTimeEnabled(getApplicationContext())
                && TimeUtils.isAutoTimeZoneEnabled(getApplicationContext())) {
            startActivity(new Intent(this, TermsAndConditionsActivity.class));
            overridePendingTransition(0, 0);
            // finish removes this screen, so Back from the terms screen does not return here.
            finish();
        }
    }
}
