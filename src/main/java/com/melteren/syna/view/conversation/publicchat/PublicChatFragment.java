/*
 * Lists the rooms marked public, reloading from the content provider whenever the rooms table
 * changes. onActivityCreated builds the adapter, sets the selection-mode and scroll listeners,
 * registers RoomObserver, loads the first cursor and starts PublicChatUpdateTask on a thread of
 * its own. onDestroy reverses this: it unregisters the observer and closes the cursor through
 * changeCursor(null).
 */
package com.melteren.syna.view.conversation.publicchat;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.melteren.syna.R;
import com.melteren.syna.view.conversation.conversationpage.activities.PublicChatConversationActivity;

import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.util.BitmapUtils;

/**
 * The public chats tab: the public groups the user follows, from the rooms store, brought up to
 * date with the server when the tab opens. A tap opens the chat; the selection mode unfollows.
 */
public class PublicChatFragment extends ListFragment {

    final PublicChatSelection selection = new PublicChatSelection();
    ChatImageLoader imageLoader;
    SimpleCursorAdapter adapter;
    private ContentObserver observer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.public_chat_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loader's size is the conv_button_size dimension, converted to pixels.
        imageLoader = new ChatImageLoader(this, getActivity(), getResources().getDimensionPixelSize(R.dimen.conv_button_size));
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.public_chat_item, null,
                new String[]{"subject", "description"}, new int[]{R.id.public_chat_title, R.id.public_chat_description}, 0);
        setListAdapter(adapter);
        ListView list = getListView();
        // In multiple-modal mode a long press starts an action mode in which rows are checked,
        // handled by ChatMultiChoiceListener.
        list.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        list.setMultiChoiceModeListener(new ChatMultiChoiceListener(this));
        list.setOnScrollListener(new ChatListScrollListener(this));
        observer = new RoomObserver(this);
        // notifyForDescendants is true, so changes reported on URIs below the rooms table URI also
        // trigger a reload.
        getActivity().getContentResolver().registerContentObserver(DatabaseContentProvider.getTableUri(getActivity(), "rooms"), true, observer);
        reload();
        // The thread is started on every onActivityCreated and is not joined.
        new Thread(new PublicChatUpdateTask(this)).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onActivityCreated never ran, so there is nothing to unregister.
        if (observer != null) {
            getActivity().getContentResolver().unregisterContentObserver(observer);
        }
        if (adapter != null) {
            // changeCursor closes the current cursor, so it does not outlive the fragment.
            adapter.changeCursor(null);
        }
    }

    void reload() {
        // An observer callback can arrive after the fragment has left its activity; with no
        // activity there is no resolver, so the reload is skipped.
        if (getActivity() == null) {
            return;
        }
        // SimpleCursorAdapter needs the _id column. The constant 'true' AS is_group marks every
        // row as a group. Only rows with is_public = 1 are kept, sorted by subject, and
        // changeCursor closes the previous cursor.
        adapter.changeCursor(getActivity().getContentResolver().query(DatabaseContentProvider.getTableUri(getActivity(), "rooms"),
                new String[]{"_id", "party", "group_id", "subject", "description", "image", "'true' AS is_group"},
                "is_public = 1", null, "subject"));
    }

    SimpleCursorAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Cursor cursor = (Cursor) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), PublicChatConversationActivity.class);
        // The conversation screen receives the room's party, with its subject as the display name.
        intent.putExtra("party", cursor.getString(cursor.getColumnIndex("party")));
        intent.putExtra("party_name", cursor.getString(cursor.getColumnIndex("subject")));
        startActivity(intent);
        // Passing 0 for both animations turns off the transition.
        getActivity().overridePendingTransition(0, 0);
    }

    Bitmap loadImage(String path, int size) {
        return BitmapUtils.decodeFileScaled(path.replaceFirst("^file://", ""), size * size);
    }

    static class RoomObserver extends ContentObserver {
        final PublicChatFragment owner;

        RoomObserver(PublicChatFragment owner) {
            // The Handler on the main looper makes onChange run on the UI thread, where the
            // adapter may be changed.
            super(new Handler(Looper.getMainLooper()));
            this.owner = owner;
        }

        @Override
        public void onChange(boolean selfChange) {
            owner.reload();
        }
    }
}
