/*
 * Lets the user pick a contact, either to open a normal conversation or to forward a message or
 * shared content. onCreate reads the start intent to set startMode and the forward payload (type,
 * text, bind data), then sets up the action bar, the search field and a ContactListFragment. When
 * the fragment reports a choice, onContactSelected resolves the party and opens the matching
 * conversation activity with the payload. It then finishes.
 */
package com.melteren.syna.view.selectcontactmessage;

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

import com.melteren.syna.R;
import com.melteren.syna.view.components.toast.ToastHelper;
import com.melteren.syna.view.conversation.conversationpage.activities.ForwardSingleConversationActivity;
import com.melteren.syna.view.conversation.conversationpage.activities.SingleConversationActivity;

import java.util.Objects;

import mobi.melteren.util.FileUtils;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.core.model.database.Contact;
import mobi.melteren.ott.core.model.database.contact.ContactTable;

public class NewMessageContactListActivity extends FragmentActivity implements ContactListFragment.ContactListListener {

    /**
     * Extra keys are read here from the incoming intent and written under the same names on the
     * outgoing one.
     */
    public static final String KEY_TO_FORWARD_MESSAGE = "KEY_TO_FORWARD_MESSAGE";
    public static final String KEY_TO_FORWARD_MESSAGE_TYPE = "KEY_TO_FORWARD_MESSAGE_TYPE";
    public static final String KEY_TO_FORWARD_MESSAGE_BIND_DATA = "KEY_TO_FORWARD_MESSAGE_BIND_DATA";

    EditText searchEditText;

    ContactListFragment contactListFragment;
    private ActionBar actionBar;
    /**
     * 0 opens SingleConversationActivity and 1 opens ForwardSingleConversationActivity; content
     * shared from another app always sets 1.
     */
    private int startMode = 0;
    private boolean isProcessing;
    private boolean searchHandled = false;

    private boolean allowSearchIntent = true;
    /**
     * Set to 1 for text, 2 for video, 3 for audio, 4 for image and 10 for any other shared file.
     */
    private int forwardMessageType = 1;
    private String forwardMessage = "";
    private String forwardBindData = "";

    private void setupContactsFragment() {
        contactListFragment = new ContactListFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.contacts_frame, contactListFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();

    }

    private void setupSearchField() {
        searchEditText = (EditText) findViewById(R.id.search_editText);
        contactListFragment = new ContactListFragment();

        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void onContactSelected(Uri uri) {
        // The contact id is the uri's last path segment; Long.parseLong throws
        // NumberFormatException if that segment is not numeric.
        String party = ContactTable.getContactById(this, Long.parseLong(uri.getLastPathSegment())).getNumber();

        Intent intent = new Intent();

        // For any startMode other than 0 or 1 the intent keeps no target class.
        if (startMode == 1)
            intent = new Intent(this, ForwardSingleConversationActivity.class);
        else if (startMode == 0)
            intent = new Intent(this, SingleConversationActivity.class);

        intent.putExtra("party", party);
        Contact contact = ContactTable.getContact(this, party, false);

        // Without a matching contact, the party string itself is used as the display name.
        if (contact != null) {
            intent.putExtra("party_name", contact.getName());
        } else {
            intent.putExtra("party_name", party);
        }
        // The forward extras are attached in every mode; for a plain conversation they carry the
        // defaults (type 1, empty strings).
        intent.putExtra(KEY_TO_FORWARD_MESSAGE_TYPE, forwardMessageType);
        intent.putExtra(KEY_TO_FORWARD_MESSAGE, forwardMessage);
        intent.putExtra(KEY_TO_FORWARD_MESSAGE_BIND_DATA, forwardBindData);
        startActivity(intent);
        finish();
    }

    @Override
    public void onContactsLoaded() {
    }

    public void dismissLoading() {
        // Posting through runOnUiThread lets this be called from any thread.
        runOnUiThread(new DismissLoadingRunnable(this));
    }

    @Override
    public void onBackPressed() {
        // Back and the home button both dismiss loading and close the picker without an exit
        // animation.
        dismissLoading();
        this.finish();
        overridePendingTransition(0, 0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Boolean enableChatAndCallTemp = UserPreferences.getInstance(this).getEnableChatAndCallTemp();
        // An explicit start mode from the caller takes priority. Otherwise the intent counts as a
        // share from another app if it carries EXTRA_TEXT or EXTRA_STREAM.
        if (getIntent().hasExtra("ConversationActivity_start_mode")) {
            startMode = getIntent().getIntExtra("ConversationActivity_start_mode", 0);
            if (startMode == 1) {
                forwardMessageType = getIntent().getIntExtra(KEY_TO_FORWARD_MESSAGE_TYPE, 1);
                // getStringExtra returns null when the extra is absent, which replaces the
                // empty-string defaults.
                forwardMessage = getIntent().getStringExtra(KEY_TO_FORWARD_MESSAGE);
                forwardBindData = getIntent().getStringExtra(KEY_TO_FORWARD_MESSAGE_BIND_DATA);
            }
        } else if (getIntent().getExtras() != null && (getIntent().getExtras().get(Intent.EXTRA_TEXT) != null
                || (Uri) getIntent().getExtras().get(Intent.EXTRA_STREAM) != null)) {
            // Styled text comes as a CharSequence other than String.
            String urlSharedText = Objects.toString(getIntent().getExtras().get(Intent.EXTRA_TEXT), null);

            // finish does not return early, so the rest of onCreate still runs after the toast.
            if (UserPreferences.getInstance(this).getUsername() == null) {
                ToastHelper.showToast(this, getString(R.string.you_are_not_registered), Toast.LENGTH_LONG);
                finish();
            } else if (enableChatAndCallTemp) {
                try {
                    // The runnable runs on its own thread at minimum priority so onCreate is not
                    // blocked; any exception while starting it is only logged.
                    Thread threadWaitingForAddOrRegister = new Thread(new WaitForAddOrRegisterRunnable(this));
                    threadWaitingForAddOrRegister.setPriority(Thread.MIN_PRIORITY);
                    threadWaitingForAddOrRegister.start();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Shared content is always handled as a forward.
            startMode = 1;
            // When both are present, text wins over the stream.
            if (getIntent().getExtras().get(Intent.EXTRA_TEXT) != null) {
                forwardMessageType = 1;
                forwardMessage = urlSharedText;
            } else if ((Uri) getIntent().getExtras().get(Intent.EXTRA_STREAM) != null) {
                Uri resultUri = (Uri) getIntent().getExtras().get(Intent.EXTRA_STREAM);
                // The resolved path is tested as audio, then video, then image, and the first
                // match sets the type. The path itself travels as the bind data.
                String path = FileUtils.getRealPathFromUri(NewMessageContactListActivity.this, resultUri);
                // Forward type depends on the kind of the shared file
                if (FileUtils.isAudioFile(path)) {
                    forwardMessageType = 3;
                } else if (FileUtils.isVideoFile(path)) {
                    forwardMessageType = 2;
                } else if (FileUtils.isImageFile(path)) {
                    forwardMessageType = 4;
                } else {
                    forwardMessageType = 10;
                }
                forwardBindData = path;
            }
        }
        isProcessing = false;
        setContentView(R.layout.activity_new_message_contact_list);

        actionBar = this.getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_action_social_person);
        actionBar.setTitle(R.string.choose_contact);
        setupSearchField();
        setupContactsFragment();

        if (Intent.ACTION_SEARCH.equals(getIntent().getAction()) && !allowSearchIntent) {
            String query = getIntent().getStringExtra(SearchManager.QUERY);

            // Once set, onSearchRequested returns false, so no further search request proceeds.
            searchHandled = true;

            contactListFragment.search(query);

            setTitle(getString(R.string.contacts_list_search_results_title, query));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                dismissLoading();
                finish();
                overridePendingTransition(0, 0);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public boolean onSearchRequested() {
        return !searchHandled && super.onSearchRequested();
    }
}
