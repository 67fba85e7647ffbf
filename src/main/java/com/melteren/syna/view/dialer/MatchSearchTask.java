package com.melteren.syna.view.dialer;

import android.app.Activity;

import mobi.melteren.ott.core.model.database.ContactMatch;
import mobi.melteren.ott.core.model.database.entities.ContactDetails;
import mobi.melteren.ott.core.model.database.entities.ContactLookup;
import mobi.melteren.ott.core.model.database.contact.ContactTable;

/**
 * Background search for the top contact whose number contains the query; results are handed to the
 * UI thread.
 */
class MatchSearchTask implements Runnable
{
private final String		query;
ContactMatch				match	= null;
final DialpadFragment dialpad;

public MatchSearchTask(DialpadFragment dialpadFragment,String text) {
	this.dialpad=dialpadFragment;
	this.query = text;
}

@Override
public void run() {
	// Read once: a fragment that has left its activity (the user left the dial pad) has no
	// search to show.
	Activity activity = dialpad.getActivity();
	if (activity == null)
		return;
	// Queries of 3 characters or fewer only hide the match rows, so short inputs never search.
	if (query.length() > 3) {
		int matchingContactsCount = ContactLookup.countContacts(activity, query);
		if (matchingContactsCount > 0) {
			ContactDetails topContact = ContactLookup.findContact(activity, query);
			if (topContact != null && topContact.getPhoneNumbers() != null && topContact.getPhoneNumbers().length > 0) {
				// A direct hit stops the loop; a match without the leading zero keeps scanning, so
				// a later direct hit or later zero-less hit replaces it.
				for (String number : topContact.getPhoneNumbers()) {
					if (number.contains(query)) {
						String name = topContact.getName();
						String formattedNumber = number.replace(query, "<font color = \"red\"><b>" + query + "</b></font>");
						match = new ContactMatch(topContact.getContactId(), name, number, formattedNumber, topContact.getPhotoUri(), ContactTable.isSunNumber(activity, number));
						break;
					} else {
						// Also match the query without its leading zero
						if (query.startsWith("0") && number.contains(query.substring(1))) {
							String name = topContact.getName();
							String formattedNumber = number.replace(query.substring(1), "<font color = \"red\"><b>" + query.substring(1) + "</b></font>");
							match = new ContactMatch(topContact.getContactId(), name, number, formattedNumber, topContact.getPhotoUri(), ContactTable.isSunNumber(activity, number));
						}
					}
				}
			}
			// Posted even when no number matched; MatchResultUpdater then shows the add-contact
			// option.
			activity.runOnUiThread(new MatchResultUpdater(this, matchingContactsCount, query));
		}else{
			activity.runOnUiThread(new ShowAddContactRunnable(this));
		}
	} else {
		activity.runOnUiThread(new HideMatchRowsRunnable(this));
	}
}
}
