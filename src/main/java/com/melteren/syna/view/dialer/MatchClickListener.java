/*
 * Tapping the match row opens the dialog of all contacts matching the query that produced this
 * result.
 */
package com.melteren.syna.view.dialer;

import android.view.View;

class MatchClickListener implements View.OnClickListener
{
private final String number;
final MatchResultUpdater parent;


MatchClickListener(MatchResultUpdater parent,String number) {
	this.parent=parent;
	this.number=number;
}
@Override
public void onClick(View v) {
	parent.task.dialpad.showMatchedDialog(number);
}

}
