/*
 * Builds the categories tab's list and starts CategoriesLoader on a new thread each time its view
 * is created; the loader posts its result back to showCategories on the UI thread. The progress
 * bar stays visible until that result arrives. The host activity must implement
 * CategoriesListener, which CategoryClickListener calls with the tapped category's id.
 */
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
 * The market's categories tab: the sticker server's categories; a tap opens the category's packs
 * through the host's CategoriesListener.
 */
public class CategoriesFragment extends Fragment {

    public interface CategoriesListener {
        void openCategory(String categoryId);
    }

    private final int tab;
    private View progressBar;
    private TextView messageText;
    private StickerListAdapter adapter;
    CategoriesListener listener;

    public CategoriesFragment(int tab) {
        this.tab = tab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sticker_list_fragment, container, false);
        progressBar = rootView.findViewById(R.id.sticker_list_progressBar);
        messageText = (TextView) rootView.findViewById(R.id.sticker_list_message);
        // Cast here, so a host that does not implement the interface fails with a
        // ClassCastException when the view is created.
        listener = (CategoriesListener) getActivity();
        // No pack listener is given, because category rows are opened through
        // CategoryClickListener instead.
        adapter = new StickerListAdapter(getActivity(), null);
        ListView listView = (ListView) rootView.findViewById(R.id.sticker_listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CategoryClickListener(this));
        new Thread(new CategoriesLoader(this)).start();
        return rootView;
    }

    /** Shows the categories; null means the server could not be reached. */
    void showCategories(Details[] categories) {
        progressBar.setVisibility(View.GONE);
        // Cleared first so a repeated load does not add its rows to those of an earlier one.
        adapter.clear();
        if (categories == null) {
            messageText.setText(R.string.sticker_market_unreachable);
            messageText.setVisibility(View.VISIBLE);
        } else {
            adapter.addAll(categories);
        }
    }
}
