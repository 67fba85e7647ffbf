package com.melteren.syna.view.registeration.language;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;

import com.melteren.syna.R;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

import java.util.Locale;

/**
 * This is the Welcome Activity as the first activity which user interacts with.
 * This activity collects user's preferred language.
 *
 * @see android.app.Activity
 */
public class WelcomeActivity extends Activity implements LanguageFragment.OnLanguageInteractionListener {

    private LanguageFragment languageFragment;
    private ActionBar actionBar;
    /**
     * Starts false so the first selection callback, fired when the spinner sets its initial
     * selection, is skipped instead of re-applying the language.
     */
    boolean listenerReady = false;


    /**
     * Switches the resource locale in place and stores the code in UserPreferences; views already
     * inflated keep their old strings until they are inflated again.
     */
    void setAppLanguage(String lang) {
        Locale locale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
        UserPreferences.getInstance(this.getApplicationContext()).setLanguage(lang);
    }

    /**
     * When user selects a language in LanguageFragment, this method changes the language preference
     * of current application according to user selection on the UI thread. The first call, made when
     * the spinner sets its initial selection, is ignored.
     */
    @Override
    public void onLanguageSelected(int which) {
        // Indexes match the order of the spinner entries: 0 is English, 1 is Persian; any other
        // index is ignored.
        if (listenerReady) {
            if (which == 0) {
                runOnUiThread(new SetEnglishRunnable(this));
            } else if (which == 1) {
                runOnUiThread(new SetPersianRunnable(this));
            }
        } else
            listenerReady = true;
    }

    /**
     * Nullifies the transition effect when back button is pressed
     */
    @Override
    public void onBackPressed() {
        overridePendingTransition(0, 0);
        super.onBackPressed();
    }

    /**
     * Creates the WelcomeActivity with the LanguageFragment in its place holder.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);

        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_action_action_about);
        actionBar.setTitle(R.string.language);

        // The stored language (Persian until the user picks another) is applied on every creation,
        // so a recreate keeps the user's choice.
        setAppLanguage(UserPreferences.getInstance(getApplicationContext()).getLanguage());

        languageFragment = new LanguageFragment(UserPreferences.getInstance(getApplicationContext()).getLanguage());
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.my_frame, languageFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();
    }

    /**
     * Listen to the ActionBar button
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishing comes before overridePendingTransition so the exit plays with no
                // animation.
                finish();
                overridePendingTransition(0, 0);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * @param view the button view that called this method
     */
    public void onWelcomeNextBtnClick(View view) {
    }

}
