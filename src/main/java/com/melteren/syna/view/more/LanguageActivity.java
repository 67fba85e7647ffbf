/*
 * Lets the user pick the app language: onCreate shows a LanguageFragment built with the language
 * stored in AppSettings. onLanguageSelected, the LanguageListener callback, posts a task to the UI
 * thread depending on the index. applyLocale switches the locale of the app resources and saves
 * the new value to AppSettings.
 */
package com.melteren.syna.view.more;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import com.melteren.syna.R;
import com.melteren.syna.model.settings.AppSettings;

import java.util.Locale;

public class LanguageActivity extends Activity implements LanguageListener {
	private LanguageFragment languageFragment;
	private ActionBar actionBar;
	/**
	 * Starts false; the first onLanguageSelected call only sets it, so that call is ignored and
	 * only later calls dispatch a task.
	 */
	boolean languageSelected = false;

	/**
	 * Updates the shared Resources configuration in place, so strings loaded afterwards use the
	 * new locale, while views already inflated keep their current text until they are rebuilt.
	 */
	private void applyLocale(String localeString) {
		Locale locale = new Locale(localeString);
		Resources resources = getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		Configuration configuration = resources.getConfiguration();
		configuration.locale = locale;
		resources.updateConfiguration(configuration, metrics);
		// Saved after the configuration change, so the stored language and the active locale end
		// up matching.
		AppSettings.getInstance(getApplicationContext()).setLanguage(localeString);
	}

	@Override
	public void onLanguageSelected(int index) {
		// Index 0 posts LanguageSelectedTask and index 1 posts LanguageChangedTask; any other
		// index does nothing. For example, two calls with index 1 dispatch only on the second.
		if (languageSelected) {
			if (index == 0)
				runOnUiThread(new LanguageSelectedTask(this));
			else if (index == 1)
				runOnUiThread(new LanguageChangedTask(this));
		} else
			languageSelected = true;
	}

	@Override
	public void onBackPressed() {
		overridePendingTransition(0, 0);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language_activity);

		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setIcon(R.drawable.ic_action_action_about);
		actionBar.setTitle(R.string.language);

		languageFragment = new LanguageFragment(AppSettings.getInstance(
				getApplicationContext()).getLanguage());

		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.my_frame, languageFragment);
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
