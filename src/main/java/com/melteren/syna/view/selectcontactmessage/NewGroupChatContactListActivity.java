/*
 * Drives a group chat contact picker from the mode, room id and room name in its starting intent.
 * In every mode but 2 it shows the app's contacts as a multiple-choice list over a cursor it owns,
 * and the done button gathers the checked rows' phone numbers: mode 1 hands them to InviteTask on
 * a new thread, and any other mode asks for a group name first. Mode 2 hides the done button and
 * loads the room's members on a worker thread, which posts them back through MembersShowRunnable.
 * Failures in either worker reach the UI thread as an ErrorRunnable dialog.
 */
package com.melteren.syna.view.selectcontactmessage;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;
import com.melteren.syna.view.components.progress.ProgressDialogManager;

import java.util.ArrayList;

import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.model.database.DatabaseContentProvider;

/**
 * Picks contacts for a group chat. Start mode 0 creates a group with the picked contacts (its name
 * asked in a dialog), 1 invites them to the room in NewGroupChatContactListActivity_GROUP_ID, 2
 * lists the room's members.
 */
public class NewGroupChatContactListActivity extends Activity {

    /**
     * 0 when the intent carries no mode; any value other than 1 and 2 takes the create-group path.
     */
    int startMode;
    String groupId;
    String roomName;
    ListView list;
    /**
     * Stays null in mode 2, where no contact query runs; closed in onDestroy.
     */
    Cursor contacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_group_chat_activity);
        startMode = getIntent().getIntExtra("NewGroupChatContactListActivity_start_mode", 0);
        groupId = getIntent().getStringExtra("NewGroupChatContactListActivity_GROUP_ID");
        roomName = getIntent().getStringExtra("NewGroupChatContactListActivity_room_name");
        list = (ListView) findViewById(R.id.group_contacts_list);
        Button done = (Button) findViewById(R.id.group_done);
        // The member view returns early, so contacts stays null and the done button gets no
        // listener.
        if (startMode == 2) {
            setTitle(R.string.conv_group_members);
            done.setVisibility(View.GONE);
            new Thread(new MembersLoadTask(this)).start();
            return;
        }
        setTitle(startMode == 1 ? R.string.conv_add_participants : R.string.conv_new_group);
        contacts = getContentResolver().query(DatabaseContentProvider.getContactsUri(this),
                new String[]{"_id", "phonenumber", "nick_name"}, null, null, "nick_name");
        // Multiple choice is what lets getPickedParties read the checked positions back from the
        // list.
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_multiple_choice, contacts,
                new String[]{"nick_name"}, new int[]{android.R.id.text1}, 0));
        done.setOnClickListener(new DoneClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (contacts != null) {
            // This activity owns the cursor it passed to the adapter, so it closes it once the
            // activity is gone.
            contacts.close();
        }
    }

    /**
     * Maps each checked list position to the same row of the contacts cursor that backs the list,
     * and collects that row's phone number. Positions that were checked and then unchecked stay in
     * the array with false, hence the valueAt test; e.g. rows 0 and 3 checked and row 1 unchecked
     * yield the numbers of rows 0 and 3.
     */
    String[] getPickedParties() {
        ArrayList<String> parties = new ArrayList<String>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i) && contacts.moveToPosition(checked.keyAt(i))) {
                parties.add(contacts.getString(contacts.getColumnIndex("phonenumber")));
            }
        }
        return parties.toArray(new String[parties.size()]);
    }

    void onDone() {
        String[] members = getPickedParties();
        // With nothing checked, the tap does nothing: no dialog opens and no thread starts.
        if (members.length == 0) {
            return;
        }
        // Inviting needs no name, so it goes straight to a worker thread and the chat call runs
        // off the UI thread.
        if (startMode == 1) {
            new Thread(new InviteTask(this, members)).start();
            return;
        }
        // Create mode: the OK button's listener gets the dialog, its text field and the picked
        // numbers; cancel has its own listener.
        Dialog dialog = DialogFactory.createInputTextDialog(this, getString(R.string.conv_group_name));
        EditText name = (EditText) dialog.findViewById(R.id.editText1);
        dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(new CreateGroupClickListener(this, dialog, name, members));
        dialog.findViewById(R.id.dialogButtonCancel).setOnClickListener(new CancelClickListener(this, dialog));
        dialog.show();
    }

    void showMembers(String[] members) {
        // Replaces the list's adapter with one-line rows of the member strings;
        // MembersShowRunnable calls it on the UI thread.
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, members));
    }

    void dismissLoading() {
        ProgressDialogManager.getInstance(this).dismiss();
    }

    Activity getDialogContext() {
        return this;
    }

    static class DoneClickListener implements View.OnClickListener {
        final NewGroupChatContactListActivity activity;

        DoneClickListener(NewGroupChatContactListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onDone();
        }
    }

    /**
     * Invites the picked contacts to the room, then closes the picker.
     */
    static class InviteTask implements Runnable {
        final NewGroupChatContactListActivity activity;
        final String[] members;

        InviteTask(NewGroupChatContactListActivity activity, String[] members) {
            this.activity = activity;
            this.members = members;
        }

        @Override
        public void run() {
            try {
                // Any exception, including a lost connection, is logged and shown as the
                // not-connected dialog, and the picker is not finished.
                ChatRoomManager.getInstance(activity).inviteMembers(activity.groupId, activity.roomName, members);
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
                activity.runOnUiThread(new ErrorRunnable(activity, activity.getString(R.string.error_not_connected)));
            }
        }
    }

    /**
     * Loads the room's members and shows them.
     */
    static class MembersLoadTask implements Runnable {
        final NewGroupChatContactListActivity activity;

        MembersLoadTask(NewGroupChatContactListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                // Fetched off the UI thread; the result goes back through runOnUiThread because
                // the list may only be changed on the UI thread.
                final String[] members = ChatRoomManager.getInstance(activity).getRoomMembers(activity.groupId);
                activity.runOnUiThread(new MembersShowRunnable(activity, members));
            } catch (Exception e) {
                e.printStackTrace();
                activity.runOnUiThread(new ErrorRunnable(activity, activity.getString(R.string.error_not_connected)));
            }
        }
    }

    static class MembersShowRunnable implements Runnable {
        final NewGroupChatContactListActivity activity;
        final String[] members;

        MembersShowRunnable(NewGroupChatContactListActivity activity, String[] members) {
            this.activity = activity;
            this.members = members;
        }

        @Override
        public void run() {
            activity.showMembers(members);
        }
    }

    /**
     * Shows one error dialog over the given activity; both worker tasks post it to report failures
     * on the UI thread.
     */
    static class ErrorRunnable implements Runnable {
        final Activity activity;
        final String message;

        ErrorRunnable(Activity activity, String message) {
            this.activity = activity;
            this.message = message;
        }

        @Override
        public void run() {
            DialogFactory.createErrorDialog(activity, message).show();
        }
    }
}
