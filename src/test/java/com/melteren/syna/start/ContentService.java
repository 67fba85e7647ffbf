package com.melteren.syna.start;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's content service as Android has it: a change of an address also reaches the
 * observers of the addresses below it (a change of a table reaches those of its rows), which
 * Robolectric's resolver leaves out.
 */
@Implements(ContentResolver.class)
public class ContentService extends ShadowContentResolver {

    @Implementation
    @Override
    protected void notifyChange(Uri uri, ContentObserver observer, int flags) {
        super.notifyChange(uri, observer, flags);
        List<?> entries = ReflectionHelpers.getStaticField(ShadowContentResolver.class, "contentObservers");
        for (Object entry : entries) {
            Uri below = ReflectionHelpers.getField(entry, "uri");
            ContentObserver each = ReflectionHelpers.getField(entry, "observer");
            if (each != observer && String.valueOf(below.getAuthority()).equals(uri.getAuthority())
                    && String.valueOf(below.getPath()).startsWith(uri.getPath() + "/")) {
                each.dispatchChange(false, below);
            }
        }
    }
}
