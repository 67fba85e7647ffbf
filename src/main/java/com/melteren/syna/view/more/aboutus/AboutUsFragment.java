/*
 * Inflates about_us_fragment and fills the version text view by reading this package's own
 * PackageInfo and formatting its versionName into the version_ string.
 */
package com.melteren.syna.view.more.aboutus;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melteren.syna.R;

/**
 * The about screen's content: the app's logo, name, installed version and a line about it.
 */
public class AboutUsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.about_us_fragment, container, false);
        // getPackageInfo declares NameNotFoundException even for the app's own package; if it is
        // thrown, the version view keeps the layout's text and the view is still returned.
        try {
            String version = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
            ((TextView) rootView.findViewById(R.id.about_version_textView)).setText(getString(R.string.version_, version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return rootView;
    }
}
