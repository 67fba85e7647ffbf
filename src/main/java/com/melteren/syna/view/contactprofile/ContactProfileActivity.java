/*
 * Shows one contact's profile. onCreate resolves the intent's uri to a contact uri, loads the
 * Contact and its details, starts a low-priority ContactDataUpdater thread for the remote profile,
 * and puts a ContactProfileFragment into my_frame. The fragment calls back through
 * ProfileHeaderCallback to set the action-bar title and subtitle, and it reads isStarted, which is
 * set true in onStart and false in onDestroy. Editing goes through the system contact editor, and
 * on return the contact is reloaded and a new fragment replaces the old one. Chat and free-call
 * clicks from the layout are forwarded to the current fragment.
 */
package com.melteren.syna.view.contactprofile;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.melteren.syna.R;

import mobi.melteren.ott.core.model.database.contact.ContactTable;
import mobi.melteren.ott.core.model.database.entities.ContactLookup;
import mobi.melteren.util.FeatureChecks;

public class ContactProfileActivity extends FragmentActivity implements ContactProfileFragment.ProfileHeaderCallback {
    /**
     * Package-visible because ContactDataUpdater reads its number from the loader thread.
     */
    mobi.melteren.ott.core.model.database.Contact contact;
    /**
     * Read from an intent extra, passed to every fragment built here, and when true the options
     * menu with the edit action is not inflated.
     */
    private boolean sunShowing;
    private Uri contactUri;
    private mobi.melteren.ott.core.model.database.entities.ContactDetails contactEntry;
    private ActionBar actionBar;
    private ContactProfileFragment profileFragment;
    private boolean started = false;
    private Thread loadThread;

    private void setColoredTitle(ActionBar actionBar, String title) {
        // The text is wrapped in a font tag and parsed by Html.fromHtml, so the action bar shows
        // it in black.
        final Spanned spanned;
        if (isDevice("LG"))
            spanned = Html.fromHtml("<font color='" + "#" + "000000" + "'>" + title + "</font>");
        else
            spanned = Html.fromHtml("<font color='" + "#" + "000000" + "'>" + title + "</font>");

        actionBar.setTitle(spanned);
    }

    private void setColoredSubtitle(ActionBar actionBar, String subtitle) {
        final Spanned spanned;
        if (isDevice("LG"))
            spanned = Html.fromHtml("<font color='" + "#" + "000000" + "'>" + subtitle + "</font>");
        else
            spanned = Html.fromHtml("<font color='" + "#" + "000000" + "'>" + subtitle + "</font>");

        actionBar.setSubtitle(spanned);
    }

    /**
     * Does a case-sensitive substring match against manufacturer or model; for example, "LG"
     * matches a manufacturer of "LGE" but not "lge".
     */
    public static boolean isDevice(String name) {
        return Build.MANUFACTURER.contains(name) || Build.MODEL.contains(name);
    }

    private void startEditIntent() {
        try {
            // ACTION_EDIT on contactUri opens a contact editor, and 2220 is the request code that
            // onActivityResult checks; any failure to start it is printed and the screen stays as
            // it is.
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setData(contactUri);
            startActivityForResult(intent, 2220);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setTitle(String title) {
        setColoredTitle(actionBar, title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        // A null subtitle clears the subtitle instead of being concatenated into the text "null".
        if (subtitle == null) {
            actionBar.setSubtitle(null);
            return;
        }
        setColoredSubtitle(actionBar, subtitle);
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload runs for any result code, a cancelled edit included, because only the request
        // code is checked.
        if (requestCode==2220)
        {
            try {
                // The contact id is the uri's last path segment, and a non-numeric segment throws
                // NumberFormatException, which the catch below prints.
                contact = ContactTable.getContact(this, Integer.parseInt(contactUri.getLastPathSegment()));
                contactEntry = ContactLookup.getDetails(this, Integer.parseInt(contactUri.getLastPathSegment()), false);
                // A new fragment is built because the fragment takes the reloaded contact and
                // details only through its constructor.
                profileFragment = new ContactProfileFragment(sunShowing, contactEntry, contact);
                android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.my_frame, profileFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.commit();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes with no exit animation, the same way the home action does.
        finish();
        overridePendingTransition(0, 0);
    }

    public void onChatClicked(View view) {
        profileFragment.onChatClicked();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_profile_activity);
        actionBar = this.getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_action_social_person);
        setColoredTitle(actionBar, "Contact Profile");
        Uri uri = getIntent().getData();
        // With raw contact uris the intent uri is used as is, and otherwise lookupContact turns a
        // lookup uri into a contact uri ending in the numeric id parsed below.
        if (FeatureChecks.usesRawContactUri())
            this.contactUri = uri;
        else
            this.contactUri = ContactsContract.Contacts.lookupContact(getContentResolver(), uri);
        this.sunShowing = getIntent().getBooleanExtra("com.melteren.sipclient.view.contact.ContactProfileActivity.KEY_IS_SUN_SHOWING", false);

        // Both loads run on the UI thread before the fragment is built, because the fragment
        // receives them in its constructor.
        contact = ContactTable.getContact(this, Integer.parseInt(contactUri.getLastPathSegment()));
        contactEntry = ContactLookup.getDetails(this, Integer.parseInt(contactUri.getLastPathSegment()), false);

        try {
            // The thread gets the original uri, not contactUri. At the minimum priority the fetch
            // yields to UI work.
            loadThread = new Thread(new ContactDataUpdater(this, uri));
            loadThread.setPriority(Thread.MIN_PRIORITY);
            loadThread.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Called with the intent's uri right after the loader thread starts, so it runs alongside
        // any remote request still in progress.
        ContactTable.refreshContact(this, uri);
        this.profileFragment = new ContactProfileFragment(this.sunShowing, contactEntry, contact);
        FragmentManager fragmentManager = getFragmentManager();
        android.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.my_frame, this.profileFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!this.sunShowing)
            this.getMenuInflater().inflate(R.menu.activity_contact_profile_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        started = false;
        try {
            // interrupt only sets the thread's flag, and ContactDataUpdater.run never checks it;
            // the catch also covers loadThread being null when onCreate failed to create it.
            loadThread.interrupt();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onFreeCallClicked(View view) {
        profileFragment.onFreeCallClicked();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This stays true for the edit and home items, and for any other item it takes super's
        // answer.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_edit:
                startEditIntent();
                break;
            case android.R.id.home:
                finish();
                overridePendingTransition(0, 0);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fragment reads this through isStarted.
        this.started = true;
    }
}
