/*
 * Builds the pack details screen, sets the download button from the local pack repository at once,
 * and starts StickerPackDetailsLoader on a new thread for the server's details, which come back
 * through showDetails. Download taps go to the host, which reports progress through showLoading,
 * hideLoading and showError. Each of these posts a StickerStateRunnable that calls showState on
 * the UI thread. The host activity must implement StickerDetailsListener, which onAttach casts it
 * to.
 */
package com.melteren.syna.view.stickermarket;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melteren.syna.R;
import com.squareup.picasso.Picasso;

import mobi.melteren.ott.core.model.database.stickerpack.StickerPackRepository;
import mobi.melteren.ott.message.Details;

/**
 * One sticker pack's details from the sticker server, with a button that downloads and installs
 * the pack (an installed pack shows it is installed) and one that closes the screen. showLoading,
 * hideLoading and showError may be called from any thread.
 */
public class StickerDetailsFragment extends Fragment {

    public interface StickerDetailsListener {
        void onDownloadClicked(String packageId);

        void onClose();
    }

    /**
     * Set in onAttach; both click listeners check it for null.
     */
    StickerDetailsListener listener;
    final String packageId;
    private View rootView;
    private Button downloadButton;

    public StickerDetailsFragment(String packageId) {
        this.packageId = packageId;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface fails here with a ClassCastException.
        listener = (StickerDetailsListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sticker_details_fragment, container, false);
        downloadButton = (Button) rootView.findViewById(R.id.sticker_download_button);
        downloadButton.setOnClickListener(new StickerDownloadClickListener(this));
        rootView.findViewById(R.id.sticker_close_button).setOnClickListener(new StickerDetailsCloseListener(this));
        // Set before the server answers, so an installed pack's button is disabled from the start.
        showInstalled(StickerPackRepository.exists(getActivity(), packageId));
        new Thread(new StickerPackDetailsLoader(this)).start();
        return rootView;
    }

    /**
     * Installed: the button reads installed and is disabled; otherwise it reads download and can
     * be tapped.
     */
    private void showInstalled(boolean installed) {
        downloadButton.setText(installed ? R.string.installed : R.string.download);
        downloadButton.setEnabled(!installed);
    }

    /** Shows the pack's details; null when the server could not give them. */
    void showDetails(Details pack) {
        // On failure only the message text changes; the title, price, description and icon keep
        // their inflated content.
        if (pack == null) {
            ((TextView) rootView.findViewById(R.id.sticker_message_textView)).setText(R.string.sticker_market_unreachable);
            return;
        }
        ((TextView) rootView.findViewById(R.id.sticker_title_textView)).setText(pack.getTitle());
        ((TextView) rootView.findViewById(R.id.sticker_price_textView)).setText(pack.getPrice());
        ((TextView) rootView.findViewById(R.id.sticker_description_textView)).setText(pack.getDescription());
        // Picasso loads the icon asynchronously and sets it on the image view when it arrives.
        Picasso.with(getActivity()).load(pack.getIconUrl()).into((ImageView) rootView.findViewById(R.id.sticker_icon_imageView));
    }

    public void showLoading() {
        // Can be called from a download worker thread, since the view change is queued to the UI
        // thread.
        getActivity().runOnUiThread(new StickerStateRunnable(this, StickerStateRunnable.LOADING));
    }

    public void hideLoading() {
        getActivity().runOnUiThread(new StickerStateRunnable(this, StickerStateRunnable.DONE));
    }

    public void showError() {
        getActivity().runOnUiThread(new StickerStateRunnable(this, StickerStateRunnable.ERROR));
    }

    void showState(int state) {
        // The progress bar shows only while loading; the message shows the failure text only on
        // ERROR and is cleared for the other states.
        rootView.findViewById(R.id.sticker_progressBar).setVisibility(state == StickerStateRunnable.LOADING ? View.VISIBLE : View.GONE);
        ((TextView) rootView.findViewById(R.id.sticker_message_textView)).setText(state == StickerStateRunnable.ERROR ? getString(R.string.sticker_download_failed) : "");
        // LOADING disables the button without changing its text; DONE marks the pack installed,
        // and ERROR restores the enabled download button so the download can be tried again. E.g.
        // LOADING then ERROR leaves an enabled button reading download, with the failure message
        // shown.
        if (state == StickerStateRunnable.LOADING) {
            downloadButton.setEnabled(false);
        } else {
            showInstalled(state == StickerStateRunnable.DONE);
        }
    }
}
