/*
 * Shows the language choice: a spinner of English and Persian names, preset from the code passed
 * in, and a logo sized to the screen width. Selections go through LanguageSpinnerListener to the
 * host activity, which onAttach casts to OnLanguageInteractionListener. Attaching happens before
 * the view is created, so listener is set before the spinner can report.
 */
package com.melteren.syna.view.more.language;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.melteren.syna.R;
import com.melteren.syna.view.registeration.language.LanguageAdapter;

public class LanguageFragment extends Fragment {

    private View rootView;

    /**
     * The no-argument constructor keeps this default, so a fragment built that way starts with
     * English selected.
     */
    private String languageCode = "en-us";

    private void setupLogo() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // The logo is a square 60% of the screen width; for example, 720 px gives 432 x 432.
        // Multiplying before dividing keeps integer truncation to the last step.
        int smaller = width * 60 / 100;
        ImageView imageView5 = (ImageView) rootView.findViewById(R.id.imageView5);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(smaller, smaller);
        // The new params replace those from the layout, so centring is the only rule left.
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView5.setLayoutParams(rlp);
    }


    private void setupSpinner() {
        Spinner spinner = (Spinner) rootView.findViewById(R.id.spinner1);
        String[] langArray;
        // The array order fixes the spinner positions, 0 for English and 1 for Persian, and
        // LanguageActivity depends on that order.
        langArray = new String[]{getActivity().getString(R.string.lang_english), getActivity().getString(R.string.lang_persian)};

        LanguageAdapter langAdapter = new LanguageAdapter(getActivity(), R.id.textView, langArray);
        spinner.setAdapter(langAdapter);

        // A code other than "en-us" or "fa" leaves the spinner on its first item.
        if (languageCode.equals("en-us")) {
            spinner.setSelection(0);
        } else if (languageCode.equals("fa")) {
            spinner.setSelection(1);
        }
        // Attached after setSelection. The spinner still reports the preset item once it is laid
        // out, which is why the activity drops the first report.
        spinner.setOnItemSelectedListener(new LanguageSpinnerListener(this));

    }

    public LanguageFragment() {
    }

    public LanguageFragment(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * Set in onAttach and read by LanguageSpinnerListener on each selection.
     */
    OnLanguageInteractionListener listener;

    public interface OnLanguageInteractionListener {
        public void onLanguageChosen(int position);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


        try {
            // Fails at once with a named message if the host activity does not implement the
            // interface.
            listener = (OnLanguageInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnLanguageInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.language_fragment, container, false);
        // Both setup steps look up views in rootView, so they run only after inflation.
        setupSpinner();
        setupLogo();

        return rootView;
    }
}
