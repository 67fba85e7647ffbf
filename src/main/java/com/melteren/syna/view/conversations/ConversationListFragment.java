/*
 * Lists one row per chat from the messages provider and keeps it current: ConversationObserver
 * calls reload on any change under the message URI, and reload swaps in a fresh cursor from
 * queryConversations. queryConversations and getTitle are static; the forward screen uses both. A
 * tap picks the conversation screen from the row's is_public and is_group values. avatarLoader is
 * read by ConversationAdapter.bindView for each bound row.
 */
package com.melteren.syna.view.conversations;

import android.content.Context;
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

import com.melteren.syna.R;
import com.melteren.syna.view.conversation.conversationpage.activities.GroupConversationActivity;
import com.melteren.syna.view.conversation.conversationpage.activities.PublicChatConversationActivity;
import com.melteren.syna.view.conversation.conversationpage.activities.SingleConversationActivity;
import com.melteren.syna.view.tools.image.cache.AsyncBitmapLoader;

import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.util.BitmapUtils;

/**
 * The conversations tab: one row a chat, newest first, with its last message and unread count;
 * reloaded whenever the stored messages change. A tap opens the chat (a public chat's own screen for
 * one); the selection mode deletes chats, leaving the selected groups.
 */
public class ConversationListFragment extends ListFragment {

    final SelectionTracker selectionTracker = new SelectionTracker();
    AsyncBitmapLoader avatarLoader;
    ConversationAdapter adapter;
    private ContentObserver observer;

    /**
     * The last message of each chat, newest chat first, with the chat's name (the room subject or
     * the contact's name), its avatar and its count of unread messages.
     */
    public static Cursor queryConversations(Context context) {
        // The where clause keeps, per party, only the message with the highest _id, and rows are
        // ordered by _id descending. Room subject and is_public come from rooms.party, name and
        // avatar from contacts.phonenumber, so a party found in neither table has null names.
        // unread counts that party's messages with status 3; five such messages give 5.
        return context.getContentResolver().query(DatabaseContentProvider.getMessageUri(context),
                new String[]{"messages._id AS _id", "messages.party AS party", "is_group", "body", "date", "file_type",
                        "(SELECT subject FROM rooms WHERE rooms.party = messages.party) AS room_name",
                        "(SELECT nick_name FROM contacts WHERE contacts.phonenumber = messages.party) AS contact_name",
                        "(SELECT local_avatar_address FROM contacts WHERE contacts.phonenumber = messages.party) AS avatar",
                        "(SELECT is_public FROM rooms WHERE rooms.party = messages.party) AS is_public",
                        "(SELECT count(*) FROM messages AS m WHERE m.party = messages.party AND m.status = 3) AS unread"},
                "messages._id IN (SELECT max(_id) FROM messages GROUP BY party)", null, "messages._id DESC");
    }

    /**
     * The name a chat row shows: the room's subject, the contact's name, or the party itself.
     */
    public static String getTitle(Cursor cursor) {
        String room = cursor.getString(cursor.getColumnIndex("room_name"));
        String contact = cursor.getString(cursor.getColumnIndex("contact_name"));
        // A room subject wins over a contact name, and the raw party is shown when both lookups
        // are null.
        return room != null ? room : contact != null ? contact : cursor.getString(cursor.getColumnIndex("party"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.conversation_list_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The avatar size is the conv_button_size dimension, in pixels.
        avatarLoader = new AvatarBitmapLoader(this, getActivity(), getResources().getDimensionPixelSize(R.dimen.conv_button_size));
        adapter = new ConversationAdapter(getActivity(), this);
        setListAdapter(adapter);
        ListView list = getListView();
        list.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        list.setMultiChoiceModeListener(new ConversationActionModeListener(this));
        list.setOnScrollListener(new ListScrollListener(this));
        observer = new ConversationObserver(this);
        // notifyForDescendants is true, so changes on URIs below the message URI also reach the
        // observer.
        getActivity().getContentResolver().registerContentObserver(DatabaseContentProvider.getMessageUri(getActivity()), true, observer);
        // The adapter was built with no cursor, so the first query runs here.
        reload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (observer != null) {
            // Null if the fragment is destroyed before onActivityCreated registered the observer.
            getActivity().getContentResolver().unregisterContentObserver(observer);
        }
        if (adapter != null) {
            // changeCursor(null) closes the last cursor.
            adapter.changeCursor(null);
        }
    }

    void reload() {
        // Observer callbacks can arrive after detach, when there is no activity to query with.
        if (getActivity() != null) {
            adapter.changeCursor(queryConversations(getActivity()));
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Cursor cursor = (Cursor) getListAdapter().getItem(position);
        boolean group = "true".equals(cursor.getString(cursor.getColumnIndex("is_group")));
        // is_public is null for a party with no room; an SQLite cursor's getInt returns 0 for
        // null, so such a chat counts as not public.
        boolean open = cursor.getInt(cursor.getColumnIndex("is_public")) == 1;
        // A public room opens its own screen whatever its group flag; otherwise is_group chooses
        // the group or single screen.
        Intent intent = new Intent(getActivity(), open ? PublicChatConversationActivity.class
                : group ? GroupConversationActivity.class : SingleConversationActivity.class);
        intent.putExtra("party", cursor.getString(cursor.getColumnIndex("party")));
        // The name passed on uses the same fallback as the row's title.
        intent.putExtra("party_name", getTitle(cursor));
        startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }

    Bitmap loadAvatarBitmap(String path, int size) {
        return BitmapUtils.decodeFileScaled(path.replaceFirst("^file://", ""), size * size);
    }

    static class ConversationObserver extends ContentObserver {
        final ConversationListFragment owner;

        ConversationObserver(ConversationListFragment owner) {
            // The Handler on the main looper runs onChange on the UI thread, where the adapter may
            // be changed.
            super(new Handler(Looper.getMainLooper()));
            this.owner = owner;
        }

        @Override
        public void onChange(boolean selfChange) {
            owner.reload();
        }
    }
}
