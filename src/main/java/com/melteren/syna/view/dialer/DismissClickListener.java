/*
 * Cancel-button handler for the matched-numbers dialog: it closes the fragment's current
 * numbersDialog and does nothing when there is none.
 */
package com.melteren.syna.view.dialer;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{

public DismissClickListener(DialpadFragment dialpadFragment) {
	this.dialpad=dialpadFragment;
}

private final DialpadFragment dialpad;

@Override
public void onClick(View v) {
	if (dialpad.numbersDialog != null) {
		dialpad.numbersDialog.dismiss();
	}
}

}
