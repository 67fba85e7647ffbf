package com.melteren.syna.view.stickermarket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melteren.syna.R;

import mobi.melteren.ott.message.Details;

/**
 * A list of sticker packs from the sticker server: those of a market tab (0 new, 1 top, 2 free)
 * or of a category. A tap opens the pack's details through the host's StickerListListener.
 */
public class StickerListFragment extends Fragment {

    public interface StickerListListener {
        void openStickerDetails(String packageId);
    }

    int tab = 0;
    String categoryId;
    private View progressBar;
    private TextView messageText;
    private StickerListAdapter adapter;

    public StickerListFragment() {
    }

    public StickerListFragment(int tab) {
        this.tab = tab;
    }

    public StickerListFragment(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sticker_list_fragment, container, false);
        progressBar = rootView.findViewById(R.id.sticker_list_progressBar);
        messageText = (TextView) rootView.findViewById(R.id.sticker_list_message);
        adapter = new StickerListAdapter(getActivity(), (StickerListListener) getActivity());
        ListView listView = (ListView) rootView.findViewById(R.id.sticker_listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new StickerItemClickListener(adapter));
        new Thread(new StickerListLoader(this)).start();
        return rootView;
    }

    /** Shows the packs, or says there are none; a null list means the server could not be reached. */
    void showPacks(Details[] packs) {
        progressBar.setVisibility(View.GONE);
        adapter.clear();
        if (packs == null) {
            messageText.setText(R.string.sticker_market_unreachable);
            messageText.setVisibility(View.VISIBLE);
        } else {
            adapter.addAll(packs);
            messageText.setText(R.string.no_sticker_packs);
            messageText.setVisibility(packs.length == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
