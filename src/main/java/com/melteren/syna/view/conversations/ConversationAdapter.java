/*
 * Binds rows from ConversationListFragment.queryConversations into the conversation_list_item
 * layout. The static bind fills a row from the cursor alone. bindView calls it and then, only when
 * an owner was given and the row has a non-empty avatar path, hands that path to the owner's
 * avatarLoader.
 */
package com.melteren.syna.view.conversations;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melteren.syna.R;
import com.melteren.syna.view.tools.emoticon.EmoticonParser;

/**
 * A chat row: avatar, name, last message and the count of unread messages.
 */
public class ConversationAdapter extends CursorAdapter {
    /**
     * May be null, as the forward screen passes; then bindView loads no avatar and rows keep the
     * icon set by bind.
     */
    final ConversationListFragment owner;

    public ConversationAdapter(Context context, ConversationListFragment owner) {
        super(context, null, 0);
        this.owner = owner;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.conversation_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        bind(view, context, cursor);
        String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
        // bind has already set the group or chat icon, so a row with no avatar path keeps that
        // icon.
        if (owner != null && avatar != null && avatar.length() > 0) {
            owner.avatarLoader.loadImage(avatar, (ImageView) view.findViewById(R.id.conversation_avatar));
        }
    }

    /**
     * Fills a chat row from the cursor of ConversationListFragment.queryConversations.
     */
    public static void bind(View view, Context context, Cursor cursor) {
        boolean group = "true".equals(cursor.getString(cursor.getColumnIndex("is_group")));
        ((ImageView) view.findViewById(R.id.conversation_avatar)).setImageResource(group ? R.drawable.ic_action_social_group : R.drawable.ic_action_social_chat);
        ((TextView) view.findViewById(R.id.conversation_title)).setText(ConversationListFragment.getTitle(cursor));
        int type = cursor.getInt(cursor.getColumnIndex("file_type"));
        // body is read as a blob and turned into a String with the platform's default charset.
        String body = new String(cursor.getBlob(cursor.getColumnIndex("body")));
        // Types 2, 3 and 4 get a label in front of the text: 3 the audio label, 2 the video label,
        // 4 the image label. A caption follows after a colon, so type 3 with body "hi" shows the
        // audio label, then ": hi", while an empty body shows the label alone.
        if (type == 2 || type == 3 || type == 4) {
            body = context.getString(type == 3 ? R.string.new_audio_message : type == 2 ? R.string.conv_video : R.string.new_image_message)
                    + (body.length() > 0 ? ": " + body : "");
        }
        ((TextView) view.findViewById(R.id.conversation_last_message)).setText(EmoticonParser.getInstance(context).parse(context, body, false));
        int unread = cursor.getInt(cursor.getColumnIndex("unread"));
        TextView count = (TextView) view.findViewById(R.id.conversation_unread);
        // The badge is GONE when nothing is unread, so it takes no space; its text is set in both
        // cases.
        count.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        count.setText(String.valueOf(unread));
    }
}
