package mobi.melteren.ott.core.model.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's stored settings and account data, kept in the app's private SharedPreferences.
 */
public class UserPreferences {

    private static final String FILE_NAME = "user_preferences";
    private static final String LANGUAGE = "language";
    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    private static final String TOKEN = "token";

    private static UserPreferences instance;

    private final Context context;
    private final SharedPreferences preferences;

    private UserPreferences(Context context) {
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized UserPreferences getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new UserPreferences(context);
        }
        return instance;
    }

    private String getString(String key) {
        return preferences.getString(key, null);
    }

    private void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The UI language code, "en-us" or "fa"; Persian until the user picks another.
     */
    public String getLanguage() {
        return preferences.getString(LANGUAGE, "fa");
    }

    public void setLanguage(String language) {
        putString(LANGUAGE, language);
    }

    /** Whether chat and calls are enabled for the time being, before the account is fully set up. */
    public Boolean getEnableChatAndCallTemp() {
        return preferences.getBoolean("enable_chat_and_call_temp", false);
    }

    /** The account's username, its number; the control server knows the account by it as its user id. */
    public String getUsername() {
        return getString(USERNAME);
    }

    public void setUsername(String username) {
        putString(USERNAME, username);
    }

    public String getUserId() {
        return getString(USERNAME);
    }

    /** The account's password, a decimal number; the control-server sign-in sends it masked as its key. */
    public void setPassword(String password) {
        putString(PASSWORD, password);
    }

    public String getAuthKey() {
        return getString(PASSWORD);
    }

    /** The account's balance as the web service last gave it; "0" until it first does. */
    public String getCredit() {
        return preferences.getString("credit", "0");
    }

    public void setCredit(String credit) {
        putString("credit", credit);
    }

    /** The session token the control server hands out with the SIP servers. */
    public String getToken() {
        return getString(TOKEN);
    }

    public void setToken(String token) {
        putString(TOKEN, token);
    }

    public String getPassword() {
        return getString(PASSWORD);
    }

    /** True until registration has stored the account's password. */
    public boolean isFirstRun() {
        return getPassword() == null;
    }

    /** The access code the account was verified with. */
    public void setAccessCode(String accessCode) {
        putString("access_code", accessCode);
    }

    public String getAccessCode() {
        return getString("access_code");
    }

    /** The registered number, without its country code; null until one is accepted. */
    public String getPhoneNumber() {
        return getString("phone_number");
    }

    public void setPhoneNumber(String phoneNumber) {
        putString("phone_number", phoneNumber);
    }

    /** The country code of the registered number, e.g. "0098". */
    public String getCountryCode() {
        return getString("country_code");
    }

    public void setCountryCode(String countryCode) {
        putString("country_code", countryCode);
    }

    /** The installed versionCode, stored when the server asks for an update. */
    public void setVersionCode(int versionCode) {
        preferences.edit().putInt("version_code", versionCode).apply();
    }

    public int getVersionCode() {
        return preferences.getInt("version_code", 0);
    }

    /**
     * Whether the password is the stored account password (account true) or the stored access
     * code; nothing matches before registration.
     */
    public boolean checkPassword(Context context, boolean account, String password)
            throws android.content.pm.PackageManager.NameNotFoundException {
        String stored = getString(account ? PASSWORD : "access_code");
        return stored != null && stored.equals(password);
    }

    /** Set when the user exits from the More screen. */
    public void setLoggedOut(boolean loggedOut) {
        preferences.edit().putBoolean("logged_out", loggedOut).apply();
    }

    public boolean isLoggedOut() {
        return preferences.getBoolean("logged_out", false);
    }

    /** Removes every stored setting and account value. */
    public void clear() {
        preferences.edit().clear().apply();
    }

    /** Night mode: messages arrive with no sound and vibration between its from and to times. */
    public boolean isNightModeEnabled() {
        return preferences.getBoolean("night_mode", false);
    }

    public void setNightModeEnabled(boolean enabled) {
        preferences.edit().putBoolean("night_mode", enabled).apply();
    }

    /** Minutes after midnight; 23:00 until set. */
    public int getNightModeFrom() {
        return preferences.getInt("night_mode_from", 23 * 60);
    }

    public void setNightModeFrom(int minutes) {
        preferences.edit().putInt("night_mode_from", minutes).apply();
    }

    /** Minutes after midnight; 07:00 until set. */
    public int getNightModeTo() {
        return preferences.getInt("night_mode_to", 7 * 60);
    }

    public void setNightModeTo(int minutes) {
        preferences.edit().putInt("night_mode_to", minutes).apply();
    }

    /** The device's id, as the web service knows the device. */
    public String getDeviceId() {
        return mobi.melteren.ott.device.DeviceInfo.getDeviceId(context);
    }

    /** Whether the app's contacts have been synchronized since the chat server last connected. */
    public boolean isSyncCompleted() {
        return preferences.getInt("sync_status", 0) == 1;
    }

    /** 1 the contacts are synchronized; 2 they are to be synchronized again. */
    public void setSyncStatus(int status) {
        preferences.edit().putInt("sync_status", status).apply();
    }
}
