/*
 * Fragment that inflates the extra pane layout and requires its activity to implement
 * OnExtraPaneInteractionListener; its lifecycle overrides only call through to the superclass.
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melteren.syna.R;

public class ExtraPaneFragment extends Fragment
{
	private View rootView;
    private OnExtraPaneInteractionListener mListener;


    private void setupViews() {

    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container
	, Bundle savedInstanceState) 
	{
		rootView = inflater.inflate(R.layout.extra_pane_contents, container, false);
		setupViews();
		return rootView;
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casting in onAttach makes attaching to an activity without the interface fail at
            // once, with a ClassCastException naming that activity.
            mListener = (OnExtraPaneInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnExtraPaneInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * A marker type with no methods; the activity implements it only to pass the check in
     * onAttach.
     */
    public interface OnExtraPaneInteractionListener {
    }
}
