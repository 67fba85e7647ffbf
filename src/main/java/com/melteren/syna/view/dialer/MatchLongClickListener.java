package com.melteren.syna.view.dialer;

import android.view.View;

class MatchLongClickListener implements View.OnLongClickListener
{

final MatchResultUpdater parent;
public MatchLongClickListener(MatchResultUpdater parent) {
	this.parent=parent;
}
@Override
public boolean onLongClick(View v) {
	// Opens call and message options for the top match's number; returning true consumes the
	// event, so no click opens the matched-numbers dialog as well.
	parent.task.dialpad.showContactOptions(parent.task.match.getNumber());
	return true;
}

}
