/*
 * Opens the More screen and its sub-screens through Host and checks their entries, what each one
 * starts and what it stores in UserPreferences. The exit test registers an account and starts the
 * background service with a boot broadcast. It then tracks the control server's client count,
 * started services, wake locks and uncaught exceptions to check that leaving stops them. Other
 * tests cover language, the sound profile keys against AudioManager, and night-mode times against
 * the notification channel a new message uses. toast is shared with other tests in the package.
 */
package com.melteren.syna.view.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melteren.syna.start.Host;
import com.melteren.syna.view.introduction.IntroductionActivity;
import com.melteren.syna.view.main.MainActivity;
import com.melteren.syna.view.more.aboutus.AboutUsActivity;
import com.melteren.syna.view.more.language.LanguageActivity;
import com.melteren.syna.view.more.settings.SettingsActivity;
import com.melteren.syna.view.more.settings.nightmode.NightModeActivity;

import controlserver.ControlServer;
import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.core.logic.core.BackgroundServiceTest;
import mobi.melteren.ott.core.logic.core.NotificationService;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The More screen, its settings list, language, night mode, about us and exit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoreTest {

    /**
     * Starts MoreActivity alone, without registering an account.
     */
    static Host openMore() {
        Host host = new Host();
        return host.start(new Intent(host.app(), MoreActivity.class));
    }

    @Test
    public void moreAndSettingsListsOpenTheirScreens() {
        Host host = openMore();
        String screen = host.screen();
        // The entries are checked by text only; the positions picked below are 4 for About us and
        // 0 for Settings.
        for (String entry : new String[] {"Settings", "Sticker market", "Rates", "Credits", "About us", "Exit"}) {
            assertTrue(screen, screen.contains(entry));
        }
        host.pick("list", 4);
        assertTrue(host.top() instanceof AboutUsActivity);
        assertTrue(host.screen().contains("Version 1.0"));
        host.back();

        host.pick("list", 0);
        assertTrue(host.top() instanceof SettingsActivity);
        screen = host.screen();
        for (String entry : new String[] {"My profile", "Language", "Night mode", "Introduction", "Invite friends"}) {
            assertTrue(screen, screen.contains(entry));
        }
        host.pick("list", 3);
        assertTrue(host.top() instanceof IntroductionActivity);
        host.back();
        // Invite friends leaves the app with an SMS intent whose body is not empty.
        host.pick("list", 4);
        Intent invite = host.outside.get(host.outside.size() - 1);
        assertEquals("vnd.android-dir/mms-sms", invite.getType());
        assertTrue(invite.getStringExtra("sms_body").length() > 0);
    }

    @Test
    public void exitAsksThenLogsOutStopsTheServicesAndClosesTheApp() throws Exception {
        java.util.List<Throwable> died = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Collects every uncaught exception on any thread for the length of the test.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died.add(e));
        Host host = new Host();
        Account.register(host.app(), "989121110003");
        // Clients already signed in by earlier tests are counted first, so the check is for one
        // more, not for exactly one.
        int others = ControlServer.authenticatedClients();
        // After the boot broadcast, the test waits until one more client is authenticated at the
        // control server.
        host.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        mobi.melteren.ott.core.logic.core.BackgroundServiceTest.until(host,
                () -> ControlServer.authenticatedClients() == others + 1);
        host.start(new Intent(host.app(), MainActivity.class)).menu("action_more");
        Activity more = host.top();
        assertTrue(more instanceof MoreActivity);
        // Item 5 is Exit. Cancel must leave More open, and OK must finish it with result code
        // 15648 and leave no activity.
        host.pick("list", 5);
        host.tap("exitDialogButtonCancel");
        assertFalse(more.isFinishing());

        host.pick("list", 5);
        host.tap("exitDialogButtonOK");
        assertEquals(15648, shadowOf(more).getResultCode());
        assertNull("the app is closed", host.top());
        // The logged_out flag in the user_preferences file must be true after exit.
        assertTrue(host.app().getSharedPreferences("user_preferences", Context.MODE_PRIVATE).getBoolean("logged_out", false));
        // signed out of the control server, and nothing brings the background service back
        host.waitFor(4000); // longer than a reconnect takes
        assertEquals(others, ControlServer.authenticatedClients());
        // No service start may be pending, and NotificationService must hold no wake lock.
        assertNull(shadowOf(host.app()).peekNextStartedService());
        assertFalse("the device may sleep", BackgroundServiceTest.locksHeld(NotificationService.class));
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertTrue("no thread died: " + died, died.isEmpty());
    }

    @Test
    public void languageChangeIsAppliedAndStored() {
        // Settings is item 0 of More, and Language is item 1 of Settings.
        Host host = openMore().pick("list", 0).pick("list", 1);
        assertTrue(host.top() instanceof LanguageActivity);
        // Spinner position 0 must store "en-us" and change the activity's locale at once, with a
        // toast about the next start; position 1 must store "fa".
        host.pick("spinner1", 0);
        assertEquals("en-us", UserPreferences.getInstance(host.app()).getLanguage());
        assertEquals("en-us", host.top().getResources().getConfiguration().locale.getLanguage());
        assertEquals("The selected language will apply at the next start.", toast());
        host.pick("spinner1", 1);
        assertEquals("fa", UserPreferences.getInstance(host.app()).getLanguage());
    }

    @Test
    public void soundProfileKeysFollowTheRingVolume() {
        Host host = new Host();
        // The ring stream starts at its maximum, so the volume-up key cannot raise it and the bar
        // reads 100.
        AudioManager audio = host.app().getSystemService(AudioManager.class);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_RING);
        audio.setStreamVolume(AudioManager.STREAM_RING, max, 0);
        Activity sound = host.start(new Intent(host.app(), SoundProfileActivity.class)).top();
        assertEquals(AudioManager.STREAM_RING, sound.getVolumeControlStream());
        sound.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(100, ((SeekBar) host.view("volume_control")).getProgress());
        // the ring volume set elsewhere (the bar, another app) is where the next key starts
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        // After the ring volume is set to 3 from outside, volume down is expected to give volume 2
        // scaled to 0..100 with integer division. That is 200 / max, so 28 if max were 7.
        sound.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(200 / max, ((SeekBar) host.view("volume_control")).getProgress());
    }

    static String toast() {
        // Reads the text of the most recent toast shown anywhere in the test.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /**
     * Opens the time picker from the row, sets the time, confirms with the positive button and
     * lets Host settle.
     */
    private static void setTime(Host host, String row, int hour, int minute) {
        host.tap(row);
        TimePickerDialog dialog = (TimePickerDialog) host.dialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    private static boolean messageRings(Host host) {
        // Posts the new-message notification and looks up the channel of the notification actually
        // posted. It counts as ringing when that channel's importance is at least default and the
        // channel vibrates.
        CallHistory.notifyNewMessage(host.app());
        NotificationManager manager = host.app().getSystemService(NotificationManager.class);
        NotificationChannel channel = manager.getNotificationChannel(
                shadowOf(manager).getNotification(CallHistory.NEW_MESSAGE_NOTIFICATION).getChannelId());
        return channel.getImportance() >= NotificationManager.IMPORTANCE_DEFAULT && channel.shouldVibrate();
    }

    @Test
    public void nightModeTurnsOnAndKeepsItsTimes() {
        Host host = openMore().pick("list", 0).pick("list", 2);
        assertTrue(host.top() instanceof NightModeActivity);
        UserPreferences preferences = UserPreferences.getInstance(host.app());
        // The time rows stay hidden until night mode is turned on.
        assertEquals(View.GONE, host.view("rl_night_mode_from").getVisibility());

        host.tap("ll_night_mode_select");
        assertTrue(preferences.isNightModeEnabled());
        assertEquals(View.VISIBLE, host.view("rl_night_mode_to").getVisibility());
        setTime(host, "rl_night_mode_from", 22, 15);
        setTime(host, "rl_night_mode_to", 6, 5);
        // Times are stored as minutes after midnight: 22:15 is 1335 and 06:05 is 365.
        assertEquals(22 * 60 + 15, preferences.getNightModeFrom());
        assertEquals(6 * 60 + 5, preferences.getNightModeTo());
        String screen = host.screen();
        assertTrue(screen, screen.contains("From 22:15 to 06:05, all messages will be received with no sound"));

        host.back();
        // Reopening Night mode from Settings must show the stored start time.
        host.pick("list", 2);
        screen = host.screen();
        assertTrue(screen, screen.contains("[tv_night_mode_from] 22:15"));

        // a message inside the window comes with no sound and vibration, outside it with them
        int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        // A window from the current hour to the next one contains now, so the message must be
        // silent. A window from the next hour to the one after does not contain now, so it must
        // ring. % 24 wraps hour 23 to 0.
        setTime(host, "rl_night_mode_from", hour, 0);
        setTime(host, "rl_night_mode_to", (hour + 1) % 24, 0);
        assertFalse(messageRings(host));
        setTime(host, "rl_night_mode_from", (hour + 1) % 24, 0);
        setTime(host, "rl_night_mode_to", (hour + 2) % 24, 0);
        assertTrue(messageRings(host));
        // Tapping the selector again turns night mode off and hides the rows.
        host.tap("ll_night_mode_select");
        assertFalse(preferences.isNightModeEnabled());
        assertEquals(View.GONE, host.view("rl_night_mode_to").getVisibility());
    }
}
