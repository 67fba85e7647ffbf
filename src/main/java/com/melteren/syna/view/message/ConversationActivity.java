/*
 * Runs one chat screen. onCreate reads the start mode and party from the launching Intent, builds
 * a VoiceMessageController bound to that party, and adds the message list, text box, emoticon,
 * extra and push-to-talk fragments. The fragments call back through the listener interfaces this
 * class implements. Most callbacks either pass work to the controller (send text, upload a file,
 * play back, transfer) or switch the three bottom panes. The pane layouts, the keyboard flag and
 * the text box fragment are shared state: back presses and attach or emoji clicks close whichever
 * layer is on top before doing anything else. Media pickers started here come back through
 * onActivityResult, which picks a background task by request code.
 */
package com.melteren.syna.view.message;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import mobi.melteren.util.FeatureChecks;
import mobi.melteren.util.StorageUtils;
import com.melteren.syna.R;
import com.melteren.syna.data.cache.MessageCacheUpdater;
import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.logic.message.MessageManager;
import mobi.melteren.ott.core.logic.message.VoiceMessageController;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;
import mobi.melteren.ott.core.model.database.room.RoomTable;
import mobi.melteren.ott.core.phone.PhoneNumberHelper;
import com.melteren.syna.view.components.toast.ToastHelper;
import mobi.melteren.ott.core.storage.error.StorageException;
import com.melteren.syna.view.tools.ContactActionHelper;
import com.melteren.syna.view.main.MainActivity;
import com.melteren.syna.view.conversation.conversationpage.ConversationContainer;
import com.melteren.syna.view.conversation.conversationpage.ConversationTextBoxFragment;
import com.melteren.syna.view.conversation.conversationpage.ExtraPaneFragment;
import com.melteren.syna.view.conversation.conversationpage.FileTransferCallback;
import com.melteren.syna.view.conversation.conversationpage.emoticon.EmoticonFragment;
import com.melteren.syna.view.conversation.conversationpage.emoticon.EmoticonHost;
import com.melteren.syna.view.conversation.conversationpage.pushtotalk.PushToTalkFragment;
import com.melteren.syna.view.forward.ForwardActivity;
import com.melteren.syna.view.components.dialog.DialogFactory;
import com.melteren.syna.view.selectcontactmessage.NewGroupChatContactListActivity;
import com.melteren.syna.view.tools.image.cache.AsyncBitmapLoader;

import mobi.melteren.ott.asmackengine.chat.ChatService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Collections;

import javax.crypto.IllegalBlockSizeException;

/**
 * Implements six listener interfaces so each hosted fragment can call straight back into this
 * activity; onCreate passes this same instance to the ConversationContainer it builds.
 */
public class ConversationActivity extends ActionBarActivity implements
        ConversationContainer.ContainerListener, FileTransferCallback,
        ConversationTextBoxFragment.ITextBoxInteractionListener, EmoticonHost.EmoticonListener,
        PushToTalkFragment.PushToTalkListener, ExtraPaneFragment.OnExtraPaneInteractionListener {

    /**
     * Static, so it outlives any one instance of the activity. A 1106 result that carries the crop
     * extra sets it, even when the path is empty.
     */
    public static String lastCroppedImagePath = null;
    /**
     * Static path the camera is told to write into. createPhotoPath overwrites it before each
     * capture, and the 1001 result branch starts cropping only when it is non-null.
     */
    private static String photoPath = null;

    public String getPhotoPath() {
        return photoPath;
    }

    /**
     * Builds a JPEG name under the external DCIM folder from the current date and time, then
     * stores it in photoPath and returns it.
     */
    public String createPhotoPath() {
        Calendar cal = Calendar.getInstance();
        // Fields are concatenated without zero padding. For month 3, day 5 at 9:07:03 the part
        // after the year is 35_973. Month 1 day 12 and month 11 day 2 both produce 112.
        photoPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + cal.get(Calendar.YEAR) + (cal.get(Calendar.MONTH) + 1) + cal.get(Calendar.DAY_OF_MONTH) + "_" + cal.get(Calendar.HOUR_OF_DAY) + cal.get(Calendar.MINUTE) + cal.get(Calendar.SECOND) + ".jpg";
        return photoPath;
    }

    /**
     * Start mode of a one-to-one chat
     */
    public static final int START_MODE_SINGLE = 0;
    /**
     * Start mode that forwards a message into a one-to-one chat
     */
    public static final int START_MODE_FORWARD = 1;
    /**
     * Start mode of a group chat
     */
    public static final int START_MODE_NEW_GROUP = 2;
    /**
     * Start mode of a group chat that may also carry a message to forward
     */
    public static final int START_MODE_OLD_GROUP = 3;

    /**
     * Read from the ConversationActivity_start_mode extra in onCreate. It decides group mode for
     * the controller and the container, whether the sync thread starts, which menu items show, and
     * whether a carried message is sent on create.
     */
    int startMode = START_MODE_SINGLE;

    /**
     * For groups this is taken from the party extra as is. Otherwise it is resolved through
     * PhoneNumberHelper, from either an all-digit extra or the intent data. The database, mute,
     * leave and call actions all key on it.
     */
    String partyId;
    String partyName;
    /**
     * True when the party extra contains any non-digit character. Such a chat gets no text box
     * fragment and hides every menu action.
     */
    boolean isNonPhoneParty = false;

    /**
     * Fragment holding the text input box
     */
    ConversationTextBoxFragment textBoxFragment;
    ActionBar actionBar;

    /**
     * These menu items are captured in onCreateOptionsMenu and stay null until the menu has been
     * created.
     */
    private MenuItem addParticipantsItem;
    private MenuItem leaveAndDeleteItem;
    private MenuItem groupMembersItem;
    private MenuItem callItem;
    private MenuItem groupMuteItem;

    /**
     * showProgress replaces this with a new dialog on each call, so hideProgress only looks at the
     * latest one.
     */
    ProgressDialog progressDialog;

    RelativeLayout chatStatusLayout;
    TextView typingIndicator;

    // New message bar
    private RelativeLayout newMessageStatusLayout;
    private TextView newMessageText;

    /**
     * Same object as this, set first in onCreate. Callbacks use it as the Context for dialogs,
     * toasts and database calls.
     */
    Activity activity;

    /**
     * Created in onCreate before any fragment is committed. Send, upload, record, playback and
     * transfer callbacks all go through it, and onDestroy sets it inactive.
     */
    VoiceMessageController messageController;
    /**
     * Unregistered from the content resolver in onDestroy, but only when set.
     */
    ContentObserver mediaObserver;
    ContentObserver contactObserver;

    /**
     * Message list fragment. This activity turns its auto scroll off after sends and pane changes,
     * and asks it to load older history.
     */
    ConversationContainer conversationFragment;

    /**
     * Built in onCreate from the theme's list item height, with a transparent loading image and a
     * cache added through the platform fragment manager.
     */
    private AsyncBitmapLoader imageLoader;
    /**
     * The three bottom panes share one height, set in updatePanelHeights. The show and hide
     * methods below switch them between GONE and VISIBLE with slide animations.
     */
    RelativeLayout emoticonPaneLayout;
    RelativeLayout extraPaneLayout;
    RelativeLayout pushToTalkLayout;

    PushToTalkFragment pushToTalkFragment;

    /**
     * Back, attach and emoji handling read this flag so that an open keyboard is closed before any
     * pane changes. onKeyboardHidden clears it.
     */
    boolean keyboardVisible = false;

    int keyboardHeight = 0;

    ///// fragment create functions! /////
    /**
     * Adds fragment of Emoticon Pane
     */
    private void addEmoticonFragment() {
        EmoticonFragment emoticonFragment;
        emoticonFragment = new EmoticonFragment(false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Uses replace rather than add, so calling this again swaps the fragment in the frame
        // instead of stacking a second one.
        fragmentTransaction.replace(R.id.frame_emoticon_content, emoticonFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();
    }

    /**
     * Adds fragment of Extra Pane
     */
    private void addExtraFragment() {
        ExtraPaneFragment extraFragment;
        extraFragment = new ExtraPaneFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_extra_content, extraFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();
    }

    /**
     * Adds fragment of Push to Talk Pane
     */
    private void addPushToTalkFragment() {
        // Kept in a field because registerListener hands it to RecordingListener when recording
        // starts.
        pushToTalkFragment = new PushToTalkFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.pushToTalk_frame, pushToTalkFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();
    }

    ///// END fragment create functions! /////

    /**
     * Posts a refresh task to the main thread
     */
    final void onKeyboardShown() {
        // Posting defers HidePanesTask until the current message finishes. A no-argument Handler
        // binds to the calling thread's looper, so this must be called on the main thread.
        new Handler().post(new HidePanesTask(this));
    }

    /**
     * Clears the flag that the keyboard is up
     */
    final void onKeyboardHidden() {

        keyboardVisible = false;
    }

    /**
     * Wraps the text in an HTML font tag to draw it white. Devices matched by isDeviceModel get
     * the raw text instead. The text goes into the markup unescaped, so any tags in a name are
     * parsed.
     */
    private void setTitleText(ActionBar actionBar, String text) {
        if (!isDeviceModel("LG"))
            actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>" + text + "</font>"));
        else
            // Plain text on LG devices
            actionBar.setTitle(text);
    }

    /**
     * Same white-or-plain rule as setTitleText, applied to the subtitle.
     */
    private void setSubtitleText(ActionBar actionBar, String text) {
        if (!isDeviceModel("LG"))
            actionBar.setSubtitle(Html.fromHtml("<font color='#ffffff'>" + text + "</font>"));
        else
            // Plain text on LG devices
            actionBar.setSubtitle(text);
    }

    /**
     * The party argument is ignored because the controller was bound to partyId in onCreate. Null
     * becomes an empty string. The result is true on every path, so onMessageSent clears the input
     * after each send.
     */
    private boolean sendText(String party, String message) {
        if (message == null)
            message = "";
        messageController.sendText(message);
        return true;
    }

    /**
     * Case-sensitive substring match against both the manufacturer and the model, so any model
     * name containing the given text also matches.
     */
    public static boolean isDeviceModel(String model) {
        if (android.os.Build.MANUFACTURER.contains(model) || android.os.Build.MODEL.contains(model)) {
            return true;
        }
        return false;
    }

    /**
     * Below API 11 only the deprecated text clipboard exists. From 11 on, a plain-text ClipData
     * labelled with the app name becomes the primary clip.
     */
    @SuppressWarnings("deprecation")
    private void copyToClipboard(String text) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboardManager.setText(text);
        } else {
            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            android.content.ClipData clipData;
            clipData = android.content.ClipData.newPlainText(getString(R.string.app_name), text);
            clipboardManager.setPrimaryClip(clipData);
        }
    }

    /**
     * Returns the theme's preferred list item height in pixels
     */
    private int getListItemHeight() {
        // Resolves the theme attribute and converts it with the default display's metrics, so a dp
        // value becomes pixels. For example, a 64dp height at density 2.0 gives 128.
        TypedValue tv = new TypedValue();
        asActivity().getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, tv, true);
        DisplayMetrics metrics = new DisplayMetrics();
        asActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return (int) tv.getDimension(metrics);
    }

    /**
     * Gives all three bottom panes one height, computed from the default display size; called from
     * onCreate and on every configuration change.
     */
    private void updatePanelHeights() {
        Display display = ((WindowManager) asActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = (int) (size.x * 0.6);
        RelativeLayout relativeLayoutExtra = (RelativeLayout) findViewById(R.id.extra_relativeLayout);
        RelativeLayout relativeLayoutEmoticon = (RelativeLayout) findViewById(R.id.emoticon_relativeLayout);
        RelativeLayout relativeLayoutPushToTalk = (RelativeLayout) findViewById(R.id.pushToTalk_relativeLayout);
        int panelHeight;
        // Portrait uses 0.6 of the width, e.g. 1080 x 1920 gives 648 px. Landscape uses half the
        // height, e.g. 1920 x 1080 gives 540 px.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            panelHeight = (int) (size.x * 0.6);
        } else {
            panelHeight = (int) (size.y * 0.5);
        }

        // The existing params objects are changed in place, so the layout must already contain all
        // three pane containers.
        ViewGroup.LayoutParams lpExtra = relativeLayoutExtra.getLayoutParams();
        ViewGroup.LayoutParams lpEmoticon = relativeLayoutEmoticon.getLayoutParams();
        ViewGroup.LayoutParams lpPushToTalk = relativeLayoutPushToTalk.getLayoutParams();
        lpExtra.height = panelHeight;
        lpEmoticon.height = panelHeight;
        lpPushToTalk.height = panelHeight;
    }

    /**
     * Returns this typed as Activity, for calls that need the Activity type.
     */
    final Activity asActivity() {
        return this;
    }

    /**
     * Starts the background worker threads
     */
    private void startWorkerThreads() {
        // one-to-one chats only
        if (startMode != START_MODE_OLD_GROUP && startMode != START_MODE_NEW_GROUP) {
            // SyncTask runs for any mode other than the two group modes. PollTask below runs in
            // every mode. Both use minimum priority and are started once from onCreate.
            Thread syncThread = new Thread(new SyncTask(this));
            syncThread.setPriority(Thread.MIN_PRIORITY);
            syncThread.start();
        }

        Thread pollThread = new Thread(new PollTask(this));
        pollThread.setPriority(Thread.MIN_PRIORITY);
        pollThread.start();
    }

    /**
     * Shows please wait dialog modal
     */
    final void showProgress() {
        // Creates and shows a dialog directly, so it must run on the UI thread.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait_));
        progressDialog.show();
    }

    /**
     * Hides please wait dialog modal
     */
    final void hideProgress() {
        // The check runs on the calling thread and the work then moves to the UI thread through
        // HideProgressTask, so worker threads can call this.
        if (progressDialog != null && progressDialog.isShowing()) {
            runOnUiThread(new HideProgressTask(this));
        }
    }

    private void showLeaveDialog() {
        // The dialog layout must contain exitDialogButtonOK and exitDialogButtonCancel. Otherwise
        // findViewById returns null and setting the listeners fails.
        final Dialog dialog = DialogFactory.createDiscardDialog(asActivity(), getString(R.string.leave_and_delete_message));
        // confirms leaving
        View okDialogButton = dialog.findViewById(R.id.exitDialogButtonOK);
        okDialogButton.setOnClickListener(new LeaveConfirmListener(this, dialog, partyId));

        // cancels leaving
        View cancelDialogButton = dialog.findViewById(R.id.exitDialogButtonCancel);
        cancelDialogButton.setOnClickListener(new LeaveCancelListener(dialog));
        dialog.show();
    }

    /**
     * Displays Emoticon Pane
     */
    private boolean showEmoticonPane() {
        // Returns true only when the pane was GONE and now slides in. A pane that is INVISIBLE or
        // already VISIBLE is left alone and false is returned.
        boolean result = false;
        if (emoticonPaneLayout.getVisibility() == View.GONE) {
            Animation upToDownAnim = AnimationUtils.loadAnimation(asActivity(), R.anim.stickers_pane_slide_in);
            emoticonPaneLayout.startAnimation(upToDownAnim);
            emoticonPaneLayout.setVisibility(View.VISIBLE);
            result = true;
        }
        return result;
    }

    /**
     * Hides Emoticon Pane
     */
    final boolean hideEmoticonPane() {
        // The boolean tells callers such as onBackPressed whether a layer was actually closed, so
        // one press closes only one layer.
        boolean result = false;
        if (emoticonPaneLayout.getVisibility() == View.VISIBLE) {
            Animation upToDownAnim = AnimationUtils.loadAnimation(asActivity(), R.anim.stickers_pane_slide_out);
            emoticonPaneLayout.startAnimation(upToDownAnim);
            emoticonPaneLayout.setVisibility(View.GONE);
            result = true;
        }
        return result;
    }

    /**
     * Displays PushToTalk Pane
     */
    private boolean showPushToTalkPane() {
        // Same GONE-only rule as showEmoticonPane, with the same slide-in animation.
        boolean result = false;
        if (pushToTalkLayout.getVisibility() == View.GONE) {
            Animation upToDownAnim = AnimationUtils.loadAnimation(asActivity(), R.anim.stickers_pane_slide_in);
            pushToTalkLayout.startAnimation(upToDownAnim);
            pushToTalkLayout.setVisibility(View.VISIBLE);
            result = true;
        }
        return result;
    }

    /**
     * Hides PushToTalk Pane
     */
    private boolean hidePushToTalkPane() {
        // Returns false when the pane was already hidden, which lets onBackPressedFromStickers
        // fall through to the next layer.
        boolean result = false;
        if (pushToTalkLayout.getVisibility() == View.VISIBLE) {
            Animation upToDownAnim = AnimationUtils.loadAnimation(asActivity(), R.anim.stickers_pane_slide_out);
            pushToTalkLayout.startAnimation(upToDownAnim);
            pushToTalkLayout.setVisibility(View.GONE);
            result = true;
        }
        return result;
    }

    /**
     * Displays Extra Pane
     */
    private boolean showExtraPane() {
        // Same GONE-only rule as the other show methods; onExtraClick ignores the result.
        boolean result = false;
        if (extraPaneLayout.getVisibility() == View.GONE) {
            Animation upToDownAnim = AnimationUtils.loadAnimation(asActivity(), R.anim.stickers_pane_slide_in);
            extraPaneLayout.startAnimation(upToDownAnim);
            extraPaneLayout.setVisibility(View.VISIBLE);
            result = true;
        }
        return result;
    }

    /**
     * Hides Extra Pane
     */
    final boolean hideExtraPane() {
        // Closes only a VISIBLE pane and reports whether it did, so back handling can try the next
        // layer.
        boolean result = false;
        if (extraPaneLayout.getVisibility() == View.VISIBLE) {
            Animation upToDownAnim = AnimationUtils.loadAnimation(asActivity(), R.anim.stickers_pane_slide_out);
            extraPaneLayout.startAnimation(upToDownAnim);
            extraPaneLayout.setVisibility(View.GONE);
            result = true;
        }
        return result;
    }

    /**
     * The View argument is ignored. Besides hiding the bar, it turns the list's auto scroll off.
     */
    public void OnNewMessageClick(View v) {
        newMessageStatusLayout.setVisibility(View.GONE);

        conversationFragment.setAutoScroll(false);
    }

    /**
     * Get real path from Uri
     */
    public String getRealPathFromUri(Context context, Uri contentUri) {
        // Queries the MediaStore DATA column for the Uri and returns the value from the first row.
        // The finally block closes the cursor on every path.
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // A Uri without this column throws IllegalArgumentException. An empty result makes
            // getString throw CursorIndexOutOfBoundsException. The 1004 branch catches both.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void setNewMessageVisibility(int status) {
        // Status 0 shows the bar with a fixed English label and 1 hides it; any other value leaves
        // it as it is.
        if (status == 0) {
            newMessageStatusLayout.setVisibility(View.VISIBLE);
            newMessageText.setText("unread messages");
        } else if (status == 1) {
            newMessageStatusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles messages that need to be forwarded
     */
    @Override
    public void forwardMessage(int type, String messageId, String bindData) {
        Intent intent = new Intent(this, ForwardActivity.class);
        // These extra keys are the same ones onCreate reads for START_MODE_FORWARD, so the forward
        // flow can come back into this activity with the message.
        intent.putExtra("ConversationActivity_start_mode", START_MODE_FORWARD);
        intent.putExtra("KEY_TO_FORWARD_MESSAGE_TYPE", type);
        intent.putExtra("KEY_TO_FORWARD_MESSAGE", messageId);
        intent.putExtra("KEY_TO_FORWARD_MESSAGE_BIND_DATA", bindData);
        startActivity(intent);

        // Passing 0 for both animations turns off the transition.
        overridePendingTransition(0, 0);
        overridePendingTransition(0, 0);
    }

    /**
     * Sends an audio file. Displays error view if errors occur in sending file
     */
    @Override
    public void startTransfer(long audioRowID) {
        try {
            messageController.startTransfer(audioRowID);
        } catch (StorageException storageException) {
            // Only reason 1 gets the missing-card message; every other reason gets the
            // full-storage message.
            if (storageException.getReason() == 1) {
                // popup error dialog no sd card
                DialogFactory.createErrorDialog(activity, activity.getString(R.string.error_no_sd)).show();
            } else {
                // popup error dialog no sd storage space
                DialogFactory.createErrorDialog(activity, activity.getString(R.string.error_full_sd)).show();
            }
            storageException.printStackTrace();
        }
    }

    /**
     * Resends a message
     */
    public void resendMessage(long messageRowID, String serverMessageID) {
        // serverMessageID is not used. The local row id is converted to a string and rescheduled
        // with 0 as the second argument.
        MessageManager.getInstance(activity).scheduleSend(String.valueOf(messageRowID), 0);
    }

    /**
     * Sends a Chat Event
     */
    @Override
    public void onComposingStateChanged(ChatService.ChatPacket eventType) {
        // Each composing change gets its own new thread, so the calling thread is never held while
        // SendChatEventTask runs.
        new Thread(new SendChatEventTask(this, eventType)).start();
    }

    /**
     * Sends a file. Displays a view warning of errors in sending the file
     */
    @Override
    public void sendFileMessage(String name, String path) {
        // A missing file is only logged. An IllegalBlockSizeException becomes the long
        // illegal-size toast.
        try {
            messageController.uploadFile(name, path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            ToastHelper.showToast(activity, getString(R.string.illegal_size_), Toast.LENGTH_LONG);
            e.printStackTrace();
        }
    }

    /**
     * Sends a new text
     */
    @Override
    public void sendTextMessage(String message) {
        sendText(partyId, message);
    }

    /**
     * Deletes a particular message
     */
    public void deleteMessage(final long messageRowID) {
        // Wraps the single row id in a one-element list, because deleteMessages takes a list.
        ConversationTable.deleteMessages(activity, Collections.singletonList(messageRowID));
    }

    /**
     * Opens the extra pane and drops the push-to-talk pane without animation. It also closes the
     * keyboard and the attach panel and turns auto scroll off.
     */
    public void onExtraClick(View v) {
        showExtraPane();
        pushToTalkLayout.setVisibility(View.GONE);
        textBoxFragment.hideAttachPanel();
        textBoxFragment.hideKeyboard();
        hideKeyboard();
        conversationFragment.setAutoScroll(false);
    }

    @Override
    public void copyMessage(String text) {
        // Copies first and then confirms with a short toast, whichever clipboard API was used.
        copyToClipboard(text);
        ToastHelper.showToast(activity, getString(R.string.copy_to_clipboard_), Toast.LENGTH_SHORT);
    }

    public void clearMessages() {
        // Removes the whole conversation stored under partyId, not single rows.
        ConversationTable.deleteConversation(activity, partyId);
    }

    @Override
    public void onBackPressedFromStickers() {
        // Closes at most one layer per call, in the order keyboard, emoticon, extra, push-to-talk.
        // Unlike onBackPressed, it never leaves the screen.
        if (keyboardVisible) {
            // Keyboard up
            hideKeyboard();
        } else {
            if (hideEmoticonPane()) {
                textBoxFragment.hideEmojiPanel();
            } else if (hideExtraPane()) {
                textBoxFragment.hideAttachPanel();
            } else if (hidePushToTalkPane()) {
                textBoxFragment.hideAttachPanel();
            }
        }
    }

    /**
     * Inserts the text of a picked emoticon
     */
    @Override
    public void insertEmoticon(String text) {
        // Inserts the picked text into the input box without sending it.
        textBoxFragment.insertText(text);
    }

    /**
     * Sends text
     */
    @Override
    public void sendPushText(String message) {
        // Push-to-talk text goes through the same sendText path as typed text, but leaves the
        // input box untouched.
        sendText(partyId, message);
    }

    /**
     * Sends text and clears the text box if the text is sent successfully
     */
    @Override
    public void onMessageSent(String message) {
        // sendText returns true on every path, so the input is cleared after each send, including
        // an empty one.
        if (sendText(partyId, message)) {
            textBoxFragment.clearInput();
        }
        conversationFragment.setAutoScroll(false);
    }

    public void goBack(View v) {
        // Calls super.onBackPressed directly, which skips the pane closing and the MainActivity
        // relaunch in this class's onBackPressed.
        hideKeyboard();
        super.onBackPressed();
    }

    private void hideKeyboard() {
        // textBoxFragment is null for non-phone parties, which is why this check exists.
        if (textBoxFragment != null)
            textBoxFragment.hideKeyboard();
    }

    /**
     * Refreshes the conversation view to load new messages
     */
    @Override
    public void resumeSession() {
        // Refreshes the message cache only after the controller exists; with no controller this
        // call does nothing.
        if (messageController != null)
            MessageCacheUpdater.update(activity);
    }

    /**
     * Loads older messages
     */
    public void loadHistory() {
        // Creates the container's inner PullRefreshLoadTask bound to that container, then executes
        // it.
        conversationFragment.new PullRefreshLoadTask().execute();
    }

    @Override
    public void onAttachClicked() {
        // With the keyboard up, it is hidden and the extra pane opens 150 ms later through
        // DelayedExtraPaneTask, so the pane change comes after the keyboard hide. Otherwise the
        // pane opens at once and the emoticon pane closes. Either way the text box shows its
        // attach state immediately.
        if (keyboardVisible) {
            // Keyboard up
            hideKeyboard();
            new Handler().postDelayed(new DelayedExtraPaneTask(this), 150);

        } else {
            onExtraClick(null);
            hideEmoticonPane();
            textBoxFragment.hideEmojiPanel();
        }
        textBoxFragment.showAttachPanel();
    }

    @Override
    public void onEmojiClicked() {
        // Mirrors onAttachClicked for the emoticon pane: a 150 ms delayed DelayedStickerTask when
        // the keyboard is up, otherwise onSticker at once with the extra pane closed.
        if (keyboardVisible) {
            // Keyboard up
            hideKeyboard();
            new Handler().postDelayed(new DelayedStickerTask(this), 150);

        } else {
            onSticker(null);
            hideExtraPane();
            textBoxFragment.hideAttachPanel();
        }
        textBoxFragment.showEmojiPanel();
    }

    @Override
    public void onSendClicked() {
        // Send and camera clicks from the text box just run onBackPressed, so they close the top
        // layer or leave the screen.
        onBackPressed();
    }

    @Override
    public void onCameraClicked() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        InputStream is;

        // Results go on only for RESULT_OK, or for request 1106 whatever the result code. Pickers
        // in this class start 1007, 1001, 1002 and 1003.
        if ((resultCode == RESULT_OK) || (requestCode == 1106)) {
            switch (requestCode) {
                case 1000:
                    // Image result
                    Uri imgUri = intent.getData();
                    if (imgUri != null) {
                        is = null;
                        try {
                            is = getContentResolver().openInputStream(imgUri);
                        } catch (final FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // The stream opened above serves only as a check that the Uri is readable;
                        // SendImageTask receives the Uri itself.
                        if (is != null) {
                            new Thread(new SendImageTask(this, imgUri)).start();
                        }
                    }
                    break;
                case 1001:
                    // Image result
                    try { Thread.sleep(10); }catch (InterruptedException e){e.printStackTrace();}
                    // photoPath is static, so it is still set if the activity was recreated in the
                    // same process while the camera ran.
                    if(getPhotoPath() != null)
                        new Thread(new CropCapturedPhotoTask(this)).start();
                    break;
                case 1008:
                    // handle intent
                    runOnUiThread(new HandleIntentTask(this, intent));
                    break;
                case 1007:
                    // From API 18, a multi-select pick comes back with null data and the items in
                    // ClipData. Each readable item goes to its own SendMultiImageTask with its
                    // index, and the break skips the single-image path below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && intent.getData() == null) {
                        ClipData clipData = intent.getClipData();
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            Uri path = clipData.getItemAt(i).getUri();
                            if (path != null) {
                                is = null;
                                try {
                                    is = getContentResolver().openInputStream(path);
                                } catch (final FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                if (is != null) {
                                    new Thread(new SendMultiImageTask(this, is, i, requestCode)).start();
                                }
                            }
                        }
                        break;
                    }
                    // Image result
                    is = null;
                    Uri uri = intent.getData();
                    // A single pick sends its stream to CropStreamTask instead of sending it
                    // directly. On older API levels with null data, this check ends the branch
                    // without doing anything.
                    if (uri != null) {
                        try {
                            is = getContentResolver().openInputStream(uri);
                        } catch (final FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (is != null) {
                            new Thread(new CropStreamTask(this, is)).start();
                        }
                    }
                    break;
                case 1002:
                // A picked video (1002) and a recorded one (1003) take the same path.
                case 1003:
                    // Video result
                    Uri videoUri = intent.getData();

                    if (videoUri != null) {
                        is = null;
                        try {
                            is = getContentResolver().openInputStream(videoUri);
                        } catch (final FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (is != null) {
                            new Thread(new SendVideoTask(this, videoUri)).start();
                        }
                    }
                    break;
                case 1004:
                    // Audio attachment
                    Uri attachmentUri = intent.getData();
                    if (attachmentUri != null) {
                        try {
                            // Uploads only if the stream opens and the MediaStore lookup gives a
                            // path. The three runtime failures are logged and nothing is sent.
                            if (getContentResolver().openInputStream(attachmentUri) != null) {
                                String realPath = getRealPathFromUri(activity, attachmentUri);
                                messageController.uploadFile(getString(R.string.new_audio_message), realPath);
                            }
                        } catch (FileNotFoundException | IllegalArgumentException | CursorIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        } catch (IllegalBlockSizeException e) {
                            ToastHelper.showToast(activity, getString(R.string.illegal_size_), Toast.LENGTH_LONG);
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1106:
                    if(intent.hasExtra("KeyCroppedImageAddress")){
                        String cropImagePath = intent.getStringExtra("KeyCroppedImageAddress");
                        lastCroppedImagePath = cropImagePath;
                        // An empty path is still stored in lastCroppedImagePath, but no send
                        // starts.
                        if(!cropImagePath.equals("")){
                            new Thread(new SendCroppedImageTask(this, cropImagePath)).start();
                        }
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Opens the push-to-talk pane only when external storage is mounted and StorageUtils reports
     * at least 5 MB free. With 4 MB free, for example, the full-storage dialog shows instead.
     */
    public void onAudio(View v) {
        // 1. Check if there is any SD card. 2. Check if there is enough space to record a media
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            DialogFactory.createErrorDialog(activity, activity.getString(R.string.error_no_sd)).show();
        } else if (StorageUtils.getAvailableStorageMb() < 5) {
            DialogFactory.createErrorDialog(activity, activity.getString(R.string.error_full_sd)).show();
        } else {
            hideKeyboard();
            hideEmoticonPane();
            hideExtraPane();
            showPushToTalkPane();
            textBoxFragment.hideAttachPanel();
            conversationFragment.setAutoScroll(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Each press closes one layer, in the order keyboard, push-to-talk, emoticon, extra. Only
        // when none is open does it leave: it sets the static MainActivity.backFromConversation
        // flag, relaunches MainActivity with CLEAR_TOP and a job value of 2, then finishes through
        // super.
        if (keyboardVisible) {
            // Keyboard up
            hideKeyboard();
        } else {
            if (pushToTalkLayout.getVisibility() == View.VISIBLE) {
                // Push-to-talk is hidden here without animation, unlike hidePushToTalkPane, and
                // both text box panels are reset.
                pushToTalkLayout.setVisibility(View.GONE);
                textBoxFragment.hideAttachPanel();
                textBoxFragment.hideEmojiPanel();
            } else if (hideEmoticonPane()) {
                textBoxFragment.hideEmojiPanel();
            } else if (hideExtraPane()) {
                textBoxFragment.hideAttachPanel();
            } else {
                MainActivity.backFromConversation = true;
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("com.melteren.sipclient.view.MainActivity.JOB_VALUE", 2);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // The override is called both before and after super so that neither the launch
                // nor the finish animates.
                overridePendingTransition(0, 0);
                super.onBackPressed();
                overridePendingTransition(0, 0);
            }
        }
    }

    public void onChoosePhoto(View v) {
        Intent photoSelectIntent = new Intent();
        photoSelectIntent.setType("image/*");
        photoSelectIntent.setAction(Intent.ACTION_GET_CONTENT);
        // Multiple selection is requested only when FeatureChecks allows it. The result then
        // arrives as ClipData and is handled by the 1007 loop.
        if (FeatureChecks.canPickMultiple()) {
            photoSelectIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        startActivityForResult(Intent.createChooser(photoSelectIntent, "Select Picture"), 1007);
        textBoxFragment.hideAttachPanel();
        if (pushToTalkLayout.getVisibility() == View.VISIBLE) {
            pushToTalkLayout.setVisibility(View.GONE);
        }
        hideEmoticonPane();
    }

    public void onTakePhoto(View v) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String photoPath = createPhotoPath();
        // createPhotoPath must run before launch, so the camera writes to the same static path
        // that the 1001 branch later reads.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        // The size limit is 10 * 1024 * 1024 = 10485760 bytes.
        cameraIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 10 * 1024 * 1024);
        startActivityForResult(cameraIntent, 1001);
        textBoxFragment.hideAttachPanel();
        if (pushToTalkLayout.getVisibility() == View.VISIBLE) {
            pushToTalkLayout.setVisibility(View.GONE);
        }
        hideEmoticonPane();
    }

    public void onChooseVideo(View v) {
        // Request 1002 shares its result handling with recorded video.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), 1002);
        textBoxFragment.hideAttachPanel();
        if (pushToTalkLayout.getVisibility() == View.VISIBLE) {
            pushToTalkLayout.setVisibility(View.GONE);
        }
        hideEmoticonPane();
    }

    public void onTakeVideo(View v) {
        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 0 asks the camera for low-quality video.
        videoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        startActivityForResult(videoIntent, 1003);
        textBoxFragment.hideAttachPanel();
        if (pushToTalkLayout.getVisibility() == View.VISIBLE) {
            pushToTalkLayout.setVisibility(View.GONE);
        }
        hideEmoticonPane();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the activity handles the change itself, the pane heights are recomputed for the new
        // orientation.
        updatePanelHeights();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.conversation_activity_layout);
        // Set before anything else, because later steps pass activity to PhoneNumberHelper and the
        // controller.
        activity = this;

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Determine which conversation to display
        partyName = getIntent().getStringExtra("party_name");
        startMode = getIntent().getIntExtra("ConversationActivity_start_mode", START_MODE_SINGLE);

        if (startMode == START_MODE_OLD_GROUP || startMode == START_MODE_NEW_GROUP) {
            actionBar.setIcon(R.drawable.ic_action_social_group);
            // For groups, partyId stays null when the party extra is missing.
            if (getIntent().getStringExtra("party") != null) {
                partyId = getIntent().getStringExtra("party");
            }
            if (getIntent().getStringExtra("party_name") != null) {
                partyName = getIntent().getStringExtra("party_name");
                try {
                    // Any exception from setting the title is swallowed, and the title is left
                    // unset.
                    setTitleText(actionBar, partyName);
                } catch (Exception e) {
                }
            }
        } else {
            actionBar.setIcon(R.drawable.ic_action_social_chat);
            // Get URI determining which party to use
            final Uri data = getIntent().getData();
            if (getIntent().getStringExtra("party") != null) {
                partyId = getIntent().getStringExtra("party");
                // An all-digit party is a phone number and is resolved through PhoneNumberHelper.
                // Anything else, for example one containing a plus sign or a letter, is a
                // non-phone party and is kept as given.
                if (partyId.matches("[0-9]+")) {
                    isNonPhoneParty = false;
                    partyId = PhoneNumberHelper.getInstance().resolveParty(activity, partyId);
                } else {
                    isNonPhoneParty = true;
                }
            } else {
                // Without the extra, the party comes from the intent data's scheme-specific part;
                // for tel:12345 that is 12345.
                partyId = PhoneNumberHelper.getInstance().resolveParty(activity, data.getSchemeSpecificPart());
            }
        }

        // start message control
        messageController = new VoiceMessageController(activity,
                (startMode == START_MODE_NEW_GROUP || startMode == START_MODE_OLD_GROUP),
                new String[]{partyId});

        emoticonPaneLayout = (RelativeLayout) findViewById(R.id.emoticon_relativeLayout);
        extraPaneLayout = (RelativeLayout) findViewById(R.id.extra_relativeLayout);
        pushToTalkLayout = (RelativeLayout) findViewById(R.id.pushToTalk_relativeLayout);

        // Screen width, handed to the layout listener of the root view
        Display display = ((WindowManager) asActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Full screen width in pixels, passed to LayoutChangeListener together with the root view.
        final int padWidth = size.x;
        // Set the main layout
        final View root = findViewById(R.id.layout_root);
        // Register a OnGlobalLayoutListener on the root view
        root.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this, root, padWidth));

        // A non-phone party shows its raw id as the title and gets no text box fragment, which is
        // why hideKeyboard checks for null.
        if (isNonPhoneParty) {
            setTitleText(actionBar, partyId);
            actionBar.setSubtitle(null);
        } else {
            textBoxFragment = new ConversationTextBoxFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.textbox_frame, textBoxFragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.commit();
        }

        // The container gets this activity as listener, and group mode is true for either group
        // start mode.
        conversationFragment = new ConversationContainer(partyId, this, startMode == START_MODE_NEW_GROUP || startMode == START_MODE_OLD_GROUP);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.conversations_frame, conversationFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();

        // The same conversation update and cache refresh run again in onDestroy, around the life
        // of the screen.
        ConversationTable.updateConversation(getApplicationContext(), partyId);
        MessageCacheUpdater.update(this);

        if (startMode == START_MODE_FORWARD) {
            // The message type determines whether we have text or an attached file. Text is 1, everything else is object data
            int type = getIntent().getIntExtra("KEY_TO_FORWARD_MESSAGE_TYPE", 1);
            String messageText = getIntent().getStringExtra("KEY_TO_FORWARD_MESSAGE");
            String resendFileId = getIntent().getStringExtra("KEY_TO_FORWARD_MESSAGE_BIND_DATA");

            if (type == 1) {
                // text to forward
                sendText(partyId, messageText);
            } else {
                try {
                    // For non-text types, the message field is used as the upload name and the
                    // bind data as the path.
                    messageController.uploadFile(messageText, resendFileId);
                } catch (IllegalBlockSizeException e) {
                    ToastHelper.showToast(activity, getString(R.string.illegal_size_), Toast.LENGTH_LONG);
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    ToastHelper.showToast(activity, getString(R.string.file_not_found_), Toast.LENGTH_LONG);
                    e.printStackTrace();
                }
            }

        } else if (startMode == START_MODE_OLD_GROUP) {
            // The message type determines whether we have text or an attached file. Text is 1, everything else is object data
            int type = getIntent().getIntExtra("KEY_TO_FORWARD_MESSAGE_TYPE", 1);
            String messageText = getIntent().getStringExtra("KEY_TO_FORWARD_MESSAGE");
            String resendFileId = getIntent().getStringExtra("KEY_TO_FORWARD_MESSAGE_BIND_DATA");

            if (type == 1) {
                // text to forward
                sendText(partyId, messageText);
            } else {
                try {
                    messageController.uploadFile(messageText, resendFileId);
                } catch (IllegalBlockSizeException e) {
                    ToastHelper.showToast(activity, getString(R.string.illegal_size_), Toast.LENGTH_LONG);
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    ToastHelper.showToast(activity, getString(R.string.file_not_found_), Toast.LENGTH_LONG);
                    e.printStackTrace();
                }
            }
        }

        // Needs the theme's list item height, so it must run after setContentView.
        imageLoader = new ConversationImageLoader(this, asActivity(), getListItemHeight());
        imageLoader.setLoadingImage(R.drawable.b_transparent);
        imageLoader.addImageCache(getFragmentManager(), 0.1f);

        // Pane fragments are added after the pane layouts are looked up and before
        // updatePanelHeights sizes their containers.
        addEmoticonFragment();
        addExtraFragment();
        addPushToTalkFragment();
        startWorkerThreads();
        updatePanelHeights();

        // Typing Indicator
        typingIndicator = (TextView) findViewById(R.id.is_typing);
        // Chat Status
        chatStatusLayout = (RelativeLayout) findViewById(R.id.chat_status_layout);

        // New Message bar
        newMessageStatusLayout = (RelativeLayout) findViewById(R.id.new_message_status_layout);
        newMessageText = (TextView) findViewById(R.id.tv_new_message);
        // The new-message bar starts hidden; setNewMessageVisibility(0) shows it.
        newMessageStatusLayout.setVisibility(View.GONE);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_conversation_actions, menu);

        addParticipantsItem = menu.findItem(R.id.action_add_participants);
        leaveAndDeleteItem = menu.findItem(R.id.action_leave_and_delete);
        groupMembersItem = menu.findItem(R.id.action_group_members);
        callItem = menu.findItem(R.id.action_call);
        groupMuteItem = menu.findItem(R.id.action_group_mute);

        // Reflect the stored mute state
        if (RoomTable.isMuted(this, partyId)) {
            groupMuteItem.setChecked(true);
        } else {
            groupMuteItem.setChecked(false);
        }

        // Non-phone chats hide all five items. Groups show every item except call. One-to-one
        // chats show only call.
        if (isNonPhoneParty) {
            addParticipantsItem.setVisible(false);
            leaveAndDeleteItem.setVisible(false);
            groupMembersItem.setVisible(false);
            callItem.setVisible(false);
            groupMuteItem.setVisible(false);
        } else if (startMode == START_MODE_NEW_GROUP || startMode == START_MODE_OLD_GROUP) {
            addParticipantsItem.setVisible(true);
            leaveAndDeleteItem.setVisible(true);
            groupMembersItem.setVisible(true);
            groupMuteItem.setVisible(true);
            callItem.setVisible(false);
        } else {
            addParticipantsItem.setVisible(false);
            leaveAndDeleteItem.setVisible(false);
            groupMembersItem.setVisible(false);
            groupMuteItem.setVisible(false);
            callItem.setVisible(true);
        }

        // The menu is inflated before the items are looked up, so each item id must exist in that
        // menu resource.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy. The controller is set inactive before the final
        // conversation update.
        messageController.setInactive();
        ConversationTable.updateConversation(getApplicationContext(), partyId);
        MessageCacheUpdater.update(this);

        if (contactObserver != null)
            activity.getContentResolver().unregisterContentObserver(contactObserver);
        if (mediaObserver != null)
            activity.getContentResolver().unregisterContentObserver(mediaObserver);
    }

    /**
     * Accepts a click and does nothing with it.
     */
    public void onDoNothing(View v) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishes directly, which skips onBackPressed's pane closing and the MainActivity
                // relaunch.
                hideKeyboard();
                finish();
                overridePendingTransition(0, 0);
                return true;
            case R.id.action_group_members:

                // The member list opens only while ChatRoomManager reports a connection; otherwise
                // an error dialog shows.
                if (ChatRoomManager.getInstance(this).isConnected()) {
                    Intent groupUserDetailIntent = new Intent(this, NewGroupChatContactListActivity.class);
                    groupUserDetailIntent.putExtra("NewGroupChatContactListActivity_start_mode", 2);
                    groupUserDetailIntent.putExtra("NewGroupChatContactListActivity_GROUP_ID", partyId);
                    startActivity(groupUserDetailIntent);
                    overridePendingTransition(0, 0);
                } else {
                    DialogFactory.createErrorDialog(this, getString(R.string.error_not_connected)).show();
                }
                break;
            case R.id.action_add_participants:
                Intent addUserIntent = new Intent(this, NewGroupChatContactListActivity.class);
                addUserIntent.putExtra("NewGroupChatContactListActivity_start_mode", 1);
                addUserIntent.putExtra("NewGroupChatContactListActivity_GROUP_ID", partyId);
                addUserIntent.putExtra("NewGroupChatContactListActivity_room_name", partyName);
                startActivity(addUserIntent);
                overridePendingTransition(0, 0);
                break;
            case R.id.action_leave_and_delete:
                showLeaveDialog();
                break;
            case R.id.action_group_mute:
                // The toggle follows the stored RoomTable state rather than the item's checked
                // state, so the item and the table are set together.
                if (groupMuteItem.isCheckable()) {
                    // This mute is checked
                    if (RoomTable.isMuted(this, partyId)) {
                        // The room is muted, unmute it
                        groupMuteItem.setChecked(false);
                        RoomTable.setMuted(this, partyId, false);
                    } else {
                        // This room is not muted, mute it
                        groupMuteItem.setChecked(true);
                        RoomTable.setMuted(this, partyId, true);
                    }
                }
                break;
            case R.id.action_call:
                ContactActionHelper.startCall(asActivity(), partyId, true);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Handled items that break out of the switch also end in the superclass call; only the
        // home item returns true directly.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void startPlayback(long messageRowID, String path) {
        messageController.startPlayback(messageRowID, path);
    }

    @Override
    public void cancelTransfer(long messageRowID) {
        messageController.cancelTransfer(messageRowID);
    }

    @Override
    public void stopPlayback() {
        messageController.stopPlayback();
        // Stopping playback also stops any recording in progress.
        messageController.stopRecording();
    }

    @Override
    public void registerListener() {
        // Passes a RecordingListener built from this activity, the controller and the push-to-talk
        // fragment to recordAudio. The fragment field must already be set by
        // addPushToTalkFragment.
        messageController.recordAudio(new RecordingListener(this, messageController, pushToTalkFragment));
    }

    public void onSticker(View v) {
        // Mirrors onExtraClick for the emoticon pane: it shows the pane, drops push-to-talk
        // without animation, closes the keyboard and turns auto scroll off.
        showEmoticonPane();
        pushToTalkLayout.setVisibility(View.GONE);
        textBoxFragment.showEmojiPanel();
        textBoxFragment.hideKeyboard();
        hideKeyboard();
        conversationFragment.setAutoScroll(false);
    }

}
