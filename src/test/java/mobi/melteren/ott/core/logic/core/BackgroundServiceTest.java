package mobi.melteren.ott.core.logic.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.melteren.syna.logic.core.ManagerService;
import com.melteren.syna.start.Host;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.melteren.syna.view.conversation.ChatServer;

import controlserver.ControlServer;
import mobi.melteren.ott.asmackengine.XmppEngine;
import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.core.logic.sip.SipManager;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import webservice.WebService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The background service, its control-server connection and the forced update. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {

    @After
    public void tearDown() {
        // The forced update is cleared before the drop, so a client that reconnects is not refused
        // because of this test's flag.
        ControlServer.setForceUpdate(false);
        ControlServer.dropClients();
    }

    @Test
    public void theEarlierServiceBringsOverAnEarlierInstallsSignIn() {
        Host host = new Host();
        // The sign-in is stored under these plain keys in the default shared preferences, and
        // commit writes them before the service starts.
        android.preference.PreferenceManager.getDefaultSharedPreferences(host.app()).edit()
                .putString("username", "989121234567").putString("password", "secret").commit();
        org.robolectric.Robolectric.setupService(MyService.class).ensureRegistered();
        assertFalse(UserPreferences.getInstance(host.app()).isFirstRun());
        assertEquals("989121234567", UserPreferences.getInstance(host.app()).getUsername());
    }

    @Test
    public void servicesLetGoOfTheirLocks() throws Exception {
        Host host = new Host();
        org.robolectric.android.controller.ServiceController<MyService> service = org.robolectric.Robolectric.buildService(MyService.class).create();
        // A null intent is enough for handleIntent to take the locks, and destroy must release
        // them.
        service.get().handleIntent(null);
        assertTrue(locksHeld(MyService.class));
        service.destroy();
        assertFalse(locksHeld(MyService.class));

        // an exit, the deactivate event, and a network change after an exit
        String caller = "com.melteren.sipclient.logic.core.ManagerService.CALLER";
        for (int event : new int[] {7, 9, 1}) {
            // Only event 1 runs with the user logged out. Each pass builds, handles and destroys a
            // fresh intent service before the locks are checked.
            UserPreferences.getInstance(host.app()).setLoggedOut(event == 1);
            org.robolectric.Robolectric.buildIntentService(ManagerService.class, new Intent().putExtra(caller, event)).create().handleIntent().destroy();
            assertFalse("event " + event, locksHeld(ManagerService.class));
        }
    }

    /** Whether the service's wake lock or wifi lock is held. */
    public static boolean locksHeld(Class<?> service) throws ReflectiveOperationException {
        boolean held = false;
        for (String name : new String[] {"wakeLock", "wifiLock"}) {
            // getDeclaredField throws when the service has no such field, and get(null) needs the
            // field to be static.
            java.lang.reflect.Field field = service.getDeclaredField(name);
            field.setAccessible(true);
            Object lock = field.get(null);
            // isHeld is called reflectively so either lock type works. A null field counts as not
            // held, and |= lets either lock make the result true.
            held |= lock != null && (Boolean) lock.getClass().getMethod("isHeld").invoke(lock);
        }
        return held;
    }

    @Test
    public void bootStartsServiceThatSignsInRegistersAndLogsInAndReconnects() throws Exception {
        ChatServer chat = ChatServer.start();
        // ControlServer reads these properties when it hands out the chat server and registers the
        // account there, so they must be set before the boot below. The finally block clears them
        // for later tests.
        System.setProperty("syna.xmpp.port", String.valueOf(chat.port()));
        System.setProperty("syna.xmpp.domain", "localhost");
        try {
            Host host = new Host();
            signUp(host.app(), "989121234567");
            // The chat server gets the account, with its auth key, before boot.
            chat.register("989121234567", UserPreferences.getInstance(host.app()).getAuthKey());
            host.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            until(host, () -> SipManager.getInstance(host.app()).isReady());
            assertTrue(NotificationService.started);
            // Exactly one authenticated client means the service connected once and passed the
            // nonce check.
            assertEquals(1, ControlServer.authenticatedClients());
            assertNotNull(UserPreferences.getInstance(host.app()).getToken());
            until(host, () -> XmppEngine.getInstance() != null && XmppEngine.getInstance().isLoggedIn());

            // the connection is lost and comes back by itself
            ControlServer.dropClients();
            until(host, () -> ControlServer.authenticatedClients() == 1);

            // the network goes off and on before the connection has noticed: it signs in again
            UserPreferences.getInstance(host.app()).setToken(null);
            host.network(false).network(true);
            until(host, () -> UserPreferences.getInstance(host.app()).getToken() != null);
            until(host, () -> SipManager.getInstance(host.app()).isReady() && XmppEngine.getInstance().isLoggedIn());
        } finally {
            System.clearProperty("syna.xmpp.port");
            System.clearProperty("syna.xmpp.domain");
            chat.stop();
        }
    }

    @Test
    public void wrongKeyIsRefusedAndNothingRegisters() throws Exception {
        Host host = new Host();
        signUp(host.app(), "989121234568");
        // This password differs from the one the web service gave the account, so the control
        // server's masked-key check fails and it answers auth/failed.
        UserPreferences.getInstance(host.app()).setPassword("12345");
        host.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        until(host, () -> ConnectionManager.connected);
        // The extra second gives a late sign-in time to show up before both counts are checked.
        host.waitFor(1000);
        assertEquals(0, ControlServer.authenticatedClients());
        assertFalse(SipManager.getInstance(host.app()).isReady());
    }

    @Test
    public void forcedUpdateTellsTheUser() throws Exception {
        Host host = new Host();
        signUp(host.app(), "989121234569");
        host.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        until(host, () -> SipManager.getInstance(host.app()).isReady());
        // Turning the update on tells the already authenticated client at once, which must raise
        // the notification.
        ControlServer.setForceUpdate(true);
        NotificationManager notifications = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        until(host, () -> shadowOf(notifications).getNotification(CallHistory.FORCE_UPDATE_NOTIFICATION) != null);

        // the user sees the update dialog, and this version no longer signs in
        host.start(new Intent(host.app(), com.melteren.syna.view.main.MainActivity.class));
        // The screen text is the assertion message, so a failure prints what was shown.
        assertTrue(host.screen(), host.screen().contains("[force_update_dialog_text] This version no longer works"));
        ControlServer.setForceUpdate(false);
        ControlServer.dropClients();
        // With the update switched off and the connection dropped, the client has time to
        // reconnect, yet no client may authenticate.
        host.waitFor(4000); // longer than a reconnect takes
        assertEquals(0, ControlServer.authenticatedClients());
    }

    /** Waits (at most 15 s) until the condition holds. */
    public static void until(Host host, BooleanSupplier condition) {
        // The condition is checked before any wait, so one that already holds returns at once.
        // Otherwise it is polled every 100 ms and the test fails with "timed out" after 15 s.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            host.waitFor(100);
        }
    }

    /** Registers the number with the web service, as the registration screens do, and stores the account. */
    public static void signUp(Context context, String number) throws Exception {
        String url = WebService.start();
        post(url + "/register", new JSONObject().put("number", number));
        // The web service writes each access code to its log. The loop keeps the last matching
        // line, so the newest code for a number wins; no match leaves code null, which fails at
        // getBytes.
        List<String> log = Files.readAllLines(Paths.get(WebService.logFile()));
        String prefix = "access code for " + number + ": ";
        String code = null;
        for (String line : log) {
            if (line.startsWith(prefix)) {
                code = line.substring(prefix.length());
            }
        }
        // Signum 1 reads the digest as positive, and %032x pads to 32 hex digits, so a digest
        // starting with byte 0x0a gives "0a..." instead of losing the leading zero.
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(code.getBytes(StandardCharsets.UTF_8))));
        JSONObject account = post(url + "/login", new JSONObject().put("number", number).put("code", md5));
        UserPreferences.getInstance(context).setUsername(account.getString("username"));
        UserPreferences.getInstance(context).setPassword(account.getString("password"));
    }

    private static JSONObject post(String url, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Enabling output makes HttpURLConnection send a POST; the try block closes the body
        // stream before the response is read.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for an error status, so a refused request fails the test instead
        // of returning a body.
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
