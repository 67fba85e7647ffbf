package com.melteren.syna.view.stickermarket;

import android.view.View;
import android.widget.AdapterView;

import mobi.melteren.ott.message.Details;

/**
 * Opens the packs of the tapped category; a category's id is its Details' getId().
 */
class CategoryClickListener implements AdapterView.OnItemClickListener {

    final CategoriesFragment fragment;

    CategoryClickListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Details category = (Details) adapterView.getItemAtPosition(position);
        fragment.listener.openCategory(category.getId());
    }
}
