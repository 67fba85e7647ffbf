/*
 * Hosts the message input bar of a conversation: it inflates the layout, wires the edit text to a
 * ComposingWatcher and the send, attach and emoticon buttons to click listeners, and relays events
 * to the activity through ITextBoxInteractionListener. Public methods that change the views post
 * small runnables with runOnUiThread, so they may be called from other threads, but only while the
 * fragment is attached, because they go through getActivity().
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.melteren.syna.R;

import mobi.melteren.ott.asmackengine.chat.ChatService.ChatPacket;

public class ConversationTextBoxFragment extends Fragment
{
	/**
	 * Callbacks the hosting activity must implement; onAttach enforces this with a cast.
	 */
	public interface ITextBoxInteractionListener
	{
		void onMessageSent(String messageData);
		void onComposingStateChanged(ChatPacket packet);
        void onSendClicked();
        void onAttachClicked();
        void onEmojiClicked();
        void onCameraClicked();
    }

	/**
	 * Set in onAttach and read by ComposingWatcher, so it is null until the fragment is attached.
	 */
	ITextBoxInteractionListener textBoxListener;
	View rootView;
	EditText messageEditText;
	ImageButton emoticonButton;
    ImageButton sendButton;
    ImageButton attachButton;
    ImageButton auxiliaryButton;
    boolean attachmentOpen = false;
    boolean emoticonOpen = false;
    TextWatcher textWatcher;
	boolean composing = false;
	boolean sendPending = false;

    private boolean attachDefault = true;
    private boolean emojiDefault = true;
    public ConversationTextBoxFragment() {
        textWatcher = new ComposingWatcher(this);
    }
    /**
     * The two flags decide whether the attach and emoji buttons start enabled in setupViews; if
     * the system recreates the fragment it uses the no-argument constructor, so both go back to
     * true.
     */
    public ConversationTextBoxFragment(boolean inAttachDefault, boolean inEmojiDefault) {

        textWatcher = new ComposingWatcher(this);
        attachDefault = inAttachDefault;
        emojiDefault = inEmojiDefault;
    }

    public void showEmojiPanel() {
		getActivity().runOnUiThread(new SetEmoticonActiveRunnable(this));

	}
	
	public void hideAttachPanel() {
		getActivity().runOnUiThread(new ResetAttachIconRunnable(this));
	}

    public void hideKeyboard() {
        getActivity().runOnUiThread(new HideKeyboardRunnable(this));
    }

    public void requestInputFocus() 
	{
		getActivity().runOnUiThread(new RequestFocusRunnable(this));
	}
	
	public void hideEmojiPanel() 
	{
		getActivity().runOnUiThread(new SetEmoticonIdleRunnable(this));
	}

	/**
	 * Reads the edit text directly rather than posting a runnable, so messageEditText must already
	 * be set by onCreateView.
	 */
	public String getText() {
		return messageEditText.getText().toString();
	}

	public void showAttachPanel() {
		getActivity().runOnUiThread(new SetAttachActiveRunnable(this));
	}

	public void clearInput() {
		getActivity().runOnUiThread(new ClearInputRunnable(this));
	}
	
	
	public void setAttachEnabled(boolean enabled) 
	{
		getActivity().runOnUiThread(new ShowAttachButtonRunnable(this, enabled));
	}

	public void setEmojiEnabled(boolean enabled) {
		getActivity().runOnUiThread(new ShowEmoticonButtonRunnable(this, enabled));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container
	, Bundle savedInstanceState) 
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.conversation_text_box, container, false);
		setupViews();
		return rootView;
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);

		try 
		{
			textBoxListener = (ITextBoxInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement ITextBoxInteractionListener");
		}

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}

	public void insertText(String data) {
		getActivity().runOnUiThread(new InsertTextRunnable(this, data));
	}

	
	private void setupViews() 
	{
		// The attach and emoticon buttons must be found before the two setters below: onCreateView
		// runs on the UI thread, where runOnUiThread executes the runnable at once.
		messageEditText = (EditText) rootView.findViewById(R.id.activity_dialoge_pin);
		attachButton = (ImageButton) rootView.findViewById(R.id.imageButton1);
		emoticonButton = (ImageButton) rootView.findViewById(R.id.imageButton2);
        setAttachEnabled(attachDefault);
        setEmojiEnabled(emojiDefault);
		sendButton = (ImageButton) rootView.findViewById(R.id.imageButton3);
		
		// Registered here, so composing state is reported only once the view exists.
		messageEditText.addTextChangedListener(textWatcher);
		
		// the length filter is built but never applied to the input
		InputFilter[] inputFilters = new InputFilter[1];
		inputFilters[0] = new InputFilter.LengthFilter(1024);
		
		sendButton.setOnClickListener(new SendMessageClickListener(this));
		attachButton.setOnClickListener(new AttachToggleClickListener(this));
		emoticonButton.setOnClickListener(new EmoticonToggleClickListener(this));
	}
}
