package mobi.melteren.util;

import android.os.Build;

/**
 * Tells which platform features the running Android release offers.
 */
public class FeatureChecks {

    public static boolean isApi17OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isApi18OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /** Bitmap.getByteCount exists from API 12. */
    public static boolean hasHoneycombMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    /** Contacts.PHOTO_THUMBNAIL_URI exists from API 11. */
    public static boolean hasThumbnailSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** Contacts.PHOTO_URI exists from API 11; before it the photo is found by contact id. */
    public static boolean isPhotoUriSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** A contact's photo column holds a URI (API 11 and later). */
    public static boolean hasContactPhotoUri() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** From API 11 the contact lists hand over a contact URI that needs no lookup. */
    public static boolean usesRawContactUri() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** Intent.EXTRA_ALLOW_MULTIPLE exists from API 18. */
    public static boolean canPickMultiple() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
