/*
 * Builds one row per phone number inside the given container during construction, inflating
 * contact_profile_list_item for each and wiring its call and chat buttons. Rows for numbers that
 * ContactTable reports as sun numbers show the sun icon, and in non-compact mode they also show
 * the chat button and divider. The activity and compact fields are package-visible because the row
 * click listeners read them back from this owner when clicked.
 */
package com.melteren.syna.view.contactprofile;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melteren.syna.R;

import mobi.melteren.ott.core.model.database.contact.ContactTable;

public class ContactNumbersView {
    Activity activity;
    /**
     * Hides the chat button and divider on sun-number rows, and is also the flag that
     * NumberCallClickListener hands to openConversationOrCall.
     */
    boolean compact;
    private String[] numbers;
    private ViewGroup container;
    private LayoutInflater inflater;

    public ContactNumbersView(Activity activity, String[] numbers, ViewGroup container, boolean compact) {

        this.activity = activity;
        this.numbers = numbers;
        this.container = container;
        this.compact = compact;
        inflater = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Rows are added in array order, and a null entry yields a row with empty text.
        for (int i = 0; i < numbers.length; i++)
            this.container.addView(createItemView(numbers[i]));
    }

    private View createItemView(String number) {

        ContactItemHolder holder = new ContactItemHolder();

        // Inflating with a null parent drops the layout root's layout_* attributes, so the
        // container's addView supplies default params.
        View itemView = inflater.inflate(R.layout.contact_profile_list_item, null);
        holder.nameView = ((TextView) itemView.findViewById(R.id.name_textView));
        // Rows here show only the number, never a name.
        holder.nameView.setVisibility(View.GONE);
        holder.numberView = ((TextView) itemView.findViewById(R.id.number_textView));
        holder.sunIcon = ((ImageView) itemView.findViewById(R.id.sun_imageView));
        holder.callView = ((ImageView) itemView.findViewById(R.id.imageView1));
        holder.chatView = ((ImageView) itemView.findViewById(R.id.imageView2));
        holder.divider = itemView.findViewById(R.id.line2);
        itemView.setTag(holder);

        // For a null number the row keeps the layout's default visibilities and shows empty text.
        if (number != null) {
            if (ContactTable.isSunNumber(activity, number)) {//is sun number
                holder.sunIcon.setVisibility(View.VISIBLE);
                if (compact) {
                    holder.chatView.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.chatView.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                }
            } else {
                holder.sunIcon.setVisibility(View.GONE);
                holder.chatView.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }
            holder.numberView.setText(number);
        } else {
            holder.numberView.setText("");
        }

        // Listeners are attached even for a null number, and both check for null and then do
        // nothing.
        holder.callView.setOnClickListener(new NumberCallClickListener(this, number));


        holder.chatView.setOnClickListener(new NumberChatClickListener(this, number));

        return itemView;
    }

    /**
     * Holds one row's child views, filled by createItemView and stored as the row's tag.
     */
    class ContactItemHolder {
        TextView nameView,
                numberView;
        ImageView callView,
                chatView,
                sunIcon;
        View divider;

        ContactItemHolder() {

        }
    }
}
