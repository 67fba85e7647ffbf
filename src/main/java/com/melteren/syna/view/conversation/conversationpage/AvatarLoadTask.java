/*
 * Background bitmap loader for avatars that hands each request to the container's shared
 * loadBitmap, along with the page and the loader's configured image size.
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.content.Context;
import android.graphics.Bitmap;

import com.melteren.syna.view.tools.image.cache.AsyncBitmapLoader;

class AvatarLoadTask extends AsyncBitmapLoader {

    final ConversationContainer page;

    AvatarLoadTask(ConversationContainer page, Context context, int size) {
        super(context, size);
        this.page = page;
    }

    @Override
    protected Bitmap processBitmap(Object ref) {
        // The reference is cast to String, so queuing any other type throws ClassCastException
        // here.
        return ConversationContainer.loadBitmap(page, (String) ref, getImageSize());
    }
}
