package com.melteren.syna.view.contactprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import com.melteren.syna.R;
import com.melteren.syna.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** B3: a device contact's profile: name, numbers, a number's call button, edit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContactProfileTest {

    @Test
    public void showsNameAndNumbersCallsANumberAndEditsInTheSystemEditor() {
        Host host = new Host();
        Uri carol = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 3);
        host.start(new Intent(host.app(), ContactProfileActivity.class).setData(carol));
        String screen = host.screen();
        assertTrue(screen, screen.contains("Carol Davis"));
        assertTrue(screen, screen.contains("+4915123456789"));
        // The number does not use the service: no chat, and no chat or free call for the contact.
        assertEquals(View.GONE, host.view("imageView2").getVisibility());
        assertEquals(View.GONE, host.view("profile_actions").getVisibility());

        host.tap("imageView1");
        screen = host.screen();
        assertTrue(screen, screen.contains(host.app().getString(R.string.try_to_make_call)));
        host.back();

        host.menu("action_edit");
        Intent edit = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(carol, edit.getData());
    }
}
