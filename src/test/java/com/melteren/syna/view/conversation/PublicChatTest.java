/*
 * Tests the public chats page with GroupServer seeded with three groups and a ChatServer on which
 * only the app's account is registered. The app's account is among the accounts passed for g1 and
 * g2 but not for g3. In the single test a room owner posts in the runners room before the app
 * connects; the test then opens the page, checks which groups are listed and opens one. Finally it
 * unfollows Book club through the list's selection action mode and checks that the group is gone
 * from both the screen and GroupServer's followers.
 */
package com.melteren.syna.view.conversation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ActionMode;
import android.widget.ListView;

import com.melteren.syna.R;
import com.melteren.syna.start.Host;
import com.melteren.syna.view.conversation.conversationpage.activities.PublicChatConversationActivity;
import com.melteren.syna.view.main.MainActivity;

import mobi.melteren.ott.core.logic.core.ConnectionManager;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.xdata.Form;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import groupserver.GroupServer;

/**
 * The public chats page against the groups server stand-in and a real XMPP server: the groups
 * the user follows are listed, one is opened with what its room said, and one is unfollowed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PublicChatTest {

    ChatServer server;

    @Before
    public void setUp() throws Exception {
        GroupServer.start();
        GroupServer.addGroup("g1", "bookclub", "Book club", "Books of the month", "989120000001", "989120000002");
        GroupServer.addGroup("g2", "runners", "Runners", "Morning runs", "989120000001");
        GroupServer.addGroup("g3", "chess", "Chess", "Daily puzzles", "989120000002");
        server = ChatServer.start();
        server.register("989120000001", "secret");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void listsTheFollowedGroupsAndUnfollowsOne() throws Exception {
        Host host = new Host();
        UserPreferences preferences = UserPreferences.getInstance(host.app());
        preferences.setCountryCode("0098");
        preferences.setPhoneNumber("9120000001");
        preferences.setUsername("989120000001");
        preferences.setPassword("secret");
        // the runners' group owner talks in its room before the user joins
        XMPPTCPConnection owner = server.user("989120000002", "secret");
        // Joining as owner creates the room, and the empty submit form opens it, so the message
        // below is already in the room before the app connects.
        MultiUserChat runners = new MultiUserChat(owner, "runners@conference.localhost");
        runners.join("989120000002");
        runners.sendConfigurationForm(new Form(Form.TYPE_SUBMIT));
        runners.sendMessage("5 km at seven");
        ConnectionManager.initialize(host.app());
        ConnectionManager.connect("localhost", "989120000001", "secret", "localhost", server.port());
        // the public chats page (4)
        host.start(new Intent(host.app(), MainActivity.class).putExtra("com.melteren.sipclient.view.MainActivity.JOB_VALUE", 4));
        // Chess must be absent because the app's account is not among g3's accounts.
        AttachmentTest.waitUntil(host, "Runners");
        assertTrue(host.screen(), host.screen().contains("Book club"));
        assertFalse(host.screen(), host.screen().contains("Chess"));
        // The group's row is found by its description text.
        PassOnTest.pickText(host, host.view("pager"), "Morning runs");
        assertTrue(host.screen(), host.top() instanceof PublicChatConversationActivity);
        AttachmentTest.waitUntil(host, "5 km at seven");
        host.back();
        // the chats page lists it too, and opens it as a public chat
        PassOnTest.pickText(host, host.view("pager"), "5 km at seven");
        assertTrue(host.screen(), host.top() instanceof PublicChatConversationActivity);
        host.back();
        owner.disconnect();

        java.util.List<ListView> lists = new java.util.ArrayList<ListView>();
        PassOnTest.find(host.view("pager"), lists);
        ListView list = null;
        // Keeps the last shown list whose first row shows Book club; if none is found,
        // setItemChecked fails with a NullPointerException.
        for (ListView each : lists) {
            if (each.getCount() > 0 && PassOnTest.texts(each.getAdapter().getView(0, null, each)).contains("Book club")) {
                list = each;
            }
        }
        list.setItemChecked(0, true);
        host.settle();
        // The unfollow item is in the list's selection action mode, which ListView keeps in a
        // private field; the test reads that field by reflection and triggers the item directly.
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        mode.getMenu().performIdentifierAction(R.id.unfollow_entry, 0);
        host.settle();
        host.tap("exitDialogButtonOK");
        long end = System.currentTimeMillis() + 10000;
        while (host.screen().contains("Book club") && System.currentTimeMillis() < end) {
            host.waitFor(200);
        }
        assertFalse(host.screen(), host.screen().contains("Book club"));
        assertTrue(host.screen(), host.screen().contains("Runners"));
        // Unfollowing must also reach the groups server and remove the account from g1's
        // followers.
        assertFalse(GroupServer.followers("g1").contains("989120000001"));
    }
}
