/*
 * Tests for the contacts page in the main activity, read back through the names its list rows
 * show. One test lists all device contacts, narrows them to the favourites header, searches by
 * substring, closes search with back and opens a profile from the list. Another shows that search
 * ignores case, that an empty query restores the list, and that search applies only to the list
 * currently shown. The last two run the pull-to-refresh sync: once with no active network, where
 * an error dialog appears and the list stays as it was, and once against a local socket that drops
 * the request after the screen has closed, where the fragment's refreshing flag must still clear.
 */
package com.melteren.syna.view.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melteren.syna.start.Host;
import com.melteren.syna.view.contactprofile.ContactProfileActivity;
import com.melteren.syna.view.main.MainActivity;

import mobi.melteren.ott.core.model.preferences.UserPreferences;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The contacts page over the device's contacts: all, favourites, search, profile, pull. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContactsTest {

    /**
     * Starts the main activity and waits 200 ms, which the tests rely on for the contacts list to
     * be filled before they read it.
     */
    private static Host openContacts() {
        Host host = new Host();
        host.start(new Intent(host.app(), MainActivity.class));
        host.waitFor(200);
        return host;
    }

    /** The names the contacts list shows, in order. */
    private static String names(Host host) {
        // The contacts view wraps a ListView with the platform list id. The loop starts after the
        // header rows and builds each row through the adapter with no recycled view, so rows off
        // screen are read too. Each name is followed by ';', so four names give "A;B;C;D;" and an
        // empty list gives "".
        ListView list = (ListView) host.view("contacts_listview").findViewById(android.R.id.list);
        StringBuilder names = new StringBuilder();
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.append(((TextView) row.findViewById(com.melteren.syna.R.id.contact_name)).getText()).append(';');
        }
        return names.toString();
    }

    @Test
    public void listsSearchesAndOpensAProfile() {
        Host host = openContacts();
        assertEquals("Alice Brown;Bob Carter;Carol Davis;David Evans;", names(host));

        // The contacts_header_ header leaves one name, and tapping contacts_header_all brings back
        // all four before search is tried.
        host.tap("contacts_header_");
        assertEquals("Alice Brown;", names(host));
        host.tap("contacts_header_all");

        host.menu("action_search");
        host.waitFor(200);
        assertEquals(View.VISIBLE, host.view("search_editText").getVisibility());
        // The lower-case query "car" keeps the two names that contain it with a capital C, so
        // matching ignores case.
        host.type("search_editText", "car");
        host.waitFor(200);
        assertEquals("Bob Carter;Carol Davis;", names(host));

        // Back closes the search instead of the activity: the main activity stays on top, its tab
        // panel shows again and the full list returns.
        host.back();
        host.waitFor(200);
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(View.VISIBLE, host.view("tab_pannel").getVisibility());
        assertEquals("Alice Brown;Bob Carter;Carol Davis;David Evans;", names(host));

        // Picking a list row opens its profile, and the check is that both of that contact's
        // numbers appear on it.
        host.pick("contacts_listview", 2);
        assertTrue(host.top() instanceof ContactProfileActivity);
        String screen = host.screen();
        assertTrue(screen, screen.contains("Bob Carter"));
        assertTrue(screen, screen.contains("09124445566"));
        assertTrue(screen, screen.contains("02177889900"));
    }

    @Test
    public void searchMatchesAnyPartOfTheNameInEitherList() {
        Host host = openContacts();
        host.menu("action_search");
        // "AVI" is found inside two surnames in the middle of the word, so the match is
        // case-insensitive and can start anywhere.
        host.type("search_editText", "AVI");
        host.waitFor(200);
        assertEquals("Carol Davis;David Evans;", names(host));
        host.type("search_editText", "");
        host.waitFor(200);
        assertEquals("Alice Brown;Bob Carter;Carol Davis;David Evans;", names(host));
        host.back();
        // After search is closed, the contacts_header_ list is chosen; "bob" then finds nothing
        // because the search covers only the list being shown.
        host.tap("contacts_header_");
        host.menu("action_search");
        host.type("search_editText", "bob");
        host.waitFor(200);
        assertEquals("", names(host));
    }

    @Test
    public void pullRunsTheSyncWhichReportsNoNetwork() {
        Host host = openContacts();
        // Credentials are stored so the sync gets as far as the network check, and a null active
        // network makes that check fail.
        UserPreferences.getInstance(host.app()).setUsername("989121234567");
        UserPreferences.getInstance(host.app()).setPassword("1234");
        android.net.ConnectivityManager network = (android.net.ConnectivityManager)
                host.app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(null);
        host.pull("contacts_listview");
        // Polls up to 50 × 100 ms, about 5 s, for the error dialog, leaving early once one shows.
        for (int i = 0; i < 50 && host.dialog() == null; i++) {
            host.waitFor(100);
        }
        String screen = host.screen();
        assertTrue(screen, screen.contains(host.app().getString(com.melteren.syna.R.string.error_network_solution)));
        // The failed sync leaves the list as it was.
        assertEquals("Alice Brown;Bob Carter;Carol Davis;David Evans;", names(host));
    }

    @Test
    public void aSyncFailingAfterTheScreenClosedLetsTheNextRefreshRun() throws Exception {
        Host host = openContacts();
        // The previous URL is saved so the finally block can put it back for other tests.
        String url = System.getProperty("syna.webservice.url");
        // a web service that takes the members request and drops it once the screen has closed
        try (ServerSocket service = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            service.setSoTimeout(5000);
            System.setProperty("syna.webservice.url", "http://127.0.0.1:" + service.getLocalPort());
            UserPreferences.getInstance(host.app()).setUsername("989121234567");
            UserPreferences.getInstance(host.app()).setPassword("1234");
            UserPreferences.getInstance(host.app()).setToken("1234");
            ContactsFragment contacts = null;
            // The last ContactsFragment among the activity's fragments is kept so its refreshing
            // flag can still be read after the activity finishes.
            for (Fragment fragment : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
                contacts = fragment instanceof ContactsFragment ? (ContactsFragment) fragment : contacts;
            }
            host.pull("contacts_listview");
            // Accepting proves the sync has sent its members request; the screen is then finished
            // and settled before the server and the request socket are closed, so the request
            // fails only after the screen has gone.
            Socket request = service.accept();
            host.top().finish();
            host.settle();
            service.close();
            request.close();
            // Waits up to 30 × 100 ms for the flag to clear; a flag left true would stand for a
            // refresh that never ends, and the test name ties that to blocking the next refresh.
            for (int i = 0; i < 30 && contacts.refreshing; i++) {
                host.waitFor(100);
            }
            assertFalse(contacts.refreshing);
        } finally {
            System.setProperty("syna.webservice.url", url);
        }
    }
}
