/*
 * Turns a tap on a sticker list row into a request to open that pack's details, through the owning
 * adapter's listener.
 */
package com.melteren.syna.view.stickermarket;

import android.view.View;
import android.widget.AdapterView;

import mobi.melteren.ott.message.Details;

class StickerItemClickListener implements android.widget.AdapterView.OnItemClickListener{

    final StickerListAdapter owner;

    StickerItemClickListener(StickerListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Every item in the adapter must be a Details object, or this cast throws
        // ClassCastException.
        Details details = (Details) adapterView.getItemAtPosition(position);
        // The value of getId is passed on as the package id.
        owner.listener.openStickerDetails(details.getId());
    }
}
