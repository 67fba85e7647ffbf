/*
 * Runs on the UI thread after a refresh and reloads the full contact list first, then the
 * favorites list.
 */
package com.melteren.syna.view.contacts;

class RefreshListsTask implements Runnable {
    final RefreshTask owner;

    RefreshListsTask(RefreshTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.contactsList.reloadLists();
        this.owner.owner.favoritesList.reloadLists();
    }
}
