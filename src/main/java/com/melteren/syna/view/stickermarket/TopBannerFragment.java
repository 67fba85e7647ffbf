/*
 * Shows the banner layout as a fragment view, holding no state and binding nothing.
 */
package com.melteren.syna.view.stickermarket;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melteren.syna.R;

/**
 * The sticker market's banner above the tabs.
 */
public class TopBannerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.sticker_top_banner, container, false);
    }
}
