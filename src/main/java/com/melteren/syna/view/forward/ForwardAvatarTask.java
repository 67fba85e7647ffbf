/*
 * Loads avatar bitmaps for the conversation list in the background by passing each request key,
 * cast to a String, and the loader's image size to the fragment's avatar loader.
 */
package com.melteren.syna.view.forward;

import android.content.Context;
import android.graphics.Bitmap;

import com.melteren.syna.view.tools.image.cache.AsyncBitmapLoader;

class ForwardAvatarTask extends AsyncBitmapLoader {
    final ConversationListFragment fragment;

    ForwardAvatarTask(ConversationListFragment fragment, Context context, int avatarSize) {
        super(context, avatarSize);
        this.fragment = fragment;
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        return fragment.loadAvatar((String) data, getImageSize());
    }

}
