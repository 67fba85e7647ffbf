/*
 * Lets the user pick a contact to open a conversation with, optionally carrying content to
 * forward. onCreate fills the start mode and forward fields either from this app's own start-mode
 * extras or from a share intent holding text or a file stream, then builds the action bar, search
 * field and contact list fragment. The fragment reports a pick through onContactSelected, which
 * copies those fields onto an intent for ConversationActivity and closes this screen. Back and the
 * home button both hide the keyboard and close without an exit animation.
 */
package com.melteren.syna.view.message;

import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import mobi.melteren.util.FileUtils;
import com.melteren.syna.R;
import com.melteren.syna.logic.EventDispatcher;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.core.model.database.Contact;
import mobi.melteren.ott.core.model.database.contact.ContactTable;
import com.melteren.syna.view.components.toast.ToastHelper;
import com.melteren.syna.view.selectcontactmessage.ContactListFragment;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public class NewMessageContactListActivity extends FragmentActivity implements ContactListFragment.ContactListListener {
    private ActionBar actionBar;
    private boolean contactsLoaded;
    ContactListFragment contactsFragment;
    EditText searchEditText;
    /**
     * Start mode passed on to ConversationActivity; 0 by default, 1 when content is to be
     * forwarded, whether requested by the caller or set for a share intent.
     */
    private int startMode = 0;
    private boolean searchPerformed = false;
    /**
     * Gates the ACTION_SEARCH handling at the end of onCreate; it starts as true.
     */
    private boolean searchDisabled = true;
    /**
     * Type code assigned in onCreate: 1 text, 2 image, 3 video, 4 audio, 10 any other file.
     */
    private int forwardMessageType = 1;
    private String forwardMessage = "";
    private String forwardBindData = "";

    // Back event
    @Override
    public void onBackPressed() {
        hideKeyboard();
        finish();
        // Passing 0 for both animations removes the transition that would play after finish().
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Whether a connection should be started for shared content
        Boolean connect = UserPreferences.getInstance(this).getEnableChatAndCallTemp();

        // Check the incoming intent
        if (getIntent().hasExtra("ConversationActivity_start_mode")) {
            // Forward extras are read only in mode 1; getStringExtra yields null for a missing
            // key, so the forward fields can become null here.
            startMode = getIntent().getIntExtra("ConversationActivity_start_mode", 0);
            if (startMode == 1) {
                forwardMessageType = getIntent().getIntExtra("KEY_TO_FORWARD_MESSAGE_TYPE", 1);
                forwardMessage = getIntent().getStringExtra("KEY_TO_FORWARD_MESSAGE");
                forwardBindData = getIntent().getStringExtra("KEY_TO_FORWARD_MESSAGE_BIND_DATA");
            }

        } else if (getIntent().getExtras() != null && (getIntent().getExtras().get(Intent.EXTRA_TEXT) != null || ((Uri) getIntent().getExtras().get(Intent.EXTRA_STREAM)) != null)) {
            // Styled text comes as a CharSequence other than String.
            String message = Objects.toString(getIntent().getExtras().get(Intent.EXTRA_TEXT), null);
            // Check if user is not registered(App is just installed)
            if (UserPreferences.getInstance(this).getUserId() == null) {
                // Show a message to user.
                ToastHelper.showToast(this, getString(R.string.you_are_not_registered), Toast.LENGTH_LONG);
                // finish() only schedules closing, so the rest of onCreate still runs.
                NewMessageContactListActivity.this.finish();//exit from this activity
            } else {
                // user has already registered
                if (connect) {
                    // Event 3 is dispatched only for a registered user whose temporary
                    // chat-and-call preference is on.
                    EventDispatcher.dispatch(getApplicationContext(), 3);
                }
            }

            // set start mode
            startMode = 1;

            // check the data type and it's message
            if (getIntent().getExtras().get(Intent.EXTRA_TEXT) != null) {
                forwardMessageType = 1;
                // message came from Objects.toString, so styled CharSequence text arrives as a
                // plain String.
                forwardMessage = message;
            } else if (((Uri) getIntent().getExtras().get(Intent.EXTRA_STREAM)) != null) {

                // Get the file
                String path = FileUtils.getRealPathFromUri(this, ((Uri) getIntent().getExtras().get(Intent.EXTRA_STREAM)));

                // Files of the application's own data folder are not shared
                if (isInAppDataDir(path)) {
                    // Returning here skips setContentView, so no views or fragment are built for a
                    // refused file.
                    NewMessageContactListActivity.this.finish();
                    return;
                }

                // Check the type of file and it's message
                if (FileUtils.isVideoFile(path)) {
                    // Checked in order video, image, audio; the first match wins.
                    forwardMessageType = 3;
                } else if (FileUtils.isImageFile(path)) {
                    forwardMessageType = 2;
                } else if (FileUtils.isAudioFile(path)) {
                    forwardMessageType = 4;
                } else {
                    // Any other file is forwarded with the generic type 10.
                    forwardMessageType = 10;
                }

                // bind data
                forwardBindData = path;
            }
        }

        // Initialize global data
        contactsLoaded = false;

        // Set views
        setContentView(R.layout.activity_new_message_contact_list);
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_action_social_person);
        actionBar.setTitle(R.string.choose_contact);

        //show search view
        setupSearchField();

        //show contact fragment
        showContactsFragment();

        // check are we in search mode
        if (Intent.ACTION_SEARCH.equals(getIntent().getAction()) && !searchDisabled) {
            String query = getIntent().getStringExtra(SearchManager.QUERY);
            searchPerformed = true;
            contactsFragment.search(query);
            setTitle(getString(R.string.contacts_list_search_results_title, query));
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing, so a path that climbs back
     * into the data folder is still caught. Appending the separator keeps a sibling such as
     * "/data/data/app2" from matching the prefix "/data/data/app". Null means nothing to check and
     * gives false.
     */
    private boolean isInAppDataDir(String path) {
        if (path == null) {
            return false;
        }
        try {
            String file = new File(path).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return file.equals(dataDir) || file.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as inside the data folder, so the share is
            // refused.
            return true;
        }
    }

    /**
     * Show contacts fragment
     */
    private void showContactsFragment() {
        // This is the instance attached to the layout and the one later searched and reporting
        // selections; it replaces the fragment created in setupSearchField.
        contactsFragment = new ContactListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.contacts_frame, contactsFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    @Override
    public void onContactsLoaded() {
    }

    @Override
    public void onContactSelected(Uri contactUri) {
        // The last path segment must be a numeric contact id, or Long.parseLong throws
        // NumberFormatException; the stored number becomes the conversation's party.
        String lookupKey = ContactTable.getContactById(this, Long.parseLong(contactUri.getLastPathSegment())).getNumber();

        Intent conversationIntent = new Intent(this, ConversationActivity.class);
        // add party extra
        conversationIntent.putExtra("party", lookupKey);

        // find party name
        Contact contact = ContactTable.getContact(this, lookupKey, false);

        // check name's party
        if (contact != null) {
            conversationIntent.putExtra("party_name", contact.getName());
        } else {
            // With no matching contact, the number itself is shown as the name.
            conversationIntent.putExtra("party_name", lookupKey);
        }

        // put the start mode and other incoming intent info to intent
        conversationIntent.putExtra("ConversationActivity_start_mode", startMode);
        conversationIntent.putExtra("KEY_TO_FORWARD_MESSAGE_TYPE", forwardMessageType);
        conversationIntent.putExtra("KEY_TO_FORWARD_MESSAGE", forwardMessage);
        conversationIntent.putExtra("KEY_TO_FORWARD_MESSAGE_BIND_DATA", forwardBindData);

        // start activity and close this activity
        startActivity(conversationIntent);
        // Finishing keeps Back in the conversation from returning to this picker.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                hideKeyboard();
                finish();
                overridePendingTransition(0, 0);
                break;
            default:
                // Any other item goes to the default handling and its result is returned.
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

    /**
     * Hides the keyboard used to input search queries.
     */
    public void hideKeyboard() {
        // Posting through runOnUiThread lets the keyboard be hidden from any thread.
        runOnUiThread(new HideKeyboardRunnable(this));
    }

    private void setupSearchField() {
        // Prepare the Search Field
        searchEditText = (EditText) findViewById(R.id.search_editText);
        contactsFragment = new ContactListFragment();

        // The watcher receives this activity so typed text can reach the contact list.
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
    }


    @Override
    public boolean onSearchRequested() {
        // Once a search result is shown, later search requests are refused by returning false.
        return (!searchPerformed && super.onSearchRequested());
    }
}
