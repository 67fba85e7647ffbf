/*
 * Screen for choosing the app language. It hosts a LanguageFragment whose spinner starts on the
 * saved language, and it receives selections through OnLanguageInteractionListener. The first
 * report is ignored; after that, positions 0 and 1 run tasks that show a notice and call
 * applyLanguage with "en-us" or "fa". applyLanguage updates the resource locale and saves the code
 * in UserPreferences.
 */
package com.melteren.syna.view.more.language;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import com.melteren.syna.R;

import java.util.Locale;

import mobi.melteren.ott.core.model.preferences.UserPreferences;

public class LanguageActivity extends Activity implements LanguageFragment.OnLanguageInteractionListener {

    private ActionBar actionBar;
    private LanguageFragment languageFragment;

    /**
     * Stays false until the first onLanguageChosen call. The spinner reports its preset item once
     * it is laid out, and that report must not count as a user choice.
     */
    boolean languageChosenOnce = false;

    /**
     * Builds the Locale straight from the code, so "en-us" becomes a single language string with
     * no separate region. Only this activity's Resources change now; the saved code is what later
     * starts use.
     */
    void applyLanguage(String language) {
        Locale locale = new Locale(language);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);

        UserPreferences.getInstance(getApplicationContext()).setLanguage(language);

    }

    @Override
    public void onLanguageChosen(int position) {
        // The first selection reported after setup is ignored
        if (languageChosenOnce) {
            // Positions follow the fragment's array order: 0 is English and 1 is Persian. Any
            // other position is ignored.
            if (position == 0) {
                runOnUiThread(new EnglishLanguageTask(this));
            } else if (position == 1) {
                runOnUiThread(new PersianLanguageTask(this));
            }
        } else {
            languageChosenOnce = true;
        }

    }

    @Override
    public void onBackPressed() {
        // Passing 0, 0 turns off the window transition animation when leaving with back.
        overridePendingTransition(0, 0);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_activity);

        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_action_international);
        actionBar.setTitle(R.string.language);

        // Passes the saved code so the spinner starts on the current language.
        languageFragment = new LanguageFragment(UserPreferences.getInstance(getApplicationContext()).getLanguage());
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.my_frame, languageFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home/up button finishes the activity with no transition animation, the same as
            // back.
            case android.R.id.home:
                finish();
                overridePendingTransition(0, 0);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
