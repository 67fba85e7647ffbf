/*
 * Drives the profile screen end to end under Robolectric against a chat server started for each
 * test: each field is edited through its popup menu, a picture is handed back as an activity
 * result, and leaving with confirmation saves. A connection for a second number then loads the
 * user's vCard from the server to check every saved field. The profile is reopened to check that
 * the values are read back and that a field can be removed. connect must run before any screen
 * opens, because the connection manager is set up there, and stop shuts the server after each
 * test.
 */
package com.melteren.syna.view.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;

import com.melteren.syna.R;
import com.melteren.syna.start.Host;
import com.melteren.syna.view.conversation.ChatServer;
import com.melteren.syna.view.more.settings.profile.MyProfileActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import mobi.melteren.ott.core.logic.core.ConnectionManager;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

/** The user's profile, edited and saved to the user's vCard on a real XMPP server, then read back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileTest {

    static final String USER = "989121110004";
    ChatServer server;
    Host host;

    @Before
    public void connect() throws Exception {
        // The account is registered on the server before anything else, so the connect call at the
        // end has an account to log in with. The username goes into preferences before the
        // connection manager is initialized with the same application.
        server = ChatServer.start();
        server.register(USER, "secret");
        host = new Host();
        UserPreferences.getInstance(host.app()).setUsername(USER);
        ConnectionManager.initialize(host.app());
        ConnectionManager.connect("localhost", USER, "secret", "localhost", server.port());
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private Host openProfile() {
        // The first pick opens the settings list, which the end of the test returns to, and the
        // second opens the profile. The wait lets the profile load from the server before the
        // screen is read.
        host.start(new Intent(host.app(), MoreActivity.class)).pick("list", 0).pick("list", 0);
        assertTrue(host.top() instanceof MyProfileActivity);
        host.waitFor(1500);
        return host;
    }

    /**
     * The shadow popup is never shown on screen, so its click listener is fired directly with the
     * item of the given id. settle then runs the work the click queued.
     */
    private void menu(String button, int item) {
        host.tap(button);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        host.settle();
    }

    /**
     * Every typed field changes the same way: choose edit from its popup, type into the dialog's
     * text box and confirm.
     */
    private void edit(String button, String text) {
        menu(button, R.id.menu_edit);
        host.type("editText1", text);
        host.tap("dialogButtonOK");
    }

    @Test
    public void profileIsSavedToTheChatServerAndReadBack() throws Exception {
        openProfile();
        assertTrue(host.screen().contains("[nickname_textView] No name"));
        // The vCard assertions below tie each button to a field: 1 is the nickname, 2 the first
        // name, 3 the last name and 5 the work email.
        edit("popup_imageButton1", "Sari");
        edit("popup_imageButton2", "Sara");
        edit("popup_imageButton3", "Ahmadi");
        edit("popup_imageButton5", "sara@example.com");
        // The fourth field is picked from a spinner rather than typed, so its menu is opened
        // without the edit helper. Index 2 must show as Female.
        menu("popup_imageButton4", R.id.menu_edit);
        host.pick("spinner1", 2);
        host.tap("dialogButtonOK");
        assertTrue(host.screen().contains("[gender_textView] Female"));

        // A sticker image from the repository is copied into a temp file, so the app is given a
        // file Uri it can read.
        File picture = File.createTempFile("picture", ".png");
        Files.write(picture.toPath(), Files.readAllBytes(Paths.get("stubs/stickerserver/images/sticker1.png")));
        host.tap("selectImage_imageButton");
        Activity profile = host.top();
        // The last intent the app sent outside is answered as if a picker returned the file. The
        // remove button becoming visible shows the image was taken.
        shadowOf(profile).receiveResult(host.outside.get(host.outside.size() - 1), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        host.settle();
        assertEquals(View.VISIBLE, host.view("removeImage_imageButton").getVisibility());

        // Going back asks whether to save. Confirming finishes the screen and, after the wait,
        // leaves the picture in the app's files directory.
        host.back();
        host.tap("exitDialogButtonOK");
        host.waitFor(1500);
        assertTrue(profile.isFinishing());
        assertTrue(new File(host.app().getFilesDir(), "profile_picture").exists());

        // The values are read by another connection, so they come from the server and not from the
        // app's own state. Picking Female above must leave the Gender field holding the string
        // false.
        XMPPTCPConnection reader = server.user("989121110005", "secret");
        VCard card = new VCard();
        card.load(reader, USER + "@localhost");
        assertEquals("Sara", card.getFirstName());
        assertEquals("Ahmadi", card.getLastName());
        assertEquals("Sari", card.getNickName());
        assertEquals("sara@example.com", card.getEmailWork());
        assertEquals("false", card.getField("Gender"));
        reader.disconnect();

        // Reopening loads the profile again, and the name and gender on screen show that the saved
        // values are read back.
        openProfile();
        String screen = host.screen();
        assertTrue(screen, screen.contains("[name_textView] Sara") && screen.contains("[gender_textView] Female"));
        // Removing the last name shows a dash in its place. Cancelling the save dialog on the way
        // out returns to the settings screen.
        menu("popup_imageButton3", R.id.menu_remove);
        assertTrue(host.screen().contains("[family_textView] —"));
        host.back();
        host.tap("exitDialogButtonCancel");
        assertTrue(host.top() instanceof com.melteren.syna.view.more.settings.SettingsActivity);
    }
}
