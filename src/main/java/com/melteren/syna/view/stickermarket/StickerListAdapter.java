/*
 * Adapts Details items to sticker_list_item rows, reusing each row's child views through a holder
 * kept in the view's tag. Each bind shows the row's progress bar and starts a Picasso load of the
 * icon, passing ProgressHidingCallback the holder and the bar. The same adapter serves pack lists
 * and category lists. listener is kept for the code that handles row taps; getView does not use
 * it.
 */
package com.melteren.syna.view.stickermarket;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melteren.syna.R;
import com.squareup.picasso.Picasso;

import mobi.melteren.ott.message.Details;

/**
 * The rows of a pack or category list: icon (loaded by Picasso, with a spinner until it is
 * there), title and price. listener opens a tapped pack's details.
 */
class StickerListAdapter extends ArrayAdapter<Details> {

    final StickerListFragment.StickerListListener listener;
    private final Activity activity;

    StickerListAdapter(Activity activity, StickerListFragment.StickerListListener listener) {
        super(activity, R.layout.sticker_list_item);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only a new row is inflated and given a holder; recycled rows keep theirs, so the
        // findViewById lookups run once per row view.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.sticker_list_item, parent, false);
            view.setTag(new StickerItemViewHolder(view));
        }
        StickerItemViewHolder holder = (StickerItemViewHolder) view.getTag();
        Details item = getItem(position);
        holder.title.setText(item.getTitle());
        holder.price.setText(item.getPrice());
        // Shown again on every bind, because a recycled row may have had its bar hidden by an
        // earlier load.
        holder.progressBar.setVisibility(View.VISIBLE);
        // Picasso ties the request to the image view, so an earlier load for a recycled row is
        // replaced by this one.
        Picasso.with(activity).load(item.getIconUrl()).into(holder.icon, new ProgressHidingCallback(holder, holder.progressBar));
        return view;
    }

    /**
     * Caches a row's four child views so that rebinding the row skips the lookups.
     */
    static class StickerItemViewHolder {
        final ImageView icon;
        final ProgressBar progressBar;
        final TextView title;
        final TextView price;

        StickerItemViewHolder(View row) {
            icon = (ImageView) row.findViewById(R.id.sticker_icon_imageView);
            progressBar = (ProgressBar) row.findViewById(R.id.sticker_icon_progressBar);
            title = (TextView) row.findViewById(R.id.sticker_title_textView);
            price = (TextView) row.findViewById(R.id.sticker_price_textView);
        }
    }
}
