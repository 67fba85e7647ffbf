package com.melteren.syna.view.registeration.registerationresult;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melteren.syna.R;

/**
 * This fragment is designed to show the result of registration process after entering the activation code.
 *
 * @see android.app.Fragment
 */
public class RegistrationResultFragment extends Fragment {

    private View rootView;

    public interface OnRegistrationResultInteractionListener {
        void onNextClicked();

        void onInfoClicked();
    }

    OnRegistrationResultInteractionListener listener;

    /**
     * This method used whenever the orientation of app changes, to resize the logo
     * based on the amount of the screen the application will use
     */
    private void updateLogoSize() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width, height;

        ImageView imageView = (ImageView) rootView.findViewById(R.id.imageView1);
        // The width is computed but never used; the layout below uses height for both sides.
        width = size.x * 50 / 100;

        // In portrait the side is half the width, for example 1080 gives 540; in landscape it is
        // 40% of the height, for example 1080 gives 432.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            height = size.x * 50 / 100;
        } else {
            height = size.y * 40 / 100;
        }

        // the logo is kept square, using the computed height for both sides
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(height, height);
        // The logo is centered horizontally only, so its vertical position comes from the layout.
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageView.setLayoutParams(lp);

    }

    /**
     * In this method the buttons of the screen gets their event listeners.
     */
    private void setupButtons() {
        View nextButton = rootView.findViewById(R.id.next_button);
        nextButton.setOnClickListener(new NextButtonListener(this));

        View infoButton = rootView.findViewById(R.id.info_button);
        infoButton.setOnClickListener(new InfoButtonListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * When the fragment gets attached to its parent activity, we need to listen to parent for future calls.
     * In this case it is used for NextButton and InfoButton.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the interface, or attaching fails with a
            // ClassCastException naming the activity.
            listener = (OnRegistrationResultInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnRegistrationResultInteractionListener");
        }
    }

    /**
     * If the orientation of activity changes, the layout of the fragment needs to be updated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This is reached only if the activity handles configuration changes itself; otherwise the
        // fragment is recreated and onCreateView sizes the logo.
        updateLogoSize();
    }

    /**
     * When the view gets created we need to set listeners for
     * buttons on the screen and size the logo.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.registration_result_fragment, container, false);

        setupButtons();
        // Buttons are wired before sizing; both rely on rootView, which is assigned just above.
        updateLogoSize();

        return rootView;
    }

}
