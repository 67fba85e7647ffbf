/*
 * Shows a paged list of log rows in a pull-to-refresh list, either all logs (mode 1) or missed
 * logs (mode 2). A LoaderManager loader from CallLogDao delivers a cursor to LogCursorAdapter. The
 * adapter binds each row's name, number, time, type icon and status icon, and asks the shared
 * AsyncBitmapLoader for the photo; its ContactPhotoLoader subclass calls back into
 * loadContactPhoto. Pulling to refresh runs RefreshTask, which raises pageLimit and restarts the
 * loader under the same id, the mode. A click calls the row's number through the
 * LogActionListener, and a long click opens a call, message or delete menu. List positions are one
 * ahead of cursor rows.
 */
package com.melteren.syna.view.logs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;
import com.melteren.syna.view.components.dialog.DialogMenuItem;
import com.melteren.syna.view.components.pulltorefresh.PullToRefreshListView;
import com.melteren.syna.view.tools.TimeFormatter;
import com.melteren.syna.view.tools.image.cache.AsyncBitmapLoader;
import mobi.melteren.ott.core.model.database.logs.CallLogDao;
import mobi.melteren.util.FeatureChecks;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Lint's ValidFragment check is suppressed because of the two-argument constructor. The platform
 * recreates fragments through the no-argument one, which leaves mode at 1 and callback null.
 */
@SuppressLint("ValidFragment")
public class CallLogFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    /**
     * Saved list position. Any value other than 0 stops onActivityCreated from starting the
     * loader.
     */
    private int selectedItem = 0;
    /**
     * True when the resource flag reports a two-pane layout; in that case the list allows a single
     * checked item.
     */
    private boolean twoPane;
    // 1: all logs, 2: missed logs
    private int mode = 1;
    /**
     * In this class it is only restored from saved state. When it is empty, onSaveInstanceState
     * saves neither it nor the checked position.
     */
    private String searchQuery;
    private LogCursorAdapter _adapter;
    /**
     * Package-visible so ScrollListener can pause and resume it. It is created in onCreate and is
     * null before then.
     */
    AsyncBitmapLoader imageLoader;
    /**
     * Receives the call and message actions from clicks and menu items. Only the two-argument
     * constructor sets it.
     */
    LogActionListener callback;
    private View rootView;

    private enum LoadState {
        FIRST_TIME_LOADING,
        ON_NEW_MESSAGE,
        AFTER_CACHE_LOADING
    }

    /**
     * Read and written only in RefreshTask.onRefreshDone.
     */
    private LoadState loadState = LoadState.FIRST_TIME_LOADING;
    private PullToRefreshListView listView;
    /**
     * Row limit passed to the loader. It starts at 20 and grows by 30 after each finished refresh,
     * giving 20, then 50, then 80 rows.
     */
    private int pageLimit = 20;

    public interface LogActionListener {
        void onCall(String number);

        void onMessage(String number);
    }

    public CallLogFragment(int mode, LogActionListener callback) {
        super();
        setMode(mode);
        this.callback = callback;
    }

    public CallLogFragment() {
        super();
    }

    /**
     * Needs rootView, so it runs from onCreateView after inflation. The listener starts a new
     * RefreshTask on each pull.
     */
    private void initListView() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.logs_listview);
        listView.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * Resolves the theme's listPreferredItemHeight and converts it to pixels with the display
     * metrics; for example, 64dp at density 2.0 gives 128. The result becomes the photo loader's
     * image size, which is used as both the thumbnail width and height.
     */
    private int getPreferredItemHeight() {
        TypedValue typedValue = new TypedValue();

        getActivity().getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, typedValue, true);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return (int) typedValue.getDimension(metrics);
    }

    /**
     * The id argument is not consulted. The mode alone picks the missed or all-logs loader, and
     * each gets the current pageLimit.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (getMode() == 2) {
            return CallLogDao.getMissedLogsLoader(getActivity(), pageLimit);
        } else {
            return CallLogDao.getAllLogsLoader(getActivity(), pageLimit);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.logs_listview, container, false);
        initListView();
        return rootView;
    }

    /**
     * Returns the ListView inside the pull-to-refresh wrapper, so the adapter, listener,
     * choice-mode and checked-position calls in this class act on the inner list. It works only
     * after onCreateView has run.
     */
    @Override
    public ListView getListView() {
        return listView.getRefreshableView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check if this is a two-pane layout.
        twoPane = getResources().getBoolean(R.bool.has_two_panes);

        // Keeps this instance across configuration changes, so mode, callback, pageLimit and the
        // adapter survive and onCreate is not run again on rotation.
        setRetainInstance(true);

        // Create an empty adapter we will use to display the loaded data.
        _adapter = new LogCursorAdapter(getActivity());

        // If there is a saved instance that is our own, restore what we had.
        if (savedInstanceState != null) {
            // We sometimes have stored the query for performing a search.
            searchQuery = savedInstanceState.getString("query");
            // Restores the position that onSaveInstanceState stores under the same key, defaulting
            // to 0.
            selectedItem = savedInstanceState.getInt("com.example.android.logslist.ui.SELECTED_ITEM", 0);
        }

        // Create the worker that will get photos for contacts.
        imageLoader = new ContactPhotoLoader(this, getActivity(), getPreferredItemHeight());
        // Set a placeholder loading image for the image loader.
        imageLoader
                .setLoadingImage(R.drawable.ic_contact_picture_holo_light);
        // Add a cache to the image loader.
        imageLoader.addImageCache(getActivity().getFragmentManager(), 0.1f);

    }

    /**
     * Clears the adapter's reference before the loader closes its cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        _adapter.swapCursor(null);
    }

    /**
     * swapCursor, unlike changeCursor, returns the old cursor without closing it. The loader owns
     * and closes the cursors it delivers.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        _adapter.swapCursor(data);
    }

    /**
     * Affects loading only if it is set before onActivityCreated or before the next restart,
     * because both the loader id and the query are taken from mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Bind adapter to list view.
        setListAdapter(_adapter);

        // Set ourselves to process clicks in list view.
        getListView().setOnItemClickListener(this);

        // Long clicks open the call, message and delete menu in onItemLongClick.
        getListView().setOnItemLongClickListener(this);

        // Set the onScrollListener so we can stop loading thumbs when
        // the user is flinging.
        getListView().setOnScrollListener(new ScrollListener(this));

        // Set the divider height for list view.
        getListView().setDividerHeight(1);

        // If we are in two pane mode, set the list view choice mode
        // to a single selectable item.
        if (twoPane) {
            // Only in two-pane layouts can a row stay checked, and that checked position is what
            // onSaveInstanceState reads.
            getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }

        // Start the loader unless an item was previously selected.
        if (selectedItem == 0) {
            // The loader id is the mode (1 or 2). RefreshTask passes the same id to restartLoader,
            // so the same loader is replaced rather than a second one added.
            int mode = getMode();
            getLoaderManager().initLoader(mode, null, this);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // If we have a search query, save it together with the currently selected item.
        if (!TextUtils.isEmpty(searchQuery)) {
            // Stored only when a search query exists. Otherwise the checked position is not saved,
            // and a restore falls back to 0.
            outState.putString("query", searchQuery);
            outState.putInt("com.example.android.logslist.ui.SELECTED_ITEM", getListView().getCheckedItemPosition());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resumes photo loading in case a fling had paused it.
        imageLoader.setPauseWork(false);
    }

    @Override
    public void onItemClick(AdapterView<?> l, final View v, int position, long id) {
        Cursor c = _adapter.getCursor();
        // Positions are one ahead of cursor rows, so a click at position 1 reads row 0.
        c.moveToPosition(position - 1);
        String number = c.getString(c.getColumnIndex("asphonenumber"));
        // The click always places a call; messaging is reachable only through the long-press menu.
        this.callback.onCall(number);
    }

    /**
     * The background step does no loading. The work happens afterwards on the main thread, where
     * onRefreshDone widens the page and restarts the loader.
     */
    class RefreshTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {

            Thread.currentThread().setPriority(Thread.NORM_PRIORITY);

            if (isCancelled()) {
                return null;
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            // A cancelled refresh only hides the pull indicator; pageLimit stays as it was.
            listView.onRefreshComplete();
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Void nothing) {
            onRefreshDone(nothing);
        }

        protected void onRefreshDone(Void result) {

            if (loadState != LoadState.FIRST_TIME_LOADING)
                loadState = LoadState.AFTER_CACHE_LOADING;
            // Restarting the loader needs an attached fragment. If the fragment has left its
            // activity, only the indicator is cleared.
            if (isAdded()) {
                // Raises the limit first, so the restarted loader brings the next page.
                pageLimit += 30;
                getLoaderManager().restartLoader(getMode(), null, CallLogFragment.this);
            }
            // Runs on both paths so the pull indicator never stays spinning after a finished task.
            listView.onRefreshComplete();
            super.onPostExecute(result);

        }
    }

    /**
     * Starts without a cursor, with flags 0 so there is no auto-requery or content observer. Rows
     * arrive only through swapCursor from the loader callbacks.
     */
    private class LogCursorAdapter extends CursorAdapter {
        private LayoutInflater inflater;
        private TextAppearanceSpan highlightTextSpan;

        public LogCursorAdapter(Context context) {
            super(context, null, 0);
            inflater = LayoutInflater.from(context);
            context.getString(R.string.alphabet_en);

            highlightTextSpan = new TextAppearanceSpan(getActivity(), R.style.searchTextHiglight);

        }

        /**
         * Caches a row's child views. newView stores it as the view's tag and bindView reads it
         * back, so bindView works only on views that newView created.
         */
        private class ViewHolder {
            TextView nameView;
            TextView numberView;
            TextView timeView;
            ImageView typeIcon;
            ImageView statusIcon;
            ImageView photoView;
            RelativeLayout layoutView;
        }

        @Override
        public void bindView(final View view, Context context, Cursor cursor) {

            // Fetch the tag from the view holding the views for this cursor row position.
            LogCursorAdapter.ViewHolder holder = (LogCursorAdapter.ViewHolder) view.getTag();
            // Columns are looked up by name on every bind. Each one must be in the loader's
            // projection, because getColumnIndex returns -1 for a missing name.
            String number = cursor.getString(cursor.getColumnIndex("asphonenumber"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            int status = cursor.getInt(cursor.getColumnIndex("status"));
            long timeStamp = cursor.getLong(cursor.getColumnIndex("date"));
            String nickname = cursor.getString(cursor.getColumnIndex("nick_name"));
            String photoAddress = cursor.getString(cursor.getColumnIndex("local_avatar_address"));
            // Without a nickname, the number fills both text lines.
            if (nickname == null) {
                holder.nameView.setText(number);
                holder.numberView.setText(number);
                // loadImage is called on every path, with null when there is no photo address, so
                // each bound row passes through the loader.
                imageLoader.loadImage(null, holder.photoView);
            } else {
                String showingName;
                // An empty nickname shows the unknown label instead of a blank name.
                if (nickname == null || nickname.length() == 0) {
                    showingName = context.getString(R.string.unknown);
                } else {
                    showingName = nickname;
                }
                holder.nameView.setText(showingName);
                holder.numberView.setText(number);
                if (photoAddress != null) {
                    imageLoader.loadImage(photoAddress, holder.photoView);
                } else {
                    imageLoader.loadImage(null, holder.photoView);
                }

            }

            // type 1: messaging, type 2: calling
            switch (type) {
                // Type values other than 1 and 2 set no type icon here.
                case 1:
                    holder.typeIcon.setImageResource(R.drawable.ic_action_chat);
                    break;
                case 2:
                    holder.typeIcon.setImageResource(R.drawable.ic_action_device_access_ring_volume);
                    break;
            }

            // Both types map status to the same icons: 1 is incoming succeeded, 2 or 3 incoming
            // missed, 4 outgoing succeeded and 5 outgoing missed. For example, type 2 with status
            // 3 gets ic_incomming_missed. Status icons are set as the background, while type icons
            // are set as the image.
            if (type == 2) {
                if (status == 3 || status == 2) {
                    holder.statusIcon.setBackgroundResource(R.drawable.ic_incomming_missed);
                } else if (status == 5) {
                    holder.statusIcon.setBackgroundResource(R.drawable.ic_outgoing_missed);
                } else if (status == 1) {
                    holder.statusIcon.setBackgroundResource(R.drawable.ic_incomming_succeed);
                } else if (status == 4) {
                    holder.statusIcon.setBackgroundResource(R.drawable.ic_outgoing_succeed);
                }
            } else if (type == 1) {
                if (status == 5) {
                    holder.statusIcon.setBackgroundResource(R.drawable.ic_outgoing_missed);
                } else if (status == 4) {
                    holder.statusIcon.setBackgroundResource(R.drawable.ic_outgoing_succeed);
                } else if (status == 1) {
                    holder.statusIcon.setBackgroundResource(R.drawable.ic_incomming_succeed);
                } else if (status == 2 || status == 3) {
                    holder.statusIcon.setBackgroundResource(R.drawable.ic_incomming_missed);
                }
            }

            holder.timeView.setText(TimeFormatter.format(context, timeStamp));
        }

        /**
         * Reports 0 rows until the loader's first cursor arrives.
         */
        public int getCount() {
            if (getCursor() == null)
                return 0;
            return super.getCount();
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Inflated with attachToRoot false, because the list attaches the row itself.
            View v = inflater.inflate(R.layout.log_list_item, parent, false);
            LogCursorAdapter.ViewHolder viewHolder = new LogCursorAdapter.ViewHolder();
            viewHolder.nameView = (TextView) v.findViewById(R.id.call_name);
            viewHolder.numberView = (TextView) v.findViewById(R.id.call_number);
            viewHolder.timeView = (TextView) v.findViewById(R.id.call_time);
            viewHolder.layoutView = (RelativeLayout) v.findViewById(R.id.log_layout);
            viewHolder.typeIcon = ((ImageView) v.findViewById(R.id.type_image));
            viewHolder.statusIcon = ((ImageView) v.findViewById(R.id.status_imageView));
            viewHolder.photoView = (ImageView) v.findViewById(R.id.caller_image);
            v.setTag(viewHolder);
            return v;
        }

        @Override
        public Cursor swapCursor(Cursor newCursor) {
            return super.swapCursor(newCursor);
        }
    }

    /**
     * Gets the thumbnail of a contact.
     *
     * @param photoData the photo URI data value.
     * @param desiredThumbnailSize desired thumbnail size
     * @return the photo data as a <code>Bitmap</code>, <code>null</code> if thumbnail has not been loaded
     */
    Bitmap loadContactPhoto(String photoData, int desiredThumbnailSize) {
        // Runs on the image loader's worker, reached through ContactPhotoLoader.processBitmap. It
        // returns null once the fragment is detached, because the content resolver comes from the
        // activity.
        if (!isAdded() || getActivity() == null)
            return null;
        Bitmap thumbnailPhotoBitmap = null;
        AssetFileDescriptor afd = null;
        try {
            Uri thumbUri;
            if (FeatureChecks.isPhotoUriSupported()) {
                thumbUri = Uri.parse(photoData);
            } else {
                Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, photoData);
                thumbUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
            }

            afd = getActivity().getContentResolver()
                    .openAssetFileDescriptor(thumbUri, "r");

            FileDescriptor fd = afd.getFileDescriptor();

            // Decodes at the square desired size; with no descriptor, the result stays null.
            if (fd != null) {
                thumbnailPhotoBitmap = AsyncBitmapLoader.decodeSampledBitmapFromDescriptor(fd,
                        desiredThumbnailSize, desiredThumbnailSize);
            }
        } catch (FileNotFoundException e) {
            // A missing photo is logged and the method returns null.
            Log.d("AllListFragment",  "Contact photo thumbnail not found for contact "
                            + photoData + ": " + e.toString());
        } finally {
            // The descriptor is closed whether decoding succeeded or threw.
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return thumbnailPhotoBitmap;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // getItem moves the adapter's shared cursor to the row, one below the list position as in
        // onItemClick, and returns that same cursor.
        Cursor cur = (Cursor) getListAdapter().getItem(position - 1);
        final String number = cur.getString(cur.getColumnIndex("asphonenumber"));
        String nickname = cur.getString(cur.getColumnIndex("nick_name"));
        final String showingNumber;
        // The dialog title is the nickname whenever it is non-null, even if empty; otherwise it is
        // the number.
        if (nickname == null) {
            showingNumber = number;
        } else {
            showingNumber = nickname;
        }

        // The call and message items capture the number string now, so they do not depend on where
        // the shared cursor moves later.
        DialogMenuItem callMenuItem = new DialogMenuItem(getActivity().getString(R.string.call), new CallRunnable(this, number));
        DialogMenuItem smsMenuItem = new DialogMenuItem(getActivity().getString(R.string.send_message), new MessageRunnable(this, number));
        // The cursor is at the pressed row now; its id is read before the menu is shown.
        DialogMenuItem deleteMenuItem = new DialogMenuItem(getActivity().getString(R.string.delete), new DeleteLogRunnable(this, cur));

        final Dialog myDialog = DialogFactory.createContextMenuDialog(getActivity(), showingNumber, callMenuItem, smsMenuItem, deleteMenuItem);
        myDialog.show();
        // Consumed, so no plain click (which calls the number) follows the menu.
        return true;
    }
}
