package com.melteren.syna.view.registeration.language;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.melteren.syna.R;

/**
 * This fragment is designed to let user choose his/her own preferred language.
 *
 * @see android.app.Fragment
 */
@SuppressLint("ValidFragment")
public class LanguageFragment extends Fragment {

    private View rootView;
    private Button nextButton;
    /**
     * Defaults to English when the no-argument constructor is used, for example when the system
     * recreates the fragment.
     */
    private String selectedLanguage = "en-us";

    public interface OnLanguageInteractionListener {
        void onLanguageSelected(int which);
    }

    OnLanguageInteractionListener listener;

    /**
     * To create the fragment, the default constructor is needed by system.
     */
    public LanguageFragment() {
    }

    /**
     * We use this constructor when we want to change the language of the fragment and children of this fragment.
     *
     * @param lang the current language of the app
     */
    public LanguageFragment(String lang) {
        // Only "en-us" and "fa" are matched later; any other value leaves the spinner at its
        // default position.
        selectedLanguage = lang;
    }

    /**
     * Sizes the app logo to a square of 60% of the screen width, centered in its parent.
     */
    private void updateLogoSize() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width, height;
        // Both sides are 60% of the display width in pixels, for example 1080 gives a 648 by 648
        // logo.
        width = height = size.x * 60 / 100;

        ImageView imageView = (ImageView) rootView.findViewById(R.id.imageView5);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(lp);

    }

    /**
     * In this method the spinner which holds the user choices in our customized form will get
     * a custom design adapted to need of our application.
     */
    private void setupLanguageSpinner() {
        Spinner langSpinner = (Spinner) rootView.findViewById(R.id.spinner1);

        nextButton = (Button) rootView.findViewById(R.id.welcome_next_button);
        nextButton.setOnClickListener(new NextButtonClickListener(this));

        // The array order must stay in step with the indexes handled in
        // WelcomeActivity.onLanguageSelected.
        String[] langs = new String[2];
        langs[0] = getActivity().getString(R.string.lang_english);
        langs[1] = getActivity().getString(R.string.lang_persian);

        LanguageAdapter languageAdapter = new LanguageAdapter(getActivity(), R.id.textView, langs);

        // Setting the adapter and the selection makes the spinner report an initial selection once
        // the listener is attached, which WelcomeActivity ignores.
        langSpinner.setAdapter(languageAdapter);

        if (selectedLanguage.equals("en-us")) {
            langSpinner.setSelection(0);
        } else if (selectedLanguage.equals("fa")) {
            langSpinner.setSelection(1);
        }

        // The listener is attached after the initial selection is set, so only later changes reach
        // it.
        langSpinner.setOnItemSelectedListener(new LanguageSelectedListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * When the fragment gets attached to its parent activity, we need to listen to parent for future calls.
     * In this case it is used for setting flag when user selects a new language.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the interface, or attaching fails with a
            // ClassCastException naming the activity.
            listener = (OnLanguageInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnLanguageInteractionListener");
        }
    }

    /**
     * Here we inflate the view, set up the language spinner and size the logo.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.welcome_fragment, container, false);
        setupLanguageSpinner();
        updateLogoSize();

        return rootView;
    }

}
