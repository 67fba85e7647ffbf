/*
 * Three tests drive the contact profile screen, each opening it with an intent whose data is a
 * device-contact URI built from a contact id. The first test checks a non-member contact (id 3).
 * It expects the name and number on screen and the chat views hidden, a message after tapping the
 * call button, and an edit intent carrying the same URI. The second starts a local XMPP server,
 * signs up, logs in and makes contact 2 a member who sends presence; both his chat title and his
 * profile subtitle must then read "online". The third seeds a presence row directly and checks
 * "offline" appears only after a clock advance.
 */
package com.melteren.syna.view.contactprofile;

import static mobi.melteren.ott.core.logic.core.BackgroundServiceTest.signUp;
import static mobi.melteren.ott.core.logic.core.BackgroundServiceTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.melteren.syna.R;
import com.melteren.syna.start.Host;
import com.melteren.syna.view.conversation.ChatServer;
import com.melteren.syna.view.conversation.conversationpage.activities.SingleConversationActivity;
import com.melteren.syna.view.main.MainActivity;

import mobi.melteren.ott.asmackengine.XmppEngine;
import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A device contact's profile: name, numbers, a number's call button, edit; a member's chat buttons and presence, in his profile and his open chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContactProfileTest {

    @Test
    public void showsNameAndNumbersCallsANumberAndEditsInTheSystemEditor() {
        Host host = new Host();
        // Contact id 3 becomes the profile's data URI; the same object is compared with the edit
        // intent's data at the end.
        Uri carol = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 3);
        host.start(new Intent(host.app(), ContactProfileActivity.class).setData(carol));
        String screen = host.screen();
        assertTrue(screen, screen.contains("Carol Davis"));
        assertTrue(screen, screen.contains("+4915123456789"));
        // The number does not use the service: no chat, and no chat or free call for the contact.
        assertEquals(View.GONE, host.view("imageView2").getVisibility());
        assertEquals(View.GONE, host.view("profile_actions").getVisibility());

        // imageView1 is the number's call button; the screen must then carry the try_to_make_call
        // text, and back dismisses it before the menu is used.
        host.tap("imageView1");
        screen = host.screen();
        assertTrue(screen, screen.contains(host.app().getString(R.string.try_to_make_call)));
        host.back();

        host.menu("action_edit");
        // The newest entry in host.outside is taken as the intent the menu handed out of the app.
        Intent edit = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(carol, edit.getData());
    }

    @Test
    public void aMemberFoundByThePullShowsItsChatButtonsAndPresence() throws Exception {
        ChatServer chat = ChatServer.start();
        // These properties point the app at the test server, so they must be set before the app
        // starts its XMPP engine; the finally block clears them so later tests start without them.
        System.setProperty("syna.xmpp.port", String.valueOf(chat.port()));
        System.setProperty("syna.xmpp.domain", "localhost");
        try {
            Host host = new Host();
            signUp(host.app(), "989121234567");
            // The country code is set before the boot broadcast so it is in place when the app
            // starts syncing.
            UserPreferences.getInstance(host.app()).setCountryCode("0098");
            host.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)).start(new Intent(host.app(), MainActivity.class));
            // Nothing below works until the engine reports a login, so the test blocks here on
            // polling.
            until(host, () -> XmppEngine.getInstance() != null && XmppEngine.getInstance().isLoggedIn());
            // Bob Carter (09124445566) gets an account; the pull finds him, and he comes online
            XMPPTCPConnection bob = chat.user("989124445566", webservice.WebService.member("989124445566"));
            // Selecting the all list and pulling it runs the contact sync, which is how the app
            // learns the new member; the 3000 ms wait gives it time to finish.
            host.tap("contacts_header_all").pull("contacts_listview");
            host.waitFor(3000);
            // his chat is open when he comes online: its title bar says so
            host.start(new Intent(host.app(), SingleConversationActivity.class)
                    .putExtra("party", "00989124445566").putExtra("party_name", "Bob Carter"));
            // The activity is captured before the presence is sent, so the polling lambda reads
            // this chat's action bar even if another screen later comes on top.
            ActionBarActivity chatWithBob = (ActionBarActivity) host.top();
            host.waitFor(1000);
            Presence online = new Presence(Presence.Type.available);
            // Presence is addressed to the signed-up user's JID on the localhost domain, which
            // matches the domain property set above.
            online.setTo("989121234567@localhost");
            bob.sendPacket(online);
            until(host, () -> "online".equals(String.valueOf(chatWithBob.getSupportActionBar().getSubtitle())));

            Uri bobsContact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 2);
            host.start(new Intent(host.app(), ContactProfileActivity.class).setData(bobsContact));
            until(host, () -> "online".equals(String.valueOf(host.top().getActionBar().getSubtitle())));
            // For a member the actions panel is visible, the reverse of the non-member case in the
            // first test.
            assertEquals(View.VISIBLE, host.view("profile_actions").getVisibility());
        } finally {
            // Cleanup sits in finally so the server process and the properties are removed even
            // when an assertion fails.
            System.clearProperty("syna.xmpp.port");
            System.clearProperty("syna.xmpp.domain");
            chat.stop();
        }
    }

    @Test
    public void anOfflineMemberShowsOfflineFiveSecondsOnWhileTheScreenKeepsWorking() {
        Host host = new Host();
        ContentValues bob = new ContentValues();
        // The row ties the number to device contact 2 and stores presence 2; no server runs in
        // this test, so the subtitle comes only from this row.
        bob.put("phonenumber", "00989124445566");
        bob.put("contact_id", 2);
        bob.put("presence", 2);
        host.app().getContentResolver().insert(DatabaseContentProvider.getContactsUri(host.app()), bob);
        host.start(new Intent(host.app(), ContactProfileActivity.class)
                .setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 2)));
        // the wait before "offline" holds up nothing on the screen
        host.waitFor(500);
        // Half a second in, the subtitle is still null, showing the offline label is delayed and
        // the screen was not blocked waiting for it.
        assertNull(host.top().getActionBar().getSubtitle());
        // Advancing the clock by 5000 ms lets the delayed update run, after which the subtitle
        // reads "offline".
        host.advance(5000);
        assertEquals("offline", String.valueOf(host.top().getActionBar().getSubtitle()));
    }
}
