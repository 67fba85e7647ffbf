/*
 * Shows the terms text, a scaled image and an acceptance checkbox, with the next control hidden
 * until the box is checked. onAttach binds the host activity as the listener. onCreateView
 * inflates the layout, keeps it in rootView and wires the helper listeners. The image is sized on
 * creation and again on every configuration change, and pressing next calls the listener's
 * onTermsAccepted through NextButtonListener.
 */
package com.melteren.syna.view.registeration.termandconditions;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melteren.syna.R;

public class TermsAndConditionsFragment extends Fragment {

	private View rootView;
	private Button nextButton;
	private CheckBox checkBox;

	/**
	 * Package-private so CheckedChangeListener can toggle its visibility.
	 */
	RelativeLayout nextLayout;
	
	
	/**
	 * Package-private so NextButtonListener can call it; set in onAttach.
	 */
	TermsAndConditionsListener listener;

	public TermsAndConditionsFragment() {
	}

	/**
	 * Sizes the image as a centred square from the display size: 50% of the width in portrait, 40%
	 * of the height otherwise. A 1080x1920 portrait display gives 540x540; a 1920x1080 landscape
	 * display gives 432x432. It reads rootView, so it only works once onCreateView has stored it.
	 */
	private void adjustImageSize() {
		// getSize
		WindowManager manager = (WindowManager) getActivity()
				.getSystemService(Activity.WINDOW_SERVICE);

		Display display = manager.getDefaultDisplay();

		Point size = new Point();

		display.getSize(size);

		ImageView imageView = (ImageView) rootView
				.findViewById(R.id.imageView1);

		// This starting value is always overwritten by one of the two branches below.
		int size_x = size.x * 50 / 100;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			size_x = size.x * 50 / 100;
		} else {
			size_x = size.y * 40 / 100;
		}
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size_x, size_x);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imageView.setLayoutParams(lp);	}

	private void initViews() {
		nextButton = (Button) rootView.findViewById(R.id.next_button);
		checkBox = (CheckBox) rootView.findViewById(R.id.checkBox1);
		
		
	
		
		nextLayout = (RelativeLayout) rootView.findViewById(R.id.nex_layout);
	
		
		nextButton.setOnClickListener(new NextButtonListener(this));
		
		// Hidden until the checkbox is checked; INVISIBLE keeps its space in the layout, so
		// nothing shifts when it appears.
		nextLayout.setVisibility(View.INVISIBLE);
		
		
		checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));

		TextView textView = (TextView) rootView.findViewById(R.id.textView1);
		textView.setClickable(true);
		// LinkMovementMethod lets the links in the HTML string respond to taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(Html.fromHtml(getActivity().getString(
				R.string.read_privacy)));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the host does not implement the interface, the cast fails and is rethrown with a
			// message naming the host.
			listener = (TermsAndConditionsListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnTermsAndConditionsInteractionListener");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Recomputes the square after rotation, because the portrait and landscape formulas
		// differ.
		adjustImageSize();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.terms_and_conditions_fragment,
				container, false);

		// The local variable shadows the field, so this assignment must happen before initViews
		// and adjustImageSize, which both read the field.
		this.rootView = rootView;

		initViews();
		adjustImageSize();
		return rootView;
	}

	public interface TermsAndConditionsListener {
		public void onTermsAccepted();
	}
}
