/*
 * Fetches avatar bitmaps off the main thread, passing each request's string key and the configured
 * image size to the owning fragment's loadAvatarBitmap.
 */
package com.melteren.syna.view.conversations;

import android.content.Context;
import android.graphics.Bitmap;

import com.melteren.syna.view.tools.image.cache.AsyncBitmapLoader;

class AvatarBitmapLoader extends AsyncBitmapLoader {
	final ConversationListFragment owner;
@Override
	protected Bitmap processBitmap(Object data) {
		return owner.loadAvatarBitmap((String) data, getImageSize());
	}
	
	AvatarBitmapLoader(ConversationListFragment owner, Context context, int size) {
		super(context, size);
		this.owner = owner;
	}
}
