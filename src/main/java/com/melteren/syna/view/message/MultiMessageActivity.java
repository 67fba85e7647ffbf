/*
 * Sends one message to a list of phone numbers passed in the launching intent, using the
 * conversation screen's text box, emoticon, attachment and push-to-talk panes. onCreate reads the
 * numbers, builds one VoiceMessageController for all of them and adds the four pane fragments,
 * which report back through the listener interfaces this activity implements. Text goes out
 * through the controller and the app then returns to MainActivity. Photos, videos and captures
 * come back through onActivityResult and are handed to background tasks. The three panes are shown
 * and hidden by paired methods whose boolean results let the back handlers close one layer per
 * press, keyed off the shared keyboardVisible flag.
 */
package com.melteren.syna.view.message;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.Spanned;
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
import android.widget.Toast;

import android.support.v4.widget.SlidingPaneLayout;

import mobi.melteren.ott.asmackengine.chat.ChatService;

import mobi.melteren.util.StorageUtils;
import com.melteren.syna.R;
import com.melteren.syna.view.components.toast.ToastHelper;
import mobi.melteren.ott.core.storage.error.StorageException;
import com.melteren.syna.data.cache.MessageCacheUpdater;
import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.logic.message.MessageManager;
import mobi.melteren.ott.core.logic.message.VoiceMessageController;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;
import com.melteren.syna.view.tools.ContactActionHelper;
import com.melteren.syna.view.main.MainActivity;
import com.melteren.syna.view.conversation.conversationpage.ConversationTextBoxFragment;
import com.melteren.syna.view.conversation.conversationpage.ExtraPaneFragment;
import com.melteren.syna.view.conversation.conversationpage.emoticon.EmoticonFragment;
import com.melteren.syna.view.conversation.conversationpage.emoticon.EmoticonHost;
import com.melteren.syna.view.conversation.conversationpage.pushtotalk.PushToTalkFragment;
import com.melteren.syna.view.components.dialog.DialogFactory;
import com.melteren.syna.view.selectcontactmessage.NewGroupChatContactListActivity;
import com.melteren.syna.view.tools.image.cache.AsyncBitmapLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Collections;

import javax.crypto.IllegalBlockSizeException;

public class MultiMessageActivity extends FragmentActivity
		implements ConversationTextBoxFragment.ITextBoxInteractionListener, EmoticonHost.EmoticonListener,
		PushToTalkFragment.PushToTalkListener, ExtraPaneFragment.OnExtraPaneInteractionListener 
{
    /**
     * Kept from onCreateOptionsMenu so the visibility of each item can be set per start mode and
     * per special party.
     */
    private MenuItem addParticipantsItem;
    private MenuItem leaveAndDeleteItem;
    private MenuItem groupMembersItem;
    private MenuItem callItem;
    ActionBar actionBar;
	Activity activity;
	String partyId;
    String partyName;
	// 1: forwarded message, 2: group
	private int startMode = 0;
	/**
	 * keyboardVisible steers the back and attach handlers: when true, the first press only hides
	 * the keyboard.
	 */
	boolean keyboardVisible = false, isSpecialParty = false;
	ProgressDialog progressDialog;
	int keyboardHeight = 0;
	/**
	 * Static, so the path written by buildCapturePath is shared by all instances in the process
	 * and still readable when the camera result arrives.
	 */
	private static String capturedImagePath = null;
	private AsyncBitmapLoader imageLoader;
	RelativeLayout emoticonLayout, extraLayout, pushToTalkLayout;
    SlidingPaneLayout slidingPanel;
	ConversationTextBoxFragment textBoxFragment;
	PushToTalkFragment pushToTalkFragment;
	/**
	 * One controller serves every recipient; text, file uploads, recording and playback all go
	 * through it.
	 */
	VoiceMessageController messageController;
	/**
	 * Recipient numbers from the "multi_message_numbers" extra; their count becomes the action bar
	 * title.
	 */
	String [] multiMessageNumbers;

    /**
     * This resolves the theme's listPreferredItemHeight and converts it to pixels using the
     * display metrics.
     */
    private int getItemHeight()
    {
		TypedValue tv = new TypedValue();
		getHostActivity().getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, tv, true);
		DisplayMetrics metrics = new DisplayMetrics();
		getHostActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return (int) tv.getDimension(metrics);
	}

	private void addEmoticonFragment() 
    {
		// The false argument is passed as given; replace swaps any fragment already in the frame
		// instead of stacking a second one.
		EmoticonFragment fragment = new EmoticonFragment(false);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.frame_emoticon_content, fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
	}

	private void addExtraFragment()
    {
		ExtraPaneFragment fragment = new ExtraPaneFragment();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.frame_extra_content, fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
	}

	private void addPushToTalkFragment()
    {
		// Kept in a field because registerListener hands it to the RecordingListener, so this must
		// run before recording starts.
		pushToTalkFragment = new PushToTalkFragment();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.pushToTalk_frame, pushToTalkFragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
	}

	final void onKeyboardShown()
    {
		// A Handler made here posts to the current thread's looper, so the pane-hiding task runs
		// after the keyboard callback returns, not inside it.
		new Handler().post(new MultiHidePanesTask(this));
	}

	final void onKeyboardHidden() 
    {
		keyboardVisible = false;
	}

	/**
	 * party is not used. The text is sent through the manager for all recipients, and then the app
	 * returns to MainActivity. CLEAR_TOP removes the activities above it, and job value 2 is
	 * passed through. A null message is sent as an empty string.
	 */
	final boolean sendTextAndReturn(String party, String message) 
    {
        if (message == null)
        {
            message = "";
        }
        messageController.sendText(message);
        MainActivity.backFromConversation = true;
        Intent i = new Intent(activity, MainActivity.class);
        i.putExtra("com.melteren.sipclient.view.MainActivity.JOB_VALUE", 2);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        overridePendingTransition(0, 0);
		return true;
	}

	/**
	 * Used for the action bar title in the special-party branch of onCreate; the text is placed
	 * inside the font tag as it is.
	 */
	final Spanned htmlWhite(String text) 
    {
		return Html.fromHtml("<font color='#ffffff'>" + text + "</font>");
	}

	private void copyToClipboard(String data) 
    {
		// Below API 11 only the older text-only ClipboardManager exists; later versions take a
		// ClipData labelled with the app name.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
        {
			ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clipboardManager.setText(data);
		} 
        else
        {
			android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText(getString(R.string.app_name), data);
			clipboardManager.setPrimaryClip(clip);
		}
	}

	/**
	 * Sets all three panes to the same height, derived from the screen so they roughly match the
	 * space a keyboard would take.
	 */
	private void updateLayoutHeights()
    {
		final WindowManager w = (WindowManager) getHostActivity().getSystemService(Context.WINDOW_SERVICE);
		final Display d = w.getDefaultDisplay();
		Point size = new Point();
		d.getSize(size);
		int width = (int) (size.x * 0.6);
		RelativeLayout extraLayout = (RelativeLayout) findViewById(R.id.extra_relativeLayout);
		RelativeLayout emoticonLayout = (RelativeLayout) findViewById(R.id.emoticon_relativeLayout);
		RelativeLayout pushToTalkLayout = (RelativeLayout) findViewById(R.id.pushToTalk_relativeLayout);

		int height;
		// Portrait uses 60% of the width, landscape 50% of the height. Example: a 1080x1920
		// portrait screen gives 1080*0.6 = 648 px; turned to 1920x1080 landscape it gives 1080*0.5
		// = 540 px.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
			height = (int) (size.x * 0.6);
		}
		else 
        {
			height = (int) (size.y * 0.5);
		}
		ViewGroup.LayoutParams emoticonPaneLayoutParams = emoticonLayout.getLayoutParams();
		ViewGroup.LayoutParams extraPaneLayoutParams = extraLayout.getLayoutParams();
		ViewGroup.LayoutParams pushToTalkPaneLayoutParams = pushToTalkLayout.getLayoutParams();
		// The heights are written straight into each pane's existing LayoutParams object.
		extraPaneLayoutParams.height = height;
		emoticonPaneLayoutParams.height = height;
		pushToTalkPaneLayoutParams.height = height;
	}

	final Activity getHostActivity() 
    {
		return this;
	}

	private void startWorkers() 
    {
		// Both sync tasks run on their own threads at minimum priority so they do not compete with
		// the UI thread.
		Thread thread = new Thread(new ContactSyncTask(this));
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
		Thread thread2 = new Thread(new MessageSyncTask(this));
		thread2.setPriority(Thread.MIN_PRIORITY);
		thread2.start();
	}

	final void showProgress()
    {
		// The dialog is created and shown directly, so this must be called on the UI thread.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.please_wait_));
		progressDialog.show();
	}

	final void hideProgress() 
    {
		// Dismissal is posted with runOnUiThread, so a worker thread can call this; with no
		// dialog, or one already closed, nothing happens.
		if (progressDialog != null && progressDialog.isShowing())
        {
			runOnUiThread(new DismissProgressTask(this));
		}
	}

	private void showLeaveDialog() 
    {
		// The OK listener gets the dialog and partyId so it can close the dialog and act on the
		// party; Cancel only needs the dialog.
		final Dialog dialog = DialogFactory.createDiscardDialog(getHostActivity(), getString(R.string.leave_and_delete_message));
		dialog.findViewById(R.id.exitDialogButtonOK).setOnClickListener(new LeaveConfirmListener(this, dialog, partyId));
		dialog.findViewById(R.id.exitDialogButtonCancel).setOnClickListener(new LeaveCancelListener(dialog));
		dialog.show();
	}

	/**
	 * Returns true only when the pane was GONE and is now shown, so callers can tell whether
	 * anything changed.
	 */
	private boolean showEmoticonPane() 
    {
		boolean returnValue = false;
		if (emoticonLayout.getVisibility() == View.GONE) 
        {
			Animation animation = AnimationUtils.loadAnimation(getHostActivity(), R.anim.stickers_pane_slide_in);
			emoticonLayout.startAnimation(animation);
			emoticonLayout.setVisibility(View.VISIBLE);
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * Returns true only if the pane was open; onBackPressed and onPanelBack use this to stop after
	 * closing one pane.
	 */
	final boolean hideEmoticonPane() 
    {
		boolean returnValue = false;
		if (emoticonLayout.getVisibility() == View.VISIBLE) 
        {
			Animation animation = AnimationUtils.loadAnimation(getHostActivity(), R.anim.stickers_pane_slide_out);
			emoticonLayout.startAnimation(animation);
			emoticonLayout.setVisibility(View.GONE);
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * Same contract as showEmoticonPane, for the push-to-talk pane, with the same slide-in
	 * animation.
	 */
	private boolean showPushToTalkPane() 
    {
		boolean returnValue = false;
		if (pushToTalkLayout.getVisibility() == View.GONE)
		{
			Animation animation = AnimationUtils.loadAnimation(getHostActivity(), R.anim.stickers_pane_slide_in);
			pushToTalkLayout.startAnimation(animation);
			pushToTalkLayout.setVisibility(View.VISIBLE);
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * Only onPanelBack uses this animated close; other paths set the push-to-talk layout to GONE
	 * directly, without animation.
	 */
	private boolean hidePushToTalkPane()
    {
		boolean returnValue = false;
		if (pushToTalkLayout.getVisibility() == View.VISIBLE) 
        {
			Animation animation = AnimationUtils.loadAnimation(getHostActivity(), R.anim.stickers_pane_slide_out);
			pushToTalkLayout.startAnimation(animation);
			pushToTalkLayout.setVisibility(View.GONE);
			returnValue = true;
		}
		return returnValue;
	}

	private boolean showExtraPane() 
    {
		boolean returnValue = false;
		if (extraLayout.getVisibility() == View.GONE) 
        {
			Animation animation = AnimationUtils.loadAnimation(getHostActivity(), R.anim.stickers_pane_slide_in);
			extraLayout.startAnimation(animation);
			extraLayout.setVisibility(View.VISIBLE);
			returnValue = true;
		}
		return returnValue;
	}

	final boolean hideExtraPane() 
    {
		boolean returnValue = false;
		if (extraLayout.getVisibility() == View.VISIBLE) 
        {
			Animation animation = AnimationUtils.loadAnimation(getHostActivity(), R.anim.stickers_pane_slide_out);
			extraLayout.startAnimation(animation);
			extraLayout.setVisibility(View.GONE);
			returnValue = true;
		}
		return returnValue;
	}

	private void hideKeyboard() 
    {
		textBoxFragment.hideKeyboard();
	}

	/**
	 * Looks up the file system path behind a content URI through the MediaStore DATA column of the
	 * first row. The cursor is closed in finally, even when the return or a throw leaves the try.
	 */
	public String getPathFromUri(Context context, Uri contentUri) {
		Cursor cursor = null;
		try 
        {
			String[] projection = {MediaStore.Images.Media.DATA};
			cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
			// getColumnIndexOrThrow throws IllegalArgumentException when the column is missing,
			// and getString on an empty cursor throws CursorIndexOutOfBoundsException; the audio
			// branch of onActivityResult catches both.
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} 
        finally 
        {
			if (cursor != null) 
            {
				cursor.close();
			}
		}
	}

	public void onItemSelected(int position) 
    {

	}

	public void onDoNothing(View view) 
    {
	}

	/**
	 * Hands the message to the contact picker with start mode 1 plus type, text and bind data,
	 * then finishes this activity. Both transitions are set to 0 so neither the opening nor the
	 * closing animates.
	 */
	public void forwardMessage(int messageType, String messageText, String messageBindData)
    {
		Intent intent = new Intent(this, NewMessageContactListActivity.class);
		intent.putExtra("ConversationActivity_start_mode", 1);
		intent.putExtra("KEY_TO_FORWARD_MESSAGE_TYPE", messageType);
		intent.putExtra("KEY_TO_FORWARD_MESSAGE", messageText);
		intent.putExtra("KEY_TO_FORWARD_MESSAGE_BIND_DATA", messageBindData);
		startActivity(intent);
		overridePendingTransition(0, 0);
		finish();
		overridePendingTransition(0, 0);
	}

	public void startTransfer(long messageId) 
    {
		try
        {
			messageController.startTransfer(messageId);
		} 
        catch (StorageException e) 
        {
			// Reason 1 shows the no-SD-card error; any other reason shows the storage-full error.
			// Both use the activity field set in onCreate.
			if (e.getReason() == 1) 
            {
				Dialog errorDialog = DialogFactory.createErrorDialog(activity, activity.getString(R.string.error_no_sd));
				errorDialog.show();
			} 
            else 
            {
				Dialog errorDialog = DialogFactory.createErrorDialog(activity, activity.getString(R.string.error_full_sd));
				errorDialog.show();
			}
			e.printStackTrace();
		}
	}

	public void resendMessage(long messageId, String fileName)
    {
		// The message id goes in as a string with a second argument of 0; the file name is not
		// passed on.
		MessageManager.getInstance(this).scheduleSend(String.valueOf(messageId), 0);
	}

	/**
	 * Opens the attachment pane and closes push-to-talk at once, without animation, then makes
	 * sure the keyboard is down. The view argument is not read, so callers may pass null.
	 */
	public void onExtraClick(View v) 
    {
		showExtraPane();
		pushToTalkLayout.setVisibility(View.GONE);
		textBoxFragment.hideKeyboard();
		textBoxFragment.hideKeyboard();
		hideKeyboard();
	}

	@Override
	public void onComposingStateChanged(ChatService.ChatPacket chatStateType)
    {

	}

	@Override
	public void sendFileMessage(String mediaName, String mediaPath)
    {
		try 
        {
			// A missing file is only logged, while a block-size error also tells the user with a
			// long toast.
			messageController.uploadFile(mediaName, mediaPath);
		} 
        catch (FileNotFoundException e) 
        {
			e.printStackTrace();
		}
        catch (IllegalBlockSizeException e) 
        {
            ToastHelper.showToast(activity, getString(R.string.illegal_size_), Toast.LENGTH_LONG);
			e.printStackTrace();
		}
	}

	@Override
	public void onMessageSent(String text)
    {
        // Sending from the text box goes through sendTextAndReturn, so every sent text also leaves
        // this screen.
        sendTextAndReturn(partyId, text);
	}

	public void deleteMessage(long messageId) 
    {
        // Deletes one message by wrapping its id in a single-element list for the bulk delete
        // call.
        ConversationTable.deleteMessages(this, Collections.singletonList(messageId));
	}

	public void copyText(String text) 
    {
		copyToClipboard(text);
        ToastHelper.showToast(activity, getString(R.string.copy_to_clipboard_), Toast.LENGTH_SHORT);
	}

	public void onMessagesCleared() 
    {
		ConversationTable.deleteConversation(this, partyId);
	}

	@Override
	public void onCameraClicked() 
    {
		// Routed through onBackPressed, so a press closes the keyboard or one pane, or leaves the
		// screen when nothing is open.
		onBackPressed();
	}

	/**
	 * The steps are checked in priority order. With the keyboard up, it is hidden first, and only
	 * then does a press close one open pane. The emoticon pane brings the keyboard back, and
	 * the other panes keep it hidden.
	 */
	public void onPanelBack()
    {
		// Unlike onBackPressed, this never leaves the activity, and it checks push-to-talk last
		// and closes it with an animation.
		if (keyboardVisible) 
        {
			hideKeyboard();
		}
		else if (hideEmoticonPane())
		{
			textBoxFragment.requestInputFocus();
		} 
        else if (hideExtraPane())
        {
			textBoxFragment.hideKeyboard();
		} 
        else if (hidePushToTalkPane())
		{
			textBoxFragment.hideKeyboard();
		}
	}

	@Override
	public void insertEmoticon(String text)
    {
		textBoxFragment.insertText(text);
	}

	@Override
	public void sendTextMessage(String text) 
    {
        // Same path as onMessageSent: the text goes to every recipient and the app returns to
        // MainActivity.
        sendTextAndReturn(partyId, text);
	}

	public String getCapturedImagePath() 
    {
		return capturedImagePath;
	}

	public void onImageSelected(String file)
    {
		// The image is sent on its own thread so the UI thread does not wait on the upload.
		new Thread(new SendImageTask(this, file)).start();
	}

	/**
	 * Builds a DCIM file name from the current time and stores it in the static capturedImagePath,
	 * which the camera result code later reads.
	 */
	public String buildCapturePath() 
    {
		Calendar c = Calendar.getInstance();
		StringBuilder sb = new StringBuilder();
		// Calendar.MONTH is zero-based, hence the +1. No field is zero-padded and only "_"
		// separates date from time.
		sb.append(Environment.getExternalStorageDirectory())
			.append(File.separator).append(Environment.DIRECTORY_DCIM).append(File.separator)
			.append(c.get(Calendar.YEAR))
			.append((c.get(Calendar.MONTH)+ 1))
			.append(c.get(Calendar.DAY_OF_MONTH))
			.append("_")
			.append(c.get(Calendar.HOUR_OF_DAY))
			.append(c.get(Calendar.MINUTE))
			.append(c.get(Calendar.SECOND))
			.append(".jpg");
		capturedImagePath = sb.toString();
		return capturedImagePath;
	}

	public void goBack(View view)
    {
		hideKeyboard();
		// Calls the framework back handler directly, skipping this class's pane-closing
		// onBackPressed, so the screen closes at once.
		super.onBackPressed();
	}

	public void onConversationPaused()
    {
        // Null check because this can arrive before onCreate has built the controller.
        if (messageController != null)
        {
            messageController.setInactive();
        }
	}

	public void reloadMessages() 
    {
        MessageCacheUpdater.update(this);
    }

	@Override
	public void onSendClicked() 
    {
		onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) 
    {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		// Cancelled or failed results return here, so the branches below only see RESULT_OK data.
		if (resultCode != Activity.RESULT_OK)
        {
			return;
		}
		switch (requestCode) 
        {
		// 1001 is the request code from onTakePhoto; the photo is in the file named by
		// capturedImagePath, not in the result intent.
		case 1001:
			try 
            {
				// Sleeps 10 ms on the UI thread before the capture task starts.
				Thread.sleep(10);
			} 
            catch (InterruptedException e) 
            {
				e.printStackTrace();
			}
			if (getCapturedImagePath() != null)
            {
				// The request code is passed on so the task knows which action produced the file.
				new Thread(new CameraCaptureTask(this, requestCode)).start();
			}
			break;
		// 1003 (onTakeVideo) and 1002 (onChooseVideo) both return a content URI and share one
		// branch.
		case 1003:
		case 1002:
			Uri videoFileUri = imageReturnedIntent.getData();
			if (videoFileUri != null) 
            {
				InputStream in = null;
				// The stream is only a check that the URI can be opened; the task receives the
				// URI, not the stream.
				try 
                {
					in = getContentResolver().openInputStream(videoFileUri);
				} 
                catch (FileNotFoundException e) 
                {
					e.printStackTrace();
				}
				if (in != null) 
                {
					new Thread(new VideoPickTask(this, videoFileUri, requestCode)).start();
				}
			}
			break;
		// 1000 comes from onChoosePhoto's gallery picker and follows the same check-then-thread
		// pattern as video.
		case 1000:
			Uri photoFileUri = imageReturnedIntent.getData();
			if (photoFileUri != null) 
            {
				InputStream in = null;
				try 
                {
					in = getContentResolver().openInputStream(photoFileUri);
				} 
                catch (FileNotFoundException e) 
                {
					e.printStackTrace();
				}
				if (in != null) 
                {
					new Thread(new PhotoPickTask(this, photoFileUri, requestCode)).start();
				}
			}
			break;
        // 1004 is handled as audio: it resolves the URI to a file path and uploads it on the UI
        // thread under the new_audio_message name.
        case 1004:
            Uri audioFileUri = imageReturnedIntent.getData();
            if (audioFileUri != null)
            {
                InputStream in = null;
                try
                {
                    in = getContentResolver().openInputStream(audioFileUri);
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                if (in != null)
                {
                    try
                    {
                        String path =  getPathFromUri(activity, audioFileUri);
                        messageController.uploadFile(getString(R.string.new_audio_message), path);
                    }
                    catch (FileNotFoundException | IllegalArgumentException | CursorIndexOutOfBoundsException e)
                    {
                        e.printStackTrace();
                    }
                    catch (IllegalBlockSizeException e)
                    {
                        ToastHelper.showToast(activity, getString(R.string.illegal_size_), Toast.LENGTH_LONG);
                        e.printStackTrace();
                    }
                }
            }
            break;
        default:
            break;
		}
	}

	public void onAudio(View view)
    {
        // Recording needs mounted external storage and at least 5 MB free. Example: with 4 MB
        // free, the storage-full dialog shows and the pane stays closed.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            Dialog errorDialog = DialogFactory.createErrorDialog(activity, activity.getString(R.string.error_no_sd));
            errorDialog.show();
        }
        else if (StorageUtils.getAvailableStorageMb() < 5)
        {
            Dialog errorDialog = DialogFactory.createErrorDialog(activity, activity.getString(R.string.error_full_sd));
            errorDialog.show();
        }
        else
        {
            // The other panes are closed first, so push-to-talk is the only open pane.
            hideKeyboard();
            hideEmoticonPane();
            hideExtraPane();
            showPushToTalkPane();
            textBoxFragment.hideKeyboard();
        }
	}

	/**
	 * With the keyboard up, it is hidden first and the extra pane opens 150 ms later, so the
	 * keyboard can go before the layout changes.
	 */
	@Override
	public void onAttachClicked() 
    {
		if (keyboardVisible) 
        {
			hideKeyboard();
			new Handler().postDelayed(new DelayedMultiExtraPaneTask(this), 150);
		}
		else
        {
			// onExtraClick ignores its view, so null is safe here. showAttachPanel below runs in
			// both branches, right away even when the pane opens late.
			onExtraClick(null);
			hideEmoticonPane();
			textBoxFragment.requestInputFocus();
		}
		textBoxFragment.showAttachPanel();
	}

	@Override
	public void onEmojiClicked() 
    {
		// Mirrors onAttachClicked: with the keyboard up, the emoticon pane opens 150 ms later
		// through the posted task; otherwise it opens now and the extra pane closes.
		if (keyboardVisible) 
        {
			hideKeyboard();
			new Handler().postDelayed(new DelayedMultiStickerTask(this), 150);
		}
		else 
        {
			onSticker(null);
			hideExtraPane();
			textBoxFragment.hideKeyboard();
		}
		textBoxFragment.showEmojiPanel();
	}

	/**
	 * Push to talk, the emoticon pane and the extra pane are closed one at a time, in that order.
	 * The activity leaves only when nothing was open and the keyboard is down.
	 */
	@Override
	public void onBackPressed() 
    {
		if (keyboardVisible)
        {
			hideKeyboard();
		}
        else if (pushToTalkLayout.getVisibility() == View.VISIBLE)
        {
            // Push-to-talk is closed here without the slide-out animation used for the other two
            // panes.
            pushToTalkLayout.setVisibility(View.GONE);
            // The keyboard is hidden, and then the input takes the focus again.
            textBoxFragment.hideKeyboard();
            textBoxFragment.requestInputFocus();
        }
		else if (hideEmoticonPane())
        {
			textBoxFragment.requestInputFocus();
		}
		else if (hideExtraPane())
        {
			textBoxFragment.hideKeyboard();
		}
		else 
        {
			// Reached only when the keyboard is down and all three panes were already closed.
			super.onBackPressed();
		}
	}

	public void onChoosePhoto(View view)
    {
		// The gallery picker's result comes back in onActivityResult under 1000; the keyboard and
		// panes are cleared while the picker is open.
		Intent photoPickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(photoPickIntent, 1000);
		textBoxFragment.hideKeyboard();
		if (pushToTalkLayout.getVisibility() == View.VISIBLE) 
        {
			pushToTalkLayout.setVisibility(View.GONE);
		}
        hideEmoticonPane();
	}

	public void onChooseVideo(View view)
    {
		Intent videoPickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
		// Result arrives under 1002, in the same branch as recorded video.
		startActivityForResult(videoPickIntent, 1002);
		textBoxFragment.hideKeyboard();
		if (pushToTalkLayout.getVisibility() == View.VISIBLE)
        {
			pushToTalkLayout.setVisibility(View.GONE);
		}
        hideEmoticonPane();
	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) 
    {
		// Called only when the activity handles configuration changes itself; it resizes the panes
		// for the new orientation.
		super.onConfigurationChanged(newConfig);
		updateLayoutHeights();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.conversation_activity_layout);
    	this.activity = this;
        this.actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

    	partyName = getIntent().getStringExtra("party_name");
		// startMode is never assigned anywhere in this class, so isGroup is false here and the
		// manager is built for a plain list of recipients.
		boolean isGroup = startMode == 2;
		multiMessageNumbers = getIntent().getStringArrayExtra("multi_message_numbers");
    	// The title is the recipient count, e.g. three numbers show "3".
    	actionBar.setTitle(Integer.toString(multiMessageNumbers.length));
		// Built before the forwarded-message branch below, which uploads through it.
		messageController = new VoiceMessageController(this.activity,isGroup, multiMessageNumbers);

		// These fields feed the show and hide pane methods, so any pane method called before this
		// line would find them null.
		emoticonLayout = (RelativeLayout) findViewById(R.id.emoticon_relativeLayout);
		extraLayout = (RelativeLayout) findViewById(R.id.extra_relativeLayout);
		pushToTalkLayout = (RelativeLayout) findViewById(R.id.pushToTalk_relativeLayout);

		final WindowManager w = (WindowManager) getHostActivity().getSystemService(Context.WINDOW_SERVICE);
		final Display d = w.getDefaultDisplay();
		Point screenSize = new Point();
		d.getSize(screenSize);
		// The screen width in pixels is handed to the layout listener as its base. This
		// matches the portrait sizing in updateLayoutHeights, which also scales the panes from the
		// width.
		final int screenWidth = screenSize.x;

		final View relativeLayout = findViewById(R.id.layout_root);
		relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, relativeLayout, screenWidth));
		// Only the non-special branch creates textBoxFragment; the many methods that call it
		// assume this branch ran.
		if (isSpecialParty)
        {
			actionBar.setTitle(htmlWhite(partyId));
			actionBar.setSubtitle(null);
		}
		else
        {
			textBoxFragment = new ConversationTextBoxFragment(false, false);
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.replace(R.id.textbox_frame, textBoxFragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.commit();
		}
		ConversationTable.updateConversation(getApplicationContext(), partyId);
		MessageCacheUpdater.update(this);

		// A start mode of 1 means the intent carries a forwarded message. Type 1 is sent as text,
		// and any other type is sent as media, with the extras read as a name and a path.
		if (startMode == 1)
        {
			// The type defaults to 1 when the extra is missing, so such an intent is sent as text.
			int type = getIntent().getIntExtra("KEY_TO_FORWARD_MESSAGE_TYPE", 1);
			String message = getIntent().getStringExtra("KEY_TO_FORWARD_MESSAGE");
			String bindData = getIntent().getStringExtra("KEY_TO_FORWARD_MESSAGE_BIND_DATA");
			if (type == 1)
            {
				sendTextAndReturn(partyId, message);
			}
			else
            {
				try 
                {
					messageController.uploadFile(message, bindData);
				}
                catch (IllegalBlockSizeException e)
                {
                    ToastHelper.showToast(activity, getString(R.string.illegal_size_), Toast.LENGTH_LONG);
					e.printStackTrace();
				}
				catch (FileNotFoundException e)
                {
                    ToastHelper.showToast(activity, getString(R.string.file_not_found_), Toast.LENGTH_LONG);
					e.printStackTrace();
				}
			}
		}

		// The image loader is sized from the theme's list item height, so getItemHeight must be
		// able to resolve the theme at this point.
		imageLoader = new MultiMessageImageLoader(this, getHostActivity(), getItemHeight());
		imageLoader.setLoadingImage(R.drawable.b_transparent);
		imageLoader.addImageCache(getFragmentManager(), 0.1f);

		// The pane fragments are added after the text box; each commit only schedules its
		// transaction, so the fragments attach later.
		addEmoticonFragment();
		addExtraFragment();
		addPushToTalkFragment();

        // Always true here, since startMode stays 0 and the sync workers start on each create.
        if (startMode != 2)
        {
            startWorkers();
		}
		// Runs last, once the three pane layouts exist, to set their first heights.
		updateLayoutHeights();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
    {
		getMenuInflater().inflate(R.menu.activity_conversation_actions, menu);
        // The items are kept in fields, though only this method changes them.
        addParticipantsItem = menu.findItem(R.id.action_add_participants);
        leaveAndDeleteItem = menu.findItem(R.id.action_leave_and_delete);
        groupMembersItem = menu.findItem(R.id.action_group_members);
        callItem = menu.findItem(R.id.action_call);

        // The menu items are hidden for a special party and for non-group parties. Only groups
        // (start mode 2) show the add, leave and members items. The call item is always hidden.
        if (isSpecialParty)
        {
            addParticipantsItem.setVisible(false);
            leaveAndDeleteItem.setVisible(false);
            groupMembersItem.setVisible(false);
            callItem.setVisible(false);
        }
        else
        if (startMode == 2)
        {
            addParticipantsItem.setVisible(true);
            leaveAndDeleteItem.setVisible(true);
            groupMembersItem.setVisible(true);
            callItem.setVisible(false);
        }
        else
        {
            addParticipantsItem.setVisible(false);
            leaveAndDeleteItem.setVisible(false);
            groupMembersItem.setVisible(false);
            callItem.setVisible(false);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() 
    {
		super.onDestroy();

		// Calls setInactive on the controller and refreshes the conversation row and message cache
		// as the screen closes.
		messageController.setInactive();

		ConversationTable.updateConversation(getApplicationContext(), partyId);
		MessageCacheUpdater.update(this);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
    {

		switch (item.getItemId())
        {
            case android.R.id.home:
                // Up finishes without a transition and returns true directly; the other handled
                // cases break and return the result of the super call at the end.
                finish();
                overridePendingTransition(0, 0);
                return true;

            case R.id.action_call:
                ContactActionHelper.startCall(getHostActivity(), partyId, true);
                break;

            case R.id.action_leave_and_delete:
                showLeaveDialog();
                break;

            case R.id.action_add_participants:
                Intent newGroupIntent = new Intent(this, NewGroupChatContactListActivity.class);
                newGroupIntent.putExtra("NewGroupChatContactListActivity_start_mode", 1);
                newGroupIntent.putExtra("NewGroupChatContactListActivity_GROUP_ID", partyId);
                newGroupIntent.putExtra("NewGroupChatContactListActivity_room_name", partyName);
                startActivity(newGroupIntent);
                overridePendingTransition(0, 0);
                break;

            case R.id.action_group_members:
                // The member list opens only while ChatRoomManager reports a connection; otherwise
                // an error dialog shows.
                if (ChatRoomManager.getInstance(this).isConnected()) 
                {
                    Intent i = new Intent(this, NewGroupChatContactListActivity.class);
                    i.putExtra("NewGroupChatContactListActivity_start_mode", 2);
                    i.putExtra("NewGroupChatContactListActivity_GROUP_ID", partyId);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                }
                else
                {
                    DialogFactory.createErrorDialog(this, getString(R.string.error_not_connected)).show();
                }
                break;

            default:
                return super.onOptionsItemSelected(item);

		}

		return super.onOptionsItemSelected(item);
	}

    @Override
    public void registerListener()
    {
        // Recording reports to a listener that holds the controller and the push-to-talk fragment;
        // pushToTalkFragment is set only in addPushToTalkFragment.
        messageController.recordAudio(new RecordingListener(this, messageController, pushToTalkFragment));
    }

    @Override
    public void stopPlayback()
    {
        // Stops both playback and any recording in progress.
        messageController.stopPlayback();
        messageController.stopRecording();
    }

    public void onSticker(View v) 
    {
        // Opens the emoticon pane, drops push-to-talk without animation and keeps the keyboard
        // down so the two do not overlap.
        showEmoticonPane();
        pushToTalkLayout.setVisibility(View.GONE);
        textBoxFragment.showEmojiPanel();
        textBoxFragment.hideKeyboard();
        hideKeyboard();
    }

    public void onTakePhoto(View v) 
    {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Sets the static capture path before the camera starts, so the 1001 result branch can
        // find the file.
        String filePath = buildCapturePath();
        Uri fileUri = Uri.fromFile(new File(filePath));
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // The limit is 10485760 bytes, that is 10 × 1024 × 1024, i.e. 10 MB.
        takePictureIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 10485760);
        startActivityForResult(takePictureIntent, 1001);
        textBoxFragment.hideKeyboard();
        if (pushToTalkLayout.getVisibility() == View.VISIBLE) 
        {
            pushToTalkLayout.setVisibility(View.GONE);
        }
        hideEmoticonPane();
    }

    public void onTakeVideo(View v) 
    {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // A quality of 0 asks the camera for low-quality video; the result arrives under request
        // code 1003.
        takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        startActivityForResult(takeVideoIntent, 1003);
        textBoxFragment.hideKeyboard();
        if (pushToTalkLayout.getVisibility() == View.VISIBLE) 
        {
            pushToTalkLayout.setVisibility(View.GONE);
        }
        hideEmoticonPane();
    }

}
