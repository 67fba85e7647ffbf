package com.melteren.syna.view.conversation.conversationpage.emoticon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.melteren.syna.R;
import com.melteren.syna.view.conversation.conversationpage.picker.PickerHost;
import com.melteren.syna.view.tools.emoticon.EmoticonParser;

/**
 * The emoticon pane: a grid of the emoticons EmoticonParser knows. A pick puts the emoticon's
 * text into the host's text box; in a caption (forCaption) through PickerHost.Callback, in a chat
 * through EmoticonHost.EmoticonListener.
 */
public class EmoticonFragment extends Fragment {
    final boolean forCaption;

    public EmoticonFragment(boolean forCaption) {
        this.forCaption = forCaption;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.emoticon_pane, container, false);
        GridView grid = (GridView) root.findViewById(R.id.emoticon_grid);
        grid.setAdapter(new EmoticonAdapter(getActivity(), EmoticonParser.getInstance(getActivity()).getCodes()));
        grid.setOnItemClickListener(new EmoticonClickListener(this));
        return root;
    }

    void onEmoticonPicked(String code) {
        if (forCaption) {
            ((PickerHost.Callback) getActivity()).onTextChanged(code);
        } else {
            ((EmoticonHost.EmoticonListener) getActivity()).insertEmoticon(code);
        }
    }
}
