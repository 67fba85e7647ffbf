/*
 * Shows the settings menu: onCreate builds five SettingsItem entries and hands them to a
 * SettingsAdapter placed as a fragment in my_frame. Selections arrive through onItemSelected, the
 * SettingsItemListener callback, and each id opens the profile, language, night mode, introduction
 * or an SMS invite. The profile screen is opened for a result, and a result code of 15648 makes
 * this screen pass that code on to its own caller and close.
 */
package com.melteren.syna.view.more;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.melteren.syna.R;
import com.melteren.syna.view.introduction.IntroductionActivity;
import com.melteren.syna.view.myinfo.MyProfileActivity;

public class SettingsActivity extends Activity implements SettingsItemListener {
	/**
	 * Each item's last constructor argument, 0 to 4, is the id that onItemSelected switches on, so
	 * the ids here and the switch cases must stay in step.
	 */
	public SettingsItem[] items;
	private SettingsAdapter adapter;
	private ActionBar actionBar;
	private boolean pending = false;

	private void openLanguage() {
		Intent intent = new Intent(getApplicationContext(),
				LanguageActivity.class);
		startActivity(intent);
		overridePendingTransition(0, 0);
	}

	private void openNightMode() {
		Intent intent = new Intent(getApplicationContext(),
				NightModeActivity.class);
		startActivity(intent);
		overridePendingTransition(0, 0);
	}

	private void openProfile() {
		Intent intent = new Intent(this, MyProfileActivity.class);
		overridePendingTransition(0, 0);
		// Started for a result with request code 15648; onActivityResult checks the result code,
		// not this request code, for the same number.
		startActivityForResult(intent, 15648);
		overridePendingTransition(0, 0);
	}

	private void openIntroduction() {
		Intent intent = new Intent(getApplicationContext(),
				IntroductionActivity.class);
		startActivity(intent);
		overridePendingTransition(0, 0);
	}

	private void inviteFriends() {
		// ACTION_VIEW with the mms-sms type opens a messaging app, with the sms_body extra
		// prefilled with the invite text.
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);         
		sendIntent.setType("vnd.android-dir/mms-sms");
		sendIntent.putExtra("sms_body", getString(R.string.invite_sms));  
		startActivity(sendIntent);
		overridePendingTransition(0, 0);
	}

	@Override
	public void onItemSelected(int id) {
		// Ids outside 0 to 4 match no case and do nothing.
		switch (id) {
		case 0:
			openProfile();
			break;
		case 1:
			openLanguage();
			break;
		case 2:
			openNightMode();
			break;
		case 3:
			openIntroduction();
			break;
		case 4:
			inviteFriends();
			break;
		}
	}

	public void goBack(View v) {
		super.onBackPressed();
	}
	
	@Override
	protected void onActivityResult(int requestcode, int resultCode, Intent data){
		super.onActivityResult(requestcode, resultCode, data);
		// Only a result code of 15648 is acted on; it is passed on unchanged through setResult
		// before finish, so the caller of this screen receives it too. Any other result, including
		// a cancel, leaves the screen open.
		if (resultCode == 15648) {
			setResult(15648);
			overridePendingTransition(0, 0);
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity_layout);

		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setIcon(R.drawable.ic_action_action_settings);
		actionBar.setTitle(R.string.settings);

		items = new SettingsItem[] { 
				new SettingsItem(getString(R.string.my_profile),
						R.drawable.ic_action_profile_light_selector,
						0),
				new SettingsItem(getString(R.string.language),R.drawable.ic_action_action_settings_light_selector,
						1),
				new SettingsItem(getString(R.string.night_mod),
						R.drawable.my_ic_night_mode,
						2),
				new SettingsItem(getString(R.string.introduction),
						R.drawable.ic_action_action_about_light_selector,
						3),
				new SettingsItem(getString(R.string.invite),
						R.drawable.ic_action_gift_light_selector,
						4)};

		adapter = new SettingsAdapter(this, items);
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// replace takes a Fragment, so SettingsAdapter is the fragment that draws the list.
		fragmentTransaction.replace(R.id.my_frame, adapter);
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

	@Override
	protected void onResume(){
		super.onResume();
	}
}
