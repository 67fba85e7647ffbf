/*
 * Shows one party's stored messages through a cursor adapter and keeps them current. A
 * ContentObserver on the message URI calls reload on the main thread; reload counts the party's
 * rows and queries only the last `shown` of them. A pull on the list goes to
 * LoadOlderMessagesListener, and PullRefreshLoadTask raises `shown` by PAGE and reloads while
 * keeping the old top row in view. MessageAdapter binds the rows, and its helper classes reach
 * back through its container field. Playback goes to the FileTransferCallback, while copy, forward
 * and the new-message banner go to the ContainerListener. The loaders and the adapter are made in
 * onActivityCreated, so reload and binding depend on that having run.
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.text.format.DateFormat;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melteren.syna.R;
import com.melteren.syna.view.components.pulltorefresh.PullToRefreshListView;
import com.melteren.syna.view.tools.emoticon.EmoticonParser;
import com.melteren.syna.view.tools.image.cache.AsyncBitmapLoader;
import com.melteren.syna.view.tools.image.cache.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.util.BitmapUtils;

/**
 * The message list of one chat: the latest PAGE messages of the party, older ones a page at a time
 * on pull-down, reloaded whenever the stored messages change. A long press opens copy, forward and
 * delete; a file message's icon starts, cancels or opens its file.
 */
public class ConversationContainer extends ListFragment {

    /**
     * Callbacks to the hosting screen; in this class, reload calls setNewMessageVisibility with 0
     * when a message arrives while the list is inactive, and the context menu calls copyMessage
     * and forwardMessage.
     */
    public interface ContainerListener {
        void setNewMessageVisibility(int state);

        void forwardMessage(int messageType, String messageId, String bindData);

        void copyMessage(String message);

        void sendPushText(String message);

        void onBackPressedFromStickers();

        void resumeSession();
    }

    /**
     * The page size: the first load shows the latest 20 messages, and each pull adds 20 more.
     */
    static final int PAGE = 20;

    final String party;
    final boolean isGroup;
    ContainerListener conversationListener;
    FileTransferCallback fileTransferCallback;
    Collection<Long> messagesToDelete;
    AsyncBitmapLoader avatarLoader;
    AsyncBitmapLoader thumbnailLoader;
    AsyncBitmapLoader objectThumbnailLoader;
    ImageLoader scrollSensitiveLoader;
    MessageAdapter adapter;
    PullToRefreshListView refreshView;
    /**
     * How many of the newest messages the query asks for; it only grows, by PAGE per pull that
     * finds older messages.
     */
    int shown = PAGE;
    /**
     * Row count of the party at the last reload; reload compares it with the new count to spot
     * arrivals.
     */
    int total = 0;
    /**
     * True while the user follows the newest messages; setAutoScroll sets it again, so any jump to
     * the bottom re-arms auto-scrolling.
     */
    boolean active = true;
    private ContentObserver observer;

    public ConversationContainer(String party, ContainerListener listener, boolean isGroup) {
        this.party = party;
        this.conversationListener = listener;
        // The listener must also implement FileTransferCallback, or this cast throws
        // ClassCastException when the page is built.
        this.fileTransferCallback = (FileTransferCallback) listener;
        this.isGroup = isGroup;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.conversation_message_list, container, false);
        refreshView = (PullToRefreshListView) root.findViewById(R.id.message_list);
        // Pull-down is the only way older pages are requested.
        refreshView.setOnRefreshListener(new LoadOlderMessagesListener(this));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One pixel edge size is shared by the avatar, thumbnail and object-thumbnail loaders and
        // by the scroll-sensitive loader.
        int size = getResources().getDimensionPixelSize(R.dimen.conv_thumbnail_size);
        avatarLoader = new AvatarLoadTask(this, getActivity(), size);
        thumbnailLoader = new ThumbnailLoadTask(this, getActivity(), size);
        objectThumbnailLoader = new ObjectThumbnailLoadTask(this, getActivity(), size);
        scrollSensitiveLoader = new ImageLoader(getActivity(), size);
        // The adapter has to exist before reload runs, because reload hands its cursor to the
        // adapter.
        adapter = new MessageAdapter(getActivity());
        setListAdapter(adapter);
        ListView list = getListView();
        list.setOnScrollListener(new ListScrollListener(this));
        list.setOnTouchListener(new ListTouchListener(this));
        list.setOnItemClickListener(new ItemClickListener(this));
        registerForContextMenu(list);
        observer = new MessageObserver(this);
        // With notifyForDescendants true, changes to any URI under the message URI also reach the
        // observer, and each change requeries the list.
        getActivity().getContentResolver().registerContentObserver(DatabaseContentProvider.getMessageUri(getActivity()), true, observer);
        reload();
        // The first reload never scrolls because the previous total is 0, so this call places the
        // list at its newest message without animation.
        setAutoScroll(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (observer != null) {
            // Unregistering stops reloads from reaching a destroyed page.
            getActivity().getContentResolver().unregisterContentObserver(observer);
        }
        if (adapter != null) {
            // CursorAdapter.changeCursor closes the cursor it replaces, so the last query's cursor
            // is released here.
            adapter.changeCursor(null);
        }
    }

    /**
     * Loads the latest `shown` messages again; a row more than before counts as a new message.
     */
    void reload() {
        if (getActivity() == null) {
            return;
        }
        Context context = getActivity();
        // A screen for several recipients has no party, and so no messages to show.
        String[] args = new String[]{party == null ? "" : party};
        // The first query only counts rows, which gives the offset for the page query below.
        Cursor count = context.getContentResolver().query(DatabaseContentProvider.getMessageUri(context),
                new String[]{"count(*)"}, "party = ?", args, null);
        int before = total;
        total = 0;
        if (count != null) {
            if (count.moveToFirst()) {
                total = count.getInt(0);
            }
            count.close();
        }
        // Skips all but the newest `shown` rows: with 45 stored and 20 shown, offset is 25 and the
        // query returns rows 26 to 45 in _id order; with 10 stored, offset is 0 and all 10 come
        // back.
        int offset = Math.max(0, total - shown);
        Cursor cursor = context.getContentResolver().query(DatabaseContentProvider.getMessageUri(context).buildUpon()
                        .appendQueryParameter("limit", offset + "," + shown).build(),
                null, "party = ?", args, "messages._id");
        // Runs on the main thread and replaces the adapter's cursor, closing the previous one.
        adapter.changeCursor(cursor);
        // A rise in the count after a non-zero earlier count is treated as new messages, so the
        // first load cannot trigger this, and neither can a chat that had no messages before.
        if (before != 0 && total > before) {
            if (active) {
                setAutoScroll(true);
            } else {
                conversationListener.setNewMessageVisibility(0);
            }
        }
    }

    /**
     * Brings the newest message into view, with an animation when smooth.
     */
    public void setAutoScroll(boolean smooth) {
        active = true;
        if (getView() != null) {
            // Posting defers the scroll until the list has taken in the new cursor and laid out
            // its rows.
            getListView().post(new ScrollToBottomRunnable(this, smooth));
        }
    }

    /**
     * While inactive, new messages show the unread banner instead of scrolling the list.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    void playAudio(int id, String path) {
        fileTransferCallback.startPlayback(id, path);
    }

    void stopAudio() {
        fileTransferCallback.stopPlayback();
    }

    static Bitmap loadBitmap(ConversationContainer page, String path, int size) {
        // The scale target passed on is the square of the edge size; an edge of 96 gives 9216.
        return BitmapUtils.decodeFileScaled(path, size * size);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.conversation_message_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The menu acts on the row's cursor, which getItemAtPosition moves to the pressed
        // position.
        Cursor cursor = (Cursor) getListView().getItemAtPosition(info.position);
        if (cursor == null) {
            return false;
        }
        long id = cursor.getLong(cursor.getColumnIndex("_id"));
        int type = cursor.getInt(cursor.getColumnIndex("file_type"));
        // The body is stored as bytes and decoded here with the platform's default charset.
        String body = new String(cursor.getBlob(cursor.getColumnIndex("body")));
        int itemId = item.getItemId();
        if (itemId == R.id.message_copy) {
            conversationListener.copyMessage(body);
        } else if (itemId == R.id.message_forward) {
            String data = type == 1 ? body : android.net.Uri.parse(cursor.getString(cursor.getColumnIndex("fileaddress"))).getPath();
            conversationListener.forwardMessage(type, String.valueOf(id), data);
        } else if (itemId == R.id.message_delete) {
            ArrayList<Long> ids = new ArrayList<Long>();
            ids.add(id);
            // The one-id list is stored in the field before the delete thread starts, and the
            // database work runs off the UI thread.
            messagesToDelete = ids;
            new Thread(new DeleteMessageRunnable(adapter)).start();
        } else {
            return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * Shows one message a row: own messages on the right, with their sending state; a file
     * message with its file state under an icon that acts on the file.
     */
    public class MessageAdapter extends CursorAdapter {
        /**
         * Gives the adapter's helper classes a reference to the page.
         */
        final ConversationContainer container = ConversationContainer.this;
        /**
         * Shared long-click state for all rows of this adapter.
         */
        final MessageSelection selection = new MessageSelection();

        public class MessageSelection {
            boolean longClicked = false;
        }

        MessageAdapter(Context context) {
            // No cursor until the first reload, and flags 0 mean no automatic requery, since the
            // page's observer already reloads on each change.
            super(context, null, 0);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return LayoutInflater.from(context).inflate(R.layout.conversation_message_item, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            int position = cursor.getPosition();
            // direction 0 marks a message this user sent.
            boolean outgoing = cursor.getInt(cursor.getColumnIndex("direction")) == 0;
            int type = cursor.getInt(cursor.getColumnIndex("file_type"));
            int status = cursor.getInt(cursor.getColumnIndex("status"));
            String body = new String(cursor.getBlob(cursor.getColumnIndex("body")));

            LinearLayout row = (LinearLayout) view.findViewById(R.id.message_row);
            row.setGravity(outgoing ? Gravity.RIGHT : Gravity.LEFT);
            View bubble = view.findViewById(R.id.message_bubble);
            bubble.setBackgroundResource(outgoing ? R.color.conv_bubble_out : R.color.conv_bubble_in);
            // Views are recycled, so every listener and visibility is set again on each bind
            // instead of being kept from an earlier row.
            bubble.setOnLongClickListener(new MessageLongClickListener(this));

            TextView sender = (TextView) view.findViewById(R.id.message_sender);
            if (isGroup && !outgoing) {
                sender.setVisibility(View.VISIBLE);
                sender.setText(cursor.getString(cursor.getColumnIndex("phonenumber_message")));
                // The cursor is shared and moved for each row, so the row's position is passed
                // along with it.
                sender.setOnClickListener(new OpenContactProfileListener(this, cursor, position));
            } else {
                sender.setVisibility(View.GONE);
            }

            TextView text = (TextView) view.findViewById(R.id.message_body);
            text.setText(EmoticonParser.getInstance(context).parse(context, body, false));
            // An empty body hides the text view, which leaves only the file part of a file
            // message.
            text.setVisibility(body.length() == 0 ? View.GONE : View.VISIBLE);

            ImageView file = (ImageView) view.findViewById(R.id.message_file);
            TextView fileState = (TextView) view.findViewById(R.id.message_file_state);
            // Types 2, 3 and 4 carry a file: 3 audio, 2 video, 4 image; the icon is set first and
            // stays in place unless a thumbnail replaces it.
            if (type == 2 || type == 3 || type == 4) {
                int state = cursor.getInt(cursor.getColumnIndex("filestatus"));
                file.setVisibility(View.VISIBLE);
                fileState.setVisibility(View.VISIBLE);
                file.setImageResource(type == 3 ? R.drawable.conv_file_audio : type == 2 ? R.drawable.conv_file_video : R.drawable.conv_file_image);
                String thumb = cursor.getString(cursor.getColumnIndex("thumbaddress"));
                if (type != 3 && state == 3 && thumb != null && thumb.length() > 0 && !thumb.equals("null")) {
                    thumbnailLoader.loadImage(thumb.replaceFirst("^file://", ""), file);
                }
                file.setOnClickListener(new FileClickListener(this, cursor, position));
                fileState.setText(fileStateText(context, type, state, cursor));
            } else {
                file.setVisibility(View.GONE);
                fileState.setVisibility(View.GONE);
            }

            TextView time = (TextView) view.findViewById(R.id.message_time);
            // The date column holds epoch milliseconds, formatted in the device's 12- or 24-hour
            // style.
            String label = DateFormat.getTimeFormat(context).format(new Date(cursor.getLong(cursor.getColumnIndex("date"))));
            if (outgoing) {
                // Status 5 reads as sending, 1 as failed, and every other value as sent.
                label += "  " + context.getString(status == 5 ? R.string.conv_status_sending
                        : status == 1 ? R.string.conv_status_failed : R.string.conv_status_sent);
            }
            time.setText(label);
        }

        private String fileStateText(Context context, int type, int state, Cursor cursor) {
            // State 2 shows the progress value, state 3 shows the action for a finished file,
            // state 4 shows failure, and any other state, such as 0, offers the download.
            switch (state) {
                case 2:
                    return context.getString(R.string.conv_file_transferring, cursor.getInt(cursor.getColumnIndex("progress")));
                case 3:
                    if (type == 3) {
                        // For audio, an audio_state of 1 offers stop and any other value offers
                        // play.
                        return context.getString(cursor.getInt(cursor.getColumnIndex("audio_state")) == 1
                                ? R.string.conv_file_stop : R.string.conv_file_play);
                    }
                    return context.getString(R.string.conv_file_open);
                case 4:
                    return context.getString(R.string.conv_file_failed);
                default:
                    return context.getString(R.string.conv_file_download);
            }
        }
    }

    /**
     * Counts the stored messages; when all are shown it says so, otherwise the next reload shows a
     * page more.
     */
    public class PullRefreshLoadTask extends AsyncTask<Void, Void, Boolean> {
        final ConversationContainer container = ConversationContainer.this;

        @Override
        protected Boolean doInBackground(Void... params) {
            // Only compares the counts from the last reload: with 20 shown and 45 stored, more
            // pages remain; with 40 shown and 30 stored, none do.
            return shown < total;
        }

        @Override
        protected void onPostExecute(Boolean more) {
            // The spinner ends on both outcomes.
            refreshView.onRefreshComplete();
            if (!more) {
                getActivity().runOnUiThread(new NoMoreMessagesRunnable(this));
                return;
            }
            int before = adapter.getCount();
            // This raises the limit that reload uses for its query.
            shown += PAGE;
            reload();
            // The rows added on top push the old first row down by their count, so scrolling there
            // keeps the message the user saw: 20 rows growing to 40 scrolls to position 20, and 30
            // total from 20 rows scrolls to 10.
            getListView().post(new ScrollToPositionRunnable(adapter, adapter.getCount() - before));
        }
    }

    static class MessageObserver extends ContentObserver {
        final ConversationContainer page;

        MessageObserver(ConversationContainer page) {
            // A main-looper handler delivers onChange on the UI thread, where reload queries and
            // swaps the adapter's cursor.
            super(new Handler(Looper.getMainLooper()));
            this.page = page;
        }

        @Override
        public void onChange(boolean selfChange) {
            page.reload();
        }
    }
}
