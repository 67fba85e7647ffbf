/*
 * Filters the list on the shown tab as the search text changes, passing null instead of an empty
 * string. After a tab switch, filterArmed is false, which changes how an empty text is handled.
 */
package com.melteren.syna.view.contacts;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final ContactsFragment owner;

    SearchTextWatcher(ContactsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String query = s.toString();
        if(TextUtils.isEmpty(query)) {
            query = null;
        }

        // Non-empty text always re-arms filtering first, so it is filtered even right after a tab
        // switch.
        if(query != null) {
            this.owner.filterArmed = true;
        }

        // An empty text right after a tab switch only re-enables filtering
        if(!this.owner.filterArmed) {
            this.owner.filterArmed = true;
        } else if(this.owner.filterArmed) {
            // favoritesSelected picks the target list; initViews creates both lists, so either can
            // be filtered.
            if(this.owner.favoritesSelected) {
                this.owner.favoritesList.filter(query);
            } else {
                this.owner.contactsList.filter(query);
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
