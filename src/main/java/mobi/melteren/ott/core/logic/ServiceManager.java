/*
 * Stops the app's background services and shuts down the core, either on plain exit or after
 * telling the web service the device is deactivated. Both paths end by starting an ExitTask on a
 * new thread, so CoreManager.shutdown runs off the caller's thread. The two counters are public
 * static state for other code to read or set.
 */
package mobi.melteren.ott.core.logic;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;

import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.core.logic.core.NotificationService;
import mobi.melteren.ott.core.logic.message.TransmitterService;
import mobi.melteren.ott.core.phone.PhoneNumberHelper;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.device.DeviceInfo;

public class ServiceManager {
    public static int lastState = -1;
    public static int lastMode = -1;

    /**
     * Stops NotificationService and TransmitterService first, then starts the core shutdown on a
     * separate thread and returns without waiting for it.
     */
    public static final void exit(Context context) {
        Log.d("ServiceManager", "exit");
        context.stopService(new Intent(context, NotificationService.class));
        context.stopService(new Intent(context, TransmitterService.class));
        new Thread(new ExitTask()).start();
    }

    public static final void deactivate(Context context) throws NetworkErrorException, PackageManager.NameNotFoundException, IOException, org.json.JSONException, GeneralSecurityException {
        Log.d("ServiceManager", "deactive");
        // Sends the deactivation with the username's service key, stored token, the constant 1,
        // the web service URL and the username; any exception here propagates and skips the
        // shutdown below.
        DeviceInfo.fetchDeactivate(context, PhoneNumberHelper.getInstance().toServiceKey(context, UserPreferences.getInstance(context).getUsername()), UserPreferences.getInstance(context).getToken(), 1, CallHistory.getWebServiceUrl(), UserPreferences.getInstance(context).getUsername());
        try {
            final Thread thread = new Thread(new ExitTask());
            // Shutdown runs at minimum priority; a failure to start the thread is only printed.
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
