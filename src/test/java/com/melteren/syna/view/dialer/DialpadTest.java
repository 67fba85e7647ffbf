/*
 * Works the dial pad page of MainActivity through Host, tapping key views by resource name and
 * reading the phone_number text. Contact matching runs after a pause in typing, so dial moves the
 * clock on before results are read. longPress builds its own touch events to hold a finger past
 * the long-press delay. Calls, contact inserts and menus are checked on the screen text, on the
 * last intent in host.outside or on the dialog Host reports. The last test swaps the default
 * uncaught-exception handler to catch dialer threads that die after the activity finishes.
 */
package com.melteren.syna.view.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melteren.syna.R;
import com.melteren.syna.start.Host;
import com.melteren.syna.view.main.MainActivity;

import mobi.melteren.ott.core.model.preferences.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The dial pad: digits in and out, the matching contact, rotation, call and add contact. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DialpadTest {

    /**
     * Page 1 of the pager is the dial pad; the page is switched without smooth scrolling, then
     * Host settles so the page is ready before the first tap.
     */
    private static Host openDialpad() {
        Host host = new Host();
        host.start(new Intent(host.app(), MainActivity.class));
        ((ViewPager) host.view("pager")).setCurrentItem(1, false);
        host.settle();
        return host;
    }

    private static String number(Host host) {
        return ((TextView) host.view("phone_number")).getText().toString();
    }

    /**
     * Key view names indexed by digit value, so KEYS[3] is "three".
     */
    private static final String[] KEYS = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};

    /** Types the digits with the keys, then lets the search that follows a pause in typing run. */
    private static void dial(Host host, String digits) {
        // A digit maps by its distance from '0': '9' - '0' is 9, which gives "nine". Any other
        // character falls outside the array.
        for (char digit : digits.toCharArray()) {
            host.tap(KEYS[digit - '0']);
        }
        // Moves the clock 600 ms past the last key so the search that follows a pause can start,
        // then gives it 300 ms to finish.
        host.advance(600);
        host.waitFor(300);
    }

    /** A finger presses the view at height y, stays past a long press and lets go. */
    private static void longPress(Host host, View view, float y) {
        // Both events share one down time. The up is stamped 1000 ms later, matching the two 500
        // ms clock steps while the finger is down, and x stays at 5 so the touch lands inside the
        // view.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, y, 0));
        host.advance(500);
        host.advance(500);
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, 5, y, 0));
        host.settle();
    }

    @Test
    public void typesMatchesDeletesKeepsTheNumberOnRotationAndCalls() {
        Host host = openDialpad();
        // "0912" must match the contact Bob Carter and show the matched layout.
        dial(host, "0912");
        assertEquals("0912", number(host));
        assertEquals(View.VISIBLE, host.view("matched_layout").getVisibility());
        assertEquals("Bob Carter", ((TextView) host.view("matched_layout").findViewById(R.id.contact_name)).getText().toString());
        // Typed digits stay: nothing deletes them while the key is not held.
        host.waitFor(1000);
        assertEquals("0912", number(host));

        // One tap on delete removes only the last digit.
        host.tap("deleteButton");
        assertEquals("091", number(host));

        // Switches the resource qualifiers to landscape and hands the activity a copy of the new
        // configuration, as a rotation handled in place would; the typed digits must survive it.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration landscape = new Configuration(host.app().getResources().getConfiguration());
        host.top().onConfigurationChanged(landscape);
        host.settle();
        assertEquals("091", number(host));

        // A number to call starts with its country code: long-pressing 0 gives "+".
        while (number(host).length() > 0) {
            host.tap("deleteButton");
        }
        // Once the field is empty, a long tap on zero enters "+", and "49151" then makes "+49151",
        // which must match a different contact.
        host.longTap("zero");
        dial(host, "49151");
        assertEquals("+49151", number(host));
        assertEquals("Carol Davis", ((TextView) host.view("matched_layout").findViewById(R.id.contact_name)).getText().toString());
        // The number is completed before dialing, and the screen must then show the
        // try_to_make_call text.
        dial(host, "23456789");
        host.tap("dialButton");
        String screen = host.screen();
        assertTrue(screen, screen.contains(host.app().getString(R.string.try_to_make_call)));
    }

    @Test
    public void aLandlineOfTheUsersCountryIsCalled() {
        Host host = openDialpad();
        // The user's country code is set before dialing; a number starting with a single 0 must
        // still lead to a call.
        UserPreferences.getInstance(host.app()).setCountryCode("0098");
        dial(host, "02166554433");
        host.tap("dialButton");
        String screen = host.screen();
        assertTrue(screen, screen.contains(host.app().getString(R.string.try_to_make_call)));
    }

    @Test
    public void aNumberNoContactHasIsOfferedForAdding() {
        Host host = openDialpad();
        // "5555" matches no contact, so the add-contact row shows, while the match row is hidden
        // but keeps its space (INVISIBLE, not GONE).
        dial(host, "5555");
        assertEquals(View.VISIBLE, host.view("add_contact_layout").getVisibility());
        assertEquals(View.INVISIBLE, host.view("matched_layout").getVisibility());
        host.tap("add_contact_layout");
        // The insert intent is the last one Host recorded leaving the app, and it carries the
        // typed number as its phone extra.
        Intent insert = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("5555", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void aLongPressOnTheMatchOrAMatchedNumberOpensOnlyItsOptions() {
        Host host = openDialpad();
        dial(host, "0912");
        // A long press on the match opens its options; after backing out, no list of matching
        // numbers may be left open as a dialog.
        longPress(host, host.view("matched_layout"), 5);
        assertTrue(host.screen(), host.screen().contains("Send text message"));
        host.back();
        assertNull("no list of the matching numbers", host.dialog());

        // A tap on the match opens the list of its numbers; the long press lands 5 px below the
        // top of the first row.
        host.tap("matched_layout");
        ListView numbers = (ListView) host.view("listView1");
        longPress(host, numbers, numbers.getChildAt(0).getTop() + 5);
        assertTrue(host.screen(), host.screen().contains("Send text message"));
        host.back();
        // the list stays, and no number was picked
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(numbers, host.view("listView1"));
    }

    @Test
    public void leavingTheKeypadWhileItSearchesOrDeletesKillsNoThread() {
        // Keeps only throwables whose stack trace names a dialer package, so failures elsewhere do
        // not count; the earlier handler is put back before the check.
        java.util.List<Throwable> died = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (java.util.Arrays.toString(e.getStackTrace()).contains(".dialer.")) {
                died.add(e);
            }
        });
        Host host = openDialpad();
        host.tap("zero").tap("nine").tap("one").tap("two");
        long time = SystemClock.uptimeMillis();
        // The delete key is pressed and never released, and the activity is finished while both
        // the pending search and the held delete are still outstanding.
        host.view("deleteButton").dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
        host.top().finish();
        host.settle();
        // the search after the pause in typing, and the held delete's loop after its second
        host.advance(600);
        host.waitFor(1500);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertTrue("no thread died: " + died, died.isEmpty());
    }
}
