package com.melteren.syna.view.call;

import static mobi.melteren.ott.core.logic.core.BackgroundServiceTest.signUp;
import static mobi.melteren.ott.core.logic.core.BackgroundServiceTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.TextView;

import com.melteren.syna.R;
import com.melteren.syna.start.Host;
import com.melteren.syna.view.tools.ContactActionHelper;

import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.core.logic.sip.SipEngine;
import mobi.melteren.ott.core.logic.sip.SipManager;
import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Outgoing and incoming calls on the call screen, and tel: and sip: links. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /**
     * A registered app (an Iranian number) whose background service has signed in, started as a new
     * process: the JVM keeps the SIP engine, but no SipManager listens to it yet. The call screen
     * needs no open app.
     */
    private static Host signedIn(Host host, String number) throws Exception {
        signUp(host.app(), number);
        UserPreferences.getInstance(host.app()).setCountryCode("0098");
        host.waitFor(600); // the pollers of an earlier call screen end
        Field manager = field(SipManager.class, "instance");
        manager.set(null, null);
        Object engine = field(SipEngine.class, "instance").get(null);
        if (engine != null) {
            field(SipEngine.class, "listeners").set(engine, new ArrayList<>());
        }
        host.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        until(host, () -> SipManager.getInstance(host.app()).isReady());
        // one that an earlier test's thread made meanwhile moves to this application, as CoreProcess moves a kept one
        if (manager.get(null) != null) {
            field(SipManager.class, "context").set(manager.get(null), host.app());
        }
        return host;
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static String text(Host host, String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    private static CallFragment screen(Host host) {
        return (CallFragment) host.top().getFragmentManager().getFragments().get(0);
    }

    /** Answer (0) or decline (1) on the pad, through the screen's trigger handler. */
    private static void trigger(Host host, int target) {
        screen(host).onTrigger(host.view("glow_pad_view"), target);
    }

    private static String status(Host host) {
        return ((CallingActivity) host.top()).statusText.getText().toString();
    }

    private static int calls(Host host, int status) {
        return calls(host, status, "%");
    }

    private static int calls(Host host, int status, String number) {
        Cursor cursor = host.app().getContentResolver().query(DatabaseContentProvider.getTableUri(host.app(), "logs"),
                null, "type = 2 AND status = ? AND asphonenumber LIKE ?", new String[]{String.valueOf(status), number}, null);
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    @Test
    public void outgoingCallRingsConnectsControlsAndEnds() throws Exception {
        Host host = signedIn(new Host().launch(), "989121230001");
        // a national number is rated as one of the account's country
        ContactActionHelper.startCall(host.top(), "09121239999", false);
        until(host, () -> host.top() instanceof CallingActivity && status(host).equals("Remote ringing"));
        until(host, () -> calls(host, 4) == 1); // the app logs the call 300 ms after dialing
        until(host, () -> text(host, "rate_details_textView").equals("Destination: Iran\nRate: 180  IRR per minute"));

        host.remoteAnswer();
        until(host, () -> host.view("calling_linearLayout").isShown() && host.view("timeCounter_textView").isShown());
        host.tap("holdLayout");
        until(host, () -> host.view("holdLayout").isSelected() && SipManager.getInstance(host.app()).isPaused());
        assertFalse(host.view("muteLayout").isClickable()); // no mute while held
        host.tap("holdLayout");
        until(host, () -> !host.view("holdLayout").isSelected() && status(host).equals("Streams running"));
        host.waitFor(600);
        String time = text(host, "timeCounter_textView");
        host.waitFor(1500);
        assertNotEquals(time, text(host, "timeCounter_textView")); // the timer runs on after the hold
        host.tap("muteLayout");
        assertTrue(host.view("muteLayout").isSelected() && !host.view("speakerLayout").isSelected());
        assertTrue(SipManager.getInstance(host.app()).isMuted());
        host.tap("speakerLayout");
        until(host, () -> SipManager.getInstance(host.app()).isSpeakerOn());
        assertTrue(host.view("speakerLayout").isSelected() && SipManager.getInstance(host.app()).isMuted());

        // ended by the user: the credit is fetched for the paid call, then the call info closes the screen
        host.tap("end_call_button");
        until(host, () -> host.dialog() != null);
        assertEquals("0.0", UserPreferences.getInstance(host.app()).getCredit());
        host.tap("activity_dialoge_close");
        assertFalse(host.top() instanceof CallingActivity);
    }

    @Test
    public void incomingCallRingsAndIsAnsweredThenMissedOneReachesTheLogs() throws Exception {
        Host host = signedIn(new Host(), "989121230002");
        // no call was placed before: the screen opens from the background service's engine
        host.incomingCall("989121238888");
        until(host, () -> host.top() instanceof CallingActivity && host.view("ringing_relativeLayout").isShown());
        trigger(host, 0);
        until(host, () -> host.view("calling_linearLayout").isShown());
        // logged under the caller's phone number, as outgoing calls are
        assertEquals(1, calls(host, 1, "00989121238888"));
        CallHandler call = screen(host).callHandler;
        host.remoteHangUp();
        until(host, () -> !call.running); // the ended call's poller stops
        host.advance(2000);
        assertFalse(host.top() instanceof CallingActivity);

        host.incomingCall("989121237777");
        until(host, () -> host.top() instanceof CallingActivity);
        host.remoteHangUp();
        until(host, () -> status(host).equals("Call released"));
        host.advance(2000);
        assertFalse(host.top() instanceof CallingActivity);
        assertEquals(1, calls(host, 2));
    }

    @Test
    public void declinedIncomingCallEndsAndClosesTheScreen() throws Exception {
        Host host = signedIn(new Host(), "989121230003");
        host.incomingCall("989121236666");
        until(host, () -> host.top() instanceof CallingActivity && host.view("ringing_relativeLayout").isShown());
        trigger(host, 1);
        until(host, () -> status(host).equals("Call released"));
        host.advance(2000);
        assertFalse(host.top() instanceof CallingActivity);
    }

    @Test
    public void telAndSipLinksStartCalls() throws Exception {
        Host host = signedIn(new Host(), "989121230004");
        host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:+4915123456789")));
        until(host, () -> host.top() instanceof CallingActivity && status(host).equals("Remote ringing"));
        CallHandler ended = screen(host).callHandler;
        host.tap("end_call_button");
        until(host, () -> !(host.top() instanceof CallingActivity));

        // a user at the app's SIP domain gets a free call on the app's network
        host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("sip:989121112233@" + CallHistory.getServerAddress())));
        until(host, () -> host.top() instanceof CallingActivity && status(host).equals("Remote ringing"));
        until(host, () -> text(host, "rate_details_textView").equals(host.app().getString(R.string.free_syna_call)));
        assertEquals("Call released", ended.getStateText()); // the ended call's screen hears no later call
        host.tap("end_call_button");
        until(host, () -> !(host.top() instanceof CallingActivity));
    }
}
