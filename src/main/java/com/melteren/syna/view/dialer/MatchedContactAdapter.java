/*
 * Lists ContactMatch entries for the matched-numbers dialog, one row per entry, with each row's
 * position as its id. Rows are recycled: a new row is inflated only when no old one is offered,
 * and its looked-up child views are cached in a ViewHolder stored as the row's tag.
 */
package com.melteren.syna.view.dialer;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melteren.syna.R;

import java.util.ArrayList;

import mobi.melteren.ott.core.model.database.ContactMatch;

public class MatchedContactAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	private ArrayList<ContactMatch> contacts;

	public MatchedContactAdapter(Context context, ArrayList<ContactMatch> contactMatches) {
		super();
		this.context = context;
		// Keeps the caller's list itself rather than a copy; positions index straight into it.
		this.contacts = contactMatches;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.notifyDataSetChanged();
	}

	public ContactMatch getMatch(int index) {
		return contacts.get(index);
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return getMatch(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled row still shows its last contact, so the name, photo and sun icon are set on
	 * every call; a missing name shows 'Unknown', and the number is rendered from its HTML
	 * highlight.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.matched_contact_list_item, null);

			holder = new ViewHolder();

			holder.nameView = (TextView) convertView.findViewById(R.id.contact_name);
			holder.numberView = (TextView) convertView.findViewById(R.id.contact_number);
			holder.photoView = (ImageView) convertView.findViewById(R.id.contact_image);
			holder.sunView = (ImageView) convertView.findViewById(R.id.sun_contact);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (contacts.get(position).getName() != null) {
			holder.nameView.setText(contacts.get(position).getName());
		} else {
			holder.nameView.setText("Unknown");
		}
		if (contacts.get(position).getFormattedNumber() != null) {
			holder.numberView.setText(Html.fromHtml(contacts.get(position).getFormattedNumber()));
		}
		if (contacts.get(position).getPhotoUri() != null) {
			// If loading the photo throws, the placeholder picture is shown instead.
			try {
				holder.photoView.setImageURI(contacts.get(position).getPhotoUri());
			} catch (Exception e) {
				holder.photoView.setImageResource(R.drawable.ic_contact_picture_holo_light);
			}
		} else {
			holder.photoView.setImageResource(R.drawable.ic_contact_picture_holo_light);
		}
		if (contacts.get(position).isSunNumber()) {
			holder.sunView.setVisibility(View.VISIBLE);
		} else {
			holder.sunView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Static, so cached rows hold no reference to the adapter.
	 */
	static class ViewHolder {
		TextView nameView;
		TextView numberView;
		ImageView photoView;
		ImageView sunView;
	}
}
