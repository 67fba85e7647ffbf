/*
 * Runs one chat screen. It places the message list and text box fragments, and manages three
 * slide-in panes (emoticons, extra actions, push-to-talk) that all get the same height from
 * resizePanes. Every media pick or capture goes out through startActivityForResult with a request
 * code. onActivityResult then routes the result by that code to a background task. Sending text or
 * files, transfers, playback and recording are all delegated to messageController. The
 * keyboardVisible flag and the pane visibilities together decide what each back press closes.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melteren.syna.R;
import com.melteren.syna.data.cache.MessageCacheUpdater;
import com.melteren.syna.view.components.dialog.DialogFactory;
import com.melteren.syna.view.conversation.conversationpage.ConversationContainer;
import com.melteren.syna.view.conversation.conversationpage.ConversationTextBoxFragment;
import com.melteren.syna.view.conversation.conversationpage.ExtraPaneFragment;
import com.melteren.syna.view.conversation.conversationpage.FileTransferCallback;
import com.melteren.syna.view.conversation.conversationpage.emoticon.EmoticonFragment;
import com.melteren.syna.view.conversation.conversationpage.emoticon.EmoticonHost;
import com.melteren.syna.view.conversation.conversationpage.picker.PickerHost;
import com.melteren.syna.view.conversation.conversationpage.pushtotalk.PushToTalkFragment;
import com.melteren.syna.view.forward.ForwardActivity;
import com.melteren.syna.view.main.MainActivity;
import com.melteren.syna.view.selectcontactmessage.NewGroupChatContactListActivity;
import com.melteren.syna.view.tools.ContactActionHelper;
import com.melteren.syna.view.tools.image.cache.AsyncBitmapLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Calendar;

import javax.crypto.IllegalBlockSizeException;

import mobi.melteren.ott.asmackengine.chat.ChatService;
import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.logic.message.VoiceMessageController;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;
import mobi.melteren.ott.core.model.database.room.RoomTable;
import com.melteren.syna.view.components.toast.ToastHelper;
import mobi.melteren.ott.core.storage.error.StorageException;
import mobi.melteren.util.FeatureChecks;
import mobi.melteren.util.StorageUtils;

import org.catrobat.paintroid.PaintMainActivity;

/**
 * Acts as the single callback target for its fragments and panes, so text box, emoticon,
 * push-to-talk, picker and message-list events all end up in methods of this activity.
 */
public class MainConversationActivity extends ActionBarActivity implements FileTransferCallback, PickerHost.PickerListener,
        ConversationContainer.ContainerListener,
        EmoticonHost.EmoticonListener, PushToTalkFragment.PushToTalkListener, ExtraPaneFragment.OnExtraPaneInteractionListener, ConversationTextBoxFragment.ITextBoxInteractionListener {

    /**
     * Used without a null check in most callers, including onDestroy, so it needs a value before
     * any send, transfer or lifecycle teardown happens.
     */
    protected VoiceMessageController messageController;
    ConversationContainer conversationsFragment;
    int keyboardHeight = 0;
    ConversationTextBoxFragment textBoxFragment;
    PushToTalkFragment pushToTalkFragment;
    RelativeLayout emoticonLayout, extraLayout, pushToTalkLayout, chatStatusLayout;
    /**
     * Cleared by onKeyboardHidden. Read by handleBack, onBackPressedFromStickers, onAttachClicked
     * and onEmojiClicked to decide whether the keyboard must be hidden first.
     */
    boolean keyboardVisible = false;
    ChangeObserver changeObserver;
    PresenceObserver presenceObserver;
    protected String party;
    protected String partyName;
    TextView isTypingView;
    protected Activity activity;
    private AsyncBitmapLoader bitmapLoader;
    protected ActionBar actionBar;
    protected MenuItem groupMuteItem;
    protected boolean isBlocked = false;
    protected boolean isGroupChat = false;
    /**
     * Static, so the path chosen by createPhotoPath is shared by all instances and outlives a
     * recreated activity in the same process; case 1001 of onActivityResult reads it back through
     * getPhotoPath.
     */
    private static String currentPhotoPath = null;
    private RelativeLayout newMessageStatusLayout;
    private TextView newMessageText;
    boolean offlinePending = false;

    /**
     * Returns true only when the pane was GONE and is now shown, so callers can tell a real change
     * from a no-op. The slide-in animation is started on the view before it becomes visible.
     */
    private boolean showExtraPane() {
        boolean result = false;
        if (extraLayout.getVisibility() == View.GONE) {
            Animation animation = android.view.animation.AnimationUtils.loadAnimation(getActivity(), R.anim.stickers_pane_slide_in);
            extraLayout.startAnimation(animation);
            extraLayout.setVisibility(View.VISIBLE);
            result = true;
        }
        return result;
    }

    /**
     * Same contract as showExtraPane in reverse. handleBack relies on a false result here to fall
     * through to the next layer.
     */
    final boolean hideExtraPane() {
        boolean result = false;
        if (extraLayout.getVisibility() == View.VISIBLE) {
            Animation animation = android.view.animation.AnimationUtils.loadAnimation(getActivity(), R.anim.stickers_pane_slide_out);
            extraLayout.startAnimation(animation);
            extraLayout.setVisibility(View.GONE);
            result = true;
        }
        return result;
    }

    /**
     * Resolves the theme's listPreferredItemHeight and converts it to pixels with the display
     * metrics; for example 64dp at density 2.0 gives 128. The cast truncates any fraction.
     */
    private int getListItemHeight() {
        // Calculate ListView item height
        TypedValue typedValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(
                android.R.attr.listPreferredItemHeight, typedValue, true);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return (int) typedValue.getDimension(metrics);
    }

    final void showEmoticonFragment() {
        // Builds a fresh EmoticonFragment on every call instead of reusing an earlier instance.
        EmoticonFragment emoticonFragment = new EmoticonFragment(false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_emoticon_content, emoticonFragment);
        // Each call replaces whatever fragment the frame currently holds.
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    final void showExtraFragment() {
        ExtraPaneFragment extraPaneFragment = new ExtraPaneFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_extra_content, extraPaneFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    final void showPushToTalkFragment() {
        // Keeps the new instance in pushToTalkFragment, replacing any earlier reference, while the
        // frame's previous fragment is swapped out.
        pushToTalkFragment = new PushToTalkFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.pushToTalk_frame, pushToTalkFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    /**
     * A Handler created without a looper binds to the calling thread's looper, so HideControlsTask
     * runs on a later pass of that thread's queue rather than inside this call.
     */
    final void onKeyboardShown() {
        new android.os.Handler().post(new HideControlsTask(this));
    }

    final void onKeyboardHidden() {
        keyboardVisible = false;
    }

    void setSubtitleHtml(ActionBar actionBar, String text) {
        Spanned subHtmlText;
        // Both branches build the same black-font HTML. The text is inserted unescaped, so any
        // markup in it is parsed by Html.fromHtml.
        if (matchesDevice("LG")) {
            subHtmlText = Html.fromHtml("<font color='#000000'>" + text + "</font>");
        } else {
            subHtmlText = Html.fromHtml("<font color='#000000'>" + text + "</font>");
        }
        actionBar.setSubtitle(subHtmlText);
    }

    /**
     * Case-sensitive substring test against both Build.MANUFACTURER and Build.MODEL; a match in
     * either one is enough.
     */
    public static boolean matchesDevice(String toCheck) {
        String osManufacturer = Build.MANUFACTURER;
        String deviceModel = Build.MODEL;
        return (osManufacturer.contains(toCheck) || deviceModel.contains(toCheck));
    }

    @SuppressLint("NewApi")
    private void copyToClipboard(String text) {
        // Below API 11 only the old text ClipboardManager exists. Later versions store a
        // plain-text ClipData labelled with the app name.
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(getString(R.string.app_name), text);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Must run after setContentView, since every lookup searches the inflated layout. The
     * new-message banner starts hidden until setNewMessageVisibility(0) shows it.
     */
    private void bindViews() {
        emoticonLayout = (RelativeLayout) findViewById(R.id.emoticon_relativeLayout);
        extraLayout = (RelativeLayout) findViewById(R.id.extra_relativeLayout);
        pushToTalkLayout = (RelativeLayout) findViewById(R.id.pushToTalk_relativeLayout);
        isTypingView = (TextView) findViewById(R.id.is_typing);
        chatStatusLayout = (RelativeLayout) findViewById(R.id.chat_status_layout);
        newMessageStatusLayout = (RelativeLayout) findViewById(R.id.new_message_status_layout);
        newMessageText = (TextView) findViewById(R.id.tv_new_message);
        newMessageStatusLayout.setVisibility(View.GONE);
    }

    /**
     * Screen width is read once, when the listener is installed, and handed to
     * KeyboardLayoutListener together with the root view whose global layouts it observes.
     */
    final void installLayoutListener() {
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        final int width = size.x;
        final View root = findViewById(R.id.layout_root);
        ViewTreeObserver vto = root.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new KeyboardLayoutListener(this, root, width));

    }

    private void setUpBitmapLoader() {
        // Decoded images are sized from the list item height. Note that the platform fragment
        // manager, not the support one used for the panes, is passed to addImageCache.
        bitmapLoader = new BitmapConverter(this, getActivity(), getListItemHeight());
        bitmapLoader.setLoadingImage(R.drawable.b_transparent);
        bitmapLoader.addImageCache(getFragmentManager(), 0.1f);
    }

    /**
     * Portrait uses 60% of the screen width and landscape 50% of the screen height. For example, a
     * 720 px wide portrait screen gives 432, and a 720 px tall landscape screen gives 360. The
     * value is written into each pane's existing LayoutParams.
     */
    private void resizePanes() {
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = (int) (width * 0.6);

        RelativeLayout extraPane = (RelativeLayout) findViewById(R.id.extra_relativeLayout);
        RelativeLayout emoticonPane = (RelativeLayout) findViewById(R.id.emoticon_relativeLayout);
        RelativeLayout pushToTalkPane = (RelativeLayout) findViewById(R.id.pushToTalk_relativeLayout);

        // The initial height above is overwritten in both branches; only this orientation check
        // decides the final value.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            height = (int) (width * 0.6);
        } else {
            height = (int) (size.y * 0.5);
        }

        ViewGroup.LayoutParams extraPaneParams = extraPane.getLayoutParams();
        ViewGroup.LayoutParams emoticonPaneParams = emoticonPane.getLayoutParams();
        ViewGroup.LayoutParams pushToTalkPaneParams = pushToTalkPane.getLayoutParams();
        extraPaneParams.height = height;
        emoticonPaneParams.height = height;
        pushToTalkPaneParams.height = height;
    }

    /**
     * Returns the activity itself, so calls written as getActivity() read the same as in a
     * fragment.
     */
    final Activity getActivity() {
        return this;
    }

    private void showLeaveDialog() {
        final Dialog dialog = DialogFactory.createDiscardDialog(getActivity(), getString(R.string.leave_and_delete_message));
        // OK goes to LeaveConfirmClickListener and Cancel to DialogDismissListener; both get the
        // dialog so they can close it.
        dialog.findViewById(R.id.exitDialogButtonOK).setOnClickListener(new LeaveConfirmClickListener(this, dialog));
        dialog.findViewById(R.id.exitDialogButtonCancel).setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * Emoticon pane counterpart of showExtraPane: it returns true only when the pane actually
     * changes from GONE to VISIBLE.
     */
    private boolean showEmoticonPane() {
        boolean result = false;
        if (emoticonLayout.getVisibility() == View.GONE) {
            Animation animation = android.view.animation.AnimationUtils.loadAnimation(getActivity(), R.anim.stickers_pane_slide_in);
            emoticonLayout.startAnimation(animation);
            emoticonLayout.setVisibility(View.VISIBLE);
            result = true;
        }
        return result;
    }

    final boolean hideEmoticonPane() {
        boolean result = false;
        if (emoticonLayout.getVisibility() == View.VISIBLE) {
            Animation animation = android.view.animation.AnimationUtils.loadAnimation(getActivity(), R.anim.stickers_pane_slide_out);
            emoticonLayout.startAnimation(animation);
            emoticonLayout.setVisibility(View.GONE);
            result = true;
        }
        return result;
    }

    /**
     * Animated show used by onAudio. Other places hide push-to-talk with a bare
     * setVisibility(GONE), which skips the slide-out animation.
     */
    private boolean showPushToTalkPane() {
        boolean result = false;
        if (pushToTalkLayout.getVisibility() == View.GONE) {
            Animation animation = android.view.animation.AnimationUtils.loadAnimation(getActivity(), R.anim.stickers_pane_slide_in);
            pushToTalkLayout.startAnimation(animation);
            pushToTalkLayout.setVisibility(View.VISIBLE);
            result = true;
        }
        return result;
    }

    private boolean hidePushToTalkPane() {
        boolean result = false;
        if (pushToTalkLayout.getVisibility() == View.VISIBLE) {
            Animation animation = android.view.animation.AnimationUtils.loadAnimation(getActivity(), R.anim.stickers_pane_slide_out);
            pushToTalkLayout.startAnimation(animation);
            pushToTalkLayout.setVisibility(View.GONE);
            result = true;
        }
        return result;
    }

    /**
     * Clicking the banner hides it and calls setAutoScroll(false) on the message list.
     */
    public void OnNewMessageClick(View v) {
        newMessageStatusLayout.setVisibility(View.GONE);
        conversationsFragment.setAutoScroll(false);
    }


    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when the provider has no DATA column.
     * An empty result makes getString throw CursorIndexOutOfBoundsException, because the
     * moveToFirst result is not checked. The cursor is closed in finally on every path.
     */
    public String getFilePathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public class PresenceObserver extends ContentObserver {
        final MainConversationActivity activity = MainConversationActivity.this;

        public PresenceObserver() {
            // Passing a null Handler means onChange is called directly on the thread that delivers
            // the notification, not on the main thread.
            super(null);
        }

        /**
         * Maps the four chat-state strings to localized labels and returns any other string
         * unchanged. A null state throws NullPointerException at the first equals call.
         */
        public String getPresenceLabel(String state) {
            String result = state;
            if (state.equals("ACTIVE")) {
                result = getString(R.string.is_online);
            } else if (state.equals("INACTIVE")) {
                result = getString(R.string.is_offline);
            } else if (state.equals("PAUSED")) {
                result = getString(R.string.is_pausing);
            } else if (state.equals("COMPOSING")) {
                result = getString(R.string.is_typing);
            }
            return result;
        }

        @Override
        public void onChange(boolean selfChange) {
            // Every change notification starts its own low-priority thread, so a burst of changes
            // can run several StatusLabelTask instances at once.
            Thread presenceThread = new Thread(new StatusLabelTask(this));
            presenceThread.setPriority(Thread.MIN_PRIORITY);
            presenceThread.start();
            super.onChange(selfChange);
        }
    }

    public class ChangeObserver extends ContentObserver {
        final MainConversationActivity activity = MainConversationActivity.this;

        public ChangeObserver() {
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Same per-notification thread pattern as PresenceObserver, but it runs
            // PresenceChecker.
            Thread presenceThread = new Thread(new PresenceChecker(this));
            presenceThread.setPriority(Thread.MIN_PRIORITY);
            presenceThread.start();
            super.onChange(selfChange);
        }
    }

    @Override
    public void setNewMessageVisibility(int state) {
        if (state == 0) {
            newMessageStatusLayout.setVisibility(View.VISIBLE);
            newMessageText.setText("unread messages");
        } else if (state == 1) {
            newMessageStatusLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void forwardMessage(final int messageType, final String messageId, final String bindData) {
        // The forward target gets the type, id and bind data under string keys that
        // ForwardActivity must read with the same names. overridePendingTransition(0, 0) turns off
        // the switch animation.
        Intent forwardIntent = new Intent(this, ForwardActivity.class);
        forwardIntent.putExtra("KEY_TO_FORWARD_MESSAGE_TYPE", messageType);
        forwardIntent.putExtra("KEY_TO_FORWARD_MESSAGE", messageId);
        forwardIntent.putExtra("KEY_TO_FORWARD_MESSAGE_BIND_DATA", bindData);
        startActivity(forwardIntent);
        overridePendingTransition(0, 0);
        overridePendingTransition(0, 0);
    }

    @Override
    public void startTransfer(long msgId) {
        try {
            messageController.startTransfer(msgId);
        } catch (StorageException ex) {
            // reason 1: no external storage mounted, otherwise storage is full
            if (ex.getReason() == 1) {
                // Errors are reported with an error dialog on this activity, so this path expects
                // to run while the activity can still show windows.
                final Dialog dialog = DialogFactory.createErrorDialog(activity, activity.getString(R.string.error_no_sd));
                dialog.show();
            } else {
                final Dialog dialog = DialogFactory.createErrorDialog(activity, activity.getString(R.string.error_full_sd));
                dialog.show();
            }
            ex.printStackTrace();
        }
    }

    @Override
    public void startPlayback(long msgId, String uri) {
        messageController.startPlayback(msgId, uri);
    }



    protected void setTitleHtml(ActionBar actionBar, String text) {
        Spanned titleHtmlText;
        if (matchesDevice("LG")) {
            titleHtmlText = Html.fromHtml("<font color='#000000'>" + text + "</font>");
        } else {
            titleHtmlText = Html.fromHtml("<font color='#000000'>" + text + "</font>");
        }
        actionBar.setTitle(titleHtmlText);
    }

    /**
     * The parameter matters only in the final branch, where its runtime type picks the JOB_VALUE
     * extra; every other branch works on this instance's own panes.
     */
    protected void handleBack(MainConversationActivity mainConversationActivity) {
        // Back closes one layer at a time in this order: the keyboard, then
        // push-to-talk, then emoticons, then the extra pane. Only when nothing is open does it
        // leave for the main screen.
        if (keyboardVisible) {
            hideKeyboard();
        } else if (pushToTalkLayout.getVisibility() == View.VISIBLE) {
            pushToTalkLayout.setVisibility(View.GONE);
            textBoxFragment.hideAttachPanel();
            textBoxFragment.hideEmojiPanel();
        } else if (hideEmoticonPane()) {
            textBoxFragment.hideEmojiPanel();
        } else if (hideExtraPane()) {
            textBoxFragment.hideAttachPanel();
        } else {
            // The static flag is set before MainActivity starts so it can be read there.
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and clears the
            // activities above it. super.onBackPressed then finishes this screen, and the
            // transition after it suppresses the closing animation.
            MainActivity.backFromConversation = true;
            Intent mainActivityIntent = new Intent(activity, MainActivity.class);
            if (mainConversationActivity instanceof PublicChatConversationActivity) {
                mainActivityIntent.putExtra("com.melteren.sipclient.view.MainActivity.JOB_VALUE", 4);
            } else {
                mainActivityIntent.putExtra("com.melteren.sipclient.view.MainActivity.JOB_VALUE", 2);
            }
            mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainActivityIntent);
            overridePendingTransition(0, 0);
            super.onBackPressed();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void sendFileMessage(String name, String path) {
        try {
            messageController.uploadFile(name, path);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IllegalBlockSizeException e1) {
            ToastHelper.showToast(activity, getString(R.string.illegal_size_), Toast.LENGTH_LONG);
            e1.printStackTrace();
        }
    }

    @Override
    public void onComposingStateChanged(ChatService.ChatPacket chatPacket) {
        // Each composing-state change starts a new thread to send the packet, so the caller never
        // waits on the send.
        new Thread(new SendChatStateTask(this, chatPacket)).start();
    }

    @Override
    public void sendTextMessage(String msg) {
        sendText(party, msg);
    }

    @Override
    public void onBackPressedFromStickers() {
        if (keyboardVisible) {
            hideKeyboard();
        } else if (hideEmoticonPane()) {
            textBoxFragment.hideEmojiPanel();
        } else if (hideExtraPane()) {
            textBoxFragment.hideAttachPanel();
        } else if (hidePushToTalkPane()) {
            textBoxFragment.hideAttachPanel();
        }
    }

    @Override
    public void cancelTransfer(long messageId) {
        messageController.cancelTransfer(messageId);
    }

    /**
     * The view argument is not read, which is why onEmojiClicked can call this with null. Showing
     * an already visible pane is a no-op, but the other steps still run.
     */
    public void onEmoticonClick(View view) {
        showEmoticonPane();
        pushToTalkLayout.setVisibility(View.GONE);
        textBoxFragment.showEmojiPanel();
        textBoxFragment.requestInputFocus();
        hideKeyboard();
        conversationsFragment.setAutoScroll(false);
    }

    @Override
    public void copyMessage(String string) {
        copyToClipboard(string);
        ToastHelper.showToast(activity, getString(R.string.copy_to_clipboard_), Toast.LENGTH_SHORT);
    }

    protected boolean sendText(String to, String msg) {
        // A null message is sent as an empty string. The to argument is not passed on;
        // messageController decides the recipient.
        msg = msg == null ? "" : msg;
        messageController.sendText(msg);
        return true;
    }

    @Override
    public void stopPlayback() {
        messageController.stopPlayback();
        messageController.stopRecording();
    }

    @Override
    public void onSendClicked() {
        onBackPressed();
    }

    public void onExtraClick(View view) {
        // The view argument is not read, so onAttachClicked passes null. Push-to-talk is hidden
        // without animation, and the keyboard is hidden after input focus is requested.
        showExtraPane();
        pushToTalkLayout.setVisibility(View.GONE);
        textBoxFragment.hideAttachPanel();
        textBoxFragment.requestInputFocus();
        hideKeyboard();
        conversationsFragment.setAutoScroll(false);
    }

    @Override
    public void onMessageSent(String message) {
        // sendText always returns true, so the input is always cleared after sending.
        if (sendText(party, message)) {
            textBoxFragment.clearInput();
        }
        conversationsFragment.setAutoScroll(false);
    }

    @Override
    public void onAttachClicked() {
        if (keyboardVisible) {
            hideKeyboard();
            new android.os.Handler().postDelayed(new DelayedExtraPaneTask(this), 150);
        } else {
            onExtraClick(null);
            hideEmoticonPane();
            textBoxFragment.hideAttachPanel();
        }
        textBoxFragment.showEmojiPanel();
    }

    @Override
    public void onEmojiClicked() {
        if (keyboardVisible) {
            hideKeyboard();
            new android.os.Handler().postDelayed(new DelayedEmoticonPaneTask(this), 150);
        } else {
            onEmoticonClick(null);
            hideExtraPane();
            textBoxFragment.hideEmojiPanel();
        }
        textBoxFragment.showAttachPanel();
    }

    @Override
    public void onCameraClicked() {
        onBackPressed();
    }

    @Override
    public void insertEmoticon(String text) {
        textBoxFragment.insertText(text);
    }

    @Override
    public void sendPushText(String msg) {
        sendText(party, msg);
    }

    /**
     * Group chats also get a low-priority ConversationLoadTask; ObserverRegisterTask is started
     * for every chat type. Neither thread is joined, so they may finish after this method returns.
     */
    protected void startBackgroundThreads() {
        if (isGroupChat) {
            Thread loadOldMissedMessages = new Thread(new ConversationLoadTask(this));
            loadOldMissedMessages.setPriority(Thread.MIN_PRIORITY);
            loadOldMissedMessages.start();
        }

        Thread registerObservers = new Thread(new ObserverRegisterTask(this));
        registerObservers.setPriority(Thread.MIN_PRIORITY);
        registerObservers.start();
    }

    /**
     * textBoxFragment stays null until showTextBoxFragment runs, so this guard lets hideKeyboard
     * be called before that.
     */
    protected void hideKeyboard() {
        if (textBoxFragment != null) {
            textBoxFragment.hideKeyboard();
        }
    }

    public String getPhotoPath() {
        return currentPhotoPath;
    }

    /**
     * MONTH is zero-based, hence the +1. The fields are joined without padding or separators; for
     * example, hour 9, minute 5 and second 30 append "9530". The result is also stored in the
     * static currentPhotoPath.
     */
    public String createPhotoPath() {
        Calendar cal = Calendar.getInstance();
        currentPhotoPath = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DCIM + File.separator + cal.get(Calendar.YEAR)
                + (cal.get(Calendar.MONTH) + 1) + cal.get(Calendar.DATE) + "_"
                + cal.get(Calendar.HOUR_OF_DAY) + cal.get(Calendar.MINUTE)
                + cal.get(Calendar.SECOND) + ".jpg";
        return currentPhotoPath;
    }

    protected void showTextBoxFragment() {
        // commit only schedules the transaction, so the new fragment's views are not ready when
        // this method returns, although the field already points to it.
        textBoxFragment = new ConversationTextBoxFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.textbox_frame, textBoxFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    protected void showConversationsFragment() {

        // party and isGroupChat are read at this moment, so both need their final values before
        // this is called.
        conversationsFragment = new ConversationContainer(party, this, isGroupChat);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.conversations_frame, conversationsFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    @Override
    public void resumeSession() {
        if (messageController != null) {
            messageController.setInactive();
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the crop result (1106) is handled whatever its result code
        if (resultCode == RESULT_OK || requestCode == 1106) {
            switch (requestCode) {
                case 1001:
                    try {
                        // Sleeps 10 ms on the calling thread before reading the static photo path
                        // that onTakePhoto set through createPhotoPath.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (getPhotoPath() != null) {
                        Thread sendImage = new Thread(new ImageCaptureRunnable(this));
                        sendImage.start();
                    }
                    break;
                case 1007:
                    // From API 18 a picker result may carry either one URI in getData or several
                    // in ClipData; onChoosePhoto asks for multiple selection only when
                    // FeatureChecks allows it. Below API 18 only the single URI is read.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        if (data.getData() != null) {
                            //handle single image
                            Uri selectedImage = data.getData();
                            InputStream inputStream = null;
                            try {
                                inputStream = getContentResolver().openInputStream(selectedImage);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (inputStream != null) {
                                // The opened stream itself is handed to the crop task, so reading
                                // it happens on that thread.
                                Thread cropThread = new Thread(new StreamImageCropTask(this, inputStream));
                                cropThread.start();
                            }
                        } else {
                            ClipData clipData = data.getClipData();
                            Thread clipDataThread = new Thread(new ClipDataImageTask(this, clipData));
                            clipDataThread.start();
                        }
                    } else {
                        // handle single image
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            InputStream inputStream = null;
                            try {
                                inputStream = getContentResolver().openInputStream(selectedImage);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (inputStream != null) {
                                Thread cropThread = new Thread(new StreamImageCropTask(this, inputStream));
                                cropThread.start();
                            }
                        }
                    }
                    break;
                case 1000:
                    // The stream is opened only to check that the URI resolves. UriImageCropTask
                    // receives the URI, not the stream.
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        InputStream inputStream = null;
                        try {
                            inputStream = getContentResolver().openInputStream(selectedImage);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (inputStream != null) {
                            Thread cropThread = new Thread(new UriImageCropTask(this, selectedImage));
                            cropThread.start();

                        }
                    }
                    break;
                case 1002:
                // 1002 comes from onChooseVideo and 1003 from onTakeVideo; both hand the URI to
                // VideoPickerTask once it opens.
                case 1003:
                    Uri videoUri = data.getData();
                    if (videoUri != null) {
                        InputStream inputStream = null;
                        try {
                            inputStream = getContentResolver().openInputStream(videoUri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (inputStream != null)
                            new Thread(new VideoPickerTask(this, videoUri)).start();
                    }
                    break;
                case 1212:
                    // 1212 comes from onDrawDoodle. getExtras returns null when the result has no
                    // extras, so a result without them throws here.
                    if (data.getExtras().containsKey("PaintMainActivity.DOODLE_PATH")) {
                        new Thread(new DoodleMessageStarter(this, data)).start();
                    }
                    break;
                case 1106:
                    if (data.hasExtra("KeyCroppedImageAddress")) {
                        String address = data.getStringExtra("KeyCroppedImageAddress");
                        // An empty address is treated as no crop and sends nothing.
                        if (!address.equals("")) {
                            Thread sendImageMessage = new Thread(new PhotoMessageStarter(this, address));
                            sendImageMessage.start();
                        }
                    }
                    break;
                case 1004:
                    Uri soundUri = data.getData();
                    if (soundUri != null) {
                        InputStream sound = null;
                        try {
                            sound = getContentResolver().openInputStream(soundUri);
                            if (sound != null) {
                                // The audio file is uploaded from its file system path as resolved
                                // through the MediaStore DATA column; the opened stream serves
                                // only to check that the URI resolves. A provider without that
                                // column or a row for the URI sends nothing.
                                String soundPath = getFilePathFromUri(activity, soundUri);
                                messageController.uploadFile(getString(R.string.new_audio_message), soundPath);
                            }
                        } catch (FileNotFoundException | IllegalArgumentException | CursorIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        } catch (IllegalBlockSizeException e)

                        {
                            ToastHelper.showToast(activity, getString(R.string.illegal_size_), Toast.LENGTH_LONG);
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1008:
                    // onActivityResult already runs on the main thread, so runOnUiThread executes
                    // IntentMessageSender immediately, not later.
                    runOnUiThread(new IntentMessageSender(this, data));
                    break;
                default:
                    break;
            }
        }
    }

    public void onAudio(View view) {

        // Recording needs mounted external storage with at least 5 MB free. Otherwise a no-storage
        // or full-storage dialog is shown and the panes stay as they are.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (StorageUtils.getAvailableStorageMb() < 5) {
                final Dialog dialog = DialogFactory.createErrorDialog(activity, activity.getString(R.string.error_full_sd));
                dialog.show();
                return;
            }
        } else {
            final Dialog dialog = DialogFactory.createErrorDialog(activity, activity.getString(R.string.error_no_sd));
            dialog.show();
            return;
        }

        // The other panes and the keyboard close before push-to-talk slides in, so only one pane
        // is open at a time.
        hideKeyboard();
        hideEmoticonPane();
        hideExtraPane();
        showPushToTalkPane();
        textBoxFragment.hideAttachPanel();
        conversationsFragment.setAutoScroll(false);
    }

    @SuppressLint("InlinedApi")
    public void onChoosePhoto(View view) {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        if (FeatureChecks.canPickMultiple()) {
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        // The chooser result comes back as request code 1007. The attach panel and other panes
        // close right after the launch, without waiting for the result.
        startActivityForResult(Intent.createChooser(i, "Select Picture"), 1007);
        textBoxFragment.hideAttachPanel();
        if (pushToTalkLayout.getVisibility() == View.VISIBLE) {
            pushToTalkLayout.setVisibility(View.GONE);
        }
        hideEmoticonPane();
    }

    public void onChooseVideo(View view) {
        // ACTION_PICK on the external video collection returns a content URI in getData, which
        // case 1002 reads.
        Intent chooseVideo = new Intent(Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(chooseVideo, 1002);
        textBoxFragment.hideAttachPanel();
        if (pushToTalkLayout.getVisibility() == View.VISIBLE) {
            pushToTalkLayout.setVisibility(View.GONE);
        }
        hideEmoticonPane();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pane heights depend on orientation, so they are recomputed each time the configuration
        // changes.
        resizePanes();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before bindViews and resizePanes, because both look views up in
        // this layout.
        setContentView(R.layout.conversation_activity_layout);
        activity = this;
        actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        partyName = getIntent().getStringExtra("party_name");
        party = getIntent().getStringExtra("party");
        // The display name is preferred as the title; the raw party id is the fallback when no
        // name was passed.
        String title = partyName != null ? partyName
                : party;

        setTitleHtml(actionBar, title);
        bindViews();
        ConversationTable.updateConversation(getApplicationContext(), party);
        MessageCacheUpdater.update(this);
        try {
            // Runs on a separate low-priority thread, so onCreate does not wait. The try/catch
            // covers only creating and starting the thread; an exception inside the task is not
            // caught here.
            Thread conversationThread = new Thread(new InstallLayoutListenerTask(this));
            conversationThread.setPriority(Thread.MIN_PRIORITY);
            conversationThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setUpBitmapLoader();
        try {
            Thread initViewsThread = new Thread(new InitViewsTask(this));
            initViewsThread.setPriority(Thread.MIN_PRIORITY);
            initViewsThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after bindViews, so the three panes exist when their heights are set.
        resizePanes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // messageController is used here without a null check, unlike in resumeSession, so this
        // relies on it having been set during startup.
        messageController.setInactive();
        ConversationTable.updateConversation(getApplicationContext(), party);
        MessageCacheUpdater.update(this);
        // The observers are unregistered only if they were created. The same conversation and
        // cache updates as in onCreate run again here.
        if (presenceObserver != null) {
            activity.getContentResolver().unregisterContentObserver(presenceObserver);
        }
        if (changeObserver != null) {
            activity.getContentResolver().unregisterContentObserver(changeObserver);
        }
    }

    /**
     * Empty click handler: any view wired to it takes the click and nothing happens.
     */
    public void onDoNothing(View view) {
        return;
    }

    public void onDrawDoodle(View view) {
        // The bar colour is passed to PaintMainActivity as a resolved colour int. The result
        // returns as request code 1212.
        Intent intent = new Intent(getActivity(), PaintMainActivity.class);
        intent.putExtra("EXTRA_MAIN_BOTTOM_BAR_COLOR", getResources().getColor(R.color.my_blue));
        startActivityForResult(intent, 1212);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int itemId = item.getItemId();
        // Home finishes the screen and returns true without calling super. The other known items
        // fall through to super and return its result, while unknown items go straight to super.
        if (itemId == android.R.id.home) {
                hideKeyboard();
                finish();
                overridePendingTransition(0, 0);
                return result;
        } else if (itemId == R.id.action_call) {
                ContactActionHelper.startCall(getActivity(), party, true);
        } else if (itemId == R.id.action_leave_and_delete) {
                showLeaveDialog();
        } else if (itemId == R.id.action_add_participants) {
                Intent addParticipantIntent = new Intent(this, NewGroupChatContactListActivity.class);
                addParticipantIntent.putExtra("NewGroupChatContactListActivity_start_mode", 1);
                addParticipantIntent.putExtra("NewGroupChatContactListActivity_GROUP_ID", party);
                addParticipantIntent.putExtra("NewGroupChatContactListActivity_room_name", partyName);
                startActivity(addParticipantIntent);
                overridePendingTransition(0, 0);
        } else if (itemId == R.id.action_group_members) {
                // The member list opens only while ChatRoomManager reports a connection; otherwise
                // an error dialog is shown.
                if (ChatRoomManager.getInstance(this).isConnected()) {
                    Intent memberListIntent = new Intent(this, NewGroupChatContactListActivity.class);
                    memberListIntent.putExtra("NewGroupChatContactListActivity_start_mode", 2);
                    memberListIntent.putExtra("NewGroupChatContactListActivity_GROUP_ID", party);
                    startActivity(memberListIntent);
                    overridePendingTransition(0, 0);
                } else {
                    final Dialog dialog = DialogFactory.createErrorDialog(this, getString(R.string.error_not_connected));
                    dialog.show();
                }
        } else if (itemId == R.id.action_group_mute) {
                // The new state is the opposite of what RoomTable has stored, not of the menu
                // item's check mark. Nothing happens if the item is missing or not checkable.
                if (groupMuteItem != null && groupMuteItem.isCheckable()) {
                    if (RoomTable.isMuted(this, party)) {
                        groupMuteItem.setChecked(false);
                        RoomTable.setMuted(this, party, false);
                    } else {
                        groupMuteItem.setChecked(true);
                        RoomTable.setMuted(this, party, true);
                    }
                }
        } else {
                return super.onOptionsItemSelected(item);
        }
        result = super.onOptionsItemSelected(item);
        return result;
    }

    public void onTakePhoto(View view) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The path is created before the camera starts, because the camera writes to it via
        // EXTRA_OUTPUT and case 1001 later reads it back. The size limit is 10 * 1024 * 1024 =
        // 10485760 bytes.
        String path = createPhotoPath();
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        cameraIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024 * 10);
        startActivityForResult(cameraIntent, 1001);
        textBoxFragment.hideAttachPanel();
        if (pushToTalkLayout.getVisibility() == View.VISIBLE) {
            pushToTalkLayout.setVisibility(View.GONE);
        }
        hideEmoticonPane();
    }

    public void onTakeVideo(View view) {
        Intent takeVideo = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // EXTRA_VIDEO_QUALITY 0 asks the capture app for low quality. The recording returns as
        // request code 1003.
        takeVideo.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        startActivityForResult(takeVideo, 1003);
        textBoxFragment.hideAttachPanel();
        if (pushToTalkLayout.getVisibility() == View.VISIBLE) {
            pushToTalkLayout.setVisibility(View.GONE);
        }
        hideEmoticonPane();
    }

    @Override
    public void registerListener() {
        // Starts a recording on the controller, with a new AudioRecordingListener that gets this
        // activity.
        messageController.recordAudio(new AudioRecordingListener(this));
    }
}
