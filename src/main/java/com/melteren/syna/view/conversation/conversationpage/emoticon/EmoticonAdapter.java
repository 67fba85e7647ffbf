/*
 * Fills the emoticon grid with one ImageView per emoticon text. The image comes from
 * EmoticonParser's drawable for that text, and the text itself becomes the cell's content
 * description.
 */
package com.melteren.syna.view.conversation.conversationpage.emoticon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.melteren.syna.view.tools.emoticon.EmoticonParser;

import java.util.List;

/**
 * One cell an emoticon, shown by its image; the item is the emoticon's text.
 */
class EmoticonAdapter extends ArrayAdapter<String> {

    EmoticonAdapter(Context context, List<String> codes) {
        // Resource id 0 is never inflated, because getView below builds its own views.
        super(context, 0, codes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is an ImageView; otherwise a new one is made.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
        view.setImageResource(EmoticonParser.getInstance(getContext()).getDrawable(getItem(position)));
        // The emoticon's text is also the spoken label for accessibility.
        view.setContentDescription(getItem(position));
        return view;
    }
}
