/*
 * Hosts the settings screen. It builds a fixed array of five SettingsItem entries, places a
 * SettingsListFragment showing them in the frame container, and gets taps back through the
 * SettingsItemListener callback. onSettingSelected routes each tapped item's id to a helper that
 * starts another screen, with window animations turned off by overridePendingTransition(0, 0).
 * Only the profile screen is started for a result, and a returned result code of 15648 makes this
 * activity pass that code on and close.
 */
package com.melteren.syna.view.more.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.melteren.syna.R;
import com.melteren.syna.view.introduction.IntroductionActivity;
import com.melteren.syna.view.more.language.LanguageActivity;
import com.melteren.syna.view.more.settings.nightmode.NightModeActivity;
import com.melteren.syna.view.more.settings.profile.MyProfileActivity;

public class SettingsActivity extends Activity implements SettingsListFragment.SettingsItemListener {

    /**
     * Built in onCreate and given to the list fragment's adapter. The order of entries here is the
     * order the rows appear, while each entry's id, not its position, picks the action.
     */
    public SettingsItem[] items;
    private ActionBar actionBar;
    private SettingsListFragment listFragment;
    private boolean needsRefresh = false;

    private void openLanguage() {
        startActivity(new Intent(getApplicationContext(), LanguageActivity.class));
        overridePendingTransition(0, 0);
    }

    private void openNightMode() {
        startActivity(new Intent(getApplicationContext(), NightModeActivity.class));
        overridePendingTransition(0, 0);
    }

    /**
     * Started for a result with request code 15648, so onActivityResult runs when the profile
     * screen finishes.
     */
    private void openMyProfile() {
        Intent intent = new Intent(this, MyProfileActivity.class);
        overridePendingTransition(0, 0);
        startActivityForResult(intent, 15648);
        overridePendingTransition(0, 0);
    }

    private void openIntroduction() {
        startActivity(new Intent(getApplicationContext(), IntroductionActivity.class));
        overridePendingTransition(0, 0);
    }

    /**
     * Asks for an app that handles the SMS content type and puts the invite text from resources in
     * the sms_body extra. The user then picks recipients and sends.
     */
    private void inviteFriends() {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setType("vnd.android-dir/mms-sms");
        sendIntent.putExtra("sms_body", getString(R.string.invite_sms));
        startActivity(sendIntent);
        overridePendingTransition(0, 0);
    }

    /**
     * The fragment calls this with the tapped item's id, which is one of the
     * SettingsListFragment.Constants values. Any id not listed here is ignored.
     */
    @Override
    public void onSettingSelected(int id) {
        switch (id) {
            case SettingsListFragment.Constants.myProfile:
                openMyProfile();
                break;
            case SettingsListFragment.Constants.language:
                openLanguage();
                break;
            case SettingsListFragment.Constants.nightMode:
                openNightMode();
                break;
            case SettingsListFragment.Constants.introduction:
                openIntroduction();
                break;
            case SettingsListFragment.Constants.invite:
                inviteFriends();
                break;
        }
    }

    /**
     * Only the result code is checked. When it equals 15648, the same code is set as this
     * activity's result before it finishes, so the code travels one more screen back.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 15648) {
            setResult(15648);
            overridePendingTransition(0,0);
            finish();
        }
    }

    /**
     * Finishes directly instead of calling super, so closing uses the same no-animation transition
     * as the up arrow.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0,0);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_activity_layout);

        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_action_action_settings);
        actionBar.setTitle(R.string.settings);

        items = new SettingsItem[] {
                new SettingsItem(getString(R.string.my_profile), R.drawable.ic_action_profile_light_selector, SettingsListFragment.Constants.myProfile),
                new SettingsItem(getString(R.string.language), R.drawable.ic_action_international_light_selector, SettingsListFragment.Constants.language),
                new SettingsItem(getString(R.string.night_mod), R.drawable.ic_action_night_mode_light_selector, SettingsListFragment.Constants.nightMode),
                new SettingsItem(getString(R.string.introduction), R.drawable.ic_action_action_about_light_selector, SettingsListFragment.Constants.introduction),
                new SettingsItem(getString(R.string.invite), R.drawable.ic_action_gift_light_selector, SettingsListFragment.Constants.invite),
        };

        // The fragment builds its adapter from these items and attaches to this activity as its
        // listener in onAttach.
        listFragment = new SettingsListFragment(this, items);

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace rather than add leaves only this fragment in the my_frame container, even when
        // onCreate runs again after the activity is recreated.
        fragmentTransaction.replace(R.id.my_frame, listFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow, enabled in onCreate, closes the screen the same way as
            // the back button.
            case android.R.id.home:
                finish();
                overridePendingTransition(0,0);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onResume() {
        super.onResume();
    }
}
