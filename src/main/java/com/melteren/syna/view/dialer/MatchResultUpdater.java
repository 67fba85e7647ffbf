/*
 * Applies one MatchSearchTask result on the UI thread. When the task found a number containing the
 * query, the match row shows that contact, its highlighted number, and its photo or a placeholder,
 * plus the contact count when it is not 1; tap and long-press handlers are bound to this query.
 * When the task found none, only the add-contact row is made visible, and the match row keeps what
 * it showed before.
 */
package com.melteren.syna.view.dialer;

import android.text.Html;
import android.view.View;

import com.melteren.syna.R;

class MatchResultUpdater implements Runnable
{
private final int	count;
private final String query;
final MatchSearchTask task;


MatchResultUpdater(MatchSearchTask task,int count,String query) {
	this.task=task;
	this.count=count;
	this.query=query;
}
@Override
public void run() {
	if (task.match != null) {
		task.dialpad.addContactLayout.setVisibility(View.INVISIBLE);
		if (task.match.isSunNumber()) {
			task.dialpad.matchedSun.setVisibility(View.VISIBLE);
		} else {
			task.dialpad.matchedSun.setVisibility(View.INVISIBLE);
		}
		if (task.match.getName() != null) {
			task.dialpad.matchedName.setText(task.match.getName());
		} else {
			task.dialpad.matchedName.setText("Unknown");
		}
		if (task.match.getFormattedNumber() != null) {
			task.dialpad.matchedNumber.setText(Html.fromHtml(task.match.getFormattedNumber()));
		}
		if (task.match.getPhotoUri() != null) {
			task.dialpad.matchedPhoto.setImageURI(task.match.getPhotoUri());
		} else {
			task.dialpad.matchedPhoto.setImageResource(R.drawable.ic_contact_picture_holo_light);
		}
		// count is the total from countContacts: with 3, the badge shows '3'.
		if (count == 1) {
			task.dialpad.moreMatchedLayout.setVisibility(View.INVISIBLE);
		} else {
			task.dialpad.moreMatchedLayout.setVisibility(View.VISIBLE);
			task.dialpad.matchedCount.setText("" + count);
		}
		task.dialpad.matchedLayout.setVisibility(View.VISIBLE);
		task.dialpad.addContactLayout.setVisibility(View.INVISIBLE);

		MatchClickListener listener = new MatchClickListener(this, query);
		MatchLongClickListener longClickListener = new MatchLongClickListener(this);
		task.dialpad.matchedLayout.setOnClickListener(listener);
		task.dialpad.matchedLayout.setOnLongClickListener(longClickListener);
	} else {
		task.dialpad.addContactLayout.setVisibility(View.VISIBLE);
	}
}
}
