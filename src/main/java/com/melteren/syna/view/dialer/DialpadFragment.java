/*
 * Drives a phone dial pad: key views feed characters into the number field as simulated key
 * presses, and each edit schedules a contact search once typing pauses for 500 ms. The search runs
 * as a MatchSearchTask on its own thread and posts its outcome to the UI thread, where
 * MatchResultUpdater fills this fragment's package-visible match views. Tapping the match row
 * lists all matching contacts in a dialog built from searchMatches, and long presses offer call
 * and message actions. setUp must follow inflation, since each later step reads the bound fields;
 * the host activity receives chosen numbers through DialpadListener.
 */
package com.melteren.syna.view.dialer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.devspark.robototextview.widget.RobotoTextView;
import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;
import com.melteren.syna.view.components.dialog.DialogMenuItem;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.grantland.widget.AutofitEditText;

import mobi.melteren.ott.core.model.database.ContactMatch;
import mobi.melteren.ott.core.model.database.entities.ContactDetails;
import mobi.melteren.ott.core.model.database.entities.ContactLookup;
import mobi.melteren.ott.core.model.database.contact.ContactTable;
import com.melteren.syna.view.components.toast.ToastHelper;

public class DialpadFragment extends Fragment implements OnClickListener, OnLongClickListener {

	/**
	 * Inflated dial pad layout; it is replaced on each configuration change, so the view fields
	 * below are rebound from the newest copy.
	 */
	private View dialpadView;
	/**
	 * Host callback; onAttach overwrites any value passed to the constructor with the attached
	 * activity.
	 */
	DialpadListener listener;
	/**
	 * Number held across the layout rebuild in onConfigurationChanged; it stays empty until the
	 * first rebuild.
	 */
	String savedNumber = "";

	// Vibration (haptic feedback) for dialer key presses.
	private Vibrator vibrator;

	/**
	 * Fixed root returned by onCreateView; only its child is swapped when the configuration
	 * changes, so the fragment keeps the same root view.
	 */
	private FrameLayout fragmentContainer;
	private View oneKey;
	private View twoKey;
	private View threeKey;
	private View fourKey;
	private View fiveKey;
	private View sixKey;
	private View sevenKey;
	private View eightKey;
	private View nineKey;
	private View zeroKey;
	private View asteriskKey;
	private View hashKey;
	private View deleteKey;

	private RobotoTextView oneNumberText;
	private RobotoTextView twoNumberText;
	private RobotoTextView threeNumberText;
	private RobotoTextView fourNumberText;
	private RobotoTextView fiveNumberText;
	private RobotoTextView sixNumberText;
	private RobotoTextView sevenNumberText;
	private RobotoTextView eightNumberText;
	private RobotoTextView nineNumberText;
	private RobotoTextView zeroNumberText;
	private RobotoTextView hashNumberText;
	private RobotoTextView asteriskNumberText;

	private RobotoTextView oneAlphaText;
	private RobotoTextView twoAlphaText;
	private RobotoTextView threeAlphaText;
	private RobotoTextView fourAlphaText;
	private RobotoTextView fiveAlphaText;
	private RobotoTextView sixAlphaText;
	private RobotoTextView sevenAlphaText;
	private RobotoTextView eightAlphaText;
	private RobotoTextView nineAlphaText;
	private RobotoTextView zeroAlphaText;
	private RobotoTextView hashAlphaText;
	private RobotoTextView asteriskAlphaText;

	/**
	 * These package-visible views are written by MatchResultUpdater on the UI thread after a
	 * search.
	 */
	AutofitEditText phoneInput;
	private LinearLayout dialpadContainer;
	RelativeLayout addContactLayout;
	RelativeLayout matchedLayout;
	LinearLayout moreMatchedLayout;
	TextView matchedName;
	TextView matchedNumber;
	TextView matchedCount;
	ImageView matchedPhoto;
	ImageView matchedSun;

	/**
	 * Matched-numbers dialog last built by showMatchedDialog; DismissClickListener closes it
	 * through this field.
	 */
	Dialog numbersDialog;

	private View dialKey;

	/**
	 * Slots 0 to 9 hold the keys one through zero, slot 10 the hash key and slot 11 the asterisk
	 * key; layoutDialpad sizes every slot, so bindViews must fill all twelve first.
	 */
	private RobotoTextView[] numberTexts = new RobotoTextView[12];
	private RobotoTextView[] alphaTexts = new RobotoTextView[12];

	/**
	 * True while the delete key is held; the DeleteRepeatThread loop deletes until it is cleared.
	 */
	boolean deleteHeld = false;
	/**
	 * Delete-repeat worker; its run loop keeps going only while deleteHeld is true.
	 */
	DeleteRepeatThread deleteRepeater = new DeleteRepeatThread();

	/**
	 * The framework uses this constructor when it recreates the fragment; the listener then comes
	 * from onAttach.
	 */
	public DialpadFragment() {

	}

	/**
	 * The listener given here lasts only until onAttach replaces it with the activity.
	 */
	public DialpadFragment(DialpadListener listener) {
		this.listener = listener;
	}

	/**
	 * Looks up views in the current dialpadView, so it must run after each inflation; it also
	 * hides the match rows and wires the text watcher to the new number field.
	 */
	private void bindViews() {
		phoneInput = (AutofitEditText) dialpadView.findViewById(R.id.phone_number);
		// From Honeycomb on, the field stays focusable; older versions make it non-focusable and
		// give it a different touch listener.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			phoneInput.setOnTouchListener(new SelectableTouchListener(this));
		} else {
			phoneInput.setFocusable(false);
			phoneInput.setOnTouchListener(new ConsumeTouchListener(this));
		}

		oneKey = dialpadView.findViewById(R.id.one);
		twoKey = dialpadView.findViewById(R.id.two);
		threeKey = dialpadView.findViewById(R.id.three);
		fourKey = dialpadView.findViewById(R.id.four);
		fiveKey = dialpadView.findViewById(R.id.five);
		sixKey = dialpadView.findViewById(R.id.six);
		sevenKey = dialpadView.findViewById(R.id.seven);
		eightKey = dialpadView.findViewById(R.id.eight);
		nineKey = dialpadView.findViewById(R.id.nine);
		zeroKey = dialpadView.findViewById(R.id.zero);
		asteriskKey = dialpadView.findViewById(R.id.asterisk);
		hashKey = dialpadView.findViewById(R.id.hash);
		dialKey = dialpadView.findViewById(R.id.dialButton);
		deleteKey = dialpadView.findViewById(R.id.deleteButton);
		addContactLayout = (RelativeLayout) dialpadView.findViewById(R.id.add_contact_layout);

		numberTexts[0] = oneNumberText = (RobotoTextView) dialpadView.findViewById(R.id.one_number_textView);
		numberTexts[1] = twoNumberText = (RobotoTextView) dialpadView.findViewById(R.id.two_number_textView);
		numberTexts[2] = threeNumberText = (RobotoTextView) dialpadView.findViewById(R.id.three_number_textView);
		numberTexts[3] = fourNumberText = (RobotoTextView) dialpadView.findViewById(R.id.four_number_textView);
		numberTexts[4] = fiveNumberText = (RobotoTextView) dialpadView.findViewById(R.id.five_number_textView);
		numberTexts[5] = sixNumberText = (RobotoTextView) dialpadView.findViewById(R.id.six_number_textView);
		numberTexts[6] = sevenNumberText = (RobotoTextView) dialpadView.findViewById(R.id.seven_number_textView);
		numberTexts[7] = eightNumberText = (RobotoTextView) dialpadView.findViewById(R.id.eight_number_textView);
		numberTexts[8] = nineNumberText = (RobotoTextView) dialpadView.findViewById(R.id.nine_number_textView);
		numberTexts[9] = zeroNumberText = (RobotoTextView) dialpadView.findViewById(R.id.zero_number_textView);
		numberTexts[10] = hashNumberText = (RobotoTextView) dialpadView.findViewById(R.id.hash_number_textView);
		numberTexts[11] = asteriskNumberText = (RobotoTextView) dialpadView.findViewById(R.id.asterisk_number_textView);

		alphaTexts[0] = oneAlphaText = (RobotoTextView) dialpadView.findViewById(R.id.one_alpha_textView);
		alphaTexts[1] = twoAlphaText = (RobotoTextView) dialpadView.findViewById(R.id.two_alpha_textView);
		alphaTexts[2] = threeAlphaText = (RobotoTextView) dialpadView.findViewById(R.id.three_alpha_textView);
		alphaTexts[3] = fourAlphaText = (RobotoTextView) dialpadView.findViewById(R.id.four_alpha_textView);
		alphaTexts[4] = fiveAlphaText = (RobotoTextView) dialpadView.findViewById(R.id.five_alpha_textView);
		alphaTexts[5] = sixAlphaText = (RobotoTextView) dialpadView.findViewById(R.id.six_alpha_textView);
		alphaTexts[6] = sevenAlphaText = (RobotoTextView) dialpadView.findViewById(R.id.seven_alpha_textView);
		alphaTexts[7] = eightAlphaText = (RobotoTextView) dialpadView.findViewById(R.id.eight_alpha_textView);
		alphaTexts[8] = nineAlphaText = (RobotoTextView) dialpadView.findViewById(R.id.nine_alpha_textView);
		alphaTexts[9] = zeroAlphaText = (RobotoTextView) dialpadView.findViewById(R.id.zero_alpha_textView);
		alphaTexts[10] = hashAlphaText = (RobotoTextView) dialpadView.findViewById(R.id.hash_alpha_textView);
		alphaTexts[11] = asteriskAlphaText = (RobotoTextView) dialpadView.findViewById(R.id.asterisk_alpha_textView);

		dialpadContainer = (LinearLayout) dialpadView.findViewById(R.id.dialpad_container_linearLayout);
		matchedLayout = (RelativeLayout) dialpadView.findViewById(R.id.matched_layout);
		moreMatchedLayout = (LinearLayout) dialpadView.findViewById(R.id.more_matched_layout);
		matchedName = (TextView) dialpadView.findViewById(R.id.contact_name);
		matchedNumber = (TextView) dialpadView.findViewById(R.id.contact_number);
		matchedCount = (TextView) dialpadView.findViewById(R.id.matched_count_textView);
		matchedPhoto = (ImageView) dialpadView.findViewById(R.id.contact_image);
		matchedSun = (ImageView) dialpadView.findViewById(R.id.sun_contact);

		// Match and add-contact rows start hidden until a search result decides which one to show.
		matchedLayout.setVisibility(View.INVISIBLE);
		moreMatchedLayout.setVisibility(View.INVISIBLE);
		addContactLayout.setVisibility(View.INVISIBLE);

		// Each rebuild registers the watcher on the fresh field; the discarded field keeps its own
		// registration but is no longer on screen.
		phoneInput.addTextChangedListener(textWatcher);
	}

	/**
	 * Every key reports to onClick; only zero and delete also get long-click handling, and delete
	 * additionally gets a touch listener.
	 */
	private void bindListeners() {
		zeroKey.setOnClickListener(this);

		oneKey.setOnClickListener(this);
		twoKey.setOnClickListener(this);
		threeKey.setOnClickListener(this);

		fourKey.setOnClickListener(this);
		fiveKey.setOnClickListener(this);
		sixKey.setOnClickListener(this);

		sevenKey.setOnClickListener(this);
		eightKey.setOnClickListener(this);
		nineKey.setOnClickListener(this);

		asteriskKey.setOnClickListener(this);
		hashKey.setOnClickListener(this);

		dialKey.setOnClickListener(this);
		addContactLayout.setOnClickListener(this);
		deleteKey.setOnClickListener(this);

		zeroKey.setOnLongClickListener(this);
		deleteKey.setOnLongClickListener(this);
		deleteKey.setOnTouchListener(new HoldTouchListener(this));
	}

	/**
	 * Order matters: bindListeners and layoutDialpad both read fields that bindViews assigns.
	 */
	private void setUp() {
		bindViews();
		bindListeners();
		layoutDialpad();
	}

	/**
	 * Hands an ACTION_DOWN event straight to the field's onKeyDown, so the field edits its own
	 * text as it would for a keyboard key; no ACTION_UP is sent. With haptic feedback on, it first
	 * vibrates for 30 ms.
	 */
	void pressKey(int keyCode, boolean hapticFeedbackEnabled) {
		if (hapticFeedbackEnabled) {
			vibrator.vibrate(30);
		}
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		phoneInput.onKeyDown(keyCode, event);
	}

	/**
	 * Builds the full list for the matched-numbers dialog on the calling thread. Each contact adds
	 * at most one entry, for its first number that contains the query, and contacts without
	 * numbers are skipped; entries keep the order that lookupContacts returns.
	 */
	private ArrayList<ContactMatch> searchMatches(String query) {
		// Contacts are looked up with a "00" international prefix instead of "+"
		if (query.startsWith("+")) {
			query = "00" + query.substring(1);
		}
		ContactDetails[] matches = ContactLookup.lookupContacts(getActivity(), query);
		// After the lookup, a single leading zero is dropped before comparing numbers, but a 00
		// prefix is kept: '0612' is compared as '612', so a number such as '+31612345' counts as a
		// hit, while '+316', already turned into '00316', stays whole.
		if (query.startsWith("0") && !query.startsWith("00")) {
			query = query.replaceFirst("0", "");
		}
		ArrayList<ContactMatch> result = new ArrayList<ContactMatch>();
		for (int i = 0; i < matches.length; i++) {
			if (matches[i].getPhoneNumbers() != null && matches[i].getPhoneNumbers().length > 0) {
				for (String number : matches[i].getPhoneNumbers()) {
					if (number.contains(query)) {
						// The query is matched literally ("+" and "*" included); the replacement
						// wraps each hit in red bold HTML for Html.fromHtml.
						String formattedNumber = number.replace(query, "<font color = \"red\"><b>" + query + "</b></font>");
						result.add(new ContactMatch(matches[i].getContactId(), matches[i].getName(), number, formattedNumber, matches[i]
								.getPhotoUri(), ContactTable.isSunNumber(getActivity(), number)));
						// Stops at the first matching number so that the contact is listed only
						// once.
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Sizes the key block and key labels from the screen; setTextSize takes these ints as sp. In
	 * portrait the block gets half the screen height, and a fifth of that height in sp, times
	 * 0.75, is the digit size. With height 800 px and scale 2: 400 px, 400 / 2 / 5 = 40, digits 30
	 * sp, letters (int) (30 / 3.5) = 8 sp.
	 */
	private void layoutDialpad() {
		phoneInput = (AutofitEditText) dialpadView.findViewById(R.id.phone_number);
		Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		int width, height;
		Point size = new Point();
		display.getSize(size);
		width = size.x;
		height = size.y;

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float scale = metrics.scaledDensity;

		if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
			int desiredHeight = (int) ((height) * 0.5);
			// Fallback when a fifth of the height is under 36 sp: with height 600 px and scale 2,
			// 300 / 2 / 5 = 30, so the block becomes 400 px, giving 40 and digits of 30 sp.
			if (desiredHeight / scale / 5.0F < 36) {
				desiredHeight = (int) (200 * scale);
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, desiredHeight);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			dialpadContainer.setLayoutParams(params);

			int desiredTextSize;
			int desiredAlphaSize;

			desiredTextSize = (int) ((desiredHeight / scale / 5.0F) * 0.75);
			desiredAlphaSize = (int) (desiredTextSize / 3.5);
			for (RobotoTextView tv : numberTexts) {
				tv.setTextSize(desiredTextSize);
			}
			for (RobotoTextView tv : alphaTexts) {
				tv.setTextSize(desiredAlphaSize);
			}
			// A layout listener is added to the number field's observer; each rebuild adds one to
			// the new field.
			phoneInput.getViewTreeObserver().addOnGlobalLayoutListener(new TextFit70LayoutListener(this, scale));
		} else { // probably landscape
			// Landscape keeps the block's existing layout params and sizes text from 40% of the
			// width: width 1280 px at scale 2 gives 512 px, and 512 / 2 / 5 * 0.75 = 38.4, so
			// digits are 38 sp and letters 38 / 3 = 12 sp.
			int desiredWidth = (int) ((width) * 0.4);

			int desiredTextSize;
			int desiredAlphaSize;

			desiredTextSize = (int) (((desiredWidth) / scale / 5.0F) * 0.75);
			desiredAlphaSize = desiredTextSize / 3;
			for (RobotoTextView tv : numberTexts) {
				tv.setTextSize(desiredTextSize);
			}
			for (RobotoTextView tv : alphaTexts) {
				tv.setTextSize(desiredAlphaSize);
			}

			phoneInput.getViewTreeObserver().addOnGlobalLayoutListener(new TextFit60LayoutListener(this, scale));
		}
	}

	/**
	 * Builds a new dialog on every call and fills it by running searchMatches synchronously on the
	 * calling thread.
	 */
	void showMatchedDialog(String number) {
		numbersDialog = new Dialog(getActivity());
		numbersDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		numbersDialog.setContentView(R.layout.show_matched_numbers_dialog);
		numbersDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

		ListView lv = (ListView) numbersDialog.findViewById(R.id.listView1);
		Button cancelButton = (Button) numbersDialog.findViewById(R.id.activity_diloge_cancel);
		ArrayList<ContactMatch> matches = searchMatches(number);

		lv.setDividerHeight(1);
		lv.setAdapter(new MatchedContactAdapter(getActivity(), matches));
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap hands the chosen number to the host and closes the dialog.
				listener.numberSelected(((ContactMatch) parent.getItemAtPosition(position)).getNumber());
				numbersDialog.dismiss();
			};
		});
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
				showContactOptions(((ContactMatch) parent.getItemAtPosition(position)).getNumber());
				// Returning true consumes the long press, so no item click picks the number as well.
				return true;
			}
		});
		cancelButton.setOnClickListener(new DismissClickListener(this));
		if (numbersDialog != null) {
			numbersDialog.show();
		}
	}

	/**
	 * Clearing the field schedules nothing; any other edit restarts the delayed search.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable editable) {
			if (editable.length() == 0) {
				return;
			}
			// Each edit restarts the 500 ms wait, so the search runs once typing pauses.
			phoneInput.removeCallbacks(delayedSearch);
			phoneInput.postDelayed(delayedSearch, 500);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	};

	/**
	 * Reads the field when it fires, so the search uses the text as it stands after the pause, not
	 * as it was at the edit that scheduled it.
	 */
	private Runnable delayedSearch = new Runnable() {
		@Override
		public void run() {
			startSearch(phoneInput.getText().toString());
		}
	};

	/**
	 * Starts a fresh thread for each search; every MatchSearchTask posts its own result to the UI
	 * thread, so the one that finishes last sets what the rows show.
	 */
	void startSearch(String query) {
		MatchSearchTask task = new MatchSearchTask(this, query);
		Thread t = new Thread(task);
		t.start();
	}

	/**
	 * A Thread subclass whose run method loops while the delete key is held, posting one
	 * RepeatDeleteRunnable per pass; schedule arms a Timer that runs a ThreadStartTimerTask after
	 * the given delay.
	 */
	class DeleteRepeatThread extends Thread {
		private Timer timer;

		/**
		 * True from construction and set true again by every schedule call.
		 */
		boolean pending = true;
		/**
		 * Outer fragment, exposed to code that holds this thread.
		 */
		final DialpadFragment dialpad = DialpadFragment.this;

		public DeleteRepeatThread() {
		}

		/**
		 * Cancels any earlier timer so only the newest schedule fires; millis is a delay in
		 * milliseconds.
		 */
		public void schedule(int millis) {
			if (timer != null) {
				timer.cancel();
			}
			TimerTask task = new ThreadStartTimerTask(this);
			// A new Timer per call; cancelling the earlier one above also ends its background
			// thread.
			timer = new Timer();
			timer.schedule(task, millis);
			pending = true;
		}

		@Override
		public void run() {
			// Polls every 100 ms while deleteHeld is true, posting work to the UI thread;
			// getActivity() returns null once detached, which ends the loop.
			while (deleteHeld == true) {
				Activity activity = getActivity();
				if (activity == null)
					break;
				// Queues the deletion on the UI thread, since only that thread may change the
				// views.
				activity.runOnUiThread(new RepeatDeleteRunnable(this));

				try {
					// 100 ms between passes gives about ten deletions per second while the key is
					// held.
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Wraps the inflated layout in a FrameLayout so that onConfigurationChanged can swap the
	 * layout inside it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentContainer = new FrameLayout(getActivity());
		// Passing the container with false takes layout params from that parent without attaching
		// the view to it.
		dialpadView = inflater.inflate(R.layout.dial_fragment_new_layout, container, false);
		setUp();
		fragmentContainer.addView(dialpadView);
		return fragmentContainer;
	}

	/**
	 * The host activity must implement DialpadListener; otherwise attaching fails with a
	 * ClassCastException naming the activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (DialpadListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement IDialpadInteractionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so the vibrator is set before any key can be pressed.
		vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

	}

	/**
	 * Offers call and message actions for one number in a context menu titled with that number;
	 * each action's runnable receives this fragment and the number.
	 */
	public void showContactOptions(String number) {
		DialogMenuItem call = new DialogMenuItem("Call", new CallNumberRunnable(this, number));
		DialogMenuItem message = new DialogMenuItem("Send text message", new MessageNumberRunnable(this, number));

		Dialog dial = DialogFactory.createContextMenuDialog(getActivity(), number, call, message);
		dial.show();
	}

	/**
	 * Digit, star and hash keys go through pressKey; dial passes the whole field text to the host
	 * even when it is empty, while add contact needs at least one character and otherwise shows a
	 * toast.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.one: {
			pressKey(KeyEvent.KEYCODE_1, true);
			break;
		}
		case R.id.two: {
			pressKey(KeyEvent.KEYCODE_2, true);
			break;
		}
		case R.id.three: {
			pressKey(KeyEvent.KEYCODE_3, true);
			break;
		}
		case R.id.four: {
			pressKey(KeyEvent.KEYCODE_4, true);
			break;
		}
		case R.id.five: {
			pressKey(KeyEvent.KEYCODE_5, true);
			break;
		}
		case R.id.six: {
			pressKey(KeyEvent.KEYCODE_6, true);
			break;
		}
		case R.id.seven: {
			pressKey(KeyEvent.KEYCODE_7, true);
			break;
		}
		case R.id.eight: {
			pressKey(KeyEvent.KEYCODE_8, true);
			break;
		}
		case R.id.nine: {
			pressKey(KeyEvent.KEYCODE_9, true);
			break;
		}
		case R.id.zero: {
			pressKey(KeyEvent.KEYCODE_0, true);
			break;
		}
		case R.id.asterisk: {
			pressKey(KeyEvent.KEYCODE_STAR, true);
			break;
		}
		case R.id.hash: {
			pressKey(KeyEvent.KEYCODE_POUND, true);
			break;
		}
		case R.id.dialButton: {
			vibrator.vibrate(30);

			String content = phoneInput.getText().toString();
			listener.dial(content);

			break;
		}
		case R.id.add_contact_layout: {
			vibrator.vibrate(30);
			String number = phoneInput.getText().toString();
			if (number != null && number.length() > 0) {
				listener.addContact(number);
			} else {
				ToastHelper.showToast(getActivity(), "First insert a phone number.", Toast.LENGTH_SHORT);
			}
			break;
		}
		case R.id.deleteButton: {
			// One click deletes as a keyboard delete key would, once per press.
			pressKey(KeyEvent.KEYCODE_DEL, true);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Rebuilds the whole dial pad for the new configuration inside the same container by
	 * re-running setUp, which binds new views and listeners and re-sizes the keys.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Keeps the typed number in savedNumber, rebuilds the layout for the new configuration,
		// then restores the number and puts the cursor at its end.
		savedNumber = phoneInput.getText().toString();
		// Old views are dropped before the new layout is added, so only one copy is on screen.
		fragmentContainer.removeAllViews();
		// Inflated without a parent, the view gets FrameLayout's default params, which fill the
		// container.
		dialpadView = inflater.inflate(R.layout.dial_fragment_new_layout, null);
		setUp();
		fragmentContainer.addView(dialpadView);

		// Restoring the text fires the watcher, so a non-empty number is searched again after 500
		// ms.
		phoneInput.setText(savedNumber == null ? "" : savedNumber);
		// Puts the cursor after the last character: a 7-digit number gives selection 7.
		phoneInput.setSelection(savedNumber.length());
	}

	/**
	 * Long-pressing zero types a plus; any other view returns false, which leaves its long press
	 * unhandled.
	 */
	@Override
	public boolean onLongClick(View view) {
		boolean handled = true;
		switch (view.getId()) {
		case R.id.zero: {
			pressKey(KeyEvent.KEYCODE_PLUS, true);
			break;
		}
		default:
			handled = false;
			break;
		}
		return handled;
	}

	/**
	 * Callbacks the host activity implements; dial, addContact and numberSelected are invoked from
	 * this fragment.
	 */
	public interface DialpadListener {
		public void dial(String number);

		public void addContact(String number);

		public void numberSelected(String number);

		public void callNumber(String number);

		public void messageNumber(String number);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
