package com.melteren.syna.data.cache;

import android.content.Context;

import mobi.melteren.ott.core.model.database.DatabaseContentProvider;

/**
 * Tells whoever shows messages (the conversation list, an open chat) that the stored messages
 * changed, so they load them again.
 */
public class MessageCacheUpdater {

    public static void update(Context context) {
        context.getContentResolver().notifyChange(DatabaseContentProvider.getMessageUri(context), null);
    }
}
