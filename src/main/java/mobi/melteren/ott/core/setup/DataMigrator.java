package mobi.melteren.ott.core.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.core.sync.ContactSynchronizer;

/**
 * Brings an earlier install's data over to this version, one part a step: its sign-in and its
 * settings, which it kept in the app's default preferences, and its database.
 */
public class DataMigrator {

    /** The account's sign-in (username, password, token), when the earlier install had one. */
    public static void restoreSession(Context context) {
        SharedPreferences earlier = PreferenceManager.getDefaultSharedPreferences(context);
        if (earlier.getString("password", null) != null) {
            UserPreferences preferences = UserPreferences.getInstance(context);
            preferences.setUsername(earlier.getString("username", null));
            preferences.setToken(earlier.getString("token", null));
            preferences.setPassword(earlier.getString("password", null));
        }
    }

    /** The account's number and language; a value kept as another type throws ClassCastException. */
    public static void restorePreferences(Context context) {
        SharedPreferences earlier = PreferenceManager.getDefaultSharedPreferences(context);
        UserPreferences preferences = UserPreferences.getInstance(context);
        if (earlier.getString("phone_number", null) != null) {
            preferences.setPhoneNumber(earlier.getString("phone_number", null));
            preferences.setCountryCode(earlier.getString("country_code", null));
        }
        if (earlier.getString("language", null) != null) {
            preferences.setLanguage(earlier.getString("language", null));
        }
    }

    /** The earlier install's tables, upgraded to this version's schema as the helper opens them. */
    public static void restoreDatabase(Context context) {
        ContactSynchronizer.initialize(context);
    }
}
