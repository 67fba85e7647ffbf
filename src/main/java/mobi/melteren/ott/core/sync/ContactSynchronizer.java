package mobi.melteren.ott.core.sync;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.provider.ContactsContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import mobi.melteren.ott.auth.ApiException;
import mobi.melteren.ott.auth.GroupRemoteService;
import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.core.logic.error.InvalidStateException;
import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.model.contactmanager.ContactRecord;
import mobi.melteren.ott.core.model.database.Contact;
import mobi.melteren.ott.core.model.database.ContactCache;
import mobi.melteren.ott.core.model.database.ContactsDatabaseHelper;
import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.ott.core.model.database.contact.ContactTable;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.core.phone.PhoneNumberHelper;
import mobi.melteren.ott.device.DeviceInfo;
import mobi.melteren.ott.response.MembersResponse;
import mobi.melteren.ott.response.RateResponse;

/**
 * Keeps the app's contacts table: the numbers of the device's contacts that the web service knows
 * as members, with their device contact's name and photo and their presence.
 */
public class ContactSynchronizer {

    /**
     * Makes or upgrades the app's tables when the service starts, before its subsystems use them.
     */
    public static void initialize(Context context) {
        ContactsDatabaseHelper helper = new ContactsDatabaseHelper(context);
        helper.getWritableDatabase();
        helper.close();
    }

    /**
     * 1 the contacts are synchronized; 2 they are to be synchronized again.
     */
    public static void setSyncStatus(Context context, int status) {
        UserPreferences.getInstance(context).setSyncStatus(status);
    }

    /**
     * Reloads the cache of the device's contacts, which hands new numbers to syncContacts.
     */
    public static void runSync(Context context) {
        ContactCache.getInstance(context).reloadAsync();
    }

    /**
     * The device's numbers, normalized, each with its device contact id, name and photo.
     */
    private static Map<String, String[]> readDevice(Context context) {
        Map<String, String[]> numbers = new HashMap<String, String[]>();
        Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI}, null, null, null);
        if (c == null) {
            return numbers;
        }
        try {
            while (c.moveToNext()) {
                numbers.put(PhoneNumberHelper.getInstance().normalizeNumber(context, c.getString(0)),
                        new String[]{c.getString(1), c.getString(2), c.getString(3)});
            }
        } finally {
            c.close();
        }
        return numbers;
    }

    private static ContentValues row(String number, String[] device) {
        ContentValues values = new ContentValues();
        values.put("phonenumber", number);
        values.put("contact_id", device[0]);
        values.put("nick_name", device[1]);
        values.put("local_avatar_address", device[2]);
        return values;
    }

    /**
     * Asks the web service which of the numbers (normalized, as keys) are members and stores those
     * in the app's contacts; with full, the numbers given are all there are, and stored numbers not
     * among the members are removed.
     */
    public static void syncContacts(Context context, HashMap<String, ContactRecord> numbers, boolean full)
            throws GeneralSecurityException, JSONException, IOException, NetworkErrorException,
            PackageManager.NameNotFoundException {
        String[] asked = new String[numbers.size()];
        int i = 0;
        for (String number : numbers.keySet()) {
            asked[i++] = PhoneNumberHelper.getInstance().formatNumber(context, number);
        }
        UserPreferences preferences = UserPreferences.getInstance(context);
        MembersResponse response = DeviceInfo.fetchMembers(context, preferences.getUsername(), preferences.getToken(), asked,
                CallHistory.getWebServiceUrl(), preferences.getUsername());
        if (response.isError()) {
            throw new IOException("members: error " + response.getErrorCode());
        }
        Set<String> members = new HashSet<String>();
        for (String member : response.getMembers()) {
            members.add(PhoneNumberHelper.getInstance().toContactId(member));
        }
        Map<String, String[]> device = readDevice(context);
        for (String number : numbers.keySet()) {
            if (members.contains(number)) {
                String[] known = device.containsKey(number) ? device.get(number)
                        : new String[]{null, numbers.get(number).displayName, null};
                ContentValues values = row(number, known);
                if (context.getContentResolver().update(DatabaseContentProvider.getContactsUri(context), values,
                        "phonenumber = ?", new String[]{number}) == 0) {
                    // a new member: asking its presence adds it to the roster, whose changes then come in
                    values.put("presence", ChatRoomManager.getInstance(context).getPresence(number));
                    context.getContentResolver().insert(DatabaseContentProvider.getContactsUri(context), values);
                }
            } else if (full) {
                context.getContentResolver().delete(DatabaseContentProvider.getContactsUri(context), "phonenumber = ?",
                        new String[]{number});
            }
        }
    }

    /**
     * Checks all the device's numbers with the web service.
     */
    public static void syncFromServer(Context context) throws GeneralSecurityException, JSONException, IOException,
            NetworkErrorException, PackageManager.NameNotFoundException {
        HashMap<String, ContactRecord> numbers = new HashMap<String, ContactRecord>();
        for (Map.Entry<String, String[]> each : readDevice(context).entrySet()) {
            ContactRecord record = new ContactRecord();
            record.phoneNumber = each.getKey();
            record.displayName = each.getValue()[1];
            numbers.put(each.getKey(), record);
        }
        syncContacts(context, numbers, true);
    }

    /**
     * Takes the device contact, name and photo of each stored number from the device, and removes
     * the numbers no longer on it.
     */
    public static void syncFromDevice(Context context) {
        Map<String, String[]> device = readDevice(context);
        Cursor c = context.getContentResolver().query(DatabaseContentProvider.getContactsUri(context),
                new String[]{"phonenumber"}, null, null, null);
        try {
            while (c.moveToNext()) {
                String number = c.getString(0);
                if (device.containsKey(number)) {
                    context.getContentResolver().update(DatabaseContentProvider.getContactsUri(context),
                            row(number, device.get(number)), "phonenumber = ?", new String[]{number});
                } else {
                    context.getContentResolver().delete(DatabaseContentProvider.getContactsUri(context),
                            "phonenumber = ?", new String[]{number});
                }
            }
        } finally {
            c.close();
        }
    }

    /**
     * Stores the chat server's presence of each contact; the synchronization is then complete.
     */
    public static void syncPresence(Context context) {
        Cursor c = context.getContentResolver().query(DatabaseContentProvider.getContactsUri(context),
                new String[]{"phonenumber"}, null, null, null);
        try {
            while (c.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put("presence", ChatRoomManager.getInstance(context).getPresence(c.getString(0)));
                context.getContentResolver().update(DatabaseContentProvider.getContactsUri(context), values,
                        "phonenumber = ?", new String[]{c.getString(0)});
            }
        } finally {
            c.close();
        }
        setSyncStatus(context, 1);
    }

    /**
     * Brings the public chats up to date with the server: the groups the user follows are stored
     * as public rooms and joined, and the public rooms no longer followed are removed. Without an
     * activity (a detached screen) there is nothing to work in.
     */
    public static void synchronize(Activity activity) throws GeneralSecurityException, JSONException, IOException,
            ApiException, PackageManager.NameNotFoundException, InvalidStateException {
        if (activity == null) {
            throw new InvalidStateException();
        }
        UserPreferences preferences = UserPreferences.getInstance(activity);
        JSONArray groups = GroupRemoteService.create(activity, CallHistory.getServerAddress(), preferences.getUsername(),
                preferences.getPassword()).getGroups();
        Set<String> followed = new HashSet<String>();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            String party = group.getString("party");
            followed.add(party);
            ContentValues values = new ContentValues();
            values.put("party", party);
            values.put("group_id", group.getString("id"));
            values.put("subject", group.optString("subject"));
            values.put("description", group.optString("description"));
            values.put("image", group.optString("image", null));
            values.put("is_public", true);
            values.put("joined", true);
            if (activity.getContentResolver().update(DatabaseContentProvider.getTableUri(activity, "rooms"), values,
                    "party = ?", new String[]{party}) == 0) {
                activity.getContentResolver().insert(DatabaseContentProvider.getTableUri(activity, "rooms"), values);
            }
            ChatRoomManager.getInstance(activity).joinRoom(party, true);
        }
        Cursor c = activity.getContentResolver().query(DatabaseContentProvider.getTableUri(activity, "rooms"),
                new String[]{"party"}, "is_public = 1", null, null);
        try {
            while (c.moveToNext()) {
                if (!followed.contains(c.getString(0))) {
                    activity.getContentResolver().delete(DatabaseContentProvider.getTableUri(activity, "rooms"),
                            "party = ?", new String[]{c.getString(0)});
                }
            }
        } finally {
            c.close();
        }
    }

    /**
     * The play length of a media file in milliseconds, or -1.
     */
    public static int getMediaDuration(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The per-minute rate of calling the number, as the web service gives it (the call screen shows
     * it); null when it is not known.
     */
    public static String getCallTitle(Context context, String number, boolean orNumber) {
        try {
            RateResponse rate = DeviceInfo.fetchRate(context, PhoneNumberHelper.getInstance().formatNumber(context, number),
                    CallHistory.getWebServiceUrl(), UserPreferences.getInstance(context).getUsername());
            return rate.getRate();
        } catch (Exception e) {
            return null;
        }
    }
}
