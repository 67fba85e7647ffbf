/*
 * Drives the multi-select action mode of the public chat list. Checking or unchecking a row
 * updates the fragment's shared selection and a running count shown as the title. The unfollow
 * menu item opens a confirmation dialog whose buttons hand the action mode and selected map to
 * UnfollowConfirmListener or DialogCancelListener. Ending the mode resets the count and clears the
 * selection.
 */
package com.melteren.syna.view.conversation.publicchat;

import android.app.Dialog;
import android.database.Cursor;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;

import java.util.HashMap;

class ChatMultiChoiceListener implements android.widget.AbsListView.MultiChoiceModeListener {
    final PublicChatFragment owner;
    /**
     * Counts checked rows by adding or subtracting one per check event; it is not read back from
     * the selection.
     */
    private int selectedCount;

    ChatMultiChoiceListener(PublicChatFragment fragment) {
        owner = fragment;
        selectedCount = 0;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.unfollow_entry) {
                // Each key is a row's group_id and each value its party column; UnfollowRunnable
                // uses them as the group to leave and the conversation to delete.
                HashMap selected = owner.selection.getSelected();
                Dialog dialog = DialogFactory.createDiscardDialog(owner.getActivity(), owner.getString(R.string.delete_message_and_unfollow_groups));
                dialog.findViewById(R.id.exitDialogButtonOK).setOnClickListener(new UnfollowConfirmListener(this, dialog, actionMode, selected));
                dialog.findViewById(R.id.exitDialogButtonCancel).setOnClickListener(new DialogCancelListener(this, dialog, actionMode));
                dialog.show();
        }
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        actionMode.getMenuInflater().inflate(R.menu.public_chats_list_menu, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Runs whenever the mode ends, including after either dialog button calls finish, so the
        // next mode starts from zero with an empty selection.
        selectedCount = 0;
        owner.selection.clear();
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {
        // The adapter item is a Cursor positioned on the toggled row, from which both column
        // values are read by name.
        Cursor cursor = (Cursor)owner.getAdapter().getItem(position);
        String groupId = cursor.getString(cursor.getColumnIndex("group_id"));
        String groupPartyId = cursor.getString(cursor.getColumnIndex("party"));
        if(cursor.getString(cursor.getColumnIndex("is_group")).equals("true")) {}
        if(checked) {
            selectedCount = selectedCount + 1;
            // Selection is keyed by group id, so deselect needs only that id.
            owner.selection.select(groupId, groupPartyId);
        }
        else {
            selectedCount = selectedCount - 1;
            owner.selection.deselect(groupId);
        }
        // For example, checking two rows and then unchecking one leaves the count at 1 and sets
        // the title to "1 " followed by the item_selected string.
        if(selectedCount == 1)
            actionMode.setTitle((new StringBuilder(String.valueOf(selectedCount))).append(" ").append(owner.getActivity().getString(R.string.item_selected)).toString());
        else
            actionMode.setTitle((new StringBuilder(String.valueOf(selectedCount))).append(" ").append(owner.getActivity().getString(R.string.item_selected)).toString());
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Returning false tells the framework the menu was not changed here.
        return false;
    }
}
