/*
 * Turns a tap on a picker row into a selection by passing that row's PickerItem value to the
 * host's picker.
 */
package com.melteren.syna.view.conversation.conversationpage.picker;

import android.view.View;
import android.widget.AdapterView;

class PickerItemClickListener implements AdapterView.OnItemClickListener 
{
	final PickerHost host;
	
	PickerItemClickListener(final PickerHost host)
	{
		this.host = host;
	}

	@Override
	public void onItemClick
	(
	final AdapterView<?> parent, 
	final View view,
	final int position,
	final long id
	) 
	{
		// Every adapter item must be a PickerItem, or the cast throws.
		final String value = 
		((PickerItem)parent.getAdapter().getItem(position)).getValue();
		host.picker.select(value);
	}
}
