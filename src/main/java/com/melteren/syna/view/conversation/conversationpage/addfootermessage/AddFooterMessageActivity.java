/*
 * Screen for writing a caption under a photo or video before it is sent: it shows the media
 * preview, a ConversationTextBoxFragment and an emoticon pane, and returns the typed text with the
 * file path. The intent supplies file_address and mode; ImageLoadRunnable reads both on a
 * background thread, and BitmapDisplayRunnable hands the bitmap to imageFragment.
 * KeyboardVisibilityListener, HideStickerPaneRunnable and ResetPanelRunnable change
 * keyboardVisible, keyboardHeight and the panes through package-visible fields. onBackPressed uses
 * that state to close, in order, the input panel, the emoticon pane, then the screen.
 */
package com.melteren.syna.view.conversation.conversationpage.addfootermessage;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.melteren.syna.R;
import com.melteren.syna.view.conversation.conversationpage.ConversationTextBoxFragment;
import com.melteren.syna.view.conversation.conversationpage.emoticon.EmoticonFragment;
import com.melteren.syna.view.conversation.conversationpage.picker.PickerHost;
import mobi.melteren.ott.asmackengine.chat.ChatService;

public class AddFooterMessageActivity extends FragmentActivity implements PickerHost.Callback, ConversationTextBoxFragment.ITextBoxInteractionListener {

    FooterImageFragment imageFragment;
    String filePath, mode;
    RelativeLayout emoticonLayout;
    ConversationTextBoxFragment inputFragment;
    /**
     * Only HideStickerPaneRunnable sets this true, and only onKeyboardHidden sets it false;
     * keyboardHeight holds the last root-to-view height gap that KeyboardVisibilityListener saw.
     */
    boolean keyboardVisible = false;
    int keyboardHeight = 0;
    private ActionBar actionBar;

    /**
     * Builds the text box with both flags false and places it into textbox_frame with a fade
     * transit. It must run in onCreate before any callback that touches inputFragment.
     */
    private void setupInputFragment() {
        inputFragment = new ConversationTextBoxFragment(false, false);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.textbox_frame, inputFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    @Override
    public void onComposingStateChanged(ChatService.ChatPacket chatPacket) {
    }

    @Override
    public void onSendClicked() {

    }

    @Override
    public void onMessageSent(String inputText) {
        sendResultAndFinish();
    }

    @Override
    public void onAttachClicked() {
        // With the keyboard up, the attach panel is hidden first, and ResetPanelRunnable opens the
        // emoticon pane 150 ms later on the main thread; otherwise the pane opens at once.
        if (this.keyboardVisible) {
            hideInputPanel();
            (new Handler()).postDelayed(new ResetPanelRunnable(this), 150);
        } else {
            onEmoticonClick(null);
            inputFragment.hideAttachPanel();
        }
        inputFragment.showEmojiPanel();
    }

    @Override
    public void onEmojiClicked() {

    }

    @Override
    public void onCameraClicked() {
        onBackPressed();
    }

    @Override
    public void onTextChanged(String inputText) {
        inputFragment.insertText(inputText);
    }

    @Override
    public void onBackPressed() {
        // Back is consumed step by step: with the keyboard up it hides the attach panel; otherwise
        // it hides an open emoticon pane and marks the emoji panel closed. Only when neither applies
        // does the screen close, with zero transitions around super.onBackPressed.
        if (keyboardVisible)
            hideInputPanel();
        else {
            if (hideEmoticonPane())
                inputFragment.hideEmojiPanel();
            else {
                overridePendingTransition(0, 0);
                super.onBackPressed();
                overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_footer_message_activity);
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_action_file_attachment);
        actionBar.setTitle(R.string.add_footer_message);
        filePath = getIntent().getStringExtra("file_address");
        mode = getIntent().getStringExtra("mode");
        emoticonLayout = (RelativeLayout) findViewById(R.id.emoticon_relativeLayout);

        // The screen width is the base for KeyboardVisibilityListener, which reports the keyboard
        // as shown when the layout gap exceeds a third of it.
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;

        View rootLayoutView = findViewById(R.id.layout_root);
        rootLayoutView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, rootLayoutView, screenWidth));

        // imageFragment, mode and filePath must be set before the loader thread starts, because
        // ImageLoadRunnable reads mode and filePath and BitmapDisplayRunnable writes into
        // imageFragment.
        imageFragment = new FooterImageFragment();
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.my_frame, imageFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();

        setupInputFragment();

        showEmoticonFragment();
        resizeEmoticonLayout();

        new Thread(new ImageLoadRunnable(this)).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_send_file_message_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
                // Finishing here sets no result, so the caller receives RESULT_CANCELED and no
                // caption.
                finish();
                overridePendingTransition(0, 0);
                return true;
        } else if (itemId == R.id.action_send) {
                sendResultAndFinish();
                return true;
        } else {
                return super.onOptionsItemSelected(item);
        }
    }

    private void sendResultAndFinish() {
        Intent returnIntent = new Intent();
        // MESSAGE_SEND carries the caption text, and FILE_ADDRESS carries the unchanged path from
        // the file_address extra.
        returnIntent.putExtra("MESSAGE_SEND", inputFragment.getText());
        returnIntent.putExtra("FILE_ADDRESS", filePath);
        setResult(RESULT_OK, returnIntent);
        finish();
        overridePendingTransition(0, 0);
    }

    private void showEmoticonFragment() {
        EmoticonFragment fragment = new EmoticonFragment(true);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_emoticon_content, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    private void resizeEmoticonLayout() {
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The pane height is 60% of the width in portrait and 50% of the height in landscape; a
        // 1080x1920 portrait display gives 648 px.
        int height = (int) (size.x * 0.6);
        RelativeLayout relativeEmoticonLayout = (RelativeLayout) findViewById(R.id.emoticon_relativeLayout);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            height = (int) (size.x * 0.6);
        else
            height = (int) (size.y * 0.5);

        relativeEmoticonLayout.getLayoutParams().height = height;
    }

    private void hideInputPanel() {
        if (inputFragment != null) {
            inputFragment.hideAttachPanel();

        }
    }

    /**
     * Called from the layout listener. The pane update is posted to the next main-thread turn,
     * while onKeyboardHidden clears keyboardVisible immediately.
     */
    final void onKeyboardShown() {
        ( new Handler()).post(new HideStickerPaneRunnable(this));
    }

    final void onKeyboardHidden() {
        this.keyboardVisible = false;
    }

    /**
     * Returns true only when the pane was GONE and is now sliding in. hideEmoticonPane mirrors
     * this, and onBackPressed uses its result to decide whether back was consumed.
     */
    private boolean showEmoticonPane() {
        boolean result = false;
        if (emoticonLayout.getVisibility() == RelativeLayout.GONE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.stickers_pane_slide_in);
            emoticonLayout.startAnimation(animation);
            emoticonLayout.setVisibility(RelativeLayout.VISIBLE);
            result = true;
        }
        return result;
    }

    private boolean hideEmoticonPane() {
        boolean result = false;
        if (emoticonLayout.getVisibility() == RelativeLayout.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.stickers_pane_slide_out);
            emoticonLayout.startAnimation(animation);
            emoticonLayout.setVisibility(RelativeLayout.GONE);
            result = true;
        }
        return result;
    }

    /**
     * The View argument is unused, so callers here pass null. This opens the emoticon pane, then
     * marks the text box's emoji panel open, focuses its input and closes its attach panel.
     */
    public void onEmoticonClick(View view) {
        showEmoticonPane();
        inputFragment.showEmojiPanel();
        inputFragment.requestInputFocus();
        hideInputPanel();
    }
}
