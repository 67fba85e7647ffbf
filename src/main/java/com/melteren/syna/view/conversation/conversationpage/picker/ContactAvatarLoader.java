/*
 * Image loader for the picker, built on AsyncBitmapLoader with a context and avatar size, that
 * keeps the PickerHost it serves.
 */
package com.melteren.syna.view.conversation.conversationpage.picker;

import android.content.Context;
import android.graphics.Bitmap;

import com.melteren.syna.view.tools.image.cache.AsyncBitmapLoader;

class ContactAvatarLoader extends AsyncBitmapLoader 
{
	final PickerHost host;
	
	ContactAvatarLoader(
	final PickerHost host, 
	final Context context, 
	final int avatarDimension)
	{
		super(context, avatarDimension);
		this.host = host;
	}

	@Override
	protected Bitmap processBitmap(Object obj)
	{
		return null;
	}
}
