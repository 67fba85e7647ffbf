/*
 * Keeps in-memory maps of the device address book, keyed by normalized phone number and by contact
 * id, plus the numbers that also appear in the app's own contact table. fetchContacts rebuilds the
 * address-book maps from the platform contacts provider and returns numbers not seen on the
 * previous load. loadPhoneIds then matches the app table against those numbers and deletes its
 * unmatched rows, and a background ContactSyncTask hands the new numbers to ContactSynchronizer.
 * The idsLoaded and contactsLoaded flags mark each half as current, loading marks a sync in
 * progress, and content observers clear the flags and reload on a low-priority thread.
 */
package mobi.melteren.ott.core.model.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import mobi.melteren.ott.core.phone.PhoneNumberHelper;
import mobi.melteren.ott.core.model.contactmanager.ContactRecord;
import mobi.melteren.ott.core.model.database.contact.ContactTable;
import mobi.melteren.ott.core.model.database.entities.ContactEntry;
import mobi.melteren.util.FeatureChecks;

public class ContactCache {

    /**
     * Created by the first getInstance call with the context passed then; contexts passed on later
     * calls are not used.
     */
    private static ContactCache instance;
    /**
     * True from the start of startSync until ContactSyncTask finishes or startSync throws.
     */
    boolean loading = false;

    /**
     * Numbers found both in the app's contact table and in phoneContacts, mapped to that table's
     * _id; filled by loadPhoneIds and read by isRegistered.
     */
    private HashMap<String, Long> phoneIds = new HashMap<String, Long>();
    /**
     * Normalized phone number to its own ContactEntry copy for the owning address-book contact;
     * replaced as a whole at the end of fetchContacts.
     */
    private HashMap<String, ContactEntry> phoneContacts = new HashMap<String, ContactEntry>();
    /**
     * Address-book contact id to its entry, filled from the first query in fetchContacts.
     */
    private HashMap<Long, ContactEntry> idContacts = new HashMap<Long, ContactEntry>();
    /**
     * Contact id to all of its normalized numbers, grown by one element per phone row.
     */
    private HashMap<Long, String[]> idPhones = new HashMap<Long, String[]>();
    /**
     * Normalized number to contact id, filled even for numbers whose contact is missing from
     * idContacts.
     */
    private HashMap<String, Long> phoneToId = new HashMap<String, Long>();

    /**
     * Cleared by reloadAsync and set when loadPhoneIds finishes; while it is set, loadPhoneIds
     * returns at once.
     */
    private boolean idsLoaded = false;
    /**
     * Cleared by reloadAsync and set at the end of fetchContacts; while it is set, fetchContacts
     * returns null.
     */
    private boolean contactsLoaded = false;

    Context context;

    private ContactCache(Context context) {
        this.context = context;

        // A null Handler makes onChange run on the thread that delivers the notification; with
        // notifyForDescendants false, only changes to this exact URI or its ancestors are
        // reported.
        PhoneObserver phoneObserver = new PhoneObserver();
        this.context.getContentResolver().registerContentObserver(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, false, phoneObserver);

        ContactsObserver contactsObserver = new ContactsObserver();
        this.context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, false, contactsObserver);
    }

    public static ContactCache getInstance(final Context context) {
        if (instance == null) {
            instance = new ContactCache(context);
        }
        // When either half is stale, the load runs on the caller's thread: ensureLoaded calls
        // startSync, which fetches and matches synchronously and leaves only the
        // ContactSynchronizer step to a background thread.
        if (!instance.idsLoaded || !instance.contactsLoaded) {
            // wait for a running load to finish before loading again
            while (instance.loading) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // An interrupt is only printed; the loop keeps polling.
                    e.printStackTrace();
                }
            }
            instance.ensureLoaded();
        }
        return instance;
    }

    /**
     * Synchronized, so concurrent callers re-check the flags one at a time, and a caller arriving
     * after a finished load finds both set and does nothing.
     */
    private synchronized void ensureLoaded() {
        if (!instance.idsLoaded || !instance.contactsLoaded) {
            instance.startSync();
        }
    }

    /**
     * Keys are normalized numbers, so a raw number that differs from its normalized form finds
     * nothing and gives null.
     */
    public synchronized ContactEntry getContactByPhone(String phone) {
        if (phoneContacts.containsKey(phone))
            return phoneContacts.get(phone);
        return null;
    }

    /**
     * Clears both flags first; otherwise startSync's fetchContacts would return null and
     * loadPhoneIds would return immediately.
     */
    public void reloadAsync() {
        idsLoaded = false;
        contactsLoaded = false;
        Thread loadingThread = new Thread(new ContactCacheReloader(this));
        loadingThread.setPriority(Thread.MIN_PRIORITY);
        loadingThread.start();
    }

    public synchronized void putPhoneId(String phone, long id) {
        phoneIds.put(phone, id);
    }

    public synchronized String[] getPhonesById(long id) {
        if (idPhones.containsKey(id)) return idPhones.get(id);
        // An unknown id gives an empty array, never null.
        return new String[]{};
    }

    public synchronized String getIdByPhone(String phone) {
        // Returns the id as decimal text, e.g. id 42 gives "42", or null for an unknown number.
        return phoneToId.containsKey(phone) ? "" + phoneToId.get(phone) : null;
    }

    public synchronized ContactEntry getContactById(long id) {
        if (idContacts.containsKey(id)) return idContacts.get(id);
        return null;
    }

    /**
     * fetchContacts must run before loadPhoneIds, because loadPhoneIds keeps only numbers already
     * in phoneContacts. changed is null when contacts were already loaded, and if either step
     * throws, loading is cleared and no sync thread starts.
     */
    public void startSync() {
        loading = true;
        try {
            HashMap<String, ContactRecord> changed = fetchContacts();
            loadPhoneIds();
            Thread loadingThread = new Thread(new ContactSyncTask(this, changed));
            loadingThread.setPriority(Thread.MIN_PRIORITY);
            loadingThread.start();
        } catch (Exception e) {
            e.printStackTrace();
            loading = false;
        }
    }

    /**
     * Reloads the cache when rows under the phone-number URI change.
     */
    public class PhoneObserver extends ContentObserver {

        public PhoneObserver() {
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {
            Log.d("CacheMaps", "SelfChange " + selfChange);
            super.onChange(selfChange);
            if (!selfChange) {
                reloadAsync();
                Log.d("CacheMaps", "AndroidPhoneContentObserver clearCache");
            }
            reloadAsync();
        }

    }

    /**
     * Reloads the cache when a contact change is not flagged as a self change.
     */
    public class ContactsObserver extends ContentObserver {

        public ContactsObserver() {
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {
            Log.d("CacheMaps", "SelfChange " + selfChange);
            if (!selfChange) {
                reloadAsync();
                Log.d("CacheMaps", "AndroidContactContentObserver clearCache");
            }
            super.onChange(selfChange);
        }

    }

    /**
     * Walks every row of the app's contact table: a number present in phoneContacts keeps its _id
     * in phoneIds, and any other row is queued for deletion. For rows A and B where only A is in
     * the address book, phoneIds ends as {A: A's _id} and B's row is deleted.
     */
    public synchronized void loadPhoneIds() {
        if (idsLoaded)
            return;
        phoneIds.clear();
        ArrayList<Long> removeIds = new ArrayList<Long>();
        Cursor phoneContactQuery = this.context.getContentResolver().query(DatabaseContentProvider.getContactsUri(context), null, null, null, null);
        if (phoneContactQuery.moveToFirst()) {
            do {
                final String phoneKey = phoneContactQuery.getString(phoneContactQuery.getColumnIndex("phonenumber"));
                final long placeHolderId = phoneContactQuery.getLong(phoneContactQuery.getColumnIndex("_id"));
                if (phoneContacts.containsKey(phoneKey)) { // it is contact we need
                    Long currentId = placeHolderId;
                    phoneIds.put(phoneKey, currentId);
                } else {
                    removeIds.add(placeHolderId);
                }
            } while (phoneContactQuery.moveToNext());
        }
        phoneContactQuery.close();
        // Deletes run only after the cursor has been closed.
        for (Long id : removeIds) {
            ContactTable.deleteContact(this.context, id, false);
        }
        idsLoaded = true;
    }


    /**
     * True when any of the contact's numbers is in phoneIds; an id with no numbers gives false.
     */
    public synchronized boolean hasRegisteredPhone(long id) {
        if (idPhones.containsKey(id)) {
            String[] phones = idPhones.get(id);
            for (String phone : phones) {
                if (isRegistered(phone)) return true;
            }
        }
        return false;
    }

    public synchronized boolean isRegistered(String phone) {
        if (phoneIds.containsKey(phone)) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when already loaded; otherwise maps each normalized number absent from the
     * previous phoneContacts to its raw number and display name.
     */
    @SuppressLint("InlinedApi")
    public synchronized HashMap<String, ContactRecord> fetchContacts() {
        if (contactsLoaded)
            return null;
        idContacts.clear();
        idPhones.clear();
        phoneToId.clear();
        // Rows arrive sorted case-insensitively by display name, but the order is lost once they
        // go into the HashMap.
        Cursor query = this.context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, "display_name COLLATE NOCASE ASC");
        if (query.moveToFirst()) {
            int contactIdIndex = query.getColumnIndex(ContactsContract.Contacts._ID);
            int starredIndex = query.getColumnIndex(ContactsContract.Contacts.STARRED);
            // Without thumbnail support the _id column is read in place of the photo URI, so
            // photoUri then holds the contact id as text.
            int photoURIIndex = query.getColumnIndex(FeatureChecks.hasThumbnailSupport() ? ContactsContract.Contacts.PHOTO_THUMBNAIL_URI : ContactsContract.Contacts._ID);
            if (FeatureChecks.hasThumbnailSupport()) {
            }
            int nameIndex = query.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

            do {

                long id = query.getLong(contactIdIndex);
                String name = query.getString(nameIndex);
                // STARRED is stored as 0 or 1.
                boolean isStarred = query.getInt(starredIndex) == 1;
                String photoURI = query.getString(photoURIIndex);
                // The long contact id is narrowed to int for ContactEntry.
                ContactEntry entry = new ContactEntry(isStarred, name, photoURI, (int) id);
                idContacts.put(id, entry);

            } while (query.moveToNext());

        }
        query.close();

        Cursor phones = this.context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null);
        int phoneIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        int idIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
        int displayNameIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        HashMap<String, ContactEntry> newContacts = new HashMap<String, ContactEntry>(phones.getCount());
        // An empty phoneContacts, as on the first load, means no number is reported as new.
        boolean firstTime = phoneContacts.size() == 0;
        HashMap<String, ContactRecord> newNumbers = new HashMap<String, ContactRecord>();

        try {
            if (phones.moveToFirst()) {

                do {
                    ContactRecord record = new ContactRecord();
                    record.phoneNumber = phones.getString(phoneIndex);
                    record.displayName = phones.getString(displayNameIndex);

                    // Map keys use the normalized form; the raw number is kept only in the
                    // ContactRecord.
                    String phone = PhoneNumberHelper.getInstance().normalizeNumber(this.context, phones.getString(phoneIndex));

                    if (!firstTime && !phoneContacts.containsKey(phone)) {
                        newNumbers.put(phone, record);
                    }
                    long id = phones.getLong(idIndex);
                    phoneToId.put(phone, id);
                    ContactEntry contactEntry = idContacts.get(id);

                    if (contactEntry != null) {
                        ContactEntry entry = new ContactEntry(contactEntry.isStarred(), contactEntry.getName(), contactEntry.getPhotoUri(), (int) id);
                        newContacts.put(phone, entry);
                        // Appends by copying into an array one longer, e.g. [A] plus row B becomes
                        // [A, B]; a number listed twice for one contact is added twice.
                        if (idPhones.containsKey(id)) {
                            String[] arr = idPhones.get(id);
                            String[] arr2 = new String[arr.length + 1];
                            System.arraycopy(arr, 0, arr2, 0, arr.length);
                            arr2[arr2.length - 1] = phone;
                            idPhones.put(id, arr2);
                        } else {
                            idPhones.put(id, new String[]{phone});
                        }
                    } else {

                        // A phone row whose contact was absent from the first query gets no entry
                        // in phoneContacts or idPhones; this lookup only logs the name.
                        Cursor contactQuery = this.context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, "_id =? ", new String[]{id + ""}, "display_name COLLATE NOCASE ASC");
                        if (contactQuery.moveToFirst()) {
                            Log.d("CacheMaps", "Contact : " + contactQuery.getString(contactQuery.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
                        } else {
                            Log.d("CacheMaps", "No contact found");
                        }
                        contactQuery.close();

                    }

                } while (phones.moveToNext());

            }
        } catch (Exception e) {
            // A failure mid-loop is printed, and the maps keep the rows read so far; the method
            // still marks contacts as loaded.
            e.printStackTrace();
        }

        phoneContacts.clear();
        // The swap must follow the loop, because newNumbers is computed against the previous map.
        phoneContacts = newContacts;
        phones.close();
        contactsLoaded = true;

        return newNumbers;
    }

    /**
     * isRegistered reports false for this number until the next loadPhoneIds refills phoneIds.
     */
    public synchronized void removePhoneId(String phone) {
        phoneIds.remove(phone);
    }
}
