/*
 * Walks the registration flow from the welcome screen through the number screen and the
 * access-code screen to the result screen. The web service writes each access code it issues to a
 * log file, and codeFromLog reads the latest code from it so a test can type or send it. waitUntil
 * polls background work until a screen or a dialog appears. openNumberScreen and openCodeScreen
 * bring a fresh host to each step, and each test checks the errors of one step before going on.
 */
package com.melteren.syna.view.registeration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melteren.syna.R;
import com.melteren.syna.start.Host;
import com.melteren.syna.view.registeration.accesscode.AccessCodeActivity;
import com.melteren.syna.view.registeration.registerationresult.RegistrationResultActivity;
import com.melteren.syna.view.registeration.registernumber.RegistrationActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.core.phone.PhoneNumberHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import webservice.WebService;

/** Registration against the web-service stand-in: number, access code, result. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * This is the username expected once registration ends: the typed 0098-09121234567 loses the
     * prefix's leading zeros and the national 0.
     */
    private static final String NUMBER = "989121234567";

    @Before
    public void logOfItsOwn() throws IOException {
        // Each test reads the codes from a log of its own; the host starts the stand-in.
        System.setProperty("syna.webservice.log", Files.createTempFile("webservice", ".log").toString());
    }

    /** The last access code the stand-in's log shows for the number, or null. */
    static String codeFromLog(String number, boolean byCall) {
        // Each matching line overwrites the last one, so the most recent code wins, as in a line
        // "access code for N: X" giving X. Codes sent by call have their own head, so the two
        // kinds never mix.
        String code = null;
        for (String line : log()) {
            String head = "access code for " + number + (byCall ? " (by call): " : ": ");
            if (line.startsWith(head)) {
                code = line.substring(head.length());
            }
        }
        return code;
    }

    /** Lets background work run until the condition holds, for at most ten seconds. */
    static void waitUntil(Host host, BooleanSupplier condition) {
        // 100 rounds of 100 ms make the ten seconds. On timeout it returns quietly, so callers
        // assert afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            host.waitFor(100);
        }
    }

    static void waitForScreen(Host host, Class<?> screen) {
        waitUntil(host, () -> screen.isInstance(host.top()));
        // waitUntil never fails by itself, so this assert names the screen that never came.
        assertTrue(screen.getSimpleName() + " on top", screen.isInstance(host.top()));
    }

    static List<String> log() {
        try {
            // The whole log is read on each call, so polling sees lines written since the last
            // read. An IOException is rethrown unchecked, so the conditions passed to waitUntil
            // can call this method.
            return Files.readAllLines(Paths.get(WebService.logFile()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String errorShown(Host host) {
        assertNotNull("an error dialog", host.dialog());
        String text = ((TextView) host.view("error_message")).getText().toString();
        host.back();
        return text;
    }

    static Host openNumberScreen() {
        // The welcome screen, the ticked checkbox and next lead to the number screen.
        Host host = new Host().launch().tap("welcome_next_button").tap("checkBox1").tap("next_button");
        waitForScreen(host, RegistrationActivity.class);
        // The screen asks the service for the caller's country and selects it; the user picks after.
        waitUntil(host, () -> log().toString().contains("/country"));
        // The short wait lets the service's country reply be applied first, so it cannot overwrite
        // the test's pick of Iran.
        host.waitFor(300);
        host.pick("spinner1", PhoneNumberHelper.getInstance().getCountryNames().indexOf("Iran"));
        return host;
    }

    static Host openCodeScreen() {
        // A valid number leads straight to the code screen, with a code logged for NUMBER.
        Host host = openNumberScreen().type("phone_number_editText", "0098-09121234567").tap("next_button");
        waitForScreen(host, AccessCodeActivity.class);
        return host;
    }

    @Test
    public void numberScreenRefusesBadNumbersAndRegistersAGoodOne() {
        Host host = openNumberScreen();
        Spinner countries = (Spinner) host.view("spinner1");
        // 224 countries are listed, each with a flag. Iran is selected, so the number field starts
        // with the prefix 0098-.
        assertEquals(224, countries.getCount());
        assertNotNull(((ImageView) countries.getSelectedView().findViewById(R.id.flag)).getDrawable());
        assertEquals("0098-", ((TextView) host.view("phone_number_editText")).getText().toString());

        // These local checks each show their dialog at once: an empty number, a bad number after
        // the prefix, a number of the wrong length, and a number the app does not support. The
        // screen stays open after each one.
        host.tap("next_button");
        assertEquals(host.top().getString(R.string.error_empty_phone_number), errorShown(host));
        host.type("phone_number_editText", "0098-0091234567").tap("next_button");
        assertEquals(host.top().getString(R.string.phone_number_is_not_valid_), errorShown(host));
        host.type("phone_number_editText", "0098-912345").tap("next_button");
        assertEquals(host.top().getString(R.string.wrong_lenght_number), errorShown(host));
        host.type("phone_number_editText", "0098-8123456789").tap("next_button");
        assertEquals(host.top().getString(R.string.no_support_number), errorShown(host));
        assertTrue(host.top() instanceof RegistrationActivity);

        // No code is logged until a number passes every check. The accepted number stores its
        // national part and its prefix separately.
        assertNull(codeFromLog(NUMBER, false));
        host.type("phone_number_editText", "0098-09121234567").tap("next_button");
        waitForScreen(host, AccessCodeActivity.class);
        assertNotNull(codeFromLog(NUMBER, false));
        assertEquals("9121234567", UserPreferences.getInstance(host.app()).getPhoneNumber());
        assertEquals("0098", UserPreferences.getInstance(host.app()).getCountryCode());
    }

    @Test
    public void registrationShowsServerNetworkAndServiceErrors() {
        Host host = openNumberScreen();
        // The service has rules of its own: it takes no number shorter than eight digits.
        host.pick("spinner1", PhoneNumberHelper.getInstance().getCountryNames().indexOf("Niue"));
        // The app lets 00683-1234 through. The service's refusal comes back as a dialog with the
        // service's own text, which gives the number as 6831234.
        host.type("phone_number_editText", "00683-1234").tap("next_button");
        waitUntil(host, () -> host.dialog() != null && host.dialog().findViewById(R.id.error_message) != null);
        assertEquals("The number 6831234 is not a valid international number.", errorShown(host));
        assertNull(host.dialog());

        host.pick("spinner1", PhoneNumberHelper.getInstance().getCountryNames().indexOf("Iran"));
        ConnectivityManager connectivity = (ConnectivityManager) host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the network message is shown instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        host.type("phone_number_editText", "0098-9121234567").tap("next_button");
        waitUntil(host, () -> host.dialog() != null && host.dialog().findViewById(R.id.error_message) != null);
        assertEquals(host.top().getString(R.string.error_network_solution), errorShown(host));

        // The network is back as connected Wi-Fi, and the service address is moved to a local port
        // the test expects to fail, which gives the web-service message. The address is put back
        // in finally.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String url = System.getProperty(WebService.URL_SETTING);
        System.setProperty(WebService.URL_SETTING, "http://127.0.0.1:1");
        try {
            host.tap("next_button");
            waitUntil(host, () -> host.dialog() != null && host.dialog().findViewById(R.id.error_message) != null);
            assertEquals(host.top().getString(R.string.error_web_service), errorShown(host));
        } finally {
            System.setProperty(WebService.URL_SETTING, url);
        }
        assertTrue(host.top() instanceof RegistrationActivity);
    }

    @Test
    public void codeScreenRefusesEmptyAndWrongCodesAndVerifiesTheLoggedOneTyped() {
        Host host = openCodeScreen();
        // An empty code is refused at once. A wrong code is refused by the service, so the test
        // waits for that dialog, and no password is stored.
        host.tap("next_button");
        assertEquals(host.top().getString(R.string.error_empty_access_code), errorShown(host));
        host.type("access_code_editText", "00000").tap("next_button");
        waitUntil(host, () -> host.dialog() != null && host.dialog().findViewById(R.id.error_message) != null);
        assertEquals("The access code is not right.", errorShown(host));
        assertNull(UserPreferences.getInstance(host.app()).getPassword());

        // The logged code passes, and registration stores the username and a password.
        host.type("access_code_editText", codeFromLog(NUMBER, false)).tap("next_button");
        waitForScreen(host, RegistrationResultActivity.class);
        assertEquals(NUMBER, UserPreferences.getInstance(host.app()).getUsername());
        assertNotNull(UserPreferences.getInstance(host.app()).getPassword());
    }

    @Test
    public void codeArrivingBySmsFillsTheFieldAndVerifies() {
        Host host = openCodeScreen();
        // An SMS without a code leaves the field empty. The SMS that carries the logged code fills
        // the field and verifies with no tap.
        host.sms("989100000000", "Your code");
        assertEquals("", ((TextView) host.view("access_code_editText")).getText().toString());
        String code = codeFromLog(NUMBER, false);
        host.sms("989100000000", code);
        waitForScreen(host, RegistrationResultActivity.class);
        assertEquals(NUMBER, UserPreferences.getInstance(host.app()).getUsername());
    }

    @Test
    public void requestByCallReachesTheServiceAndRestartsTheCountdown() {
        Host host = openCodeScreen();
        // The call button starts disabled behind a countdown. Advancing the clock by 60000 ms
        // enables it and hides the clock.
        assertFalse(host.view("requestCodeByCallButton").isEnabled());
        host.advance(60000);
        assertTrue(host.view("requestCodeByCallButton").isEnabled());
        assertFalse(host.view("clock").isShown());

        // The tap logs a code sent by call, disables the button again and restarts the clock,
        // which reads 59 right away.
        host.tap("requestCodeByCallButton");
        waitUntil(host, () -> codeFromLog(NUMBER, true) != null);
        assertNotNull(codeFromLog(NUMBER, true));
        assertFalse(host.view("requestCodeByCallButton").isEnabled());
        assertTrue(host.view("clock").isShown());
        assertEquals("59", ((TextView) host.view("second")).getText().toString());
        host.advance(60000);
        assertTrue(host.view("requestCodeByCallButton").isEnabled());
        // a request that cannot go out says so, and the button can be tried again
        host.network(false).tap("requestCodeByCallButton");
        waitUntil(host, () -> host.dialog() != null && host.dialog().findViewById(R.id.error_message) != null);
        assertEquals(host.top().getString(R.string.error_network_solution), errorShown(host));
        // One second is enough for the button to be enabled again after the failed request. The
        // network is restored before the code sent by call is typed.
        host.advance(1000);
        assertTrue(host.view("requestCodeByCallButton").isEnabled());
        host.network(true);

        // The code sent by call is accepted just like the SMS code.
        host.type("access_code_editText", codeFromLog(NUMBER, true)).tap("next_button");
        waitForScreen(host, RegistrationResultActivity.class);
    }

    @Test
    public void resultScreenNextOpensMainAndInfoNeedsTheProfile() {
        Host host = openCodeScreen();
        host.type("access_code_editText", codeFromLog(NUMBER, false)).tap("next_button");
        waitForScreen(host, RegistrationResultActivity.class);
        // Back does not leave the result screen. Info shows the off-service message, and next
        // opens the main screen.
        host.back();
        assertTrue(host.top() instanceof RegistrationResultActivity);

        host.tap("info_button");
        assertEquals(host.top().getString(R.string.error_off_service), errorShown(host));
        host.tap("next_button");
        assertEquals("com.melteren.syna.view.main.MainActivity", host.top().getClass().getName());
    }
}
