/*
 * Shows the same chat rows as the conversations tab, built with that tab's static
 * queryConversations and getTitle. A tapped row's party, title and group flag go to
 * ForwardActivity.forwardTo. The cursor is queried once in onActivityCreated, and nothing here
 * registers an observer or reloads it.
 */
package com.melteren.syna.view.forward;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melteren.syna.R;
import com.melteren.syna.view.conversations.ConversationAdapter;
import com.melteren.syna.view.conversations.SelectionTracker;
import com.melteren.syna.view.tools.image.cache.AsyncBitmapLoader;

import mobi.melteren.util.BitmapUtils;

/**
 * The chats a message can be forwarded to; a tap hands the chat to ForwardActivity, the selection
 * mode deletes chats as in the conversations tab.
 */
public class ConversationListFragment extends ListFragment {

    /**
     * Checked chats in the selection mode, keyed by party with their group flag.
     */
    final SelectionTracker selectedParties = new SelectionTracker();
    AsyncBitmapLoader imageLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.conversation_list_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The size is the conv_button_size dimension, in pixels.
        imageLoader = new ForwardAvatarTask(this, getActivity(), getResources().getDimensionPixelSize(R.dimen.conv_button_size));
        // A null owner makes ConversationAdapter skip avatar loading, so each row shows only the
        // group or chat icon.
        setListAdapter(new ConversationAdapter(getActivity(), null));
        ((ConversationAdapter) getListAdapter()).changeCursor(
                com.melteren.syna.view.conversations.ConversationListFragment.queryConversations(getActivity()));
        ListView list = getListView();
        list.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        list.setMultiChoiceModeListener(new ForwardChoiceModeListener(this));
        list.setOnScrollListener(new ForwardScrollListener(this));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The cast requires the host activity to be ForwardActivity; any other host throws
        // ClassCastException here.
        Cursor cursor = (Cursor) getListAdapter().getItem(position);
        ((ForwardActivity) getActivity()).forwardTo(cursor.getString(cursor.getColumnIndex("party")),
                com.melteren.syna.view.conversations.ConversationListFragment.getTitle(cursor),
                "true".equals(cursor.getString(cursor.getColumnIndex("is_group"))));
    }

    Bitmap loadAvatar(String path, int size) {
        return BitmapUtils.decodeFileScaled(path.replaceFirst("^file://", ""), size * size);
    }
}
