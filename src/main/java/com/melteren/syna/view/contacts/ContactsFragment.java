/*
 * Runs the contacts screen: two tabs swap a favorites list or a full contact list into one frame,
 * and a search field slides in over the tab panel. Listener and task objects in this package drive
 * tabs, search and refresh by reading and writing this fragment's package-private fields.
 * Reloading, search loading and server refresh each start a new background thread. onCreateView
 * must run first, since it builds every view the other methods touch.
 */
package com.melteren.syna.view.contacts;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melteren.syna.R;
import com.melteren.syna.view.contactprofile.ContactProfileActivity;

import mobi.melteren.ott.core.model.database.contact.ContactTable;

public class ContactsFragment extends Fragment implements ContactsActions {
	private boolean dataLoaded = false;
	private View rootView;
	EditText searchEditText;
	boolean filterArmed = true;
	private TextView allTab;
	private TextView favoritesTab;
	private LinearLayout tabPanel;
	/**
	 * Makes showSearch act only once until closeSearch resets it.
	 */
	private boolean searchActive = false;
	/**
	 * True while favorites fill the frame. The tab listeners use it to skip a click on the tab
	 * already shown, and the search watcher uses it to pick which list to filter.
	 */
	boolean favoritesSelected = true;
	FavoritesListView favoritesList;
	ContactsListView contactsList;

	/**
	 * RefreshTask sets and clears this on its own thread; while it is true, refreshContacts starts
	 * nothing.
	 */
	boolean refreshing = false;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.contacts_list_fragment, container,
				false);
		allTab = (TextView) rootView.findViewById(R.id.contacts_header_all);
		favoritesTab = (TextView) rootView.findViewById(R.id.contacts_header_);
		initViews();
		// A non-empty contact table opens on favorites; an empty one opens on the full list.
		if(ContactTable.getCount(getActivity())>0){
			favoritesSelected = true;
			showFavorites();
		}else{
			favoritesSelected = false;
			showAllContacts();
		}
		return rootView;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	}


	public void reloadLists() {
		Thread thread = new Thread(new ReloadTask(this));
		thread.start();
	}

	private void initViews() {
		searchEditText = (EditText) rootView.findViewById(R.id.search_editText);
		tabPanel = (LinearLayout) rootView.findViewById(R.id.tab_pannel);

		// Both lists are built here so the search watcher and the refresh tasks can reach either
		// one, whichever tab shows.
		contactsList = new ContactsListView(this);
		favoritesList = new FavoritesListView(this);


		searchEditText.addTextChangedListener(new SearchTextWatcher(this));

		allTab.setOnClickListener(new AllTabClickListener(this));
		favoritesTab.setOnClickListener(new FavoritesTabClickListener(this));
	} 

	public void loadContacts() {
		Thread thread = new Thread(new LoadContactsTask(this));
		thread.start();
	}
	public void showSearch() {
		try {
			// Exceptions are only printed, so a failure part-way keeps any visibility changes
			// already made.
			if (!searchActive) {
				Animation slide = AnimationUtils.loadAnimation(getActivity(),
						R.anim.slide_out_to_top);
				tabPanel.startAnimation(slide);
				tabPanel.setVisibility(View.INVISIBLE);

				slide = AnimationUtils.loadAnimation(getActivity(),
						R.anim.slide_in_from_top);
				searchEditText.startAnimation(slide);
				searchEditText.setVisibility(View.VISIBLE);
				searchActive = true;
				loadContacts();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void closeSearch(boolean animate) {
		try {
			if (animate) {
				Animation slide = AnimationUtils.loadAnimation(getActivity(),
						R.anim.slide_out_to_top);
				searchEditText.startAnimation(slide);
			}
			// The animate flag only adds the slide animations; the visibility swap happens either
			// way.
			searchEditText.setVisibility(View.INVISIBLE);
			if (animate) {
				Animation slide = AnimationUtils.loadAnimation(getActivity(),
						R.anim.slide_in_from_top);
				tabPanel.startAnimation(slide);
			}
			tabPanel.setVisibility(View.VISIBLE);
			// Clearing the text fires the search watcher before searchActive is reset and the
			// lists reload.
			searchEditText.setText("");
			searchActive = false;
			reloadLists();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void openProfile(Uri uri, boolean isSunShowing) {
		Intent intent = new Intent(getActivity(), ContactProfileActivity.class);
		intent.setData(uri);
		intent.putExtra("com.melteren.sipclient.view.contact.ContactProfileActivity.KEY_IS_SUN_SHOWING", isSunShowing);
		startActivity(intent);
		getActivity().overridePendingTransition(0, 0);
		// Closing without animation also clears the query and reloads the lists.
		closeSearch(false);
	}

	@Override
	public void onListChanged() {
	}

	/**
	 * Returns true only when a new RefreshTask thread was started; RefreshListener shows a toast
	 * on false.
	 */
	@Override
	public boolean refreshContacts() {
		// Only one refresh runs at a time
		if(refreshing)return false;
		Thread thread = new Thread(new RefreshTask(this));
		thread.start();
		return true;
	}

	@Override
	public void onReloadRequested() {
		reloadLists();
	}
	

	/**
	 * Clearing filterArmed makes the next text change only re-arm filtering instead of
	 * filtering the new list.
	 */
	final void showFavorites(){
		favoritesSelected = true;
		favoritesTab.setBackgroundResource(R.color.my_yellow);
		favoritesTab.setTextColor(Color.WHITE);
		allTab.setBackgroundResource(R.color.transparent);
		allTab.setTextColor(getResources().getColor(R.color.text_color));
		filterArmed = false;
		if (favoritesList == null)
			favoritesList = new FavoritesListView(this);
		// replace swaps whatever list is in contacts_frame for favoritesList, with a fade.
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.contacts_frame, favoritesList);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
	}
 	
 	  
	/**
	 * Mirrors showFavorites for the full list: it highlights the All tab, disarms filtering and
	 * puts contactsList in the frame.
	 */
	final void showAllContacts() {
		favoritesSelected = false;
		allTab.setBackgroundResource(R.color.my_yellow);
		allTab.setTextColor(Color.WHITE);
		favoritesTab.setBackgroundResource(R.color.transparent);
		favoritesTab.setTextColor(getResources().getColor(R.color.text_color));
		filterArmed = false;
		if (contactsList == null)
			contactsList = new ContactsListView(this);
		 
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.contacts_frame, contactsList);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
	}

	public boolean isSearchActive() {
		return searchActive;
	}
}
