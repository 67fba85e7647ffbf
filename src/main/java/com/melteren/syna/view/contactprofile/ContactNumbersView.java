package com.melteren.syna.view.contactprofile;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melteren.syna.R;

import mobi.melteren.ott.core.model.database.contact.ContactPhotoLookup;

/**
 * Adds one inflated row per number to the container when the object is constructed. A null numbers
 * array throws at numbers.length.
 */
public class ContactNumbersView {
    Activity activity;
    boolean compact;
    private String[] numbers;
    private ViewGroup container;
    private LayoutInflater inflater;

    public ContactNumbersView(Activity activity, String[] numbers, ViewGroup container, boolean compact) {

        this.activity = activity;
        this.numbers = numbers;
        this.container = container;
        this.compact = compact;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = ((LayoutInflater) activity.getSystemService("layout_inflater"));
        int i = numbers.length;

        for (int j = 0; j < i; j++)
            this.container.addView(createItemView(numbers[j]));
    }

    private View createItemView(String number) {

        ContactItemHolder holder = new ContactItemHolder();

        View itemView = inflater.inflate(R.layout.contact_profile_list_item, null);
        holder.nameView = ((TextView) itemView.findViewById(R.id.name_textView));
        // 8 is View.GONE and 0 is View.VISIBLE. Rows here show only the number, never a name.
        holder.nameView.setVisibility(8);
        holder.numberView = ((TextView) itemView.findViewById(R.id.number_textView));
        holder.sunIcon = ((ImageView) itemView.findViewById(R.id.sun_imageView));
        holder.avatarView = ((ImageView) itemView.findViewById(R.id.imageView1));
        holder.chatView = ((ImageView) itemView.findViewById(R.id.imageView2));
        holder.divider = itemView.findViewById(R.id.line2);
        itemView.setTag(holder);

        if (number != null) {
            if (ContactPhotoLookup.isSunNumber(activity, number)) {//is sun number
                holder.sunIcon.setVisibility(0);
                // Compact mode hides the chat button and divider even for sun numbers.
                if (compact) {
                    holder.chatView.setVisibility(8);
                    holder.divider.setVisibility(8);
                } else {
                    holder.chatView.setVisibility(0);
                    holder.divider.setVisibility(0);
                }
            } else {
                holder.sunIcon.setVisibility(8);
                holder.chatView.setVisibility(8);
                holder.divider.setVisibility(8);
            }
            holder.numberView.setText(number);
        } else {
            // A null number still gets a row with empty text. Both listeners do nothing for a null
            // number.
            holder.numberView.setText("");
        }

        holder.avatarView.setOnClickListener(new NumberActionClickListener(this, number));


        holder.chatView.setOnClickListener(new NumberClickListener(this, number));

        return itemView;
    }

    class ContactItemHolder {
        TextView nameView,
                numberView;
        ImageView avatarView,
                chatView,
                sunIcon;
        View divider;

        ContactItemHolder() {

        }
    }
}
