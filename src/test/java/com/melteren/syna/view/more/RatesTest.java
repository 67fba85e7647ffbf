/*
 * Checks the rates screen, reached as the third entry of the More list. A number or a country name
 * is turned into a dialing prefix, the rates for it are fetched and listed, and bad input, an
 * unreachable service and leaving during a fetch are each handled. Each test registers an account
 * first, so national numbers get the user's country. errorShown reads the error dialog and then
 * dismisses it. Tests that move the service URL put the old value back in a finally block, so
 * later tests still reach the service.
 */
package com.melteren.syna.view.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melteren.syna.start.Host;
import com.melteren.syna.view.more.rate.RateActivity;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Rates of a number's or a country's destinations from the web-service stand-in, and their errors. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RatesTest {

    Host host;

    @Before
    public void openRates() throws Exception {
        host = new Host();
        // The registered number gives the user a country, which the national number in the first
        // test relies on.
        Account.register(host.app(), "989121110001");
        host.start(new Intent(host.app(), MoreActivity.class)).pick("list", 2);
        assertTrue(host.top() instanceof RateActivity);
    }

    /** The text of the error dialog shown, which is then closed. */
    static String errorShown(Host host) {
        // Fails if no dialog is up. Pressing back closes the dialog, so the next step starts from
        // the rates screen.
        assertNotNull("an error dialog", host.dialog());
        String text = ((TextView) host.view("error_message")).getText().toString();
        host.back();
        return text;
    }

    @Test
    public void numberGivesItsCountrysRates() {
        // a national number takes the user's country code
        host.type("editText1", "09121234567");
        // Typing alone fills in the country, before any fetch is made.
        assertEquals("Iran", ((TextView) host.view("AutoCompleteTextView1")).getText().toString());
        host.tap("button_getrates");
        host.waitFor(1500);
        // After the fetch the field holds the international form: the leading 0 of 09121234567 is
        // dropped and 0098 is put in front, giving 00989121234567.
        assertEquals("00989121234567", ((TextView) host.view("editText1")).getText().toString());
        ListView list = (ListView) host.view("listView1");
        assertEquals(2, list.getCount());
        String screen = host.screen();
        assertTrue(screen, screen.contains("Landline") && screen.contains("120") && screen.contains("180"));
    }

    @Test
    public void countryNameFillsItsCode() {
        // This is the reverse direction: a country name fills the number field with its prefix,
        // and the prefix stays after the fetch. A full number in the +49 form then also gives two
        // rows.
        host.type("AutoCompleteTextView1", "Germany");
        assertEquals("0049", ((TextView) host.view("editText1")).getText().toString());
        host.tap("button_getrates");
        host.waitFor(1500);
        assertEquals("0049", ((TextView) host.view("editText1")).getText().toString());
        assertEquals(2, ((ListView) host.view("listView1")).getCount());
        host.type("editText1", "+4915112345678");
        host.tap("button_getrates");
        host.waitFor(1500);
        assertEquals(2, ((ListView) host.view("listView1")).getCount());
    }

    @Test
    public void emptyOrUnknownNumbersAndAServerDownGiveErrors() {
        // Both refusals are read without any wait, so the dialog is shown before any background
        // work runs.
        host.tap("button_getrates");
        assertEquals("Please insert a valid country code or country name.", errorShown(host));
        host.type("editText1", "00999123");
        host.tap("button_getrates");
        assertEquals("Please insert a valid country code or country name.", errorShown(host));

        host.type("editText1", "0049").tap("button_getrates");
        host.waitFor(1500);
        String url = System.getProperty("syna.webservice.url");
        // The service address is moved to a local port that the test expects to fail. Only a
        // non-empty message is checked, not its wording.
        System.setProperty("syna.webservice.url", "http://127.0.0.1:9");
        try {
            host.type("editText1", "00441234567890");
            host.tap("button_getrates");
            host.waitFor(1500);
            assertTrue(errorShown(host).length() > 0);
        } finally {
            System.setProperty("syna.webservice.url", url);
        }
        // a retry of the number that failed fetches it
        host.tap("button_getrates");
        host.waitFor(1500);
        String screen = host.screen();
        assertTrue(screen, screen.contains("Landline (+44)"));
    }

    @Test
    public void leavingDuringAFetchEndsItQuietly() throws Exception {
        // Any exception escaping a thread is collected instead of being lost. The old handler is
        // restored before the asserts.
        List<Throwable> died = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died.add(e));
        String url = System.getProperty("syna.webservice.url");
        // A socket on a free port accepts the request but never answers, so the fetch is still
        // running when back is pressed. The ten-second timeout stops accept from hanging the test
        // if no request arrives.
        try (ServerSocket slow = new ServerSocket(0)) {
            slow.setSoTimeout(10000);
            System.setProperty("syna.webservice.url", "http://127.0.0.1:" + slow.getLocalPort());
            host.type("editText1", "00441234567890").tap("button_getrates");
            Socket asked = slow.accept();
            host.back();
            asked.close(); // the fetch fails after the screen is gone
        } finally {
            System.setProperty("syna.webservice.url", url);
        }
        // The wait gives the failed fetch time to report. The test passes only if no thread threw
        // and the More screen is on top.
        host.waitFor(1000);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertTrue("no thread died: " + died, died.isEmpty());
        assertTrue(host.top() instanceof MoreActivity);
    }
}
