package com.melteren.syna.view.call;

import static mobi.melteren.ott.core.logic.core.BackgroundServiceTest.signUp;
import static mobi.melteren.ott.core.logic.core.BackgroundServiceTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.melteren.syna.start.Host;
import com.melteren.syna.view.tools.ContactActionHelper;

import mobi.melteren.ott.core.logic.sip.SipManager;
import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B5, B6: outgoing and incoming calls on the call screen. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /** A registered app whose background service has signed in; the call screen needs no open app. */
    private static Host signedIn(Host host, String number) throws Exception {
        signUp(host.app(), number);
        host.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        until(host, () -> SipManager.getInstance(host.app()).isReady());
        return host;
    }

    private static String status(Host host) {
        return ((CallingActivity) host.top()).statusText.getText().toString();
    }

    private static int calls(Host host, int status) {
        Cursor cursor = host.app().getContentResolver().query(DatabaseContentProvider.getTableUri(host.app(), "logs"),
                null, "type = 2 AND status = ?", new String[]{String.valueOf(status)}, null);
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    @Test
    public void outgoingCallRingsConnectsControlsAndEnds() throws Exception {
        Host host = signedIn(new Host().launch(), "989121230001");
        ContactActionHelper.startCall(host.top(), "00989121239999", false);
        until(host, () -> host.top() instanceof CallingActivity && status(host).equals("Remote ringing"));
        until(host, () -> calls(host, 4) == 1); // the app logs the call 300 ms after dialing

        host.remoteAnswer();
        until(host, () -> host.view("calling_linearLayout").isShown() && host.view("timeCounter_textView").isShown());
        host.tap("muteLayout");
        assertTrue(host.view("muteLayout").isSelected());
        assertTrue(SipManager.getInstance(host.app()).isMuted());
        host.tap("speakerLayout");
        until(host, () -> SipManager.getInstance(host.app()).isSpeakerOn());
        host.tap("holdLayout");
        until(host, () -> host.view("holdLayout").isSelected() && SipManager.getInstance(host.app()).isPaused());
        host.tap("holdLayout");
        until(host, () -> !host.view("holdLayout").isSelected());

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
        host.incomingCall("989121238888");
        until(host, () -> host.top() instanceof CallingActivity && host.view("ringing_relativeLayout").isShown());
        target(host, 0).performClick();
        until(host, () -> host.view("calling_linearLayout").isShown());
        assertEquals(1, calls(host, 1));
        host.remoteHangUp();
        until(host, () -> status(host).equals("Call ended"));
        host.advance(2000);
        assertFalse(host.top() instanceof CallingActivity);

        host.incomingCall("989121237777");
        until(host, () -> host.top() instanceof CallingActivity);
        host.remoteHangUp();
        until(host, () -> status(host).equals("Call ended"));
        host.advance(2000);
        assertFalse(host.top() instanceof CallingActivity);
        assertEquals(1, calls(host, 2));
    }

    @Test
    public void declinedIncomingCallEndsAndClosesTheScreen() throws Exception {
        Host host = signedIn(new Host(), "989121230003");
        host.incomingCall("989121236666");
        until(host, () -> host.top() instanceof CallingActivity && host.view("ringing_relativeLayout").isShown());
        target(host, 1).performClick();
        until(host, () -> status(host).equals("Call ended"));
        host.advance(2000);
        assertFalse(host.top() instanceof CallingActivity);
    }

    private static View target(Host host, int index) {
        return ((ViewGroup) host.view("glow_pad_view")).getChildAt(index);
    }
}
