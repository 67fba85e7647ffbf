/*
 * Pull-to-refresh handler for the contact list. Each pull asks the fragment, through the list's
 * contactsActions, to start a contact refresh. When that request is refused, it shows a short
 * toast built from the list's activity and a string resource.
 */
package com.melteren.syna.view.contacts;

import android.widget.ListView;
import android.widget.Toast;

import com.melteren.syna.R;
import com.melteren.syna.view.components.pulltorefresh.PullToRefreshBase;

import com.melteren.syna.view.components.toast.ToastHelper;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ContactsListView owner;

    RefreshListener(ContactsListView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A refresh is already running when the request is refused
        if(!this.owner.contactsActions.refreshContacts()) {
            ToastHelper.showToast(this.owner.getActivity(), this.owner.getActivity().getString(R.string.in_refreshing_), Toast.LENGTH_SHORT);
        }

    }
}
