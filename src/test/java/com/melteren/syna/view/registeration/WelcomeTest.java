/*
 * Drives the registration start through Host: launching opens the welcome screen, whose language
 * spinner changes both the stored preference and the activity's locale. Its next button leads to
 * the terms screen, or to the forced-settings screen when automatic time is off. Each test builds
 * its own Host, and the terms test reaches the terms screen through the same next tap.
 */
package com.melteren.syna.view.registeration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;
import android.widget.Spinner;

import com.melteren.syna.start.Host;
import com.melteren.syna.view.forceaction.ForceSettingActivity;
import com.melteren.syna.view.registeration.language.WelcomeActivity;
import com.melteren.syna.view.registeration.termandconditions.TermsAndConditionsActivity;

import mobi.melteren.ott.core.model.preferences.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Welcome with its language choice, the time-settings branch and the terms screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Test
    public void startOpensWelcomeWithBothLanguages() {
        Host host = new Host().launch();
        assertTrue(host.top() instanceof WelcomeActivity);
        // The spinner offers exactly two languages: index 0 gives "en-us" and index 1 gives "fa",
        // as the next test shows.
        assertEquals(2, ((Spinner) host.view("spinner1")).getCount());
        assertTrue(host.view("welcome_next_button").isShown());
    }

    @Test
    public void pickingALanguageChangesLocaleAndStoredLanguage() {
        // The spinner's own first callback is skipped, so the user's first pick must still count.
        Host host = new Host().launch();
        host.pick("spinner1", 0);
        assertEquals("en-us", UserPreferences.getInstance(host.app()).getLanguage());
        // Both the stored value and the resources' locale must change, so a pick that only saves
        // the preference fails here.
        assertEquals("en-us", host.top().getResources().getConfiguration().locale.toString());
        host.pick("spinner1", 1);
        assertEquals("fa", UserPreferences.getInstance(host.app()).getLanguage());
        assertEquals("fa", host.top().getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void nextOpensTermsOnlyWithAutomaticTimeAndZone() {
        Host host = new Host().launch();
        host.tap("welcome_next_button");
        assertTrue(host.top() instanceof TermsAndConditionsActivity);

        // This fresh Host is not launched yet, so the setting below is in place before the welcome
        // screen reads it.
        host = new Host();
        // Only automatic time is switched off; the zone setting is left untouched.
        Settings.Global.putInt(host.app().getContentResolver(), Settings.Global.AUTO_TIME, 0);
        host.launch().tap("welcome_next_button");
        assertTrue(host.top() instanceof ForceSettingActivity);
    }

    @Test
    public void termsShowNextOnlyWhileTheBoxIsTicked() {
        Host host = new Host().launch().tap("welcome_next_button");
        // The next area starts hidden and follows the box: one tap shows it and a second tap hides
        // it again.
        assertEquals(View.INVISIBLE, host.view("nex_layout").getVisibility());
        host.tap("checkBox1");
        assertEquals(View.VISIBLE, host.view("nex_layout").getVisibility());
        host.tap("checkBox1");
        assertEquals(View.INVISIBLE, host.view("nex_layout").getVisibility());
    }
}
